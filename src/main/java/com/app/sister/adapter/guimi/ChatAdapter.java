/*
 * Turns a chat's EMMessage list into rows. The layout is picked by message type and by whether the
 * sender is the logged-in user. Each row then gets a time header, an avatar, send-status views
 * with a resend dialog, and a text, image or voice body. Every getView call inflates a new row, so
 * convertView is never reused. A long-press deletes the message from the conversation, and both
 * resend and delete redraw through notifyDataSetChanged; tempReEmMessage carries the message
 * chosen for resend from the icon click to the dialog's confirm button.
 */
package com.app.sister.adapter.guimi;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.sister.R;
import com.app.sister.SisterApplication;
import com.app.sister.activity.guimi.ChatActivity;
import com.app.sister.activity.guimi.ShowImgActivity;
import com.app.sister.bean.guimi.ImgsBean;
import com.app.sister.chat.SmileUtils;
import com.app.sister.chat.VoicePlayClickListener;
import com.app.sister.common.EMChatCommon;
import com.app.sister.common.SisterCommon;
import com.app.sister.util.ImageHelper;
import com.app.sister.util.TakePictureUtil;
import com.app.sister.util.UniversalImageHelper;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.Serializable;
import java.sql.Date;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class ChatAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;

    private List<EMMessage> chatList;
    private ChatActivity activity;

    private ImageHelper imageHelper;
    private DisplayImageOptions imgOption;
    private String formUserPhoto;
    private String toUserPhoto;
    private EMConversation conversation;
    /**
     * Holds the message whose resend icon was clicked until the dialog is confirmed; one field
     * serves all rows, so the last clicked message is the one reset.
     */
    private EMMessage tempReEmMessage = null;

    public ChatAdapter(List<EMMessage> list, ChatActivity activity, String formUserPhoto,
                       String toUserPhoto, EMConversation conversation) {
        chatList = list;
        this.activity = activity;
        inflater = LayoutInflater.from(this.activity);
        initImageHelper();
        this.formUserPhoto = formUserPhoto;
        this.toUserPhoto = toUserPhoto;
        this.conversation = conversation;
    }

    /**
     * Sets up the singleton loader and square options with the default photo placeholder; these
     * are used only for received image messages.
     */
    public void initImageHelper() {
        imageHelper = ImageHelper.getHelperInstance();
        imgOption = SisterCommon.ImageLoader.getSquareImageOptions(R.drawable.sister_defualt_photo);
    }

    @Override
    public int getCount() {
        return chatList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the message; callers needing the EMMessage must read the list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Chooses among six layouts: the current user's own messages use the from/form layouts, others
     * the to layouts. Types other than text, image and voice fall back to the text layouts, but
     * getView fills no body for them, so such rows keep the layout's own text.
     */
    private View createView(EMMessage model, int position) {
        View tempView = null;
        switch (model.getType()) {
            case TXT:
                if (model.getFrom().equals(SisterApplication.getInstance().currUser.getUser_id())) {
                    tempView = inflater.inflate(R.layout.adapter_chat_fromuser_text, null);

                } else {
                    tempView = inflater.inflate(R.layout.adapter_chat_touser_text, null);
                }
                break;
            case IMAGE:
                if (model.getFrom().equals(SisterApplication.getInstance().currUser.getUser_id())) {
                    tempView = inflater.inflate(R.layout.adapter_chat_formuser_image, null);
                } else {
                    tempView = inflater.inflate(R.layout.adapter_chat_touser_image, null);
                }
                break;
            case VOICE:
                if (model.getFrom().equals(SisterApplication.getInstance().currUser.getUser_id())) {
                    tempView = inflater.inflate(R.layout.adapter_chat_formuser_voice, null);
                } else {
                    tempView = inflater.inflate(R.layout.adapter_chat_touser_voice, null);
                }
                break;
            default:
                if (model.getFrom().equals(SisterApplication.getInstance().currUser.getUser_id())) {

                    tempView = inflater.inflate(R.layout.adapter_chat_fromuser_text, null);
                } else {
                    tempView = inflater.inflate(R.layout.adapter_chat_touser_text, null);
                }
                break;
        }
        return tempView;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // With no logged-in user the activity closes, and the row is left empty: what follows
        // reads currUser.
        if (SisterApplication.getInstance().currUser == null || !SisterApplication.getInstance().isLogin) {
            activity.finish();
            return new View(activity);
        }
        final EMMessage chat = chatList.get(position);
        ViewHolder holder = new ViewHolder();
        // convertView is ignored: each bind inflates a fresh row from createView, so no listener
        // or visibility carries over from an earlier message, at the cost of inflating on every
        // scroll.
        View view = createView(chat, position);
        holder.t_time = (TextView) view.findViewById(R.id.t_time);
        holder.img_userphoto = (ImageView) view.findViewById(R.id.img_userphoto);
        holder.formProgressBar = (ProgressBar) view.findViewById(R.id.formProgressBar);
        holder.imageview_resend = (ImageView) view.findViewById(R.id.imageview_resend);
        // Only the body views for this message type are looked up; the others stay null in the
        // holder and are not touched below.
        if (chat.getType() == EMMessage.Type.TXT) {
            holder.t_content = (TextView) view.findViewById(R.id.t_content);
        } else if (chat.getType() == EMMessage.Type.IMAGE) {
            holder.im_message = (ImageView) view.findViewById(R.id.im_message);
        } else if (chat.getType() == EMMessage.Type.VOICE) {
            holder.iv_voice = (ImageView) view.findViewById(R.id.iv_voice);
            holder.tv_length = (TextView) view.findViewById(R.id.tv_length);
        }
        view.setTag(holder);

        Date date = new Date(chat.getMsgTime());
        boolean isShowTime = false;
        // The header shows on the first row, and on a later row when the gap from the previous
        // message, in milliseconds divided by 60000, exceeds 2. Example: 3 minutes apart gives
        // 180000 / 60000 = 3, shown; 1 minute apart gives 1, hidden. If the interval throws
        // ParseException, the header stays hidden.
        if (position != 0) {
            EMMessage hisChatModel = chatList.get(position - 1);
            Date dateTemp = new Date(hisChatModel.getMsgTime());
            try {
                if (SisterCommon.DateCommon.calculateIntervalDateTime(dateTemp, date)
                        / (60 * 1000) > 2) {
                    isShowTime = true;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

        } else {
            isShowTime = true;
        }
        if (isShowTime) {
            holder.t_time.setVisibility(View.VISIBLE);
        } else {
            holder.t_time.setVisibility(View.GONE);
        }

        try {
            // The text is set even when the header is hidden: the date is formatted as yyyy-MM-dd
            // HH:mm:ss and passed to getChatSendTime, and on ParseException the layout's own text
            // remains.
            holder.t_time.setText(SisterCommon.DateCommon.getChatSendTime(SisterCommon.getDateStr(date, "yyyy-MM-dd HH:mm:ss")));
        } catch (ParseException e) {
            e.printStackTrace();
        }


        // Own messages show formUserPhoto and all others show toUserPhoto, both with the ball
        // options built with 100.
        DisplayImageOptions options = SisterCommon.ImageLoader.getBallImageOptions(100);
        if (chat.getFrom().equals(SisterApplication.getInstance().currUser.getUser_id())) {
            UniversalImageHelper.getInstance().displayImage(formUserPhoto, holder.img_userphoto, options, new SimpleImageLoadingListener());

            // findViewById returns null for ids the inflated layout lacks, so the status views are
            // handled only when both exist.
            if (holder.formProgressBar != null && holder.imageview_resend != null) {
                // SUCCESS hides both views, FAIL shows only the resend icon, and INPROGRESS shows
                // only the progress bar; any other status, CREATE included, leaves both as
                // inflated.
                switch (chat.status) {
                    case SUCCESS:
                        holder.formProgressBar.setVisibility(View.GONE);
                        holder.imageview_resend.setVisibility(View.GONE);
                        break;
                    case FAIL:
                        holder.formProgressBar.setVisibility(View.GONE);
                        holder.imageview_resend.setVisibility(View.VISIBLE);
                        break;
                    case INPROGRESS:
                        holder.formProgressBar.setVisibility(View.VISIBLE);
                        holder.imageview_resend.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
                // The message rides on the icon's tag, so the click handler reads back this row's
                // message.
                holder.imageview_resend.setTag(chat);
                holder.imageview_resend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tempReEmMessage = (EMMessage) v.getTag();
                        new AlertDialog.Builder(activity)
                                .setTitle("提示")
                                .setIcon(android.R.drawable.ic_dialog_info)
                                .setMessage("是否重发？")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Confirming only sets the status back to CREATE and
                                        // redraws; since CREATE falls into the default case, the
                                        // rebuilt row shows both views as its layout inflates
                                        // them.
                                        tempReEmMessage.status = EMMessage.Status.CREATE;
                                        notifyDataSetChanged();
                                    }
                                }).setNegativeButton("取消", null).show();
                    }
                });
            }


        } else {
            UniversalImageHelper.getInstance().displayImage(toUserPhoto, holder.img_userphoto, options, new SimpleImageLoadingListener());
        }


        if (chat.getType() == EMMessage.Type.TXT) {
            TextMessageBody txtBody = (TextMessageBody) chat.getBody();
            // The message text goes through SmileUtils with the activity, and the Spannable is set
            // with BufferType.SPANNABLE so its spans are kept.
            Spannable span = SmileUtils.getSmiledText(activity, txtBody.getMessage());
            holder.t_content.setText(span, TextView.BufferType.SPANNABLE);
        } else if (chat.getType() == EMMessage.Type.IMAGE) {
            ImageMessageBody imageBody = (ImageMessageBody) chat.getBody();
            if (chat.getFrom().equals(SisterApplication.getInstance().currUser.getUser_id())) {
                // Own images are decoded from the local file with 200 by 200 passed to
                // TakePictureUtil; received ones load from the remote URL with the square options.
                File tempFile = new File(imageBody.getLocalUrl());
                Bitmap bm = TakePictureUtil.getBitmapFromFile(tempFile, 200, 200);
                holder.im_message.setImageBitmap(bm);
                holder.im_message.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Both image click handlers open ShowImgActivity with a one-item imgs list
                        // at index 0. Own images pass the local path as localImageContent,
                        // received ones pass the remote URL as imgContent, and both use extension
                        // jpeg.
                        Intent intent = new Intent();
                        intent.setClass(activity, ShowImgActivity.class);
                        List<ImgsBean> imgsModelList = new ArrayList<ImgsBean>();
                        ImgsBean imgModel = new ImgsBean();
                        ImageMessageBody imageBody = (ImageMessageBody) chat.getBody();
                        imgModel.setLocalImageContent(imageBody.getLocalUrl());
                        imgModel.setImgExt("jpeg");
                        imgsModelList.add(imgModel);
                        intent.putExtra("imgs", (Serializable) imgsModelList);
                        intent.putExtra("index", 0);
                        activity.startActivity(intent);
                    }
                });
            } else {
                imageHelper.displayImage(imageBody.getRemoteUrl(), holder.im_message, imgOption);
                holder.im_message.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(activity, ShowImgActivity.class);
                        List<ImgsBean> imgsModelList = new ArrayList<ImgsBean>();
                        ImgsBean imgModel = new ImgsBean();
                        ImageMessageBody imageBody = (ImageMessageBody) chat.getBody();
                        imgModel.setImgContent(imageBody.getRemoteUrl());
                        imgModel.setImgExt("jpeg");
                        imgsModelList.add(imgModel);
                        intent.putExtra("imgs", (Serializable) imgsModelList);
                        intent.putExtra("index", 0);
                        activity.startActivity(intent);
                    }
                });
            }


        } else if (chat.getType() == EMMessage.Type.VOICE) {
            VoiceMessageBody voiceBody = (VoiceMessageBody) chat.getBody();
            // The length is followed by a double quote mark, so a length of 5 reads 5".
            holder.tv_length.setText(voiceBody.getLength() + "\"");
            // A click anywhere on the row goes to VoicePlayClickListener, which gets this adapter
            // and the activity along with the message and the voice icon.
            view.setOnClickListener(new VoicePlayClickListener(chat, holder.iv_voice, null, this, activity));
            // The animated icon is used only when this message's id equals the activity's
            // playMsgId and the static isPlaying flag is set, so a redraw during playback restarts
            // the animation on the new row; otherwise a still image is chosen by direction.
            if (activity.playMsgId != null && activity.playMsgId.equals(chat.getMsgId())
                    && VoicePlayClickListener.isPlaying) {
                // 显示动画
                if (chat.direct == EMMessage.Direct.RECEIVE) {
                    holder.iv_voice.setImageResource(R.anim.voice_from_icon);
                } else {
                    holder.iv_voice.setImageResource(R.anim.voice_to_icon);
                }
                // The cast requires voice_from_icon and voice_to_icon to inflate as an
                // AnimationDrawable; any other drawable throws ClassCastException.
                AnimationDrawable voiceAnimation = (AnimationDrawable) holder.iv_voice
                        .getDrawable();
                voiceAnimation.start();
            } else {
                // 显示背景图片
                if (chat.direct == EMMessage.Direct.RECEIVE) {
                    holder.iv_voice.setImageResource(R.drawable.chatfrom_voice_playing);
                } else {
                    holder.iv_voice.setImageResource(R.drawable.chatto_voice_playing);
                }
            }
        }
        // Long-press deletes by message id from the conversation, then redraws. Returning true
        // consumes the long-click, so no click (e.g. voice playback) follows it.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new AlertDialog.Builder(activity)
                        .setTitle("提示")
                        .setIcon(android.R.drawable.ic_dialog_info)
                        .setMessage("确定删除这条消息")
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String deleteId = chat.getMsgId();
                                // Deletion goes through EMChatCommon with the conversation given
                                // to the constructor, and the adapter then redraws from chatList.
                                EMChatCommon.deleteMessage(conversation, deleteId);
                                notifyDataSetChanged();
                            }
                        })
                        .setNegativeButton("取消", null).show();
                return true;
            }
        });
        return view;
    }

    /**
     * Filled anew on each bind; the fields for the other message types stay null.
     */
    private static class ViewHolder {
        private TextView t_content;
        private TextView t_time;
        private ImageView img_userphoto;

        private ImageView im_message;

        private ImageView iv_voice;
        private TextView tv_length;

        private ProgressBar formProgressBar;
        private ImageView imageview_resend;
    }
}
