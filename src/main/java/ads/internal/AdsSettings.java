/*
 * Keeps the recorded display cutout and an up-to-date flag in one object. Every getter and setter
 * is synchronized on it, so a value set on one thread is what the next get on another thread sees.
 */
package ads.internal;

/**
 * The ad settings this package reads and writes: the recorded display cutout (null until
 * recorded) and whether the settings are up to date.
 */
public final class AdsSettings {
    private String displayCutout;
    /**
     * Starts true, so the settings count as up to date until a caller sets false.
     */
    private boolean upToDate = true;

    public final synchronized String getDisplayCutout() {
        return displayCutout;
    }

    public final synchronized void setDisplayCutout(String displayCutout) {
        this.displayCutout = displayCutout;
    }

    public final synchronized boolean isUpToDate() {
        return upToDate;
    }

    public final synchronized void setUpToDate(boolean upToDate) {
        this.upToDate = upToDate;
    }

    /**
     * The values live in this object for the life of the process; there is no store behind it to
     * write to.
     */
    public final void persist() {
    }
}
