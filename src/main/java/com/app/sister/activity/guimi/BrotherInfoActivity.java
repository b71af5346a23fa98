/*
 * Shows one person's profile as a list header above a paged list of assessments, with actions to
 * chat, praise and write an assessment. initData reads the "id" extra, then asks the presenter for
 * the profile and the first page. Results arrive through bindInfo, which fills the header via
 * setValue, and bindAssess. loadComplete posts message 0 so the handler ends the pull-to-refresh
 * spinner. Paging state (refresh flag, page index, last-page flag) lives in baseViewBean, exposed
 * through getBaseViewBean. Returning from AssessActivity with RESULT_OK reloads page 1, and
 * onRestart fetches the profile again.
 */
package com.app.sister.activity.guimi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.sister.AppConfig;
import com.app.sister.R;
import com.app.sister.SisterApplication;
import com.app.sister.activity.BaseActivity;
import com.app.sister.activity.library.KnowledgeDetailActivity;
import com.app.sister.adapter.guimi.AssessAdapter;
import com.app.sister.bean.BaseViewBean;
import com.app.sister.bean.guimi.AssessBean;
import com.app.sister.bean.guimi.BrotherBean;
import com.app.sister.bean.guimi.BrotherZanOutDtoBean;
import com.app.sister.common.SisterCommon;
import com.app.sister.presenter.guimi.BrotherInfoPresenter;
import com.app.sister.sqldb.DBHelper;
import com.app.sister.util.ActivityUtil;
import com.app.sister.util.ConvertUtil;
import com.app.sister.util.DialogUtil;
import com.app.sister.util.LogUtil;
import com.app.sister.util.StringUtils;
import com.app.sister.util.ToastUtil;
import com.app.sister.util.UniversalImageHelper;
import com.app.sister.view.CircleImageView;
import com.app.sister.view.StarView;
import com.app.sister.view.guimi.IBrotherInfoView;
import com.app.sister.view.pulltorefresh.PullToRefreshBase;
import com.app.sister.view.pulltorefresh.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class BrotherInfoActivity extends BaseActivity implements IBrotherInfoView
{
	/**
	 * Null until bindInfo runs; the chat and praise handlers check it and show a toast instead of
	 * acting while it is missing.
	 */
	private BrotherBean brother;

	private CircleImageView img_icon;

	private TextView t_name;

	private ImageView img_sex;

	private StarView r_assess;

	ImageView imageview_praise;

	private TextView textview_praisecount;
	
	private TextView textview_specialty;

	private TextView textview_content;

	private Button b_send;

	private AssessAdapter adapter;

	PullToRefreshListView listView_master;

	/**
	 * Starts as "" but is overwritten by the "id" extra, which is null if the bundle lacks that
	 * key.
	 */
	private String id = "";

	private TextView textview_score;

	private TextView textview_interview;

	BrotherInfoPresenter brotherInfoPresenter;

	BrotherHandler brotherHandler;

	LinearLayout linearlayout_praise;

	/**
	 * Given to the adapter in initData; getAssess returns whatever list this field currently
	 * refers to.
	 */
	List<AssessBean> listAssess = new ArrayList<AssessBean>();

	@Override
	protected void initView()
	{
		initTitleView();
		addContent(R.layout.activity_brotherinfo);
		baseViewBean.setDbHelper(new DBHelper(this));
		brotherHandler = new BrotherHandler(this);
		listView_master = (PullToRefreshListView) findViewById(R.id.listView_master);
		ListView mListView = listView_master.getRefreshableView();

		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		// Inflated against the list with attachToRoot false so layout params resolve while
		// addHeaderView does the attaching; the header widgets below are looked up inside
		// headerView, not the activity.
		View headerView = inflater.inflate(R.layout.header_master_info, mListView, false);
		mListView.addHeaderView(headerView);

		img_icon = (CircleImageView) headerView.findViewById(R.id.img_icon);
		t_name = (TextView) headerView.findViewById(R.id.t_name);
		img_sex = (ImageView) headerView.findViewById(R.id.img_sex);
		r_assess = (StarView) headerView.findViewById(R.id.r_assess);
		linearlayout_praise = (LinearLayout) headerView.findViewById(R.id.linearlayout_praise);
		imageview_praise = (ImageView) headerView.findViewById(R.id.imageview_praise);
		textview_praisecount = (TextView) headerView.findViewById(R.id.textview_praisecount);
		textview_specialty = (TextView) headerView.findViewById(R.id.textview_specialty);
		textview_content = (TextView) headerView.findViewById(R.id.textview_content);
		textview_interview = (TextView) headerView.findViewById(R.id.textview_interview);
		r_assess.setChange(false);
		textview_score = (TextView) headerView.findViewById(R.id.textview_score);

		// The send button sits in the activity layout, outside the list header.
		b_send = (Button) findViewById(R.id.b_send);
		brotherInfoPresenter = new BrotherInfoPresenter(this);
	}

	@Override
	protected void initData()
	{
		Bundle temp = getIntent().getExtras();
		if (temp != null)
		{
			id = temp.getString("id");
		}
		// Created here, so the adapter exists before either presenter request can bind data.
		adapter = new AssessAdapter(listAssess, this);
		listView_master.setAdapter(adapter);

		// Profile and the first assessment page are both requested during initData.
		getInfoHttp();

		b_send.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Chat needs the login flag, a current user and a loaded profile; the target's
				// user id, nickname and photo travel as extras.
				if (SisterApplication.getInstance().currUser != null&&SisterApplication.getInstance().isLogin)
				{
					if (brother != null)
					{
						Intent emCallIntent = new Intent();
						emCallIntent.setClass(BrotherInfoActivity.this, ChatActivity.class);
						emCallIntent.putExtra("id", brother.getUserID());
						emCallIntent.putExtra("name", brother.getNickName());
						emCallIntent.putExtra("photo", brother.getPhoto());
						startActivity(emCallIntent);
					}
					else
					{
						ToastUtil.showShotToast("不能进行私信");
					}
				}
				else
				{
					goLoginBack();
				}
			}
		});

		// 列表下拉刷新与上拉翻页
		listView_master.setMode(PullToRefreshBase.Mode.BOTH);
		listView_master.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()
		{

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				// 下拉刷新
				baseViewBean.setIsRefresh(true);
				// Pull-down always restarts at page 1 with the refresh flag set.
				baseViewBean.setPageIndex(1);
				loadEvaluation();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				// 翻页
				baseViewBean.setIsRefresh(false);
				// Pull-up moves to the next page only while the last page is not reached, e.g.
				// page 2 becomes 3.
				if (!baseViewBean.getIsPageLast())
				{
					baseViewBean.setPageIndex(baseViewBean.getPageIndex() + 1);
					loadEvaluation();
				}
				else
				{
					ToastUtil.showShotToast("已加载全部数据");
					// No request starts on this path, so nothing will call loadComplete; message 0
					// is sent directly to stop the spinner.
					brotherHandler.sendEmptyMessage(0);
				}
			}

		});

		linearlayout_praise.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (brother != null)
				{
					if (SisterApplication.getInstance().isLogin)
					{
						LinearLayout tempLinearLayout = (LinearLayout) v;
						ImageView tempImageView = (ImageView) tempLinearLayout.getChildAt(0);
						// The praise state and icon flip right away, before the request;
						// getIsPraise then returns the flipped value, and masterPraiseSuccess
						// later overwrites it with what the server returned.
						if (brother.getIsZan() == 0)
						{
							// 之前没有点过赞
							brother.setIsZan(1);
							tempImageView.setImageResource(R.drawable.master_praise_down);
						}
						else
						{
							// 之前已经点过赞了
							brother.setIsZan(0);
							tempImageView.setImageResource(R.drawable.master_praise);
						}
						brotherInfoPresenter.masterPraise();
					}
					else
					{
						goLogin();
					}
				}
				else
				{
					ToastUtil.showShotToast("数据加载中...");
				}
			}
		});

		// The first assessment page is requested last, after the profile request and all listeners
		// are in place.
		loadEvaluation();
	}

	private void loadEvaluation()
	{
		brotherInfoPresenter.loadEvaluation();
	}

	public void setIsAssess(boolean isAssess)
	{
		// The right title button appears only when isPJ is 1; its click opens AssessActivity with
		// 1002, the code onActivityResult checks.
		if (isAssess)
		{
			setRightButton("待评价", 0, new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					Bundle bundle = new Bundle();
					bundle.putString("id", brother.getBrotherID());
					ActivityUtil.jumpToPage(BrotherInfoActivity.this, AssessActivity.class, bundle, true,
							1002, false);
				}
			});
		}
		else
		{
			setRightDefault();
		}
	}

	public void getInfoHttp()
	{
		brotherInfoPresenter.loadBrotherInfo();
	}

	public void initTitleView()
	{
		setTitleText(R.string.action_bar_title_brotherinfo);
		setLeftDefault();
	}

	public void setValue()
	{
		if (brother != null)
		{
			t_name.setText(brother.getNickName());
			// 0 picks the women icon; any other value picks the men icon.
			if (brother.getSex() == 0)
			{
				// 女
				img_sex.setImageResource(R.drawable.news_women);
			}
			else
			{
				img_sex.setImageResource(R.drawable.news_men);
			}
			if(brother.getIsPJ()==1)
			{
				setIsAssess(true);
			}
			else
			{
				setIsAssess(false);
			}
			textview_specialty.setText(brother.getSpecialty());
			textview_score.setText("（" + brother.getScore() + "）");
			textview_content.setText(brother.getAuthRemark());
			// With no ZF id the title is plain text; otherwise an orange "查看详情>>" suffix is added
			// as HTML, sized at 17sp converted to pixels.
			if (StringUtils.isEmpty(brother.getZFId()))
			{
				textview_interview.setText(brother.getZFTitle());
			}
			else
			{
				String temp = brother.getZFTitle() + "<font color='#ff7f66' size='" + ConvertUtil.sp2px(this, 17.0F)
						+ "px'>" + "  查看详情>>" + "</font>";
				textview_interview.setText(Html.fromHtml(temp));
			}
			r_assess.setValue(brother.getEvaluation());
			// The tag carries the ZF id, and the click handler below opens the knowledge detail
			// only when that tag is non-empty.
			textview_interview.setTag(brother.getZFId());

			// The send button is hidden only when the logged-in user is the person being shown;
			// logged-out viewers still see it.
			if (!SisterApplication.getInstance().isLogin)
			{
				b_send.setVisibility(android.view.View.VISIBLE);
			}
			else if (SisterApplication.getInstance().currUser.getUser_id().equals(brother.getUserID()))
			{
				b_send.setVisibility(android.view.View.GONE);
			}
			else
			{
				b_send.setVisibility(android.view.View.VISIBLE);
			}
			textview_interview.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if (v.getTag() != null && v.getTag().toString().length() != 0)
					{
						Bundle bundle = new Bundle();
						bundle.putString("KnowledgeID", v.getTag().toString());
						ActivityUtil.jumpToPage(BrotherInfoActivity.this, KnowledgeDetailActivity.class, bundle);
					}
				}
			});
			DisplayImageOptions options = SisterCommon.ImageLoader.getBallImageOptions(100);
			UniversalImageHelper.getInstance().displayImage(brother.getPhoto(), img_icon, options,
					new SimpleImageLoadingListener());
			setPraiseStatus();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Results for goTopCode are ignored, and only RESULT_OK from request 1002 reloads page 1.
		if (requestCode != AppConfig.goTopCode)
		{
			if (resultCode == RESULT_OK)
			{
				switch (requestCode)
				{
				case 1002:
					baseViewBean.setIsRefresh(true);
					baseViewBean.setPageIndex(1);
					loadEvaluation();
					break;
				}
			}
		}
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
		// Fetches the profile again on return, so the header reflects changes made on other
		// screens.
		getInfoHttp();
	}

	@Override
	public void loginError(String message)
	{
		LogUtil.i(LOGTAG, message);
		DialogUtil.showLoginDialog(this, message);
	}

	@Override
	public void loadComplete(int id)
	{
		// Any finished load, whatever its id, ends the refresh state through message 0.
		brotherHandler.sendEmptyMessage(0);
	}

	@Override
	public void loadError(String message, int id)
	{
		// A failed page-up load rolls the index back, e.g. failing on page 3 returns it to 2 so
		// the next pull asks for 3 again; refreshes and page 1 are left alone.
		if (!baseViewBean.getIsRefresh() && baseViewBean.getPageIndex() > 1)
		{
			baseViewBean.setPageIndex(baseViewBean.getPageIndex() - 1);
		}
		ToastUtil.showShotToast(message);
	}

	@Override
	public void bindInfo(BrotherBean model)
	{
		brother = model;
		setValue();
	}

	@Override
	public void bindAssess(List<AssessBean> listAssess, boolean isLast)
	{
		// Swaps in the new list reference and records the last-page flag before notifying the
		// adapter.
		this.listAssess = listAssess;
		baseViewBean.setIsPageLast(isLast);
		adapter.notifyDataSetChanged();
	}

	@Override
	public List<AssessBean> getAssess()
	{
		return listAssess;
	}

	@Override
	public void masterPraiseSuccess(BrotherZanOutDtoBean brotherZanOutDtoBean)
	{
		brother.setIsZan(brotherZanOutDtoBean.getIsZan());
		brother.setZanCountDec(brotherZanOutDtoBean.getZanCountDec());
		setPraiseStatus();
	}

	private void setPraiseStatus()
	{
		// The count is shown as the text from getZanCountDec, and the filled icon is used only
		// when isZan equals 1.
		textview_praisecount.setText(brother.getZanCountDec());
		if (brother.getIsZan() == 1)
		{
			imageview_praise.setImageResource(R.drawable.master_praise_down);
		}
		else
		{
			imageview_praise.setImageResource(R.drawable.master_praise);
		}
	}

	@Override
	public int getIsPraise()
	{
		return brother.getIsZan();
	}

	@Override
	public String getBrotherID()
	{
		return id;
	}

	/**
	 * Static class with a weak reference so pending messages do not pin the activity; only message
	 * 0 is handled.
	 */
	static class BrotherHandler extends Handler
	{
		WeakReference<BrotherInfoActivity> activity;

		public BrotherHandler(BrotherInfoActivity activity)
		{
			this.activity = new WeakReference<BrotherInfoActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg)
		{
			BrotherInfoActivity tempBrotherInfoActivity = activity.get();
			if (tempBrotherInfoActivity != null)
			{
				switch (msg.what)
				{
				case 0:
					// 结束刷新状态
					tempBrotherInfoActivity.listView_master.onRefreshComplete();
					break;
				}
			}
		}
	}

	@Override
	public BaseViewBean getBaseViewBean()
	{
		return baseViewBean;
	}
}
