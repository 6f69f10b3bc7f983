/*
 * Base RxJava subscriber that wraps a request in a cancelable progress dialog and turns failures
 * into a code and a message. onStart shows the dialog unless it is switched off, and cancelling
 * the dialog unsubscribes. onNext passes each item to _onNext. onError picks the code and message
 * from a no-network check and then from the exception type, hands them to _onError, and on 401
 * sends the user to the login screen. The dialog is closed in onCompleted or onError.
 */
package com.soldatra.beiybdoctor.network;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.soldatra.beiybdoctor.activity.LoginActivity;
import com.soldatra.beiybdoctor.dialog.load.DialogMaker;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.soldatra.beiybdoctor.utils.PhoneUtil;

import rx.Subscriber;

public abstract class RxSubscribe<T> extends Subscriber<T> {
    private Context mContext;
    private String msg;

    private boolean showDialog = true;


    public RxSubscribe(Context context, String msg) {
        this.mContext = context;
        this.msg = msg;

    }

    public RxSubscribe(Context context) {
        this(context, "加载中");
    }

    /**
     * Passing false turns off the dialog in onStart, onCompleted and onError alike.
     */
    public RxSubscribe(Context context, boolean showDiaLog) {
        this(context, "加载中");
        this.showDialog = showDiaLog;
    }


    @Override
    public void onCompleted() {
        if (showDialog) {
            DialogMaker.dismissProgressDialog();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        //默认显示加载框，构造时传入 showDialog 为 false 可不显示；取消加载框时取消订阅
        if (showDialog) {
            DialogMaker.showProgressDialog(mContext, null, "加载中...", true, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // The check keeps unsubscribe from running again once the subscription has
                    // already ended.
                    if (!isUnsubscribed()) {
                        unsubscribe();
                    }
                }
            }).setCanceledOnTouchOutside(false);
        }
    }

    @Override
    public void onNext(T t) {
        _onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();

        LogUtil.dmsg("信息出错" + e);
        //根据错误类型分别处理，401 时跳转登录页
        if (PhoneUtil.getNetworkType() == 0) {
            LogUtil.dmsg("网络不可用");
            _onError(0, "网络不可用");
        } else if (e instanceof ServerException) {
            LogUtil.dmsg("网络不可用=0000000000000");
            ServerException ex = (ServerException) e;
            LogUtil.dmsg("网络不可用=0000000000000==="+ex.getCode());
            _onError(ex.getCode(),e.getMessage());
            if (ex.getCode() == 401) {
                // On 401 the login screen opens and the current screen is finished, so mContext
                // must be an Activity or the cast fails.
                mContext.startActivity(new Intent(this.mContext, LoginActivity.class));
                ((Activity)mContext).finish();
            }
        } else if(e instanceof  retrofit2.adapter.rxjava.HttpException){
            LogUtil.dmsg("网络不可用=11111111111");
            // Retrofit's HttpException gives the HTTP status code and its status message.
            retrofit2.adapter.rxjava.HttpException ex1 = (retrofit2.adapter.rxjava.HttpException) e;
            _onError(ex1.code(),((retrofit2.adapter.rxjava.HttpException) e).message());
            if (ex1.code() == 401) {
                mContext.startActivity(new Intent(this.mContext, LoginActivity.class));
                ((Activity)mContext).finish();
            }
        }
        else {
            // Any other exception is reported with code 0 and a generic network-error message.
            LogUtil.dmsg("网络不可用=3333333333");
            _onError(0, "网络异常");
        }
        if (showDialog) {
            DialogMaker.dismissProgressDialog();
        }
    }

    protected abstract void _onNext(T t);

    protected abstract void _onError(int code, String msg);
}
