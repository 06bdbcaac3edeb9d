package topics;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.ext.SdkExtensions;

import androidx.privacysandbox.ads.adservices.topics.b_2;
import androidx.privacysandbox.ads.adservices.topics.f_2;
import androidx.privacysandbox.ads.adservices.topics.g_2;
import androidx.privacysandbox.ads.adservices.topics.i_2;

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
    private final int deviceVersion = SdkExtensions.getExtensionVersion(SdkExtensions.AD_SERVICES);

    private static void setAdServicesVersion(int version) {
        ReflectionHelpers.setStaticField(SdkExtensions.class, "AD_SERVICES_EXTENSION_INT", version);
    }

    @After
    public void restoreVersion() {
        setAdServicesVersion(deviceVersion);
    }

    private static i_2 managerFor(int version) {
        setAdServicesVersion(version);
        TopicsManager manager = TopicsManager.create(RuntimeEnvironment.getApplication());
        return manager == null ? null : ProxyTopicsManager.getDelegate((ProxyTopicsManager) manager);
    }

    @Test
    public void createPicksTheManagerForTheVersionAndGetTopicsCompletesWithItsAnswer() throws Exception {
        assertTrue(managerFor(5) instanceof g_2);
        assertTrue(managerFor(4) instanceof f_2);
        assertNull(managerFor(3));

        final List<String> topics = Arrays.asList("Sports");
        TopicsManager manager = new ProxyTopicsManager(new i_2() {
            @Override
            public List<?> getTopics(b_2 request) {
                return topics;
            }
        });
        assertSame(topics, manager.getTopics(new b_2()).get(5, SECONDS));
    }
}
