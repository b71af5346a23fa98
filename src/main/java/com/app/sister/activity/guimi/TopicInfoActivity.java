/*
 * Shows one topic with its paged comment list, and lets the user comment on it, reply to a
 * comment, attach photos, care for it, collect it, share it, report it or delete it. The activity
 * starts requests through TopicInfoPresenter, and the presenter reports back through the
 * ITopicInfoView methods, such as loadTopicInfoSuccess, bindCommentList, loadComplete and
 * ossUploadFileSuccess. Keyboard events, the end of a photo upload and refresh completion are
 * posted as message codes to HandlerTopicInfo, which changes the views from the main looper. A
 * reply is held as an "@name：" prefix at the start of the input box, tracked by replyCommentID and
 * replyCommentText, and doCommentHttp strips that prefix before sending.
 */
package com.app.sister.activity.guimi;

import android.app.AlertDialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.sister.R;
import com.app.sister.SisterApplication;
import com.app.sister.activity.BaseActivity;
import com.app.sister.activity.control.PhotoSelectorActivity;
import com.app.sister.activity.control.SelectPhotoFragment;
import com.app.sister.adapter.guimi.CommentAdapter;
import com.app.sister.bean.BaseViewBean;
import com.app.sister.bean.OSSFileUploadBean;
import com.app.sister.bean.guimi.CommentBean;
import com.app.sister.bean.guimi.ImgsBean;
import com.app.sister.bean.guimi.TopicBean;
import com.app.sister.bean.user.ReportTypeBean;
import com.app.sister.common.SisterCommon;
import com.app.sister.control.SoftKeyboard;
import com.app.sister.presenter.guimi.TopicInfoPresenter;
import com.app.sister.service.http.HttpParam;
import com.app.sister.sqldb.DBHelper;
import com.app.sister.util.ActivityUtil;
import com.app.sister.util.ConvertUtil;
import com.app.sister.util.ImageHelper;
import com.app.sister.util.ShareUtil;
import com.app.sister.util.StringUtil;
import com.app.sister.util.StringUtils;
import com.app.sister.util.TakePictureUtil;
import com.app.sister.util.ToastUtil;
import com.app.sister.util.Util;
import com.app.sister.view.CircleImageView;
import com.app.sister.view.control.ISelectPhotoControlView;
import com.app.sister.view.guimi.ITopicInfoView;
import com.app.sister.view.pulltorefresh.PullToRefreshBase;
import com.app.sister.view.pulltorefresh.PullToRefreshListView;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Implements both the topic view and the photo-select view, so the presenter can read state from
 * this activity and report results back to it.
 */
public class TopicInfoActivity extends BaseActivity implements ITopicInfoView,ISelectPhotoControlView {

    /**
     * Set in initView and cleared in onDestroy only while it still points at this activity, so
     * destroying an older instance does not wipe a newer one's reference.
     */
    public static TopicInfoActivity instance=null;
    private PullToRefreshListView list_comment;
    private CommentAdapter adapter;
    /**
     * Handed to CommentAdapter in initData; bindCommentList replaces this reference and adds one
     * empty CommentBean when the list comes back empty.
     */
    private List<CommentBean> commentList=new ArrayList<CommentBean>();

    private View headerView;
    private EditText e_comment;
    private Button b_public;

    private ImageView img_care;
    private TextView t_like;
    private TextView t_username;
    private CircleImageView img_user;
    private TextView t_title;
    private TextView t_time;
    private TextView t_info;
    private LinearLayout linear_like;
    private ImageView img_IsBrother;
    private ImageView imageview_bottomcomment;

    private LinearLayout linear_bottom;

    private String id;
    private TopicBean topic;

    RelativeLayout relativelayout_user_info;

    /**
     * screenWidth is read from the display metrics in initView; marginSize starts as 10 dip and is
     * converted to pixels there; setValue uses both to size the image thumbnails.
     */
    private int screenWidth=0;
    private int marginSize=10;

    public TopicInfoPresenter topicInfoPresenter;

    /**
     * Blocks a second submit while one is running: it is set true when sending starts, and reset
     * only through setIsCommonPublic.
     */
    private boolean isCommonPublic=false;

    HandlerTopicInfo handlerTopicInfo;
    /**
     * Message codes for HandlerTopicInfo; the code 0 is used literally to end the pull-to-refresh
     * animation.
     */
    static final int HIDE_BOTTOM_AND_PHOTO_MENU=1;

