/*
 * Shows a prescription image from the "url" extra and saves whatever the ImageView currently
 * displays as a JPEG in the DCIM folder. The save runs from the header's right-hand button or from
 * a long press. saveImage draws the view into a bitmap, writes it to a file and then broadcasts a
 * media scan so the gallery lists it; any exception becomes a failure toast.
 */
package com.brabevel.cobra;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.base.BaseActivity;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class InterrogationShowActivity extends BaseActivity {

    private String imageUrl;
    private ImageView imageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cobra_activity_interrogation_show);
        getHeadBar().setTitle("下载电子处方");
        getHeadBar().setRightText("下载" , v-> saveImage());

        try {
            Intent intent = getIntent();
            if(intent!=null){
                // imageUrl stays null if the extra is missing.
                imageUrl =   intent.getStringExtra("url");
            }
        }catch (Exception e){}

        // Saving captures this view, not the downloaded file, so the saved picture has the view's
        // on-screen size and contents.
        imageView = (ImageView) findViewById(com.faceunity.R.id.image);
        ImageLoader2.loadImage(this, imageUrl, imageView);

        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                saveImage();
                return true;
            }
        });
    }

    private void saveImage() {

        try {
            Bitmap bmp =   captureView(imageView);

            saveBitmap(bmp);
            showToast("已保存至相册");

        }catch (Exception e){
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            showToast("保存失败");
        }

    }

    /**
     * Uses the view's current width and height; Bitmap.createBitmap throws for a zero size, for
     * example before layout, and saveImage turns that into the failure toast.
     */
    private Bitmap captureView(View v) {
        Bitmap newBitmap = null;
        if (v == null) {
            return null;
        }

        //measure方法执行后view才会有值，才会调用draw方法。
        int w = v.getWidth();
        int h = v.getHeight();
        newBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

        Canvas c = new Canvas(newBitmap);

        Paint p = new Paint();
        p.setAntiAlias(true);
        Rect dst = new Rect(0,0,newBitmap.getWidth(), newBitmap.getHeight());
        RectF rectF = new RectF(dst);
        p.setColor(Color.WHITE);
        // DST_ATOP over the still-transparent bitmap leaves the paint's colour, so drawing the
        // rect fills the bitmap with opaque white first; transparent parts of the image then come
        // out white in the JPEG.
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP) );

        c.drawRect(rectF, p);
        v.draw(c);

        return newBitmap;
    }

    private void saveBitmap(Bitmap mBitmap) throws Exception {
        String dir = Environment.getExternalStorageDirectory() +  File.separator + Environment.DIRECTORY_DCIM + File.separator;
        // The current time in milliseconds names the file, so each save creates a new file instead
        // of overwriting an earlier one.
        File file = new File(dir , System.currentTimeMillis() + ".jpg");

        if(!file.exists()) {
            file.createNewFile();
        }

        BufferedOutputStream stream = new BufferedOutputStream( new FileOutputStream(file)) ;
        // JPEG at quality 80; the stream is flushed and closed before the scan so that the scanner
        // reads a complete file.
        mBitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        stream.flush();
        stream.close();
        scanMediaFile( file);
    }


    private void scanMediaFile(File file) {
        // 通知系统图库扫描该文件

        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(file);
        mediaScanIntent.setData(contentUri);
        sendBroadcast(mediaScanIntent);

    }
}
