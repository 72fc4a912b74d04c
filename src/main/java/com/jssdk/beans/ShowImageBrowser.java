/*
 * Message bean for showImageBrowser, filled by Gson from the data object: the image URL list and
 * the index of the image to show first.
 */
package com.jssdk.beans;

import java.util.List;

/**
 * 页面请求浏览图片：图片地址列表与当前图片位置
 */
public class ShowImageBrowser extends CommonBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<String> photoImageUrls;
        /**
         * Stays 0 when the message has no currentImageIndex.
         */
        private int currentImageIndex;

        public List<String> getPhotoImageUrls() {
            return photoImageUrls;
        }

        public int getCurrentImageIndex() {
            return currentImageIndex;
        }
    }
}
