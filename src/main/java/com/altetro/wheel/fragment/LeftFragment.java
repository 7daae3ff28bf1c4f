/*
 * Builds the drawer's personal-centre panel. onCreateView adds the fragment to MainActivity's
 * observerList so coin counts arrive through update, and loadLists fires five independent POSTs,
 * each carrying Constant.UID as NID. Each ListCallBack parses its reply and, if the view still
 * exists, fills a LinearLayout row by row through fill instead of using a ListView. The exchange
 * area needs both mConvertList and mGoldCoin, which can arrive in either order, so both paths call
 * showConvert. Screens opened for a result that send back RESULT_OK make the panel run loadLists
 * again.
 */
package com.altetro.wheel.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altetro.wheel.adapter.CouponsConvertAdapter;
import com.altetro.wheel.adapter.MyTaskAdapter;
import com.altetro.wheel.adapter.RegisterAdapter;
import com.altetro.wheel.adapter.WalletHistoryAdapter;
import com.altetro.wheel.application.BaseAjaxCallBack;
import com.altetro.wheel.bean.Coupons;
import com.altetro.wheel.bean.MyTaskItem;
import com.altetro.wheel.bean.UsedCoupons;
import com.altetro.wheel.bean.WalletHistryItem;
import com.altetro.wheel.common.Constant;
import com.altetro.wheel.fragment.base.BaseFragment;
import com.altetro.wheel.fragmentactivity.CouponsCheckActivity;
import com.altetro.wheel.fragmentactivity.CouponsHandleActivity;
import com.altetro.wheel.fragmentactivity.CouponsUseActivity;
import com.altetro.wheel.fragmentactivity.HouseKeepSelectActivity;
import com.altetro.wheel.fragmentactivity.MainActivity;
import com.altetro.wheel.fragmentactivity.MsgActivity;
import com.altetro.wheel.fragmentactivity.MyTaskDetailActivity;
import com.altetro.wheel.fragmentactivity.PersonalInfoActivity;
import com.altetro.wheel.fragmentactivity.PlanUpKeepActivity;
import com.altetro.wheel.fragmentactivity.R;
import com.altetro.wheel.fragmentactivity.RechargeActivity;
import com.altetro.wheel.fragmentactivity.SetltPointActivity;
import com.altetro.wheel.fragmentactivity.SettlementActivity;
import com.altetro.wheel.interfaces.Observer;
import com.altetro.wheel.utils.CommonUtil;
import com.altetro.wheel.utils.HttpUtil;
import com.altetro.wheel.utils.JsonUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 左侧抽屉"个人中心"：账号、铜板和金币(MainActivity取到后通知)、各入口、任务、抵用券和收支记录
 */
public class LeftFragment extends BaseFragment implements Observer, View.OnClickListener {

	private static final String URL = "http://203.0.113.10/DataInterface/";
	/** 返回RESULT_OK时重新加载列表 */
	private static final int REQUEST_REFRESH = 1;

