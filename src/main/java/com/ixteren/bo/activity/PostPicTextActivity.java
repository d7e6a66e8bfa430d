/*
 * Shows a photo in a square zoomable view with an editable caption over it, then flattens that
 * composition into a JPEG, uploads it and publishes it as a post. onCreate reads the starting
 * image path, setupViews sizes the view and loads the image through Glide, and the menu button's
 * bottom dialog can swap the image for a camera or gallery result arriving through
 * onActivityResult. The confirm button captures frameLayout as a bitmap and writes it to a cache
 * file on a worker thread, and the upload starts from that thread. The OkHttp callback stores the
 * reply in uploadResponse and posts message 0 to handler, which returns control to the main thread
 * and passes the returned file URL to publishDynamic.
 */
package com.ixteren.bo.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.AppGlobals;
import com.ixteren.bo.R;
import com.ixteren.bo.model.dynamic.DynamicModel;
import com.ixteren.bo.task.DynamicPublishTask;
import com.ixteren.bo.util.JsonUtil;
import com.ixteren.bo.util.SDCardUtils;
import com.ixteren.bo.util.ScreenUtil;
import com.ixteren.bo.view.imagezoom.ImageViewTouch;
import com.ixteren.bo.view.imagezoom.ImageViewTouchBase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 发布图文动态页
 */
public class PostPicTextActivity extends BaseActivity {

    /**
     * Request codes passed to startActivityForResult; handleImageResult compares against them to
     * tell a gallery pick from a camera capture.
     */
    private final int takePhotoRequestCode = 1;
    private final int pickPhotoRequestCode = 2;

    @Bind(R.id.main_imgview)
    ImageViewTouch touchImg;

    @Bind(R.id.framelayout_edit)
    FrameLayout frameLayout;

    @Bind(R.id.edit_text)
    EditText textEdit;

    @Bind(R.id.img_bg)
    ImageView bgImg;

    @Bind(R.id.img_menu)
    ImageView menuImg;

    @Bind(R.id.btn_tuwen_ok)
    ImageView okImg;

    @Bind(R.id.img_back)
    ImageView backImg;

    @Bind(R.id.rl_bottom)
    RelativeLayout bottomRl;


    /**
     * Holds the MediaStore URI the camera writes into, or the URI returned by the gallery. It is
     * saved in onSaveInstanceState so a camera result can still be resolved if the activity is
     * recreated meanwhile.
     */
    private Uri imageUri;
    private String selectedPath;
    /**
     * Written on OkHttp's callback thread and read on the main thread by handler. Each upload
     * overwrites it.
     */
    String uploadResponse;
    /**
     * Set by saveCroppedImage before the worker thread starts, and read on that thread when the
     * upload begins.
     */
    private String imagePath;

