package net.pelsator.module.scan.uhf.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Powers the UHF reader off while the screen is off and on again when it comes back.
 */
public class ScreenStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            UHFManager.setPowerOff();
        } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            UHFManager.setPowerOn();
        }
    }
}