	private TextView tvCopper, tvGold;
	private LinearLayout linTask, linConvert, linCoupons, linUsedCoupons, linWallet;
	/**
	 * Last gold count passed to update; showConvert compares coupon costs against it and forwards
	 * it as coinCount.
	 */
	private int mGoldCoin;
	/** 可兑换的抵用券，按面值从小到大 */
	private List<Coupons> mConvertList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_left, container, false);
		((TextView) view.findViewById(R.id.tv_left_account)).setText(getString(R.string.left_account, Constant.ACCOUNT));
		tvCopper = (TextView) view.findViewById(R.id.tv_left_copper);
		tvGold = (TextView) view.findViewById(R.id.tv_left_gold);
		// These seven entries share onClick, which dispatches on the view id.
		int[] entries = {R.id.tv_left_personal, R.id.tv_left_msg, R.id.tv_left_recharge, R.id.tv_left_keepRecord,
				R.id.tv_left_planUpkeep, R.id.tv_left_setltPoint, R.id.tv_left_settlement};
		for (int id : entries) {
			view.findViewById(id).setOnClickListener(this);
		}
		linTask = (LinearLayout) view.findViewById(R.id.lin_left_task);
		linConvert = (LinearLayout) view.findViewById(R.id.lin_left_convert);
		linCoupons = (LinearLayout) view.findViewById(R.id.lin_left_coupons);
		linUsedCoupons = (LinearLayout) view.findViewById(R.id.lin_left_usedCoupons);
		linWallet = (LinearLayout) view.findViewById(R.id.lin_left_wallet);
		// Must come after the TextViews are found. On first creation mConvertList is still null,
		// so the showConvert inside update returns early.
		update(0, 0);
		((MainActivity) getActivity()).observerList.add(this);
		// Requests go out on every view creation, so a rebuilt view reloads all five lists.
		loadLists();
		return view;
	}

	/**
	 * Removes the observer before the view goes, so MainActivity stops calling update on a
	 * torn-down view.
	 */
	@Override
	public void onDestroyView() {
		((MainActivity) getActivity()).observerList.remove(this);
		super.onDestroyView();
	}

	/**
	 * GetCoin的结果：铜板和金币
	 */
	@Override
	public void update(int copper, int gildCoin) {
		tvCopper.setText(getString(R.string.left_copper, copper));
		tvGold.setText(getString(R.string.left_gold, gildCoin));
		// The gold count is stored before showConvert so the exchange area is re-ranked against
		// it.
		mGoldCoin = gildCoin;
		showConvert();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_left_personal:
			startActivity(PersonalInfoActivity.class);
			break;
		case R.id.tv_left_msg:
			startActivity(MsgActivity.class);
			break;
		// Recharge opens for a result so that RESULT_OK reloads the lists; the other entries are
		// plain launches.
		case R.id.tv_left_recharge:
			startActivityForResult(new Intent(context, RechargeActivity.class), REQUEST_REFRESH);
			break;
		case R.id.tv_left_keepRecord:
			// Sends the whole current car under Constant.CARINFO; the plan entry below sends only
			// its model id under MODE.
			startActivity(HouseKeepSelectActivity.class, Constant.CARINFO, Constant.CARINFOMODEL);
			break;
		case R.id.tv_left_planUpkeep:
			startActivity(PlanUpKeepActivity.class, "MODE", Constant.CARINFOMODEL.getCARMODELID());
			break;
		case R.id.tv_left_setltPoint:
			startActivity(SetltPointActivity.class);
			break;
		case R.id.tv_left_settlement:
			startActivity(SettlementActivity.class);
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// requestCode is not checked, so any RESULT_OK reaching this fragment reloads all lists.
		if (resultCode == Activity.RESULT_OK) {
			loadLists();
		}
	}

	/**
	 * The five replies can come back in any order. Each callback fills only its own container, and
	 * the exchange callback also depends on the gold count from update.
	 */
	private void loadLists() {
		load("GetTaskList", new ListCallBack<MyTaskItem>(MyTaskItem.class) {
			@Override
			void show(final List<MyTaskItem> list) {
				fill(linTask, new MyTaskAdapter(context, list), new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// Only TYPE_COUPONS tasks open a detail screen; taps on other task types
						// do nothing.
						if (list.get(position).getType() == MyTaskItem.TYPE_COUPONS) {
							startActivityForResult(new Intent(context, MyTaskDetailActivity.class)
									.putExtra("taskDetail", list.get(position)), REQUEST_REFRESH);
						}
					}
				});
			}
		});
		load("GetExChangeList", new ListCallBack<Coupons>(Coupons.class) {
			@Override
			void show(List<Coupons> list) {
				// Kept so that a later update can re-rank the same list against a new gold count.
				mConvertList = list;
				showConvert();
			}
		});
		load("GetCouponsList", new ListCallBack<Coupons>(Coupons.class) {
			@Override
			void show(final List<Coupons> list) {
				// Coupons show only their task name, through RegisterAdapter over a string array.
				String[] names = new String[list.size()];
				for (int i = 0; i < names.length; i++) {
					names[i] = list.get(i).getTask_Name();
				}
				fill(linCoupons, new RegisterAdapter(context, names), new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						startActivityForResult(new Intent(context, CouponsUseActivity.class)
								.putExtra("use", list.get(position)), REQUEST_REFRESH);
					}
				});
			}
		});
		load("GetUsedCouponsList", new ListCallBack<UsedCoupons>(UsedCoupons.class) {
			@Override
			void show(final List<UsedCoupons> list) {
				String[] names = new String[list.size()];
				// Each row joins the task name with the use date formatted by CommonUtil.dateF,
				// through the left_usedCoupon string.
				for (int i = 0; i < names.length; i++) {
					names[i] = getString(R.string.left_usedCoupon, list.get(i).getTask().getTask_Name(),
							CommonUtil.dateF(list.get(i).getUseDate(), false, false));
				}
				fill(linUsedCoupons, new RegisterAdapter(context, names), new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						startActivityForResult(new Intent(context, CouponsCheckActivity.class)
								.putExtra("usedCoupons", list.get(position)), REQUEST_REFRESH);
					}
				});
			}
		});
		load("GetWalletHistory", new ListCallBack<WalletHistryItem>(WalletHistryItem.class) {
			@Override
			void show(List<WalletHistryItem> list) {
				// A null listener makes fill attach no click handler, so wallet rows cannot be
				// tapped.
				fill(linWallet, new WalletHistoryAdapter(context, list), null);
			}
		});
	}

	/**
	 * 兑换区：金币够的券显示"兑换"，其余显示"购买"
	 */
	private void showConvert() {
		// Returns until both the list and the view exist; whichever of update or the list callback
		// comes second draws the area.
		if (mConvertList == null || linConvert == null) {
			return;
		}
		// Counts the leading coupons whose cost is at most the gold count and stops at the first
		// one that costs more, so it relies on the ascending order of mConvertList. For example,
		// costs 50, 100 and 200 with 150 gold give rank 2: the first two rows offer exchange and
		// the third offers purchase.
		int rank = 0;
		while (rank < mConvertList.size() && mConvertList.get(rank).getCost() <= mGoldCoin) {
			rank++;
		}
		// Copied into a final local so the click listener uses the rank from this drawing.
		final int convertCount = rank;
		fill(linConvert, new CouponsConvertAdapter(context, mConvertList, rank), new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The coupon goes under the convert key or the buy key depending on its position,
				// along with the current gold count.
				startActivityForResult(new Intent(context, CouponsHandleActivity.class)
						.putExtra(position < convertCount ? "convert" : "buy", mConvertList.get(position))
						.putExtra("coinCount", mGoldCoin), REQUEST_REFRESH);
			}
		});
	}

	/**
	 * 列表放在滚动的抽屉里，所以每行直接加进container；点击行时回调listener
	 */
	private void fill(LinearLayout container, BaseAdapter adapter, final AdapterView.OnItemClickListener listener) {
		// Clears the old rows first, so a reload replaces them rather than appending.
		container.removeAllViews();
		// In a horizontal container the rows share the width equally (zero width, weight 1). In a
		// vertical one they fill the width and keep the row's own height when it has layout
		// params.
		boolean horizontal = container.getOrientation() == LinearLayout.HORIZONTAL;
		for (int i = 0; i < adapter.getCount(); i++) {
			final int position = i;
			// Each row is built fresh with no convertView, so nothing is recycled.
			View row = adapter.getView(i, null, container);
			if (listener != null) {
				row.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Passes null as the parent and the position as both position and id; the
						// listeners here read only position.
						listener.onItemClick(null, v, position, position);
					}
				});
			}
			container.addView(row, horizontal
					? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
					: new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, row.getLayoutParams() != null
							? row.getLayoutParams().height : ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}

	/**
	 * Every request sends only NID, taken from Constant.UID; the method name is appended to the
	 * base URL.
	 */
	private void load(String method, BaseAjaxCallBack<String> callBack) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("NID", "" + Constant.UID);
		HttpUtil.post(URL + method, params, callBack);
	}

	/**
	 * 解析"datas"里的列表，界面还在时显示
	 */
	private abstract class ListCallBack<T> extends BaseAjaxCallBack<String> {
		/**
		 * Element class handed to JsonUtil.getJsonList for parsing.
		 */
		private final Class<T> cls;

		ListCallBack(Class<T> cls) {
			this.cls = cls;
		}

		@Override
		public void onSuccess(String response) {
			List<T> list = JsonUtil.getJsonList(response, cls);
			// A null parse result or a view that is gone skips show, so late replies do not touch
			// the containers of a destroyed view.
			if (list != null && getView() != null) {
				show(list);
			}
		}

		/**
		 * Called only with a non-null list while the view exists; each implementation fills its
		 * own container.
		 */
		abstract void show(List<T> list);
	}
}
