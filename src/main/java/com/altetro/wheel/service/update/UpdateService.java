/*
 * Downloads a new APK in the background, shows its progress in a single notification and, when the
 * file checks out, opens the system installer. onStartCommand reads a NotificationInfo from the
 * "data" extra, posts notification id 0, empties the download directory and starts an afinal
 * download. The downloadApk callback then drives every later notification update. A finished file
 * is accepted only if it belongs to this package and carries the installed app's signatures.
 * Success and failure both reset Constant.isDownloading, so CheckUpdate can start another
 * download.
 */
package com.altetro.wheel.service.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;

import com.altetro.wheel.application.AppConfig;
import com.altetro.wheel.common.Constant;
import com.altetro.wheel.fragmentactivity.MainActivity;
import com.altetro.wheel.fragmentactivity.R;
import com.altetro.wheel.utils.FileUtils;
import com.altetro.wheel.utils.LogUtil;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;
import net.tsz.afinal.http.HttpHandler;

public class UpdateService extends Service {
	
	private NotificationManager mNotificationManager = null;
	private Notification mNotification = null;
	private Intent mIntent = null;
	private PendingIntent mPendingIntent = null;

	private String mApkUrl;
	private String mVersion;
	private HttpHandler<File> downLoadHandler;
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The intent must carry a NotificationInfo under "data", as CheckUpdate sends it. Without
		// one, info is null and the next line throws.
		NotificationInfo info = (NotificationInfo) intent
				.getSerializableExtra("data");
		mApkUrl = info.getApkUrl();
		mVersion = info.getVersion();

		mNotificationManager = (NotificationManager) this
				.getSystemService(NOTIFICATION_SERVICE);
		mNotification = new Notification();
		mIntent = new Intent(this, MainActivity.class);
		// Until the download completes, tapping the notification opens MainActivity.
		mPendingIntent = PendingIntent.getActivity(this, 0, mIntent, 0);
		mNotification.icon = info.getIconId();
		mNotification.tickerText = "开始下载";
		mNotification.flags |= Notification.FLAG_AUTO_CANCEL; // 点击后自动清除通知
		mNotification.setLatestEventInfo(UpdateService.this, "有新版本", "0%",
				mPendingIntent);
		// Id 0 is reused for every update below, so progress, failure and completion all replace
		// this one entry.
		mNotificationManager.notify(0, mNotification);

		if (FileUtils.isSDCardExist()) {
			// Deletes earlier downloads in the directory before the new file is written.
			cleanUpdateFile();
			FinalHttp finalHttp = new FinalHttp();
			FileUtils.createSDCardDir(AppConfig.DEFALT_APK_DOWNLOAD_DIR);
			// The file name joins the app_name_eng string, the version and ".apk" inside
			// DEFALT_APK_DOWNLOAD_DIR. A name of App with version 2.1 gives App2.1.apk.
			String target = FileUtils.getSDCardPath()
					+ AppConfig.DEFALT_APK_DOWNLOAD_DIR
					+ getString(R.string.app_name_eng) + mVersion + ".apk";
			downLoadHandler = finalHttp.download(mApkUrl, new AjaxParams(),
					target, true, downloadApk);
		} else {
			// With no SD card the failure path runs at once, which shows the failure text and
			// stops the service.
			downloadApk.onFailure(new Exception("no SD card"), 0, null);
		}
		// START_NOT_STICKY keeps the system from recreating the service with a null intent after
		// killing it.
		return START_NOT_STICKY;
	}

	private void cleanUpdateFile() {
		File file = new File(Environment.getExternalStorageDirectory()
				+ AppConfig.DEFALT_APK_DOWNLOAD_DIR);
		FileUtils.deleteAllFiles(file);
	}

	/**
	 * True only when the archive parses, names this same package and has a signature set equal to
	 * the installed app's. Comparing sets makes the order of signatures irrelevant, and any lookup
	 * failure counts as a mismatch.
	 */
	private boolean hasSameSignature(File apk) {
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(),
				PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null
				|| archive.signatures.length == 0
				|| !getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(getPackageName(),
					PackageManager.GET_SIGNATURES);
			if (installed.signatures == null) {
				return false;
			}
			return new HashSet<Signature>(Arrays.asList(installed.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	AjaxCallBack<File> downloadApk = new AjaxCallBack<File>() {
		@Override
		public void onSuccess(File t) {
			// A missing or differently signed file is deleted and reported as a failed download
			// instead of being offered for install.
			if (t == null || !hasSameSignature(t)) {
				if (t != null) {
					t.delete();
				}
				mNotification.setLatestEventInfo(UpdateService.this, "下载失败",
						"请重试下载。", mPendingIntent);
				mNotificationManager.notify(0, mNotification);
				Constant.isDownloading = false;
				return;
			}
			// 下载完成，打开安装界面
			Uri uri = Uri.fromFile(t);
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addCategory("android.intent.category.DEFAULT");
			intent.setDataAndType(uri, "application/vnd.android.package-archive");
			// FLAG_ACTIVITY_NEW_TASK is required to start an activity from the application
			// context.
			getApplicationContext().startActivity(intent);

			// The notification is repointed at the installer intent, so tapping it later reopens
			// the install screen.
			mPendingIntent = PendingIntent.getActivity(UpdateService.this, 0,
					intent, 0);

			mNotification.defaults = Notification.DEFAULT_SOUND; // 设置为默认的声音
			mNotification.setLatestEventInfo(UpdateService.this, "下载完成",
					"下载完成点击安装", mPendingIntent);
			mNotificationManager.notify(0, mNotification);
			Constant.isDownloading = false;
			stopSelf();
		}

		@Override
		public void onLoading(long count, long current) {
			// Percent done: a count of 2,000,000 with current at 500,000 bytes gives 25.
			// Multiplying before dividing keeps the integer result from dropping to 0.
			int prosess = (int) (current * 100 / count);
			mNotification.setLatestEventInfo(UpdateService.this, "正在下载",
					prosess + "%", mPendingIntent);
			mNotificationManager.notify(0, mNotification);
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			t.printStackTrace();
			mNotification.setLatestEventInfo(UpdateService.this, "下载失败",
					"请重试下载。", mPendingIntent);
			mNotificationManager.notify(0, mNotification);
			Constant.isDownloading = false;
			stopSelf();
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		LogUtil.i("here");
		return null;
	}

	private void clearNotification() {
		// 删除之前定义的通知
		NotificationManager notificationManager = (NotificationManager) this
				.getSystemService(NOTIFICATION_SERVICE);
		notificationManager.cancel(0);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		stopSelf();
	}
}
