package com.ms.engage.communication;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The app's long-running service, started with the app. While it runs, getPushService() gives it,
 * and through it the application; once it is destroyed it gives null.
 */
public class PushService extends Service {
    private static PushService pushService;

    public static PushService getPushService() {
        return pushService;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        pushService = this;
    }

    @Override
    public void onDestroy() {
        pushService = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
