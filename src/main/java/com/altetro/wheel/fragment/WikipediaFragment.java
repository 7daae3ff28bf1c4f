/*
 * Shows encyclopedia topic categories in a grid. The topic list is fetched the first time the
 * fragment becomes visible to the user and again on each refresh menu tap, and each response
 * replaces the list and rebuilds the adapter. Tapping a cell opens WikipediaListActivity with that
 * cell's position, id and title, read from the current list. Cell icons come from a fixed array of
 * five drawables handed to the adapter with the list.
 */
package com.altetro.wheel.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.altetro.wheel.adapter.WikipediaAdapter;
import com.altetro.wheel.application.BaseAjaxCallBack;
import com.altetro.wheel.bean.WikipediaMain;
import com.altetro.wheel.fragment.base.BaseFragment;
import com.altetro.wheel.fragmentactivity.R;
import com.altetro.wheel.fragmentactivity.WikipediaListActivity;
import com.altetro.wheel.utils.HttpUtil;
import com.altetro.wheel.utils.JsonUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class WikipediaFragment extends BaseFragment {

	private GridView mGridView;
	private WikipediaAdapter mAdapter;
	private List<WikipediaMain> mList;
	/**
	 * False until the first load starts; setUserVisibleHint sets it so that later visibility
	 * changes do not fetch again.
	 */
	private boolean mIsFrist;
	private String mPageName = "WikipediaFragment";

	/**
	 * Icons passed to WikipediaAdapter alongside the list; the adapter decides how they map to
	 * items.
	 */
	private int[] images = { R.drawable.wikipedia_icon_savemoney,
			R.drawable.wikipedia_icon_safe, R.drawable.wikipedia_icon_drive1,
			R.drawable.wikipedia_icon_maintenance,
			R.drawable.wikipedia_icon_insurance };

	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Required so that onOptionsItemSelected receives the refresh item.
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mList = new ArrayList<WikipediaMain>();
		View view = inflater.inflate(R.layout.frament_wikipedia, container,false);
		initView(view);
		return view;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_refresh:
			HttpUtil.get("http://www.carapp.example/Releases/Topics",new LoadCategory(getActivity()));
			break;

		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	private void initView(View view) {
		mGridView = (GridView) view.findViewById(R.id.Encyclopedias_grid);
		// A transparent selector hides the default highlight on pressed cells.
		mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		mList = new ArrayList<WikipediaMain>();
		// The grid starts with an empty list, so nothing shows until LoadCategory succeeds.
		mAdapter = new WikipediaAdapter(getActivity(), mList, images);
		mGridView.setAdapter(mAdapter);

		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				Bundle bundle = new Bundle();
				bundle.putInt("position", position);
				// mList is read at click time, so after a reload the click uses the same new list
				// that the current adapter was built from.
				bundle.putString("id", mList.get(position).getId());
				bundle.putString("title", mList.get(position).getTitle());
				startActivity(WikipediaListActivity.class, bundle);
			}
		});

	}

	class LoadCategory extends BaseAjaxCallBack<String> {

		public LoadCategory(Context mContext) {
			super(mContext);
		}

		@Override
		public void onSuccess(String response) {
			// A new list and a new adapter replace the old ones instead of updating them in place;
			// the click listener sees the new list through the mList field.
			mList = JsonUtil.json2List(response, WikipediaMain.class);
			mAdapter = new WikipediaAdapter(getActivity(), mList, images);
			mGridView.setAdapter(mAdapter);

		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Starts the first load only on the first call where the fragment is visible; the
		// non-short-circuit & evaluates both plain booleans, which gives the same result here.
		if (!mIsFrist & isVisibleToUser) {
			HttpUtil.get("http://www.carapp.example/Releases/Topics", new LoadCategory(getActivity()));
			mIsFrist = true;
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
