/*
 * Records microphone audio into a new AAC/MPEG-4 file while a dialog shows the elapsed seconds.
 * showVoiceDialog builds the dialog once; each later call resets the counter, shows the dialog and
 * starts a recording. Finishing stops the recorder, dismisses the dialog and passes the file path
 * to the listener; cancelling stops the recorder and deletes the file. stopRecord is the shared
 * teardown: it stops the ticking counter, releases the recorder and dismisses the dialog.
 * isRecording reports whether a recorder is held.
 */
package com.ixteren.bo.dialog.voicerecorder;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.ixteren.bo.AppGlobals;
import com.ixteren.bo.R;

import java.io.File;
import java.io.IOException;

/**
 * 录音弹窗：显示即开始录音，完成后把录音文件路径交给监听，取消则删除录音
 */
public class VoiceRecorderDialog {

    private Context context;
    private Dialog dialog;
    private TextView tv_record_time;
    private MediaRecorder recorder;
    private File voiceFile;
    /**
     * elapsedRealtime when recording began; the counter measures from this value.
     */
    private long startTime;
    private RecordeListener recordeListener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Ticks on the main looper once a second and shows whole seconds, e.g. 3700 ms elapsed shows
     * 3. It reschedules itself until stopRecord removes it.
     */
    private final Runnable timeTask = new Runnable() {
        @Override
        public void run() {
            tv_record_time.setText((SystemClock.elapsedRealtime() - startTime) / 1000 + "″");
            handler.postDelayed(this, 1000);
        }
    };

    public VoiceRecorderDialog(Context context) {
        this.context = context;
    }

    public interface RecordeListener {
        void completed(String path);
    }

    public void setRecordeListener(RecordeListener recordeListener) {
        this.recordeListener = recordeListener;
    }

    public void showVoiceDialog(boolean cancelable) {
        // The view, listeners and dialog are built only on the first call and reused afterwards;
        // cancelability is updated on every call.
        if (dialog == null) {
            View view = View.inflate(context, R.layout.dialog_voice_recorder, null);
            tv_record_time = (TextView) view.findViewById(R.id.tv_record_time);
            view.findViewById(R.id.btn_record_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
            view.findViewById(R.id.btn_record_finish).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The recorder is stopped before the path is handed on, so the file is
                    // finished when the listener gets it.
                    stopRecord();
                    if (recordeListener != null) {
                        recordeListener.completed(voiceFile.getAbsolutePath());
                    }
                }
            });
            dialog = new Dialog(context, R.style.DialogStyle);
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(false);
            // Runs for the cancel button, and for back when cancelable, but not for a plain
            // dismiss, so a finished recording is kept.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface d) {
                    stopRecord();
                    voiceFile.delete();
                }
            });
        }
        dialog.setCancelable(cancelable);
        tv_record_time.setText("0″");
        dialog.show();
        startRecord();
    }

    private void startRecord() {
        File dir = new File(AppGlobals.voiceDir);
        dir.mkdirs();
        // The current wall-clock milliseconds in the name give each recording its own file.
        voiceFile = new File(dir, "voice_" + System.currentTimeMillis() + ".m4a");
        recorder = new MediaRecorder();
        // Source, format, encoder and output file are set in the order MediaRecorder requires
        // before prepare.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOutputFile(voiceFile.getAbsolutePath());
        try {
            recorder.prepare();
            recorder.start();
        } catch (IOException e) {
            e.printStackTrace();
            // On failure the recorder is released and the dialog dismissed, and the counter is
            // never started.
            stopRecord();
            return;
        }
        startTime = SystemClock.elapsedRealtime();
        handler.post(timeTask);
    }

    public boolean isRecording() {
        return recorder != null;
    }

    public void stopRecord() {
        // The pending tick is removed first, so the label stops changing even when no recorder is
        // held.
        handler.removeCallbacks(timeTask);
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // 录音过短时 stop 会抛出异常
                e.printStackTrace();
            }
            // Release and clearing happen whether or not stop threw, so isRecording turns false.
            recorder.release();
            recorder = null;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
