/*
 * Lets the current user edit their profile. onCreate binds the views, and initData fills them from
 * AppGlobals' current user and prepares voice playback and the recorder dialog. Clicks go through
 * Click, which opens dialogs for nickname, signature, birth date and avatar. Each confirmed edit
 * is sent with VoiceChatPriceTask.saveSetting under a key ("nick", "sign", "birth", "face"). The
 * avatar passes through the picture selector, pictureListener, the multipart uploadFace and then
 * updateFace with the returned URL. Leaving by the back view or the back key sets RESULT_OK for
 * the caller that start8 launched with request code 100.
 */
package com.ixteren.bo.activity;

import android.accounts.NetworkErrorException;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.AppGlobals;
import com.ixteren.bo.R;
import com.ixteren.bo.dialog.AlertDialog;
import com.ixteren.bo.dialog.date.DateAlertDialog;
import com.ixteren.bo.dialog.voicerecorder.VoiceRecorderDialog;
import com.ixteren.bo.model.ResultUrl;
import com.ixteren.bo.model.UserModel;
import com.ixteren.bo.net.OkhttpUploadMultipleFileUtil;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.net.okhttp.OkHttpUtils;
import com.ixteren.bo.task.FaceAuthTask;
import com.ixteren.bo.task.VoiceChatPriceTask;
import com.ixteren.bo.task.VoiceUploadTask;
import com.ixteren.bo.util.DateUtil;
import com.ixteren.bo.util.JsonUtil;
import com.ixteren.bo.util.MCUtil;
import com.ixteren.bo.util.PictureSelectorUtil;
import com.ixteren.bo.util.PropertiesUtil;
import com.ixteren.bo.util.StringUtil;
import com.ixteren.bo.util.glide.GlideCircleTransform;
import com.ixteren.bo.util.glide.GlideImageUtil;
import com.ixteren.bo.util.music.MusicPlayer;
import com.yalantis.ucrop.entity.LocalMedia;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description:个人编辑页面
 */
