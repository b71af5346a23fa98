/*
 * Shows the topics under one hot tag, paged by pulling down and up. initView reads the tag id and
 * title from the intent, connects the adapter to hotTopicList and sets up pull-down to reload page
 * 1 and pull-up to load the next page; initData loads the first page. The paging state lives in
 * the inherited baseViewBean, and loadTopics sets it before asking the presenter to load. The
 * presenter reads the tag id, list and bean back through the view interface and reports through
 * bindList, loadComplete, loadError or loginError.
 */
package com.app.sister.activity.guimi;

import android.widget.ListView;

import com.app.sister.R;
import com.app.sister.activity.BaseActivity;
import com.app.sister.adapter.guimi.HotTopicAdapter;
import com.app.sister.bean.BaseViewBean;
import com.app.sister.bean.guimi.HotTopicBean;
import com.app.sister.presenter.guimi.HotTopicListPresenter;
import com.app.sister.util.DialogUtil;
import com.app.sister.util.ToastUtil;
import com.app.sister.view.guimi.IHotTopicListView;
import com.app.sister.view.pulltorefresh.PullToRefreshBase;
import com.app.sister.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 某个热门标签下的话题：extras "id"（标签ID）、"name"（标签名，作标题），下拉刷新、上拉翻页
 */
public class HotTopicListActivity extends BaseActivity implements IHotTopicListView {

	private PullToRefreshListView listview_hottopic;
	private HotTopicAdapter hotTopicAdapter;
	/**
	 * Shared by the adapter and the presenter (through getHotTopicList), so this same instance
	 * must be kept; assigning a new list here would leave the adapter showing the old one.
	 */
	private List<HotTopicBean> hotTopicList = new ArrayList<HotTopicBean>();
	HotTopicListPresenter hotTopicListPresenter;

	private String tagID;

	@Override
	protected void initView() {
		addContent(R.layout.activity_hottopic_list);
		// The tag id the presenter reads through getTagID; it is null if the caller left out the
		// extra.
		tagID = getIntent().getStringExtra("id");
		setTitleText(getIntent().getStringExtra("name"));
		setLeftDefault();
		hotTopicListPresenter = new HotTopicListPresenter(this);
		listview_hottopic = (PullToRefreshListView) findViewById(R.id.listview_hottopic);
		hotTopicAdapter = new HotTopicAdapter(hotTopicList, this);
		listview_hottopic.setAdapter(hotTopicAdapter);
		// BOTH turns on pull-down and pull-up, matching the two callbacks below.
		listview_hottopic.setMode(PullToRefreshBase.Mode.BOTH);
		listview_hottopic.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				loadTopics(1);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Uses the flag stored by the last bindList, so the page after the last one is
				// never requested.
				if (!baseViewBean.getIsPageLast()) {
					loadTopics(baseViewBean.getPageIndex() + 1);
				} else {
					ToastUtil.showShotToast("已加载全部数据");
					// The pull indicator is already running, so it has to be ended here; posting
					// runs the completion after this callback returns instead of inside it.
					listview_hottopic.post(new Runnable() {
						@Override
						public void run() {
							listview_hottopic.onRefreshComplete();
						}
					});
				}
			}
		});
	}

	@Override
	protected void initData() {
		loadTopics(1);
	}

	private void loadTopics(int pageIndex) {
		// Page 1 counts as a refresh and any other page as an append; loadError relies on this
		// flag to tell the two apart.
		baseViewBean.setIsRefresh(pageIndex == 1);
		baseViewBean.setPageIndex(pageIndex);
		// Takes no arguments: the presenter reads the page index, refresh flag and tag id back
		// from this view.
		hotTopicListPresenter.loadListByID();
	}

	@Override
	public void bindList(List<HotTopicBean> list, boolean isLast) {
		// Stored so the next pull-up knows whether another page exists.
		baseViewBean.setIsPageLast(isLast);
		// The list argument is not kept; the rows shown are the ones in hotTopicList.
		hotTopicAdapter.notifyDataSetChanged();
	}

	@Override
	public List<HotTopicBean> getHotTopicList() {
		return hotTopicList;
	}

	@Override
	public String getTagID() {
		return tagID;
	}

	@Override
	public BaseViewBean getBaseViewBean() {
		return baseViewBean;
	}

	@Override
	public void loadComplete(int type) {
		// Ends the pull indicator for both refresh and paging; type is not examined.
		listview_hottopic.onRefreshComplete();
	}

	@Override
	public void loadError(String errorTitle, int type) {
		// 翻页失败时回退页码
		if (!baseViewBean.getIsRefresh() && baseViewBean.getPageIndex() > 1) {
			// Example: a pull-up from page 2 sets page 3; if that load fails the index goes back
			// to 2, so the next pull-up asks for page 3 again. A failed refresh stays at page 1.
			baseViewBean.setPageIndex(baseViewBean.getPageIndex() - 1);
		}
		ToastUtil.showShotToast(errorTitle);
	}

	@Override
	public void loginError(String msg) {
		DialogUtil.showLoginDialog(this, msg);
	}
}
