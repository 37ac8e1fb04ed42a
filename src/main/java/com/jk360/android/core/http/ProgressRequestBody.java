/*
 * Wraps an OkHttp request body so each chunk written to the network is counted and reported to an
 * upload listener. writeTo wraps the sink OkHttp supplies in a counting ForwardingSink, lets the
 * wrapped body write through it, then flushes; content type and length are delegated unchanged.
 */
package com.jk360.android.core.http;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class ProgressRequestBody extends RequestBody {

    private final RequestBody body;
    private final UploadProgressListener listener;
    private BufferedSink bufferedSink;

    public ProgressRequestBody(RequestBody body, UploadProgressListener listener) {
        this.body = body;
        this.listener = listener;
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
        // A new counting wrapper is made for each writeTo, so a repeated write starts counting
        // again from zero.
        bufferedSink = Okio.buffer(wrapSink(sink));

        body.writeTo(bufferedSink);

        // Flushing pushes the buffered bytes through the counting sink, so the final progress call
        // happens before writeTo returns.
        bufferedSink.flush();
    }

    private Sink wrapSink(Sink sink) {
        return new ForwardingSink(sink) {
            //当前写入字节数
            long bytesWritten = 0L;
            //总字节长度，避免多次调用contentLength()方法
            long contentLength = 0L;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                // The length is fetched on the first write, and fetched again on each write while
                // it stays 0. Example: 1000 bytes written as 400, 400 and 200 report 400, 800 and
                // 1000, with done true only on the last; a length of -1 (unknown) never sets done.
                if (contentLength == 0) {
                    //获得contentLength的值，后续不再调用
                    contentLength = contentLength();
                }

                bytesWritten += byteCount;
                listener.onProgress(bytesWritten, contentLength, bytesWritten == contentLength);
            }
        };
    }

}
