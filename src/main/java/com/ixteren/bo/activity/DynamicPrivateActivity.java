/*
 * Shows one user's posts in a NewDynamicFragment and starts new posts from the more button. launch
 * passes the user id as an intent extra. initViews configures and refreshes the fragment only when
 * that id is non-zero, showing more for the current user and hiding it for others. The picture
 * option opens a second dialog to take or pick a photo; both start an activity for result.
 * onActivityResult then resolves the image's file path and opens PostPicTextActivity with it.
 * photoUri is saved across state saves so a camera result can still be resolved after the activity
 * is recreated.
 */
package com.ixteren.bo.activity;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixteren.bo.AppGlobals;
import com.ixteren.bo.R;
import com.ixteren.bo.activity.fragment.NewDynamicFragment;

public class DynamicPrivateActivity extends BaseActivity {

    @Bind(R.id.title_name) TextView title_name;
    @Bind(R.id.more) TextView more;

    /**
     * Looked up from the layout rather than created here, so it exists only after setContentView.
     */
    NewDynamicFragment dynamicFragment;
    /**
     * Content URI of the image being handled. takePhoto sets it before the camera starts, the
     * gallery result replaces it, and handlePickResult reads it.
     */
    private Uri photoUri;
    /**
     * File path read from MediaStore for photoUri, checked for an image extension before it is
     * passed on.
     */
    private String picPath;

    /**
     * Request codes that tie a result back to the camera or the gallery intent.
     */
    private final int takePhotoCode = 1;
    private final int pickPhotoCode = 2;


    /**
     * 0 means no user was given, and initViews then leaves the fragment unconfigured.
     */
    long userId = 0;


    /**
     * The id travels under the DYNAMIC_USERID extra, which initViews reads back with 0 as the
     * default.
     */
    public static void launch(Context context,long _userId){
        context. startActivity(new Intent(context, DynamicPrivateActivity.class)
                .putExtra("DYNAMIC_USERID", _userId));
    }

    @OnClick({R.id.back,R.id.more})
    public void Click(View view){
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.more:showReleaseDialog();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera's target URI, because the activity may be destroyed while the camera
        // app is in front.
        if (savedInstanceState != null) {
            photoUri = savedInstanceState.getParcelable("photoUri");
        }
        setContentView(R.layout.activity_dynamic_private);
        ButterKnife.bind(this);
        // initFragment must run before initViews, which uses dynamicFragment.
        initFragment();
        initViews();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("photoUri", photoUri);
    }

    private void initFragment() {
        dynamicFragment = (NewDynamicFragment)getSupportFragmentManager().findFragmentById(R.id.fragment_dynamic);
    }

    private void initViews() {
        more.setBackgroundResource(R.drawable.icon_edit_n);
        title_name.setText("个人动态");
        userId = getIntent().getLongExtra("DYNAMIC_USERID", 0);

        if(userId != 0) {
            // Type and user id are set before beginRefresh so the refresh starts with both in
            // place; the constant 4 is passed as given.
            dynamicFragment.setDynamicType(4);
            dynamicFragment.setUserId(userId);
            dynamicFragment.beginRefresh();

            // Only the viewer's own page keeps the more button that opens showReleaseDialog.
            if(userId == AppGlobals.getCurrentUser().getUserId()){
                more.setVisibility(View.VISIBLE);
            } else {
                more.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Forwards a like at list position pos to the fragment.
     */
    public void updateFragment(int pos) {
        dynamicFragment.onLikeSuccess(pos);
    }

    /**
     * 显示发布动态Dialog
     */
    private void showReleaseDialog() {
        // The dialog is shown first, and then its window is given zero padding, full width,
        // centered gravity and the custom layout.
        final AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(DynamicPrivateActivity.this, R.style.mycustom_dialog)).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();

        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(params);

        window.setContentView(R.layout.dialog_release_select);

        Button btn_tuwen = (Button) window.findViewById(R.id.btn_tuwen);

        btn_tuwen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each option cancels this dialog before moving on, so only the next dialog or
                // screen stays up.
                dialog.cancel();
                showPhotoDialog();
            }
        });

        Button btn_shipin = (Button) window.findViewById(R.id.btn_shipin);

