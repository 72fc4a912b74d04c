// Stand-in for ShareSDK's WeChat helper (cn.sharesdk.wechat, service not rebuilt): app-extend payload.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
    public String extInfo;
}
