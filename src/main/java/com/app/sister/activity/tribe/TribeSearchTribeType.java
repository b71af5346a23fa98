/*
 * Shows the tribes of one category in a paged pull-to-refresh list, with a side list of categories
 * that picks which category is shown. Category taps, pull-down, pull-up and onResume all end in
 * getAllTribe, which passes the chosen category ID and baseViewBean's page index to the presenter.
 * Results come back through the view callbacks bindType, bindTribe, loadComplete and loadError.
 * baseViewBean holds the paging state these paths share: the page index, whether the current
 * request is a refresh, and whether the last page has been reached.
 */
package com.app.sister.activity.tribe;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.sister.R;
import com.app.sister.SisterApplication;
import com.app.sister.activity.BaseActivity;
import com.app.sister.adapter.tribe.TribeSearchAdapter;
import com.app.sister.adapter.tribe.TribeTypeAdapter;
import com.app.sister.bean.BaseViewBean;
import com.app.sister.bean.guimi.TribeOutDtoBean;
import com.app.sister.bean.guimi.TribeTypeBean;
import com.app.sister.presenter.tribe.TribeSearchTribePresenter;
import com.app.sister.service.http.HttpParam;
import com.app.sister.sqldb.DBHelper;
import com.app.sister.util.DialogUtil;
import com.app.sister.util.ToastUtil;
import com.app.sister.view.pulltorefresh.PullToRefreshBase;
import com.app.sister.view.pulltorefresh.PullToRefreshListView;
import com.app.sister.view.tribe.ITribeSearchTribeView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 查找部族
 * 
 */
