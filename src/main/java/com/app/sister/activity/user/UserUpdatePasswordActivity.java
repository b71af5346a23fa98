/*
 * Screen for changing the password. A click on the button checks that the old password is not
 * empty and that the new one has at least six characters, and shows a toast for the first check
 * that fails. Only when both checks pass does it call the presenter's updatePassword. That call
 * takes no arguments. The presenter is built with this activity as its view, and getOldPassword
 * and getPassword return the fields' current text. On success updatePasswordSuccess closes the
 * screen, while the other view callbacks do nothing here.
 */
package com.app.sister.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.app.sister.R;
import com.app.sister.activity.BaseActivity;
import com.app.sister.bean.BaseViewBean;
import com.app.sister.presenter.user.UserUpdatePasswordPresenter;
import com.app.sister.util.StringUtils;
import com.app.sister.util.ToastUtil;
import com.app.sister.view.user.IUserUpdatePasswordView;

/**
 * 更新密码
 */
public class UserUpdatePasswordActivity extends BaseActivity implements IUserUpdatePasswordView {
    
    /** 旧密码 */
    EditText edittext_old_password;
    /** 新密码 */
    EditText edittext_password;
    /** 更换密码 */
    Button button_update_password;
    
    UserUpdatePasswordPresenter userUpdatePasswordPresenter;
    
    @Override
    protected void initView() {
        // The layout is added before the title is set and before the field lookups, which need
        // these views to exist.
        addContent(R.layout.activity_user_updatepassword);
        initTitleView();
        userUpdatePasswordPresenter = new UserUpdatePasswordPresenter(this);
        edittext_old_password = (EditText) findViewById(R.id.edittext_old_password);
        edittext_password = (EditText) findViewById(R.id.edittext_password);
        button_update_password = (Button) findViewById(R.id.button_update_password);
        button_update_password.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // 验证旧密码
                if (StringUtils.isEmpty(edittext_old_password.getText().toString())) {
                    ToastUtil.showShotToast("请输入旧密码");
                }
                // 验证密码长度
                else if (edittext_password.getText().toString().length() < 6) {
                    ToastUtil.showShotToast("密码至少6个字母或数字组合");
                } else {
                    // Reached only with a non-empty old password and a new one of six or more
                    // characters. For example, "abc123" gets here, while "abc12", at five
                    // characters, is stopped by the length check.
                    userUpdatePasswordPresenter.updatePassword();
                }
            }
        });
        
    }
    
    /**
     * 设置标题内容
     */
    public void initTitleView() {
        setLeftDefault();
        setTitleText(R.string.user_center_modify_password);
    }
    
    @Override
    protected void initData() {
        
    }
    
    @Override
    public void loginError(String msg) {
        
    }
    
    @Override
    public void loadComplete(int result) {
        
    }
    
    @Override
    public void loadError(String msg, int result) {
        
    }
    
    @Override
    public BaseViewBean getBaseViewBean() {
        return baseViewBean;
    }
    
    @Override
    public void updatePasswordSuccess() {
        // Closing the activity returns the user to the previous screen.
        finish();
    }
    
    @Override
    public String getOldPassword() {
        // Read on each call, so the presenter gets the text as it stands when it asks.
        return edittext_old_password.getText().toString();
    }
    
    @Override
    public String getPassword() {
        return edittext_password.getText().toString();
    }
    
}
