/*
 * Drives the patient tab screen: a header image with three shortcut buttons, a pull-to-refresh
 * scroll area, and an empty-state panel. Views arrive through ButterKnife binding, after which
 * initListener sizes the header and buttons and installs two listeners. A one-shot layout listener
 * sizes the empty panel to fill the screen below the data area. A scroll callback fades in the
 * title bar and divider as the user scrolls. initData always shows the empty panel with a
 * connectivity-dependent message. Clicks open other activities, and onResume shows or hides the
 * add button each time.
 */
package com.soldatra.beiybdoctor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.activity.GroupFollowUpListActivity;
import com.soldatra.beiybdoctor.activity.MyCardActivity;
import com.soldatra.beiybdoctor.activity.PatientActivity;
import com.soldatra.beiybdoctor.application.MainApplication;
import com.soldatra.beiybdoctor.base.BaseFragment;
import com.soldatra.beiybdoctor.model.UMengEvent;
import com.soldatra.beiybdoctor.myinterface.MenuClick;
import com.soldatra.beiybdoctor.tools.PatientTools;
import com.soldatra.beiybdoctor.utils.CustomTools;
import com.soldatra.beiybdoctor.utils.DisplayUtil;
import com.soldatra.beiybdoctor.utils.NetWorkUtils;
import com.soldatra.beiybdoctor.utils.ScreenUtils;
import com.soldatra.beiybdoctor.view.DefineScrollView;
import com.soldatra.beiybdoctor.view.MyListView;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

public class PatientFragment extends BaseFragment implements SwipyRefreshLayout.OnRefreshListener {
    public final static String TAG = PatientFragment.class.getSimpleName();
    @Bind(R.id.tv_add_patient)
    ImageView mTvAddPatient;
    @Bind(R.id.scrollView)
    DefineScrollView mScrollView;
    @Bind(R.id.swipeRefresh)
    SwipyRefreshLayout swipeRefresh;
    @Bind(R.id.tv_empty)
    TextView mTvEmpty;
    @Bind(R.id.linear_empty_layout)
    LinearLayout mLinearEmptyLayout;
    @Bind(R.id.mylistView)
    MyListView mylistView;
    @Bind(R.id.iv_bg)
    ImageView mIvbg;
    @Bind(R.id.viewBtnLayout)
    View viewBtnLayout;
    @Bind(R.id.iv_hzlb)
    ImageView mIvhzlb;
    @Bind(R.id.iv_cbg)
    ImageView mIvcbg;
    @Bind(R.id.iv_fsf)
    ImageView mIvfsf;
    @Bind(R.id.linear_title_layout)
    LinearLayout linear_title_layout;
    @Bind(R.id.viewline)
    View viewline;
    @Bind(R.id.tv_title)
    TextView mTvtitle;
    @Bind(R.id.linear_data_layout)
    LinearLayout mLinearDataLayout;
    private View mInflate;
    /**
     * Measured height of the data area; 0 means not measured yet, which keeps the global-layout
     * listener attached.
     */
    private int topHeight;
    /**
     * Alpha units per pixel of scroll, computed in scrollViewListener and read on every scroll
     * callback.
     */
    private float floatColor;

    public static PatientFragment newInstance(String tag) {
        // Stores tag in the arguments under the key TAG, the class's simple name; nothing in this
        // class reads it back.
        PatientFragment fg = new PatientFragment();
        Bundle bdl = new Bundle(1);
        bdl.putString(TAG, tag);
        fg.setArguments(bdl);
        return fg;
    }


    @Override
    public void initListener() {
        super.initListener();
        // Passing the same color four times makes every step of the refresh spinner the same
        // color.
        swipeRefresh.setColorSchemeResources(R.color.tv_greed, R.color.tv_greed, R.color.tv_greed, R.color.tv_greed);
        swipeRefresh.setOnRefreshListener(this);
        // The 1.846 here reappears in scrollViewListener, where screen width / 1.846 sets the
        // scroll distance over which the title bar fades in.
        PatientTools.setLayoutSizePatient(mContext, mIvbg, 1.846);
        PatientTools.setBtnSize(mContext, mIvhzlb, mIvfsf, mIvcbg, viewBtnLayout);
        // Both helpers read bound fields and mContext, so initListener must run after the views
        // are bound.
        emptyListener();
        scrollViewListener();
    }


