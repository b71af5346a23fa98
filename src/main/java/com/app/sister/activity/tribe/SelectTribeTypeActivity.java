/*
 * Lets the user pick a tribe category and hands the choice back to the calling activity. The
 * presenter's loadList result arrives in bindList, which stores the list and binds it to the
 * ListView. Tapping a row returns RESULT_OK with the category's name under "RegionName" and its
 * category id under "RegionID", then finishes.
 */
package com.app.sister.activity.tribe;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.app.sister.R;
import com.app.sister.activity.BaseActivity;
import com.app.sister.adapter.tribe.SelectTribeTypeAdapter;
import com.app.sister.bean.BaseViewBean;
import com.app.sister.bean.guimi.TribeTypeBean;
import com.app.sister.presenter.tribe.SelectTribeTypePresenter;
import com.app.sister.sqldb.DBHelper;
import com.app.sister.view.tribe.ISelectTribeTypeView;

import java.util.List;

public class SelectTribeTypeActivity extends BaseActivity implements OnClickListener ,ISelectTribeTypeView{
	 SelectTribeTypePresenter selectTribeTypePresenter;
     private ListView listView_tribetype;
     private List<TribeTypeBean> tribeTypeList;
     private  SelectTribeTypeActivity mContext;
     @Override
	 protected void initView() {
		 	addContent(R.layout.activity_tribe_selecttribetype);
		 	mContext = this;
	        baseViewBean.setDbHelper(new DBHelper(this));
	        selectTribeTypePresenter = new SelectTribeTypePresenter(this);
			setLeftDefault();
			setRightDefault();
			setTitleText(R.string.action_bar_title_selecttribetype);
			
			//面组类型列表绑定
			listView_tribetype = (ListView)findViewById(R.id.listView_tribetype);
			listView_tribetype.setOnItemClickListener(new OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					// The position indexes tribeTypeList, the same list handed to the adapter in
					// bindTribeType. Clicks only work after bindList has run.
					TribeTypeBean modelTribeType = tribeTypeList.get(position);

					Bundle mBundle = new Bundle();
					Intent intent= new Intent();
					mBundle.putString("RegionName", modelTribeType.getName());
					// Callers read the category id under the "RegionID" key, alongside the name
					// under "RegionName".
					mBundle.putString("RegionID", modelTribeType.getCategoryID());
					intent.putExtras(mBundle);
					setResult(RESULT_OK, intent);
					finish();
				}
			});
		}
     
	 /**
	  * Starts the category load; the result comes back through bindList.
	  */
	 protected void initData() {
		 selectTribeTypePresenter.loadList();
	 }
     
     private void bindTribeType(){
	    	SelectTribeTypeAdapter adapter = new SelectTribeTypeAdapter(tribeTypeList, mContext);  
	    	listView_tribetype.setAdapter(adapter);  
	}
	 
	 
	 
	 @Override
	 public void onClick(View v) {
	 		
		 
	 }

	
	 
	 
		@Override
		public void bindList(List<TribeTypeBean> list) {
			// The list is stored before binding, because the row click handler indexes this same
			// list.
			tribeTypeList = list;
			bindTribeType();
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

			@Override
			public BaseViewBean getBaseViewBean() {
				return baseViewBean;
			}
	
	
}
