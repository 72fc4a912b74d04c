/*
 * Holds a video type list response: status fields plus TypeItems pairing an id with a display
 * name; TypeItem is also Serializable.
 */
package com.torlatro.fffccc.video.bean;

import com.dravenix.base.bean.MBaseBean;

import java.io.Serializable;
import java.util.List;

public class PrevueVideoTypeBean extends MBaseBean {
    public int bizCode;
    public String bizMsg;
    public List<TypeItem> videoTypes;


    public static class TypeItem extends MBaseBean implements Serializable {
        public int typeId;
        public String typeName;
    }
}
