package cn.sharesdk.wechat.utils;

/**
 * Stand-in for the WeChat app-extend media object that ShareSDK passes on, which no registry
 * serves.
 */
public class WXAppExtendObject {

    public String extInfo;
}
