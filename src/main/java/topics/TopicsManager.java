/*
 * Chooses an androidx Topics implementation from the installed ad services extension version and
 * wraps it in ProxyTopicsManager, so callers see only a future-returning getTopics.
 */
package topics;

import android.content.Context;

import adservices.AdServicesVersion;

import androidx.privacysandbox.ads.adservices.topics.GetTopicsRequest;
import androidx.privacysandbox.ads.adservices.topics.TopicsManagerApi33Ext4Impl;
import androidx.privacysandbox.ads.adservices.topics.TopicsManagerApi33Ext5Impl;

import com.google.common.util.concurrent.ListenableFuture;

public abstract class TopicsManager {
  // Returns null when the ad services version is below 4.
  public static final TopicsManager create(Context context) {
    androidx.privacysandbox.ads.adservices.topics.TopicsManager manager = null;
    // The higher check comes first, so any version of 5 or more, such as 6, gets the Ext5
    // implementation, and only exactly 4 gets Ext4.
    if (AdServicesVersion.get() >= 5) {
      manager = new TopicsManagerApi33Ext5Impl(context);
    } else if (AdServicesVersion.get() == 4) {
      manager = new TopicsManagerApi33Ext4Impl(context);
    }
    return manager != null ? new ProxyTopicsManager(manager) : null;
  }

  public abstract ListenableFuture getTopics(GetTopicsRequest request);
}
