/*
 * ApiException with the fixed status 16 and message "API unavailable".
 */
package app.api;

import com.google.android.gms.common.api.Status;

public final class UnavailableException extends ApiException {
    protected UnavailableException() {
        super(new Status(16, "API unavailable"));
    }
}
