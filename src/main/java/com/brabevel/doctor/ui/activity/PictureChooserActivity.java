/*
 * Lets the user pick local images from a grid, up to MAX_SELECT_COUNT, and hands the picks back to
 * the caller. On create it starts a background MediaStore query that fills images. When the query
 * finishes, it builds ImageChooserAdapter on the main thread. Taps on grid cells (onItemClick) and
 * checkbox callbacks from the adapter (onItemChecked) both flip the adapter's checked-state map
 * and keep selectedImages and selectedCount in step. selectedCount starts at the count the caller
 * passes in, so images already chosen elsewhere count against the limit. Confirm returns
 * selectedImages; preview opens PictureScanActivity, and onActivityResult drops whatever was
 * deleted there and rebuilds the checked map.
 */
package com.brabevel.doctor.ui.activity;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.brabevel.doctor.R;
import com.brabevel.doctor.adapter.ImageChooserAdapter;
import com.brabevel.doctor.bean.ImageInfo;
import com.brabevel.doctor.ui.base.BaseActivity;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PictureChooserActivity extends BaseActivity implements 
        View.OnClickListener, AdapterView.OnItemClickListener,
        ImageChooserAdapter.OnItemCheckListener {

    /**
     * 图片选择的最大数目
     */
    public static int MAX_SELECT_COUNT = 9;
    /**
     * 传入的图片数目参数
     */
    public static final String EXTRA_SELECT_NUM = "SELECT_NUM";
        
    /**
     * Every existing image found by queryImages, newest-modified first. Positions in this list are
     * the grid positions used as keys in the adapter's checked map.
     */
    private List<ImageInfo> images = new ArrayList<>();
    /**
     * Images picked on this screen. Each entry's number (getNo) holds its grid position, which is
     * how unchecking and onActivityResult find it again.
     */
    private List<ImageInfo> selectedImages = new ArrayList<>();

    private GridView gridView;
    private Button previewButton;
    private Button confirmButton;
    private TextView countText;
    /**
     * Count shown to the user: initialCount plus the picks made here.
     */
    private int selectedCount;
    /**
     * Number of images the caller says are already chosen (EXTRA_SELECT_NUM, default 0). The reset
     * path restores selectedCount to this value.
     */
    private int initialCount;

    private ImageChooserAdapter imageAdapter;
    private ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gz_image_chooser);
        setTitle("相机胶卷");

        previewButton = (Button) findViewById(R.id.preview_btn);
        confirmButton = (Button) findViewById(R.id.confirm_btn);
        gridView = (GridView) findViewById(R.id.gv_image);
        countText = (TextView) findViewById(R.id.tv_pic_num);
        
        gridView.setOnItemClickListener(this);
        confirmButton.setOnClickListener(this);
        previewButton.setOnClickListener(this);

        // loadImages returns at once. onImagesLoaded runs on the main thread only after onCreate
        // returns, so initialCount, read just below, is already set when the adapter is built with
        // it.
        loadImages();
        
        try {
            initialCount = getIntent().getIntExtra(EXTRA_SELECT_NUM, 0);
        } catch (Exception e) {
        }
        // With 3 images passed in, selectedCount starts at 3, which leaves 6 picks under the
        // default limit of 9.
        selectedCount += initialCount;
        updateCount(selectedCount);
    }


    /**
     * 遍历获得所有图片
     */
    private void loadImages() {
        // The query reads file paths on external storage, so without mounted storage nothing is
        // loaded and the grid gets no adapter.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // 没有sd卡
            Toast.makeText(this, "没有检测到SD卡 ", Toast.LENGTH_SHORT).show();
        } else {
            progressDialog = ProgressDialog.show(this, null, "正在加载...");
            // Untyped AsyncTask: doInBackground and onPostExecute only forward to the typed
            // helpers below. The query runs off the main thread, and the adapter is built back on
            // it.
            new AsyncTask() {
                @Override
                protected Object doInBackground(Object[] params) {
                    return queryImages((Void[]) params);
                }

                @Override
                protected void onPostExecute(Object result) {
                    onImagesLoaded((Void) result);
                }

                protected Void queryImages(Void... params) {
                    Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    ContentResolver contentResolver = PictureChooserActivity.this.getContentResolver();
                    String[] allowFormats = new String[] { "image/jpeg", "image/png",
                            "image/JPG" };
                    // The three placeholders are bound in order to allowFormats. Sorting by
                    // date_modified descending puts the newest pictures first.
                    String allowFormatStrings = "mime_type=?"
                            + " or mime_type=?" + " or mime_type=?";
                    Cursor cursor = contentResolver.query(uri, null,
                            allowFormatStrings, allowFormats, "date_modified desc");
                    while (cursor.moveToNext()) {
                        String imagePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                        // Rows whose file is gone from disk are skipped, so grid positions count
                        // only files that exist.
                        if (new File(imagePath).exists()) {
                            // Number 0 here; the copy made on selection carries the real grid
                            // position.
                            images.add(new ImageInfo(0, imagePath, null));
                        }
                    }
                    cursor.close();
                    return null;
                }
                
                protected void onImagesLoaded(Void result) {
                    super.onPostExecute(result);
                    progressDialog.dismiss();
                    imageAdapter = new ImageChooserAdapter(
                            PictureChooserActivity.this,
                            images, gridView, initialCount);
                    gridView.setAdapter(imageAdapter);
                    imageAdapter.setOnItemCheckListener(PictureChooserActivity.this);
                }
            }.execute(new Void[0]);
        }
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 获取对应位置的视图
        ImageChooserAdapter.ViewHolder holder = (ImageChooserAdapter.ViewHolder) view.getTag();
        // The limit applies only when the tap would add a check; unchecking at the limit still
        // goes through. With limit 9 and count 9, tapping an unchecked cell shows the toast and
        // changes nothing.
        if (selectedCount == MAX_SELECT_COUNT && !holder.checkbox.isChecked()) {
            Toast.makeText(getApplicationContext(), "照片数已达到上限", Toast.LENGTH_SHORT).show();
            return;
        }
        // 改变CheckBox的状态
        holder.checkbox.toggle();

        // 将CheckBox的选中状况记录下来
        imageAdapter.getCheckedStates().put(position, holder.checkbox.isChecked());

        if (holder.checkbox.isChecked()) {
            // 若图片被选择放入选择列表中
            String imagePath = images.get(position).getMoiblePath();
            // The grid position is stored as the number so that the remove branch and
            // onActivityResult can map the pick back to its cell.
            ImageInfo image = new ImageInfo(position, imagePath, null);
            selectedImages.add(image);
            // 更新已选图片数量
            selectedCount++;
        } else {
            // 若图片不选择，则从相应的选择列表中移除
            if (selectedImages.size() > 0) {
                // Removes entries whose number equals this position, decrementing the count once
                // per removal.
                for (int i = 0; i < selectedImages.size(); i++) {
                    if (selectedImages.get(i).getNo() == position) {
                        selectedImages.remove(i);
                        // 更新已选图片数量
                        selectedCount--;
                    }
                }
            }
        }
        updateCount(selectedCount);
    }

    @Override
    public void onItemChecked(int position) {
        // Triggered by the adapter's checkbox rather than a cell tap. The stored state picks the
        // direction: false adds the image, true removes it.
        if (!imageAdapter.getCheckedStates().get(position)) {
            imageAdapter.getCheckedStates().put(position, true);
            // 若图片被选择放入选择列表中
            String imagePath = images.get(position).getMoiblePath();
            ImageInfo image = new ImageInfo(position, imagePath, null);
            selectedImages.add(image);
            // 更新已选图片数量
            selectedCount++;
        } else {
            // 若图片不选择，则从相应的选择列表中移除
            if (selectedImages.size() > 0) {
                for (int i = 0; i < selectedImages.size(); i++) {
                    if (selectedImages.get(i).getNo() == position) {
                        // The state is cleared only when a matching entry is found in
                        // selectedImages.
                        imageAdapter.getCheckedStates().put(position, false);
                        selectedImages.remove(i);
                        // 更新已选图片数量
                        selectedCount--;
                    }
                }
            }
        }
        updateCount(selectedCount);

    }

    /**
     * Counts at or below zero show as "0".
     */
    public void updateCount(int count) {
        if (count <= 0) {
            countText.setText("0");
        } else {
            countText.setText(String.valueOf(count));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Picks are returned under "image_path". The list is cast to Serializable to fit the
            // extra.
            case R.id.confirm_btn:
                Intent intent = new Intent();
                intent.putExtra("image_path", (Serializable) selectedImages);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.preview_btn:
                // Preview opens only with at least one pick; with none, the method returns before
                // the reset check.
                if(selectedImages.size() != 0){
                    Intent intent2 = new Intent(this, PictureScanActivity.class);
                    intent2.putExtra("image_path", (Serializable) selectedImages);
                    intent2.putExtra("title_name", "图片详情");
                    // The outcome comes back through onActivityResult under REQUEST_CODE.
                    startActivityForResult(intent2, PictureScanActivity.REQUEST_CODE);
                    break;
                }
                return;
        }
        // After the switch, any clicked view whose tag equals "reset" clears the picks made here
        // and restores the count passed in by the caller.
        Object tag = v.getTag();
        if (tag != null && tag.equals("reset")) {
            selectedImages.clear();
            selectedCount = initialCount;
            imageAdapter.resetChecks();
            updateCount(selectedCount);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode
                && requestCode == PictureScanActivity.REQUEST_CODE) {
            // The list of deleted images that PictureScanActivity returns under
            // EXTRA_DELETE_PICTURE.
            List<ImageInfo> deleteImages = (ArrayList<ImageInfo>) data
                    .getSerializableExtra(PictureScanActivity.EXTRA_DELETE_PICTURE);
            // 如果有删除的话
            if (null != deleteImages && deleteImages.size() != 0) {
                // 如果有删除照片
                for (int k = 0; k < images.size(); k++) {
                    // Every cell is unchecked first, and the entries still selected are rechecked
                    // below, so afterwards the map matches selectedImages.
                    imageAdapter.getCheckedStates().put(k, false);
                }
                for (int i = 0; i < deleteImages.size(); i++) {
                    for (int j = 0; j < selectedImages.size(); j++) {
                        // Deleted entries are matched to picks by file path.
                        if (selectedImages
                                .get(j)
                                .getMoiblePath()
                                .equals(deleteImages.get(i)
                                        .getMoiblePath())) {
                            selectedImages.remove(j);
                        }
                    }
                }
                for (int a = 0; a < selectedImages.size(); a++) {
                    imageAdapter.getCheckedStates().put(
                            selectedImages.get(a).getNo(), true);
                }
                // With initialCount 2 and 4 picks, one of them deleted in preview, the count
                // becomes 3 + 2 = 5.
                selectedCount = selectedImages.size() + initialCount;
                updateCount(selectedCount);
                imageAdapter.notifyDataSetChanged();
            }
        }
    }
}
