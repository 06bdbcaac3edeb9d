/*
 * Runs one remote call per submit. A Submission holds the request and a ResultSink, and it is
 * handed to the API's builder as both the connection callbacks and the failure listener. When the
 * new client connects, the Submission executes the call against that client and completes the
 * sink. Each submit builds and connects its own client, and none is reused.
 */
package app.api;

import android.content.Context;

import com.google.android.gms.common.api.Api;

import app.connection.ConnectionCallbacks;
import app.remote.ConnectionListener;
import app.remote.FailureListener;
import app.remote.RemoteCallFactory;
import app.service.ClientConfig;
import app.tasks.PendingTask;
import app.tasks.ResultSink;

/**
 * The base of an API's client: each call gets a client from the API's builder, which binds its
 * service and then runs the call on it.
 */
public class ClientBase {
    private final Context context;
    private final Api api;
    private final ApiOptions options;

    /**
     * The settings are accepted but not kept: calls run on the main looper.
     */
    public ClientBase(Context context, Api api, ApiOptions options, ApiSettings settings) {
        this.context = context;
        this.api = api;
        this.options = options;
    }

    /**
     * Returns at once. The task ends with the call's result, with what the call threw, or with
     * UnavailableException when the service cannot be bound.
     */
    public final PendingTask submit(RemoteCallFactory request) {
        Submission submission = new Submission(request);
        // client is assigned before connect is called, because onConnected reads it. A connection
        // reported during connect would otherwise find it null.
        submission.client = api.builder.buildClient(context, context.getMainLooper(), new ClientConfig(), options, submission, submission);
        submission.client.connect(submission);
        return submission.result.getTask();
    }

    private static final class Submission implements ConnectionCallbacks, ConnectionListener, FailureListener {
        final RemoteCallFactory request;
        final ResultSink result = new ResultSink();
        ApiClient client;

        Submission(RemoteCallFactory request) {
            this.request = request;
        }

        @Override
        public void onConnected() {
            try {
                // Only RuntimeExceptions are caught. Errors propagate to whatever thread delivers
                // onConnected.
                request.call.execute(client, result);
            } catch (RuntimeException e) {
                result.setException(e);
            }
        }

        @Override
        public void onConnectionFailed() {
            // No cause is passed in, so every failure ends the task with a fresh
            // UnavailableException.
            result.setException(new UnavailableException());
        }
    }
}
