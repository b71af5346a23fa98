package com.app.sister.activity.guimi;

import android.widget.FrameLayout;

import com.app.sister.R;
import com.app.sister.activity.BaseActivity;

/**
 * Shows MasterFragment inside the activity_brother layout.
 */
public class BrotherActivity extends BaseActivity
{
	FrameLayout fragmentContent;

	@Override
	protected void initView()
	{
		initTitleView();
		addContent(R.layout.activity_brother);
		initMaster();
	}
	private void initMaster()
	{
		// 内容，列表
		if (findViewById(R.id.fragmentContent) != null && getSupportFragmentManager().findFragmentById(R.id.fragmentContent) == null)
		{
			// The fragment is added only when the layout provides a fragmentContent container and a
			// recreated screen has not restored one there already.
			MasterFragment masterFragment = new MasterFragment();
			getSupportFragmentManager().beginTransaction().add(R.id.fragmentContent, masterFragment).commit();
		}
	}

	@Override
	protected void initData()
	{
		
	}

	public void initTitleView()
	{
		setTitleText(R.string.action_bar_title_master);
		setLeftDefault();
	}

}
