/*
 * Binds CouponsFragment's view fields to the views of its inflated layout and wires its click
 * handlers through ButterKnife. inject looks up each view by resource id, casts it to the field's
 * type and stores it in the target. Four of those views also get a listener that forwards to
 * target.onClick. reset nulls the same twelve fields so that the fragment stops holding views once
 * they are released.
 */
package com.altetro.wheel.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altetro.wheel.fragmentactivity.R;

public class CouponsFragment$$ViewInjector<T extends com.altetro.wheel.fragment.CouponsFragment> implements ButterKnife.Injector<T> {

  /**
   * findRequiredView fails with an error that names the description string when the id is absent
   * from source, so every id here must exist in the inflated layout. castView uses the same
   * description in its error when the view's type does not match the field.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgbtn_housekeeper2_yingjian, "field 'imgbtnYingjianButton'");
    target.imgbtnYingjianButton = finder.castView(view, R.id.imgbtn_housekeeper2_yingjian, "field 'imgbtnYingjianButton'");
    view = finder.findRequiredView(source, R.id.tv_housekeeper_miles, "field 'tvHouseMiles'");
    target.tvHouseMiles = finder.castView(view, R.id.tv_housekeeper_miles, "field 'tvHouseMiles'");
    view = finder.findRequiredView(source, R.id.tv_housekeeper_xiaozheng, "field 'tvHouseXiaozheng' and method 'onClick'");
    target.tvHouseXiaozheng = finder.castView(view, R.id.tv_housekeeper_xiaozheng, "field 'tvHouseXiaozheng'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, and doClick then
    // hands the view to the fragment's single onClick, which branches on the view id.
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
    // The same forwarding listener goes on each of the four clickable views. Their ids must match
    // cases in CouponsFragment.onClick, or the click falls into its default branch and does
    // nothing.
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
    view = finder.findRequiredView(source, R.id.lin_fragment_addcar, "field 'lin_AddupCar' and method 'onClick'");
    target.lin_AddupCar = finder.castView(view, R.id.lin_fragment_addcar, "field 'lin_AddupCar'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.releate_fragment_upkeep, "field 'realate_Upkeep'");
    target.realate_Upkeep = finder.castView(view, R.id.releate_fragment_upkeep, "field 'realate_Upkeep'");
  }

  /**
   * Clears every field that inject set, in the same order. It only drops the fragment's references
   * and leaves the click listeners attached to the views themselves.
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
    target.lin_AddupCar = null;
    target.realate_Upkeep = null;
  }
}
