/*
 * Checks how ResponseProcessor.buildResult, run with a controller made by ControllerFactory over a
 * PreferencesStore, turns a ServerResponse into a ConsentResult or a ConsentException. A response
 * with status 2 gives a result with status 3 that carries the token. It applies each key operation
 * to the shared preferences file named before the slash, and stores the consent states as the
 * "states" set in the "consent" file. Error statuses map to exception codes: 7 to 1, 8 to 3 and 1
 * to 1.
 */
package consent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ResponseProcessorTest {

    private static KeyOperation op(int type, String key) {
        KeyOperation operation = new KeyOperation();
        operation.type = type;
        operation.key = key;
        return operation;
    }

    private static ConsentController controller(Application app) {
        return new ControllerFactory(() -> app, () -> new PreferencesStore(app)).create();
    }

    @Test
    public void keyOperationsLandInThePreferences() throws ConsentException {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences("iab", 0);
        prefs.edit().putString("gone", "x").putString("kept", "y").commit();
        ServerResponse response = new ServerResponse();
        response.status = 2;
        response.token = "t";
        response.consentStates = Arrays.asList("granted");
        // Operation types as tested: 2 writes the current time as a long, 3 removes the key, and 1
        // leaves the existing value; "iab/gone" means key "gone" in file "iab".
        response.keyOperations = Arrays.asList(op(2, "iab/written"), op(3, "iab/gone"), op(1, "iab/kept"));
        // Taken before the call, so the written time must be at or after it.
        long before = System.currentTimeMillis();
        ConsentResult result = new ResponseProcessor(controller(app), response).buildResult();
        assertEquals(3, result.status);
        assertEquals("t", result.request.token);
        assertTrue(prefs.getLong("written", 0) >= before);
        assertFalse(prefs.contains("gone"));
        assertEquals("y", prefs.getString("kept", null));
        assertTrue(app.getSharedPreferences("consent", 0).getStringSet("states", null).contains("granted"));
    }

    @Test
    public void errorStatusesThrowWithTheirCodes() {
        Application app = RuntimeEnvironment.getApplication();
        // Each pair is {response status, expected exception code}; fail() runs only if buildResult
        // returns normally.
        int[][] cases = {{7, 1}, {8, 3}, {1, 1}};
        for (int[] c : cases) {
            ServerResponse response = new ServerResponse();
            response.status = c[0];
            try {
                new ResponseProcessor(controller(app), response).buildResult();
                fail("status " + c[0]);
            } catch (ConsentException e) {
                assertEquals(c[1], e.code);
            }
        }
    }
}
