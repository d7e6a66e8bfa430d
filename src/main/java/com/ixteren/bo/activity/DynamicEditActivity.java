/*
 * Composes a post from text and up to six picked photos shown in a three-column grid. Publishing
 * uploads the photos one at a time: ImageUploadTask calls onImageUploaded with each URL and index.
 * That call starts the next upload and, after the last one, submits a JSON DynamicModel through
 * DynamicEditSubmitTask. The publish button stays disabled from publish until resetPublish is
 * called.
 */
package com.ixteren.bo.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.ixteren.bo.AppGlobals;
import com.ixteren.bo.R;
import com.ixteren.bo.dynamic.adapter.DynamicEditPhotoAdapter;
import com.ixteren.bo.model.dynamic.DynamicModel;
import com.ixteren.bo.task.DynamicEditSubmitTask;
import com.ixteren.bo.task.ImageUploadTask;
import com.ixteren.bo.util.JsonUtil;
import com.ixteren.bo.util.StringUtil;
import com.yalantis.ucrop.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑发布图文动态：文字加最多6张图片，图片逐张上传后提交
 */
public class DynamicEditActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Cap on photos; once it is reached, the trailing add tile is dropped.
     */
    private static final int maxPhotos = 6;

    private EditText textEdit;
    private View publishButton;
    private DynamicEditPhotoAdapter photoAdapter;
    /**
     * Picked local files in display order. imageUrls collects the upload results in the same order
     * and is cleared on each publish.
     */
    private final List<LocalMedia> photos = new ArrayList<>();
    private final List<String> imageUrls = new ArrayList<>();
    /**
     * How many photos the current picker session may still add, as set by openPicker.
     */
    private int pickCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_edit);
        textEdit = (EditText) findViewById(R.id.edit_text);
        publishButton = findViewById(R.id.btn_publish);
        publishButton.setOnClickListener(this);
        findViewById(R.id.img_back).setOnClickListener(this);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview_photo);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        photoAdapter = new DynamicEditPhotoAdapter(recyclerView, this);
        recyclerView.setAdapter(photoAdapter);
        refreshPhotos();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_publish:
                publish();
                break;
        }
    }

    /**
     * 图片后面跟一个添加按钮（未满时）
     */
    private void refreshPhotos() {
        List<LocalMedia> data = new ArrayList<>(photos);
        if (photos.size() < maxPhotos) {
            // An empty LocalMedia acts as the add-photo tile. With 4 photos the grid gets 5 items;
            // with 6 it gets exactly 6.
            data.add(new LocalMedia());
        }
        photoAdapter.setData(data);
    }

    public void openPicker(int count) {
        pickCount = count;
        showPictureDialog("添加图片", 0, 0, 0, new com.luck.picture.lib.model.b.a() {
            @Override
            public void a(List<LocalMedia> resultList) {
                // Results beyond pickCount are dropped: with pickCount 2 and 5 chosen, only the
                // first 2 are added.
                for (int i = 0; i < resultList.size() && i < pickCount; i++) {
                    photos.add(resultList.get(i));
                }
                refreshPhotos();
            }
        });
    }

    public void removeImage(int position) {
        photos.remove(position);
        refreshPhotos();
    }

    private void publish() {
        String text = textEdit.getText().toString().trim();
        // Text alone or photos alone is accepted; only both empty is refused.
        if (StringUtil.isBlank(text) && photos.isEmpty()) {
            showToast("请输入内容或添加图片");
            return;
        }
        publishButton.setEnabled(false);
        // Cleared so a repeated publish does not keep URLs from an earlier attempt.
        imageUrls.clear();
        if (photos.isEmpty()) {
            submit();
        } else {
            new ImageUploadTask(this).uploadImageForEdit(photos.get(0).getCompressPath(), 0);
        }
    }

    /**
     * 一张图片上传完成，继续下一张，全部完成后提交
     */
    public void onImageUploaded(String url, int index) {
        imageUrls.add(url);
        // index has to be the position of the photo just uploaded. With 3 photos, indexes 0 and 1
        // start the next upload and index 2 submits.
        if (index + 1 < photos.size()) {
            new ImageUploadTask(this).uploadImageForEdit(photos.get(index + 1).getCompressPath(), index + 1);
        } else {
            submit();
        }
    }

    private void submit() {
        DynamicModel dynamicModel = new DynamicModel();
        dynamicModel.setUserId(AppGlobals.getCurrentUser().getUserId());
        dynamicModel.setType((byte) 0);
        dynamicModel.setText(textEdit.getText().toString().trim());
        // The text is read from the field again at submit time, after all uploads have finished.
        dynamicModel.setImageList(imageUrls);
        new DynamicEditSubmitTask(this).submitEdit(JsonUtil.Object2Json(dynamicModel));
    }

    public void resetPublish() {
        publishButton.setEnabled(true);
    }
}
