/*
 * Adds data-connection, notification-settings and notification-channel calls to MultiWindowHelper.
 * Both channel methods use the one fixed channel built and looked up through NotificationChannels,
 * so createNotificationChannel must run before isNotificationBlocked can report a block.
 */
package ads.internal;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import ads.ServiceRegistry;

import com.google.android.gms.internal.ads.wy0;

public class DeviceApiHelper extends MultiWindowHelper {
    @Override
    public final int getDataConnectionState(Context context, TelephonyManager manager) {
        // Returns 1 when ACCESS_NETWORK_STATE is not granted or mobile data is off, and 2
        // otherwise; the short-circuit means isDataEnabled is only called once the permission
        // check passes.
        return !ServiceRegistry.getAdUtils().hasPermission(context, "android.permission.ACCESS_NETWORK_STATE") || !manager.isDataEnabled() ? 1 : 2;
    }

    @Override
    public final Intent createNotificationSettingsIntent(Activity activity) {
        Intent intent = new Intent();
        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
        intent.putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName());
        return intent;
    }

    @Override
    public final void createNotificationChannel(Context context) {
        NotificationManager manager = (NotificationManager) wy0.p(context);
        NotificationChannel channel = NotificationChannels.createDefaultChannel();
        androidx.appcompat.widget.f0_2.p(channel);
        manager.createNotificationChannel(channel);
    }

    @Override
    public final boolean isNotificationBlocked(Context context) {
        NotificationChannel channel = NotificationChannels.getDefaultChannel((NotificationManager) wy0.p(context));
        // A channel that was never created counts as not blocked; only importance IMPORTANCE_NONE
        // returns true.
        if (channel == null) {
            return false;
        } else {
            int importance = channel.getImportance();
            return importance == NotificationManager.IMPORTANCE_NONE;
        }
    }
}
