/*
 * Shows one seller's detail page. initView binds the widgets and reads the seller id extra and the
 * stored coordinates, and initData posts them to the seller-info service with LoadServiceDeatils
 * as the callback. On success the response is parsed into serviceproDeatils: its photos feed the
 * ViewPager through initViewPager, its first six service scopes fill the grid, and its extension
 * fields fill the text rows. onClick uses that parsed object for the map, dialer and
 * other-services screens, so those actions carry no seller data until a response has arrived. Taps
 * that expand the description are throttled by StopFastClick and paired with rotationImg, which
 * flips the arrow icon between two states.
 */
package com.altetro.wheel.fragmentactivity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.altetro.wheel.adapter.BasedAdapter;
import com.altetro.wheel.application.BaseActivity;
import com.altetro.wheel.application.BaseAjaxCallBack;
import com.altetro.wheel.bean.ScopeLists;
import com.altetro.wheel.bean.SellerExts;
import com.altetro.wheel.bean.SellerPicLists;
import com.altetro.wheel.bean.ServiceProDeatils;
import com.altetro.wheel.common.Constant;
import com.altetro.wheel.utils.BitmapUtils;
import com.altetro.wheel.utils.HttpUtil;
import com.altetro.wheel.utils.JsonUtil;
import com.altetro.wheel.utils.ViewUtils;
import com.altetro.wheel.view.CustomDialog;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ServiceProActivity extends BaseActivity implements View.OnClickListener
{
	@InjectView(R.id.pager_serviceDeatils_page)
	ViewPager pager_ServiceDeatils;
	@InjectView(R.id.tv_sellerdetail_pageIndexM)
	TextView pageIndexTotal;
	@InjectView(R.id.tv_sellerdetail_pageIndexL)
	TextView pageIndex;
	/**
	 * Pages of the photo pager in display order; the adapter in initViewPager indexes this list
	 * directly by page position.
	 */
	private ArrayList<View> viewList = new ArrayList<View>();
	@InjectView(R.id.rl_sellerdetail_sellerinfo)
	RelativeLayout seller;
	@InjectView(R.id.tv_sellerdetail_sellerName)
	TextView sellerName;
	@InjectView(R.id.tv_sellerdetail_sellerAdd)
	TextView sellerAddress;
	@InjectView(R.id.tv_sellerdetail_hourfee)
	TextView hourFee;
	@InjectView(R.id.tv_sellerdetail_cleanfee)
	TextView cleanFee;
	@InjectView(R.id.gv_sellerdetail_gridview)
	GridView serviceGridView;
	@InjectView(R.id.view_sellerdetail_line1)
	View line;
	@InjectView(R.id.img_sellerdetail_usableTicket)
	ImageView imgUsableTicket;
	@InjectView(R.id.tv_sellerdetail_usableTicket)
	TextView usableTicket;
	@InjectView(R.id.img_sellerdetail_callSellerPhone)
	ImageView callSellerPhone;
	@InjectView(R.id.tv_sellerdetail_servicePhone)
	TextView servicePhone;
	@InjectView(R.id.tv_sellerdetail_serviceTime)
	TextView serviceTime;
	@InjectView(R.id.tv_sellerdetail_workNum)
	TextView workNum;
	@InjectView(R.id.tv_sellerdetail_shopInfo)
	TextView sellerInfo;
	@InjectView(R.id.tv_sellerdetail_scanMore)
	TextView scanMoreService;
	@InjectView(R.id.tv_sellerdetail_errorInfo)
	TextView errorSubmmit;
	@InjectView(R.id.img_sellerdetail_moreInfo)
	ImageView moreSellerInfo;
	/** 底部按钮 **/
	@InjectView(R.id.btn_bottom)
	Button sellerSettled;
	/** 百度地图 **/
	@InjectView(R.id.img_sellerdetail_baiduMap)
	ImageView baiduMap;
	@InjectView(R.id.tv_sellerdetail_distance)
	TextView textDistance;
	// 服务设置集合
	private List<ScopeLists> scoList;
	// 商家扩展信息
	private SellerExts sellerExts;
	// 商家照片
	private List<SellerPicLists> mListSellerPic;
	// 经度
	private String lng;
	// 纬度
	private String lat;
	private String sellerID;
	/**
	 * True while the expand icon shows its unrotated image; rotationImg reads it and flips it on
	 * each accepted tap.
	 */
	private boolean flag = true;
	/**
	 * Kept as a field so the retry listener in onFailure resends the very same request.
	 */
	private HashMap<String, String> parmas;
	/**
	 * Null until a response parses; the map and dial handlers test it before reading seller data.
	 */
	ServiceProDeatils serviceproDeatils;

	@Override
	protected void initView()
	{
		// The layout must be set before ButterKnife.inject, which looks up every bound id in it
		// and throws on any that is missing.
		setView(R.layout.activity_serviceprodeatils);
		ButterKnife.inject(this);
		seller.setOnClickListener(this);
		scanMoreService.setOnClickListener(this);
		// Paint.setFlags replaces the whole flag set, so this text ends up with the underline flag
		// alone.
		scanMoreService.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		sellerInfo.setOnClickListener(this);
		moreSellerInfo.setOnClickListener(this);
		errorSubmmit.setOnClickListener(this);
		errorSubmmit.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		sellerSettled.setText("商家入驻");
		sellerSettled.setOnClickListener(this);
		callSellerPhone.setOnClickListener(this);
		// A transparent selector removes the grid's pressed and focus highlight.
		serviceGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// sellerID, lat and lng are read here and sent by initData, so initData depends on this
		// method having run first.
		sellerID = getIntent().getStringExtra("SELLER_ID");
		lng = Constant.LNG;
		lat = Constant.LAT;
	}

	@Override
	protected void initData()
	{
		parmas = new HashMap<String, String>();
		parmas.put("SellerID", sellerID);
		parmas.put("lat", lat);
		parmas.put("lng", lng);
		try
		{
			// onSuccess later passes View.GONE, whether or not parsing worked.
			setNetConnectErrorPage(View.VISIBLE, null, null);
			// The try only covers starting the request; the response is handled later in
			// LoadServiceDeatils, which has its own error handling.
			HttpUtil.post("http://203.0.113.10/DataInterface/GetSellerInfoBySellerID", parmas,
					new LoadServiceDeatils(context));
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 服务集合Adapter
	 */
	static class ServiceItemAdapter extends BasedAdapter {

		/**
		 * Held here because getView reads item names by position from this same list.
		 */
		private List<ScopeLists> mList;
		private Context mContext;

		public ServiceItemAdapter(Context pContext, List<ScopeLists> pList) {
			super(pContext, pList);
			this.mContext = pContext;
			this.mList = pList;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// A recycled cell is reused as it is, and only its text is replaced below.
			if (convertView == null) {
				convertView = inflate(R.layout.item_serviceitem_gridview);
			}
				ImageView view = get(convertView, R.id.img_serviceitem_gvIcon);
				TextView text = get(convertView, R.id.img_serviceitem_gvText);
				text.setText(mList.get(position).getName());
			return convertView;
		}
	}

	class pagerchange implements ViewPager.OnPageChangeListener
	{

		@Override
		public void onPageScrollStateChanged(int arg0)
		{
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2)
		{
		}

		@Override
		public void onPageSelected(int i)
		{
			// ViewPager positions start at 0, so page 0 shows "1", matching the "/N" total set in
			// onSuccess.
			pageIndex.setText((i + 1) + "");
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.rl_sellerdetail_sellerinfo:
			// Started even when no details have arrived, in which case the map screen gets no
			// extras.
			Intent intentMap = new Intent(ServiceProActivity.this,
					RouteMapActivity.class);
			if (serviceproDeatils != null)
			{
				// SellerX is the longitude and SellerY the latitude.
				intentMap.putExtra("LNG", serviceproDeatils.getSellerX());
				intentMap.putExtra("LAT", serviceproDeatils.getSellerY());
				intentMap.putExtra("NAME", serviceproDeatils.getSellerName());
				intentMap.putExtra("ADRESS",
						serviceproDeatils.getSellerAddress());
				intentMap.putExtra("DISTANCE",
						serviceproDeatils.getDistance());
			}

			startActivity(intentMap);
			break;
		// 查看其它服务
		case R.id.tv_sellerdetail_scanMore:
			Intent intent = new Intent(ServiceProActivity.this,
					ServiceItemActivity.class);
			// Passes the full scope list, not the six-item slice shown in the grid.
			intent.putExtra("scopelist", (Serializable) scoList);
			startActivity(intent);
			break;
		// 拨打电话
		case R.id.img_sellerdetail_callSellerPhone:
			if (serviceproDeatils != null)
			{
				String phone = serviceproDeatils.getSellerTel().trim();
				// Only the first comma-separated number is dialled: a trimmed "A,B" becomes
				// "tel:A".
				Uri uri = Uri.parse("tel:" + phone.split(",")[0]);
				phoneNum(uri);
			}
			break;
		// 更多信息
		case R.id.tv_sellerdetail_shopInfo:
			// Taps closer than 500 ms to the last accepted one are ignored, which keeps the text
			// expansion and the icon rotation in step.
			if (!StopFastClick.isFastClick())
			{
				ViewUtils.expandTextView(sellerInfo);
				rotationImg();
			}
			break;
		// 更多信息
		case R.id.img_sellerdetail_moreInfo:
			if (!StopFastClick.isFastClick())
			{
				ViewUtils.expandTextView(sellerInfo);
				rotationImg();
			}
			break;
		// 商家入驻
		case R.id.btn_bottom:
			// The cancel button has a null listener and only dismisses the dialog; the confirm
			// button opens the dialer with the hotline number.
			CustomDialog.Builder builder = new CustomDialog.Builder(context);
			builder.setTitle("提示").setMessage("如果您想入驻，请拨打热线：13800000000");
			builder.setNegativeButton("取消", null);
			builder.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							Uri uri = Uri.parse("tel:" + "13800000000");
							phoneNum(uri);
						}
					});
			builder.create().show();
			break;
		}
	}

	/**
	 * 商家入驻/拨打电话
	 * 
	 * @param uri
	 */
	public void phoneNum(Uri uri)
	{
		// ACTION_DIAL only fills the dialer with the number and leaves placing the call to the
		// user.
		Intent intent = new Intent(Intent.ACTION_DIAL, uri);
		startActivity(intent);
	}

	/**
	 * 角标图标旋转
	 */
	public void rotationImg()
	{
		// 加载角标图片
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.sellerdetail_icon_loadmore);
		// 定义矩阵对象
		Matrix matrix = new Matrix();
		// The icon is decoded fresh each time, so the rotation is absolute, not cumulative. It is
		// 180 degrees when flag was true and the original image otherwise, alternating on each
		// call.
		if (flag)
		{
			matrix.postRotate(180);
			flag = false;
		} else
		{
			matrix.postRotate(0);
			flag = true;
		}
		// 围绕原地进行旋转
		Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
				bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		BitmapDrawable bmd = new BitmapDrawable(getResources(), resizedBitmap);
		moreSellerInfo.setAdjustViewBounds(true);
		moreSellerInfo.setImageDrawable(bmd);
	}

	/**
	 * 初始化轮播图
	 */
	public void initViewPager(List<SellerPicLists> sellerPicLists)
	{
		// Reads the field mListSellerPic, which onSuccess sets to the same list it passes as the
		// argument.
		if(mListSellerPic.size() == 0){
			// With no photos the pager gets one page showing the default banner, so getCount is at
			// least 1.
			ImageView convertView  = new ImageView(this);
			convertView.setImageResource(R.drawable.carwin_img_banner_default);
			convertView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			viewList.add(convertView);
		} else {
			for (int i = 0; i < mListSellerPic.size(); i++)
			{
				ImageView convertView = new ImageView(this);
				// 拼接地址
				final String imgUrl = "http://203.0.113.10/DataInterface//GetImage?strPath="
						+ mListSellerPic.get(i).getPath();
				// Each photo's stored path is appended to the image endpoint. If
				// BitmapUtils.displayImage throws, the exception is printed and the page is still
				// added.
				convertView.setScaleType(ImageView.ScaleType.FIT_XY);
				try {
					BitmapUtils.displayImage(mContext,convertView,imgUrl,R.drawable.carwin_img_banner_default);
				} catch (Exception e) {
					e.printStackTrace();
				}
				viewList.add(convertView);
			}
		}
		pager_ServiceDeatils.setAdapter(new PagerAdapter()
		{
			@Override
			public boolean isViewFromObject(View arg0, Object arg1)
			{
				// Each page object returned by instantiateItem is the view itself, so identity is
				// the match test.
				return arg0 == arg1;
			}

			@Override
			public int getCount()
			{
				return viewList.size();
			}

			@Override
			public void destroyItem(ViewGroup container, int position,
					Object object)
			{
				// Pages stay in viewList for the pager's whole lifetime; destroyItem and
				// instantiateItem only detach them from the container and reattach them.
				container.removeView(viewList.get(position));
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position)
			{
				container.addView(viewList.get(position));
				return viewList.get(position);
			}
		});
		pager_ServiceDeatils.addOnPageChangeListener(new pagerchange());
	}

	class LoadServiceDeatils extends BaseAjaxCallBack<String>
	{
		LoadServiceDeatils(Context context)
		{
			super(context);
		}

		@Override
		public void onSuccess(String response)
		{
			try
			{
				// Any exception in this block, such as a missing list or a distance that is not a
				// number, is printed and leaves the page filled only up to that step.
				serviceproDeatils = JsonUtil.getJsonObject(
						response, ServiceProDeatils.class);
				if (serviceproDeatils != null)
				{
					sellerExts = serviceproDeatils.getSellerExt();
					scoList = serviceproDeatils.getScopeList();
					mListSellerPic = serviceproDeatils.getSellerPicList();

					setTitleText(serviceproDeatils.getSellerName());
					if (mListSellerPic.size() == 0)
					{
						pageIndexTotal.setVisibility(View.GONE);
						pageIndex.setVisibility(View.GONE);
					} else
					{
						// With 3 photos this shows "/3" and "1".
						pageIndexTotal.setText("/" + mListSellerPic.size());
						pageIndex.setText("1");
					}
					initViewPager(mListSellerPic);

					List<ScopeLists> scoSubList;
					// The grid shows at most six scopes: with 9, subList(0, 6) gives a view of the
					// first six.
					if (scoList.size() > 6)
					{
						scoSubList = scoList.subList(0, 6);
					} else
					{
						scoSubList = scoList;
					}
					ServiceItemAdapter adapter = new ServiceItemAdapter(getActivity(), scoSubList);
					serviceGridView.setAdapter(adapter);
					sellerName.setText(serviceproDeatils.getSellerName());
					sellerAddress
							.setText(serviceproDeatils.getSellerAddress());
					if (sellerExts.getHourFee() != null)
					{
						hourFee.setText(sellerExts.getHourFee());
					}
					if (sellerExts.getCleaningFee() != null)
					{
						cleanFee.setText(sellerExts.getCleaningFee());
					}
					// Distance arrives in metres: "1234" becomes 1.234 km and prints as "1.23 KM".
					// The pattern keeps at least one integer digit, so "500" prints "0.50 KM".
					DecimalFormat df = new DecimalFormat("######0.00");
					double distance = Double.parseDouble(serviceproDeatils
							.getDistance()) / 1000;
					String db = df.format(distance);
					textDistance.setText(db + " KM");
					// The insurance row shows only when the trimmed value is exactly "1"; null or
					// any other value hides its divider, icon and text.
					if (sellerExts.getIsPayInsurance() == null
							|| !"1".equals(sellerExts.getIsPayInsurance()
									.trim()))
					{
						line.setVisibility(View.GONE);
						imgUsableTicket.setVisibility(View.GONE);
						usableTicket.setVisibility(View.GONE);
					}
					servicePhone.setText(serviceproDeatils.getSellerTel());
					serviceTime.setText(sellerExts.getBusinesHours());
					if (sellerExts.getStationCount() != null)
					{
						workNum.setText(sellerExts.getStationCount());
					}
					if (sellerExts.getRemark() != null)
					{
						sellerInfo.setText(sellerExts.getRemark());
					}
					// 简介不足4行时隐藏展开图标
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run()
						{
							// getLineCount is only meaningful after the text has been laid out,
							// hence the 400 ms delay before checking it.
							if (sellerInfo.getLineCount() < 4)
							{
								moreSellerInfo.setVisibility(View.GONE);
							}
						}
					}, 400);
				}
			} catch (Exception e)
			{
				e.printStackTrace();
			}
			setNetConnectErrorPage(View.GONE, null, null);
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg)
		{
			super.onFailure(t, errorNo, strMsg);
			// The retry posts the stored parmas with a fresh callback, so a failed retry shows
			// this error page again with the new message.
			setNetConnectErrorPage(View.VISIBLE, strMsg, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					HttpUtil.post("http://203.0.113.10/DataInterface/GetSellerInfoBySellerID", parmas,
							new LoadServiceDeatils(context));
				}
			});
		}
	}

	static class StopFastClick
	{
		/**
		 * Shared by every caller across the class and starting at 0, so the first check always
		 * counts as not fast.
		 */
		private static long lastClickTime;

		public synchronized static boolean isFastClick()
		{
			boolean flag = true;
			long currentTime = System.currentTimeMillis();
			// Only accepted clicks move lastClickTime. With the last accepted click at 1000 ms,
			// taps at 1300 and 1450 are both rejected, since the window keeps counting from 1000.
			if ((currentTime - lastClickTime) < 500)
				flag = true;
			else
			{
				flag = false;
				lastClickTime = currentTime;
			}
			return flag;
		}
	}
}
