/*
 * Two-level region picker built from one activity that starts itself. The first instance loads the
 * tree and lists level-1 regions. Tapping one starts a second instance with that region's NodeId
 * and name, which the presenter reads through getNodeID to list its children. Tapping a level-2
 * region returns the combined name and the region ID. The first instance then relays that result
 * unchanged to its own caller.
 */
package com.app.sister.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.sister.R;
import com.app.sister.activity.BaseActivity;
import com.app.sister.adapter.user.MyCityChooseAdapter;
import com.app.sister.bean.BaseViewBean;
import com.app.sister.bean.user.JsonRegionTree;
import com.app.sister.presenter.user.UserMyProfileChooseCityPresenter;
import com.app.sister.sqldb.DBHelper;
import com.app.sister.util.ActivityUtil;
import com.app.sister.util.DialogUtil;
import com.app.sister.view.user.IUserMyProfileChooseCityView;

import java.util.ArrayList;
import java.util.List;

public class UserMyProfileChooseCityActivity extends BaseActivity implements
		OnClickListener, IUserMyProfileChooseCityView {
	/**
	 * The adapter keeps this same list; bindCity refills it in place rather than replacing it.
	 */
	private List<JsonRegionTree> regionTreeList = new ArrayList<>();
	private ListView listView_citys;
	private TextView textView_empty;
	private UserMyProfileChooseCityActivity mContext;

	private BaseAdapter treeAdapter;
	UserMyProfileChooseCityPresenter userMyProfileChooseCityPresenter;

	/**
	 * The presenter reads this through getNodeID. It is null in the first instance, since no
	 * NodeId extra is passed in.
	 */
	private String NodeId = null;
	/**
	 * Carries the level-1 name into the second instance so the final result can prefix it.
	 */
	private String RegionName = null;
	private String RegionID = null;

	/**
	 * Result code for the nested picker instance.
	 */
	private static final int REQUEST_CODE_LEVEL_TWO = 101;

	@Override
	protected void initView() {
		mContext = this;
		initTitleView();
		baseViewBean.setDbHelper(new DBHelper(this));
		userMyProfileChooseCityPresenter = new UserMyProfileChooseCityPresenter(
				this);
		addContent(R.layout.activity_user_myprofile_choose_city);
		listView_citys = (ListView) findViewById(R.id.listView_citys);
		textView_empty = (TextView) findViewById(R.id.textView_empty);

		treeAdapter = new MyCityChooseAdapter(UserMyProfileChooseCityActivity.this,
				regionTreeList);
		listView_citys.setAdapter(treeAdapter);

		listView_citys
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Bundle mBundle = new Bundle();
						JsonRegionTree tree = regionTreeList.get(position);
						if (tree != null) {
							NodeId = tree.getRegionID();
							// Level "1" opens the next level, level "2" ends the selection, and
							// rows at any other level do nothing.
							if ("1".equals(tree.getRegionLevel())) {
								mBundle.putString("NodeId", NodeId);

								RegionName = tree.getRegionName();
								mBundle.putString("RegionName", RegionName);

								ActivityUtil
										.jumpToPage(
												mContext,
												UserMyProfileChooseCityActivity.class,
												mBundle, true,
												REQUEST_CODE_LEVEL_TWO, false);
							} else if ("2".equals(tree.getRegionLevel())) {
								Intent intent = new Intent();
								// 上一级名称加本级名称
								mBundle.putString("RegionName",RegionName + tree.getRegionName());
								
								RegionID = tree.getRegionID();
								mBundle.putString("RegionID", RegionID + "");
								
								intent.putExtras(mBundle);
								// RESULT_OK with both extras is what the first instance's
								// onActivityResult checks before relaying.
								setResult(Activity.RESULT_OK, intent);
								finish();
							}
						}
					}
				});
	}

	@Override
	protected void initData() {
		Bundle mBundle = this.getIntent().getExtras();
		// Extras exist only in the nested instance, which was started from a level-1 tap.
		if (mBundle != null) {
			NodeId = mBundle.getString("NodeId");
			RegionName = mBundle.getString("RegionName");
			RegionID = mBundle.getString("RegionID");
		}
		// The presenter asks for NodeId through getNodeID, so NodeId must be set before this call.
		userMyProfileChooseCityPresenter.loadCityTree();
	}

	public void initTitleView() {
		setTitleText(R.string.action_bar_title_select_city);
		setLeftDefault();

		setRightDefault();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		switch (requestCode) {
		// The nested pick is copied into a new result for this instance's caller, and the screen
		// closes, so both picker levels end together.
		case REQUEST_CODE_LEVEL_TWO:
			String RegionName = data.getExtras().getString("RegionName");
			String RegionID = data.getExtras().getString("RegionID");
			Intent intent = new Intent();
			Bundle mBundle = new Bundle();
			mBundle.putString("RegionName", RegionName);
			mBundle.putString("RegionID", RegionID);
			intent.putExtras(mBundle);
			setResult(Activity.RESULT_OK, intent);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void loginError(String message) {
		DialogUtil.showLoginDialog(mContext, message);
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

	@Override
	public String getNodeID() {
		return NodeId;
	}

	@Override
	public void bindCity(JsonRegionTree model) {
		// Each call replaces all rows with the children of the given node; for example, zero
		// children shows the empty label.
		regionTreeList.clear();
		regionTreeList.addAll(model.getChildrens());
		treeAdapter.notifyDataSetChanged();

		if (regionTreeList.size() < 1) {
			textView_empty.setVisibility(View.VISIBLE);
		} else {
			textView_empty.setVisibility(View.GONE);
		}
	}

}
