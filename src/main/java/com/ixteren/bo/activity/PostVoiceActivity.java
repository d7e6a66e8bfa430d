/*
 * Lets the user record a voice clip and publish it as a voice dynamic. The recorder dialog reports
 * a finished file path, and onVoiceRecorded reads its length with MediaPlayer and stores the path
 * and the seconds. The publish button uploads the file, and onImageUploaded builds a DynamicModel
 * of type 1 from the returned URL and the stored length, then publishes it as JSON. voicePath and
 * voiceTime carry the state between these steps.
 */
package com.ixteren.bo.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixteren.bo.AppGlobals;
import com.ixteren.bo.R;
import com.ixteren.bo.dialog.voicerecorder.VoiceRecorderDialog;
import com.ixteren.bo.model.dynamic.DynamicModel;
import com.ixteren.bo.task.DynamicPublishTask;
import com.ixteren.bo.task.ImageUploadTask;
import com.ixteren.bo.util.JsonUtil;

import java.io.IOException;

/**
 * 发布语音动态页
 */
public class PostVoiceActivity extends BaseActivity implements View.OnClickListener {

    private TextView voiceTimeText;
    private VoiceRecorderDialog voiceRecorder;
    /**
     * Stays null until a recording has been read successfully; the publish button refuses to
     * upload while it is null.
     */
    private String voicePath;
    /**
     * Length in whole seconds, sent with the published dynamic.
     */
    private int voiceTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_voice);
        voiceTimeText = (TextView) findViewById(R.id.tv_voice_time);
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.btn_record).setOnClickListener(this);
        findViewById(R.id.btn_publish).setOnClickListener(this);

        voiceRecorder = new VoiceRecorderDialog(this);
        voiceRecorder.setRecordeListener(new VoiceRecorderDialog.RecordeListener() {
            @Override
            public void completed(String path) {
                onVoiceRecorded(path);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_record:
                voiceRecorder.showVoiceDialog(true);
                break;
            case R.id.btn_publish:
                if (voicePath == null) {
                    showToast("请先录制语音");
                } else {
                    showProgressDialog(this);
                    // A progress dialog is shown first, and the voice file is uploaded with the
                    // same task used for images.
                    new ImageUploadTask(this).uploadImage(voicePath);
                }
                break;
        }
    }

    /**
     * 录音完成：读出时长
     */
    private void onVoiceRecorded(String path) {
        MediaPlayer mp = new MediaPlayer();
        try {
            mp.setDataSource(path);
            // prepare must succeed before getDuration is used. If it throws IOException, voicePath
            // and voiceTime keep their previous values and only the stack trace is printed.
            mp.prepare();
            voicePath = path;
            // Milliseconds are truncated to seconds; for example, 3700 ms gives 3.
            voiceTime = mp.getDuration() / 1000;
            voiceTimeText.setText(voiceTime + "″");
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Released in finally, so the player is freed whether or not reading the file failed.
            mp.release();
        }
    }

    /**
     * 语音上传成功，发布动态
     */
    public void onImageUploaded(String url) {
        DynamicModel dynamicModel = new DynamicModel();
        dynamicModel.setUserId(AppGlobals.getCurrentUser().getUserId());
        dynamicModel.setType((byte) 1);
        dynamicModel.setVoiceUrl(url);
        // Uses the length stored when recording finished, not a value from the upload.
        dynamicModel.setVoiceTime(voiceTime);
        new DynamicPublishTask(this).publish(JsonUtil.Object2Json(dynamicModel));
    }
}
