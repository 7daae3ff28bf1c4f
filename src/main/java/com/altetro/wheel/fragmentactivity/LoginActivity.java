/*
 * Login screen. The user types an account and password, or picks a cached account from a drop-down
 * popup. Login posts the credentials, and on success requests the car list using the returned NID.
 * With at most one car, that car is stored as encrypted JSON and MainActivity opens; otherwise the
 * list goes to ChooseCarActivity. userInfo is set by the login callback and read by the car-list
 * callback, so the second request must follow a successful login. The popup and its list view are
 * built once by initPopupWindow.
 */
package com.altetro.wheel.fragmentactivity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.altetro.wheel.R;
import com.altetro.wheel.adapter.BasedAdapter;
import com.altetro.wheel.application.AppConfig;
import com.altetro.wheel.application.BaseActivity;
import com.altetro.wheel.application.BaseAjaxCallBack;
import com.altetro.wheel.application.BaseTextWatcher;
import com.altetro.wheel.bean.CarInfo;
import com.altetro.wheel.bean.UserInfo;
import com.altetro.wheel.common.Constant;
import com.altetro.wheel.common.DataValidationHelper;
import com.altetro.wheel.greendao.UserAccountCache;
import com.altetro.wheel.greendao.UserAccountCacheUtils;
import com.altetro.wheel.utils.CommonUtil;
import com.altetro.wheel.utils.DisplayUtil;
import com.altetro.wheel.utils.EncryptorUtil;
import com.altetro.wheel.utils.HttpUtil;
import com.altetro.wheel.utils.JsonUtil;
import com.altetro.wheel.utils.LogUtil;
import com.altetro.wheel.utils.SharedPreferenceUtil;
import com.altetro.wheel.view.DeleteEditText;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

