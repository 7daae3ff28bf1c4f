/*
 * Feeds an auto-scrolling banner pager. Each page is an ImageView that loads a banner picture from
 * its URL and, when tapped, opens a detail screen with the item's content URL. When built with
 * isRefresh, the adapter also adds one indicator dot per item to the given layout and sets a page
 * listener that moves the focused dot. With the infinite loop on, the pager sees Integer.MAX_VALUE
 * pages, and getPosition folds each page back onto the list by remainder.
 */
package com.altetro.wheel.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.altetro.wheel.application.BaseOnPageChangeListener;
import com.altetro.wheel.bean.WebServiceItem;
import com.altetro.wheel.fragmentactivity.HomeAdvertDetailActivity;
import com.altetro.wheel.fragmentactivity.R;
import com.altetro.wheel.utils.BitmapUtils;
import com.altetro.wheel.view.viewpager.AutoScrollViewPager;
import com.altetro.wheel.view.viewpager.RecyclingPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomeViewPagerAdapter extends RecyclingPagerAdapter{
	
	private Context mContext;
	private boolean isInfiniteLoop = false;
	private List<WebServiceItem> mList;
	private ImageView[] imgView;
	/**
	 * Indicator dots in list order, so index i is the dot for item i. The list is filled only when
	 * the constructor gets isRefresh.
	 */
	private List<View> mViewList=new ArrayList<View>();
	public HomeViewPagerAdapter(Context context,List<WebServiceItem> imageIdList,AutoScrollViewPager viewPager,LinearLayout mlayoutCircles,boolean isRefresh){
		this.mContext=context;
		this.mList=imageIdList;
		
		// With isRefresh this sets a 3000 ms auto-scroll interval, adds one dot per item and
		// focuses the first (an empty list has none).
		if (isRefresh) {
			  viewPager.setInterval(3000);
			  imgView= new ImageView[imageIdList.size()];
			  for(int i=0;i<imageIdList.size();i++){
				  
				  initCircles(mlayoutCircles);
				  imgView[i]=new ImageView(context);
				  imgView[i].setScaleType(ImageView.ScaleType.FIT_XY);
			  }
			  
			  if (!mViewList.isEmpty()) mViewList.get(0).setBackgroundResource(R.drawable.dot_focused);
			  viewPager.setOnPageChangeListener(new  HomeOnPageChangeListener());
			
		}
	}
	public void setList(List<WebServiceItem> list){
		this.mList=list;
	}
      /**
       * Each dot is a 14 by 14 px view with 3 px side margins, drawn in the normal style until it
       * is selected.
       */
      private void initCircles(LinearLayout mlayoutCircles) {//横向线性布局
		
		View view = new View(mContext);
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(14, 14);
		params.setMargins(3, 0, 3, 0);
		view.setLayoutParams(params);
		view.setBackgroundResource(R.drawable.dot_normal);
		mlayoutCircles.addView(view);
		mViewList.add(view);
 }
	@Override
	public int getCount() {
	
		return isInfiniteLoop ? Integer.MAX_VALUE :  mList==null?0:mList.size();
	}
	/**
	 * get really position
	 * 
	 * @param position
	 *            解决无限轮播取余数
	 * @return
	 */
	public int getPosition(int position) {
		// Example: with 3 items and the loop on, page 7 maps to item 1. With the loop off or no
		// items, the position comes back unchanged.
		int imgCount=mList==null?0:mList.size();
		return isInfiniteLoop&&imgCount!=0 ?position % imgCount:position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup container) {

		if (convertView == null) {
			
			convertView = new ImageView(mContext);
			((ImageView) convertView).setScaleType(ImageView.ScaleType.FIT_XY);
		}
		// Any error while loading or binding is printed, and the page is returned without whatever
		// steps had not yet run, such as the click handler.
		try {
			
			BitmapUtils.displayImage(mContext,((ImageView)convertView), mList.get(getPosition(position)).getFacePicUrl(),
					R.drawable.carwin_img_banner_default);
			convertView.setOnClickListener(new OnClick(getPosition(position)));
		} catch (Exception e) {
			  e.printStackTrace(); 
		}
		
		return convertView;
	}
	public boolean isInfiniteLoop() {
		return isInfiniteLoop;
	}
	/**
	 * Returns this so the call can be chained after the constructor.
	 */
	public HomeViewPagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
		this.isInfiniteLoop = isInfiniteLoop;
		return this;
	}
	
	/**
	 * 切换页面时更新指示圆点
	 */
	public class HomeOnPageChangeListener extends BaseOnPageChangeListener {
		/**
		 * Starts at 0 to match the dot that the constructor focuses first.
		 */
		private int historyPoint = 0;
		@Override
		public void onPageSelected(int position) {
			// Folds the page onto the list by its size so that looped pages pick their item's dot.
			// Then the previous dot is reset and the new one is focused.
			int i = position % mList.size();
			position = getPosition(i);
			mViewList.get(historyPoint).setBackgroundResource(R.drawable.dot_normal);
		    mViewList.get(position).setBackgroundResource(R.drawable.dot_focused);
			historyPoint = position;

		}
	}
	/**
	 * 响应事件开启Activity
	 */
	private class OnClick implements View.OnClickListener {
		private int mPosition;

		public OnClick(int pPosition) {
			this.mPosition = pPosition;
		}
		
		@Override
		public void onClick(View v) {
          if(v instanceof ImageView){
        	  // mPosition was already folded by getPosition, so it indexes the list directly.
        	  String url=mList.get(mPosition).getContentUrl();
        	  Intent intent=new Intent(mContext,HomeAdvertDetailActivity.class);
        	  intent.putExtra("url", url);
        	  mContext.startActivity(intent);
          }
		}
	}

}
