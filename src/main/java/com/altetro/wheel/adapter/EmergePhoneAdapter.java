/*
 * Lists service contacts with a name and a displayed phone number, and opens the phone dialer for
 * a contact when its call icon is tapped. Rows use a ViewHolder kept in the row tag; it is set
 * when the row is inflated and read back when the row is reused. Each bind gives the call icon a
 * new listener holding that row's position, so a recycled row dials its current contact.
 */
package com.altetro.wheel.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.altetro.wheel.bean.CompanyAddInfo;
import com.altetro.wheel.fragmentactivity.R;

import java.util.List;

//拨打紧急电话
public class EmergePhoneAdapter extends BaseAdapter {
	private Context context;
	private List<CompanyAddInfo> mlist ;
	private int number;

	public EmergePhoneAdapter(Context pContext,List<CompanyAddInfo> pList) {

		context = pContext;
		mlist = pList;
	}

	/**
	 * Caches the three child views of one row so that reused rows skip findViewById.
	 */
	public class ViewHolder {
		private TextView mtext;
		private ImageView mImageView;
		private TextView mPhone;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_phone_call, null);

			holder.mtext = (TextView) convertView
					.findViewById(R.id.tv_itemphone_danwei);
			 holder.mPhone=(TextView)convertView.findViewById(R.id.tv_itemphone_phone);
			holder.mImageView = (ImageView) convertView
					.findViewById(R.id.img_itemphone_call);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();

		}
		holder.mtext.setText(mlist.get(position).getServiceName());
		holder.mPhone.setText(mlist.get(position).getServicesDisTel());
		number = position;

		holder.mImageView.setTag(position);
		holder.mImageView.setOnClickListener(new MyListener(position));

		return convertView;
	}

	@Override
	public int getCount() {
		return mlist != null ? mlist.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mlist.get(position);
	}

	/**
	 * Every row reports the same id, 0.
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}

	private class MyListener implements View.OnClickListener {
		int mPosition;
		public MyListener(int inPosition) {
			mPosition = inPosition;
		}
		@Override
		public void onClick(View v) {
			// Dials the getServicesTel value, which can differ from the getServicesDisTel text
			// shown in the row. ACTION_DIAL only fills in the dialer and does not place the call.
			Uri uri = Uri.parse("tel:"
					+ mlist.get(mPosition).getServicesTel().toString());
			Intent intent = new Intent(Intent.ACTION_DIAL, uri);
			context.startActivity(intent);

		}

	}

}
