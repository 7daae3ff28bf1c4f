/*
 * Binds each widget field of ServiceProActivity to its view in the layout, and clears those fields
 * again, acting as the ButterKnife.Injector that ButterKnife.inject(this) uses for that activity.
 * inject walks a fixed list of view ids in turn: it looks each one up in source, casts it to the
 * field's declared type and stores it on target. reset sets the same 23 fields back to null. The
 * two methods share no state of their own, so they stay in step only while both name exactly the
 * fields marked with @InjectView in the activity.
 */
package com.altetro.wheel.fragmentactivity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class ServiceProActivity$$ViewInjector<T extends ServiceProActivity>
  implements ButterKnife.Injector<T>
{
  /**
   * Runs once per injection. findRequiredView throws when source has no view with the id, and the
   * quoted field text only labels that error. A layout lacking any of these ids therefore stops
   * injection at that point, with the earlier fields already set.
   */
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source)
  {
    View view = (View)finder.findRequiredView(source, R.id.pager_serviceDeatils_page, "field 'pager_ServiceDeatils'");
    // castView checks the found view against the field type, so a layout widget of another class
    // fails here with the same field label rather than later at first use.
    target.pager_ServiceDeatils = ((ViewPager)finder.castView(view, R.id.pager_serviceDeatils_page, "field 'pager_ServiceDeatils'"));
    view = (View)finder.findRequiredView(source, R.id.tv_sellerdetail_pageIndexM, "field 'pageIndexTotal'");
    target.pageIndexTotal = ((TextView)finder.castView(view, R.id.tv_sellerdetail_pageIndexM, "field 'pageIndexTotal'"));
    // pageIndexTotal takes the tv_sellerdetail_pageIndexM id and pageIndex the
    // tv_sellerdetail_pageIndexL id; the activity writes the "/N" total and the current page
    // number into these.
    view = (View)finder.findRequiredView(source, R.id.tv_sellerdetail_pageIndexL, "field 'pageIndex'");
    target.pageIndex = ((TextView)finder.castView(view, R.id.tv_sellerdetail_pageIndexL, "field 'pageIndex'"));
    view = (View)finder.findRequiredView(source, R.id.rl_sellerdetail_sellerinfo, "field 'seller'");
    target.seller = ((RelativeLayout)finder.castView(view, R.id.rl_sellerdetail_sellerinfo, "field 'seller'"));
    view = (View)finder.findRequiredView(source, R.id.tv_sellerdetail_sellerName, "field 'sellerName'");
    target.sellerName = ((TextView)finder.castView(view, R.id.tv_sellerdetail_sellerName, "field 'sellerName'"));
    view = (View)finder.findRequiredView(source, R.id.tv_sellerdetail_sellerAdd, "field 'sellerAddress'");
    target.sellerAddress = ((TextView)finder.castView(view, R.id.tv_sellerdetail_sellerAdd, "field 'sellerAddress'"));
    view = (View)finder.findRequiredView(source, R.id.tv_sellerdetail_hourfee, "field 'hourFee'");
    target.hourFee = ((TextView)finder.castView(view, R.id.tv_sellerdetail_hourfee, "field 'hourFee'"));
    view = (View)finder.findRequiredView(source, R.id.tv_sellerdetail_cleanfee, "field 'cleanFee'");
    target.cleanFee = ((TextView)finder.castView(view, R.id.tv_sellerdetail_cleanfee, "field 'cleanFee'"));
    view = (View)finder.findRequiredView(source, R.id.gv_sellerdetail_gridview, "field 'serviceGridView'");
    target.serviceGridView = ((GridView)finder.castView(view, R.id.gv_sellerdetail_gridview, "field 'serviceGridView'"));
    // The line field is a plain View, so the found view is stored directly with no castView step.
    target.line = ((View)finder.findRequiredView(source, R.id.view_sellerdetail_line1, "field 'line'"));
    view = (View)finder.findRequiredView(source, R.id.img_sellerdetail_usableTicket, "field 'imgUsableTicket'");
    target.imgUsableTicket = ((ImageView)finder.castView(view, R.id.img_sellerdetail_usableTicket, "field 'imgUsableTicket'"));
    view = (View)finder.findRequiredView(source, R.id.tv_sellerdetail_usableTicket, "field 'usableTicket'");
    target.usableTicket = ((TextView)finder.castView(view, R.id.tv_sellerdetail_usableTicket, "field 'usableTicket'"));
    view = (View)finder.findRequiredView(source, R.id.img_sellerdetail_callSellerPhone, "field 'callSellerPhone'");
    target.callSellerPhone = ((ImageView)finder.castView(view, R.id.img_sellerdetail_callSellerPhone, "field 'callSellerPhone'"));
    view = (View)finder.findRequiredView(source, R.id.tv_sellerdetail_servicePhone, "field 'servicePhone'");
    target.servicePhone = ((TextView)finder.castView(view, R.id.tv_sellerdetail_servicePhone, "field 'servicePhone'"));
    view = (View)finder.findRequiredView(source, R.id.tv_sellerdetail_serviceTime, "field 'serviceTime'");
    target.serviceTime = ((TextView)finder.castView(view, R.id.tv_sellerdetail_serviceTime, "field 'serviceTime'"));
    view = (View)finder.findRequiredView(source, R.id.tv_sellerdetail_workNum, "field 'workNum'");
    target.workNum = ((TextView)finder.castView(view, R.id.tv_sellerdetail_workNum, "field 'workNum'"));
    view = (View)finder.findRequiredView(source, R.id.tv_sellerdetail_shopInfo, "field 'sellerInfo'");
    target.sellerInfo = ((TextView)finder.castView(view, R.id.tv_sellerdetail_shopInfo, "field 'sellerInfo'"));
    view = (View)finder.findRequiredView(source, R.id.tv_sellerdetail_scanMore, "field 'scanMoreService'");
    target.scanMoreService = ((TextView)finder.castView(view, R.id.tv_sellerdetail_scanMore, "field 'scanMoreService'"));
    view = (View)finder.findRequiredView(source, R.id.tv_sellerdetail_errorInfo, "field 'errorSubmmit'");
    target.errorSubmmit = ((TextView)finder.castView(view, R.id.tv_sellerdetail_errorInfo, "field 'errorSubmmit'"));
    view = (View)finder.findRequiredView(source, R.id.img_sellerdetail_moreInfo, "field 'moreSellerInfo'");
    target.moreSellerInfo = ((ImageView)finder.castView(view, R.id.img_sellerdetail_moreInfo, "field 'moreSellerInfo'"));
    // btn_bottom is bound to sellerSettled, whose text and click handler the activity sets in
    // initView.
    view = (View)finder.findRequiredView(source, R.id.btn_bottom, "field 'sellerSettled'");
    target.sellerSettled = ((Button)finder.castView(view, R.id.btn_bottom, "field 'sellerSettled'"));
    view = (View)finder.findRequiredView(source, R.id.img_sellerdetail_baiduMap, "field 'baiduMap'");
    target.baiduMap = ((ImageView)finder.castView(view, R.id.img_sellerdetail_baiduMap, "field 'baiduMap'"));
    view = (View)finder.findRequiredView(source, R.id.tv_sellerdetail_distance, "field 'textDistance'");
    target.textDistance = ((TextView)finder.castView(view, R.id.tv_sellerdetail_distance, "field 'textDistance'"));
  }

  /**
   * Drops every reference inject stored, in the same order, so the target no longer holds the
   * widgets; adding a bound field means adding a line to both methods.
   */
  @Override
  public void reset(T target)
  {
    target.pager_ServiceDeatils = null;
    target.pageIndexTotal = null;
    target.pageIndex = null;
    target.seller = null;
    target.sellerName = null;
    target.sellerAddress = null;
    target.hourFee = null;
    target.cleanFee = null;
    target.serviceGridView = null;
    target.line = null;
    target.imgUsableTicket = null;
    target.usableTicket = null;
    target.callSellerPhone = null;
    target.servicePhone = null;
    target.serviceTime = null;
    target.workNum = null;
    target.sellerInfo = null;
    target.scanMoreService = null;
    target.errorSubmmit = null;
    target.moreSellerInfo = null;
    target.sellerSettled = null;
    target.baiduMap = null;
    target.textDistance = null;
  }
}
