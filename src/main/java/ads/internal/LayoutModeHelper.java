package ads.internal;

import android.content.Context;

import client.FlagRegistry;

import com.google.android.gms.internal.ads.ff;
import com.google.android.gms.internal.ads.ze;

public final class LayoutModeHelper extends DisplayCutoutHelper {
    @Override
    public final int getCutoutMode(Context context) {
        // While this flag is on, mode 0 is returned for any context. Otherwise the parent decides.
        ze flag = ff.n7;
        if (((Boolean) FlagRegistry.getInstance().getValue(flag)).booleanValue()) {
            return 0;
        } else {
            return super.getCutoutMode(context);
        }
    }
}
