/*
 * Downloads one image from a URL on a background thread into the app's external cache directory,
 * then reports back on the main thread. doInBackground hands off to download, which subclasses may
 * override. onPostExecute passes the result to onDownloadFinished, an empty hook for subclasses.
 * The base download always returns null, and every failure is caught inside, so the hook runs even
 * when nothing was saved.
 */
package com.brabevel.doctor.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.brabevel.common.log.Logger;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AdImageDownloadTask extends AsyncTask<Void, Void, String> {

    private Context appContext;
    private int adType;
    public static final String AD_IMAGE_FILE_NAME = "AdImage.jpg";
    private String url = null;

    public AdImageDownloadTask(Context context, int adType, String url) {
        // The application context is kept instead of the passed one, so a running task does not
        // hold on to an Activity.
        this.appContext = context.getApplicationContext();
        this.adType = adType;
        this.url = url;
    }

    @Override
    protected String doInBackground(Void... params) {
        return download(params);
    }

    /**
     * Subclasses can override this to return a value for onDownloadFinished; the base version
     * returns null after the download attempt.
     */
    protected String download(Void... params) {
        downloadImage();
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        onDownloadFinished(result);
    }

    protected void onDownloadFinished(String result) {

    }

    private void downloadImage() {
        if (!StringUtils.isEmpty(url)) {
            // With adType 1 the target becomes the external cache directory plus "/AdImage.jpg".
            String save_dir_path = BitmapDiskCache.getExternalCacheDir(appContext) + "/";
            try {
                if (adType == 1) {
                    save_dir_path = save_dir_path + AD_IMAGE_FILE_NAME;
                }
                URL download_url = new URL(url);

                HttpURLConnection connection = (HttpURLConnection) download_url.openConnection();

                connection.setDoInput(true);
                connection.connect();

                InputStream input_stream = connection.getInputStream();
                // Passing false truncates any earlier image, so each download replaces the
                // previous file.
                OutputStream output_stream = new FileOutputStream(save_dir_path, false);


                byte[] buffer = new byte[1024];
                int length = 0;
                while ((length = input_stream.read(buffer)) != -1) {
                    output_stream.write(buffer, 0, length);
                }
                if (connection != null) {
                    connection.disconnect();
                }

                input_stream.close();
                output_stream.close();
                Logger.error("下载结束");
            } catch (Exception e) {
                // Errors from a bad URL, the network or the file are all printed and swallowed
                // here, so callers get no failure signal.
                ThrowableExtension.printStackTrace(e);
            }
        }
    }
}
