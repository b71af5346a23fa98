/*
 * Screen where the user types feedback and submits it. A submit click checks the text locally for
 * being empty and then for special characters, and shows a short toast for whichever check fails
 * first. Only text that passes both checks reaches the presenter's addFeedback. The presenter is
 * built with this activity as its view, so it can reach the text through getContentStr and the
 * shared baseViewBean. initView gives that bean a DBHelper before the presenter exists. After a
 * successful submit loadComplete clears the field, and a login error opens a login dialog.
 */
package com.app.sister.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.app.sister.R;
import com.app.sister.activity.BaseActivity;
import com.app.sister.bean.BaseViewBean;
import com.app.sister.presenter.user.UserProblemReflectPresenter;
import com.app.sister.sqldb.DBHelper;
import com.app.sister.util.DialogUtil;
import com.app.sister.util.StringUtils;
import com.app.sister.util.ToastUtil;
import com.app.sister.view.user.IUserProblemReflectView;

/**
 * 用户问题反馈
 */
public class UserProblemReflectActivity extends BaseActivity implements View.OnClickListener, IUserProblemReflectView {
    
    public String LOGTAG = UserProblemReflectActivity.class.getSimpleName();
    
    private UserProblemReflectActivity mContext;
    
    /** 问题反馈内容 */
    private EditText et_content;
    /** 提交 */
    private Button button_submit;
    
    UserProblemReflectPresenter userProblemReflectPresenter;
    
    @Override
    protected void initView() {
        // Keeps this activity in a field so it can be passed both as the click listener and as the
        // Context for the login dialog.
        mContext = this;
        
        // The database helper goes on the shared view bean before the presenter is created two
        // steps later, so the bean is ready whenever the presenter reads it through
        // getBaseViewBean.
        baseViewBean.setDbHelper(new DBHelper(this));
        
        initTitleView();
        // The findViewById lookups below depend on this layout being in place first.
        addContent(R.layout.activity_user_problemreflect);
        userProblemReflectPresenter = new UserProblemReflectPresenter(this);
        
        et_content = (EditText) findViewById(R.id.et_content);
        button_submit = (Button) findViewById(R.id.button_submit);
        button_submit.setOnClickListener(mContext);
    }
    
    @Override
    protected void initData() {
        
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        
    }
    
    /**
     * 设置标题内容
     */
    public void initTitleView() {
        setTitleText(R.string.action_bar_title_problem);
        setLeftDefault();
        setRightDefault();
    }
    
    /**
     * 按钮操作
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_submit:
                opt_submit();
                break;
            default:
                break;
        }
    }
    
    /**
     * 提交反馈信息
     */
    private void opt_submit() {
        // 获取反馈信息内容
        String str_content = et_content.getText().toString();
        // The empty check runs first, so the special-character test only ever sees non-empty text.
        boolean isContentEmpty = StringUtils.isEmpty(str_content);
        
        if (isContentEmpty) {
            ToastUtil.showShotToast("反馈内容为空，请输入内容！");
        } else {
            // 判断是否包含非法字符 true 表示包含非法字符
            boolean isContentIllegal = StringUtils.isSpecialString(str_content);
            if (isContentIllegal) {
                ToastUtil.showShotToast("反馈内容包含特殊字符，请重新输入！");
            } else {
                // No text is passed here: the presenter holds this view, and getContentStr returns
                // the field's text at the moment it is asked.
                userProblemReflectPresenter.addFeedback();
            }
        }
    }
    
    @Override
    public void loginError(String msg) {
        DialogUtil.showLoginDialog(mContext, msg);
    }
    
    @Override
    public void loadComplete(int result) {
        ToastUtil.showShotToast("提交反馈信息成功!");
        // Clearing the field means that an immediate second tap fails the empty check instead of
        // sending the same feedback again.
        et_content.setText("");
    }
    
    @Override
    public void loadError(String msg, int result) {
        
    }
    
    @Override
    public BaseViewBean getBaseViewBean() {
        return baseViewBean;
    }
    
    @Override
    public String getContentStr() {
        // Reads the EditText on every call, so the result is whatever is typed at that moment.
        return et_content.getText().toString();
    }
    
}