    private String sourcePath;
    /**
     * A Handler built with no arguments is tied to the creating thread's looper, here the main
     * thread, so the JSON handling and UI calls below run there. A reply like
     * {"ok":true,"data":{"file":...}} leads to publishDynamic; "ok":false or any parse error
     * closes the progress dialog instead.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // A null response means no body was read, and the message then changes
                    // nothing.
                    if (uploadResponse != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(uploadResponse);
                            if (jsonObject.getBoolean("ok")) {
                                JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                                String url = jsonObject1.getString("file");
                                publishDynamic(url);
                            } else {
                                dismissProgressDialog();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            dismissProgressDialog();
                        }
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // imageUri is restored before anything else so that a camera result delivered after
        // recreation still finds the URI it was told to write to.
        if (savedInstanceState != null) {
            imageUri = savedInstanceState.getParcelable("imageUri");
        }
        setContentView(R.layout.activity_post_pic_text);
        ButterKnife.bind(this);
        // The launching intent must carry extras with a "path" entry. getExtras() returns null
        // when there are none, and this line then throws.
        sourcePath = (String) getIntent().getExtras().get("path");
        Log.d("TAG", "======================path=" + sourcePath);
        setupViews();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("imageUri", imageUri);
    }

    private void setupViews() {
        // Cursor and background image are shown only while the caption has focus. OnClick clears
        // focus before capturing, so neither ends up in the saved picture.
        textEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    textEdit.setCursorVisible(true);
                    bgImg.setVisibility(View.VISIBLE);
                } else {
                    textEdit.setCursorVisible(false);
                    bgImg.setVisibility(View.GONE);
                }
            }
        });


        // Width and height are both set to the screen width, so a 1080-pixel-wide screen gives a
        // 1080×1080 square view.
        int screenWith = ScreenUtil.getScreenWidth(this);
        ViewGroup.LayoutParams layoutParams = touchImg.getLayoutParams();
        layoutParams.width = screenWith;
        layoutParams.height = screenWith;
        touchImg.setLayoutParams(layoutParams);
        loadImage(sourcePath);
    }

    /**
     * 加载图片到ImageViewTouch控件
     */
    private void loadImage(String path) {
        // Glide decodes the file off the main thread and calls onResourceReady on the main thread,
        // so the view can be updated there directly.
        Glide.with(this).load(new File(path)).asBitmap().into(new SimpleTarget<Bitmap>() {

            @Override
            public void onResourceReady(final Bitmap bitmap, GlideAnimation<? super Bitmap> anim) {
                float bitmapWidth = bitmap.getWidth();
                float bitmapheight = bitmap.getHeight();
                touchImg.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
                // Both branches scale by the long side over the short side times 1.2. A 1600×1200
                // image gives 1600/1200×1.2 = 1.6, the same as 1200×1600, and a square image falls
                // into the else branch and gets 1.2. setScaleY stretches the view vertically only.
                if (bitmap.getWidth() > bitmap.getHeight()) {

                    Log.d("TAG", "图片宽=" + bitmap.getWidth() + "-----------图片高=" + bitmap.getHeight());

                    touchImg.setScaleY(bitmapWidth / bitmapheight * 1.2f);
                    touchImg.setImageBitmap(bitmap);

                } else {

                    Log.d("TAG", "图片宽=" + bitmap.getWidth() + "-----------图片高=" + bitmap.getHeight());
                    touchImg.setScaleY(bitmapheight / bitmapWidth * 1.2f);
                    touchImg.setImageBitmap(bitmap);
                }
            }
        });
    }

    /**
     * 保存编辑好的图片
     */
    public void saveCroppedImage() {
        // The drawing cache belongs to the view and can be rebuilt or dropped with it, so it is
        // copied into a separate immutable ARGB_8888 bitmap before another thread uses it. A null
        // cache skips saving entirely.
        final Bitmap viewBitmap = getViewBitmap(frameLayout);
        final Bitmap croppedImage = viewBitmap == null ? null
                : viewBitmap.copy(Bitmap.Config.ARGB_8888, false);
        if (croppedImage != null) {
            // The file name is the current time in milliseconds plus ".jpg", under the "save"
            // cache directory from SDCardUtils.
            imagePath = SDCardUtils.getCachePath(this, "save") + System.currentTimeMillis()
                    + ".jpg";

            // Compressing, writing and starting the upload happen off the main thread. saveBitmap
            // recycles the copied bitmap when it is done.
            new Thread(new Runnable() {
                public void run() {
                    saveBitmap(croppedImage, imagePath);
                }
            }).start();
            Log.d("TAG", "croppedImage!=null图片路径" + imagePath);
        }
    }


