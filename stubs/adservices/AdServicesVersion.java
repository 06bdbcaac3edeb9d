/*
 * Stand-in for the privacy-sandbox library's ad services version check (that library is not
 * brought in here): the device's ad services SDK extension version, 0 before Android 11.
 */
package adservices;

import android.os.Build;
import android.os.ext.SdkExtensions;

public final class AdServicesVersion {
    private AdServicesVersion() {
    }

    public static int get() {
        return Build.VERSION.SDK_INT >= 30 ? SdkExtensions.getExtensionVersion(SdkExtensions.AD_SERVICES) : 0;
    }
}
