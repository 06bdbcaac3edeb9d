/*
 * Checks TopicsManager.create, which picks an androidx Topics implementation from the ad services
 * extension version. It also checks ProxyTopicsManager, which forwards getTopics to the wrapped
 * manager and returns its answer through a future. The version is set by writing SdkExtensions'
 * static field with Robolectric's ReflectionHelpers. @After puts back the value read when the test
 * instance was made, since the static field would otherwise stay changed. Version 5 gives the Ext5
 * implementation, 4 the Ext4 one, and 3 no manager.
 */
package topics;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.ext.SdkExtensions;

import androidx.privacysandbox.ads.adservices.topics.GetTopicsRequest;
import androidx.privacysandbox.ads.adservices.topics.TopicsManagerApi33Ext4Impl;
import androidx.privacysandbox.ads.adservices.topics.TopicsManagerApi33Ext5Impl;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class TopicsManagerTest {
    /**
     * Read when the instance is built, before any test has changed the field.
     */
    private final int deviceVersion = SdkExtensions.getExtensionVersion(SdkExtensions.AD_SERVICES);

    private static void setAdServicesVersion(int version) {
        ReflectionHelpers.setStaticField(SdkExtensions.class, "AD_SERVICES_EXTENSION_INT", version);
    }

    @After
    public void restoreVersion() {
        setAdServicesVersion(deviceVersion);
    }

    private static androidx.privacysandbox.ads.adservices.topics.TopicsManager managerFor(int version) {
        setAdServicesVersion(version);
        TopicsManager manager = TopicsManager.create(RuntimeEnvironment.getApplication());
        // A null from create, as for version 3, is passed through; otherwise getDelegate unwraps
        // the proxy to expose the chosen class.
        return manager == null ? null : ProxyTopicsManager.getDelegate((ProxyTopicsManager) manager);
    }

    @Test
    public void createPicksTheManagerForTheVersionAndGetTopicsCompletesWithItsAnswer() throws Exception {
        assertTrue(managerFor(5) instanceof TopicsManagerApi33Ext5Impl);
        assertTrue(managerFor(4) instanceof TopicsManagerApi33Ext4Impl);
        assertNull(managerFor(3));

        final List<String> topics = Arrays.asList("Sports");
        TopicsManager manager = new ProxyTopicsManager(new androidx.privacysandbox.ads.adservices.topics.TopicsManager() {
            @Override
            public List<?> getTopics(GetTopicsRequest request) {
                return topics;
            }
        });
        // assertSame shows that the future completes with the very list the delegate returned.
        assertSame(topics, manager.getTopics(new GetTopicsRequest()).get(5, SECONDS));
    }
}
