/*
 * Binds the search screen's views to the activity's fields and routes their clicks. inject finds
 * each view by id in source through the finder and casts it into the matching field on target. The
 * back button, the search text and the delete-history text also get a debouncing listener that
 * forwards to target.onClick. reset sets the six fields back to null, so the target stops holding
 * the views.
 */
package com.altetro.wheel.fragmentactivity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altetro.wheel.R;

public class ServiceSearchActivity$$ViewInjector<T extends com.altetro.wheel.fragmentactivity.ServiceSearchActivity>
    implements
      ButterKnife.Injector<T> {

  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from source, and the description string names the
    // field and method in that failure. The same view is then cast to the field's declared type.
    view = finder.findRequiredView(source, R.id.img_servicesearch_back,
        "field 'imgBack' and method 'onClick'");
    target.imgBack = finder.castView(view, R.id.img_servicesearch_back,
        "field 'imgBack'");
    // doClick hands the view to the activity's single onClick, where the view id picks the action;
    // the same pattern repeats for the two other clickable views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_search_text,
        "field 'editSearchText'");
    target.editSearchText = finder.castView(view, R.id.edit_search_text,
        "field 'editSearchText'");
    view = finder.findRequiredView(source, R.id.tv_servicesearch_search,
        "field 'tvSearchText' and method 'onClick'");
    target.tvSearchText = finder.castView(view, R.id.tv_servicesearch_search,
        "field 'tvSearchText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.list_service_search,
        "field 'listSearch'");
    target.listSearch = finder.castView(view, R.id.list_service_search,
        "field 'listSearch'");
    view = finder.findRequiredView(source, R.id.tv_search_delete,
        "field 'tvSearchDelete' and method 'onClick'");
    target.tvSearchDelete = finder.castView(view, R.id.tv_search_delete,
        "field 'tvSearchDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_servicesearch_searchbar,
        "field 'searchBar'");
    target.searchBar = finder.castView(view, R.id.ll_servicesearch_searchbar,
        "field 'searchBar'");
  }

  @Override
  public void reset(T target) {
    // Clears exactly the six fields that inject assigned.
    target.imgBack = null;
    target.editSearchText = null;
    target.tvSearchText = null;
    target.listSearch = null;
    target.tvSearchDelete = null;
    target.searchBar = null;
  }
}