    /**
     * Runs on the worker thread started by saveCroppedImage. It creates missing parent directories
     * and writes a JPEG at quality 100. After that it recycles the bitmap, which is safe only
     * because the caller passed a private copy. IOExceptions are only printed.
     */
    private void saveBitmap(Bitmap bitmap, String filePath) {
        try {
            File file = new File(filePath);
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            file.createNewFile();
            OutputStream outStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            outStream.flush();
            outStream.close();
            bitmap.recycle();
            Log.d("TAG", "==============saveDrawableToCache执行了哦");
            // imagePath holds the same value that saveCroppedImage passed in as filePath.
            uploadImage(imagePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 将界面上的view转换成bitmap
     *
     * @param view 传入的view
     * @return 生成的bitmap对象(Bitmap)
     */
    public Bitmap getViewBitmap(View view) {
        // An UNSPECIFIED measure spec with size 0 lets the view report its natural size before the
        // drawing cache is built. getDrawingCache can return null, which saveCroppedImage checks
        // for. The drawing cache is left enabled afterwards.
        view.invalidate();
        view.setDrawingCacheEnabled(true);
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), // width
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));  //高度
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    @OnClick({R.id.img_back, R.id.rl_bottom, R.id.img_menu, R.id.btn_tuwen_ok})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                // Every branch clears focus first, so the caption cursor and background are hidden
                // whatever the user pressed.
                textEdit.clearFocus();
                finish();
                break;
            case R.id.rl_bottom:
                textEdit.clearFocus();
                break;
            case R.id.btn_tuwen_ok:
                // The progress dialog stays up through saving and uploading. Only the failure
                // paths in handler and the upload callback close it.
                showProgressDialog(this);
                textEdit.clearFocus();
                saveCroppedImage();
                break;
            case R.id.img_menu:
                textEdit.clearFocus();
                showPhotoDialog();
                break;
            default:
                break;
        }

    }

    private void showPhotoDialog() {
        // show() comes before setContentView on the window, because AlertDialog installs its own
        // layout when it is first shown and would otherwise replace the custom one. Zero decor
        // padding, MATCH_PARENT width and bottom gravity make it a full-width bottom sheet.
        final AlertDialog dialog = new AlertDialog.Builder(
                new ContextThemeWrapper(this, R.style.mycustom_dialog)).create();
        dialog.show();

        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(lp);
        window.setContentView(R.layout.dialog_user_photo);

        TextView takePhotoText = (TextView) window.findViewById(R.id.tv_take_photo);
        takePhotoText.setText("重新拍摄");
        TextView pickPhotoText = (TextView) window.findViewById(R.id.tv_pick_photo);
        pickPhotoText.setText("从手机相册更换图片");

        RelativeLayout takePhotoLayout = (RelativeLayout) window.findViewById(R.id.rl_takephoto);
        takePhotoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each option starts its action and then cancels the dialog. The chosen image
                // comes back later through onActivityResult.
                takePhoto();
                dialog.cancel();
            }
        });
        RelativeLayout pickPhotoLayout = (RelativeLayout) window.findViewById(R.id.rl_pickphoto);
        pickPhotoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickPhoto();
                dialog.cancel();
            }
        });
        RelativeLayout cancelPhotoLayout = (RelativeLayout) window.findViewById(R.id.rl_cancle_photo);
        cancelPhotoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

    private void takePhoto() {
        String status = Environment.getExternalStorageState();
        // Capture needs mounted external storage. Otherwise a toast is shown and no camera intent
        // is sent.
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            ContentValues values = new ContentValues();
            // An empty MediaStore row is inserted to get a URI for the camera to write into. The
            // camera result carries no data URI, so handleImageResult reads the path back from
            // imageUri.
            imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intent, takePhotoRequestCode);
        } else {
            Toast.makeText(this, "内存卡不存在", Toast.LENGTH_LONG).show();
        }
    }

    private void pickPhoto() {
        Intent intent = new Intent();
        // ACTION_PICK on the external images URI returns the chosen image's content URI in the
        // result's data.
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, pickPhotoRequestCode);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("TAG", "onActivityResult===============" + requestCode);
        // Cancelled or failed results are ignored, so the current image stays in place.
        if (resultCode == Activity.RESULT_OK) {
            handleImageResult(requestCode, data);
        }
    }

    private void handleImageResult(int requestCode, Intent data) {
        // Only gallery results replace imageUri. Camera results, request code 1, keep the URI set
        // in takePhoto.
        if (requestCode == pickPhotoRequestCode) {
            Log.d("TAG", "拍照===============");
            if (data == null) {
                Toast.makeText(this, "选择图片文件出错", Toast.LENGTH_LONG).show();
                return;
            } else {
                imageUri = data.getData();
                if (imageUri == null) {
                    Toast.makeText(this, "选择图片文件出错", Toast.LENGTH_LONG).show();
                    return;
                }
            }
        }
        // The DATA column holds the file path for the URI. When the query returns null,
        // selectedPath keeps its previous value.
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(imageUri, proj, null, null, null);
        if (cursor != null) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            selectedPath = cursor.getString(column_index);
            try {
                // On API 14 and later, the activity manages cursors from managedQuery, and closing
                // one by hand can break its later requery. So the cursor is closed here only on
                // older versions.
                int currentapiVersion = Integer.parseInt(android.os.Build.VERSION.SDK);
                if (currentapiVersion < 14) {
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Only .png, .jpg and .jpeg in all-lowercase or all-uppercase pass this check, so
        // "photo.Jpg" is rejected with a toast.
        if (selectedPath != null
                && (selectedPath.endsWith(".png") || selectedPath.endsWith(".PNG")
                || selectedPath.endsWith(".jpg") || selectedPath.endsWith(".JPG")
                || selectedPath.endsWith(".jpeg") || selectedPath.endsWith(".JPEG"))) {
            Log.d("TAG", "=============getPath=" + selectedPath);
            loadImage(selectedPath);
        } else {
            Toast.makeText(this, "选择图片文件不正确", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Builds a type 0 post from the current user's id, the caption text and a one-element image
     * list holding the uploaded URL, then hands its JSON to DynamicPublishTask. A null URL
     * publishes nothing.
     */
    public void publishDynamic(String url) {
        if (url != null) {
            DynamicModel dynamicModel = new DynamicModel();
            dynamicModel.setUserId(AppGlobals.getCurrentUser().getUserId());
            dynamicModel.setText(textEdit.getText().toString());
            dynamicModel.setType((byte) 0);
            List<String> list = new ArrayList<>();
            list.add(url);
            dynamicModel.setImageList(list);
            Log.d("TAG", "发布动态请求了。。。。。。。。。。。。。。。。");
            new DynamicPublishTask(this).publish(JsonUtil.Object2Json(dynamicModel));
        }
    }

    private final OkHttpClient httpClient = new OkHttpClient();

    /**
     * 上传图片
     */
    private void uploadImage(String url) {
        // A form-encoded multipart body whose "file" part is the saved JPEG. The part is added
        // only when the file exists on disk.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        File file = new File(url);
        if (file.exists()) {
            builder.addFormDataPart("file", file.getName(),
                    RequestBody.create(PNG_MEDIA_TYPE, file));
        }
        MultipartBody requestBody = builder.build();
        Request request = new Request.Builder().url(ApiUrls.mediaMultipartUrl)
                .post(requestBody).build();
        // enqueue runs the request asynchronously, and the callbacks run on an OkHttp thread. UI
        // work therefore goes through runOnUiThread or handler.
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("TAG", "上传失败:e.getLocalizedMessage() = " + e.getLocalizedMessage());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // A failure while reading the body is treated as a network failure, so the
                    // progress dialog is closed the same way.
                    uploadResponse = response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                Log.d("TAG", "上传照片成功：response = " + uploadResponse);
                // Message 0 makes handler parse uploadResponse on the main thread.
                handler.sendEmptyMessage(0);
            }
        });

    }


    private static final MediaType PNG_MEDIA_TYPE
            = MediaType.parse("image/png");

}
