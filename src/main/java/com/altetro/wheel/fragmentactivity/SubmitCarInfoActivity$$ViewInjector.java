/*
 * Binds the edit-car screen's annotated fields to views found through the finder and sends clicks
 * from five of them to the target's onClick. inject has to run once the layout is present and
 * before any bound field is read, and reset later clears the same nine fields. Each lookup passes
 * a description string that the finder uses when it reports a missing or mistyped view.
 */
package com.altetro.wheel.fragmentactivity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altetro.wheel.R;

public class SubmitCarInfoActivity$$ViewInjector<T extends SubmitCarInfoActivity> implements ButterKnife.Injector<T> {

  /**
   * Looks up each view by id, casts it to its field's type and stores it on the target. The five
   * clickable views then get a debouncing listener that forwards to onClick.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same view reference serves the field assignment and the listener, so one lookup per id
    // is enough.
    view = finder.findRequiredView(source, R.id.btn_submitCarInfo_city, "field 'tvCity' and method 'onClick'");
    target.tvCity = finder.castView(view, R.id.btn_submitCarInfo_city, "field 'tvCity'");
    // DebouncingOnClickListener drops rapid repeat taps, so one quick double tap cannot start two
    // pickers or two saves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_submitCarInfo_province, "field 'tvProvince' and method 'onClick'");
    target.tvProvince = finder.castView(view, R.id.btn_submitCarInfo_province, "field 'tvProvince'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_submitCarInfo_chooseCarModel, "field 'tvcarModel' and method 'onClick'");
    target.tvcarModel = finder.castView(view, R.id.btn_submitCarInfo_chooseCarModel, "field 'tvcarModel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_submitCarInfo_drivingLicenseNotHere, "field 'tvDrivingListense' and method 'onClick'");
    target.tvDrivingListense = finder.castView(view, R.id.tv_submitCarInfo_drivingLicenseNotHere, "field 'tvDrivingListense'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_bottom, "field 'btnSave' and method 'onClick'");
    target.btnSave = finder.castView(view, R.id.btn_bottom, "field 'btnSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The three text inputs and the safety tip are bound as fields only, with no listener, because
    // they are not in onClick's id list.
    view = finder.findRequiredView(source, R.id.et_submitCarInfo_carNum, "field 'etCarNum'");
    target.etCarNum = finder.castView(view, R.id.et_submitCarInfo_carNum, "field 'etCarNum'");
    view = finder.findRequiredView(source, R.id.et_submitCarInfo_frameNum, "field 'etFrameNum'");
    target.etFrameNum = finder.castView(view, R.id.et_submitCarInfo_frameNum, "field 'etFrameNum'");
    view = finder.findRequiredView(source, R.id.et_submitCarInfo_engineNum, "field 'etEngineNum'");
    target.etEngineNum = finder.castView(view, R.id.et_submitCarInfo_engineNum, "field 'etEngineNum'");
    view = finder.findRequiredView(source, R.id.tv_submitCarInfo_safeTip, "field 'tvSafeTip'");
    target.tvSafeTip = finder.castView(view, R.id.tv_submitCarInfo_safeTip, "field 'tvSafeTip'");
  }

  /**
   * Nulls every injected field so the target no longer holds views after unbinding; reading a
   * field after this gives null.
   */
  @Override public void reset(T target) {
    target.tvCity = null;
    target.tvProvince = null;
    target.tvcarModel = null;
    target.tvDrivingListense = null;
    target.btnSave = null;
    target.etCarNum = null;
    target.etFrameNum = null;
    target.etEngineNum = null;
    target.tvSafeTip = null;
  }
}
