/*
 * Task that computes a user agent for a context and name at construction and wraps it in an mt; on
 * execute it passes the stored URL to that mt's i method.
 */
package ads.internal;

import android.content.Context;

import ads.ServiceRegistry;

import com.google.android.gms.internal.ads.mt;

public final class WebViewInitTask extends BaseTask {
    private final mt client;
    private final String url;

    public WebViewInitTask(Context context, String name, String url) {
        String userAgent = ServiceRegistry.getAdUtils().getUserAgent(context, name);
        this.client = new mt(userAgent);
        this.url = url;
    }

    @Override
    public final void execute() {
        client.i(url);
    }
}
