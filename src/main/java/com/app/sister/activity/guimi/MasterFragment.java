/*
 * Shows a pull-to-refresh list of users (BrotherBean). Its list header holds a banner, a row of
 * starred users and a wrapping set of filter tags. It also serves as the IMasterView that
 * MasterPresenter calls back. onCreateView builds the views, presenter and handler, and initData
 * asks for the index data; onResume asks for the list. Paging state in baseViewBean (page index,
 * refresh flag, last-page flag and DB helper) is shared with the presenter, and pull gestures, tag
 * taps and list load errors change it. Results return through bindIndexData, bindMasterList and
 * masterPraiseSuccess, and loadComplete posts message 0 to MasterHandler to end the refresh
 * animation.
 */
package com.app.sister.activity.guimi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.sister.R;
import com.app.sister.activity.BaseActivity;
import com.app.sister.adapter.guimi.MasterAdapter;
import com.app.sister.bean.BaseViewBean;
import com.app.sister.bean.guimi.BrotherBean;
import com.app.sister.bean.guimi.BrotherZanOutDtoBean;
import com.app.sister.bean.guimi.GuimiTopImageBean;
import com.app.sister.bean.guimi.MasterIndexBean;
import com.app.sister.bean.guimi.MasterLabelBean;
import com.app.sister.common.SisterCommon;
import com.app.sister.control.WordWrapView;
import com.app.sister.presenter.guimi.MasterPresenter;
import com.app.sister.service.http.HttpParam;
import com.app.sister.sqldb.DBHelper;
import com.app.sister.util.ConvertUtil;
import com.app.sister.util.ToastUtil;
import com.app.sister.util.UniversalImageHelper;
import com.app.sister.view.guimi.IMasterView;
import com.app.sister.view.pulltorefresh.PullToRefreshBase;
import com.app.sister.view.pulltorefresh.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MasterFragment extends Fragment implements IMasterView {

	private PullToRefreshListView list_brother;
	private MasterAdapter adapter;
	/**
	 * Replaced on every onCreateView, so the presenter and the listeners always work on the paging
	 * state of the current view.
	 */
	BaseViewBean baseViewBean;
	MasterPresenter masterPresenter;
	/**
	 * The list shown by the adapter and returned by getMasterList; praise results are applied to
	 * its items in place.
	 */
	private List<BrotherBean> userList = new ArrayList<BrotherBean>();
	LinearLayout linaerlayout_starmaster;
	LinearLayout linearlayout_searchtag;
	BaseActivity guimiActivity;
	WordWrapView view_wordwrap;
	ImageView imageview_master_banner;
	ImageView imageview_master_search_tag_button;
	RelativeLayout linearlayout_master_search_tag_button;
	MasterHandler masterHandler;
	LinearLayout linearlayout_mastertype_margin_top;
	View line_mastertype_top;

	private MasterIndexBean masterIndexBean;
	/**
	 * Filled by bindMasterSearchTag so that clearSearchTagSelected can reset every tag button
	 * before one is marked selected.
	 */
	private List<Button> searchTagButtonList;

	/**
	 * Both are set only in the post() runnable after the tag wrap has been laid out; until then
	 * they are 0, so the expand toggle does nothing.
	 */
	int searchTagRows = 0;
	int searchTagRowHeight = 0;
	/**
	 * True while the tag area is expanded to its full height; flipped on each toggle tap.
	 */
	boolean isSearchTagButtonClick = false;
	/**
	 * Empty means no filter; otherwise it holds the text of the selected tag, read by the
	 * presenter through getSearchName.
	 */
	String searchName = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contextView = inflater.inflate(R.layout.activity_master,
				container, false);
		// A view made again while the fragment lives first closes the previous view's helper.
		if (baseViewBean != null && baseViewBean.getDbHelper() != null) {
			baseViewBean.getDbHelper().closeDB();
		}
		baseViewBean = new BaseViewBean();
		baseViewBean.setDbHelper(new DBHelper(getActivity()));
		masterPresenter = new MasterPresenter(this);
		masterHandler = new MasterHandler(this);
		list_brother = (PullToRefreshListView) contextView
				.findViewById(R.id.list_brother);
		// BOTH enables pull-down (reload page 1) and pull-up (next page) callbacks.
		list_brother.setMode(PullToRefreshBase.Mode.BOTH);
		list_brother
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// A pull-down always restarts from page 1 and marks the load as a refresh,
						// whatever page was loaded before.
						baseViewBean.setIsRefresh(true);
						baseViewBean.setPageIndex(1);
						masterPresenter.loadMasterList();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						baseViewBean.setIsRefresh(false);
						// The last-page flag comes from bindMasterList; the page index is advanced
						// before loading, e.g. from 2 to 3.
						if (!baseViewBean.getIsPageLast()) {
							baseViewBean.setPageIndex(baseViewBean
									.getPageIndex() + 1);
							masterPresenter.loadMasterList();
						} else {
							ToastUtil.showShotToast("已加载全部数据");
							// No load is started here, so loadComplete never fires; message 0 is
							// sent directly to stop the pull-up indicator.
							masterHandler.sendEmptyMessage(0);
						}
					}

				});
		list_brother
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The code treats the first two list positions as header rows, so position
						// 2 reads userList index 0.
						BrotherBean userBrother = userList.get(position - 2);

						Intent intent = new Intent();
						intent.setClass(getActivity(),
								BrotherInfoActivity.class);
						intent.putExtra("id", userBrother.getBrotherID());
						startActivity(intent);
					}
				});
		ListView mListView = list_brother.getRefreshableView();
		LayoutInflater inflaterStar = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View headerView = inflaterStar.inflate(R.layout.header_master_star,
				mListView, false);

		linaerlayout_starmaster = (LinearLayout) headerView
				.findViewById(R.id.linaerlayout_starmaster);
		linearlayout_searchtag = (LinearLayout) headerView
				.findViewById(R.id.linearlayout_searchtag);
		imageview_master_search_tag_button = (ImageView) headerView
				.findViewById(R.id.imageview_master_search_tag_button);
		view_wordwrap = (WordWrapView) headerView
				.findViewById(R.id.view_wordwrap);
		linearlayout_master_search_tag_button = (RelativeLayout) headerView
				.findViewById(R.id.linearlayout_master_search_tag_button);
		imageview_master_banner = (ImageView) headerView
				.findViewById(R.id.imageview_master_banner);
		line_mastertype_top = headerView
				.findViewById(R.id.line_mastertype_top);
		linearlayout_mastertype_margin_top = (LinearLayout) headerView
				.findViewById(R.id.linearlayout_mastertype_margin_top);

		// The header is added before initData sets the adapter, which ListView requires on older
		// platform versions.
		mListView.addHeaderView(headerView);
		// Must be set before initData, which passes it to the adapter, and before any tag styling
		// reads colours through it.
		guimiActivity = (BaseActivity) getActivity();

		linearlayout_master_search_tag_button
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The toggle only acts when the tags span more than two rows; otherwise
						// all rows already show and the arrow is hidden.
						if (searchTagRows > 2) {
							if (!isSearchTagButtonClick) {

								setSearchTagHeight(true);
								imageview_master_search_tag_button
										.setImageResource(R.drawable.search_tag_button_up);
							} else {
								setSearchTagHeight(false);
								imageview_master_search_tag_button
										.setImageResource(R.drawable.search_tag_button_down);
							}
							isSearchTagButtonClick = !isSearchTagButtonClick;
						}

					}
				});
		initData();
		return contextView;
	}

	/**
	 * 初始化基本信息
	 */
	private void initData() {
		adapter = new MasterAdapter(userList, guimiActivity, masterPresenter);
		list_brother.setAdapter(adapter);
		// Only the header data is requested here; the list itself is requested by onResume.
		masterPresenter.loadIndexData();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

	}

	@Override
	public void onResume() {

		super.onResume();
		// Runs on every resume with the current page index and filter, so returning from a detail
		// screen reloads the list.
		masterPresenter.loadMasterList();
	}

	@Override
	public void loginError(String msg) {
	}

	@Override
	public void loadComplete(int requestCode) {
		masterHandler.sendEmptyMessage(0);
	}

	@Override
	public void loadError(String msg, int requestCode) {
		switch (requestCode) {
		// 加载列表失败时回退页码
		case HttpParam.ID.BROTHERS_GETBROTHERLIST:
			// Only a failed pull-up load rolls the page back: if page 3 fails, the index returns
			// to 2 so the next pull-up asks for 3 again. Refreshes and page 1 stay unchanged.
			if (!baseViewBean.getIsRefresh() && baseViewBean.getPageIndex() > 1) {
				baseViewBean.setPageIndex(baseViewBean.getPageIndex() - 1);
			}

			break;
		}
		ToastUtil.showShotToast(msg);
	}

	/**
	 * 加载达人信息
	 * 
	 * @param list
	 *            达人列表
	 */
	@Override
	public void bindMasterList(List<BrotherBean> list, boolean isLast) {
		// The list reference is replaced, then the adapter is told to redraw and the last-page
		// flag is saved for the next pull-up check.
		userList = list;
		adapter.notifyDataSetChanged();
		baseViewBean.setIsPageLast(isLast);
	}

	/**
	 * 返回列表信息
	 */
	@Override
	public List<BrotherBean> getMasterList() {
		return userList;
	}

	private void setSearchTagHeight(boolean isShow) {

		ViewGroup.LayoutParams Params = linearlayout_searchtag
				.getLayoutParams();
		// True expands the tag area to wrap all rows; false clamps it to the height measured from
		// WordWrapView.
		if (isShow) {
			Params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			linearlayout_searchtag.setLayoutParams(Params);

		} else {
			Params.height = searchTagRowHeight;
			linearlayout_searchtag.setLayoutParams(Params);
		}
	}

	@Override
	public void bindIndexData(MasterIndexBean masterIndexBean) {

		this.masterIndexBean = masterIndexBean;

		MasterLabelBean masterLabelBean = new MasterLabelBean();
		masterLabelBean.setKey("");
		masterLabelBean.setValue("全部");

		// A label with an empty key is put first; bindMasterSearchTag shows the empty-key label as
		// selected, and tapping it clears searchName.
		this.masterIndexBean.getBrotherLabelList().add(0, masterLabelBean);

		// Each of the three header parts is rebuilt from masterIndexBean, which must be set before
		// these calls.
		bindStarList();
		bindMasterSearchTag();
		bindBanner();

	}

	/**
	 * 绑定banner
	 */
	private void bindBanner() {

		// Only the first banner is shown; with no banners, the top line and margin are shown in
		// its place.
		if (masterIndexBean.getBrotherBannerList().size() != 0) {
			line_mastertype_top.setVisibility(View.GONE);
			linearlayout_mastertype_margin_top.setVisibility(View.GONE);
			imageview_master_banner.setVisibility(View.VISIBLE);

			final GuimiTopImageBean topImageModel = masterIndexBean
					.getBrotherBannerList().get(0);

			imageview_master_banner
					.setImageResource(R.drawable.gumi_carouselloading);
			DisplayImageOptions options = SisterCommon.ImageLoader
					.getSquareImageOptions(R.drawable.gumi_carouselloading);

			UniversalImageHelper.getInstance()
					.displayImage(topImageModel.getImageUrl(),
							imageview_master_banner, options,
							new SimpleImageLoadingListener());

			// The tag carries the banner model so the click handler reads it from the view instead
			// of the captured variable.
			imageview_master_banner.setTag(topImageModel);
			imageview_master_banner.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					GuimiTopImageBean model = (GuimiTopImageBean) v.getTag();
					SisterCommon.BannerCommon.startBanner(guimiActivity, model);
				}
			});
		} else {
			imageview_master_banner.setVisibility(View.GONE);
			line_mastertype_top.setVisibility(View.VISIBLE);
			linearlayout_mastertype_margin_top.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 绑定标签
	 * 
	 */
	private void bindMasterSearchTag() {
		// Old tag views are removed so a repeated bind does not add the tags a second time.
		view_wordwrap.removeAllViews();
		searchTagButtonList = new ArrayList<Button>();
		for (final MasterLabelBean itemMasterLabelBean : masterIndexBean
				.getBrotherLabelList()) {

			LayoutInflater inflaterView = (LayoutInflater) getActivity()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflaterView.inflate(
					R.layout.adapter_master_search_tag, null);
			Button button_searchtag = (Button) view
					.findViewById(R.id.button_searchtag);
			button_searchtag.setText(itemMasterLabelBean.getValue());
			// The empty-key label starts selected and all other tags start unselected.
			if (itemMasterLabelBean.getKey().equals("")) {
				setSearchTagUI(button_searchtag, true);
			} else {
				setSearchTagUI(button_searchtag, false);
			}

			button_searchtag.setTag(itemMasterLabelBean);
			button_searchtag.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					clearSearchTagSelected();
					setSearchTagUI((Button) v, true);

					MasterLabelBean tempLabelBean = (MasterLabelBean) v
							.getTag();

					// The 全部 label maps to an empty filter; any other label filters by its own
					// text.
					searchName = tempLabelBean.getValue().equals("全部") ? ""
							: tempLabelBean.getValue();
					// A tag tap starts a fresh refresh from page 1 with the new filter.
					baseViewBean.setPageIndex(1);
					baseViewBean.setIsRefresh(true);
					masterPresenter.loadMasterList();

				}
			});
			searchTagButtonList.add(button_searchtag);
			view_wordwrap.addView(view);
		}

		// Posted so it runs after layout, when WordWrapView can report its row count and height.
		view_wordwrap.post(new Runnable() {
			public void run() {
				searchTagRows = view_wordwrap.getRows();
				searchTagRowHeight = view_wordwrap.getUIHeight();

				// With more than two rows, the area starts collapsed and the arrow is shown; with
				// two or fewer rows, it shows in full and the arrow is hidden.
				if (view_wordwrap.getRows() > 2) {
					setSearchTagHeight(false);
					imageview_master_search_tag_button
							.setVisibility(View.VISIBLE);
				} else {
					setSearchTagHeight(true);
					imageview_master_search_tag_button.setVisibility(View.GONE);
				}

			}
		});
	}

	private void clearSearchTagSelected() {
		for (Button itemButton : searchTagButtonList) {
			setSearchTagUI(itemButton, false);
		}
	}

	/**
	 * Selected tags use the pressed background with white text; unselected tags use the normal
	 * background with the info text colour.
	 */
	private void setSearchTagUI(Button buttonTag, boolean isSelected) {

		if (isSelected) {
			buttonTag.setBackgroundResource(R.drawable.knowledge_typetag_down);
			buttonTag.setTextColor(ConvertUtil.getSourceColor(R.color.white,
					guimiActivity));
		} else {
			buttonTag.setBackgroundResource(R.drawable.knowledge_typetag);
			buttonTag.setTextColor(ConvertUtil.getSourceColor(
					R.color.font_color_info, guimiActivity));
		}
	}

	/**
	 * 绑定达人星级
	 * 
	 */
	private void bindStarList() {
		linaerlayout_starmaster.removeAllViews();

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);// 创建一个LinearLayout.LayoutParams对象

		// A 20 dp right margin spaces the star views; this single params object is applied to
		// every star view.
		layoutParams.setMargins(0, 0, ConvertUtil.dip2px(getActivity(), 20), 0);// 参数可以分别指定左、上、右、下的间隔
		DisplayImageOptions options = SisterCommon.ImageLoader
				.getBallImageOptions(100);
		
		for (BrotherBean itemBrother : masterIndexBean.getStarBrotherList()) {

			LayoutInflater inflaterStar = (LayoutInflater) getActivity()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflaterStar.inflate(R.layout.adapter_master_star,
					null);

			ImageView circleImageView_headImg = (ImageView) view
					.findViewById(R.id.circleImageView_headImg);
			TextView textview_name = (TextView) view
					.findViewById(R.id.textview_name);

			textview_name.setText(itemBrother.getNickName());
			UniversalImageHelper.getInstance().displayImage(itemBrother.getPhoto(),
					circleImageView_headImg,options,new SimpleImageLoadingListener());
			view.setLayoutParams(layoutParams);// 应用设置好的布局参数

			// The tag holds the user so the click handler can read the ID to open
			// BrotherInfoActivity.
			view.setTag(itemBrother);
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					BrotherBean userBrother = (BrotherBean) v.getTag();

					Intent intent = new Intent();
					intent.setClass(getActivity(), BrotherInfoActivity.class);
					intent.putExtra("id", userBrother.getBrotherID());
					startActivity(intent);
				}
			});
			linaerlayout_starmaster.addView(view);
		}
	}

	/**
	 * 点赞成功后,重新绑定列表
	 * 
	 * @param brotherZanOutDtoBean
	 */
	@Override
	public void masterPraiseSuccess(
			BrotherZanOutDtoBean brotherZanOutDtoBean) {
		// Every list item whose ID matches the result gets the new praise state and count,
		// including any duplicates, before one redraw.
		for (BrotherBean itemMaster : userList) {
			if (itemMaster.getBrotherID().equals(
					brotherZanOutDtoBean.getBrotherID())) {
				itemMaster.setIsZan(brotherZanOutDtoBean.getIsZan());
				itemMaster
						.setZanCountDec(brotherZanOutDtoBean.getZanCountDec());
			}
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * 筛选条件
	 */
	@Override
	public String getSearchName() {
		return searchName;
	}

	@Override
	public BaseViewBean getBaseViewBean() {
		return baseViewBean;
	}

	/**
	 * 页面销毁
	 */
	@Override
	public void onDestroy() {

		super.onDestroy();

		// This closes the DBHelper created by the last onCreateView.
		if (baseViewBean.getDbHelper() != null) {
			baseViewBean.getDbHelper().closeDB();
		}
	}

	/**
	 * 避免handler泄露
	 *
	 */
	static class MasterHandler extends Handler {

		/**
		 * A weak reference lets a queued message outlive the fragment without keeping it in
		 * memory; messages are dropped once it is collected.
		 */
		WeakReference<MasterFragment> fragment;

		public MasterHandler(MasterFragment fragment) {
			this.fragment = new WeakReference<MasterFragment>(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			
			MasterFragment tempMasterFragment = fragment.get();
			
			if(tempMasterFragment !=null) {

				switch (msg.what) {
				case 0:
					// Message 0 is the only case handled: it ends the list's pull-to-refresh
					// animation after a load or a last-page pull-up.
					tempMasterFragment.list_brother.onRefreshComplete();
					break;
				}
			}
		}
	}
}
