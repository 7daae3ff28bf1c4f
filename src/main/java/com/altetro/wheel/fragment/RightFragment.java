/*
 * Builds the settings side panel: it shows the installed version name, sends each settings row to
 * its screen, runs an update check on demand and confirms logout through a dialog. The new-version
 * badge is shown only if the shared Constant.isHasNewVersion flag was already true when the view
 * was inflated, so a flag set later does not show until the view is rebuilt. onResume and onPause
 * pair Umeng page start and end calls under one page name.
 */
package com.altetro.wheel.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altetro.wheel.common.Constant;
import com.altetro.wheel.fragment.base.BaseFragment;
import com.altetro.wheel.fragmentactivity.GuideActivity;
import com.altetro.wheel.fragmentactivity.LoginActivity;
import com.altetro.wheel.fragmentactivity.R;
import com.altetro.wheel.fragmentactivity.RightAboutUsActivity;
import com.altetro.wheel.fragmentactivity.RightSuggessActivity;
import com.altetro.wheel.service.update.CheckUpdate;
import com.altetro.wheel.utils.CommonUtil;
import com.altetro.wheel.view.CustomDialog;
import com.umeng.analytics.MobclickAgent;

public class RightFragment extends BaseFragment implements View.OnClickListener {

	private TextView tvMianze;
	private CheckUpdate checkUpdate;
	/**
	 * Page name reported to Umeng; the same string must reach both onPageStart and onPageEnd so
	 * the two calls pair up.
	 */
	private String mPageName = "RightFragment";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.fragment_right, null);
		
		// One CheckUpdate per inflated view, reused by every tap on the update row.
		checkUpdate = new CheckUpdate(getActivity(), null);

		((TextView) view.findViewById(R.id.tv_right_versionName)).setText(
				getString(R.string.rightFragment_Version, CommonUtil.getVersionName(getActivity())));
		tvMianze = (TextView) view.findViewById(R.id.tv_rightfragment_mianze);
		tvMianze.setOnClickListener(this);
		view.findViewById(R.id.tv_setting_about).setOnClickListener(this);
		view.findViewById(R.id.tv_setting_manual).setOnClickListener(this);
		view.findViewById(R.id.tv_setting_help).setOnClickListener(this);
		view.findViewById(R.id.layout_setting_update).setOnClickListener(this);
		view.findViewById(R.id.tv_setting_logout).setOnClickListener(this);

		tvMianze.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

		if (Constant.isHasNewVersion) {
			view.findViewById(R.id.iv_icon_update).setVisibility(View.VISIBLE);
		}

		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_setting_about:// 关于我们
			// About and the disclaimer link both open RightAboutUsActivity; only the value stored
			// under the "AboutUs" key, "AboutUs" or "MianZe", differs between them.
			startActivity(RightAboutUsActivity.class,"AboutUs","AboutUs");
			break;
		case R.id.tv_setting_manual:// 安装手册
			startActivity(GuideActivity.class, "manual", true);
			break;
		case R.id.tv_setting_help:// 帮助与反馈
			startActivity(new Intent(getActivity(),RightSuggessActivity.class));
			break;
		case R.id.layout_setting_update:// 检查更新
			checkUpdate.checkUpdate();
			break;
		case R.id.tv_setting_logout:
			// The dialog needs an attached activity, so a tap while the fragment is detached does
			// nothing.
			if (getActivity() != null) {
				new CustomDialog.Builder(context)
						.setTitle("确定注销?")
						.setMessage(null)
						.setPositiveButton("注销",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										startActivity(
												new Intent(getActivity(),
														LoginActivity.class));
										// Finishing the host activity after starting LoginActivity
										// removes the logged-in screen from the back stack.
										getActivity().finish();
									}
								})
						.setNegativeButton("取消", null).create().show();
			}
			break;
		case R.id.tv_rightfragment_mianze:
			startActivity(RightAboutUsActivity.class, "AboutUs", "MianZe");
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mPageName);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
	}
}
