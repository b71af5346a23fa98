/*
 * Repeatedly runs a one-minute countdown on its own thread, posting the seconds left to a Handler
 * once per second. run loops while isDead is false, and inside that it runs the countdown while
 * isStop is false. halt sets isStop, so the inner loop exits after the current countdown; reStart
 * clears it. kill sets both flags so run returns. run reads the flags only between countdowns, so
 * each request takes effect only after execute returns.
 */
package com.app.sister.util;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.Calendar;

/**
 * 循环执行任务的线程，每次任务为一分钟的倒计时
 *
 */
public class TimeThread extends Thread {
    /**
     * 日志输出的标志
     */
    private static final String TAG = "--DoThread--";
    /**
     * 是否终止，ture终止线程的运行。
     */
    public volatile boolean isDead = false;

    /**
     * 是否停止， true停止后线程不做任何任务。
     */
    public volatile boolean isStop = false;

    /**
     * 是否在执行任务
     */
    public volatile boolean isRun = false;

    /**
     * 是否在休眠
     */
    public boolean isSleep = false;

    /**
     * Null when built with the name constructor; the countdown then still sleeps each second but
     * sends nothing.
     */
    private Handler handler;

    /**
     * 构造函数
     *
     * @param handler 接收倒计时秒数的Handler
     */
    public TimeThread(Handler handler) {
        super();
        this.handler = handler;

        setDaemon(false);
        Log.i(TAG, "线程:[" + this.getId() + "] 被创建");
    }

    /**
     * 构造函数
     *
     * @param name 线程的名字
     */
    public TimeThread(String name) {
        super(name);
        setDaemon(false);
        Log.i(TAG, "线程:[" + name + "-" + this.getId() + "] 被创建");
    }

    /**
     * 线程执行
     */
    public void run() {
        // Set on entry and cleared on exit; kill also clears it at once, before run actually
        // returns.
        isRun = true;


        // 死循环
        while (!isDead) {
            // 如果不停止才执行
            while (!isStop) {
                // 满足前置条件才执行任务
                if (preConditions()) {
                    execute();
                }
            }
        }
        isRun = false;
        Log.i(TAG, "线程:[" + this.getName() + "-" + this.getId() + "] 消亡");
    }

    /**
     * 判断全局环境，是否可继续执行
     *
     * @return true继续执行；false不执行
     */
    protected boolean preConditions() {
        return true;
    }

    /**
     * 单次循环执行的任务
     */
    protected void execute() {
        Calendar now=Calendar.getInstance();
        // end is now plus one minute at the same second; Calendar is lenient, so minute 60 rolls
        // over, e.g. 10:59:30 gives 11:00:30.
        Calendar end=Calendar.getInstance();
        end.set(Calendar.YEAR,now.get(Calendar.YEAR));
        end.set(Calendar.MONTH,now.get(Calendar.MONTH));
        end.set(Calendar.DATE,now.get(Calendar.DATE));
        end.set(Calendar.HOUR_OF_DAY,now.get(Calendar.HOUR_OF_DAY));
        end.set(Calendar.MINUTE,now.get(Calendar.MINUTE)+1);
        end.set(Calendar.SECOND,now.get(Calendar.SECOND));
        long endTime=end.getTimeInMillis();
        long nowTime=now.getTimeInMillis();
        // end keeps its own millisecond field, so the gap is about 60,000 ms and integer division
        // gives 60, or 59 if the two getInstance calls straddle a second boundary.
        long time=(endTime-nowTime)/1000;
        // With time = 60, this sends "59" down to "0": 60 messages one second apart, each carrying
        // the count as a String in obj.
        for (long t = time - 1; t >= 0; t--) {
            Message mss=new Message();
            mss.obj=t+"";
            if (handler != null) {
                handler.sendMessage(mss);
            }
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 结束，终止当前线程运行。
     */
    public void kill() {
        // Setting both flags ends both loops in run, but only after the countdown in progress
        // finishes.
        isStop = isDead = true;
        isRun = false;

        Log.i(TAG, "线程:[" + this.getName() + "-" + this.getId() + "] 被终止");
    }

    /**
     * 暂停当前线程的执行。
     */
    public void halt() {
        // The inner loop exits once the current countdown ends; the thread stays alive until
        // reStart or kill.
        isStop = true;
        Log.i(TAG, "线程:[" + this.getName() + "-" + this.getId() + "] 被暂停");
    }

    /**
     * 当前线程重新生效执行。
     */
    public void reStart() {
        isStop = false;
        Log.i(TAG, "线程:[" + this.getName() + "-" + this.getId() + "] 被重新启动");
    }

    /**
     * 判断当前系统线程是否存在
     *
     * @return ture执行过程中，false已经终止运行。
     */
    public boolean isRun() {
        return isRun;
    }

    /**
     * 判断当前线运行的程状态是否在休眠。
     *
     * @return true正在休眠；false未休眠
     */
    public boolean isSleep() {
        return isSleep;
    }

    /**
     * 判断当前线程是否全部运行结束。
     *
     * @return true已终止；false未终止
     */
    public boolean isDead() {
        return isDead;
    }

    /**
     * 当前线程实现休眠功能
     *
     * @param millis (豪秒)时间间隔
     */
    public void sleep(int millis) {
        // Delegates to the static Thread.sleep(long), so it pauses whichever thread calls it;
        // isSleep is true only during that pause.
        isSleep = true;
        try {
            sleep((long) millis);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        isSleep = false;
    }
}
