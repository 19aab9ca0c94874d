package com.ralvinor.okumaeng;


public class NotificationBroadcastReceiver extends android.content.BroadcastReceiver {
    @Override
    public void onReceive(android.content.Context context, android.content.Intent intent) {
    }
}
