/*
 * Shows one knowledge-library article: a header with its title, date, care count and a WebView of
 * its page, then a comment list, a comment box and a share button. KnowledgeDetailPresenter loads
 * the detail and the report types, and it also sends comments, care changes, deletions and
 * reports. Results come back through IKnowledgeDetailView, and bindKnowledgeDetail redraws the
 * header and comments from the returned model. Each completed request reloads the detail, so local
 * changes are replaced by the server's state. The comment draft is saved per article and restored
 * when the screen opens.
 */
package com.app.sister.activity.library;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.sister.AppConfig;
import com.app.sister.R;
import com.app.sister.SisterApplication;
import com.app.sister.activity.BaseActivity;
import com.app.sister.adapter.library.MyCommentAdapter;
import com.app.sister.bean.BaseViewBean;
import com.app.sister.bean.library.JsonKnowledgeDetail;
import com.app.sister.bean.library.JsonUserComment;
import com.app.sister.bean.user.ReportTypeBean;
import com.app.sister.presenter.library.KnowledgeDetailPresenter;
import com.app.sister.service.http.HttpParam;
import com.app.sister.sqldb.DBHelper;
import com.app.sister.util.DialogUtil;
import com.app.sister.util.ShareUtil;
import com.app.sister.util.StringUtils;
import com.app.sister.util.ToastUtil;
import com.app.sister.util.Util;
import com.app.sister.util.ViewUtil;
import com.app.sister.view.library.IKnowledgeDetailView;

import java.util.ArrayList;
import java.util.List;

