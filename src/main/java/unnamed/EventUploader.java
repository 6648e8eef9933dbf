/*
 * Turns a batch of events into JSON, encrypts it, hashes the ciphertext with a millisecond
 * timestamp, and posts it asynchronously through OkHttp with signed headers. upload stores the
 * batch in pending. The OkHttp callbacks on this object read pending to report the outcome to the
 * listener, then clear it. A second upload before a callback arrives replaces pending. A network
 * failure or a non-success response also sends a report carrying the request URL, and a network
 * failure resets the host configuration.
 */
package unnamed;

import java.io.IOException;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.connection.StringFog;

import org.json.JSONArray;

/**
 * EventUploader posts batches of events as a signed request and reports
 * the outcome to its listener.
 */
public class EventUploader implements Callback {
    /**
     * Computed once when the class loads; it separates the parts of the digest input in upload.
     */
    private static String separator = StringFog.decrypt(new byte[]{}, new byte[]{});
    private ListChangeListener listener;
    private List<BannerListener2> pending;

    public EventUploader(ListChangeListener listener) {
        this.listener = listener;
    }

    private void sendReport(String requestInfo, String appendMessage) {
        Logger2.debug(AdManager.tag, StringFog.decrypt(new byte[]{}, new byte[]{}) + requestInfo);
        AdManager.getSharedInstance().requestAppOpen(StringFog.decrypt(new byte[]{}, new byte[]{})).addParam(StringFog.decrypt(new byte[]{}, new byte[]{}), requestInfo).addParam(StringFog.decrypt(new byte[]{}, new byte[]{}), appendMessage).send();
    }

    /**
     * Null entries are skipped, so the array can be shorter than the list. Each other event first
     * goes to the cache store's dispatchJson, then its toJson output is appended.
     */
    private JSONArray buildJsonArray(List<BannerListener2> events) {
        EventDispatcher dispatcher = AdManager.getSharedInstance().getHost().getCacheStore();
        JSONArray jsonEvents = new JSONArray();
        for (BannerListener2 event : events) {
            if (event != null) {
                dispatcher.dispatchJson(event);
                jsonEvents.put(event.toJson());
            }
        }
        return jsonEvents;
    }

    private void post(RequestBody body, String digest, long timestamp) {
        // A new client is built on every post, with 30-second connect and read timeouts and the
        // body interceptor added.
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).retryOnConnectionFailure(true);
        clientBuilder.addInterceptor(new RequestBodyInterceptor());
        OkHttpClient client = clientBuilder.build();
        Request.Builder requestBuilder = new Request.Builder();
        String url = AdManager.getSharedInstance().getHost().getConfig().getUrl();
        String path = StringFog.decrypt(new byte[]{}, new byte[]{});
        Map<String, String> headers = null;
        // If the URL is malformed or signing throws, headers stays null and the error is logged.
        // The request is still sent, without signature headers.
        try {
            URL parsedUrl = new URL(url);
            Logger2.debug(AdManager.tag, StringFog.decrypt(new byte[]{}, new byte[]{}) + parsedUrl + StringFog.decrypt(new byte[]{}, new byte[]{}) + path);
            headers = CryptoHelper2.INSTANCE.signParams(parsedUrl.getHost(), path);
        } catch (Exception exception) {
            Logger2.error(AdManager.tag, StringFog.decrypt(new byte[]{}, new byte[]{}) + exception.getMessage());
        }
        Logger2.debug(AdManager.tag, StringFog.decrypt(new byte[]{}, new byte[]{}) + headers);
        // The same timestamp and digest that upload computed are appended to the configured URL.
        requestBuilder.url(url + StringFog.decrypt(new byte[]{}, new byte[]{}) + timestamp + StringFog.decrypt(new byte[]{}, new byte[]{}) + digest).addHeader(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                requestBuilder.addHeader(header.getKey(), header.getValue());
            }
        } else {
            Logger2.error(AdManager.tag, StringFog.decrypt(new byte[]{}, new byte[]{}));
        }
        // enqueue runs the call off this thread and delivers the result to onFailure or onResponse
        // of this object.
        client.newCall(requestBuilder.post(body).build()).enqueue(this);
    }

    public void upload(List<BannerListener2> events) {
        pending = events;
        String payload = buildJsonArray(events).toString();
        Logger2.debugDetail(AdManager.tag, StringFog.decrypt(new byte[]{}, new byte[]{}), payload, StringFog.decrypt(new byte[]{}, new byte[]{}));
        String compressed = CryptoHelper2.encryptWithSecondaryIv(payload);
        long timestamp = System.currentTimeMillis();
        // The digest input is built in this order: separator, ciphertext, separator, timestamp,
        // separator. It is converted with the platform default charset before DigestUtil
        // hex-encodes it.
        String digest = DigestUtil.toHexString((separator + compressed + separator + timestamp + separator).getBytes());
        Logger2.debugDetail(AdManager.tag, StringFog.decrypt(new byte[]{}, new byte[]{}), compressed, StringFog.decrypt(new byte[]{}, new byte[]{}));
        // A null media type leaves the request body without a content type.
        post(RequestBody.create(null, compressed.getBytes()), digest, timestamp);
    }

    @Override // okhttp3.Callback
    public void onFailure(Call call, IOException e) {
        Logger2.debug(AdManager.tag, StringFog.decrypt(new byte[]{}, new byte[]{}) + e);
        ListChangeListener listenerVar = this.listener;
        if (listenerVar != null) {
            // The listener receives the same list instance passed to upload, before pending is
            // cleared.
            listenerVar.onListChangedWithMessage(pending, e.getMessage());
        }
        pending = null;
        sendReport(call.request().url().toString(), e.getMessage());
        Logger2.info(AdManager.tag, StringFog.decrypt(new byte[]{}, new byte[]{}));
        // Only a transport failure resets the host config; an HTTP error response does not.
        AdManager.getSharedInstance().getHost().getConfig().reset();
    }

    @Override // okhttp3.Callback
    public void onResponse(Call call, Response response) throws IOException {
        String body = "";
        try {
            // If reading the body throws, the listener is notified here with the body string,
            // which is still empty. Execution then continues to the status check below.
            body = response.body().string();
            Logger2.debug(AdManager.tag, StringFog.decrypt(new byte[]{}, new byte[]{}) + body);
        } catch (Exception exception) {
            Logger2.error(AdManager.tag, StringFog.decrypt(new byte[]{}, new byte[]{}) + exception.getLocalizedMessage());
            ListChangeListener listenerVar = this.listener;
            if (listenerVar != null) {
                listenerVar.onListChangedWithMessage(pending, body);
            }
        }
        // isSuccessful covers codes 200 to 299. Any other code is reported to the listener with
        // the code appended, and the body text is sent as a report.
        if (response.isSuccessful()) {
            ListChangeListener listenerVar2 = this.listener;
            if (listenerVar2 != null) {
                listenerVar2.onListChanged(pending);
            }
        } else {
            ListChangeListener listenerVar3 = this.listener;
            if (listenerVar3 != null) {
                listenerVar3.onListChangedWithMessage(pending, StringFog.decrypt(new byte[]{}, new byte[]{}) + response.code());
            }
            sendReport(response.request().url().toString(), body);
        }
        // Reached whether or not the body read succeeded, so a later callback cannot reuse this
        // batch.
        pending = null;
    }
}
