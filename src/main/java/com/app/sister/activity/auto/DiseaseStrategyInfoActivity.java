/*
 * Shows one disease guide as a web page for the id and name passed by the caller. initData builds
 * the page URL and adds the user's token and id when a user is present. Links on the guide's own
 * http or https host stay in the WebView, and other links go to an external app. onResume passes
 * the login to the page's setLogin script.
 */
package com.app.sister.activity.auto;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app.sister.R;
import com.app.sister.SisterApplication;
import com.app.sister.activity.BaseActivity;
import com.app.sister.common.SisterCommon;
import com.app.sister.javascript.JavaScriptManager;

public class DiseaseStrategyInfoActivity extends BaseActivity{
    private WebView web;
    private String diseaseID="";
    private String diseaseName="";
    private String pString="";
    
    @Override
    protected void initView() {
        addContent(R.layout.activity_auto_diseasestrategy_info);
        setLeftDefault();
        Intent intent=getIntent();
        diseaseName=intent.getStringExtra("name");
        diseaseID=intent.getStringExtra("id");
        pString=intent.getStringExtra("p");
        setTitleText(diseaseName);
        web=(WebView)findViewById(R.id.web);
    }
    
    @Override
    protected void initData() {
        // The query carries the "id" and "p" extras exactly as they were given.
        String webUrl= SisterCommon.AutoHTMLURL.DISEASESTRATEGY+"?id="+diseaseID+"&p="+pString;
        if(SisterApplication.getInstance().currUser!=null)
        {
            webUrl+="&token="+SisterApplication.getInstance().currUser.getUser_token();
            webUrl+="&userID="+SisterApplication.getInstance().currUser.getUser_id();
        }
        SisterCommon.WebViewCommon.initWebViewInfo(web, new JavaScriptManager(this), webUrl);
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true in every case means the WebView never follows a link by itself;
                // own pages are loaded here explicitly.
                if (isOwnPage(url)) {
                    view.loadUrl(url);
                } else {
                    try {
                        // A link that no installed app can open is dropped without effect.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        // no application can open this link
                    }
                }
                return true;
            }
        });
    }

    /**
     * True only for a non-null http or https URL whose host equals the guide base URL's host,
     * ignoring case. A tel: or mailto: link, or a page on another host, gives false.
     */
    private boolean isOwnPage(String url) {
        if (url == null) {
            return false;
        }
        String baseHost = Uri.parse(SisterCommon.AutoHTMLURL.DISEASESTRATEGY).getHost();
        Uri target = Uri.parse(url);
        String scheme = target.getScheme();
        return baseHost != null && baseHost.equalsIgnoreCase(target.getHost())
                && ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme));
    }
    @Override
    protected void onResume() {
        super.onResume();
        // getUrl can be null before any page has loaded, and isOwnPage then gives false. So the id
        // and token are written into the script only for a page on the guide's host.
        if(SisterApplication.getInstance().isLogin && isOwnPage(web.getUrl()))
        {
            web.loadUrl("javascript:setLogin('"+SisterApplication.getInstance().currUser.getUser_id()+"','"+SisterApplication.getInstance().currUser.getUser_token()+"')");
        }
    }
}
