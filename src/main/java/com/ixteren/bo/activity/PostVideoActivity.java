/*
 * Records a video in a full-screen custom camera view and publishes it as a post. When a recording
 * finishes, a frame about one second in is saved as a JPEG thumbnail. The video and thumbnail are
 * then uploaded together in one multipart request. The upload reply is stored in uploadResponse by
 * the OkHttp callback and handed to handler through message 0. On the main thread, handler reads
 * "file" and "viewUrl" from it and publishes a type 2 post. The camera is resumed and paused
 * together with the activity.
 */
package com.ixteren.bo.activity;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.AppGlobals;
import com.ixteren.bo.R;
import com.ixteren.bo.model.dynamic.DynamicModel;
import com.ixteren.bo.task.DynamicPublishTask;
import com.ixteren.bo.util.JsonUtil;
import com.ixteren.bo.view.cameralibrary.BitmapSaver;
import com.ixteren.bo.view.cameralibrary.CameraHelper;
import com.ixteren.bo.view.cameralibrary.P2PCameraView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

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
 * 自定义Camera录视频
 */
public class PostVideoActivity extends BaseActivity {


    private P2PCameraView cameraView;

    private TextView tipsText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_copy_chat_video);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        // CameraHelper is set up before the camera view is looked up and configured.
        new CameraHelper(this).setup(this);
        tipsText = (TextView) findViewById(R.id.tv_tips);

        cameraView = (P2PCameraView) findViewById(R.id.cameraview);
        cameraView.setMaxDuration(1500);
        cameraView.setAutoFoucs(false);
        // Recordings are saved under the root of external storage.
        cameraView.setSaveVideoPath(Environment.getExternalStorageDirectory().getPath());
        cameraView.setCameraViewListener(new P2PCameraView.CameraViewListener() {
            @Override
            public void onVideoRecorded(String url) {
                showProgressDialog(PostVideoActivity.this);
                Log.d("TAG", "url==========" + url);
                saveVideoThumbnail(url);
            }

            @Override
            public void onHideTips() {
                tipsText.setVisibility(View.GONE);
            }

            @Override
            public void onRecordStop() {
            }

            @Override
            public void onShowTips() {
                tipsText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPictureTaken(Bitmap bitmap) {
                // A photo taken in the view is saved through BitmapSaver, and a toast reports the
                // bitmap's height.
                BitmapSaver.save(bitmap);
                Toast.makeText(PostVideoActivity.this,"获取到照片Bitmap:"+bitmap.getHeight(),Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onClose() {
                finish();
            }
        });
    }


    /**
     * 采集视频缩略图
     */
    private void saveVideoThumbnail(String url) {
        // Runs on the thread that delivered onVideoRecorded and reads the recorded file's metadata
        // directly.
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        media.setDataSource(url);
        // Duration metadata is in milliseconds, and integer division turns it into whole seconds,
        // so "12345" becomes 12.
        int duration = Integer.valueOf(media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;
        // getFrameAtTime takes microseconds, so 1000 × 1000 means the one-second mark.
        // OPTION_CLOSEST_SYNC picks the nearest sync frame to it.
        Bitmap bitmap = media.getFrameAtTime(1000 * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        String path = Environment.getExternalStorageDirectory() + File.separator + System.currentTimeMillis() + ".jpg";
        Log.d("TAG", "path=============" + path);
        // A null frame or a failed write ends in the catch, which closes the progress dialog and
        // shows a toast instead of uploading.
        try {
            FileOutputStream fos = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.close();
            uploadVideo(url,path);
        } catch (Exception e) {
            e.printStackTrace();
            dismissProgressDialog();
            Toast.makeText(PostVideoActivity.this, "视频处理失败", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Camera use follows the activity lifecycle: resumed here and paused in onPause.
        cameraView.resumeCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        cameraView.pauseCamera();
    }

    /**
     * Written on OkHttp's callback thread and read by handler on the main thread. Each upload
     * overwrites it.
     */
    String uploadResponse;

    /**
     * Created on the main thread, so its messages are handled there. A successful reply must hold
     * data.file for the video URL and data.viewUrl, and both go into a type 2 post. "ok":false or
     * a missing key shows an upload-failed toast and closes the dialog.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (uploadResponse != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(uploadResponse);
                            if (jsonObject.getBoolean("ok")) {
                                JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                                String url = jsonObject1.getString("file");
                                String viewUrl = jsonObject1.getString("viewUrl");

                                DynamicModel dynamicModel = new DynamicModel();
                                dynamicModel.setUserId(AppGlobals.getCurrentUser().getUserId());
                                dynamicModel.setType((byte) 2);
                                dynamicModel.setVideoUrl(url);
                                dynamicModel.setViewUrl(viewUrl);
                                new DynamicPublishTask(PostVideoActivity.this).publish(JsonUtil.Object2Json(dynamicModel));

                            } else {
                                dismissProgressDialog();
                                Toast.makeText(PostVideoActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            dismissProgressDialog();
                            Toast.makeText(PostVideoActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 上传视频
     */
    private void uploadVideo(String path, String iamgeUrl) {
        // The first parameter is the video file path and the second is the thumbnail path. They
        // become the "file" and "img" form parts, each added only if the file exists.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);


        File file = new File(path);
        if (file.exists()) {
            builder.addFormDataPart("file", file.getName(),
                    RequestBody.create(MEDIA_TYPE_PNG, file));
        }

        File imagefile = new File(iamgeUrl);
        if (imagefile.exists()) {
            builder.addFormDataPart("img", imagefile.getName(),
                    RequestBody.create(MEDIA_TYPE_PNG, imagefile));
        }

        MultipartBody requestBody = builder.build();
        Request request = new Request.Builder().url(ApiUrls.mediaMultipartUrl)
                .post(requestBody).build();
        // Both callbacks run on an OkHttp thread. Failures close the dialog through runOnUiThread,
        // and success goes through handler.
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
                    // A body-read failure is passed to onFailure, so it is handled like a network
                    // error.
                    uploadResponse = response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                Log.d("TAG", "上传照片成功：response = " + uploadResponse);
                handler.sendEmptyMessage(0);
            }
        });

    }


    /**
     * A single client per activity instance handles the upload request made by uploadVideo.
     */
    private final OkHttpClient httpClient = new OkHttpClient();

    private static final MediaType MEDIA_TYPE_PNG
            = MediaType.parse("image/png");
}
