/*
 * Binds LoginActivity's annotated view fields to views found in the source and wires the account
 * arrow's click to the activity's onClick. inject looks up each id with findRequiredView, which
 * fails when the view is missing, then casts it to the field's type. The description strings name
 * the field and method for that failure's message. reset nulls the same six fields, so the
 * activity stops holding views after unbinding. Only login_showAccount gets a listener.
 */
package com.altetro.wheel.fragmentactivity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altetro.wheel.R;
import com.altetro.wheel.view.DeleteEditText;

public class LoginActivity$$ViewInjector<T extends com.altetro.wheel.fragmentactivity.LoginActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.login_account, "field 'etAccount'");
    target.etAccount = (DeleteEditText) finder.castView(view, R.id.login_account, "field 'etAccount'");
    view = finder.findRequiredView(source, R.id.login_pwd, "field 'etPwd'");
    target.etPwd = (DeleteEditText) finder.castView(view, R.id.login_pwd, "field 'etPwd'");
    view = finder.findRequiredView(source, R.id.sl_center, "field 'slSenter'");
    target.slSenter = (ScrollView) finder.castView(view, R.id.sl_center, "field 'slSenter'");
    view = finder.findRequiredView(source, R.id.login_showAccount, "field 'ivShowAccount' and method 'onClick'");
    target.ivShowAccount = (ImageView) finder.castView(view, R.id.login_showAccount, "field 'ivShowAccount'");
    // The debouncing listener filters repeated rapid clicks before forwarding one to
    // target.onClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.login_line, "field 'ivLine'");
    target.ivLine = (ImageView) finder.castView(view, R.id.login_line, "field 'ivLine'");
    view = finder.findRequiredView(source, R.id.rdoBtn_login_isRemPwd, "field 'chkIsRemPwd'");
    target.chkIsRemPwd = (CheckBox) finder.castView(view, R.id.rdoBtn_login_isRemPwd, "field 'chkIsRemPwd'");
  }

  /**
   * Clears every field that inject set; the fields are null again until the next inject.
   */
  @Override public void reset(T target) {
    target.etAccount = null;
    target.etPwd = null;
    target.slSenter = null;
    target.ivShowAccount = null;
    target.ivLine = null;
    target.chkIsRemPwd = null;
  }
}