@SuppressLint("ClickableViewAccessibility")
public class LoginActivity extends BaseActivity implements View.OnClickListener,
		View.OnTouchListener, AdapterView.OnItemClickListener {
	/**
	 * Filled by ButterKnife.inject and null before it runs.
	 */
	@InjectView(R.id.login_account)
	DeleteEditText etAccount;
	@InjectView(R.id.login_pwd)
	DeleteEditText etPwd;
	@InjectView(R.id.sl_center)
	ScrollView slSenter;
	/**
	 * 输入框'账号'的向下箭头
	 */
	@InjectView(R.id.login_showAccount)
	ImageView ivShowAccount;
	/**
	 * 输入框与显示历史账号的PopupWindow间的分割线
	 */
	@InjectView(R.id.login_line)
	ImageView ivLine;
	@InjectView(R.id.rdoBtn_login_isRemPwd)
	CheckBox chkIsRemPwd;
	private Context context;
	/**
	 * Set by LoadLogin.onSuccess; GetUserCarList reads its NID.
	 */
	private UserInfo userInfo;
	/**
	 * 显示所有历史账号的PopuWindow
	 */
	PopupWindow pop;
	/**
	 * Created together with pop in initPopupWindow; they stay null until the cache has at least
	 * one account.
	 */
	ListView mLvAccount;
	AccountAdapter mAccountAdapter;

	@Override
	protected void initView() {
		super.initView();
		try {
			setView(R.layout.activity_login);
			// Must run before any @InjectView field below is used.
			ButterKnife.inject(this);
			// Used by the cache lookups and the callbacks; it is assigned before initData runs.
			context = this;
			hideActionBar();
			applyKitKatTranslucency();
			findViewById(R.id.login_login).setOnClickListener(this);
			findViewById(R.id.login_tv_forget).setOnClickListener(this);
			findViewById(R.id.login_tv_regist).setOnClickListener(this);

			etAccount.addTextChangedListeners(new AccountTextWatcher());
			etAccount.setOnTouchListener(this);
			etPwd.setOnTouchListener(this);
			initData();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void applyKitKatTranslucency() {
		// 透明状态栏
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			this.setTranslucentStatus(true);
			// 创建状态栏的管理实例
			SystemBarTintManager mTintManager = new SystemBarTintManager(this);
			// 激活状态栏设置
			mTintManager.setStatusBarTintEnabled(true);
			// 设置一个颜色给系统栏
			mTintManager.setStatusBarTintResource(R.color.login_bg_color);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Scrolls after 300 ms instead of at once, to two thirds of the scroll view's height
		// (height 900 gives y = 600). Returning false lets the touch still reach the edit text.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				slSenter.scrollTo(0, slSenter.getHeight() * 2 / 3);
			}
		}, 300);
		return false;
	}

	@Override
	protected void initData() {
		try {
			// Opening the login screen clears the logged-in flag.
			SharedPreferenceUtil.setBoolean(this, Constant.ISLOGIN, false);
			String account = SharedPreferenceUtil.getString(context,
					Constant.USERACCOUNT, "");
			SharedPreferenceUtil.getString2decrypt(context,
					Constant.USERPWD, "");
			etAccount.setText(account);
			List<UserAccountCache> accounts = UserAccountCacheUtils.getInstance(
					context).getCache();
			// The arrow is shown and the popup built only when the cache holds at least one
			// account.
			if (accounts != null && accounts.size() > 0) {
				ivShowAccount.setVisibility(View.VISIBLE);
				initPopupWindow(accounts);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Reloads the account text and popup when the activity is reused with a new intent.
		initData();
	}

	/**
	 * 点击事件
	 */
	@Override
	@OnClick(R.id.login_showAccount)
	public void onClick(View v) {
		// One handler serves the arrow, which is bound through ButterKnife, and the three views
		// given this listener in initView.
		switch (v.getId()) {
		case R.id.login_showAccount:
			// Opens the popup under the divider line and flips the arrow up; the popup's dismiss
			// listener flips it back down.
			pop.showAsDropDown(ivLine);
			ivShowAccount.setImageResource(R.drawable.common_icon_arrow_up);
			break;
		case R.id.login_login:
			// The request goes out only when validation passes; both values are trimmed.
			if (DataValidationHelper.isLoginOk(this, etAccount, etPwd)) {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("loginName", etAccount.getText().toString().trim());
				params.put("loginPassword", etPwd.getText().toString().trim());
				HttpUtil.post("http://203.0.113.10/DataInterface/AppLogin", params, new LoadLogin());
			}
			break;
		case R.id.login_tv_forget:
			// The forgot-password path reuses RegisterActivity with ISRESETPWD set to true.
			CommonUtil.startActivity(context, RegisterActivity.class,
					Constant.ISRESETPWD, true);
			break;
		case R.id.login_tv_regist:
			CommonUtil.startActivity(context, RegisterActivity.class);
			break;
		default:
			break;
		}
	}

	/**
	 * 返回到本界面时刷新历史账号集合
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		if (UserAccountCacheUtils.getInstance(context).getCache() != null) {
			List<UserAccountCache> accounts = UserAccountCacheUtils.getInstance(
					context).getCache();
			if (accounts != null && accounts.size() > 0) {
				ivShowAccount.setVisibility(View.VISIBLE);
				initPopupWindow(accounts);
			}
			// initPopupWindow does nothing once pop exists, so the fresh cache list has to be
			// bound through a new adapter here.
			mAccountAdapter = new AccountAdapter(context, accounts);
			mLvAccount.setAdapter(mAccountAdapter);
			// Fills the account with the last cache entry, e.g. index 2 of three entries, and
			// clears the password.
			String acounts = accounts.get(accounts.size() - 1).getAccount();
			etAccount.setText(acounts);
			etPwd.setText("");
		}
	}

	/**
	 * 初始化显示所有历史账号的PopuWindow
	 * 
	 * @param accounts
	 */
	void initPopupWindow(final List<UserAccountCache> accounts) {
		// The guard builds the popup only once; later calls leave it untouched.
		if (pop == null) {
			mLvAccount = new ListView(this);
			mAccountAdapter = new AccountAdapter(context, accounts);
			mLvAccount.setAdapter(mAccountAdapter);
			mLvAccount.setOnItemClickListener(this);
			mLvAccount.setDivider(getResources().getDrawable(R.color.white));
			mLvAccount.setDividerHeight(2);
			mLvAccount.setPadding(DisplayUtil.dip2px(context, 30), 0,
					DisplayUtil.dip2px(context, 30), 0);
			pop = new PopupWindow(mLvAccount, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			pop.setBackgroundDrawable(new BitmapDrawable(getResources()));// 点击空白处时，隐藏掉pop窗口
			// Focusable, so the popup takes touches and key events while shown.
			pop.setFocusable(true);
			pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					ivShowAccount
							.setImageResource(R.drawable.common_icon_arrow_down);
				}
			});
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Reads the item from the adapter rather than a captured list, so it stays correct after
		// onRestart swaps adapters.
		UserAccountCache userAccount = (UserAccountCache) parent.getAdapter()
				.getItem(position);
		pop.dismiss();
		etAccount.setText(userAccount.getAccount());
	}

	private class AccountTextWatcher extends BaseTextWatcher {
		@Override
		public void afterTextChanged(Editable s) {
			try {
				// Autofills only at exactly 11 characters: typing the 11th character looks up the
				// cache, and deleting back to 10 empties the password.
				if (s.length() == 11) {
					UserAccountCache account = UserAccountCacheUtils
							.getInstance(context).getCache(s.toString());
					if (account != null) {
						String pwd = account.getPwd();
						try {
							// An empty stored password and a decryption failure both leave the
							// field empty, so no exception escapes.
							if (TextUtils.isEmpty(pwd)) {
								pwd = "";
							} else {
								pwd = EncryptorUtil.decryptDESStr(pwd,
										AppConfig.SEED);
							}
						} catch (Exception e) {
							LogUtil.i("解密失败");
							pwd = "";
						}
						etPwd.setText(pwd);
					}
				}
				// A separate check rather than an else, so an 11-character account with no cache
				// entry leaves the password untouched.
				if (s.length() != 11) {
					etPwd.setText("");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 
	 * 登录请求的回调
	 */
	class LoadLogin extends BaseAjaxCallBack<String> {
		@Override
		public void onSuccess(String response) {
			userInfo = JsonUtil.json2Bean(response, UserInfo.class);
			// A null bean means the reply could not be parsed; the progress dialog is dismissed
			// before returning.
			if (userInfo == null) {
				CommonUtil.shortToast("用户信息获取失败，请稍后再试");
				dismissProgressDialog();
				return;
			} else {
				// The server's error message is judged by DataValidationHelper; a false result
				// stops the flow here.
				if (!DataValidationHelper.isLoginOK(LoginActivity.this.context,
						userInfo.getErrMessage())) {
					dismissProgressDialog();
					return;
				}
			}
			HashMap<String, String> params = new HashMap<String, String>();
			// The NID is sent as a string under "UID".
			params.put("UID", "" + userInfo.getNID());
			HttpUtil.post("http://203.0.113.10/DataInterface/GetCarList", params,
					new GetUserCarList(LoginActivity.this.context));
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			CommonUtil.shortToast("登录失败，请稍后再试");
		}
	}

	/**
	 * 
	 * 获取用户车辆列表
	 */
	class GetUserCarList extends BaseAjaxCallBack<String> {
		public GetUserCarList(Context mContext) {
			super(mContext);
		}

		@Override
		public void onSuccess(String response) {
			List<CarInfo> mList = JsonUtil.json2List(response, CarInfo.class);
			// Reads the fields when the car list arrives, so this is what gets saved, not
			// necessarily what was sent at click time.
			String pwd = etPwd.getText().toString().trim();
			String account = etAccount.getText().toString().trim();
			SharedPreferenceUtil.setString(LoginActivity.this.context, Constant.USERACCOUNT, account);
			SharedPreferenceUtil.setlong(LoginActivity.this.context, Constant.USERID, userInfo.getNID());
			// The account and password are cached only when the remember box is ticked.
			if (chkIsRemPwd.isChecked()) {
				UserAccountCacheUtils.getInstance(LoginActivity.this.context).addCache(LoginActivity.this.context,
						account, pwd, userInfo.getNID());
			}
			// With zero or one car, an empty CarInfo or the single car is stored; for example,
			// three cars go to ChooseCarActivity as "carList" instead. Both branches finish so
			// Back does not return here.
			if (mList.size() <= 1) {
				SharedPreferenceUtil.setString2encrypt(LoginActivity.this.context, Constant.CARINFO,
						JsonUtil.objectToJson(mList.isEmpty() ? new CarInfo() : mList.get(0)));
				CommonUtil.startActivity(LoginActivity.this.context, MainActivity.class);
				finish();
			} else {
				CommonUtil.startActivity(LoginActivity.this.context, ChooseCarActivity.class,
						"carList", (Serializable) mList);
				finish();
			}
			dismissProgressDialog();
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			CommonUtil.shortToast("登陆失败，请稍后再试");
		}
	}

	/**
	 * 
	 * 删除历史账号的监听
	 * 
	 */
	class DeleteAccountListener implements View.OnClickListener {
		/**
		 * The position and list are captured when the row is built.
		 */
		int mPosition;
		List<? extends Object> mList;

		public DeleteAccountListener(int position,
				List<? extends Object> list) {
			mPosition = position;
			mList = list;
		};

		@Override
		public void onClick(View v) {
			// Deletes from the persistent cache first, then removes the same index from the
			// in-memory list.
			UserAccountCacheUtils.getInstance(context).deleteCace(
					(UserAccountCache) mList.get(mPosition));
			String removedAccount = mList.get(mPosition).toString();
			mList.remove(mPosition);
			// When the last account is removed, the arrow is hidden, the popup closed and the
			// account field cleared if it matches the removed entry.
			if (mList.size() != 0) {
				mAccountAdapter.updateListView(mList);
			} else {
				ivShowAccount.setVisibility(View.GONE);
				if (pop.isShowing())
					pop.dismiss();
				if (removedAccount
						.equals(etAccount.getText().toString().trim()))
					etAccount.setText("");
			}
		}
	}

	class AccountAdapter extends BasedAdapter {
		public AccountAdapter(Context pContext, List<? extends Object> pList) {
			super(pContext, pList);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Builds a new row on every call without reusing convertView.
			LinearLayout layout = new LinearLayout(getContext());
			layout.setBackgroundColor(Color.parseColor("#586387"));
			TextView textView = new TextView(getContext());
			layout.setGravity(Gravity.CENTER);
			layout.setPadding(6, 6, 6, 6);
			UserAccountCache account = (UserAccountCache) getList().get(
					position);
			textView.setText(account.getAccount());
			textView.setTextColor(Color.WHITE);
			textView.setTextSize(12);
			// Weight 1.0 lets the text take the spare width, which pushes the clear icon to the
			// right edge.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
			layout.addView(textView, params);

			params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			ImageView imageView = new ImageView(getContext());
			imageView.setImageResource(R.drawable.common_icon_clear);
			// The delete listener captures this row's position and the adapter's list.
			imageView.setOnClickListener(new DeleteAccountListener(position,
					getList()));
			layout.addView(imageView, params);
			return layout;
		}
	}
}
