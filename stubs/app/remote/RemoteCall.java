/*
 * Stand-in for Google Play services' remote call body (Play services is not rebuilt here): run on a
 * connected client, it puts its result in the sink.
 */
package app.remote;

import app.api.ApiClient;
import app.tasks.ResultSink;

public interface RemoteCall {
    void execute(ApiClient client, ResultSink result);
}
