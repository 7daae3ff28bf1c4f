/*
 * Copies the views of an inflated layout into the fields of a ManagerFragment3 and connects their
 * clicks, using ButterKnife's Finder to look up each id in the given source. inject follows the
 * same steps for every field: findRequiredView locates the view by id and castView assigns it to
 * the field with that field's type. For six of the ids, it also attaches a
 * DebouncingOnClickListener that forwards the click to target.onClick. reset sets all twenty-one
 * fields back to null, so inject must run before the fragment reads any of them.
 */
package com.altetro.wheel.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altetro.wheel.fragmentactivity.R;

/**
 * The type parameter lets this injector fill any subclass of ManagerFragment3, since it only
 * touches fields and the onClick method declared there.
 */
public class ManagerFragment3$$ViewInjector<T extends com.altetro.wheel.fragment.ManagerFragment3> implements ButterKnife.Injector<T> {
  /**
   * ManagerFragment3 passes its root inflated from fragment_manager3 as source, so every id below
   * must exist in that layout or injection stops at the first missing one.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each listener is attached right after its own
    // lookup, before the next id overwrites the variable.
    View view;
    // The quoted description goes into the exception that findRequiredView throws when the id is
    // absent, naming both the field and the click method that depend on it.
    view = finder.findRequiredView(source, R.id.tv_mangerfragment_carnumber, "field 'tvPlantNum' and method 'onClick'");
    target.tvPlantNum = finder.castView(view, R.id.tv_mangerfragment_carnumber, "field 'tvPlantNum'");
    // The debouncing wrapper drops further clicks until the main thread runs its posted re-enable,
    // so a quick double tap on the plate number opens one screen rather than two.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // All six listeners call the same target.onClick, which tells the views apart by their
          // id.
          target.onClick(p0);
        }
      });
    // Views with no click method get only the lookup and the cast.
    view = finder.findRequiredView(source, R.id.tv_manger_carbrand, "field 'tvCarMode'");
    target.tvCarMode = finder.castView(view, R.id.tv_manger_carbrand, "field 'tvCarMode'");
    view = finder.findRequiredView(source, R.id.tv_manger_carmodel, "field 'tvXingMode'");
    target.tvXingMode = finder.castView(view, R.id.tv_manger_carmodel, "field 'tvXingMode'");
    view = finder.findRequiredView(source, R.id.tv_mangerfragment_temp, "field 'tvTempture'");
    target.tvTempture = finder.castView(view, R.id.tv_mangerfragment_temp, "field 'tvTempture'");
    view = finder.findRequiredView(source, R.id.tv_mangerfragment_weather, "field 'tvWeather'");
    target.tvWeather = finder.castView(view, R.id.tv_mangerfragment_weather, "field 'tvWeather'");
    view = finder.findRequiredView(source, R.id.tv_mangerfragment_address, "field 'tvCity'");
    target.tvCity = finder.castView(view, R.id.tv_mangerfragment_address, "field 'tvCity'");
    view = finder.findRequiredView(source, R.id.tv_mangerframent_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_mangerframent_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tv_mangerfragment_day, "field 'tvDay'");
    target.tvDay = finder.castView(view, R.id.tv_mangerfragment_day, "field 'tvDay'");
    view = finder.findRequiredView(source, R.id.tv_mangerfragment_washcar, "field 'tvWashCar'");
    target.tvWashCar = finder.castView(view, R.id.tv_mangerfragment_washcar, "field 'tvWashCar'");
    view = finder.findRequiredView(source, R.id.iv_mangerfragment_iconweather, "field 'imgWeather'");
    target.imgWeather = finder.castView(view, R.id.iv_mangerfragment_iconweather, "field 'imgWeather'");
    view = finder.findRequiredView(source, R.id.lin_mangerfragment_addcar, "field 'linAddcar' and method 'onClick'");
    target.linAddcar = finder.castView(view, R.id.lin_mangerfragment_addcar, "field 'linAddcar'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.relative_mangerfragment_carinfo, "field 'realCarInfo'");
    target.realCarInfo = finder.castView(view, R.id.relative_mangerfragment_carinfo, "field 'realCarInfo'");
    view = finder.findRequiredView(source, R.id.lin_manger_upkeep, "field 'linUpKeep' and method 'onClick'");
    target.linUpKeep = finder.castView(view, R.id.lin_manger_upkeep, "field 'linUpKeep'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.lin_manger_violation, "field 'linViolation' and method 'onClick'");
    target.linViolation = finder.castView(view, R.id.lin_manger_violation, "field 'linViolation'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_mangerfragment_washIndex, "field 'washIndex' and method 'onClick'");
    target.washIndex = finder.castView(view, R.id.ll_mangerfragment_washIndex, "field 'washIndex'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_manger_fen, "field 'tvQueryCount'");
    target.tvQueryCount = finder.castView(view, R.id.tv_manger_fen, "field 'tvQueryCount'");
    view = finder.findRequiredView(source, R.id.tv_manger_money, "field 'tvQueryMoney'");
    target.tvQueryMoney = finder.castView(view, R.id.tv_manger_money, "field 'tvQueryMoney'");
    view = finder.findRequiredView(source, R.id.lin_manger_changeinfo, "field 'changeInfo' and method 'onClick'");
    target.changeInfo = finder.castView(view, R.id.lin_manger_changeinfo, "field 'changeInfo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.img_manger_eit, "field 'imgChange'");
    target.imgChange = finder.castView(view, R.id.img_manger_eit, "field 'imgChange'");
    view = finder.findRequiredView(source, R.id.img_manger_tip, "field 'imgTip'");
    target.imgTip = finder.castView(view, R.id.img_manger_tip, "field 'imgTip'");
    view = finder.findRequiredView(source, R.id.tv_manager_miles, "field 'tvMiles'");
    target.tvMiles = finder.castView(view, R.id.tv_manager_miles, "field 'tvMiles'");
  }

  /**
   * The fragment's own null checks on tvPlantNum and tvWeather hold only while these fields are
   * unset, which is before inject and after this reset.
   */
  @Override public void reset(T target) {
    target.tvPlantNum = null;
    target.tvCarMode = null;
    target.tvXingMode = null;
    target.tvTempture = null;
    target.tvWeather = null;
    target.tvCity = null;
    target.tvDate = null;
    target.tvDay = null;
    target.tvWashCar = null;
    target.imgWeather = null;
    target.linAddcar = null;
    target.realCarInfo = null;
    target.linUpKeep = null;
    target.linViolation = null;
    target.washIndex = null;
    target.tvQueryCount = null;
    target.tvQueryMoney = null;
    target.changeInfo = null;
    target.imgChange = null;
    target.imgTip = null;
    target.tvMiles = null;
  }
}
