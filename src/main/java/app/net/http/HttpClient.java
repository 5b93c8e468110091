package app.net.http;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.net.request.BaseHttpStack;
import app.net.request.ByteArrayPool;
import app.net.request.NetworkResponse;
import app.sdk.core.internal.support.net.NetworkCallbacks;
import app.sdk.core.internal.support.net.NetworkError;
import app.sdk.core.internal.support.net.RawResponse;
import app.sdk.core.internal.support.net.Request;

/**
 * Sends requests on worker threads and delivers each outcome on the main thread. A status outside
 * 200-299 or a failed connection is delivered as an error.
 */
public class HttpClient {
    private final BaseHttpStack stack;
    private final ByteArrayPool pool;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public HttpClient(BaseHttpStack stack, ByteArrayPool pool) {
        this.stack = stack;
        this.pool = pool;
    }

    public <T> void send(final Request<T> request) {
        executor.execute(() -> {
            NetworkCallbacks<T> outcome;
            try {
                outcome = perform(request);
            } catch (NetworkError e) {
                outcome = NetworkCallbacks.error(e);
            } catch (IOException e) {
                outcome = NetworkCallbacks.error(new NetworkError(e));
            }
            final NetworkCallbacks<T> result = outcome;
            mainHandler.post(() -> {
                if (result.isSuccess()) {
                    request.deliverResponse(result.result);
                } else {
                    request.deliverError(result.error);
                }
            });
        });
    }

    private <T> NetworkCallbacks<T> perform(Request<T> request) throws IOException, NetworkError {
        NetworkResponse response = stack.executeRequest(request, Collections.emptyMap());
        byte[] data = read(response.getContent());
        int status = response.getStatusCode();
        if (status < 200 || status > 299) {
            throw new NetworkError("HTTP " + status, response);
        }
        return request.parseNetworkResponse(new RawResponse(status, data, response.getHeaders()));
    }

    private byte[] read(InputStream in) throws IOException {
        if (in == null) {
            return new byte[0];
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = pool.getBuf(1024);
        try {
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        } finally {
            in.close();
            pool.returnBuf(buffer);
        }
    }
}
