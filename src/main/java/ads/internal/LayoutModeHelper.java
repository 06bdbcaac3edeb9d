/*
 * Final helper in the chain: it returns cutout mode 0 whenever the ZERO_CUTOUT_MODE flag is on and
 * otherwise defers to the inherited getCutoutMode.
 */
package ads.internal;

import android.content.Context;

import client.FlagRegistry;

import com.google.android.gms.internal.ads.Flag;
import com.google.android.gms.internal.ads.Flags;

public final class LayoutModeHelper extends DisplayCutoutHelper {
    @Override
    public final int getCutoutMode(Context context) {
        Flag flag = Flags.ZERO_CUTOUT_MODE;
        if (((Boolean) FlagRegistry.getInstance().getValue(flag)).booleanValue()) {
            return 0;
        } else {
            return super.getCutoutMode(context);
        }
    }
}
