/*
 * Shows BrotherBean entries as rows of adapter_brotheritem, each with a name, specialty, star
 * rating, remark, praise count, score, sex icon and head photo. Rows are recycled through a
 * ViewHolder in the view tag, and setList swaps the whole list. Each row has two click areas that
 * act on the bean stored in their tag. The praise area toggles the bean's isZan flag and reports
 * it to the MasterPresenter. The chat area opens ChatActivity for that user. Both actions check
 * the login state in SisterApplication and call goLoginBack on the owning BaseActivity when it is
 * not met.
 */
package com.app.sister.adapter.guimi;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.sister.R;
import com.app.sister.SisterApplication;
import com.app.sister.activity.BaseActivity;
import com.app.sister.activity.guimi.ChatActivity;
import com.app.sister.bean.guimi.BrotherBean;
import com.app.sister.common.SisterCommon;
import com.app.sister.presenter.guimi.MasterPresenter;
import com.app.sister.util.ToastUtil;
import com.app.sister.util.UniversalImageHelper;
import com.app.sister.view.StarView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

public class MasterAdapter extends BaseAdapter {

    private List<BrotherBean> userList;
    private LayoutInflater inflater = null;
    private BaseActivity activity;
    /**
     * Receives each praise toggle from the rows; it is set by the constructor only.
     */
    MasterPresenter masterPresenter;

    /**
     * Replaces the list reference and calls notifyDataSetChanged so the widget re-reads getCount
     * and rebinds the visible rows.
     */
    public void setList(List<BrotherBean> list) {
        this.userList = list;
        notifyDataSetChanged();
    }

    public MasterAdapter(List<BrotherBean> list,
                         BaseActivity activity, MasterPresenter masterPresenter) {
        this.userList = list;
        this.activity = activity;
        this.masterPresenter = masterPresenter;
        inflater = LayoutInflater.from(this.activity);
    }

    @Override
    public int getCount() {
        return userList.size();
    }

