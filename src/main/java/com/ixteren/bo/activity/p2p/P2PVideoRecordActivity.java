/*
 * Runs a full-screen camera screen that records a video and returns it to the screen that started
 * it. The P2PCameraView does the capture and reports back through a listener. When a recording
 * succeeds, saveThumbnail reads the file's duration, saves a JPEG frame from about one second in,
 * and sets the activity result. The camera is resumed and paused together with the activity.
 */
package com.ixteren.bo.activity.p2p;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ixteren.bo.AppGlobals;
import com.ixteren.bo.R;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.view.cameralibrary.BitmapSaver;
import com.ixteren.bo.view.cameralibrary.CameraHelper;
import com.ixteren.bo.view.cameralibrary.P2PCameraView;

import java.io.FileOutputStream;

public class P2PVideoRecordActivity extends BaseActivity {

	private P2PCameraView cameraView;
	private TextView tipsView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_p2p_video_record);
		// Hides the status bar while the camera preview is on screen.
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
		tipsView = (TextView) findViewById(R.id.tv_tips);
		new CameraHelper(this)
			.attach(this);
		cameraView = (P2PCameraView) findViewById(R.id.cameraview);
		cameraView.setAutoFoucs(false);
		// Recorded files go under AppGlobals.videoDir, and the url later passed to onRecordSuccess
		// points into it.
		cameraView.setSaveVideoPath(AppGlobals.videoDir);
		cameraView.setCameraViewListener(new P2PCameraView.CameraViewListener() {
			
			@Override
			public void onQuit() {
				finish();
			}
			
			@Override
			public void onCaptureSuccess(Bitmap bitmap) {
				BitmapSaver.save(bitmap);
				Toast.makeText(P2PVideoRecordActivity.this, "获取到照片Bitmap:" + bitmap.getHeight(), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onRecordStart() {
				// The tips text is hidden while recording and shown again if the recording is
				// cancelled.
				tipsView.setVisibility(View.GONE);
			}

			@Override
			public void onRecordEnd() {}

			@Override
			public void onRecordCancel() {
				tipsView.setVisibility(View.VISIBLE);					
			}

			@Override
			public void onRecordSuccess(String url) {
				// The progress dialog is shown before the synchronous thumbnail work. Both result
				// paths then call finish.
				showProgressDialog(P2PVideoRecordActivity.this);
				Log.d("TAG", "url==========" + url);
				saveThumbnail(url);
			}
		});
	}
	
	/**
	 * mUri must be a local path that MediaMetadataRetriever can open. Any exception on the way,
	 * including a missing duration or frame, ends the activity with RESULT_CANCELED and no extras.
	 */
	private void saveThumbnail(String mUri) {
		try {
		MediaMetadataRetriever media = new MediaMetadataRetriever();
		media.setDataSource(mUri);
		String time = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
		
		// Duration metadata is in milliseconds, and integer division drops the remainder, so
		// "65432" gives 65 seconds.
		int seconds = Integer.valueOf(time)/1000;
		
		// The time is in microseconds, so 1000000 asks for the sync frame nearest the one-second
		// mark.
		Bitmap bitmap0 = media.getFrameAtTime(1000000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);// 取第1秒附近的关键帧作为缩略图
		// The file is named by the current time in milliseconds under AppGlobals.picDir.
		String path = AppGlobals.picDir + System.currentTimeMillis() + ".jpg";
		Log.d("TAG", "path=============" + path);
			FileOutputStream fos=new FileOutputStream(path);
			bitmap0.compress(Bitmap.CompressFormat.JPEG, 80, fos);
			fos.close();
			
			// The extras are added to the intent that launched this activity and sent back as the
			// result: "video" holds the path, "img" the thumbnail path and "seconds" the duration.
			Intent intent = getIntent();
			intent.putExtra("video", mUri);
			intent.putExtra("img", path);
			intent.putExtra("seconds", seconds);
			
			setResult(RESULT_OK, intent);
			finish();
			
		} catch (Exception e) {
			e.printStackTrace();
			setResult(RESULT_CANCELED);
			finish();
		}
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		cameraView.resumeCamera();
	}

	@Override
	protected void onPause() {
		super.onPause();
		cameraView.pauseCamera();
	}
	
}
