/*
 * Switches between two panes in one layout. One pane holds a fragment listing the user's tribes,
 * added in initView. The other holds a row of hot-tag buttons above a pull-to-refresh topic list.
 * Paging state lives in baseViewBean: loadTopics writes the page number and refresh flag,
 * HotTopicPresenter reads them and works with the list from getHotTopicList, and bindHotTopic
 * records whether the last page was reached. ConfidantePresenter supplies the unread count shown
 * on the title button and is told when the message list is opened.
 */
package com.app.sister.activity.guimi;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.sister.R;
import com.app.sister.SisterApplication;
import com.app.sister.activity.BaseActivity;
import com.app.sister.activity.tribe.MyTribeFragment;
import com.app.sister.activity.tribe.TribeMessageActivity;
import com.app.sister.adapter.guimi.HotTopicAdapter;
import com.app.sister.bean.BaseViewBean;
import com.app.sister.bean.guimi.HotTopicBean;
import com.app.sister.bean.tribe.AppUserTopicLabelBean;
import com.app.sister.presenter.guimi.ConfidantePresenter;
import com.app.sister.presenter.guimi.HotTopicPresenter;
import com.app.sister.sqldb.DBHelper;
import com.app.sister.util.ActivityUtil;
import com.app.sister.util.ConvertUtil;
import com.app.sister.util.DialogUtil;
import com.app.sister.util.StringUtils;
import com.app.sister.util.ToastUtil;
import com.app.sister.view.guimi.IConfidanteView;
import com.app.sister.view.guimi.IHotTopicView;
import com.app.sister.view.pulltorefresh.PullToRefreshBase;
import com.app.sister.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * 闺蜜标签页：我的部落（MyTribeFragment）与热门话题（热门标签、热门话题、某标签下的话题），
 * 标题右侧为部落消息入口及未读数
 */
public class GuimiActivity extends BaseActivity implements IConfidanteView, IHotTopicView {

	private TextView textview_tab_tribe, textview_tab_hot;
	private View framelayout_tribe, linearlayout_hot;
	private LinearLayout linearlayout_hottag;
	private PullToRefreshListView listview_hottopic;
	private HotTopicAdapter hotTopicAdapter;
	/**
	 * The adapter and getHotTopicList share this one list; the field is never reassigned, so the
	 * adapter sees every change made through that getter.
	 */
	private List<HotTopicBean> hotTopicList = new ArrayList<HotTopicBean>();

	ConfidantePresenter confidantePresenter;
	HotTopicPresenter hotTopicPresenter;

	/**
	 * Delays the first tag and topic load until the hot pane is first shown, and stops later tab
	 * switches from reloading it.
	 */
	private boolean isHotLoaded = false;

