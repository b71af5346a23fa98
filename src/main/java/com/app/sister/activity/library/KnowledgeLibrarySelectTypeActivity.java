/*
 * Shows the knowledge-library categories: it asks the presenter for the list on start, and
 * bindList shows the returned topics through a new KnowledgeTypeAdapter. The loadComplete,
 * loadError and loginError callbacks do nothing here.
 */
package com.app.sister.activity.library;

import android.widget.ListView;

import com.app.sister.R;
import com.app.sister.activity.BaseActivity;
import com.app.sister.adapter.library.KnowledgeTypeAdapter;
import com.app.sister.bean.BaseViewBean;
import com.app.sister.bean.library.JsonTopic;
import com.app.sister.presenter.library.KnowledgeLibrarySelectTypePresenter;
import com.app.sister.sqldb.DBHelper;
import com.app.sister.view.library.IKnowledgeLibrarySelectTypeView;

import java.util.List;

/**
 * 知识库类型选择
 */
public class KnowledgeLibrarySelectTypeActivity extends BaseActivity implements IKnowledgeLibrarySelectTypeView{
    
ListView listview_type;
//接口数据绑定
KnowledgeTypeAdapter knowledgeTypeAdapter;
KnowledgeLibrarySelectTypePresenter knowledgeLibrarySelectTypePresenter;
    @Override
    protected void initView() {
        addContent(R.layout.activity_knowledge_library_selecttype);
        baseViewBean.setDbHelper(new DBHelper(this));
        initTitleView();
        // The presenter is built with this activity as its view, and the DBHelper is set on
        // baseViewBean before it.
        knowledgeLibrarySelectTypePresenter = new KnowledgeLibrarySelectTypePresenter(this);
        listview_type = (ListView) findViewById(R.id.listview_type);

    }

    public void initTitleView() {
	    setLeftDefault();
	    setRightDefault();
	    setTitleText(R.string.action_bar_title_libraryselecttype);
    }

    @Override
    protected void initData() {
        // The result arrives through bindList rather than as a return value.
        knowledgeLibrarySelectTypePresenter.loadList();
    }
	@Override
	public void loginError(String message) {
		
	}


	@Override
	public void loadComplete(int id) {

		
	}

	@Override
	public void loadError(String message, int id) {
		
	}
	/**
	 * 填充数据
	 */
	@Override
	public void bindList(List<JsonTopic> listTopic) {
		// Each bind builds a fresh adapter, so the new topics replace the old ones rather than
		// being added to them.
		knowledgeTypeAdapter=new KnowledgeTypeAdapter(listTopic, this);
		listview_type.setAdapter(knowledgeTypeAdapter);
	}
	@Override
	public BaseViewBean getBaseViewBean() {
		
		return baseViewBean;
	}

}
