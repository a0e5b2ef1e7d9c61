/*
 * Handles messages that the WeChat app forwards through ShareSDK's WeChat handler activity. A
 * request from WeChat brings this app to the front through its launch intent. A message carrying
 * app-extend data shows its extInfo text in a short toast.
 */
package net.pelsator.lib.share.wxapi;

import android.content.Intent;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class WXEntryActivity extends WechatHandlerActivity {
    /**
     * wechat send request to openapi.
     */
    @Override
    public void onGetMessageFromWXReq(WXMediaMessage wxMediaMessage) {
        if (wxMediaMessage != null) {
            Intent iLaunchMyself = getPackageManager()
                    .getLaunchIntentForPackage(getPackageName());
            startActivity(iLaunchMyself);
        }
    }

    /**
     * wechat send message to app.
     */
    @Override
    public void onShowMessageFromWXReq(WXMediaMessage wxMediaMessage) {
        // Messages whose media object is missing or of another type are ignored.
        if (wxMediaMessage != null && wxMediaMessage.mediaObject != null
                && (wxMediaMessage.mediaObject instanceof WXAppExtendObject)) {
            WXAppExtendObject appDate = (WXAppExtendObject) wxMediaMessage.mediaObject;
            Toast.makeText(this, appDate.extInfo, Toast.LENGTH_SHORT).show();
        }
    }
}
