/*
 * Lets a logged-in user give a star rating and a text note, then closes with RESULT_OK so the
 * caller can react. initView builds the layout and creates the presenter and the handler. initData
 * reads the "id" extra and wires up a live character counter and the commit button. The star
 * value, the text and the id are exposed to the presenter, which is built with this activity,
 * through the IAssessView getters, and doEvaluationSuccess ends the screen. After each layout pass
 * a background thread waits 300 ms and posts SCROLL_BOTTOM, so the handler scrolls the form on the
 * main thread.
 */
package com.app.sister.activity.guimi;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.sister.R;
import com.app.sister.SisterApplication;
import com.app.sister.activity.BaseActivity;
import com.app.sister.bean.BaseViewBean;
import com.app.sister.presenter.guimi.AssessPresenter;
import com.app.sister.sqldb.DBHelper;
import com.app.sister.util.DialogUtil;
import com.app.sister.util.StringUtil;
import com.app.sister.util.ToastUtil;
import com.app.sister.view.StarView;
import com.app.sister.view.guimi.IAssessView;

import java.lang.ref.WeakReference;

public class AssessActivity extends BaseActivity implements IAssessView
{
	private StarView r_assess;

	private EditText e_info;

	private Button b_commit;

	private TextView textview_input_count;

	AssessPresenter assessPresenter;
	
	AssessHandler assessHandler;
	
	/**
	 * Only message code AssessHandler reacts to; any other what value is ignored.
	 */
	static final int SCROLL_BOTTOM=1;
	
	/**
	 * Taken from the "id" extra in initData and stays null when the screen is started without
	 * extras; handed out by getBrotherID.
	 */
	private String id;

	ScrollView scrollView1;
	
	@Override
	protected void initView()
	{
		initTitleView();
		addContent(R.layout.activity_assess);
		baseViewBean.setDbHelper(new DBHelper(this));

		r_assess = (StarView) findViewById(R.id.r_assess);
		e_info = (EditText) findViewById(R.id.e_info);
		b_commit = (Button) findViewById(R.id.b_commit);
		textview_input_count = (TextView) findViewById(R.id.textview_input_count);
		scrollView1=(ScrollView) findViewById(R.id.scrollView1);
		assessPresenter = new AssessPresenter(this);
		assessHandler=new AssessHandler(this);
		// Every global layout pass starts a fresh thread, so several passes in a row queue several
		// scroll messages.
		this.scrollView1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
		{

			@Override
			public void onGlobalLayout()
			{
				new Thread()
				{
					public void run()
					{
						try
						{
							sleep(300);
							assessHandler.sendEmptyMessage(SCROLL_BOTTOM);
						}
						catch (InterruptedException e)
						{
							e.printStackTrace();
						}
					}
				}.start();
			}
		});
	}

	@Override
	protected void initData()
	{
		Bundle temp=getIntent().getExtras();
		if(temp!=null)
		{
			id=temp.getString("id");
		}
		
		this.e_info.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// Counts the trimmed text, so "  ab " shows 2/100; the 100 is only display text in
				// this method.
				textview_input_count.setText(s.toString().trim().length()+"/100");
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after)
			{

			}

			@Override
			public void afterTextChanged(Editable s)
			{

			}
		});

		b_commit.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				String info = e_info.getText().toString();
				// Empty or all-space input is stopped here with a toast, before any login check or
				// request.
				if (info.length() == 0 || StringUtil.isAllSpace(info))
				{
					ToastUtil.showShotToast("内容不能为空");
				}
				else
				{
					doAssessHttp();
				}
			}
		});
	}

	public void initTitleView()
	{
		setTitleText(R.string.action_bar_title_assess);
		setLeftDefault();
	}
	
	public void doAssessHttp()
	{
		// Both a current user object and the isLogin flag are needed; if either is missing the
		// user is sent to log in and nothing is submitted.
		if(SisterApplication.getInstance().currUser==null||!SisterApplication.getInstance().isLogin)
		{
			goLogin();
		}
		else
		{
			assessPresenter.doEvaluation();
		}
	}

	@Override
	public void loginError(String message)
	{
		DialogUtil.showLoginDialog(this, message);
	}

	@Override
	public void loadComplete(int id)
	{
		
	}

	@Override
	public void loadError(String message, int id)
	{
		
	}

	@Override
	public void doEvaluationSuccess()
	{
		// Hands back the starting intent with RESULT_OK; BrotherInfoActivity reloads its first
		// assessment page when request 1002 ends this way.
		setResult(RESULT_OK, getIntent());
		finish();
	}

	@Override
	public String getBrotherID()
	{
		return this.id;
	}

	@Override
	public int getLevel()
	{
		return r_assess.getValue();
	}

	@Override
	public String getInfo()
	{
		return e_info.getText().toString();
	}

	@Override
	public BaseViewBean getBaseViewBean()
	{
		return baseViewBean;
	}
	
	/**
	 * Static class holding only a weak reference, so queued messages do not keep a closed activity
	 * alive; a message that arrives after collection is dropped.
	 */
	static class AssessHandler extends Handler{
		WeakReference<AssessActivity> assessReference;
		public AssessHandler(AssessActivity assessActivity)
		{
			assessReference=new WeakReference<AssessActivity>(assessActivity);
		}
		@Override
		public void handleMessage(Message msg)
		{
			AssessActivity tempAssessActivity=assessReference.get();
			if(tempAssessActivity!=null)
			{
				switch (msg.what)
				{
				case SCROLL_BOTTOM:
					// Uses the scroll view's own height as the y offset; ScrollView clamps
					// scrollTo to its child's bounds, so this lands at the bottom.
					tempAssessActivity.scrollView1.scrollTo(0, tempAssessActivity.scrollView1.getHeight());
					break;
				}
				
			}
		}
	}
}
