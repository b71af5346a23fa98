/*
 * Lists the topics the user started, opens a topic on tap and deletes it after confirmation on a
 * long press. onCreate requests the list, and httpResponse refills topicList in place for the
 * adapter that onCreateView attached. A successful delete reply fetches the list again, so rows
 * always come from the server. RESPON_BAD_ID failures open the login dialog, and other failures
 * show the server's message.
 */
package com.app.sister.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.sister.R;
import com.app.sister.activity.guimi.TopicInfoActivity;
import com.app.sister.adapter.user.MyTopicSponsorAdapter;
import com.app.sister.bean.user.JsonPersonTopic;
import com.app.sister.common.NetWorkCommon;
import com.app.sister.service.http.HttpParam;
import com.app.sister.service.http.HttpResponseListener;
import com.app.sister.util.ActivityUtil;
import com.app.sister.util.DialogUtil;
import com.app.sister.util.JsonUtil;
import com.app.sister.util.LogUtil;
import com.app.sister.util.ToastUtil;
import com.app.sister.view.pulltorefresh.PullToRefreshBase;
import com.app.sister.view.pulltorefresh.PullToRefreshListView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 发起
 *
 */
public class UserMyCollectionSponsorFragment extends Fragment implements HttpResponseListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    /**
     * This fragment, registered as the HTTP listener and the click listener.
     */
    private UserMyCollectionSponsorFragment mContext;
    private Activity activity;

    private BaseAdapter myAdapter;
    private PullToRefreshListView listView_topic;
    /**
     * The same instance backs the adapter, so it is only cleared and refilled.
     */
    private List<JsonPersonTopic> topicList = new ArrayList<JsonPersonTopic>();
    private TextView textView_empty;

    //日志标签
    private String LOGTAG = UserMyCollectionSponsorFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contextView = inflater.inflate(R.layout.activity_user_mycollection_fragment_item, container, false);
        listView_topic = (PullToRefreshListView) contextView.findViewById(R.id.listView_topic);
        // Refresh gestures are disabled; data reloads only on create and after a delete.
        listView_topic.setMode(PullToRefreshBase.Mode.DISABLED);
        textView_empty = (TextView) contextView.findViewById(R.id.textView_empty);
        myAdapter = new MyTopicSponsorAdapter(activity, topicList);
        listView_topic.setAdapter(myAdapter);
        listView_topic.setOnItemClickListener(mContext);
        ListView listTopic = listView_topic.getRefreshableView();
        listTopic.setOnItemLongClickListener(mContext);
        // Covers a view recreated after a reply has already filled the list.
        if (topicList.size() > 0){
            textView_empty.setVisibility(View.GONE);
        } else {
            textView_empty.setVisibility(View.VISIBLE);
        }
        return contextView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list request is made once here, before any view exists.
        mContext = this;
        activity = this.getActivity();

        //用户话题列表
        NetWorkCommon.UserCenterCommon.findPersonTopic(mContext);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void httpResponse(String data, int statusCode, String message, boolean islast, int taskId) {
        switch (taskId) {
            case HttpParam.ID.USER_CENTER_GET_PERSON_TOPIC://用户话题列表
                if (statusCode == HttpParam.RESPON_SUCCESS) {
                    // Every reply replaces the full contents, so rows are never duplicated.
                    topicList.clear();
                    topicList.addAll(JsonUtil.json2Entity(data, new TypeToken<List<JsonPersonTopic>>() {
                    }));
                    myAdapter.notifyDataSetChanged();
                    if (topicList.size() > 0){
                        textView_empty.setVisibility(View.GONE);
                    } else {
                        textView_empty.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (statusCode == HttpParam.RESPON_BAD_ID) {
                        LogUtil.i(LOGTAG, message);
                        DialogUtil.showLoginDialog(activity, message);
                    } else {
                        ToastUtil.showShotToast(message);
                    }
                }
                break;
            case HttpParam.ID.USER_CENTER_DEL_PERSON_TOPIC://删除话题
                if (statusCode == HttpParam.RESPON_SUCCESS) {
                    //用户话题列表
                    NetWorkCommon.UserCenterCommon.findPersonTopic(mContext);
                } else {
                    if (statusCode == HttpParam.RESPON_BAD_ID) {
                        LogUtil.i(LOGTAG, message);
                        DialogUtil.showLoginDialog(activity, message);
                    } else {
                        ToastUtil.showShotToast(message);
                    }
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position is offset by one from topicList, so position 1 reads element 0. Unlike the
        // other lists, no deleted check is made before opening.
        JsonPersonTopic topic = topicList.get(position - 1);
        opt_jump2Detail(topic.getTopicID());
    }

    private void opt_jump2Detail(String topicID) {
        Bundle bundle = new Bundle();
        // TopicInfoActivity receives the topic under the key "id".
        bundle.putString("id", topicID);
        ActivityUtil.jumpToPage(activity, TopicInfoActivity.class, bundle);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        JsonPersonTopic topic = topicList.get(position - 1);
        // Captured as final for the dialog callback, which runs after the user confirms.
        final String topicId = topic.getTopicID();
        String strTitle = "温馨提示";
        String strConfirm = "确认删除吗？";
        DialogUtil.showConfirmDialog(strTitle, strConfirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //删除话题
                NetWorkCommon.UserCenterCommon.deletePersonTopic(topicId, mContext);
            }
        }, activity);
        // Consuming the long press keeps the tap handler from also running.
        return true;
    }

}
