/*
 * Stand-in for the privacy-sandbox library's topics manager (that library and the device's ad
 * services are not brought in here). With no topics service, no topics are known.
 */
package androidx.privacysandbox.ads.adservices.topics;

import java.util.Collections;
import java.util.List;

public abstract class TopicsManager {
    /** The topics known for this app and request: none. */
    public List<?> getTopics(GetTopicsRequest request) {
        return Collections.emptyList();
    }
}
