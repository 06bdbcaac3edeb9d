/*
 * Shares one background executor and a Handler for the main thread, both created at class load.
 */
package consent;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public abstract class ConsentThreads {
    public static final Executor backgroundExecutor = new ConsentExecutor();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
}
