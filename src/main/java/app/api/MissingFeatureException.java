/*
 * Unchecked exception holding a Feature; getMessage returns "Missing " followed by
 * String.valueOf(feature), so a null feature reads "Missing null".
 */
package app.api;

import com.google.android.gms.common.Feature;

public final class MissingFeatureException extends UnsupportedOperationException {
    private final Feature feature;

    public MissingFeatureException(Feature feature) {
        this.feature = feature;
    }

    @Override // java.lang.Throwable
    public final String getMessage() {
        String valueOf = String.valueOf(this.feature);
        return new StringBuilder(valueOf.length() + 9).append("Missing ").append(valueOf).toString();
    }
}
