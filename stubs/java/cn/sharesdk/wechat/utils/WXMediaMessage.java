// Stand-in for ShareSDK's WeChat helper (cn.sharesdk.wechat, service not rebuilt): a message from WeChat.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
    public interface IMediaObject {
    }

    public IMediaObject mediaObject;
}