    /**
     * Returns the boxed position itself, not the BrotherBean, so a caller of getItem gets an
     * Integer.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // With no recycled row, one is inflated and its children are cached in a new holder;
        // otherwise the holder built earlier comes back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = inflater.inflate(R.layout.adapter_brotheritem, null);

            holder.img_sex = (ImageView) convertView
                    .findViewById(R.id.img_sex);
            holder.circleImageView_headImg = (ImageView) convertView
                    .findViewById(R.id.circleImageView_headImg);
            holder.textview_brothername = (TextView) convertView
                    .findViewById(R.id.textview_brothername);
            holder.textview_specialty = (TextView) convertView
                    .findViewById(R.id.textview_specialty);
            holder.r_assess = (StarView) convertView
                    .findViewById(R.id.r_assess);
            holder.button_chat = (LinearLayout) convertView
                    .findViewById(R.id.linear_buttonchat);
            holder.textview_content = (TextView) convertView
                    .findViewById(R.id.textview_content);
            holder.linearlayout_praise = (LinearLayout) convertView
                    .findViewById(R.id.linearlayout_praise);
            holder.imageview_praise = (ImageView) convertView
                    .findViewById(R.id.imageview_praise);
            holder.textview_praisecount = (TextView) convertView
                    .findViewById(R.id.textview_praisecount);
            holder.textview_score = (TextView) convertView
                    .findViewById(R.id.textview_score);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.r_assess.setChange(false);
        // Reset to the default head before the photo request, so a recycled row does not keep the
        // previous user's photo until displayImage replaces it.
        holder.circleImageView_headImg
                .setImageResource(R.drawable.icon_user_default_head);

        BrotherBean user = userList.get(position);

        holder.textview_brothername.setText(user.getNickName());
        // The specialty and remark lines each put a label from string resources in front of the
        // bean's raw text.
        holder.textview_specialty.setText(SisterCommon.StringCommon
                .getString(R.string.master_specialty_text, activity)
                + user.getSpecialty());

        holder.r_assess.setValue(user.getEvaluation());
        holder.textview_content.setText(SisterCommon.StringCommon.getString(
                R.string.master_content_text, activity)
                + user.getAuthRemark());
        holder.textview_praisecount.setText(user.getZanCountDec());
        // The score is wrapped in full-width parentheses; a score of 4 shows as （4）.
        holder.textview_score.setText("（" + user.getScore() + "）");

        // An isZan of 1 means already praised and shows the pressed icon; any other value shows
        // the normal one.
        if (user.getIsZan() == 1) {
            holder.imageview_praise
                    .setImageResource(R.drawable.master_praise_down);
        } else {
            holder.imageview_praise
                    .setImageResource(R.drawable.master_praise);
        }

        // Sex 0 selects the women icon; every other value selects the men icon.
        if (user.getSex() == 0) {
            holder.img_sex.setImageResource(R.drawable.news_women);
        } else {
            holder.img_sex.setImageResource(R.drawable.news_men);
        }

        DisplayImageOptions options = SisterCommon.ImageLoader
                .getBallImageOptions(100);

        UniversalImageHelper.getInstance().displayImage(user.getPhoto(),
                holder.circleImageView_headImg, options,
                new SimpleImageLoadingListener());

        if (user.getIsZan() == 1) {
            holder.imageview_praise
                    .setImageResource(R.drawable.master_praise_down);
        } else {
            holder.imageview_praise
                    .setImageResource(R.drawable.master_praise);
        }

        // The bean is stored on the praise area and read back in the handler, so a tap on a
        // recycled row acts on the user it was last bound to.
        holder.linearlayout_praise.setTag(user);
        holder.linearlayout_praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without login, goLoginBack is called and the bean and icon are left unchanged.
                if (SisterApplication.getInstance().isLogin) {
                    LinearLayout linearLayoutPraise = (LinearLayout) v;
                    // The cast takes the first child of linearlayout_praise as the praise icon, so
                    // that icon must stay first in the layout.
                    ImageView tempImageView = (ImageView) linearLayoutPraise
                            .getChildAt(0);
                    BrotherBean tempMasterBean = (BrotherBean) v
                            .getTag();
                    // The bean is toggled in place: 0 becomes 1 with the pressed icon, and any
                    // other value becomes 0. Because the bean is the same object held in userList,
                    // a later rebind of this row shows the new state.
                    if (tempMasterBean.getIsZan() == 0) {
                        tempMasterBean.setIsZan(1);
                        tempImageView
                                .setImageResource(R.drawable.master_praise_down);
                    } else {
                        tempMasterBean.setIsZan(0);
                        tempImageView
                                .setImageResource(R.drawable.master_praise);
                    }
                    // The presenter gets the brother ID and the flag after the toggle, for example
                    // 1 right after the user praises.
                    masterPresenter.masterPraise(
                            tempMasterBean.getBrotherID(),
                            tempMasterBean.getIsZan());
                } else {
                    activity.goLoginBack();
                }
            }
        });
        holder.button_chat.setTag(user);
        holder.button_chat.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                BrotherBean tempUser = (BrotherBean) v.getTag();
                // Chat needs both a current user and the login flag; if either is missing the user
                // is sent to login instead.
                if (SisterApplication.getInstance().currUser != null && SisterApplication.getInstance().isLogin) {
                    // Comparing the logged-in user's ID with the row's user ID blocks a chat with
                    // oneself, which shows a toast instead.
                    if (SisterApplication.getInstance().currUser.getUser_id()
                            .equals(tempUser.getUserID())) {
                        ToastUtil.showShotToast("自言自语不好玩哦");
                    } else {
                        // ChatActivity receives the other user under the extras "id", "name" and
                        // "photo".
                        Intent intent = new Intent();
                        intent.setClass(activity, ChatActivity.class);
                        intent.putExtra("id", tempUser.getUserID());
                        intent.putExtra("name", tempUser.getNickName());
                        intent.putExtra("photo", tempUser.getPhoto());
                        activity.startActivity(intent);
                    }
                } else {
                    activity.goLoginBack();
                }
            }
        });

        return convertView;
    }

    /**
     * Holds the row's child views, found once when the row is inflated.
     */
    private static class ViewHolder {
        public ImageView circleImageView_headImg;
        public TextView textview_brothername,
                textview_specialty, textview_content, textview_praisecount,
                textview_score;
        public StarView r_assess;
        public ImageView img_sex, imageview_praise;
        public LinearLayout button_chat, linearlayout_praise;
    }
}
