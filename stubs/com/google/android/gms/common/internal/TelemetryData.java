/*
 * Stand-in for Google Play services' telemetry record (Play services is not rebuilt here): the
 * version of the telemetry configuration it was made under, written to the service as an int.
 */
package com.google.android.gms.common.internal;

import android.os.Parcel;
import android.os.Parcelable;

public final class TelemetryData implements Parcelable {
    private final int configVersion;

    public TelemetryData(int configVersion) {
        this.configVersion = configVersion;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Play services' record also writes its method invocations; this writes only the int.
        parcel.writeInt(configVersion);
    }
}
