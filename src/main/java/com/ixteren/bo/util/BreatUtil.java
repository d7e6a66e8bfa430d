/*
 * Polls user info on a fixed timer. startCountDwon subscribes an RxJava interval whose every tick
 * calls UserInfoTask.requestUserInfo, and unSubscrib stops it. The singleton keeps one
 * subscription at a time.
 */
package com.ixteren.bo.util;

import com.ixteren.bo.task.UserInfoTask;

import java.util.Timer;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

/**
 * 心拍倒計時使用クラス
 */
public class BreatUtil {
    private final int BRAEAT_DURATION = 10;

    private UserInfoTask task = new UserInfoTask();
    private Subscription subscribe;
    Timer timer;

    private static BreatUtil instance;

    private BreatUtil() {
    }

    public static BreatUtil getInstance() {
        if (instance == null) {
            instance = new BreatUtil();
        }
        return instance;
    }

    private onTimeStateChangedListener listener;
    private Observable observable = null;


    /**
     * タイムダウンを開始する。
     */
    public BreatUtil startCountDwon() {
        // Cancelling any existing subscription first stops repeated starts from running several
        // timers at once.
        if (subscribe != null) {
            subscribe.unsubscribe();
            subscribe = null;
        }

        // The first tick comes 10 seconds after subscribing, not at once, and ticks are dropped if
        // the main thread falls behind. Subscription and delivery both run on the Android main
        // thread.
        subscribe = Observable.interval(10, TimeUnit.SECONDS)   //10秒
                .onBackpressureDrop()
                .subscribeOn(AndroidSchedulers.mainThread())  //メインスレッド
                .observeOn(AndroidSchedulers.mainThread())   //メインスレッド
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {
                    }

                    // An error ends the interval, so polling stops until startCountDwon is called
                    // again.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        task.requestUserInfo();
                    }
                });
        // Returns the singleton so a caller can chain further calls.
        return this;
    }

    /**
     * カウントダウンを破棄する。
     */
    public void unSubscrib() {
        if (subscribe != null && !subscribe.isUnsubscribed())
            subscribe.unsubscribe();
    }

    public void setOnTimeStateChangedListener(onTimeStateChangedListener listener) {
        this.listener = listener;
    }

    /**
     * タイムイベントのリスナー
     */
    public interface onTimeStateChangedListener {
        void OnTimeStateChanged(Integer pastTime);  //タイムダウン状態の変化を監視する。

        void OnTimeDwonEnd();   //タイムダウン終了。
    }
}
