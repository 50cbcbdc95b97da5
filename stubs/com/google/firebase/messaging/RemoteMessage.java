/* Stand-in for Firebase Cloud Messaging (not served here): no server sends messages; a test hands a RemoteMessage to
 * the service itself. */
package com.google.firebase.messaging;
public class RemoteMessage {
    private final Notification notification;
    public RemoteMessage(Notification notification) { this.notification = notification; }
    public Notification getNotification() { return notification; }
    public static class Notification {
        private final String title, body;
        public Notification(String title, String body) { this.title = title; this.body = body; }
        public String getTitle() { return title; }
        public String getBody() { return body; }
    }
}
