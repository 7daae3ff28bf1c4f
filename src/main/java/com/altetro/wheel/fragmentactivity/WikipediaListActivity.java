/*
 * Shows the articles of one encyclopedia category in a plain ListView and opens a tapped article's
 * URL in HomeAdvertDetailActivity. initView builds the list, sets the title from the "title" extra
 * and registers the click handler. initData fetches the category named by the "id" extra, fills
 * mList and sets the adapter. mList is shared between the fetch callback and onItemClick, so the
 * list and the adapter must stay built on the same data.
 */
package com.altetro.wheel.fragmentactivity;

import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.altetro.wheel.adapter.WikipediaDetailAdpter;
import com.altetro.wheel.application.BaseActivity;
import com.altetro.wheel.application.BaseAjaxCallBack;
import com.altetro.wheel.bean.WikipediaItem;
import com.altetro.wheel.utils.HttpUtil;
import com.altetro.wheel.utils.JsonUtil;

import java.util.List;

/**
 * 百科分类下的文章列表（Bundle: "id"分类ID，"title"分类名称），点文章打开它的页面
 */
public class WikipediaListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private ListView mListView;
	private List<WikipediaItem> mList;

	@Override
	protected void initView() {
		mListView = new ListView(context);
		setView(mListView);
		setTitleText(getIntent().getStringExtra("title"));
		mListView.setOnItemClickListener(this);
	}

	@Override
	protected void initData() {
		// Uri.encode escapes the id so characters such as "&" or spaces cannot break the query
		// string.
		HttpUtil.get("http://www.carapp.example/Releases/Articles?id=" + Uri.encode(getIntent().getStringExtra("id")),
				new BaseAjaxCallBack<String>(context) {
					@Override
					public void onSuccess(String response) {
						// json2List accepts either a bare JSON array or {"datas":[...]}.
						mList = JsonUtil.json2List(response, WikipediaItem.class);
						mListView.setAdapter(new WikipediaDetailAdpter(context, mList));
					}
				});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes mList because the adapter was built on that same list; an article
		// without a URL does nothing when tapped.
		String url = mList.get(position).getUrl();
		if (url != null) {
			startActivity(HomeAdvertDetailActivity.class, "url", url);
		}
	}
}
