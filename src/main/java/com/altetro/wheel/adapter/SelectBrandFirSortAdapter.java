/*
 * Lists car brands grouped by sort letter, and implements SectionIndexer using the character code
 * of each brand's first sort letter as its section. getView calls getSectionForPosition for a
 * row's letter, then getPositionForSection to find the first row with that letter. Only that first
 * row shows the letter header, so the list must already be ordered by sort letter for each group
 * to get exactly one header.
 */
package com.altetro.wheel.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.altetro.wheel.bean.CarBrand;
import com.altetro.wheel.fragmentactivity.R;

import java.util.List;
import java.util.Locale;

public class SelectBrandFirSortAdapter extends BasedAdapter implements SectionIndexer {

	public SelectBrandFirSortAdapter(Context pContext, List<? extends Object> pList) {
		super(pContext, pList);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		CarBrand carBrand = (CarBrand) getList().get(position);
		if (view == null) {
			view = inflate(R.layout.item_register_selectbrand_first);
		}
		TextView tvTitle = get(view, R.id.tv_selectBrand_name);
		tvTitle.setText(carBrand.getCarBrandName());
		TextView tvLetter = get(view, R.id.tv_selectBrand_catalog);
		int section = getSectionForPosition(position);
		if (position == getPositionForSection(section)) {
			tvLetter.setVisibility(View.VISIBLE);
			tvLetter.setText(carBrand.getSortLetters());
		} else {
			tvLetter.setVisibility(View.GONE);
		}
		ImageView ivLogo = get(view, R.id.iv_selectBrand_carlogo);
		// The logo is looked up by drawable name at runtime. getIdentifier returns 0 when no
		// drawable has that name, and in that case the default car icon is shown.
		int resId = getResources().getIdentifier(carBrand.getBrandLogo(), "drawable",
				getContext().getPackageName());
		if (resId != 0) {
			ivLogo.setImageResource(resId);
		} else {
			ivLogo.setImageResource(R.drawable.car_select_icon_1);
		}
		return view;
	}

	@Override
	public int getSectionForPosition(int position) {
		// Returns the first char widened to int. For example, sort letters starting with "B" give
		// 66, which getPositionForSection later compares against.
		return ((CarBrand) getList().get(position)).getSortLetters().charAt(0);
	}

	@SuppressLint("DefaultLocale")
	@Override
	public int getPositionForSection(int sectionIndex) {
		for (int i = 0; i < getCount(); i++) {
			String sortStr = ((CarBrand) getList().get(i)).getSortLetters();
			// The first character is upper-cased before it is compared with sectionIndex. The loop
			// returns the first matching index, or -1 when no row's letter matches.
			char firstChar = sortStr.toUpperCase(Locale.CHINA).charAt(0);
			if (firstChar == sectionIndex) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

}
