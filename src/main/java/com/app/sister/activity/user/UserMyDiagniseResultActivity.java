/*
 * Lists the user's saved diagnosis results and lets the user open or delete them. The presenter,
 * built in initView with this activity as its view, is asked for the list on every onResume. It
 * hands the list back through bindResult, which refills the list the adapter was given and toggles
 * the empty-state text. A tap opens ResultActivity for that row, and a long press asks for
 * confirmation before asking the presenter to delete the row by its ID. The title's right button
 * switches the adapter between two display modes.
 */
package com.app.sister.activity.user;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.sister.R;
import com.app.sister.activity.BaseActivity;
import com.app.sister.activity.auto.ResultActivity;
import com.app.sister.adapter.user.MyDiagniseAdapter;
import com.app.sister.bean.BaseViewBean;
import com.app.sister.bean.auto.UserDiagnosisResultRefBean;
import com.app.sister.presenter.user.UserMyDiagniseResultPresenter;
import com.app.sister.sqldb.DBHelper;
import com.app.sister.util.ActivityUtil;
import com.app.sister.util.DialogUtil;
import com.app.sister.view.user.IUserMyDiagniseResultView;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * 
 * 类描述：我的诊断结果列表
 */
public class UserMyDiagniseResultActivity extends BaseActivity implements
		View.OnClickListener, IUserMyDiagniseResultView {
	public String LOGTAG = UserMyDiagniseResultActivity.class.getSimpleName();
	private UserMyDiagniseResultActivity mContext;
	private ListView listView_mydiagnise;
	private MyDiagniseAdapter myAdapter;
	/**
	 * Shared with MyDiagniseAdapter in initData, so bindResult changes this same instance instead
	 * of replacing it, and row positions match list indexes.
	 */
	private List<UserDiagnosisResultRefBean> diagniseResultList = new ArrayList<UserDiagnosisResultRefBean>();
	private TextView textView_empty;
	UserMyDiagniseResultPresenter userMyDiagniseResultPresenter;
	/**
	 * Holds the ID picked by the last long press until the confirm dialog's callback reads it.
	 */
	String deleteDiagnosisID;
	/**
	 * 1 is the normal list and 2 the editing mode; the title button flips between them and keeps
	 * the adapter mode and button text in step.
	 */
	private int showType=1;	//显示模式
	@Override
	protected void initView() {
		mContext = this;
		initTitleView();
		// The database helper is put on baseViewBean before the presenter is created.
		baseViewBean.setDbHelper(new DBHelper(this));
		addContent(R.layout.activity_user_mydiagnise);
		userMyDiagniseResultPresenter = new UserMyDiagniseResultPresenter(this);
		listView_mydiagnise = (ListView) findViewById(R.id.listView_mydiagnise);
		listView_mydiagnise.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				UserDiagnosisResultRefBean diagniseResult = diagniseResultList
						.get(position);
				// Keys and values are paired by index: maskID gets the result ID, id gets the row
				// ID, and shareType gets the result type as text.
				Vector<String> keys = new Vector<String>();
				Vector<String> values = new Vector<String>();
				keys.add("maskID");
				keys.add("id");
				keys.add("shareType");

				values.add(diagniseResult.getResultId());
				values.add(diagniseResult.getID());
				values.add(String.valueOf(diagniseResult.getResultType()));

				ActivityUtil.startActivity(UserMyDiagniseResultActivity.this,
						ResultActivity.class, keys, values);
			}

		});

		listView_mydiagnise
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, int position, long id) {
						UserDiagnosisResultRefBean diagniseResult = diagniseResultList
								.get(position);
						deleteDiagnosis(diagniseResult.getID());
						// Returning true consumes the long press, so no ordinary item click
						// follows it.
						return true;
					}
				});
		textView_empty = (TextView) findViewById(R.id.textView_empty);
	}

	public void deleteDiagnosis(String diagnosisID) {
		this.deleteDiagnosisID = diagnosisID;
		DialogUtil.showConfirmDialog("温馨提示", "确认删除吗？",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						userMyDiagniseResultPresenter
								.deleteResult(deleteDiagnosisID);
					}
				}, mContext);
	}

	@Override
	protected void initData() {

		myAdapter = new MyDiagniseAdapter(mContext, diagniseResultList);
		listView_mydiagnise.setAdapter(myAdapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The list is fetched again each time the screen comes back into view.
		userMyDiagniseResultPresenter.loadUserResult();
	}

	public void initTitleView() {
		setTitleText(R.string.action_bar_title_user_diagniseresult);
		setLeftDefault();
		setRightButton("编辑", 0, new View.OnClickListener() {
			public void onClick(View v) {
				if (showType==1) {
					showType=2;
					setRightButtonText("完成");
					myAdapter.setShowType(2);
				}
				else {
					showType=1;
					setRightButtonText("编辑");
					myAdapter.setShowType(1);	
				}
				myAdapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		default:
			break;
		}
	}

	@Override
	public void loginError(String errorMsg) {
		DialogUtil.showLoginDialog(mContext, errorMsg);
	}

	@Override
	public void loadComplete(int Tag) {
	}

	@Override
	public void loadError(String errorMsg, int Tag) {

	}

	@Override
	public void bindResult(List<UserDiagnosisResultRefBean> resultList) {
		// Clearing and refilling keeps the adapter's reference valid; an empty resultList leaves
		// the list empty and shows textView_empty.
		diagniseResultList.clear();
		diagniseResultList.addAll(resultList);
		myAdapter.notifyDataSetChanged();
		if (resultList.size() > 0) {
			textView_empty.setVisibility(View.GONE);
		} else {
			textView_empty.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public BaseViewBean getBaseViewBean() {
		return baseViewBean;
	}
}
