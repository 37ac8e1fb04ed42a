/*
 * onCreate shows a loading message, then a background thread downloads the extra's address into
 * one fixed cache file and posts back to the UI thread to draw it. showPages opens the file with
 * PdfRenderer and adds one ImageView per page in place of the message. If either step fails, the
 * message switches to the failure text. Every viewer writes the same cache file name, so a new
 * download replaces the last one.
 */
package com.brabevel.mall.ui.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Shows a PDF file (an expert's advice of a contract) whose address comes in the
 * "zoomImageViewUrl" extra: it is downloaded into the cache, then its pages are drawn one under
 * the other.
 */
public class PdfViewerActivity extends Activity {

    static final String EXTRA_URL = "zoomImageViewUrl";

    private LinearLayout pagesView;
    private TextView messageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScrollView scrollView = new ScrollView(this);
        scrollView.setBackgroundColor(Color.LTGRAY);
        pagesView = new LinearLayout(this);
        pagesView.setOrientation(LinearLayout.VERTICAL);
        messageView = new TextView(this);
        messageView.setGravity(Gravity.CENTER);
        messageView.setText("文件加载中...");
        pagesView.addView(messageView);
        scrollView.addView(pagesView);
        setContentView(scrollView);

        final String url = getIntent().getStringExtra(EXTRA_URL);
        final File file = new File(getCacheDir(), "advice.pdf");
        // Network and file work stay off the UI thread; only the view changes are posted through
        // runOnUiThread.
        new Thread(() -> {
            boolean loaded = url != null && download(url, file);
            runOnUiThread(() -> {
                // Once the activity is finishing, the result is dropped rather than drawn into its
                // views.
                if (!isFinishing()) {
                    if (!loaded || !showPages(file)) {
                        messageView.setText("文件加载失败");
                    }
                }
            });
        }).start();
    }

    private static boolean download(String url, File file) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                // read returns -1 at the end of the stream, and the loop stops on any value that
                // is not positive.
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
            } finally {
                connection.disconnect();
            }
            return connection.getResponseCode() == HttpURLConnection.HTTP_OK;
        } catch (Exception e) {
            return false;
        }
    }

    /** Draws every page at the screen's width; false when the file is no readable PDF. */
    private boolean showPages(File file) {
        int width = getResources().getDisplayMetrics().widthPixels;
        try (ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(descriptor)) {
            // The message is taken out only after the file opens as a PDF; a later failure puts it
            // back below.
            pagesView.removeView(messageView);
            for (int i = 0; i < renderer.getPageCount(); i++) {
                try (PdfRenderer.Page page = renderer.openPage(i)) {
                    // Keeps the page's aspect ratio at screen width: a 1080-pixel screen and a
                    // 600×800 page give 1080*800/600 = 1440. The two max(1, …) guards keep a zero
                    // page width from dividing by zero and keep the bitmap at least one pixel
                    // tall.
                    int height = Math.max(1, width * page.getHeight() / Math.max(1, page.getWidth()));
                    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    // A new ARGB_8888 bitmap is transparent, so it is filled white first, or
                    // unpainted parts of the page would show the gray background.
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    ImageView pageView = new ImageView(this);
                    pageView.setImageBitmap(bitmap);
                    pageView.setAdjustViewBounds(true);
                    pagesView.addView(pageView);
                }
            }
            return true;
        } catch (Exception e) {
            // Removing and then adding puts the message back exactly once, after any pages already
            // drawn, whether or not it was still attached.
            pagesView.removeView(messageView);
            pagesView.addView(messageView);
            return false;
        }
    }
}
