/*
 * Builds a full-screen camera preview with a round record button and a close button, all created
 * in code. A tap on the button takes a still picture. Holding it for 500 ms starts a MediaRecorder
 * video, which ends on release or at the maximum duration and is discarded when shorter than one
 * second. The camera opens only once the surface exists and resumeCamera has been called, and
 * pauseCamera or destruction of the surface releases it. Results go to a CameraViewListener, whose
 * paired methods are called one right after the other for the same event.
 */
package com.ixteren.bo.view.cameralibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;

/**
 * 相机预览 + 拍照/录像：点按拍照，长按录像，松开结束；录像太短则取消
 */
public class P2PCameraView extends FrameLayout implements SurfaceHolder.Callback {
    private static final long LONG_PRESS_MS = 500;
    private static final long MIN_RECORD_MS = 1000;

    /** 界面回调，两组名字各对应同一事件 */
    public abstract static class CameraViewListener {
        public void onRecordStart() {}
        public void onHideTips() {}
        public void onRecordEnd() {}
        public void onRecordStop() {}
        public void onRecordCancel() {}
        public void onShowTips() {}
        public void onRecordSuccess(String url) {}
        public void onVideoRecorded(String url) {}
        public void onCaptureSuccess(Bitmap bitmap) {}
        public void onPictureTaken(Bitmap bitmap) {}
        public void onQuit() {}
        public void onClose() {}
    }

    private final SurfaceHolder holder;
    private CameraViewListener listener;
    private Camera camera;
    private MediaRecorder recorder;
    private File videoFile;
    private long recordStartTime;
    private boolean surfaceReady;
    private boolean resumed;
    /**
     * Read only when the camera opens. When true, continuous-video focus is chosen if the device
     * offers it.
     */
    private boolean autoFocus = true;
    /**
     * The directory for recordings. startRecord creates it and names each file after the current
     * time in milliseconds.
     */
    private String saveVideoPath;
    /**
     * Passed to MediaRecorder in milliseconds. Reaching it ends the recording as a release of the
     * button would.
     */
    private int maxDuration = 10000;
    /**
     * Set once the delayed record task has run, so the following release does not also take a
     * picture, even when recording failed to start.
     */
    private boolean longPressHandled;
    /**
     * Blocks a second takePicture until the picture callback or releaseCamera clears it.
     */
    private boolean capturing;

    /**
     * Posted on touch-down and removed on release or pause, so it runs only for a press held 500
     * ms.
     */
    private final Runnable startRecordTask = new Runnable() {
        @Override
        public void run() {
            longPressHandled = true;
            startRecord();
        }
    };

    public P2PCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        SurfaceView surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        holder = surfaceView.getHolder();
        holder.addCallback(this);

