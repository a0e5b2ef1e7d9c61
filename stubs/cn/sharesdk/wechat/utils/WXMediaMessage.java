package cn.sharesdk.wechat.utils;

/**
 * Stand-in for the WeChat media message that ShareSDK passes on, which no registry serves.
 */
public class WXMediaMessage {

    public Object mediaObject;
}