public class PersonEditActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in onCreate through the generated binder; null before that call.
     */
    @Bind(R.id.face)
    ImageView face;
    @Bind(R.id.tv_nick)
    TextView tv_nick;
    @Bind(R.id.tv_sign)
    TextView tv_sign;
    @Bind(R.id.tv_sex)
    TextView tv_sex;
    @Bind(R.id.tv_birth)
    TextView tv_birth;
    @Bind(R.id.more)
    TextView more;
    @Bind(R.id.skb_voice)
    SeekBar skb_voice;
    @Bind(R.id.layout_voice_none)
    LinearLayout layout_voice_none;
    @Bind(R.id.layout_voice_had)
    LinearLayout layout_voice_had;
    @Bind(R.id.tv_voice_length)
    TextView tv_voice_length;
    @Bind(R.id.btn_person_edit_play)
    TextView btn_person_edit_play;

    /**
     * Created in initData; Click still checks for null before showing it.
     */
    private VoiceRecorderDialog voiceRecorder;

    /**
     * Snapshot taken in initData; the nickname and sign dialogs prefill from this reference.
     */
    private UserModel user = null;//个人信息
    /**
     * Stays null unless the user already has a voice recording URL, in which case the play button
     * does nothing.
     */
    private MusicPlayer musicPlayer = null;

    /**
     * The caller receives request code 100 together with the RESULT_OK that setResultOk sets on
     * exit.
     */
    public static void start8(BaseActivity activity) {
        activity.startActivityForResult(new Intent(activity, PersonEditActivity.class), 100);
    }

    /**
     * The ids listed here match the eight listeners the generated binder attaches.
     */
    @OnClick({R.id.tv_nick, R.id.tv_sign, R.id.layout_face, R.id.back, R.id.layout_birth, R.id.btn_start_record, R.id.btn_person_edit_rerecord, R.id.btn_person_edit_play})
    public void Click(View view) {
        switch (view.getId()) {
            case R.id.back:
                // The result is set before finish so the caller's onActivityResult sees RESULT_OK.
                this.setResultOk();
                finish();
                break;
            case R.id.btn_start_record:
                if (voiceRecorder != null) {
                    voiceRecorder.showVoiceDialog(true);
                }
                break;
            case R.id.btn_person_edit_play:
                if (musicPlayer != null) {
                    // Toggles playback and swaps the button drawable to match; onCompletion in
                    // initData resets it to the play drawable.
                    if (musicPlayer.isPlaying()) {
                        musicPlayer.pause();
                        btn_person_edit_play.setBackgroundResource(R.drawable.btn_person_edit_play_selector);
                    } else {
                        musicPlayer.play();
                        btn_person_edit_play.setBackgroundResource(R.drawable.btn_person_edit_pause_selector);
                    }
                }
                break;
            case R.id.btn_person_edit_rerecord:
                // Clears only the locally stored voice-sign preference and switches back to the
                // no-voice layout; this branch sends no request.
                PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.VOICE_SIGN, "");
                layout_voice_none.setVisibility(View.VISIBLE);
                layout_voice_had.setVisibility(View.INVISIBLE);
                skb_voice.setProgress(0);
                break;
            case R.id.layout_face:
                showPictureDialog();
                break;
            case R.id.tv_nick:
                showNicknameDialog();
                break;
            case R.id.tv_sign:
                showSignDialog();
                break;
            case R.id.layout_birth:
                // Seeds the picker with the date DateUtil.age2Birth returns for age 18.
                byte age = 18;
                new DateAlertDialog(this, DateUtil.age2Birth(age))
                        .builder().setOnDateTimeChangedListener(new DateAlertDialog.OnDateTimeChangedListener() {
                    @Override
                    public void onDateTimeChanged(long newDateTime) {
                        // Tracks every change, but nothing is saved until the confirm handler
                        // calls saveBirth.
                        birthTime = newDateTime;
                    }
                })
                        .setNegativeButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                saveBirth();
                            }
                        })
                        .setPositiveButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        })
                        .show();
                break;
        }
    }

    /**
     * Zero means no date has been picked yet. The field outlives each dialog, so reopening and
     * confirming without a change saves the earlier pick again.
     */
    long birthTime = 0l;

    private void saveBirth() {
        // If no date was changed, birthTime is still 0, and neither the request nor the label
        // update happens.
        if (birthTime != 0l) {
            new VoiceChatPriceTask(this).saveSetting("birth", birthTime + "");
            tv_birth.setText(DateUtil.formatyyyyMMdd(birthTime));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_edit);
        // Must run before initTitle and initData, because both dereference bound fields.
        ButterKnife.bind(this);

        initTitle();
        initData();
    }

    private void initTitle() {
        TextView titleName = (TextView) findViewById(R.id.title_name);
        titleName.setText("编辑个人资料");

        // Disabled so the user cannot drag it; MusicPlayer receives this bar in initData.
        skb_voice.setEnabled(false);

    }

    private void initData() {
        user = AppGlobals.getCurrentUser();
        //初始化头像
        GlideImageUtil.setPhotoFast(this, new GlideCircleTransform(this), AppGlobals.getCurrentUser().getFace(), face, MCUtil.getDefaultHead(AppGlobals.getCurrentUser().getSex()));
        //初始化昵称
        String nick = AppGlobals.getCurrentUser().getNick();
        tv_nick.setText(nick);
        //初始化签名
        tv_sign.setText(AppGlobals.getCurrentUser().getSign() == null ? "" : AppGlobals.getCurrentUser().getSign() + "");
        //初始化性别
        tv_sex.setText(AppGlobals.getCurrentUser().getSex() == 1 ? "男" : "女");
        //初始化出生日期
        tv_birth.setText(DateUtil.formatyyyyMMdd(AppGlobals.getCurrentUser().getBirth()));

        //初始化录音
        if (user != null && StringUtil.isNotBlank(user.getSoundRecord())) {
            musicPlayer = new MusicPlayer(this, skb_voice);
            musicPlayer.playUrl(user.getSoundRecord());
            musicPlayer.setOnMusicListener(new MusicPlayer.OnMusicListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {

                }

                @Override
                public void onCompletion(MediaPlayer mp) {
                    btn_person_edit_play.setBackgroundResource(R.drawable.btn_person_edit_play_selector);
                }

                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {

                }

                @Override
                public void stoped() {

                }
            });
            layout_voice_none.setVisibility(View.INVISIBLE);
            layout_voice_had.setVisibility(View.VISIBLE);
            // The cast binds before the division, so a recording time of 12500 becomes 12500 /
            // 1000 = 12 and shows as "12″".
            tv_voice_length.setText(MessageFormat.format("{0}″", (int) user.getSoundRecordTime() / 1000));
        }

        // The recorder dialog is created whether or not a recording exists, so the record button
        // always has a target.
        voiceRecorder = new VoiceRecorderDialog(this);
        voiceRecorder.setRecordeListener(new VoiceRecorderDialog.RecordeListener() {
            @Override
            public void completed(final String path) {
                // A blank path from the recorder is ignored.
                if (!StringUtil.isBlank(path)) {
                    final MediaPlayer mp = new MediaPlayer();
                    try {
                        mp.setDataSource(path);
                        mp.prepare();
                        // The listener, when called, passes the path and the player's duration in
                        // milliseconds to VoiceUploadTask.
                        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                new VoiceUploadTask(PersonEditActivity.this).uploadVoice(path, mp.getDuration());
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Forwards the path and duration to FaceAuthTask.submit with two empty strings for its first
     * arguments.
     */
    public void uploadVoice(String path, int duration) {
        new FaceAuthTask(this).submit("", "", path, duration);
    }

    /**
     * Persists the uploaded avatar URL under the "face" key.
     */
    public void updateFace(String faceUrl) {
        new VoiceChatPriceTask(this).saveSetting("face", faceUrl);
    }

    /**
     * 通知上一个页面更新
     */
    public void returnResult() {
        setResultOk();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only KEYCODE_BACK is consumed. Every other key returns false, so the event is not marked
        // handled.
        boolean flag = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                this.setResultOk();
                this.finish();
                flag = true;
                break;
        }
        return flag;
    }

    private void setResultOk() {
        // Passes the launching intent back unchanged as the result data.
        setResult(Activity.RESULT_OK, this.getIntent());
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Playback and any recording in progress are stopped each time the activity leaves the
        // screen.
        if (musicPlayer != null) {
            musicPlayer.stop();
        }
        if (voiceRecorder != null && voiceRecorder.isRecording()) {
            voiceRecorder.stopRecord();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels OkHttp requests tagged with this activity, so later callbacks are not delivered
        // for it.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    private void showPictureDialog() {
        // The two buttons call the same selector with the same listener and differ only in the
        // second argument, 1 or 2.
        new AlertDialog(this).builder().setTitle("选择图片")
                .setNegativeButton("拍照", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PictureSelectorUtil.showPictureSelector(PersonEditActivity.this, 1, 1,
                                1, pictureListener);
                    }
                }).setPositiveButton("相册", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PictureSelectorUtil.showPictureSelector(PersonEditActivity.this, 2, 1, 1,
                        pictureListener);
            }
        }).show();
    }


    /**
     * The selector calls a with the chosen media. Each item's compressed path is uploaded, with
     * the progress dialog shown before each upload starts.
     */
    private com.luck.picture.lib.model.b.a pictureListener = new com.luck.picture.lib.model.b.a() {
        @Override
        public void a(List<LocalMedia> list) {
            if (list != null) {
                if (list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        showProgressDialog(PersonEditActivity.this);
                        uploadFace(list.get(i).getCompressPath());
                    }
                }
            }
        }
    };


    /**
     * An empty path or a missing file leaves fileMap empty, and upload is still called. The
     * form-field map is always empty.
     */
    public void uploadFace(String filePath) {
        Map<String, File> fileMap = new HashMap<>();
        if (!filePath.equals("")) {
            File file = new File(filePath);
            if (file.exists()) {
                fileMap.put("file", file);
            }
        }
        Map<String, String> map = new HashMap<>();

        try {
            new OkhttpUploadMultipleFileUtil(new OkhttpUploadMultipleFileUtil.OnUploadListener() {
                @Override
                public void onBeforeUpload() {
                }

                @Override
                public void onAfterUpload() {
                }

                @Override
                public void onUploadSuccess(final ViewResult result, Map<String, String> parames) {
                    // Upload callbacks are posted to the UI thread because they touch views and
                    // dialogs.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The response data is parsed as a ResultUrl, and its file URL is
                            // saved through updateFace.
                            if (result != null && result.getData() != null) {
                                ResultUrl url = JsonUtil.Json2T(result.getData().toString(), ResultUrl.class);
                                updateFace(url.getFile());
                            }
                        }
                    });
                }

                @Override
                public void onUploadFail(final String message, Map<String, String> parames) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast(message + "");
                            dismissProgressDialog();
                        }
                    });
                }
            }).upload(ApiUrls.mediaMultipartUrl, fileMap, map);
        } catch (NetworkErrorException e) {
            e.printStackTrace();
            showToast("" + e.getMessage());
            dismissProgressDialog();
        }
    }


    private void showNicknameDialog() {
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(this, R.style.mycustom_dialog);
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(contextThemeWrapper).create();
        // The placeholder EditText view is replaced later by setContentView.
        dialog.setView(new EditText(getApplicationContext()));
        // show() must come first; the window's layout params and content are set on the shown
        // window, and the EditText lookups only work after setContentView.
        dialog.show();
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
        window.setContentView(R.layout.dialog_nickname_change);
        final EditText edit_user_set_nick = (EditText) window.findViewById(R.id.edit_user_set_nickname);
        edit_user_set_nick.setText(user.getNick());
        TextView tv_user_ok_nickname = (TextView) window.findViewById(R.id.tv_user_ok_nickname);
        tv_user_ok_nickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before validation, so a blank name gives a toast with the
                // dialog already gone.
                dialog.cancel();
                final String nickname = edit_user_set_nick.getText().toString().trim();
                if (StringUtil.isBlank(nickname)) {
                    showToast("名字不能为空");
                } else {
                    new VoiceChatPriceTask(PersonEditActivity.this).saveSetting("nick", nickname);
                }
            }
        });
    }

    private void showSignDialog() {
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(this, R.style.mycustom_dialog);
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(contextThemeWrapper).create();
        dialog.setView(new EditText(getApplicationContext()));
        dialog.show();
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
        window.setContentView(R.layout.dialog_sign_change);
        final EditText edit_user_set_sign = (EditText) window.findViewById(R.id.edit_user_set_sign);
        edit_user_set_sign.setText(user.getSign() == null ? "" : user.getSign() + "");
        TextView tv_user_ok_sign = (TextView) window.findViewById(R.id.tv_user_ok_sign);
        tv_user_ok_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sign = edit_user_set_sign.getText().toString().trim();
                // Unlike the nickname dialog, this one stays open on blank input and closes only
                // after a non-blank sign is sent.
                if (StringUtil.isBlank(sign)) {
                    showToast("不可提交空字符");
                } else {
                    new VoiceChatPriceTask(PersonEditActivity.this).saveSetting("sign", sign);
                    dialog.cancel();
                }
            }
        });
    }
}
