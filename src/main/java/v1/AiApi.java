package v1;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.VibrationEffect;
import android.os.Vibrator;

import app.ime.input.ChatRequest;

import flatbuffers.Record;

import http.HttpCallback;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The app's web API client, with the vibration and emoji font helpers in the same class. The base
 * URL is https://api.example unless the system property mpim.api names another.
 */
public class AiApi {
    public static final OkHttpClient client = new OkHttpClient();

    /** Emoji metadata callback role: what the font loader handed over. */
    public ChatRequest metadata;
    public Throwable failure;

    /**
     * Posts params as form fields to the base URL plus path. The handlers set on the returned
     * request get the reply; streamed hands each piece of a streamed reply on as it arrives.
     */
    public static ChatRequest post(String path, Map params, boolean streamed) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Object key : params.keySet()) {
                form.add((String) key, (String) params.get(key));
            }
        }
        String url = System.getProperty("mpim.api", "https://api.example") + path;
        ChatRequest request = new ChatRequest(7);
        client.newCall(new Request.Builder().url(url).post(form.build()).build())
                .enqueue(new HttpCallback(request, streamed));
        return request;
    }

    public static void vibrate(Context context, long millis) {
        ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE))
                .vibrate(VibrationEffect.createOneShot(millis, VibrationEffect.DEFAULT_AMPLITUDE));
    }

    /** Maps the file behind uri read-only, or gives null when it can't be opened. */
    public static MappedByteBuffer mapFile(Context context, Uri uri) {
        try (ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(uri, "r")) {
            if (pfd == null) {
                return null;
            }
            try (FileInputStream in = new FileInputStream(pfd.getFileDescriptor())) {
                FileChannel channel = in.getChannel();
                return channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size());
            }
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Reads the root table of the flatbuffer metadata list that the font in buffer keeps under the
     * tag Emji (or emji) of its meta table.
     */
    public static Record readMetadata(MappedByteBuffer buffer) throws IOException {
        int meta = -1;
        for (int i = 0, tables = buffer.getShort(4) & 0xffff; i < tables && meta < 0; i++) {
            if (buffer.getInt(12 + 16 * i) == 0x6d657461) {
                meta = buffer.getInt(20 + 16 * i);
            }
        }
        for (int i = 0; meta >= 0 && i < buffer.getInt(meta + 12); i++) {
            int tag = buffer.getInt(meta + 16 + 12 * i);
            if (tag == 0x456d6a69 || tag == 0x656d6a69) {
                buffer.position(meta + buffer.getInt(meta + 20 + 12 * i));
                buffer.order(ByteOrder.LITTLE_ENDIAN);
                Record list = new Record();
                list.b = buffer;
                list.a = buffer.position() + buffer.getInt(buffer.position());
                list.c = list.a - buffer.getInt(list.a);
                list.d = buffer.getShort(list.c);
                return list;
            }
        }
        throw new IOException("Cannot read metadata.");
    }

    public void onLoaded(ChatRequest metadata) {
        this.metadata = metadata;
    }

    public void onFailed(Throwable failure) {
        this.failure = failure;
    }
}
