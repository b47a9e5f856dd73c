/*
 * Builds a low-importance notification channel and a notification titled with the translate menu
 * string, then promotes the service to the foreground with that notification each time it is
 * started; binding is refused.
 */
package com.norvinor.translate.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;

import com.norvinor.ResourceIds;
import com.norvinor.StringResourceIds;

/**
 * The foreground service a screen capture through MediaProjection needs from Android 10 on.
 * ScreenTranslator starts it (Android 8 and up) before it asks for the projection and stops it in
 * release.
 */
public class ScreenShooterService extends Service {
    private static final String CHANNEL_ID = "screen_shooter";
    private static final int NOTIFICATION_ID = 1;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String title = getString(StringResourceIds.emu_lib_menu_translate);
        // Creating a channel whose ID already exists does not create a second one, so calling this
        // on every start is harmless.
        getSystemService(NotificationManager.class).createNotificationChannel(
                new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_LOW));
        Notification notification = new Notification.Builder(this, CHANNEL_ID)
                .setSmallIcon(ResourceIds.emu_lib_icon_translate)
                .setContentTitle(title)
                .build();
        // The three-argument startForeground with a service type exists only from Android 10, so
        // older versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION);
        } else {
            startForeground(NOTIFICATION_ID, notification);
        }
        // If the process is killed, the system does not recreate the service.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound, so null is returned.
        return null;
    }
}