    /**
     * 空页面适配
     */
    private void emptyListener() {
        //空页面适配
        topHeight = 0;
        mLinearDataLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Only the first layout pass with a non-zero data-area height sizes the empty
                // layout. The listener removes itself once topHeight is set.
                if (topHeight == 0) {
                    topHeight = mLinearDataLayout.getHeight();
                    int statusBarHeight = CustomTools.isKitkat() ? 0 : CustomTools.getStatusBarHeight(mContext);//状态栏
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mLinearEmptyLayout.getLayoutParams();
                    // The panel fills what is left of the screen below the data area, minus 50dp
                    // and the status bar. For example, with a 1920 px screen, topHeight 600, 50dp
                    // = 150 px at density 3 and a 72 px status bar, the height is 1920 - 600 - 150
                    // - 72 = 1098.
                    lp.height = ScreenUtils.getScreenHeight(mContext) - topHeight - DisplayUtil.dip2px(mContext, 50) - statusBarHeight;
                    mLinearEmptyLayout.setLayoutParams(lp);
                }
                if (topHeight != 0) {
                    // Removing the listener inside its own callback stops later layout passes from
                    // resizing the panel again, even if the data area's height changes.
                    mLinearDataLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
    }

    private void scrollViewListener() {
        //初始化ScrollView
        linear_title_layout.getBackground().setAlpha(0);
        viewline.getBackground().setAlpha(0);
        int screenWidth = ScreenUtils.getScreenWidth(mContext);
        // Sets the fade distance in pixels. For example, a 1080 px wide screen gives 1080 / 1.846
        // ≈ 585; 70dp at density 3 is 210 px, so start = 375 and floatColor = 255 / 375 = 0.68. At
        // scrollY 200 the alpha is (int)(0.68 * 200) = 136.
        int start = (int) (screenWidth / 1.846) - DisplayUtil.dip2px(mContext, 70);
        int num = 255;
        floatColor = num / (float) start;
        mScrollView.setMenuclick(new MenuClick() {
            @Override
            public void menuClick(String typeid, int scrollY) {
                //控制分割线显示和隐藏
                if (scrollY == 0) {
                    viewline.setVisibility(View.GONE);
                    linear_title_layout.setVisibility(View.GONE);
                } else {
                    viewline.setVisibility(View.VISIBLE);
                    linear_title_layout.setVisibility(View.VISIBLE);
                }
                //控制标题显示和隐藏
                if (scrollY > 20) {
                    mTvtitle.setVisibility(View.VISIBLE);
                } else {
                    mTvtitle.setVisibility(View.GONE);
                }
                //转换页面透明度
                if ((int) (floatColor * scrollY) >= 255) {
                    linear_title_layout.getBackground().setAlpha(255);
                    viewline.getBackground().setAlpha(255);
                } else {
                    linear_title_layout.getBackground().setAlpha((int) (floatColor * scrollY));
                    viewline.getBackground().setAlpha((int) (floatColor * scrollY));
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // Both branches hide the list and show the empty panel; only the icon and the message ("no
        // messages for now" or "network error") depend on connectivity.
        if (NetWorkUtils.isNetworkConnected(mContext)) {
            setEmptyLayout(View.GONE, LinearLayout.VISIBLE, R.drawable.pic_xxno, "暂时没有消息");
        } else {
            setEmptyLayout(View.GONE, LinearLayout.VISIBLE, R.drawable.pic_nowifi, "网络异常");
        }
    }


    //设置空页面信息
    private void setEmptyLayout(int listview, int empty, int drawTop, String msg) {
        // These null checks allow calls after onDestroyView, once unbind has cleared the fields.
        if (mylistView != null) {
            mylistView.setVisibility(listview);
        }
        if (mLinearEmptyLayout != null) {
            mLinearEmptyLayout.setVisibility(empty);
        }
        if (mTvEmpty != null) {
            mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(drawTop), null, null);
            mTvEmpty.setText(msg);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_patient_layout;
    }


    @OnClick({R.id.tv_add_patient,R.id.iv_hzlb, R.id.iv_cbg, R.id.iv_fsf})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_add_patient:            //+号
                UMengEvent.umEvent(mContext, UMengEvent.PATIENT_ADD_PATIEN, UMengEvent.PATIENT_ADD_PATIEN_LABEL);
                startActivity(new Intent(mContext, MyCardActivity.class));
                break;
            case R.id.iv_hzlb:
                UMengEvent.umEvent(mContext, UMengEvent.HOME_PATIENT_LIST, UMengEvent.HOME_PATIENT_LIST_LABEL);
                startActivity(new Intent(mContext, PatientActivity.class));
                break;
            case R.id.iv_cbg:
                Intent intents = new Intent(mContext, PatientActivity.class);
                intents.putExtra("type", 1);
                startActivity(intents);
                break;
            case R.id.iv_fsf:
                UMengEvent.umEvent(mContext, UMengEvent.INTERVIEW_SELECT_PATIENT, UMengEvent.INTERVIEW_SELECT_PATIENT_LABEL);
                startActivity(new Intent(mContext, GroupFollowUpListActivity.class));
                break;
        }
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Only a pull from the top is handled, and it just stops the spinner at once without
        // reloading anything; other directions leave the spinner running.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            if (swipeRefresh != null) {
                swipeRefresh.setRefreshing(false);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The add button shows only for a director or doctor; INVISIBLE keeps its space in the
        // header. Checking on every resume makes the button follow the current values whenever the
        // fragment returns.
        if (!MainApplication.getInstance().getDirector(mContext) && !MainApplication.getInstance().getDoctor(mContext)) {
            mTvAddPatient.setVisibility(View.INVISIBLE);
        } else {
            mTvAddPatient.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears all bound fields, so any callback that runs afterwards cannot rely on
        // them being set.
        ButterKnife.unbind(this);
    }
}
