/*
 * Wraps an OkHttp RequestBody so that each chunk written to the network is counted. writeTo wraps
 * the sink in a CountingSink and lets the wrapped body write through a buffer over it. The sink
 * then reports the running total to the listener. Content type and length come straight from the
 * wrapped body.
 */
package net.pelsator.module.baseService.upload;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * Wraps a request body and tells a listener how many of its bytes have been written.
 */
public class ProgressRequestBody extends RequestBody {

    private final RequestBody body;
    private final long totalLength;
    private final ProgressListener progressListener;

    /**
     * @param totalLength the length reported to the listener as the whole
     */
    public ProgressRequestBody(RequestBody body, long totalLength, ProgressListener progressListener) {
        this.body = body;
        this.totalLength = totalLength;
        this.progressListener = progressListener;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        BufferedSink countingSink = Okio.buffer(new CountingSink(sink));
        body.writeTo(countingSink);
        // The buffer holds bytes until flushed; without this flush the last chunk would reach
        // neither the real sink nor the listener.
        countingSink.flush();
    }

    private final class CountingSink extends ForwardingSink {

        private long written = 0;

        CountingSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);
            // Each writeTo makes a new CountingSink, so counting starts at zero on every write of
            // the body. The done flag is true once written reaches totalLength, for example 4096
            // of 4096. If totalLength is larger than what is actually written, the flag never
            // becomes true.
            written += byteCount;
            if (progressListener != null) {
                progressListener.update(written, totalLength, written >= totalLength);
            }
        }
    }
}
