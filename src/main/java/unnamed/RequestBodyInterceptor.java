/*
 * OkHttp interceptor that acts on requests with a body and without a given header: it adds that
 * header and replaces the body with a GzipRequestBody wrapper whose output is buffered in memory.
 */
package unnamed;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.connection.StringFog;

import okio.Buffer;
import okio.BufferedSink;

class RequestBodyInterceptor implements Interceptor {
    // Buffers the whole body so its length is known before it is sent.
    private RequestBody wrapBody(final RequestBody requestBody) throws IOException {
        final Buffer buffer = new Buffer();
        requestBody.writeTo(buffer);
        return new RequestBody() {
            @Override // okhttp3.RequestBody
            public MediaType contentType() {
                return requestBody.contentType();
            }

            @Override // okhttp3.RequestBody
            public long contentLength() {
                Logger2.d(AdManager.tag, StringFog.decrypt(new byte[0], new byte[0]) + buffer.size());
                return buffer.size();
            }

            @Override // okhttp3.RequestBody
            public void writeTo(BufferedSink bufferedSink) throws IOException {
                // snapshot copies the bytes without consuming them, so the body can be written
                // more than once.
                bufferedSink.write(buffer.snapshot());
            }
        };
    }

    @Override // okhttp3.Interceptor
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // Requests that already carry the header pass through untouched, which keeps the body from
        // being wrapped twice.
        if (request.body() == null || request.header(StringFog.decrypt(new byte[0], new byte[0])) != null) {
            return chain.proceed(request);
        }
        // The method is kept and the wrapper is buffered, so contentLength reports the byte count
        // of the wrapped output.
        return chain.proceed(request.newBuilder().header(StringFog.decrypt(new byte[0], new byte[0]), StringFog.decrypt(new byte[0], new byte[0])).method(request.method(), wrapBody(new GzipRequestBody(this, request.body()))).build());
    }
}
