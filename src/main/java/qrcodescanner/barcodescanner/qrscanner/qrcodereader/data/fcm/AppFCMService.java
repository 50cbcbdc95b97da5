/*
 * Firebase messaging service that records incoming push messages and token refreshes. Each
 * received message becomes one text line holding the notification body and title, written to the
 * app log and sent to the event tracker; a new token only records a fixed event name.
 */
package qrcodescanner.barcodescanner.qrscanner.qrcodereader.data.fcm;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.messaging.RemoteMessage.Notification;

import kotlin.jvm.internal.Intrinsics;

import app.log.Logger;
import app.scan.EventTracker;

public final class AppFCMService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Intrinsics.checkNotNullParameter(remoteMessage, "remoteMessage");
        super.onMessageReceived(remoteMessage);
        StringBuilder sb = new StringBuilder();
        sb.append("onMessageReceived: ");
        Notification notification = remoteMessage.getNotification();
        // With no notification part, both body and title are appended as the text null.
        String str = null;
        sb.append(notification != null ? notification.getBody() : null);
        sb.append("  ");
        if (notification != null) {
            str = notification.getTitle();
        }
        sb.append(str);
        Logger.log(sb.toString());
        StringBuilder eventText = new StringBuilder();
        eventText.append("onMessageReceived: ");
        eventText.append(notification != null ? notification.getBody() : null);
        eventText.append("  ");
        eventText.append(notification != null ? notification.getTitle() : null);
        EventTracker.INSTANCE.logKeyValue(eventText.toString());
    }

    @Override
    public void onNewToken(String token) {
        Intrinsics.checkNotNullParameter(token, "token");
        super.onNewToken(token);
        // The token value itself is not passed on.
        EventTracker.INSTANCE.logKeyValue("onNewToken");
    }
}