        btn_shipin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                Intent it = new Intent(DynamicPrivateActivity.this, PostVideoActivity.class);
                startActivity(it);
            }
        });

        Button btn_yuyin = (Button) window.findViewById(R.id.btn_yuyin);

        btn_yuyin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                Intent it = new Intent(DynamicPrivateActivity.this, PostVoiceActivity.class);
                startActivity(it);
            }
        });
    }

    /**
     * 选择拍照或相册图片Dialog
     */
    private void showPhotoDialog() {
        // Built like the release dialog, but anchored to the bottom of the screen.
        final AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(DynamicPrivateActivity.this, R.style.mycustom_dialog)).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();

        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(params);

        window.setContentView(R.layout.dialog_user_photo);

        RelativeLayout rl_takephoto = (RelativeLayout) window.findViewById(R.id.rl_takephoto);

        rl_takephoto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The result of the camera or gallery intent returns to onActivityResult.
                takePhoto();
                dialog.cancel();
            }
        });

        RelativeLayout rl_pickphoto = (RelativeLayout) window.findViewById(R.id.rl_pickphoto);

        rl_pickphoto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pickPhoto();
                dialog.cancel();
            }
        });

        RelativeLayout rl_cancle_photo = (RelativeLayout) window.findViewById(R.id.rl_cancle_photo);

        rl_cancle_photo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

    }

    private void takePhoto() {

        // 意图是要运行照相机应用
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // The camera writes into a new, empty MediaStore row whose URI is kept in photoUri.
            // For takePhotoCode, handlePickResult ignores the returned intent and uses that field.
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            ContentValues values = new ContentValues();
            photoUri = getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            // 为拍摄的图片指定一个存储的路径
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            // 启动Activity
            startActivityForResult(intent, takePhotoCode);
        } else {
            // Without mounted external storage, no camera intent is started and photoUri is left
            // unchanged.
            Toast.makeText(DynamicPrivateActivity.this, "内存卡不存在", Toast.LENGTH_LONG).show();
        }

    }

    private void pickPhoto() {
        // ACTION_PICK on the external images URI lets the user choose an existing image, whose URI
        // comes back as the result intent's data.
        Intent intent = new Intent();
        intent.setType("image/*");// 选择图片
        intent.setAction(Intent.ACTION_PICK);
        intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // 启动相册的 activity
        startActivityForResult(intent, pickPhotoCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("TAG", "onActivityResult===============" + requestCode);
        // Cancelled or failed results are dropped without a message.
        if (resultCode != RESULT_OK) {
            return;
        }
        handlePickResult(requestCode, data);
    }

    /**
     * 取得图片路径并打开图文发布页面
     */
    private void handlePickResult(int requestCode, Intent data) {
        // 2 is pickPhotoCode, so only the gallery branch takes its URI from the result intent. The
        // camera branch, code 1, keeps the photoUri set in takePhoto.
        if (requestCode == 2) {
            Log.d("TAG", "拍照===============");

            if (data == null) {
                Toast.makeText(DynamicPrivateActivity.this, "选择图片文件出错", Toast.LENGTH_LONG).show();
                return;
            }
            photoUri = data.getData();
            if (photoUri == null) {
                Toast.makeText(DynamicPrivateActivity.this, "选择图片文件出错", Toast.LENGTH_LONG).show();
                return;
            }
        }

        String[] pojo = {MediaStore.MediaColumns.DATA};
        // managedQuery ties the cursor to the activity. It is closed by hand only when SDK_INT is
        // below 14, and any exception from that is just printed.
        Cursor cursor = managedQuery(photoUri, pojo, null, null, null);
        if (cursor != null){
            int columnIndex = cursor.getColumnIndexOrThrow(pojo[0]);
            cursor.moveToFirst();

            picPath = cursor.getString(columnIndex);
            try{
                if (Build.VERSION.SDK_INT<14) {
                    cursor.close();
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }

        // The path must end in png, jpg or jpeg in all-lowercase or all-uppercase letters. For
        // example, photo.Jpg is refused with a toast.
        if (picPath == null || !(picPath.endsWith(".png") || picPath.endsWith(".PNG") || picPath.endsWith(".jpg") || picPath.endsWith(".JPG") || picPath.endsWith(".jpeg") || picPath.endsWith(".JPEG"))) {
            Toast.makeText(DynamicPrivateActivity.this, "选择图片文件不正确", Toast.LENGTH_LONG).show();
            return;
        }

        // PostPicTextActivity receives the resolved file path, not the URI, under the path extra.
        Intent it = new Intent(DynamicPrivateActivity.this, PostPicTextActivity.class);
        it.putExtra("path", picPath);
        startActivity(it);
    }

}
