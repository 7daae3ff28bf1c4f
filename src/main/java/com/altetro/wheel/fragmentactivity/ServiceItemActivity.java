/*
 * Reads the scopelist extra and shows it in a GridView through ServiceProActivity's nested
 * ServiceItemAdapter, so both screens share one item layout.
 */
package com.altetro.wheel.fragmentactivity;

import android.widget.GridView;

import com.altetro.wheel.application.BaseActivity;
import com.altetro.wheel.bean.ScopeLists;

import java.util.List;

/**
 * 商家的全部服务项目（"scopelist"），与详情页的服务网格相同
 */
public class ServiceItemActivity extends BaseActivity {

	@Override
	@SuppressWarnings("unchecked")
	protected void initView() {
		setView(R.layout.activity_serviceitem);
		setTitleText(getString(R.string.serviceitem_title));
		List<ScopeLists> scopeList = (List<ScopeLists>) getIntent().getSerializableExtra("scopelist");
		((GridView) findViewById(R.id.gv_serviceitem_gridview))
				.setAdapter(new ServiceProActivity.ServiceItemAdapter(context, scopeList));
	}
}