    /**
     * Rebuilt by setClickTopMenu each time the more menu opens; clickLeftMenu reads the label at
     * the chosen index, so both must work on this same array.
     */
    private String[] topMenuList=null;

    private String posttype;

    //键盘
    private SoftKeyboard softKeyboard;
    public LinearLayout linear_commentlist;

    Button btn_messagemore;

    private RelativeLayout relative_img;
    private RelativeLayout relative_main;

    static final int COMMENT_COMMON_KEYBOARD=2;
    static final int GET_EDITTEXT_SELECT=4;

    /**
     * A non-empty replyCommentID means the box holds a reply, and replyCommentText is the exact
     * prefix placed at its start; every path that leaves reply mode clears both together.
     */
    private String replyCommentID = "";
    private String replyCommentText = "";

    // 图片上传完成后提交评论
    static final int START_SUBMIT_COMMENT=3;

    SelectPhotoFragment selectPhotoFragment;

    /**
     * Passed to the photo picker as SelectMaxCount and returned by getUploadMaxPhotoCount.
     */
    int uploadMaxPhotoCount=3;

    //举报类型列表
    List<ReportTypeBean> reportTypeList = new ArrayList<ReportTypeBean>();
    @Override
    protected void initView() {
        initTitleView();
        addContent(R.layout.activity_topicinfo);
        baseViewBean.setDbHelper(new DBHelper(this));
        instance=this;
        // Created before the keyboard callback is registered, because both callbacks post to this
        // handler.
        handlerTopicInfo=new HandlerTopicInfo(this);
        topicInfoPresenter=new TopicInfoPresenter(this);
        relative_main = (RelativeLayout)findViewById(R.id.relative_main);
        relative_img = (RelativeLayout)findViewById(R.id.relative_img);
        //获得InputMethodManager
        InputMethodManager im = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        // The keyboard is detected through changes to relative_main and opened or closed through
        // this object rather than by the EditText itself.
        softKeyboard = new SoftKeyboard(relative_main, im);
        softKeyboard.setSoftKeyboardCallback(new SoftKeyboard.SoftKeyboardChanged()
        {

            @Override
            public void onSoftKeyboardHide()
            {
                // On hide, the handler closes the comment panel unless the photo panel is open,
                // and clears focus so the next tap fires onFocusChange again.
                handlerTopicInfo.sendEmptyMessage(COMMENT_COMMON_KEYBOARD);
            }
            @Override
            public void onSoftKeyboardShow()
            {
                // On show, the photo panel is hidden so it and the keyboard never take the screen
                // together.
                handlerTopicInfo.sendEmptyMessage(HIDE_BOTTOM_AND_PHOTO_MENU);
            }
        });

        linear_commentlist=(LinearLayout)findViewById(R.id.linear_commentlist);
        linear_commentlist.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Tapping the dimmed comment area closes the comment panel, the photo panel and
                // the keyboard together.
                linear_commentlist.setVisibility(View.GONE);
                relative_img.setVisibility(View.GONE);
                softKeyboard.closeSoftKeyboard();
            }
        });

        list_comment= (PullToRefreshListView)findViewById(R.id.list_comment);
        // BOTH mode enables pull-down to reload page 1 and pull-up to load the next page.
        list_comment.setMode(PullToRefreshBase.Mode.BOTH);

        list_comment.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                //下啦刷新
                baseViewBean.setIsRefresh(true);
                // isRefresh is true here, so if this load fails, loadError leaves the page index
                // at 1 instead of rolling it back.
                baseViewBean.setPageIndex(1);
                topicInfoPresenter.getTopicUserComment();
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                //上拉加载
                baseViewBean.setIsRefresh(false);
                // At the last page no request is sent, so code 0 is posted directly; otherwise no
                // loadComplete would arrive to stop the spinner.
                if(!baseViewBean.getIsPageLast()) {
                    // The index is raised before the request; if it fails, loadError lowers it
                    // again, for example a failed page 3 returns to 2.
                    baseViewBean.setPageIndex(baseViewBean.getPageIndex()+1);
                    topicInfoPresenter.getTopicUserComment();
                }
                else {
                    ToastUtil.showShotToast("已加载全部数据");
                    handlerTopicInfo.sendEmptyMessage(0);
                }
            }
        });
        btn_messagemore = (Button)findViewById(R.id.btn_messagemore);
        btn_messagemore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //收回键盘
                softKeyboard.closeSoftKeyboard();
                // Toggles the photo panel and the comment panel as a pair, after the keyboard is
                // closed.
                if(relative_img.getVisibility() == View.VISIBLE) {
                    relative_img.setVisibility(View.GONE);
                    linear_commentlist.setVisibility(View.GONE);
                }else {
                    //弹出照片选择
                    linear_commentlist.setVisibility(View.VISIBLE);
                    relative_img.setVisibility(View.VISIBLE);
                }
            }
        });


        // Inflated without a parent; it is attached as the list header further down.
        headerView=LayoutInflater.from(this).inflate(R.layout.header_comment, null);

        relativelayout_user_info=(RelativeLayout)headerView.findViewById(R.id.relativelayout_user_info);
        img_care=(ImageView)headerView.findViewById(R.id.img_care);
        t_title=(TextView)headerView.findViewById(R.id.t_title);
        t_time=(TextView)headerView.findViewById(R.id.t_time);
        t_info = (TextView)headerView.findViewById(R.id.t_info);
        img_IsBrother = (ImageView)headerView.findViewById(R.id.img_IsBrother);
        e_comment=(EditText)findViewById(R.id.e_comment);
        // 屏蔽EditText 弹出键盘
        SisterCommon.ActivityCommon.disableShowSoftInput(e_comment);
        // The default hint targets the topic author; showEditComment replaces it with a reply
        // prefix.
        e_comment.setHint("@楼主：");
        relativelayout_user_info.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //点击头像
                if(SisterApplication.getInstance().isLogin){
                    //如果不是当前用户
                    if(!SisterApplication.getInstance().currUser.getUser_id().equals(topic.getCreatedUserID())){
                        //点击发帖人头像，进入私信
                        Vector<String> keys = new Vector<String>();
                        Vector<String> values = new Vector<String>();
                        keys.add("id");
                        keys.add("name");
                        keys.add("photo");
                        values.add(topic.getCreatedUserID());
                        values.add(topic.getCreatedUserName());
                        values.add(topic.getCreatedUserPhoto());
                        ActivityUtil.startActivity(TopicInfoActivity.this,ChatActivity.class,keys,values);
                    }
                }else{
                    goLogin();
                }
            }
        });

        //注册焦点改变事件
        e_comment.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus shows the comment panel and opens the keyboard; losing focus is
                // handled by the keyboard-hide message.
                if(hasFocus){
                    //显示评论输入框和键盘
                    linear_commentlist.setVisibility(View.VISIBLE);
                    softKeyboard.openSoftKeyboard();
                }
            }
        });

        e_comment.setOnTouchListener(new View.OnTouchListener(){

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // In reply mode the cursor fix is posted rather than done here, so it runs after
                // the EditText has placed the cursor from this touch; returning false keeps normal
                // touch handling.
                if (!StringUtils.isEmpty(replyCommentID)) {
                    handlerTopicInfo.sendEmptyMessage(GET_EDITTEXT_SELECT);
                }
                return false;
            }

        });

        e_comment.addTextChangedListener(new TextWatcher(){

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // If the trimmed text gets shorter than the prefix, the user has cut into it, so
                // reply mode is dropped; with the prefix "@Ann：" (5 chars), deleting one char
                // leaves 4, and the button goes back to plain send.
                String key = s.toString().trim();
                // 如果获取了前缀，且用户主动删除了前缀内容，则作为修改
                if (!StringUtils.isEmpty(replyCommentID) && (key.length() < replyCommentText.length())) {
                    replyCommentText = "";
                    replyCommentID = "";
                    b_public.setText(R.string.chat_send);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        e_comment.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //删除键监听
                if(keyCode == KeyEvent.KEYCODE_DEL) {
                    //如果是回复信息且初始信息不为空则统计选择段是否为要删除的前缀内容
                    if(!StringUtils.isEmpty(replyCommentID) && e_comment.getSelectionStart() > 0) {
                        String tempSelectionString = e_comment.getText().toString().substring(0,e_comment.getSelectionStart());
                        if(tempSelectionString.equals(replyCommentText)) {
                            //获取用户在已有输入文本的基础上输入的内容
                            String tempUserInputString = e_comment.getText().toString().substring(tempSelectionString.length(),e_comment.getText().toString().length());
                            //这个时候输入文本框中就是用户自己输入的内容
                            e_comment.setText(tempUserInputString);
                            //设置发送说为‘发送’
                            replyCommentText = "";
                            replyCommentID = "";
                            b_public.setText(R.string.chat_send);
                        }
                    }
                }
                return false;
            }
        });

        b_public=(Button)findViewById(R.id.b_public);

        t_like=(TextView)headerView.findViewById(R.id.t_like);
        linear_like=(LinearLayout)headerView.findViewById(R.id.linear_like);
        img_user=(CircleImageView) headerView.findViewById(R.id.img_user);
        t_username=(TextView)headerView.findViewById(R.id.t_username);

        linear_bottom=(LinearLayout)headerView.findViewById(R.id.linear_bottom);
        imageview_bottomcomment = (ImageView)headerView.findViewById(R.id.imageview_bottomcomment);
        ListView mListView=list_comment.getRefreshableView();
        // The header is added here, before initData calls setAdapter; on older platform versions
        // adding a header after the adapter throws.
        mListView.addHeaderView(headerView);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth=dm.widthPixels;

        //间隔
        marginSize = ConvertUtil.dip2px(this, marginSize);

        // The fragment is committed here so that send and upload code in initData and the
        // callbacks can use selectPhotoFragment.
        initSelectPhotoFragment();

    }

    @Override
    protected void initData() {

        // The topic id comes from the extras; a non-empty posttype later makes setValue scroll to
        // the last row.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString("id");
            posttype = bundle.getString("posttype",
                    "");
        }
        // Report types are loaded up front so the report menu has items by the time the user opens
        // it.
        topicInfoPresenter.findReportType();
        adapter =new CommentAdapter(commentList, this);
        list_comment.setAdapter(adapter);
        //关注帖子
        linear_like.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //点击心形
                if(topic!=null){
                    if(SisterApplication.getInstance().isLogin){
                        if (topic.getIsCare() == 0) {
                            //关注
                            topicInfoPresenter.doCare(
                                    topic.getTopicID(), 1, 0);
                            img_care.setImageResource(R.drawable.care_big_selected);
                            topic.setCareCount(topic
                                    .getCareCount() + 1);
                            t_like.setText(StringUtil.SisterCount(topic
                                    .getCareCount()));
                            topic.setIsCare(1);
                        } else {
                            //取消关注
                            topicInfoPresenter.cancelDo(
                                    topic.getTopicID(), 1);
                            img_care.setImageResource(R.drawable.care_big);
                            // The count is lowered only from 1 or more, so the shown count never
                            // goes below 0.
                            if(topic
                                    .getCareCount()>=1) {
                                topic.setCareCount(topic
                                        .getCareCount() - 1);
                                t_like.setText(StringUtil.SisterCount(topic
                                        .getCareCount()));
                            }
                            topic.setIsCare(0);
                        }
                    }else{
                        goLoginBack();
                    }
                }
            }
        });
        b_public.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //发帖

                if(!Util.isFastDoubleClick()){
                    String str = e_comment.getText().toString();
                    // Sending is refused only when there is neither typed text (outside the reply
                    // prefix) nor a photo to upload.
                    if(!checkComment() &&  !selectPhotoFragment.isUploadImages()){
                        ToastUtil.showShotToast("请输入发送内容");
                        return;
                    }
                    if(SisterApplication.getInstance().currUser!=null && SisterApplication.getInstance().isLogin){
                        showProgressDialog("提交中...");
                        // With photos, they are uploaded first and ossUploadFileSuccess posts
                        // START_SUBMIT_COMMENT once all are done, which sends the text still in
                        // the box; without photos, the comment is sent at once.
                        if(!isCommonPublic){
                            isCommonPublic=true;

                            // 如果存在图片，则进行上传
                            if(selectPhotoFragment.isUploadImages()) {
                                topicInfoPresenter.startUpload();
                            }else {
                                doCommentHttp(str);
                            }
                        }
                    }else{
                        goLoginBack();
                    }
                }
            }
        });

        // Loads the first comment page; the topic itself is loaded in onResume.
        topicInfoPresenter.getTopicUserComment();
    }
    // 检测是否有文本
    private boolean checkComment(){
        boolean result=false;
        if (StringUtils.isEmpty(replyCommentID)) {
            if (!StringUtils.isEmpty(e_comment.getText().toString())) {
                result = true;
            }
        } else {
            String tempUserInputString = e_comment.getText().toString()
                    .substring(replyCommentText.length(),
                            e_comment.getText().toString().length());
            if (!StringUtils.isEmpty(tempUserInputString)) {
                result = true;
            }
        }
        return result;
    }
    // 显示选择照片屏幕
    public void showSelectActivity() {
        String newImageName= TakePictureUtil.getNewImageName("png");
        String imageUrl = getExternalFilesDir(Environment.DIRECTORY_DCIM).getPath();
        Bundle mBundle=new Bundle();
        mBundle.putString("NewImageName",newImageName);
        mBundle.putInt("SelectMaxCount",uploadMaxPhotoCount);
        mBundle.putString("ImageUrl",imageUrl);
        ActivityUtil.jumpToPage(this, PhotoSelectorActivity.class,mBundle,true, Intent.FLAG_ACTIVITY_NO_ANIMATION);
    }

    //点击评论@其他用户
    public void showEditComment(CommentBean comment){
        b_public.setText(R.string.guimi_topic_commentbutton);
        linear_commentlist.setVisibility(View.VISIBLE);
        //获取评论ID
        replyCommentID = comment.getCommentId();
        //获得焦点
        e_comment.requestFocus();
        //获取@用户前缀
        replyCommentText = "@" + comment.getCreatedUserName() + "：";
        e_comment.setText(replyCommentText);
        //将光标移动到文字尾部
        e_comment.setSelection(replyCommentText.length());
        //打开键盘
        softKeyboard.openSoftKeyboard();
    }
    // 初始化Fragment
    private void initSelectPhotoFragment(){
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        selectPhotoFragment = new SelectPhotoFragment();
        fragmentTransaction.replace(R.id.frameLayout_selectphoto, selectPhotoFragment);
        fragmentTransaction.commit();
    }
    // 执行ActivityResult
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the photo fragment, which handles the picker's return.
        selectPhotoFragment.onActivityResult(requestCode,resultCode,data);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference only if it still points at this activity, then unregisters
        // the keyboard callback.
        if (instance == this) {
            instance = null;
        }
        //注销软键盘回调
        softKeyboard.unRegisterSoftKeyboardCallback();
    }

    //重新加载页面处理程序
    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the topic on every resume, so care, comment and collection state is current
        // after returning from another screen.
        topicInfoPresenter.loadTopicInfo();
    }

    /**
     * The menu always starts with share and collect or uncollect. A logged-in author then gets
     * delete; anyone else gets chat and report.
     */
    private void setClickTopMenu(){
        List<String> tempTopMenuList = new ArrayList<String>();
        tempTopMenuList.add("分享");
        tempTopMenuList.add(topic==null?"收藏":topic.getIsCollection()==0?"收藏":"取消收藏");
        if(!SisterApplication.getInstance().isLogin){
            tempTopMenuList.add("私信");
            tempTopMenuList.add("举报");
        }else if(SisterApplication.getInstance().currUser.getUser_id().equals(topic.getCreatedUserID())){
            tempTopMenuList.add("删除");
        }else{
            tempTopMenuList.add("私信");
            tempTopMenuList.add("举报");
        }
        topMenuList = tempTopMenuList.toArray(new String[tempTopMenuList.size()]);
    }
    /**
     * Actions are chosen by comparing the label at menuID, so the labels must match those added in
     * setClickTopMenu.
     */
    private void clickLeftMenu(int menuID){
        if(topMenuList[menuID].equals("分享")){
            String imgPath = "http://share.example/logo.png";
            // The topic's first image is used for sharing when it has any; otherwise the default
            // image path is kept.
            if(topic.getImgs()!=null && topic.getImgs().size()>0){
                imgPath = topic.getImgs().get(0).getImgContent();
            }
            ShareUtil.showShare(TopicInfoActivity.this,topic.getTitle(),imgPath,topic.getContent(),topic.getShareUrl() , 1);
        }else if(topMenuList[menuID].equals("私信")){
            //点击头像
            if(SisterApplication.getInstance().isLogin){
                //如果不是当前用户
                if(!SisterApplication.getInstance().currUser.getUser_id().equals(topic.getCreatedUserID())){
                    Intent intent=new Intent();
                    intent.setClass(TopicInfoActivity.this, ChatActivity.class);
                    intent.putExtra("id", topic.getCreatedUserID());
                    intent.putExtra("name", topic.getCreatedUserName());
                    intent.putExtra("photo", topic.getCreatedUserPhoto());
                    startActivity(intent);
                }
            }else{
                goLoginBack();
            }
        }else if(topMenuList[menuID].equals("删除")){
            //删除
            new  AlertDialog.Builder(TopicInfoActivity.this).setTitle("提示").setIcon(android.R.drawable.ic_dialog_info)
                    .setMessage("确定要删除么").setPositiveButton("取消",null).setNegativeButton("确定",new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog,int which) {
                    //确定删除
                    topicInfoPresenter.deleteTopic(topic.getTopicID());
                }
            }).show();
        }else if(topMenuList[menuID].equals("举报")){
            // 弹出选择框
            new  AlertDialog.Builder(TopicInfoActivity.this)
                    .setItems(getReportTypeArr(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 举报
                            topicInfoPresenter.userRporOutDto(topic.getTopicID(), 1, topic.getCreatedUserID(),reportTypeList.get(which).getAttrValue());
                        }
                    }).show();
        }else if(topMenuList[menuID].equals("收藏")){
            //收藏
            if(SisterApplication.getInstance().isLogin){
                // The flag is flipped before the request, so the next time the menu opens it
                // offers the opposite action.
                topic.setIsCollection(1);
                ToastUtil.showShotToast("收藏成功");
                topicInfoPresenter.doCare(topic.getTopicID(), 3, 0);
            }else{
                goLogin();
            }
        }else if(topMenuList[menuID].equals("取消收藏")){
            //取消
            ToastUtil.showShotToast("取消成功");
            topic.setIsCollection(0);
            topicInfoPresenter.cancelDo(topic.getTopicID(), 3);
        }
    }

    /**
     * 初始化标题栏
     */
    public void initTitleView(){
        // Tapping the title scrolls the comment list back to the header.
        setTitleText(R.string.action_bar_title_topicinfo, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list_comment.getRefreshableView().setSelection(0);
            }
        });

        setLeftDefault();
        setRightButton("",R.drawable.left_button_comment,new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // The menu opens only after the topic has loaded, because setClickTopMenu and
                // clickLeftMenu read its fields.
                if(!Util.isFastDoubleClick()){
                    // 更多
                    if(topic!=null){
                        setClickTopMenu();
                        new  AlertDialog.Builder(TopicInfoActivity.this)
                                .setItems(topMenuList,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog,
                                                                int which) {
                                                clickLeftMenu(which);
                                            }
                                        }).show();
                    }

                }
            }
        });

    }
    //点击评论按钮
    public void doCommentHttp(String str){
        //隐藏输入
        linear_commentlist.setVisibility(View.GONE);
        //获取回复的评论ID
        String parentId = replyCommentID;
        String topicContent;
        if(!StringUtils.isEmpty(parentId)){
            //如果是回复的评论，需要截取出用户实际输入的文本
            topicContent = e_comment.getText().toString().substring(replyCommentText.length(), e_comment.getText().toString().length());
        }
        else {
            //如果是直接回复主题，则不用处理直接获取文本
            topicContent = e_comment.getText().toString();
        }
        //复位，准备下一次一次回复
        b_public.setText(R.string.chat_send);
        e_comment.setText("");
        // The request is sent after the box is reset; loadComplete and doCommentSuccess then
        // refresh the count and the list.
        topicInfoPresenter.doComment(parentId, topicContent);
        replyCommentText = "";
        replyCommentID = "";
        //关闭键盘
        softKeyboard.closeSoftKeyboard();
    }
    /**
     * Fills the header from topic and can run again, after deleteComment for example; nothing
     * happens until a topic has been loaded.
     */
    public void setValue(){
        if(topic!=null){
            t_title.setText(topic.getTitle());
            t_time.setText(topic.getCreatedDate());
            t_info.setText(topic.getContent());
            t_username.setText(topic.getCreatedUserName() + " " + "\u00B7" + " " + "楼主");
            // The empty-comment picture is shown only while the topic has no comments.
            if (topic.getCommentCount() > 0) {
                imageview_bottomcomment.setVisibility(View.GONE);
            } else {
                imageview_bottomcomment.setVisibility(View.VISIBLE);
            }
            // A badge is picked by sex only when the author's user type is 1; any other type hides
            // the badge.
            if(topic.getCreatedUserType()==1){
                if(topic.getSex()==1){
                    img_IsBrother.setImageResource(R.drawable.topic_info_master_man);
                }else{
                    img_IsBrother.setImageResource(R.drawable.topic_info_master_woman);
                }
            }else{
                img_IsBrother.setVisibility(View.GONE);
            }
            t_like.setText(StringUtil.SisterCount(topic.getCareCount()));
            // Only the selected state is set here; an unselected topic keeps whichever image the
            // view already shows.
            if(topic.getIsCare()==1){
                img_care.setImageResource(R.drawable.care_big_selected);
            }
            final List<ImgsBean> imgs=topic.getImgs();
            //用户头像
            ImageHelper.getHelperInstance().displayImage(topic.getCreatedUserPhoto(), img_user, R.drawable.icon_user_default_head, R.drawable.icon_user_default_head,this);
            if(imgs!=null){
                // Old thumbnails are removed first so calling setValue again does not add
                // duplicates.
                linear_bottom.removeAllViews();
                //最多显示三个
                for(int i=0;i<3 && i<imgs.size();i++){
                    final ImgsBean img=imgs.get(i);
                    ImageView imgView=new ImageView(this);
                    imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                    // Three square thumbnails share the width: with screenWidth 1080 and
                    // marginSize 30, (1080 - 180) / 3 = 300 pixels each.
                    int width=(screenWidth-marginSize*6)/3;
                    LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(width, width);
                    params.setMargins(0, 0, marginSize, marginSize);
                    imgView.setLayoutParams(params);
                    final int index=i;
                    imgView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            //查看大图
                            Intent intent=new Intent();
                            intent.setClass(TopicInfoActivity.this, ShowImgActivity.class);
                            // The full image list is passed with the tapped index, so the viewer
                            // can also show images beyond the first three.
                            intent.putExtra("imgs", (Serializable)imgs);
                            intent.putExtra("index", index);
                            startActivity(intent);
                        }
                    });


                    ImageHelper.getHelperInstance().displayImage(img.getImgContent(), imgView, R.drawable.sister_defualt_photo, R.drawable.sister_defualt_photo,this);
                    linear_bottom.addView(imgView);
                }

            }
            // The main layout becomes visible once a topic has been bound.
            relative_main.setVisibility(View.VISIBLE);

            // When opened with a posttype, the list jumps to its last row.
            if(posttype.length() != 0){
                list_comment.getRefreshableView().setSelection(adapter.getCount()-1);
            }

        }
    }
    @Override
    public void loginError(String message) {
        goLogin();
    }

    @Override
    public void loadComplete(int requestID) {
        // A new comment raises the count and reloads the topic; a deleted topic closes the screen;
        // a finished comment page stops the refresh animation.
        switch (requestID) {
            case HttpParam.ID.DO_COMMENT:
                topic.setCommentCount(topic.getCommentCount()+1);
                topicInfoPresenter.loadTopicInfo();
                break;
            case HttpParam.ID.TRIBE_DELETETOPIC:
                finish();
                break;
            case HttpParam.ID.GIRLFRIEND_GETTOPICUSERCOMMENT:
                handlerTopicInfo.sendEmptyMessage(0);
                break;
        }
    }

    @Override
    public void loadError(String message,int messageCode) {
        ToastUtil.showShotToast(message);
        // Only a failed load-more rolls the page index back, so the next pull-up asks for the same
        // page again.
        if(!baseViewBean.getIsRefresh() && baseViewBean.getPageIndex()>1){
            baseViewBean.setPageIndex(baseViewBean.getPageIndex()-1);
        }
    }
    @Override
    public void loadTopicInfoSuccess(TopicBean bean) {
        topic = bean;
        // A blocked topic only shows a notice; setValue is skipped, so the header is not filled
        // with its content.
        if(topic.getIsDeleted()==1){
            ToastUtil.showShotToast("该内容已被屏蔽");
        }else{
            setValue();
        }
    }
    @Override
    public void setIsCommonPublic(boolean isPublic) {
        this.isCommonPublic = isPublic;
    }
    @Override
    public BaseViewBean getBaseViewBean() {
        return baseViewBean;
    }
    @Override
    public String getTopicID() {
        return id;
    }
    @Override
    public List<CommentBean> getCommentList() {
        return commentList;
    }
    @Override
    public void bindCommentList(List<CommentBean> list, boolean isLast) {
        this.commentList = list;
        if(commentList.size() == 0){
            commentList.add(new CommentBean());
        }
        adapter.notifyDataSetChanged();
        baseViewBean.setIsPageLast(isLast);
    }

    @Override
    public void ossUploadFileSuccess(String ossFileURL) {
        // Marks the image whose upload address matches ossFileURL, then keeps uploading while any
        // image has a local file but no success. With three images, the first two successes each
        // start another upload and the third posts START_SUBMIT_COMMENT.
        boolean isUpLoadContinue=false;
        for(int i=0;i<selectPhotoFragment.getImageList().size();i++){
            // 这个OSS 回传地址 找到，标记上传成功
            if(selectPhotoFragment.getImageList().get(i).getOssFileURL().equals(ossFileURL)){
                selectPhotoFragment.getImageList().get(i).setIsUploadSuccess(true);
            }
            // 如果有未上传，并且存在原始文件的，标记继续上传
            if(!selectPhotoFragment.getImageList().get(i).getIsUploadSuccess() && !StringUtils.isEmpty(selectPhotoFragment.getImageList().get(i).getFileURL())){
                isUpLoadContinue=true;
            }
        }
        if(isUpLoadContinue){
            topicInfoPresenter.startUpload();
        }else{
            // Posting through the handler makes doCommentHttp run on the main looper, whatever
            // thread delivered this callback.
            handlerTopicInfo.sendEmptyMessage(START_SUBMIT_COMMENT);
        }
    }

    @Override
    public List<OSSFileUploadBean> getOssFileList() {
        return selectPhotoFragment.getImageList();
    }

    @Override
    public void ossUpFileError() {
        ToastUtil.showShotToast("上传图片异常");
    }

    @Override
    public void doCommentSuccess() {
        // After a successful send, it hides the photo panel, resets the fragment's selection,
        // reloads comments and closes the progress dialog.
        relative_img.setVisibility(View.GONE);
        selectPhotoFragment.initPop();
        topicInfoPresenter.getTopicUserComment();
        hideProgressDialog();
    }
    @Override
    public void setReportType(List<ReportTypeBean> rList) {
        this.reportTypeList = rList;
    }
    public String[] getReportTypeArr(){
        // Builds the dialog labels from each type's AttrKey in list order; the report click maps
        // the chosen index back to AttrValue.
        String[] reportTypeArr = new String[reportTypeList.size()];
        for (int i = 0; i < reportTypeList.size(); i++) {
            reportTypeArr[i] = reportTypeList.get(i).getAttrKey();
        }
        return reportTypeArr;
    }
    public List<ReportTypeBean> getReportTypeList(){
        return reportTypeList;
    }
    /**
     * Sends the delete request, then lowers the local count without going below 0, keeps a
     * placeholder row when the list is empty and refreshes the header through setValue.
     */
    public void deleteComment(String cmmtId){
        topicInfoPresenter.deleteTopicComment(cmmtId);
        if (topic.getCommentCount() > 0)
            topic.setCommentCount(topic.getCommentCount() - 1);
        if (commentList.size() == 0) {
            commentList.add(new CommentBean());
        }
        adapter.notifyDataSetChanged();
        setValue();
    }
    @Override
    public int getUploadMaxPhotoCount() {
        return this.uploadMaxPhotoCount;
    }

    @Override
    public void showSelectPhoto() {
        relative_img.setVisibility(View.VISIBLE);
    }

    /**
     * Static and holding the activity only weakly, so queued messages do not keep a finished
     * activity alive; messages that arrive after it is collected are dropped.
     */
    static class HandlerTopicInfo extends Handler{
        WeakReference<TopicInfoActivity> topicInfoActivity;
        public HandlerTopicInfo(TopicInfoActivity activity){
            topicInfoActivity=new WeakReference<TopicInfoActivity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            //处理消息
            TopicInfoActivity tempTopicInfoActivity=topicInfoActivity.get();
            if(tempTopicInfoActivity!=null){
                switch(msg.what){
                    case 0:
                        tempTopicInfoActivity.list_comment.onRefreshComplete();
                        break;
                    case COMMENT_COMMON_KEYBOARD:
                        //隐藏菜单
                        if(tempTopicInfoActivity.relative_img.getVisibility() != View.VISIBLE){
                            tempTopicInfoActivity.linear_commentlist.setVisibility(View.GONE);
                        }
                        tempTopicInfoActivity.e_comment.clearFocus();
                        break;
                    case HIDE_BOTTOM_AND_PHOTO_MENU:
                        //隐藏照片选择
                        tempTopicInfoActivity.relative_img.setVisibility(View.GONE);
                        break;
                    case START_SUBMIT_COMMENT:
                        // 点击评论按钮
                        tempTopicInfoActivity.doCommentHttp(tempTopicInfoActivity.e_comment.getText().toString());
                        break;
                    case GET_EDITTEXT_SELECT:
                        // A cursor placed inside the reply prefix is moved to just after it, for
                        // example from 2 to 5 for a 5-char prefix, so typing never lands inside
                        // "@name：".
                        if (tempTopicInfoActivity.e_comment.getSelectionStart() <= tempTopicInfoActivity.replyCommentText.length()) {
                            tempTopicInfoActivity.e_comment.setSelection(tempTopicInfoActivity.replyCommentText.length());
                        }
                        System.out.println(tempTopicInfoActivity.e_comment.getSelectionEnd());
                        break;
                }
            }
        }
    }
}
