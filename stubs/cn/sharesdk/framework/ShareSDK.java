package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

/**
 * Stand-in for ShareSDK's platform registry, which no registry serves. It knows QQ and WeChat and
 * hands out one platform object per name; any other name gives null.
 */
public class ShareSDK {

    private static final Map<String, Platform> PLATFORMS = new HashMap<>();

    private ShareSDK() {
    }

    public static synchronized Platform getPlatform(String name) {
        Platform platform = PLATFORMS.get(name);
        if (platform == null) {
            if (QQ.NAME.equals(name)) {
                platform = new QQ();
            } else if (Wechat.NAME.equals(name)) {
                platform = new Wechat();
            } else {
                return null;
            }
            PLATFORMS.put(name, platform);
        }
        return platform;
    }
}
