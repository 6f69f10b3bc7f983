/*
 * Base for fragments. onCreate calls init and stores the host activity, onCreateView inflates
 * getLayoutId() once and binds ButterKnife, onActivityCreated runs initData and then initListener,
 * and onDestroy unbinds and unsubscribes allSubscription.
 */
package com.soldatra.beiybdoctor.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.soldatra.beiybdoctor.utils.LogUtil;

import rx.subscriptions.CompositeSubscription;

public abstract class BaseFragment extends Fragment {
    /**
     * Holds the Activity this fragment was created in.
     */
    public Context mContext;
    private View mView;
    public CompositeSubscription allSubscription = new CompositeSubscription();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init runs before mContext is assigned, so an override sees mContext as null on first
        // creation.
        init();
        mContext = getActivity();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.dmsg("BaseFragment");
        // The inflated view is cached, so later onCreateView calls on the same instance reuse it
        // and only rebind ButterKnife.
        if (mView == null) {
            mView = inflater.inflate(getLayoutId(), container, false);
        }
        ButterKnife.bind(this, mView);
        return mView;
    }
    public void init(){

    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        LogUtil.dmsg("onActivityCreated");
        // Both hooks run before super.onActivityCreated, initData first.
        initData();
        initListener();
        super.onActivityCreated(savedInstanceState);
    }

    public void initData() {
        LogUtil.msg("运行基类的3333333333333");
    }
    public abstract int getLayoutId();

    public void initListener() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        if (allSubscription != null && !allSubscription.isUnsubscribed()) {
            allSubscription.unsubscribe();
            allSubscription = null;
        }
    }
}
