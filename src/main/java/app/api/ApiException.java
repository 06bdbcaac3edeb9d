/*
 * Checked exception that carries a Play services Status; its message is the status code, then ":
 * ", then the status message, with nothing after the colon when that message is null.
 */
package app.api;

import com.google.android.gms.common.api.Status;

public class ApiException extends Exception {
    protected final Status status;

    public final int getStatusCode() {
        return this.status.getStatusCode();
    }

    public final Status getStatus() {
        return this.status;
    }

    public ApiException(Status status) {
        super(new StringBuilder(String.valueOf(status.getStatusMessage() != null ? status.getStatusMessage() : "").length() + 13).append(status.getStatusCode()).append(": ").append(status.getStatusMessage() != null ? status.getStatusMessage() : "").toString());
        this.status = status;
    }
}