	@Override
	protected void initView() {
		addContent(R.layout.activity_guimi);
		baseViewBean.setDbHelper(new DBHelper(this));
		confidantePresenter = new ConfidantePresenter(this);
		hotTopicPresenter = new HotTopicPresenter(this);
		initTitleView();

		textview_tab_tribe = (TextView) findViewById(R.id.textview_tab_tribe);
		textview_tab_hot = (TextView) findViewById(R.id.textview_tab_hot);
		framelayout_tribe = findViewById(R.id.framelayout_tribe);
		linearlayout_hot = findViewById(R.id.linearlayout_hot);
		linearlayout_hottag = (LinearLayout) findViewById(R.id.linearlayout_hottag);
		listview_hottopic = (PullToRefreshListView) findViewById(R.id.listview_hottopic);

		textview_tab_tribe.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showTab(false);
			}
		});
		textview_tab_hot.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showTab(true);
			}
		});

		hotTopicAdapter = new HotTopicAdapter(hotTopicList, this);
		listview_hottopic.setAdapter(hotTopicAdapter);
		// BOTH lets pull-down reload page 1 and pull-up fetch the next page.
		listview_hottopic.setMode(PullToRefreshBase.Mode.BOTH);
		listview_hottopic.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				loadTopics(1);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// On the last page no request is made, so onRefreshComplete has to be called here
				// or the indicator keeps spinning; it is posted so it runs after this refresh
				// callback returns.
				if (!baseViewBean.getIsPageLast()) {
					loadTopics(baseViewBean.getPageIndex() + 1);
				} else {
					ToastUtil.showShotToast("已加载全部数据");
					listview_hottopic.post(new Runnable() {
						@Override
						public void run() {
							listview_hottopic.onRefreshComplete();
						}
					});
				}
			}
		});
		// The fragment goes into the tribe pane, which showTab(false) then makes the visible one
		// at start.
		getSupportFragmentManager().beginTransaction().add(R.id.framelayout_tribe, new MyTribeFragment()).commit();
		showTab(false);
	}

	private void initTitleView() {
		setTitleText("闺蜜");
		setLeftMiss();
		setRightButton("消息", 0, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (SisterApplication.getInstance().isLogin) {
					// Called before the message list opens; logged-out users are sent to login
					// instead.
					confidantePresenter.updateTribesTime();
					ActivityUtil.startActivity(GuimiActivity.this, TribeMessageActivity.class);
				} else {
					goLoginBack();
				}
			}
		});
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the count whenever the tab comes back; when logged out the plain label is
		// restored so no old count remains.
		if (SisterApplication.getInstance().isLogin) {
			confidantePresenter.getMessageCount();
		} else {
			setRightButtonText("消息");
		}
	}

	/**
	 * 切换“我的部落”与“热门话题”，热门话题第一次显示时加载
	 */
	private void showTab(boolean isHot) {
		framelayout_tribe.setVisibility(isHot ? View.GONE : View.VISIBLE);
		linearlayout_hot.setVisibility(isHot ? View.VISIBLE : View.GONE);
		textview_tab_tribe.setTextColor(isHot ? 0xFF999999 : 0xFFE85A8A);
		textview_tab_hot.setTextColor(isHot ? 0xFFE85A8A : 0xFF999999);
		if (isHot && !isHotLoaded) {
			isHotLoaded = true;
			hotTopicPresenter.loadHotTag();
			loadTopics(1);
		}
	}

	private void loadTopics(int pageIndex) {
		// Page 1 marks the request as a refresh and any other page does not, e.g. a pull-up while
		// on page 2 requests page 3 with isRefresh false.
		baseViewBean.setIsRefresh(pageIndex == 1);
		baseViewBean.setPageIndex(pageIndex);
		hotTopicPresenter.loadHotTopic();
	}

	private void addTagView(final String name, final String id) {
		TextView tagView = new TextView(this);
		tagView.setText(name);
		// Horizontal padding is twice the vertical, and each tag has only a right margin, which
		// spaces it from the next tag in the row.
		tagView.setPadding(padding * 2, padding, padding * 2, padding);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(0, 0, margin, 0);
		tagView.setLayoutParams(layoutParams);
		tagView.setBackgroundResource(R.drawable.knowledge_typetag);
		tagView.setTextColor(ConvertUtil.getSourceColor(R.color.font_color_info, this));
		tagView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// HotTopicListActivity receives the tag as extras "id" and "name", paired by
				// position in the two vectors.
				Vector<String> keys = new Vector<String>();
				Vector<String> values = new Vector<String>();
				keys.add("id");
				keys.add("name");
				values.add(id);
				values.add(name);
				ActivityUtil.startActivity(GuimiActivity.this, HotTopicListActivity.class, keys, values);
			}
		});
		linearlayout_hottag.addView(tagView);
	}

	@Override
	public void bindHotTag(List<AppUserTopicLabelBean> list) {
		// Cleared first so that a repeated load replaces the tags instead of adding duplicates.
		linearlayout_hottag.removeAllViews();
		for (AppUserTopicLabelBean item : list) {
			addTagView(item.getName(), item.getID());
		}
	}

	@Override
	public void bindHotTopic(List<HotTopicBean> list, boolean isLast) {
		// The adapter draws hotTopicList, so a data-set notification redraws it; the stored flag
		// decides whether the next pull-up fetches or only shows the toast.
		baseViewBean.setIsPageLast(isLast);
		hotTopicAdapter.notifyDataSetChanged();
	}

	@Override
	public List<HotTopicBean> getHotTopicList() {
		return hotTopicList;
	}

	@Override
	public void getMessageCountSuccess(String message) {
		// Empty or "0" shows the plain label; otherwise the count is appended, e.g. "3" gives
		// 消息(3).
		if (StringUtils.isEmpty(message) || "0".equals(message)) {
			setRightButtonText("消息");
		} else {
			setRightButtonText("消息(" + message + ")");
		}
	}

	@Override
	public BaseViewBean getBaseViewBean() {
		return baseViewBean;
	}

	@Override
	public void loadComplete(int type) {
		// Stops the pull indicator after any load completes, whether it was a pull-down or a
		// pull-up.
		listview_hottopic.onRefreshComplete();
	}

	@Override
	public void loadError(String errorTitle, int type) {
		ToastUtil.showShotToast(errorTitle);
	}

	@Override
	public void loginError(String msg) {
		DialogUtil.showLoginDialog(this, msg);
	}
}
