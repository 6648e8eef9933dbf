/*
 * Wraps an OkHttp RequestBody so its bytes are gzip-compressed as they are written, while keeping
 * the wrapped body's content type.
 */
package unnamed;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

class GzipRequestBody extends RequestBody {
    final RequestBodyInterceptor client;
    final RequestBody delegate;

    GzipRequestBody(RequestBodyInterceptor interceptor, RequestBody body) {
        this.client = interceptor;
        this.delegate = body;
    }

    @Override
    public MediaType contentType() {
        return this.delegate.contentType();
    }

    @Override
    public void writeTo(BufferedSink bufferedSink) throws IOException {
        // GzipSink compresses into the given sink; the buffer on top batches the delegate's
        // writes.
        BufferedSink bufferedSink1 = Okio.buffer(new GzipSink(bufferedSink));
        this.delegate.writeTo(bufferedSink1);
        // Closing finishes the gzip stream and writes its trailer; without it the compressed body
        // would be cut short.
        bufferedSink1.close();
    }

    @Override
    public long contentLength() {
        // -1 marks the length as unknown, since the compressed size is only known after writing.
        return -1L;
    }
}
