package com.alibaba.sdk.android.push;

import android.app.Activity;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alibaba Cloud (EMAS) push SDK's activity opened from a vendor-channel
 * notification, which no registry serves. The string extras of the intent that opens it are
 * handed to onSysNoticeOpened as the notification's extras.
 */
public abstract class AndroidPopupActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent() == null ? null : getIntent().getExtras();
        if (extras == null) {
            return;
        }
        Map<String, String> extraMap = new HashMap<>();
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (value instanceof String) {
                extraMap.put(key, (String) value);
            }
        }
        onSysNoticeOpened(null, null, extraMap);
    }

    protected abstract void onSysNoticeOpened(String title, String summary, Map<String, String> extraMap);
}
