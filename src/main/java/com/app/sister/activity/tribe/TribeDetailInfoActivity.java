/*
 * Shows one tribe's details for the id passed as the "TribeID" extra, and lets the user join or
 * leave it. The presenter reloads the tribe on every resume and returns it through bindTribeInfo,
 * which fills the fields and picks which buttons show. Join and leave both change the model, the
 * user's group count and the buttons before the presenter call. A failed join is rolled back in
 * joinTribeSuccess, and a completed leave closes the screen.
 */
package com.app.sister.activity.tribe;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.app.sister.R;
import com.app.sister.SisterApplication;
import com.app.sister.activity.BaseActivity;
import com.app.sister.bean.BaseViewBean;
import com.app.sister.bean.guimi.TribeOutDtoBean;
import com.app.sister.common.SisterCommon;
import com.app.sister.presenter.tribe.TribeDetailInfoPresenter;
import com.app.sister.sqldb.DBHelper;
import com.app.sister.util.ActivityUtil;
import com.app.sister.util.DialogUtil;
import com.app.sister.util.ToastUtil;
import com.app.sister.util.UniversalImageHelper;
import com.app.sister.util.Util;
import com.app.sister.view.RoundAngleImageView;
import com.app.sister.view.tribe.ITribeDetailInfoView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class TribeDetailInfoActivity extends BaseActivity implements ITribeDetailInfoView {
 
	private TextView textview_tribedetailname;// 部落名称
	private Context mContext;
	private Button button_tribejosin,button_tribeexis;// 加入、退出部落按钮
	private TribeOutDtoBean model;
	private TextView textview_tribetype,textview_createtime,textview_tribenickname,textview_usercount,textview_topicnumber,textview_tribeinfo;
	private RoundAngleImageView imageview_photo;
	TribeDetailInfoPresenter tribeDetailInfoPresenter;
	
	@Override
	protected void initView() {
		addContent(R.layout.activity_tribe_tribedetail);
		baseViewBean.setDbHelper( new DBHelper(this));
		mContext = this;
		Intent intent = this.getIntent();
		// The presenter keeps the tribe id; the edit button later reads it back through
		// getTribeID.
		tribeDetailInfoPresenter = new TribeDetailInfoPresenter(this, intent.getStringExtra("TribeID"));
		
		initTitleView();
		
		button_tribejosin = (Button) findViewById(R.id.button_tribejosin);// 加入部落
		button_tribeexis = (Button) findViewById(R.id.button_tribeexis);//退出部落 
		textview_tribedetailname = (TextView) findViewById(R.id.textview_tribedetailname);//名称
		textview_tribetype = (TextView) findViewById(R.id.textview_tribetype);//类型
		textview_tribenickname = (TextView) findViewById(R.id.textview_tribenickname);//创建者
		textview_usercount = (TextView) findViewById(R.id.textview_usercount);//小组人数
		textview_topicnumber = (TextView) findViewById(R.id.textview_topicnumber);//话题数量
		textview_createtime = (TextView) findViewById(R.id.textview_createtime);//创建时间
		textview_tribeinfo = (TextView) findViewById(R.id.textview_tribeinfo);//简介
		
		imageview_photo = (RoundAngleImageView) findViewById(R.id.imageview_photo);//头像
		button_tribejosin.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Fast double taps are ignored, and a user who is not logged in is sent to login
				// before any join logic runs.
				if (!Util.isFastDoubleClick()) {
					if (!SisterApplication.getInstance().isLogin) {
						goLoginBack();
					} else {
						if (model.getIsJoin()==0) {//未加入小组
							// A full tribe gets no action here; the button already shows the full
							// text.
							if (model.getUsersCount()>=model.getMaxUsers()) {//人数已满
								
							}else {
								  // The update is applied locally before the request: the join
								  // flag, the user's group count and the buttons all change first.
								  // joinTribeSuccess reverts these when the join fails.
								  model.setIsJoin(1);
								  int userJoinCount = SisterApplication.getInstance().currUser.getGroupCount() + 1;
								  SisterApplication.getInstance().currUser.setGroupCount(userJoinCount);
								  button_tribejosin.setVisibility(View.GONE);
								   button_tribeexis.setVisibility(View.VISIBLE);
								   tribeDetailInfoPresenter.joinTribe();
							}
						}
						
					}
				}
			}
		});
		button_tribeexis.setOnClickListener(new OnClickListener() {
			//退出小组
			@Override
			public void onClick(View v) {
				// Only acts when the model says the user has joined; the group count drops by one
				// locally before the request.
				if (model.getIsJoin()==1) {//已加入小组
					
						  model.setIsJoin(0);
						  int userJoinCount = SisterApplication.getInstance().currUser.getGroupCount() - 1;
						  SisterApplication.getInstance().currUser.setGroupCount(userJoinCount);
						  button_tribejosin.setVisibility(View.VISIBLE);
						  button_tribeexis.setVisibility(View.GONE);
						  tribeDetailInfoPresenter.exisTribe();
						
				}
			}
		});
	}
	
	
	@Override
	protected void initData() {
	}
	
	// Reloaded on every return, so the card shows what the edit screen saved.
	@Override
	protected void onResume() {
		super.onResume();
		tribeDetailInfoPresenter.loadTribeInfo();
	}
	
	
	private void initTitleView() {
		setTitleText(R.string.action_bar_title_tribe_detail);
		setLeftDefault();
	}
	
	
	private void bindTribeInfo()
	{
		textview_tribedetailname.setText(model.getName());
		textview_tribetype.setText("类别："+model.getCategoryName());
		textview_tribenickname.setText(model.getNickName());
		textview_usercount.setText(model.getUsersCount()+"/"+model.getMaxUsers());
		textview_topicnumber.setText(String.valueOf(model.getTopicsCount()));
		// The create time string is parsed, then reformatted as year-month-day.
		textview_createtime.setText(SisterCommon.getDateStr(SisterCommon.getStringDateC(model.getCreateTime()), "yyyy-MM-dd"));
		textview_tribeinfo.setText(model.getIntro());
		DisplayImageOptions options = SisterCommon.ImageLoader.getSquareImageOptions(R.drawable.sister_defualt_photo);
		UniversalImageHelper.getInstance().displayImage(model.getImageUrl(), imageview_photo, options,new SimpleImageLoadingListener());
		
		if (model.getIsJoin()==1) {//已加入
			button_tribejosin.setVisibility(View.GONE);
			button_tribeexis.setVisibility(View.VISIBLE);
			// A user type of 1 hides the leave button and puts an edit action in the title bar.
			// Other members get the default right button.
			if (model.getUserType()==1) {
				//管理员，请编辑
				//隐藏退出按钮
				button_tribeexis.setVisibility(View.GONE);
				setRightButton("编辑", View.VISIBLE, new OnClickListener() {
					@Override
					public void onClick(View v) {
						ActivityUtil.startActivity(mContext, TribeEditActivity.class, "TribeID", tribeDetailInfoPresenter.getTribeID());
					}
				});
			} else {
				setRightDefault();
			}
		} else {

			// For non-members, a full tribe shows the disabled style and full text on the join
			// button; otherwise it shows the apply text.
			if (model.getUsersCount()>=model.getMaxUsers()) {//人数已满
				button_tribejosin.setBackgroundResource(R.drawable.tribe_button_notclick);
				button_tribejosin.setText(R.string.tribe_tribecard_full);
			}else {
				button_tribejosin.setBackgroundResource(R.drawable.pink_button_selector);
				button_tribejosin.setText(R.string.tribe_tribecard_applytribe);
			}
			button_tribejosin.setVisibility(View.VISIBLE);
			button_tribeexis.setVisibility(View.GONE);
		}
	}


	@Override
	public void loginError(String message) {
		DialogUtil.showLoginDialog(this, message);
	}


	@Override
	public void loadComplete(int id) {
	}


	@Override
	public void loadError(String message, int id) {
	}


	@Override
	public void bindTribeInfo(TribeOutDtoBean model) {
		this.model = model;
		bindTribeInfo();
	}


	@Override
	public void joinTribeSuccess(TribeOutDtoBean insertModel,String message) {
		// A null insertModel means the join failed. The join flag and the group count are
		// reverted, and rebinding restores the join button.
		if (insertModel==null) {
			ToastUtil.showShotToast(message);
			model.setIsJoin(0);
			SisterApplication.getInstance().currUser.setGroupCount(SisterApplication.getInstance().currUser.getGroupCount() - 1);
			bindTribeInfo();
		} else {
			ToastUtil.showShotToast("加入成功");
		}
		
		
	}


	@Override
	public void exitTribeSuccess() {
		// Leaving closes the detail screen instead of rebinding it.
		finish();
	}


	@Override
	public BaseViewBean getBaseViewBean() {
		return baseViewBean;
	}
	 
	
	 
}