public class TribeSearchTribeType extends BaseActivity implements
		ITribeSearchTribeView {
	private PullToRefreshListView listView_tribe;
	private TribeSearchAdapter tribeSearchAdapter;
	private List<TribeOutDtoBean> tribeList = new ArrayList<TribeOutDtoBean>();
	TribeSearchTribePresenter tribeSearchTribePresenter;
	private TextView textView_empty;
	// 左侧类型
	private ListView listview_type;
	private TribeTypeAdapter tribeTypeAdapter;
	private List<TribeTypeBean> tribeTypeList = new ArrayList<TribeTypeBean>();
	/**
	 * Until a category is tapped, every load asks for category "1".
	 */
	private String selectTribeTypeID = "1";
	/**
	 * Carries the "finish refreshing" signal for the case where a pull-up has nothing left to
	 * load.
	 */
	ListHandler listHandler;

	@Override
	protected void initView() {
		addContent(R.layout.activity_tribe_searchtribetype);
		setTitleText(R.string.action_bar_title_tribe_search);

		baseViewBean.setDbHelper(new DBHelper(this));

		// 左侧返回、右侧更多菜单
		setLeftDefault();
		setRightDefault();

		listHandler = new ListHandler(this);
		tribeSearchTribePresenter = new TribeSearchTribePresenter(this);
		// 左侧类型
		listview_type = (ListView) findViewById(R.id.listview_type);
		// Clears every selection flag before marking the tapped row, so exactly one category shows
		// as selected. It then restarts paging at page 1 in refresh mode for that category.
		listview_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 设置所有的类型为未选择状态
				for (TribeTypeBean bean : tribeTypeList) {
					bean.setIsSelect(0);
				}
				// 设置当前选择的类型为已选择状态
				tribeTypeList.get(position).setIsSelect(1);
				// 绑定类型信息
				tribeTypeAdapter.setList(tribeTypeList);
				tribeTypeAdapter.notifyDataSetChanged();
				// 设置选择部族类型的Id
				selectTribeTypeID = tribeTypeList.get(position).getCategoryID();
				// 设置是刷新状态
				baseViewBean.setIsRefresh(true);
				// 设置当前页为第一页
				baseViewBean.setPageIndex(1);
				// 获取部族列表信息
				getAllTribe();
			}
		});

		textView_empty = (TextView) findViewById(R.id.textView_empty);
		listView_tribe = (PullToRefreshListView) findViewById(R.id.listView_tribe);
		// BOTH enables pull-down and pull-up, which are handled below as refresh and load-more.
		listView_tribe.setMode(PullToRefreshBase.Mode.BOTH);
		listView_tribe
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					// 下拉刷新
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// 设置是刷新状态
						baseViewBean.setIsRefresh(true);
						// 设置当前页为第一页
						baseViewBean.setPageIndex(1);
						// 获取部族列表信息
						getAllTribe();
					}

					// Load-more moves to the next page only while the last bind did not report the
					// last page. On a failure, loadError steps the index back again.
					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// 设置非刷新状态
						baseViewBean.setIsRefresh(false);
						// 没有更多数据了，不会再进行加载
						if (!baseViewBean.getIsPageLast()) {
							baseViewBean.setPageIndex(baseViewBean
									.getPageIndex() + 1);
							getAllTribe();
						} else {
							// 提示已加载全部数据
							ToastUtil.showShotToast("已加载全部数据");
							// With no request sent, nothing else would end the pull-up indicator.
							// The handler finishes it in a later message-loop pass, after this
							// callback has returned.
							listHandler.sendEmptyMessage(0);
						}
					}
				});
	}

	@Override
	protected void initData() {
		// 初始化左侧类型列表
		tribeTypeAdapter = new TribeTypeAdapter(tribeTypeList, this);
		listview_type.setAdapter(tribeTypeAdapter);
		// The category list starts empty, and the loaded types arrive through bindType.
		tribeSearchTribePresenter.loadType();

		tribeSearchAdapter = new TribeSearchAdapter(tribeList, this);
		listView_tribe.setAdapter(tribeSearchAdapter);
		baseViewBean.setPageIndex(1);
	}

	/**
	 * Updates the user's group count, the joined flag and the member count locally before the join
	 * request. Nothing shown in loadError undoes these changes. A tribe with 5 members shows 6
	 * once the JOINTRIBE completion refreshes the adapter.
	 */
	public void addTribe(TribeOutDtoBean addModel) {
		int groupCount = SisterApplication.getInstance().currUser
				.getGroupCount();
		groupCount++;
		SisterApplication.getInstance().currUser.setGroupCount(groupCount);

		addModel.setIsJoin(1);

		tribeSearchTribePresenter.addTribe(addModel.getTribeID());

		int userCount = addModel.getUsersCount();
		userCount++;
		addModel.setUsersCount(userCount);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads the selected category at the current page each time the activity resumes.
		getAllTribe();
	}

	/**
	 * 获取部族列表信息
	 */
	public void getAllTribe() {
		tribeSearchTribePresenter.loadTribe(selectTribeTypeID,
				baseViewBean.getPageIndex());
	}

	@Override
	public void loginError(String message) {
		DialogUtil.showLoginDialog(TribeSearchTribeType.this, message);
	}

	@Override
	public void loadComplete(int id) {
		switch (id) {
		// Redraws the rows so the joined flag and the member count set in addTribe become visible.
		case HttpParam.ID.JOINTRIBE:
			tribeSearchAdapter.notifyDataSetChanged();
			break;
		case HttpParam.ID.TRIBES_GETTRIBESBYCATEGORY:
			listView_tribe.onRefreshComplete();
			break;
		default:
			break;
		}

	}

	@Override
	public void loadError(String message, int id) {
		ToastUtil.showShotToast(message);
		// Only a failed load-more rolls the page back. For example, if page 3 fails the index
		// returns to 2, and the next pull-up asks for 3 again. A refresh stays at page 1.
		if (!baseViewBean.getIsRefresh() && baseViewBean.getPageIndex() > 1) {
			baseViewBean.setPageIndex(baseViewBean.getPageIndex() - 1);
		}
	}

	@Override
	public BaseViewBean getBaseViewBean() {
		return this.baseViewBean;
	}

	@Override
	public void bindType(List<TribeTypeBean> tribeTypeList) {
		// Replaces the field with the new list and hands it to the adapter, so the selection flags
		// set on a tap apply to these objects.
		this.tribeTypeList = tribeTypeList;
		tribeTypeAdapter.setList(this.tribeTypeList);
		tribeTypeAdapter.notifyDataSetChanged();
	}

	@Override
	public void bindTribe(List<TribeOutDtoBean> tribeList, boolean isLast) {
		baseViewBean.setIsPageLast(isLast);
		// Replaces the field reference that getTribeList returns. The empty-view text is shown
		// only when the bound list has no entries.
		this.tribeList = tribeList;
		tribeSearchAdapter.notifyDataSetChanged();
		if (tribeList.size() > 0) {
			textView_empty.setVisibility(View.GONE);
		} else {
			textView_empty.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public List<TribeOutDtoBean> getTribeList() {
		return this.tribeList;
	}

	/**
	 * =================================================== handler
	 */

	static class ListHandler extends Handler {
		/**
		 * The weak reference lets a queued message avoid keeping a finished activity alive. When
		 * the reference is already cleared, the message is ignored.
		 */
		WeakReference<TribeSearchTribeType> tribeSearchTribeTypeActivity;

		public ListHandler(TribeSearchTribeType activity) {
			tribeSearchTribeTypeActivity = new WeakReference<TribeSearchTribeType>(
					activity);
		}

		@Override
		public void handleMessage(Message msg) {
			TribeSearchTribeType tempTribeSearchTribeType = tribeSearchTribeTypeActivity
					.get();
			if (tempTribeSearchTribeType != null) {
				switch (msg.what) {
				case 0:
					tempTribeSearchTribeType.listView_tribe
							.onRefreshComplete();
					break;
				default:
					break;
				}
			}
		}
	}

}
