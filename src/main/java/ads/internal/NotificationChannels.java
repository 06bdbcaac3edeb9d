/*
 * Static helpers around the Android notification-channel and job-builder calls. Two channels have
 * fixed IDs, one created with high importance and one with low, and each has a matching lookup by
 * the same ID. createChannel takes a caller ID and uses default importance, and the builder
 * setters only forward their arguments.
 */
package ads.internal;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;

public abstract class NotificationChannels {
    public static NotificationChannel createAvailabilityChannel(String channelName) {
        NotificationChannel channel = new NotificationChannel("com.google.android.gms.availability", channelName, NotificationManager.IMPORTANCE_HIGH);
        return channel;
    }

    /**
     * NotificationManager.getNotificationChannel returns null when no channel with this ID has
     * been created, so callers must handle the missing case.
     */
    public static NotificationChannel getAvailabilityChannel(NotificationManager notificationManager) {
        NotificationChannel channel = notificationManager.getNotificationChannel("com.google.android.gms.availability");
        return channel;
    }

    public static NotificationChannel createChannel(String id, CharSequence name) {
        NotificationChannel channel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT);
        return channel;
    }

    public static NotificationChannel createDefaultChannel() {
        // This ID must match the one in getDefaultChannel; otherwise
        // DeviceApiHelper.isNotificationBlocked can never find the channel created here.
        NotificationChannel channel = new NotificationChannel("offline_notification_channel", "AdMob Offline Notifications", NotificationManager.IMPORTANCE_LOW);
        return channel;
    }

    public static NotificationChannel getDefaultChannel(NotificationManager notificationManager) {
        NotificationChannel channel = notificationManager.getNotificationChannel("offline_notification_channel");
        return channel;
    }

    public static void setChannelId(Notification.Builder builder, String channelId) {
        builder.setChannelId(channelId);
    }

    public static void setRequiresStorageNotLow(JobInfo.Builder builder, boolean requiresStorageNotLow) {
        builder.setRequiresStorageNotLow(requiresStorageNotLow);
    }

    public static void setRequiresBatteryNotLow(JobInfo.Builder builder, boolean requiresBatteryNotLow) {
        builder.setRequiresBatteryNotLow(requiresBatteryNotLow);
    }
}
