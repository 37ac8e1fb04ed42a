/*
 * Callback that receives the bytes read so far, the total length, and whether the stream has
 * ended.
 */
package com.jk360.android.core.http;

public interface DownloadProgressListener {
    public void onProgress(long currentBytesCount, long totalBytesCount, boolean done);
}
