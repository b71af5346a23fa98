/*
 * Plays a chat voice message on each click, with at most one playing at a time across all
 * listeners; the static isPlaying and currentPlayListener track the active player. A click first
 * stops whatever is playing. If that was this message it stops there; otherwise it starts this
 * file with MediaPlayer and an animated icon. Stopping, by a click or at completion, releases the
 * player, clears the shared state and ChatActivity.playMsgId, and refreshes the adapter so the
 * icons redraw.
 */
package com.app.sister.chat;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.app.sister.R;
import com.app.sister.activity.guimi.ChatActivity;
import com.app.sister.util.ToastUtil;
import com.easemob.chat.EMMessage;
import com.easemob.chat.VoiceMessageBody;

import java.io.IOException;

/**
 * 点击语音消息：播放语音文件并显示播放动画，再次点击（或点击另一条）停止当前播放。
 * 正在播放的消息ID记在 ChatActivity.playMsgId，列表刷新时 ChatAdapter 据此显示动画
 */
public class VoicePlayClickListener implements View.OnClickListener {

    /**
     * Shared by every listener; playVoice and stopPlayVoice set and clear it together with
     * currentPlayListener.
     */
    public static boolean isPlaying = false;
    // 正在播放的那一条
    private static VoicePlayClickListener currentPlayListener;

    private EMMessage message;
    private ImageView voiceIconView;
    private BaseAdapter adapter;
    private ChatActivity activity;
    private MediaPlayer mediaPlayer;
    private AnimationDrawable voiceAnimation;

    /**
     * @param readStatusView 未听标记：聊天列表没有（传 null），不使用
     */
    public VoicePlayClickListener(EMMessage message, ImageView voiceIconView,
            ImageView readStatusView, BaseAdapter adapter, ChatActivity activity) {
        this.message = message;
        this.voiceIconView = voiceIconView;
        this.adapter = adapter;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (isPlaying) {
            // Compared before stopping, because stopPlayVoice clears activity.playMsgId.
            boolean isSame = message.getMsgId().equals(activity.playMsgId);
            // Not null here, because currentPlayListener is set together with isPlaying.
            currentPlayListener.stopPlayVoice();
            // Example: tapping message A while A plays only stops it; tapping B while A plays
            // stops A and then starts B.
            if (isSame) {
                return;
            }
        }
        // Plays from the message's local file path.
        playVoice(((VoiceMessageBody) message.getBody()).getLocalUrl());
    }

    private void playVoice(String filePath) {
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(filePath);
            // prepare is synchronous, so the click handler waits until the player is ready.
            mediaPlayer.prepare();
        } catch (IOException e) {
            // On failure the new player is released and no shared state is changed, so any
            // playback stopped above stays stopped.
            mediaPlayer.release();
            mediaPlayer = null;
            ToastUtil.showShotToast("语音文件无法播放");
            return;
        }
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // When playback ends on its own, it goes through the same cleanup as a second
                // click.
                stopPlayVoice();
            }
        });
        // The shared state is set before start, so the next click sees this player as the current
        // one.
        isPlaying = true;
        currentPlayListener = this;
        activity.playMsgId = message.getMsgId();
        mediaPlayer.start();

        // Received and sent messages use different animation resources.
        if (message.direct == EMMessage.Direct.RECEIVE) {
            voiceIconView.setImageResource(R.anim.voice_from_icon);
        } else {
            voiceIconView.setImageResource(R.anim.voice_to_icon);
        }
        // The cast requires the resource set just above to be an animation-list drawable.
        voiceAnimation = (AnimationDrawable) voiceIconView.getDrawable();
        voiceAnimation.start();
    }

    private void stopPlayVoice() {
        // Stops the animation, then stops and releases the player; mediaPlayer is then set to null
        // so a released player is never reused.
        voiceAnimation.stop();
        mediaPlayer.stop();
        mediaPlayer.release();
        mediaPlayer = null;
        isPlaying = false;
        currentPlayListener = null;
        activity.playMsgId = null;
        // 列表重绘，图标恢复为静止图片
        adapter.notifyDataSetChanged();
    }
}
