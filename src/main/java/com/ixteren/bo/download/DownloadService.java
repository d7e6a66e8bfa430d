/*
 * Downloads an APK for an AdvertsModel while showing a progress notification, then opens the
 * platform package installer on the saved file. startDownload rejects duplicate ids and missing
 * links, builds a custom RemoteViews notification and passes control to loadIconAndDownload. That
 * method fetches the icon on a background thread, posts the notification on the main thread, and
 * only then calls downloadApk. The OkHttp file callback updates the shared notification as bytes
 * arrive. The Service lifecycle methods only delegate to the superclass, and all work runs through
 * the static methods and the Context passed in.
 */
package com.ixteren.bo.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.IBinder;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.ixteren.bo.AppGlobals;
import com.ixteren.bo.R;
import com.ixteren.bo.model.AdvertsModel;
import com.ixteren.bo.net.okhttp.OkHttpUtils;
import com.ixteren.bo.net.okhttp.callback.FileCallBack;
import com.ixteren.bo.util.LogUtil;
import com.ixteren.bo.util.PhotoUtils;
import com.squareup.okhttp.Request;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class DownloadService extends Service {

	/**
	 * This field and the manager below are shared by every call. startDownload sets them, and the
	 * icon and download callbacks read them, so startDownload must run first.
	 */
	private static Notification notification;
	private static NotificationManager notificationManager;
	/**
	 * Keys are model ids, which are also used as notification ids. An entry marks a download in
	 * progress and makes startDownload refuse the same id until the entry is removed on success or
	 * error.
	 */
	public static Map<Integer, Integer> downloadProgress = new HashMap<Integer, Integer>();

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	@Override
	public void onCreate() {
		super.onCreate();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	// 自定义DownloadService，启动此方法
	@SuppressWarnings("deprecation")
	public static void startDownload(final AdvertsModel model,
			final Context context) {

		// The model id serves as both the notification id and the downloadProgress key.
		final int notifyId = model.getId();
		
        if(downloadProgress.containsKey(notifyId)){
        	Toast.makeText(context, "您已添加了该下载", Toast.LENGTH_SHORT).show();
        	return;
        }
        
		if (model.getLinkUrl() == null) {
			Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
			return;
		}

		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		notification = new Notification();

		notification.tickerText = model.getAppName();

		notification.icon = R.drawable.logo;

		notification.contentView = new RemoteViews(context.getPackageName(),
				R.layout.layout_notification);

		// The bar runs from 0 to 100, so progress fractions can be shown directly as percentages.
		notification.contentView.setProgressBar(R.id.noti_progress_bar, 100, 0,
				false);

		notification.contentView.setTextViewText(R.id.noti_progress_textview,
				"0%");
		notification.contentView.setTextViewText(R.id.noti_textview,
				model.getAppName());

		loadIconAndDownload(model, notifyId, context);
	}

	private static void downloadApk(String url, final int notifyId,
			String fileName, final Context context) {

		Toast.makeText(context, "精彩应用正在下载", Toast.LENGTH_SHORT).show();

		// Saves the file into AppGlobals.otherApkDir under the given name. The caller appends the
		// current time to the app name, so repeat downloads get distinct files.
		OkHttpUtils.get().url(url).build()
				.execute(new FileCallBack(AppGlobals.otherApkDir, fileName) {
					int lastPercent = 0;

					@Override
					public void onResponse(Object response) {
						handleFile((File) response);
					}

					@Override
					public void onBefore(Request request) {
						super.onBefore(request);
					}

					@Override
					public void inProgress(float progress) {
						// Buckets progress into tenths so the notification is refreshed only when
						// the bucket rises. For example, 0.37 gives 3.7, which truncates to 3, so
						// there are at most about ten updates.
						int tmp = (int) (progress * 100 / 10);

						if (lastPercent < tmp) {
							lastPercent = tmp;
							notification.contentView.setProgressBar(
									R.id.noti_progress_bar, 100,
									(int) (progress * 100.0), false);
							// Rounds to two decimals: 0.256 becomes round(2560) / 100.0 = 25.6,
							// shown as 25.6%.
							notification.contentView.setTextViewText(
									R.id.noti_progress_textview,
									(Math.round(progress * 100 * 100) / 100.0)
											+ "%");

							notificationManager.notify(notifyId, notification);
						}
					}

					@Override
					public void onError(Request request, Exception e) {
						LogUtil.d("onError :" + e.getMessage());
						downloadProgress.remove(notifyId);
						notification.contentView.setProgressBar(
								R.id.noti_progress_bar, 100, 0, false);

						notification.contentView.setTextViewText(
								R.id.noti_progress_textview, "下载失败");
					}

					public void handleFile(File response) {

						LogUtil.d("onResponse :" + response.getAbsolutePath());

						// Removes the progress notification and frees the id before the install
						// screen is launched.
						notificationManager.cancel(notifyId);
						downloadProgress.remove(notifyId);

						Intent intent = new Intent();
						// Starting an activity from a Context that is not an Activity requires the
						// new-task flag.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.setAction(Intent.ACTION_VIEW);
						intent.setDataAndType(Uri.fromFile(response),
								"application/vnd.android.package-archive");
						context.startActivity(intent);
					}
				});
	}

	/** 后台下载图标并启动下载 */
	public static void loadIconAndDownload(final AdvertsModel model,
			final int notifyId, final Context context) {

		new AsyncTask<String, Void, Bitmap>() {

			@Override
			protected Bitmap doInBackground(String... params) {
				return loadIcon(params);
			}

			@Override
			protected void onPostExecute(Bitmap result) {
				showIcon(result);
			}

			// With no icon URL this returns null, and showIcon then uses the app logo instead.
			protected Bitmap loadIcon(String... params) {
				if (model.getIconUrl() != null) {
					return PhotoUtils.getBitmap(model.getIconUrl());
				} else {
					return null;
				}
			}

			protected void showIcon(Bitmap iconBitmap) {

				super.onPostExecute(iconBitmap);

				if (iconBitmap != null) {
					notification.contentView.setImageViewBitmap(
							R.id.noti_imageview, iconBitmap);
				} else {
					notification.contentView.setImageViewResource(
							R.id.noti_imageview, R.drawable.logo);
				}

				// The id is registered only here, on the main thread after the icon step and just
				// before the download starts.
				downloadProgress.put(notifyId, 0);

				notificationManager.notify(notifyId, notification);

				// 显示完通知栏，开始下载
				downloadApk(model.getLinkUrl(), notifyId,
						model.getAppName() + System.currentTimeMillis() + ".apk",
						context);

			}

		}.execute();
	}
}
