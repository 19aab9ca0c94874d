package com.ralvinor.okumaeng;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Delete intent of ForegroundService's playback notification: when the user removes the
 * notification, playback stops the way the notification's stop button stops it.
 */
public class NotificationBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (ForegroundService.IS_SERVICE_RUNNING) {
            Intent stopIntent = new Intent(context, ForegroundService.class);
            stopIntent.setAction("com.ralvinor.okuma.foregroundservice.action.stop");
            context.startService(stopIntent);
        }
    }
}