public class KnowledgeDetailActivity extends BaseActivity implements
		OnClickListener , IKnowledgeDetailView{

	public String LOGTAG = KnowledgeDetailActivity.class.getSimpleName();
	private ListView listView_comments;
	private WebView webView_library_detail;
	private TextView textView_knowledge_title,
			textView_knowledge_time, textView_care_count, textview_libray_detailMessage;

	private LinearLayout linear_like;
	private ImageView img_care;
	private EditText editText_content;
	private Button button_send;
	/**
	 * Inflated once in initView and attached to the list only while there are no comments.
	 */
	private View footerView;
	
	/**
	 * Starts as an empty object, and bindKnowledgeDetail never replaces it with null, so the care
	 * and share handlers can read it before the first load finishes.
	 */
	private JsonKnowledgeDetail knowledgeDetail = new JsonKnowledgeDetail();
	private List<JsonUserComment> lisComment = new ArrayList<JsonUserComment>();

	private BaseAdapter myAdapter;
	private String KnowledgeID;
	/**
	 * Blocks a second send while a comment request is in progress; it is set back through
	 * setIsCommentContentClick.
	 */
	private boolean isCommentContentClick = false;
	private KnowledgeDetailActivity mContext;
	
	KnowledgeDetailPresenter knowledgeDetailPresenter;

	@Override
	protected void initView() {
		mContext=this;
		baseViewBean.setDbHelper(new DBHelper(this));
		knowledgeDetailPresenter=new KnowledgeDetailPresenter(this);
		
		initTitleView();
		addContent(R.layout.activity_knowledge_library_detail_part2);
		listView_comments = (ListView) findViewById(R.id.listView_comments);
		editText_content = (EditText) findViewById(R.id.editText_content);
		button_send = (Button) findViewById(R.id.button_send);
		
		View headerView = LayoutInflater.from(this).inflate(
				R.layout.activity_knowledge_library_detail_part1, null);
		webView_library_detail = (WebView) headerView
				.findViewById(R.id.webView_library_detail);
		textView_knowledge_title = (TextView) headerView
				.findViewById(R.id.textView_knowledge_title);
		textView_knowledge_time = (TextView) headerView
				.findViewById(R.id.textView_knowledge_time);
		textView_care_count = (TextView) headerView
				.findViewById(R.id.textView_care_count);
		linear_like=(LinearLayout)headerView
				.findViewById(R.id.linear_like);
		linear_like.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!Util.isFastDoubleClick()){
					// A guest only gets a toast; care is never toggled without a login.
					if(!SisterApplication.getInstance().isLogin){
						ToastUtil.showShotToast("当前用户未登录，无法进行关心操作");
						return;
					}
					//判断是否收藏
					if(knowledgeDetail != null
							&& knowledgeDetail.getIsCare() == 0){  //如果没收藏
						ToastUtil.showShotToast("收藏成功");
						img_care.setImageResource(R.drawable.knowledge_stars_down);
						knowledgeDetail.setCareCount(knowledgeDetail.getCareCount()+1);
						textView_care_count.setText(knowledgeDetail
								.getCareCount() + "");
						knowledgeDetail.setIsCare(1);
						knowledgeDetailPresenter.doCare();
					}
					else{
						ToastUtil.showShotToast("取消成功");
						// The count never drops below zero; for example, 0 stays 0.
						if(knowledgeDetail.getCareCount()>0){
							knowledgeDetail.setCareCount(knowledgeDetail.getCareCount()-1);
						}
						img_care.setImageResource(R.drawable.knowledge_stars);
						textView_care_count.setText(knowledgeDetail
								.getCareCount() + "");
						knowledgeDetail.setIsCare(0);
						knowledgeDetailPresenter.cancelDo(3);
					}
				}
			}
		});
		
		// img_care is looked up after the listener is registered. This works because the listener
		// reads the field only when clicked.
		img_care = (ImageView) headerView
				.findViewById(R.id.img_care);
		textview_libray_detailMessage = (TextView) headerView
				.findViewById(R.id.textview_libray_detailMessage);
		
		// As the list's header, the article scrolls together with its comments.
		listView_comments.addHeaderView(headerView);

		button_send.setOnClickListener(mContext);

		// 设置浏览器的userAgent
		WebSettings webSettings = webView_library_detail.getSettings();

		// Appends a fixed suffix to the WebView's default user agent.
		webSettings.setUserAgentString(webSettings.getUserAgentString() + "/xiaomeimei");
		
		webSettings.setDefaultTextEncodingName("UTF-8");
		webSettings.setLoadWithOverviewMode(true);
		
		webView_library_detail.setWebViewClient(new CustomWebViewClient());

		// The adapter is built on lisComment, which bindKnowledgeDetail later refills.
		myAdapter = new MyCommentAdapter(lisComment, mContext);
		listView_comments.setAdapter(myAdapter);
		
		footerView = LayoutInflater.from(this).inflate(
				R.layout.bottom_comment, null);
	}
	

	@Override
	protected void initData() {
		KnowledgeID = mContext.getIntent().getStringExtra("KnowledgeID");

		knowledgeDetailPresenter.loadKnowledgeDetail();
		knowledgeDetailPresenter.findReportType();

		// Every edit is saved under "temp_comment_library" plus the article ID, so each article
		// keeps its own draft.
		editText_content.addTextChangedListener(AppConfig.getTextWatcher(mContext,
				"temp_comment_library" + KnowledgeID));
		
		String str_temp_comment = AppConfig.getAppConfig(mContext).get(
				"temp_comment_library" + KnowledgeID);

		// A saved draft is put back with the cursor at its end.
		if (!StringUtils.isEmpty(str_temp_comment)) {
			editText_content.setText(str_temp_comment);
			editText_content.setSelection(str_temp_comment.length());
		}
	}
	
	public void initTitleView() {
		this.setLeftDefault();
		this.setTitleText("");
		this.setRightButton("", R.drawable.share, new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!Util.isFastDoubleClick()) {
					// The title is passed both as the share title and as the text, along with the
					// icon and the page URL.
					ShareUtil.showShare(mContext,
							knowledgeDetail.getTitle(),
							knowledgeDetail.getTitleIcon(),
							knowledgeDetail.getTitle(),
							knowledgeDetail.getShowUrl(), 1);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_send:
			if (!Util.isFastDoubleClick()) {
				final String str_comment_content = editText_content.getText()
						.toString();
				// An empty comment only shows a toast and sends nothing.
				if (StringUtils.isEmpty(str_comment_content)) {
					ToastUtil.showShotToast("请输入评论内容");
				} else {
					hideSoftKeyboard();
					// A guest is sent to log in, and the comment text stays in the box.
					if (!SisterApplication.getInstance().isLogin) {
						goLoginBack();
						return;
					} else {
						// Only one comment request runs at a time; later taps are ignored until
						// the flag is reset.
						if (!isCommentContentClick) {
							isCommentContentClick = true;
							knowledgeDetailPresenter.sendComment(str_comment_content);
						}
					}
				}
			}
			break;

		default:
			break;
		}

	}
	
	public void deleteComment(String commentID){
		knowledgeDetailPresenter.deleteComment(commentID);
	}
	
	public void commentRpor(String commentID, String createdUserID, String reportClass){
		knowledgeDetailPresenter.commentRpor(commentID, createdUserID, reportClass);
	}
	
	@Override
	public void loginError(String message) {
		DialogUtil.showLoginDialog(mContext, message);
	}


	@Override
	public void loadComplete(int id) {
		switch (id) {
		// ----- 发表评论完成
		case HttpParam.ID.DO_COMMENT:
			// After a comment is posted, the box is cleared and the keyboard hidden. Every
			// completed request, whatever its id, then reloads the detail.
			editText_content.setText("");
			hideSoftKeyboard();
			break;
		}
		// ---- 刷新页面
		knowledgeDetailPresenter.loadKnowledgeDetail();
	}

	@Override
	public void loadError(String message,int id) {
	}


	@Override
	public void bindKnowledgeDetail(JsonKnowledgeDetail model) {
		// The server model replaces the local one, which overrides any care state and count
		// changed in the click handler. A reply with no model keeps the detail shown so far.
		if (model == null) {
			return;
		}
		knowledgeDetail = model;
		if (knowledgeDetail != null) {
			ViewUtil.bindView(textView_knowledge_title, knowledgeDetail.getTitle());
			ViewUtil.bindView(textView_knowledge_time, knowledgeDetail.getCreatedDate());
			textView_care_count.setText(knowledgeDetail.getCareCount() + "");
			if(knowledgeDetail.getIsCare() == 1){
				img_care.setImageResource(R.drawable.knowledge_stars_down);
			}
			else{
				img_care.setImageResource(R.drawable.knowledge_stars);
			}
			if (!StringUtils.isEmpty(knowledgeDetail.getShowUrl())) {
				webView_library_detail.loadUrl(knowledgeDetail.getShowUrl());
			}
			setTitleText(knowledgeDetail.getTopicName());
			// Shows the comment count in full-width parentheses, for example "（5）".
			textview_libray_detailMessage.setText("（" + knowledgeDetail.getCommentCount()
							+ "）");
		}

		// The list is refilled in place, keeping the same object that was passed to the adapter,
		// and then the adapter is notified.
		lisComment.clear();
		lisComment.addAll(knowledgeDetail.getLisComment());
		myAdapter.notifyDataSetChanged();
		// The "no comments" footer is shown, once, only while the comment list is empty.
		if (lisComment.size() > 0) {
			listView_comments.removeFooterView(footerView);
		} else if (listView_comments.getFooterViewsCount() == 0) {
			listView_comments.addFooterView(footerView);
		}
	}

	@Override
	public void setIsCommentContentClick(boolean isCommentContentClick) {
		this.isCommentContentClick = isCommentContentClick;
	}

	@Override
	public String getKnowledgeID() {
		return KnowledgeID;
	}

	@Override
	public BaseViewBean getBaseViewBean() {
		return baseViewBean;
	}
	
	List<ReportTypeBean> reportTypeList=new ArrayList<ReportTypeBean>();
	@Override
	public void setReportType(List<ReportTypeBean> reportTypeList){
		// Replaces the reference, so a caller that got the list earlier from getReportTypeList
		// keeps the old one.
		this.reportTypeList=reportTypeList;
	}
	
	public String[] getReportTypeArr(){
		// Index i of the array matches reportTypeList.get(i), so a chosen key maps back to its
		// ReportTypeBean. An empty list gives an empty array.
		String[] reportTypeArr=new String[reportTypeList.size()];
		for(int i=0;i<reportTypeList.size();i++){
			reportTypeArr[i]=reportTypeList.get(i).getAttrKey();
		}
		return reportTypeArr;
	}
	
	public List<ReportTypeBean> getReportTypeList(){
		return reportTypeList;
	}
	
	public class CustomWebViewClient extends WebViewClient {
		/**
		 * Loads each link in this same WebView, then returns the base class's result.
		 */
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return super.shouldOverrideUrlLoading(view, url);
		}

		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}
	}
}
