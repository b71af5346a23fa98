/*
 * Shows a modal dialog that animates a three-frame diagnosis image. onCreate starts a background
 * thread that posts a frame index to a handler every 100 ms, and the handler swaps the image on
 * the thread that created it. dismiss clears the shared volatile thread field, which is the loop's
 * only exit signal, so the animation stops before the dialog closes.
 */
package com.app.sister.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.app.sister.R;

import java.lang.ref.WeakReference;

public class LoadDialogDiagnosis extends Dialog {

    ImagesHandler imagesHandler;

    ImageView imageview_diagnosis;

    /**
     * Volatile so the animation thread sees the null written by dismiss; the loop runs only while
     * this field still holds that same thread.
     */
    volatile Thread thread;

    /**
     * Frames in message-index order; handleMessage reads arrImage[msg.what], so every index sent
     * must stay within 0 to 2.
     */
    int[] arrImage = {R.drawable.auto_diagnosis_1,
            R.drawable.auto_diagnosis_3,
            R.drawable.auto_diagnosis_2};

    public LoadDialogDiagnosis(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Stops the loop by clearing the field rather than interrupting the thread; the thread exits
     * at its next loop check, within about one 100 ms sleep.
     */
    private void ImageStop() {
        thread = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false without calling the Dialog implementation, so this dialog does no key
        // handling of its own.
        return false;
    }

    @Override
    public void dismiss() {
        // Cleared before the dialog closes so the thread stops sending frames.
        ImageStop();
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_diagnosis);
        // Created on the thread running onCreate, so frame changes run on that thread's looper
        // rather than on the animation thread.
        imagesHandler = new ImagesHandler(this);
        imageview_diagnosis = (ImageView) findViewById(R.id.imageview_diagnosis);

        // 每 100ms 循环切换一帧诊断动画图片
        thread = new Thread() {
            @Override
            public void run() {
                // Starting at 1 gives the frame order 1, 2, 0, 1, 2 and so on, at one frame per
                // 100 ms, until dismiss clears the field.
                int i = 1;
                while (thread == this) {
                    try {
                        imagesHandler.sendEmptyMessage(i);
                        Thread.sleep(100L);
                        if (i == 2) {
                            i = 0;
                        } else {
                            i++;
                        }
                    } catch (Exception e) {
                    }
                }
            }
        };
        thread.start();
    }

    static class ImagesHandler extends Handler {
        WeakReference<LoadDialogDiagnosis> dReference;

        public ImagesHandler(LoadDialogDiagnosis dialog) {
            dReference = new WeakReference<LoadDialogDiagnosis>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            // msg.what is the frame index: a message with what 2 shows arrImage[2].
            dReference.get().imageview_diagnosis.setImageResource(dReference.get().arrImage[msg.what]);
        }
    }

    public interface OnCustomDialogListener {
        public void back(String name);

    }
}
