/*
 * Shows coupon tiles, picking for each position either a convert image or a buy image by comparing
 * the position with a rank. Both drawable arrays are indexed by position, so positions must stay
 * within 0 to 3. The setCount(4) call matters only when the list is null, because getCount
 * otherwise uses the list size.
 */
package com.altetro.wheel.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.altetro.wheel.fragmentactivity.R;

import java.util.List;

public class CouponsConvertAdapter extends BasedAdapter {

    private int[] resIdConvert;
    private int[] resIdBuy;

    /**
     * Positions below this value show convert images. Example: rank 2 gives convert images at
     * positions 0 and 1 and buy images at 2 and 3.
     */
    private int mRank;

    public CouponsConvertAdapter(Context pContext, List<? extends Object> pList, int rank){
        super(pContext,pList);
        this.setCount(4);
        mRank = rank;

        this.resIdConvert = new int[]{
                R.drawable.coupons_convert_15_selector,R.drawable.coupons_convert_50_selector,R.drawable.coupons_convert_100_selector,R.drawable.coupons_convert_150_selector
        };
        this.resIdBuy = new int[]{
                R.drawable.coupons_buy_15_selector,R.drawable.coupons_buy_50_selector,R.drawable.coupons_buy_100_selector,R.drawable.coupons_buy_150_selector
        };
    }

    /**
     * Does not notify the list, so callers need notifyDataSetChanged for the tiles to redraw.
     */
    public void setRank(int rank){
        mRank = rank;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        convertView = (convertView == null)?this.inflate(R.layout.item_convert):convertView;
        ImageView ivLeft = this.get(convertView,R.id.iv_convert);

        if(position<mRank){
            ivLeft.setImageResource(resIdConvert[position]);
        }else {
            ivLeft.setImageResource(resIdBuy[position]);
        }

        return convertView;
    }

    /**
     * Keeps the same per-row SparseArray cache in the view tag as the base class.
     */
    @Override
    protected <T extends View> T get(View convertView, int id) {

        SparseArray<View> viewHolder = (SparseArray<View>) convertView.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<View>();
            convertView.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        if (childView == null) {
            childView = convertView.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }
}
