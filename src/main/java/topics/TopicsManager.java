package topics;

import android.content.Context;

import adservices.AdServicesVersion;

import androidx.privacysandbox.ads.adservices.topics.f_2;
import androidx.privacysandbox.ads.adservices.topics.g_2;
import androidx.privacysandbox.ads.adservices.topics.i_2;

import com.google.common.util.concurrent.ListenableFuture;

public abstract class TopicsManager {
  // Returns null when the ad services version is below 4.
  public static final TopicsManager create(Context context) {
    i_2 manager = null;
    if (AdServicesVersion.get() >= 5) {
      manager = new g_2(context);
    } else if (AdServicesVersion.get() == 4) {
      manager = new f_2(context);
    }
    return manager != null ? new ProxyTopicsManager(manager) : null;
  }

  public abstract ListenableFuture getTopics(androidx.privacysandbox.ads.adservices.topics.b_2 request);
}
