/*
 * Shows a paged list of knowledge entries that loads more when pulled past the end, and opens a
 * detail screen, a search screen or a type-selection screen on taps. KnowledgeLibraryPresenter
 * does the loading, and this activity keeps the page index, refresh flag and last-page flag in
 * baseViewBean, which getBaseViewBean exposes. Results come back through the view callbacks:
 * bindLibrary swaps in the list and last-page flag, loadError steps back a failed page advance,
 * and loadComplete posts message 0 so the handler ends the pull indicator. A date bar above the
 * list follows the item at the top of the scroll position.
 */
package com.app.sister.activity.library;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.sister.R;
import com.app.sister.activity.BaseActivity;
import com.app.sister.adapter.library.KnowledgeAdapter;
import com.app.sister.bean.BaseViewBean;
import com.app.sister.bean.library.KnowledgeListDto;
import com.app.sister.bean.library.KnowledgeSearchOutDtoBean;
import com.app.sister.presenter.library.KnowledgeLibraryPresenter;
import com.app.sister.sqldb.DBHelper;
import com.app.sister.util.ActivityUtil;
import com.app.sister.util.ToastUtil;
import com.app.sister.view.library.IKnowledgeLibraryView;
import com.app.sister.view.pulltorefresh.PullToRefreshBase;
import com.app.sister.view.pulltorefresh.PullToRefreshListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class KnowledgeLibraryActivity extends BaseActivity implements AdapterView.OnItemClickListener,IKnowledgeLibraryView{
	/**
	 * Same object as this, set in initView; the inner listeners use it where they need the
	 * activity.
	 */
	private KnowledgeLibraryActivity mContext;
	public String LOGTAG = KnowledgeLibraryActivity.class.getSimpleName();
	KnowledgeLibraryHandler knowledgeLibraryHandler;
	KnowledgeLibraryPresenter knowledgeLibraryPresenter;
	private ImageView imageView_delete_button;
	private LinearLayout imageview_back;
	private TextView textView_empty;
	private PullToRefreshListView listView_library;
	private TextView textview_createddate;
	private RelativeLayout linearLayout_search;
	private LinearLayout linear_listviewtop;
	private KnowledgeAdapter myAdapter=null;
	LinearLayout linear_layout;
	/**
	 * Backs the adapter, the scroll date lookup and item clicks; bindLibrary replaces this
	 * reference with the list it is given.
	 */
	private List<KnowledgeListDto> knowledgeList=new ArrayList<KnowledgeListDto>();
	private KnowledgeSearchOutDtoBean SearchModel= null;

	@Override
	protected void initView() {
		this.mContext = this;
		initTitleView();
		addContent(R.layout.activity_knowledge_library);
		this.baseViewBean.setDbHelper(new DBHelper(this));
		knowledgeLibraryHandler = new KnowledgeLibraryHandler(this);
		knowledgeLibraryPresenter = new KnowledgeLibraryPresenter(this);
		textview_createddate=(TextView)findViewById(R.id.textview_createddate);
		linear_listviewtop=(LinearLayout)findViewById(R.id.linear_listviewtop);
		listView_library=(PullToRefreshListView)findViewById(R.id.listView_library);
		// Only pulling past the end of the list is enabled, so loading works as paging forward
		// rather than refreshing from the top.
		listView_library.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		listView_library.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Resets to the first page; setting isRefresh to true also stops loadError from
				// stepping the page back.
				baseViewBean.setIsRefresh(true);
				baseViewBean.setPageIndex(1);
				getAllLibrary();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				baseViewBean.setIsRefresh(false);
				// Past the last page there is nothing to load, but the pull indicator is still
				// showing, so message 0 is sent to end it.
				if(baseViewBean.getIsPageLast())
				{
					ToastUtil.showShotToast("已加载全部数据");
					knowledgeLibraryHandler.sendEmptyMessage(0);
					return ;
				}
				// Advances the page before loading; if that load fails, loadError steps it back,
				// e.g. page 3 fails and returns to 2, so the next pull asks for 3 again.
				baseViewBean.setPageIndex(baseViewBean.getPageIndex()+1);
				getAllLibrary();
			}
		});

		listView_library.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
								 int visibleItemCount, int totalItemCount) {
				// Nothing to look up before the first page is bound.
				if(knowledgeList.size()<=0)
					return;
				linear_listviewtop.setVisibility(View.VISIBLE);
				KnowledgeListDto tempKnowledgeModel=null;
				// Adapter position 0 is the pull-to-refresh header, so item k sits at position
				// k+1, e.g. firstVisibleItem 4 shows the date of knowledgeList.get(3), and the
				// header itself shows the first item's date.
				if(firstVisibleItem==0)
				{
					tempKnowledgeModel=knowledgeList.get(firstVisibleItem);
				}else
				{
					tempKnowledgeModel=knowledgeList.get(firstVisibleItem-1);
				}
				textview_createddate.setText(tempKnowledgeModel.getDate());
			}
		});
		listView_library.setOnItemClickListener(mContext);
		textView_empty=(TextView)findViewById(R.id.textView_empty);
		textView_empty.setVisibility(View.GONE);
		linearLayout_search=(RelativeLayout)findViewById(R.id.linearLayout_search);
		linearLayout_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ActivityUtil.startActivity(mContext,KnowledgeLibrarySearchActivity.class);
			}
		});
		imageview_back=(LinearLayout)findViewById(R.id.imageview_back);
		imageview_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		linear_layout = (LinearLayout)findViewById(R.id.linear_layout);
		linear_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ActivityUtil.startActivity(KnowledgeLibraryActivity.this,KnowledgeLibrarySelectTypeActivity.class);
			}
		});
	}

	class TextChangeListener implements TextWatcher
	{
		@Override
		public void afterTextChanged(Editable s)
		{
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after)
		{
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
								  int count)
		{
			// Whitespace-only input counts as empty and hides the delete button.
			String key = s.toString().trim();
			if (null != key && key.length() > 0)
			{
				imageView_delete_button.setVisibility(View.VISIBLE);
			} else
			{
				imageView_delete_button.setVisibility(View.GONE);
			}

		}

	}

	@Override
	protected void initData() {
		// The adapter is built around the list held at this moment; myAdapter must exist before
		// bindLibrary runs, because that method calls notifyDataSetChanged on it.
		myAdapter=new KnowledgeAdapter(knowledgeList, mContext);
		listView_library.setAdapter(myAdapter);
		baseViewBean.setIsRefresh(true);
		baseViewBean.setPageIndex(1);
		getAllLibrary();
	}

	public void initTitleView() {
		hideActionBar();
		setTitleText(R.string.action_bar_title_knowledgelibrary);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loads again each time the screen comes back to the foreground, using whatever page index
		// and refresh flag are current at that point.
		getAllLibrary();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}
	public void getAllLibrary()
	{
		hideSoftKeyboard();
		knowledgeLibraryPresenter.loadLibraryList();
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		// position 0 is the pull-to-refresh header, so list items start at 1
		if(position<1)
			return;
		if(knowledgeList.size()<1)
			return;
		// Guards the position-1 lookup: with 5 items, position 6 would ask for index 5, so
		// positions past the last item are ignored.
		if(position>knowledgeList.size())
			return;
		KnowledgeListDto knowledgeInfo=knowledgeList.get(position-1);
		String KnowledgeID=knowledgeInfo.getKnowledgeID();
		Bundle bundle=new Bundle();
		bundle.putString("KnowledgeID", KnowledgeID);
		ActivityUtil.jumpToPage(mContext, KnowledgeDetailActivity.class, bundle);
	}

	/**
	 * Static and holding only a weak reference, so queued messages don't keep a finished activity
	 * alive; once the reference is cleared, handleMessage does nothing.
	 */
	static class KnowledgeLibraryHandler extends Handler
	{
		WeakReference<KnowledgeLibraryActivity> activity;
		public KnowledgeLibraryHandler(KnowledgeLibraryActivity activity)
		{
			this.activity= new WeakReference<KnowledgeLibraryActivity>(activity);
		}
		@Override
		public void handleMessage(Message msg)
		{
			KnowledgeLibraryActivity tempKnowledgeLibraryActivity=this.activity.get();
			if (null==tempKnowledgeLibraryActivity)
			{
				return ;
			}
			switch(msg.what)
			{
				// Message 0 ends the pull indicator; loadComplete sends it, and so does the
				// last-page branch of the pull-up listener.
				case 0:
					activity.get().listView_library.onRefreshComplete();
					break;
			}
		}
	}

	@Override
	public void setFirstPostDate(String firstPostDate)
	{
		baseViewBean.setFirstPostDate(firstPostDate);
	}

	@Override
	public List<KnowledgeListDto> getKnowledgeList(){
		return knowledgeList;
	}

	@Override
	public KnowledgeSearchOutDtoBean getKnowledgeSearchOutDtoModel(){
		return SearchModel;
	}

	@Override
	public void notLoadData(){
		textView_empty.setVisibility(View.VISIBLE);
	}
	@Override
	public void bindLibrary(List<KnowledgeListDto> knowledgeList,boolean isLast) {
		// Stores the passed list as the field that getKnowledgeList, onScroll and onItemClick
		// read.
		this.knowledgeList= knowledgeList;
		// On the first page the date bar starts with the first item's date.
		if(baseViewBean.getPageIndex()==1&&this.knowledgeList.size()!=0)
		{
			textview_createddate.setText(this.knowledgeList.get(0).getDate());
		}
		baseViewBean.setIsPageLast(isLast);
		myAdapter.notifyDataSetChanged();
		textView_empty.setVisibility(View.GONE);
	}

	@Override
	public void loginError(String message) {
	}
	@Override
	public void loadComplete(int id) {
		knowledgeLibraryHandler.sendEmptyMessage(0);
	}

	@Override
	public void loadError(String message, int id) {
		// Only a failed page advance is undone; a refresh keeps its page, and the check on page >
		// 1 keeps the index from dropping below 1.
		if(!baseViewBean.getIsRefresh()&&baseViewBean.getPageIndex()>1)
		{
			baseViewBean.setPageIndex(baseViewBean.getPageIndex()-1);
		}
		ToastUtil.showShotToast(message);
	}

	@Override
	public String getTempLastDate() {
		// With no SearchModel, the last date is an empty string.
		return SearchModel==null ? "":SearchModel.getLastDate();
	}

	@Override
	public BaseViewBean getBaseViewBean() {
		return baseViewBean;
	}

}
