package http;

import android.os.Handler;
import android.os.Looper;

import app.ime.input.ChatRequest;

import callback.ResultListener;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSource;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands a web API reply to the handlers of its request, on the main thread. A reply is a JSON
 * object {"code":200,"msg":"…","data":…}; a streamed reply is one such object per line. Code 200
 * gives data to onSuccess; any other code gives the object to onFailure, and so does a reply that
 * is no such object or a failed connection, as code -1 with the text in msg. After the last line
 * of a streamed reply, extra gets true.
 */
public final class HttpCallback implements Callback {
    public final ChatRequest request;
    public final boolean streamed;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public HttpCallback(ChatRequest request, boolean streamed) {
        this.request = request;
        this.streamed = streamed;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        deliver(String.valueOf(e));
    }

    @Override
    public void onResponse(Call call, Response response) {
        try (ResponseBody body = response.body()) {
            if (!streamed) {
                deliver(body.string());
                return;
            }
            BufferedSource source = body.source();
            for (String line; (line = source.readUtf8Line()) != null; ) {
                if (!deliver(line)) {
                    return;
                }
            }
            post(2, true);
        } catch (IOException e) {
            deliver(String.valueOf(e));
        }
    }

    /** Passes one reply object on; false when it was no success. */
    public boolean deliver(String reply) {
        JSONObject json;
        try {
            json = new JSONObject(reply);
        } catch (JSONException e) {
            json = new JSONObject();
            try {
                json.put("code", -1).put("msg", reply);
            } catch (JSONException ignored) {
            }
        }
        boolean ok = json.optInt("code") == 200;
        post(ok ? 0 : 1, ok ? json.opt("data") : json);
        return ok;
    }

    /** Slot 0 is onSuccess, 1 onFailure, 2 extra. */
    public void post(int slot, Object result) {
        // The handlers are read on the main thread, so those set right after AiApi.post returns count.
        handler.post(() -> {
            Object listener = slot == 0 ? request.onSuccess : slot == 1 ? request.onFailure : request.extra;
            if (listener != null) {
                ((ResultListener) listener).onResult(result);
            }
        });
    }
}
