/*
 * Wraps an OkHttp response body so each read reports the running byte count to a download
 * listener. source lazily builds one buffered, counting source over the wrapped body's source and
 * returns it on every call; type and length are delegated.
 */
package com.jk360.android.core.http;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody {

    private final ResponseBody body;
    private final DownloadProgressListener listener;
    private BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody body, DownloadProgressListener listener){
        this.body = body;
        this.listener = listener;
    }
    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public BufferedSource source() {
        // Cached so that repeated calls share one stream and one running total.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(wrapSource(body.source()));
        }

        return bufferedSource;
    }

    private Source wrapSource(Source source) {
        return new ForwardingSource(source){
            long totalBytesRead = 0L;
            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // A result of -1 marks end of stream and adds nothing; that read reports done true
                // with the final total.
                totalBytesRead += bytesRead != -1 ? bytesRead:0;
                // The total passed on is body.contentLength(), which is -1 when the length is
                // unknown.
                listener.onProgress(totalBytesRead, body.contentLength(), bytesRead == -1);
                return bytesRead;
            }
        };
    }
}