        // The button is 72 dp in pixels, its ring is a tenth of that and the close button is half.
        // At density 2 this gives a 144 px button with a 14 px ring.
        int size = (int) (72 * getResources().getDisplayMetrics().density);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.WHITE);
        circle.setStroke(size / 10, Color.LTGRAY);
        View recordButton = new View(context);
        recordButton.setBackground(circle);
        LayoutParams recordParams = new LayoutParams(size, size, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        recordParams.bottomMargin = size / 2;
        addView(recordButton, recordParams);
        recordButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true for every event keeps the whole gesture on this button, so the up
                // or cancel event arrives here.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        longPressHandled = false;
                        postDelayed(startRecordTask, LONG_PRESS_MS);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // Removing the pending task is what turns a short press into a tap.
                        removeCallbacks(startRecordTask);
                        // A running recorder is finished on up and on cancel alike. A picture is
                        // taken only on a real up after a press too short to start recording.
                        if (recorder != null) {
                            finishRecord();
                        } else if (!longPressHandled && event.getAction() == MotionEvent.ACTION_UP) {
                            takePicture();
                        }
                        break;
                }
                return true;
            }
        });

        ImageView closeButton = new ImageView(context);
        closeButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        addView(closeButton, new LayoutParams(size / 2, size / 2, Gravity.TOP | Gravity.LEFT));
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both quit callbacks fire, but the camera stays open until pauseCamera is called.
                if (listener != null) {
                    listener.onQuit();
                    listener.onClose();
                }
            }
        });
    }

    public void setCameraViewListener(CameraViewListener listener) {
        this.listener = listener;
    }

    public void setAutoFoucs(boolean autoFocus) {
        this.autoFocus = autoFocus;
    }

    public void setSaveVideoPath(String saveVideoPath) {
        this.saveVideoPath = saveVideoPath;
    }

    /** 最长录像时间，毫秒 */
    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    /**
     * Pairs with surfaceCreated: whichever of the two happens last opens the camera.
     */
    public void resumeCamera() {
        resumed = true;
        if (surfaceReady) {
            openCamera();
        }
    }

    /**
     * A recording in progress is cancelled before the camera is released, because releaseRecorder
     * relocks the camera and needs it to be non-null.
     */
    public void pauseCamera() {
        resumed = false;
        removeCallbacks(startRecordTask);
        if (recorder != null) {
            cancelRecord();
        }
        releaseCamera();
    }

    private void openCamera() {
        // Guards against opening twice when both resumeCamera and surfaceCreated reach here.
        if (camera != null) {
            return;
        }
        camera = Camera.open();
        // Rotates the preview 90 degrees for portrait, and startRecord writes the same 90 into the
        // video as its orientation hint.
        camera.setDisplayOrientation(90);
        Camera.Parameters parameters = camera.getParameters();
        if (autoFocus && parameters.getSupportedFocusModes() != null
                && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            camera.setParameters(parameters);
        }
        // If the preview cannot attach to the surface, the camera is released again, so taps and
        // holds do nothing until the next open.
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            releaseCamera();
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
            capturing = false;
        }
    }

    private void takePicture() {
        if (camera == null || capturing) {
            return;
        }
        // capturing is set before the call and cleared in the callback. The preview is restarted
        // there because taking a picture stops it.
        capturing = true;
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera cam) {
                capturing = false;
                cam.startPreview();
                // When data is null or cannot be decoded, no callback is made at all.
                Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
                if (bitmap != null && listener != null) {
                    listener.onCaptureSuccess(bitmap);
                    listener.onPictureTaken(bitmap);
                }
            }
        });
    }

    private void startRecord() {
        if (camera == null) {
            return;
        }
        File dir = new File(saveVideoPath);
        dir.mkdirs();
        videoFile = new File(dir, System.currentTimeMillis() + ".mp4");
        // The camera must be unlocked for MediaRecorder to use it, and releaseRecorder locks it
        // again.
        camera.unlock();
        recorder = new MediaRecorder();
        recorder.setCamera(camera);
        // MediaRecorder requires sources before the output format, and the format before encoders,
        // size and output. This sequence keeps that order.
        recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setVideoSize(640, 480);
        // 2 * 1024 * 1024 is 2,097,152 bits per second for 640x480 H.264.
        recorder.setVideoEncodingBitRate(2 * 1024 * 1024);
        recorder.setOrientationHint(90);
        recorder.setMaxDuration(maxDuration);
        recorder.setOutputFile(videoFile.getAbsolutePath());
        recorder.setPreviewDisplay(holder.getSurface());
        // Reaching the maximum duration finishes the recording and keeps it if it passed one
        // second. The later release then finds no recorder and does nothing.
        recorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
            @Override
            public void onInfo(MediaRecorder mr, int what, int extra) {
                if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                    finishRecord();
                }
            }
        });
        try {
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            cancelRecord();
            return;
        }
        // The start time is taken only after start succeeded, and finishRecord measures the
        // one-second minimum from it.
        recordStartTime = SystemClock.elapsedRealtime();
        if (listener != null) {
            listener.onRecordStart();
            listener.onHideTips();
        }
    }

    private void finishRecord() {
        // For example, a release 800 ms after start gives 800 < 1000, so the file is deleted and a
        // cancel is reported. A throwing stop, which MediaRecorder raises when it received no
        // valid data, is treated the same way.
        boolean tooShort = SystemClock.elapsedRealtime() - recordStartTime < MIN_RECORD_MS;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            tooShort = true;
        }
        // The recorder is released and the camera relocked before any listener callback runs.
        releaseRecorder();
        if (listener == null) {
            return;
        }
        listener.onRecordEnd();
        listener.onRecordStop();
        if (tooShort) {
            videoFile.delete();
            listener.onRecordCancel();
            listener.onShowTips();
        } else {
            listener.onRecordSuccess(videoFile.getAbsolutePath());
            listener.onVideoRecorded(videoFile.getAbsolutePath());
        }
    }

    /**
     * Used both for a failed start and for a pause during recording. The partial file is deleted
     * in both cases.
     */
    private void cancelRecord() {
        releaseRecorder();
        videoFile.delete();
        if (listener != null) {
            listener.onRecordCancel();
            listener.onShowTips();
        }
    }

    /**
     * reset and then release free the recorder. lock gives the camera back to this view for
     * preview and pictures.
     */
    private void releaseRecorder() {
        recorder.reset();
        recorder.release();
        recorder = null;
        camera.lock();
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        surfaceReady = true;
        if (resumed) {
            openCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // pauseCamera clears resumed, so the earlier value is put back. When the surface returns,
        // surfaceCreated then reopens the camera if the host had resumed it.
        surfaceReady = false;
        boolean wasResumed = resumed;
        pauseCamera();
        resumed = wasResumed;
    }
}
