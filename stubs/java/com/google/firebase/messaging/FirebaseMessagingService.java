/* Stand-in for Firebase Cloud Messaging's FirebaseMessagingService: a plain Service whose message and token hooks the app overrides (nothing delivers messages here but the caller). */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
