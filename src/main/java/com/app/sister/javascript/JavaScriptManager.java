/*
 * Exposes methods marked @JavascriptInterface to JavaScript running in a WebView, so page script
 * can read the signed-in user's ID, open native screens, show toasts and close the hosting
 * activity. Every call acts through the one BaseActivity given at construction. That activity is
 * the Context used to launch intents and also the target for finishing or returning a result.
 * Commenting on a hospital checks SisterApplication's isLogin flag first and sends a guest to
 * goLoginBack instead.
 */
package com.app.sister.javascript;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.app.sister.SisterApplication;
import com.app.sister.activity.BaseActivity;
import com.app.sister.activity.auto.DiseaseStrategyInfoActivity;
import com.app.sister.activity.auto.HospitalReviewCommentActivity;
import com.app.sister.activity.auto.HospitalReviewDetailActivity;
import com.app.sister.activity.guimi.BrotherActivity;
import com.app.sister.activity.guimi.BrotherInfoActivity;
import com.app.sister.activity.guimi.ChatActivity;
import com.app.sister.activity.library.KnowledgeDetailActivity;
import com.app.sister.activity.tribe.TribeInfoActivity;
import com.app.sister.activity.tribe.TribeSearchTribeType;
import com.app.sister.util.ActivityUtil;
import com.app.sister.util.ToastUtil;

import java.util.Vector;

/**
 * 做为JAVA的PU供HTML JS调用
 */
public class JavaScriptManager {

    /**
     * The hosting activity; every navigation call starts from it and both closeWindows variants
     * finish it.
     */
    BaseActivity mContxt;

    public JavaScriptManager(BaseActivity mContxt) {
        this.mContxt = mContxt;
    }

    @JavascriptInterface
    public String getUserID() {
        // Starts as an empty string rather than null, so page script can test for "" to detect a
        // guest.
        String userID = "";
        if (SisterApplication.getInstance().isLogin) {
            userID = SisterApplication.getInstance().currUser.getUser_id();
        }

        return userID;
    }

    @JavascriptInterface
    public void Login() {
        // Hands off to the activity's login flow; what happens after login is decided by
        // BaseActivity.goLoginBack.
        mContxt.goLoginBack();
    }

    @JavascriptInterface
    public void goBrotherInfo(String id, String type) {
        Intent intent = new Intent();
        intent.setClass(mContxt, BrotherInfoActivity.class);
        intent.putExtra("id", id);
        mContxt.startActivity(intent);
    }

    @JavascriptInterface
    public void goTribeInfo(String TribeID) {
        // Single key/value overload of ActivityUtil; the receiving screen reads the ID under
        // "TribeID".
        ActivityUtil.startActivity(mContxt, TribeInfoActivity.class, "TribeID", TribeID);
    }

    @JavascriptInterface
    public void goBrother() {
        ActivityUtil.startActivity(mContxt, BrotherActivity.class);
    }

    @JavascriptInterface
    public void goChat(String userID, String userName, String userIcon) {
        Intent intent = new Intent();
        intent.setClass(mContxt, ChatActivity.class);
        intent.putExtra("id", userID);
        intent.putExtra("name", userName);
        intent.putExtra("photo", userIcon);
        mContxt.startActivity(intent);
    }

    @JavascriptInterface
    public void goTribe() {
        ActivityUtil.startActivity(mContxt, TribeSearchTribeType.class);
    }

    /**
     * 进入知识库
     * @param KnowledgeID
     */
    @JavascriptInterface
    public void goLibrary(String KnowledgeID) {
        // The ID goes through a Bundle and ActivityUtil.jumpToPage rather than the key/value
        // startActivity overload the other methods use.
        Bundle bundle = new Bundle();
        bundle.putString("KnowledgeID", KnowledgeID);
        ActivityUtil.jumpToPage(mContxt, KnowledgeDetailActivity.class, bundle);
    }

    /**
     * 加入部落成功后，本地部落数加一
     */
    @JavascriptInterface
    public void tribeAddSuccess() {
        // Changes only the in-memory count on currUser and makes no server call, so the count
        // stays in step only if the page calls this once per successful join.
        SisterApplication.getInstance().currUser.setGroupCount(SisterApplication.getInstance().currUser.getGroupCount() + 1);
    }

    @JavascriptInterface
    public void goHospitalDetail(String id) {
        ActivityUtil.startActivity(mContxt, HospitalReviewDetailActivity.class, "id", id);
    }

    @JavascriptInterface
    public void goHospitalComment(String id) {
        // A guest is sent to the login flow and the comment screen is not opened.
        if (SisterApplication.getInstance().isLogin) {
            ActivityUtil.startActivity(mContxt, HospitalReviewCommentActivity.class, "id", id);
        } else {
            mContxt.goLoginBack();
        }
    }

    /**
     * Keys and values are paired by index. That means "name" takes DiseaseName and "p" takes
     * PatientID, even though the arguments arrive in the other order. A new key needs its value
     * added at the same position.
     */
    @JavascriptInterface
    public void raiders(String DiseaseID, String PatientID, String DiseaseName) {
        Vector<String> keys = new Vector<String>();
        Vector<String> values = new Vector<String>();

        keys.add("id");
        keys.add("name");
        keys.add("p");

        values.add(DiseaseID);
        values.add(DiseaseName);
        values.add(PatientID);
        ActivityUtil.startActivity(mContxt, DiseaseStrategyInfoActivity.class, keys, values);
    }

    @JavascriptInterface
    public void message(String msg) {
        // Shows the page-supplied text as a short toast.
        ToastUtil.showShotToast(msg);
    }

    @JavascriptInterface
    public void closeWindows(String result) {
        // The result string goes back under extra "id" with RESULT_OK before finishing, so an
        // activity that started this one for a result receives it in onActivityResult.
        Intent intent = new Intent();
        intent.putExtra("id", result);
        mContxt.setResult(mContxt.RESULT_OK, intent);
        mContxt.finish();
    }

    @JavascriptInterface
    public void closeWindows() {
        // Finishes without setting a result, so the caller gets whatever result was set earlier,
        // or Android's default RESULT_CANCELED.
        mContxt.finish();
    }
}
