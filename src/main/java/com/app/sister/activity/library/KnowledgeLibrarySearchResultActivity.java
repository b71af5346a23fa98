/*
 * Shows a searchable, paged list of knowledge entries: the keyword comes from the Intent extra
 * "Tag" or the search box, and the presenter loads pages into the list. Shared paging state lives
 * in baseViewBean (page index, refresh flag, last-page flag). The search action and pull-down
 * reset it to page 1, and pull-up advances it by one. After a load, the presenter calls
 * bindKnowledgeList and then loadComplete or loadError. loadComplete posts message 0 to the
 * handler, which ends the pull-to-refresh animation.
 */
package com.app.sister.activity.library;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.sister.R;
import com.app.sister.activity.BaseActivity;
import com.app.sister.adapter.library.KnowledgeSearchResultAdapter;
import com.app.sister.bean.BaseViewBean;
import com.app.sister.bean.library.KnowledgeListDto;
import com.app.sister.presenter.library.KnowledgeLibrarySearchResultPresenter;
import com.app.sister.sqldb.DBHelper;
import com.app.sister.util.ActivityUtil;
import com.app.sister.util.ToastUtil;
import com.app.sister.view.library.IKnowledgeLibrarySearchResultView;
import com.app.sister.view.pulltorefresh.PullToRefreshBase;
import com.app.sister.view.pulltorefresh.PullToRefreshListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class KnowledgeLibrarySearchResultActivity extends BaseActivity implements IKnowledgeLibrarySearchResultView {
    
private PullToRefreshListView listView_library;//搜索列表
private EditText editText_library_search;//查询输入框
private ImageView imageView_delete_button;//删除按钮
private LinearLayout linear_layout;
private TextView textView_empty;//搜索列表的空View

/**
 * Held so the anonymous listeners and the adapter can use the activity as their context.
 */
private KnowledgeLibrarySearchResultActivity mContext;
KnowledgeLibrarySearchResultPresenter knowledgeLibrarySearchResultPresenter;
KnowledgeLibrarySearchResultHandler knowledgeLibrarySearchResultHandler;
/**
 * Backing list for the adapter; bindKnowledgeList swaps in each new list and getKnowledgeList
 * hands the current one back.
 */
private List<KnowledgeListDto> knowledgeList = new ArrayList<KnowledgeListDto>();
/**
 * Stays null until initData creates it.
 */
private KnowledgeSearchResultAdapter searchAdapter =null;

	@Override
    protected void initView() {
		
		// The layout must be added before any findViewById call below, or those lookups have no
		// views to find.
		addContent(R.layout.activity_knowledge_searchresult);
        initTitleView();
        baseViewBean.setDbHelper(new DBHelper(this));
        // The handler gets the activity before the listeners that post to it are set up.
        knowledgeLibrarySearchResultHandler = new KnowledgeLibrarySearchResultHandler(this);
        mContext = this;
        knowledgeLibrarySearchResultPresenter = new KnowledgeLibrarySearchResultPresenter(this);
        
        //搜索输入框清空
        imageView_delete_button = (ImageView) findViewById(R.id.imageView_delete_button);
        imageView_delete_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				imageView_delete_button.setVisibility(View.GONE);   //隐藏删除按钮
				// Clearing the text also fires the TextWatcher, which hides the button again from
				// the empty text.
				editText_library_search.setText("");
				
			}

		});
        //标题View返回
        linear_layout = (LinearLayout) findViewById(R.id.linear_layout);
        linear_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}

		});
        //搜索输入框
        editText_library_search = (EditText) findViewById(R.id.editText_library_search);
        editText_library_search.setOnEditorActionListener(new TextView.OnEditorActionListener(){  
		    @Override  
		    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {  
		    	// A search runs only on the keyboard's search action and only for a non-blank
		    	// keyword; for example "  " trims to length 0 and nothing is loaded.
		    	if(actionId==EditorInfo.IME_ACTION_SEARCH){//点击了虚拟键盘的搜索按钮  
		    		String  KeyWord=v.getText().toString();
		    	    if(KeyWord.trim().length()!=0){
		    	    	// The search scrolls to the top and restarts at page 1 in refresh mode, so
		    	    	// the new results replace the old list.
		    	    	listView_library.getRefreshableView().setSelection(0);
		    	    	baseViewBean.setIsRefresh(true);
	                    baseViewBean.setPageIndex(1);
		    	    	knowledgeLibrarySearchResultPresenter.loadList();  //加载搜索结果
		    	    }
		        }  
		        // Returning false leaves the editor action to its default handling.
		        return false;  
		    }  
		});
        //搜索输入框文字改变监听
        editText_library_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				// Trimming means text of spaces alone counts as empty and keeps the delete button
				// hidden.
				String key = s.toString().trim();
		        if (key != null && key.length() > 0) {
		             imageView_delete_button.setVisibility(View.VISIBLE);
		        } else {
		         imageView_delete_button.setVisibility(View.GONE);
		        }
		 
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				
			}

		});
        
        final String keyString = getIntent().getStringExtra("Tag");
        // Filling the box fires the TextWatcher, so a non-blank keyword from the Intent shows the
        // delete button, and getSearchTag returns it for the first load.
        editText_library_search.setText(keyString);
        
        //列表加载事件
        listView_library = (PullToRefreshListView) findViewById(R.id.listView_library);
        // BOTH enables both pull-down (reload page 1) and pull-up (next page).
        listView_library.setMode(PullToRefreshBase.Mode.BOTH);
        listView_library.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                baseViewBean.setIsRefresh(true);
                baseViewBean.setPageIndex(1);
                knowledgeLibrarySearchResultPresenter.loadList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                baseViewBean.setIsRefresh(false);
                // Once the last page is reached, no request is made. Message 0 is still sent so
                // the pull-up indicator stops, because no loadComplete will arrive.
                if (!baseViewBean.getIsPageLast()) {
                    baseViewBean.setPageIndex(baseViewBean.getPageIndex() + 1);
                    knowledgeLibrarySearchResultPresenter.loadList();
                } else {
                    ToastUtil.showShotToast("已加载全部数据");
                    knowledgeLibrarySearchResultHandler.sendEmptyMessage(0);
                }
            }
        });
        
        /**
         * 列表点击事件
         */
        listView_library.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,final int position, long id) {
				//int position转换后的位置
	            if ( position>=1&&knowledgeList.size()>=1&&position<=knowledgeList.size() ) {
	                KnowledgeListDto knowledgeInfo = knowledgeList.get(position - 1);
	                String KnowledgeID =knowledgeInfo.getKnowledgeID(); //获取知识库ID
	                Bundle bundle = new Bundle();
	                bundle.putString("KnowledgeID", KnowledgeID);         //将知识库ID传过去
	                ActivityUtil.jumpToPage(mContext, KnowledgeDetailActivity.class, bundle);
	            }
			}

		});
        textView_empty = (TextView) findViewById(R.id.textView_empty);
    }

	
    public void initTitleView() {
        setMenuMiss();
    }

    @Override
    protected void initData() {
    	  // The adapter wraps the current knowledgeList, and the first load uses the keyword
    	  // already placed in the search box.
    	  searchAdapter = new KnowledgeSearchResultAdapter(knowledgeList, mContext);
          listView_library.setAdapter(searchAdapter);
          knowledgeLibrarySearchResultPresenter.loadList();  //加载搜索结果
    }
    @Override
    protected void onPause() {
        super.onPause(); 
        // Hides the soft keyboard whenever the screen is paused.
        hideSoftKeyboard();//隐藏虚键盘
    }

	@Override
	public void bindKnowledgeList(List<KnowledgeListDto> list, boolean isLast) {
		knowledgeList = list;
        searchAdapter.notifyDataSetChanged();  //通知适配器更改并刷新
        // An empty result shows textView_empty in place of the list content.
        if (knowledgeList.size() > 0) {
        	textView_empty.setVisibility(View.GONE);
        } else {
        	textView_empty.setVisibility(View.VISIBLE);
        }
        // Stored so the next pull-up knows whether another page exists.
        baseViewBean.setIsPageLast(isLast);   //判断是否加载完全
		
	}

	@Override
	public List<KnowledgeListDto> getKnowledgeList() {
		return knowledgeList;
	}
	
	@Override
	public void loadComplete(int id) {
		// Posting through the handler ends the refresh animation on the main thread.
		knowledgeLibrarySearchResultHandler.sendEmptyMessage(0);
	}

	@Override
	public void loadError(String message, int id) {
		// A failed load-more takes back its page step; for example, if loading page 3 fails, the
		// index returns to 2, so the next pull-up asks for page 3 again. Failures in refresh mode
		// or on page 1 leave the index unchanged.
		if (!baseViewBean.getIsRefresh() && baseViewBean.getPageIndex() > 1) {
            baseViewBean.setPageIndex(baseViewBean.getPageIndex() - 1);
        }
        ToastUtil.showShotToast(message);
		
	}

	@Override
	public void loginError(String message) {
		
	}

	@Override
	public String getSearchTag() {
		// Trimmed, so leading and trailing spaces never reach the query.
		return editText_library_search.getText().toString().trim();
	}

	@Override
	public BaseViewBean getBaseViewBean() {
		return baseViewBean;
	}
    /**
     * 通知列表刷新完成
     */
    static class KnowledgeLibrarySearchResultHandler extends Handler {
        /**
         * The activity is held only weakly, so a pending message does not keep a finished activity
         * alive.
         */
        WeakReference<KnowledgeLibrarySearchResultActivity> activity;

        public KnowledgeLibrarySearchResultHandler(KnowledgeLibrarySearchResultActivity activity) {
            this.activity = new WeakReference<KnowledgeLibrarySearchResultActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            KnowledgeLibrarySearchResultActivity tempKnowledgeLibrarySearchResultActivity = activity.get();
            // If the activity has been collected, the message is dropped.
            if (tempKnowledgeLibrarySearchResultActivity != null) {
                switch (msg.what) {
                    case 0:
                    	// Message 0 means a load has ended and the pull-to-refresh indicator
                    	// should stop.
                    	tempKnowledgeLibrarySearchResultActivity.listView_library.onRefreshComplete();
                        break;

                    default:
                        break;
                }
            }
        }
    }
}
