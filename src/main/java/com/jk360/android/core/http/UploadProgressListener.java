/*
 * Callback that receives the bytes written so far, the total length, and whether the upload has
 * finished.
 */
package com.jk360.android.core.http;

public interface UploadProgressListener {
    public void onProgress(long currentBytesCount, long totalBytesCount, boolean done);
}
