/*
 * Stand-in for Google Play services' feature descriptor (Play services is not rebuilt here): a
 * named, versioned feature a service call needs.
 */
package com.google.android.gms.common;

/**
 * No equals or hashCode here, so features match only by identity, unlike Play services'.
 */
public final class Feature {
    private final String name;
    private final long version;

    public Feature(String name, long version) {
        this.name = name;
        this.version = version;
    }

    @Override
    public String toString() {
        return name + " v" + version;
    }
}
