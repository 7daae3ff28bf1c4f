/*
 * Shows maintenance records as an expandable list. Each Keep is one group whose header shows its
 * date and mileage, and each group has exactly one child that shows the shop, the total price and
 * the maintained items. getGroupCount and getGroup read the list, while getChild and getChildId
 * return 0 because the child view reads the group's Keep directly. The header's arrow icon follows
 * the expanded state that the list passes in.
 */
package com.altetro.wheel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altetro.wheel.bean.Keep;
import com.altetro.wheel.fragmentactivity.R;

import java.util.List;

public class ExpandInfoAdapter extends BaseExpandableListAdapter {
	private List<Keep> mList;
	private Context mContext;

	public ExpandInfoAdapter(List<Keep> list, Context context) {
		this.mList = list;
		this.mContext = context;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {

		// Returns the constant 0; the child row takes its data from the group's Keep instead.
		return 0;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,boolean isLastChild, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_upkeep_child, null);
		}
		TextView mTextViewAdd = (TextView) convertView.findViewById(R.id.tv_itemchild_address);

		TextView mTextMoney = (TextView) convertView.findViewById(R.id.tv_itemchild_money);
		LinearLayout mLinearLayout=(LinearLayout)convertView.findViewById(R.id.lin_itemchild_project);
		// A null shop shows placeholder text saying no maintenance location has been added.
		String isnull=mList.get(groupPosition).getShop();
		Boolean isNull= isnull==null;
		if(isNull){
			mTextViewAdd.setText("未添加保养地点");
		}else{
			mTextViewAdd.setText(mList.get(groupPosition).getShop());
		}
		
		// Only the exact text "0.00" is shown as "0 元". Any other value, such as "0.0", is shown
		// as given with 元 appended.
		if (mList.get(groupPosition).getTotalPrice().equals("0.00")) {
			mTextMoney.setText("0 元");
		} else {
			mTextMoney.setText(mList.get(groupPosition).getTotalPrice() + "元");
		}
		// The child row may be a reused view, so the old item lines are removed before the new
		// ones are added.
		mLinearLayout.removeAllViews();
		// Only the first string in the item list is used. It is split on newlines and each line
		// becomes one bullet. Example: "Oil\nFilter" gives two bullets, "  ● Oil" and "  ●
		// Filter".
		if(mList.get(groupPosition).getItem().size()!=0){
			String[] l = mList.get(groupPosition).getItem().get(0).split("\n");
			for(int i=0;i<l.length;i++){
				TextView textView=new TextView(mContext);
				textView.setText("  ● "+l[i]);
				textView.setTextColor(mContext.getResources().getColor(R.color.tv_TextColor_gray));
				textView.setTextSize(16f);
				textView.setBackgroundColor(Color.WHITE);
				mLinearLayout.addView(textView);
				// Width and height are MATCH_PARENT. Margins are 5 px above and below.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				params.setMargins(0, 5, 0, 5);
				textView.setLayoutParams(params);
				
			}
		}else{
			// An empty item list gets a single placeholder bullet saying no maintenance items have
			// been added.
			TextView textView=new TextView(mContext);
			textView.setText("  ● "+"未添加保养项目");
			textView.setTextColor(mContext.getResources().getColor(R.color.tv_TextColor_gray));
			textView.setTextSize(16f);
			textView.setBackgroundColor(Color.WHITE);
			mLinearLayout.addView(textView);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			params.setMargins(0, 5, 0, 5);
			textView.setLayoutParams(params);
			
		}
		
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {

		return mList.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return mList.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(	R.layout.item_upkeep_group, null);
		}
		TextView mtextdate = (TextView) convertView.findViewById(R.id.tv_itemgroup_date);
		TextView mtextmiles =(TextView) convertView.findViewById(R.id.tv_itemgroup_miles);
		ImageView mImageView=(ImageView)convertView.findViewById(R.id.img_itemgroup_leftlogo);
		
		mtextdate.setText(mList.get(groupPosition).getDate());
		String s=mList.get(groupPosition).getMiles();
		String l=s;
		// Keeps the text before the last '.'. Example: "12345.67" gives "12345", and "1.2.3" gives
		// "1.2". With no '.', l keeps the whole value.
		for(int i=0;i<s.length();i++){
			if(s.substring(i, i+1).equals(".")){
				l=s.substring(0, i);
			
			}
		}
		mtextmiles.setText("保养里程数："+l+"KM");
		if(isExpanded){
			mImageView.setImageResource(R.drawable.upkeep_icon_doubledown);
		}else{
			mImageView.setImageResource(R.drawable.common_icon_arrow_right);
		}
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Group ids are plain positions, so they are not declared stable.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

}
