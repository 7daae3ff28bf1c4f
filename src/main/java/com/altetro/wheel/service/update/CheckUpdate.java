/*
 * Checks a remote endpoint for the latest version and, when it is newer than the installed one,
 * walks the user through dialogs that end in starting UpdateService. checkUpdate records a start
 * time and issues an asynchronous GET. The getServerVersion callback parses the reply, compares
 * versions, and then either signals the optional Handler or shows the update dialog. The buttons
 * of that dialog, and of a second dialog that warns about non-Wi-Fi networks, route back to
 * onClick, which hands the stored APK URL and version to startDownload. Each signal to the Handler
 * is an empty message with code 0.
 */
package com.altetro.wheel.service.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import com.altetro.wheel.bean.UpdateInfo;
import com.altetro.wheel.common.Constant;
import com.altetro.wheel.fragmentactivity.R;
import com.altetro.wheel.utils.CommonUtil;
import com.altetro.wheel.utils.HttpUtil;
import com.altetro.wheel.utils.JsonUtil;
import com.altetro.wheel.view.CustomDialog;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class CheckUpdate implements DialogInterface.OnClickListener {
	private Context mContext;
	/**
	 * Optional. When null, offline and up-to-date results are shown as toasts instead, and the
	 * other outcomes send nothing.
	 */
	private Handler mHandler;

	/**
	 * Filled from the server reply in onSuccess and read by startDownload, so a download only
	 * carries these values after a successful check.
	 */
	protected String mApkUrl;
	protected String mVersion;

	/**
	 * Both dialogs are built on first use and reused afterwards, so their text is fixed by the
	 * call that first creates them.
	 */
	private Dialog dialog;
	private Dialog tipDialog;

	// 等待时间，2秒
	private static final long WAITTIME = 2 * 1000;
	// 记录开始时间
	private long mStartTime;

	public CheckUpdate(Context context, Handler handler) {
		this.mContext = context;
		this.mHandler = handler;
	}

	public void checkUpdate() {
		// Start time for getDTime, which lets the result messages be held back until at least
		// WAITTIME has passed since the check began.
		mStartTime = System.currentTimeMillis();
		if (HttpUtil.isNetworkConnected(mContext)) {
			FinalHttp finalHttp = new FinalHttp();
			finalHttp.configTimeout(4000);
			finalHttp.get("http://203.0.113.10/DataInterface/GetVersionInfo",
					getServerVersion);
		} else {
			if (mHandler != null) {
				// Offline, no request time has been spent, so the Handler hears back after the
				// full WAITTIME.
				mHandler.sendEmptyMessageDelayed(0, WAITTIME);
			} else {
				CommonUtil.showToast(mContext, "请先连接网络，再检查更新");
			}
		}
	}

	/**
	 * 获取 从开始检查更新 到 现在 消耗的时间
	 * 
	 * @return 单位 ms
	 */
	private long getDTime() {
		long currentTime = System.currentTimeMillis();
		return currentTime - mStartTime;// 时间差
	}

	/**
	 * 获取服务器版本信息的回调
	 */
	AjaxCallBack<String> getServerVersion = new AjaxCallBack<String>() {

		@Override
		public void onSuccess(String t) {
			if (t != null) {
				try {
					UpdateInfo updateInfo = JsonUtil
							.getJsonObject(t, UpdateInfo.class);
					if (updateInfo != null) {
						mApkUrl = updateInfo.getApkUrl();
						mVersion = updateInfo.getVersion();
						// Versions are compared as integers from CommonUtil.version2Int. An equal
						// or higher local version counts as up to date, so only a strictly higher
						// server version opens the dialog.
						if (CommonUtil.version2Int(CommonUtil
								.getVersionName(mContext)) >= CommonUtil
								.version2Int(updateInfo.getVersion())) {
							if (mHandler != null) {
								// The delay tops the elapsed time up to WAITTIME: a reply after
								// 500 ms waits 1500 ms more, while one after 3000 ms waits only 10
								// ms.
								mHandler.sendEmptyMessageDelayed(0,
										WAITTIME > getDTime() ? (WAITTIME - getDTime())
												: 10);
							} else {
								Toast.makeText(mContext, "已是最新版本，无需更新",
										Toast.LENGTH_SHORT).show();
							}
						} else {
							// Recorded in a shared global so that code outside this check can see
							// that a newer version exists.
							Constant.isHasNewVersion = true;
							// The server's title goes in as the dialog title (the version
							// parameter), and its description goes in as the body.
							showUpdateDialog(updateInfo.getDescription(),
									updateInfo.getTitle());
						}
					} else {
						if (mHandler != null) {
							// A reply that parses to null is signalled at once, without the
							// WAITTIME top-up used on the other paths.
							mHandler.sendEmptyMessage(0);
						}
					}
				} catch (Exception e) {
					// Any parse or comparison exception falls back to the same delayed signal as
					// an up-to-date result, so a caller with a Handler still proceeds.
					e.printStackTrace();
					if (mHandler != null) {
						mHandler.sendEmptyMessageDelayed(0,
								WAITTIME > getDTime() ? (WAITTIME - getDTime())
										: 10);
					}
				}
			} else {
				if (mHandler != null) {
					mHandler.sendEmptyMessageDelayed(0,
							WAITTIME > getDTime() ? (WAITTIME - getDTime())
									: 10);
				}
			}
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			if (mHandler != null) {
				mHandler.sendEmptyMessageDelayed(0,
						WAITTIME > getDTime() ? (WAITTIME - getDTime()) : 10);
			}
		}
	};

	private void showUpdateDialog(String message, String version) {

		// An existing dialog is only re-shown and keeps the message and title it was built with.
		if (dialog != null) {
			if (!dialog.isShowing()) {
				dialog.show();
			}
		} else {
			CustomDialog.Builder builder;
			builder = new CustomDialog.Builder(mContext);
			// Download and cancel both go to this class's onClick, which tells them apart by the
			// button code. Cancelling the dialog signals the Handler directly.
			builder.setTitle(version)
					.setMessage(message)
					.setOnCancelListener(new DialogInterface.OnCancelListener() {

						@Override
						public void onCancel(DialogInterface dialog) {
							dialog.dismiss();
							if (mHandler != null) {
								mHandler.sendEmptyMessage(0);
							}
						}
					})
					.setPositiveButton("下载", CheckUpdate.this)
					.setNegativeButton("取消", CheckUpdate.this);
			dialog = builder.create();
			dialog.show();
		}

	}

	/**
	 * 提示用户当前使用移动网络，建议切换到wifi后再下载
	 */
	private void showTipDialog() {
		if (tipDialog != null) {
			if (!tipDialog.isShowing()) {
				tipDialog.show();
			}
		} else {
			CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
			// The Wi-Fi settings button goes to TipDialogClick. Continue (neutral) and cancel
			// (negative) go to onClick, where the neutral code starts the download despite the
			// mobile network.
			builder.setTitle("温馨提示")
					.setMessage("您使用的2G/3G网络，建议您切换到wifi,下载安装包")
					.setOnCancelListener(new DialogInterface.OnCancelListener() {

						@Override
						public void onCancel(DialogInterface dialog) {
							dialog.dismiss();
							if (mHandler != null) {
								mHandler.sendEmptyMessage(0);
							}
						}
					})
					.setPositiveButton("开启wifi", new TipDialogClick())
					.setNeutralButton("继续下载", CheckUpdate.this)
					.setNegativeButton("取消", CheckUpdate.this);
			tipDialog = builder.create();
			tipDialog.show();
		}
	}

	class TipDialogClick implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// 确定，开启wifi设置
			if (which == DialogInterface.BUTTON_POSITIVE) {
				// mContext must be an Activity here, or the cast throws ClassCastException.
				// Request code 1 comes back to that Activity's onActivityResult, and no Handler
				// message is sent on this path.
				Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
				((Activity) mContext).startActivityForResult(intent, 1);
			}
			// 取消，通知handler
			if (which == DialogInterface.BUTTON_NEGATIVE) {
				if (mHandler != null) {
					mHandler.sendEmptyMessage(0);
				}
			}
		}
	}

	/**
	 * Shared by both dialogs. Positive only comes from the update dialog, because the tip dialog's
	 * positive button has its own listener. Neutral only comes from the tip dialog, and negative
	 * can come from either.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 下载
		if (which == DialogInterface.BUTTON_POSITIVE) {
			// 再判断是不是wifi
			if (!HttpUtil.isWifiConnected(mContext)) {
				// On a non-Wi-Fi connection the update dialog stays open and the tip dialog is
				// shown on top, so the download waits for a second choice.
				showTipDialog();
			} else {
				startDownload(dialog);
			}
		} else if (which == DialogInterface.BUTTON_NEGATIVE) {
			dialog.dismiss();
			if (mHandler != null) {
				mHandler.sendEmptyMessage(0);
			}
		} else if (which == DialogInterface.BUTTON_NEUTRAL) {
			// 继续下载
			startDownload(dialog);
		}
	}

	/**
	 * 启动下载服务
	 * 
	 * @param dialog
	 */
	private void startDownload(DialogInterface dialog) {
		// Constant.isDownloading blocks a second service start while a download runs. When the
		// flag is set, the tap does nothing: the dialog stays open and the Handler gets no signal.
		// UpdateService clears the flag when its download ends.
		if (!Constant.isDownloading) {
			Intent updateIntent = new Intent(mContext, UpdateService.class);
			NotificationInfo info = new NotificationInfo();
			info.setApkUrl(mApkUrl);
			info.setVersion(mVersion);
			info.setIconId(R.drawable.app_icon_shortcut);
			updateIntent.putExtra("data", info);
			mContext.startService(updateIntent);
			Toast.makeText(mContext, "下载中，请查看通知栏", Toast.LENGTH_SHORT)
					.show();
			// Only the dialog whose button was pressed is dismissed. After continuing from the tip
			// dialog, the update dialog is left as it was.
			dialog.dismiss();
			if (mHandler != null) {
				mHandler.sendEmptyMessage(0);
			}
			Constant.isDownloading = true;
		}
	}
}
