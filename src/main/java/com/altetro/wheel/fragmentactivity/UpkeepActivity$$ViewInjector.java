/*
 * Binds the ten view fields of UpkeepActivity to views found by resource id and wires their
 * clicks. inject looks up each required view through the Finder, casts it to the field's type and
 * stores it on the target. Three of the views also get a debouncing listener that forwards to the
 * target's single onClick, which branches on the view id. reset nulls the same ten fields, so
 * inject must run before any field is read and reset releases the references afterwards.
 */
package com.altetro.wheel.fragmentactivity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altetro.wheel.R;

public class UpkeepActivity$$ViewInjector<T extends UpkeepActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the description string when the id is absent
    // from the inflated layout, so every one of these ids must exist in the screen's layout.
    view = finder.findRequiredView(source, R.id.imgbtn_housekeeper2_yingjian, "field 'imgbtnYingjianButton'");
    target.imgbtnYingjianButton = finder.castView(view, R.id.imgbtn_housekeeper2_yingjian, "field 'imgbtnYingjianButton'");
    view = finder.findRequiredView(source, R.id.tv_housekeeper_miles, "field 'tvHouseMiles'");
    target.tvHouseMiles = finder.castView(view, R.id.tv_housekeeper_miles, "field 'tvHouseMiles'");
    view = finder.findRequiredView(source, R.id.tv_housekeeper_xiaozheng, "field 'tvHouseXiaozheng' and method 'onClick'");
    target.tvHouseXiaozheng = finder.castView(view, R.id.tv_housekeeper_xiaozheng, "field 'tvHouseXiaozheng'");
    // The listener drops rapid repeat clicks and passes the clicked view on, so onClick can tell
    // the three clickable views apart by id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_houserMonth, "field 'tvHouseMonth'");
    target.tvHouseMonth = finder.castView(view, R.id.tv_houserMonth, "field 'tvHouseMonth'");
    view = finder.findRequiredView(source, R.id.btn_housekeeper2_add, "field 'btnHouseAddButton' and method 'onClick'");
    target.btnHouseAddButton = finder.castView(view, R.id.btn_housekeeper2_add, "field 'btnHouseAddButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.expandble_listview, "field 'mExpandableListview'");
    target.mExpandableListview = finder.castView(view, R.id.expandble_listview, "field 'mExpandableListview'");
    view = finder.findRequiredView(source, R.id.tv_upkeep_date, "field 'tvUpkeepDate'");
    target.tvUpkeepDate = finder.castView(view, R.id.tv_upkeep_date, "field 'tvUpkeepDate'");
    view = finder.findRequiredView(source, R.id.lin_upkeep_zhouqi, "field 'linUpkeepBiao' and method 'onClick'");
    target.linUpkeepBiao = finder.castView(view, R.id.lin_upkeep_zhouqi, "field 'linUpkeepBiao'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.progress_upkeep, "field 'progressUpkeep'");
    target.progressUpkeep = finder.castView(view, R.id.progress_upkeep, "field 'progressUpkeep'");
    view = finder.findRequiredView(source, R.id.tv_upkeep_listdata, "field 'mNullDate'");
    target.mNullDate = finder.castView(view, R.id.tv_upkeep_listdata, "field 'mNullDate'");
  }

  /**
   * Clears exactly the fields inject assigns; the click listeners stay attached to the views
   * themselves.
   */
  @Override public void reset(T target) {
    target.imgbtnYingjianButton = null;
    target.tvHouseMiles = null;
    target.tvHouseXiaozheng = null;
    target.tvHouseMonth = null;
    target.btnHouseAddButton = null;
    target.mExpandableListview = null;
    target.tvUpkeepDate = null;
    target.linUpkeepBiao = null;
    target.progressUpkeep = null;
    target.mNullDate = null;
  }
}
