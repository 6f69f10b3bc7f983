/*
 * Drives the home tab, which shows a union header, an advert banner and a message list.
 * initListener sets up pull-to-refresh, the scroll-driven title fade, the sizing of the empty area
 * and an RxBus reload hook. initData picks icons from the hospital id and then starts three
 * independent requests: union header then messages, banners, and staff identity. getHome loads the
 * union header, caches the doctor fields in setTopData and only then calls getHomeMessage, because
 * the welcome message built there reads those fields. Network callbacks write to shared state: the
 * global unread_count, SharedPreferences keys and needCheck, which onViewClicked reads to decide
 * whether the position row opens.
 */
package com.soldatra.beiybdoctor.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.soldatra.beiybdoctor.MainActivity;
import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.activity.MyWebViewActivity;
import com.soldatra.beiybdoctor.activity.SectionUnionActivity;
import com.soldatra.beiybdoctor.activity.SelectPositionActivity;
import com.soldatra.beiybdoctor.activity.TransferActivity;
import com.soldatra.beiybdoctor.activity.ValvoZaTongActivity;
import com.soldatra.beiybdoctor.adapter.HomeMessageAdapter;
import com.soldatra.beiybdoctor.application.MainApplication;
import com.soldatra.beiybdoctor.base.BaseFragment;
import com.soldatra.beiybdoctor.bean.resultbean.BannerResult;
import com.soldatra.beiybdoctor.bean.resultbean.HomeMessageListResultBean;
import com.soldatra.beiybdoctor.bean.resultbean.UnionResultBean;
import com.soldatra.beiybdoctor.bean.resultbean.UserInfoNewResultBean;
import com.soldatra.beiybdoctor.dialog.TiShiDialog;
import com.soldatra.beiybdoctor.model.UMengEvent;
import com.soldatra.beiybdoctor.myinterface.MenuClick;
import com.soldatra.beiybdoctor.network.Network;
import com.soldatra.beiybdoctor.network.RxHelper;
import com.soldatra.beiybdoctor.network.RxSubscribe;
import com.soldatra.beiybdoctor.rxbus.HomeEvent;
import com.soldatra.beiybdoctor.tools.CheckRolesTools;
import com.soldatra.beiybdoctor.tools.HomeTools;
import com.soldatra.beiybdoctor.utils.AppUtils;
import com.soldatra.beiybdoctor.utils.DisplayUtil;
import com.soldatra.beiybdoctor.utils.ImageLoaderHelper;
import com.soldatra.beiybdoctor.utils.LocalDataSettings;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.soldatra.beiybdoctor.utils.NetWorkUtils;
import com.soldatra.beiybdoctor.utils.RxBus;
import com.soldatra.beiybdoctor.utils.ScreenUtils;
import com.soldatra.beiybdoctor.utils.TimeUtil;
import com.soldatra.beiybdoctor.view.DefineScrollView;
import com.soldatra.beiybdoctor.view.MyListView;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

public class HomeFragment extends BaseFragment implements SwipyRefreshLayout.OnRefreshListener, OnBannerListener {
    public static final String TAG = "HomeFragment";
    @Bind(R.id.tv_hospital)
    TextView mTvHospital;
    @Bind(R.id.tv_name_time_number)
    TextView mTvNameTimeNumber;
    @Bind(R.id.linear_top_layout)
    RelativeLayout mLinearTopLayout;
    @Bind(R.id.relative_hz_layout)
    RelativeLayout relative_hz_layout;
    @Bind(R.id.relative_zz_layout)
    RelativeLayout relative_zz_layout;
    @Bind(R.id.mylistView)
    MyListView mMylistView;

    @Bind(R.id.scrollView)
    DefineScrollView mScrollView;
    @Bind(R.id.swipeRefresh)
    SwipyRefreshLayout mSwipeRefresh;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.linear_title_layout)
    LinearLayout mLinearTitleLayout;
    @Bind(R.id.viewline)
    View mViewline;
    @Bind(R.id.tv_count)
    TextView mTvCount;
    @Bind(R.id.iv_bg)
    ImageView mIvbg;
    @Bind(R.id.tv_center)
    TextView mTvCenter;
    @Bind(R.id.tv_empty)
    TextView mTvEmpty;
    @Bind(R.id.linear_data_layout)
    LinearLayout mLinearDataLayout;
    @Bind(R.id.linear_empty_layout)
    LinearLayout mLinearEmptyLayout;
    @Bind(R.id.tv_10_top)
    TextView mTv10Top;
    @Bind(R.id.tv_10_btn)
    TextView mTv10Btn;
    @Bind(R.id.iv_consultation)
    ImageView mIvConsultation;
    @Bind(R.id.iv_hospital_icon)
    ImageView iv_hospital_icon;
    @Bind(R.id.tv_hospital_name)
    TextView tv_hospital_name;
    @Bind(R.id.iv_referral)
    ImageView mIvReferral;
    @Bind(R.id.linear_position_layout)
    LinearLayout linear_position_layout;
    @Bind(R.id.banner)
    Banner mBanner;
    private View mInflate;
    /**
     * Holds the measured height of the data block. A value of 0 means it has not been measured
     * yet, and the layout listener uses that as its run-once guard.
     */
    private int topHeight;
    /**
     * Title-bar alpha gained per pixel of scroll, set once in scrollViewListener.
     */
    private float floatColor;
    private HomeMessageAdapter mHomeMessageAdapter;
    /**
     * Banner list from the last successful banner response, kept in the same order as imagePath.
     * This lets OnBannerClick map a position straight back to its banner.
     */
    List<BannerResult.Banner> objects;
    private ArrayList<String> imagePath;
    private ArrayList<String> imageTitle;
    /**
     * These four fields are cached by setTopData and passed to HomeTools.getWelcomeMessage. They
     * stay null until a union result arrives, for example when the user has no league.
     */
    private String doctorName;
    private String doctorHospital;
    private String doctorTime;
    private String doctorNumber;
    /**
     * Becomes true only after getStaffIdentities counts more than one role. Until then, taps on
     * linear_position_layout do nothing.
     */
    private boolean needCheck = false;

    /**
     * Stores content in the arguments bundle under the TAG key.
     */
    public static HomeFragment newInstance(String content) {
        HomeFragment homeFragment = new HomeFragment();
        Bundle args = new Bundle(1);
        args.putString(TAG, content);
        homeFragment.setArguments(args);
        return homeFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_layout;
    }


    /**
     * Must run after views are bound, because every step here dereferences bound fields. Listener
     * registration happens here rather than in initData.
     */
    @Override
    public void initListener() {
        super.initListener();
        mSwipeRefresh.setColorSchemeResources(R.color.tv_greed, R.color.tv_greed, R.color.tv_greed, R.color.tv_greed);
        mSwipeRefresh.setOnRefreshListener(this);
        // Passes the same 1.56 ratio that scrollViewListener divides the screen width by, so the
        // fade distance is tied to this image's proportions.
        HomeTools.setLayoutSizeHome(mContext, mIvbg, 1.56);
        scrollViewListener();
        emptyListener();
        // Any HomeEvent posted on the bus reloads the header, the messages and the identity data.
        // The subscription is added to allSubscription together with the fragment's other
        // subscriptions.
        allSubscription.add(RxBus.getDefault().toObserverable(HomeEvent.class).subscribe(new Action1<HomeEvent>() {
            @Override
            public void call(HomeEvent homeEvent) {
                getHome();
                getStaffIdentities();
            }
        }));
    }

    /**
     * 空界面的监听
     */
    private void emptyListener() {
        // Global layout callbacks fire on every layout pass. The topHeight guard makes the resize
        // happen once, on the first pass where the data block has a non-zero height.
        ViewTreeObserver vto = mLinearDataLayout.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (topHeight == 0) {
                    topHeight = mLinearDataLayout.getHeight();
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLinearEmptyLayout.getLayoutParams();
                    // The empty area fills the screen below the data block, minus 50dp. For
                    // example, with a screen height of 1920, topHeight 900 and 50dp coming to
                    // 150px, the height is 870.
                    layoutParams.height = ScreenUtils.getScreenHeight(mContext) - topHeight
                            - DisplayUtil.dip2px(mContext, 50);
                    mLinearEmptyLayout.setLayoutParams(layoutParams);
                }
            }
        });
    }

    /**
     * Scrollview标题的监听
     */
    private void scrollViewListener() {
        // movesize is the scroll distance over which the title bar fades fully in. For example, if
        // movesize comes to 480, floatColor is 255/480 ≈ 0.53. A scrollY of 240 then gives alpha
        // 127, and 480 or more gives 255.
        int movesize = (int) (ScreenUtils.getScreenWidth(mContext) / 1.56) - DisplayUtil.dip2px(mContext, 70);
        floatColor = 255 / (float) movesize;
        // Both backgrounds start fully transparent, so the bar is invisible until the user
        // scrolls.
        mLinearTitleLayout.getBackground().setAlpha(0);
        mViewline.getBackground().setAlpha(0);
        mScrollView.setMenuclick(new MenuClick() {
            @Override
            public void menuClick(String type, int scrollY) {
                // At the very top the bar and the divider are hidden entirely, not just made
                // transparent.
                if (0 == scrollY) {
                    mViewline.setVisibility(View.GONE);
                    mLinearTitleLayout.setVisibility(View.GONE);
                } else {
                    mViewline.setVisibility(View.VISIBLE);
                    mLinearTitleLayout.setVisibility(View.VISIBLE);
                }
                // The title text appears only after more than 20 pixels of scroll, while the
                // background may already be partly opaque.
                if (scrollY > 20) {
                    mTvTitle.setVisibility(View.VISIBLE);
                } else {
                    mTvTitle.setVisibility(View.GONE);
                }
                // Caps the alpha at 255 because floatColor * scrollY keeps growing past movesize.
                if ((int) (floatColor * scrollY) >= 255) {
                    mLinearTitleLayout.getBackground().setAlpha(255);
                    mViewline.getBackground().setAlpha(255);
                } else {
                    mLinearTitleLayout.getBackground().setAlpha((int) (floatColor * scrollY));
                    mViewline.getBackground().setAlpha((int) (floatColor * scrollY));
                }
            }
        });
    }

    /**
     * 设置头部标题科室名
     */
    private void setHeaderTitle() {
        String homeHeaderTitle = LocalDataSettings.getPrefString(getContext(), "HomeHeaderTitle", "");

        String hospitalName = LocalDataSettings.getPrefString(getContext(), "testhopitalName", "");  // 医院

        String post = LocalDataSettings.getPrefString(mContext, "post", "");                          // 科室

        StringBuffer buffer = new StringBuffer();
        if (!TextUtils.isEmpty(homeHeaderTitle)) {
            buffer.append(homeHeaderTitle);
        } else {
            buffer.append(hospitalName);
            buffer.append("-");
            buffer.append(post);
        }

        tv_hospital_name.setText(buffer.toString());
    }

    /**
     * The list adapter is created before any request, because getHomeMessage's callback writes
     * into it.
     */
    @Override
    public void initData() {
        super.initData();
        // A hospital id of "0" selects the alternate icon set. onViewClicked treats the same id as
        // a visitor who cannot consult or refer.
        if (MainApplication.getInstance().getHospitalid(getContext()).equals("0")) {
            mIvConsultation.setImageResource(R.drawable.icon_hz22);
            mIvReferral.setImageResource(R.drawable.icon_zz22);
            iv_hospital_icon.setImageResource(R.drawable.fangkeguanli);
        } else {
            mIvConsultation.setImageResource(R.drawable.icon_hz);
            mIvReferral.setImageResource(R.drawable.icon_zz);
            iv_hospital_icon.setImageResource(R.drawable.yiyuan_2);
        }

        mHomeMessageAdapter = new HomeMessageAdapter(mContext);
        mMylistView.setAdapter(mHomeMessageAdapter);
        // Only the header and message load depend on connectivity. The banner and identity
        // requests below are sent either way and fail on their own if offline.
        if (NetWorkUtils.isNetworkConnected(mContext)) {
            getHome();
        } else {
            setEmptyLayout(View.GONE, View.VISIBLE, R.drawable.pic_nowifi, "网络异常，请检查网络。");
        }
        getBanners();
        getStaffIdentities();
    }

    /**
     * 获取广告图
     */
    private void getBanners() {
        // Both lists are recreated on each call, so a repeated call does not append to the
        // previous images.
        imagePath = new ArrayList<>();
        imageTitle = new ArrayList<>();
        Network.getYaoDXFApi().ad().compose(RxHelper.<BannerResult>handleResult()).subscribe(new RxSubscribe<BannerResult>(mContext, false) {
            @Override
            protected void _onNext(BannerResult bannerResult) {
                objects = bannerResult.getObjects();
                // An empty or null list falls through to a static background image and leaves
                // mBanner without images.
                if (objects != null && objects.size() > 0) {
                    for (int i = 0; i < objects.size(); i++) {
                        imagePath.add(objects.get(i).getCover());
                        // One empty title is added per image, keeping the title list the same
                        // length as imagePath.
                        imageTitle.add("");
                    }
                    MyImageLoader myImageLoader = new MyImageLoader();
                    //设置banner样式
                    mBanner.setBannerStyle(4);
                    //设置图片加载器
                    mBanner.setImageLoader(myImageLoader);
                    //设置banner动画效果
                    mBanner.setBannerAnimation(Transformer.ZoomOutSlide);
                    //设置轮播时间
                    mBanner.setDelayTime(3000);
                    mBanner.isAutoPlay(true);
                    //设置图片标题
                    mBanner.setBannerTitles(imageTitle);
                    //banner设置方法全部调用完毕时最后调用
                    mBanner.setImages(imagePath).setOnBannerListener(HomeFragment.this).start();
                } else {
                    // Used when the server returns no banners, in place of the carousel.
                    mBanner.setBackgroundResource(R.drawable.banner_bg);
                }
            }

            @Override
            protected void _onError(int code, String message) {
                LogUtil.dmsg("错误信息：" + message);
            }
        });
    }


    /**
     * 广告图的跳转
     *
     * @param i
     */
    @Override
    public void OnBannerClick(int i) {
        // i is the carousel position, which matches the index in objects because imagePath was
        // built in the same order. Only a banner with a non-empty url opens the web view.
        // Otherwise the tap has no effect.
        if (null != objects) {
            if (null != objects.get(i)) {
                BannerResult.Banner bannerBean = objects.get(i);
                if (null != bannerBean.getUrl() && !bannerBean.getUrl().equals("")) {
                    Intent intent = new Intent(getContext(), MyWebViewActivity.class);
                    intent.putExtra("url", bannerBean.getUrl());
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * 广告图的图片加载器
     */
    private class MyImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // path is one of the cover strings from imagePath, so toString returns the URL as
            // stored. R.drawable.mr_xt is the drawable passed alongside it.
            ImageLoaderHelper.getInstance(context).displayImage(path.toString(), imageView, R.drawable.mr_xt, 10);
        }
    }

    /**
     * 获取顶部数据
     */
    private void getHome() {
        // An empty league id or "0" means no union. In that case the union request is skipped, and
        // messages load with the doctor fields still unset.
        String testleagueId = MainApplication.getInstance().getLeagueId(mContext);
        //没有联盟
        if (TextUtils.isEmpty(testleagueId) || "0".equals(testleagueId)) {
            // The early return is needed: without it, getUnionInfor would be called with an id of
            // "0" or an empty string.
            getHomeMessage();
            return;
        }
        Network.getYaoDXFApi().getUnionInfor(testleagueId).compose(RxHelper.<UnionResultBean>handleResult())
                .subscribe(new RxSubscribe<UnionResultBean>(mContext, false) {
                    @Override
                    protected void _onNext(UnionResultBean unionResultBean) {
                        // The message list is only loaded after a non-null union result. If the
                        // union call fails, the error is logged and messages are fetched anyway.
                        if (null != unionResultBean) {
                            setTopData(unionResultBean);

                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        // A failed union call still loads messages, so the list does not depend on
                        // the header succeeding.
                        LogUtil.dmsg("错误信息：" + message);
                        getHomeMessage();
                    }
                });
    }

    /**
     * 设置顶部数据
     */
    private void setTopData(UnionResultBean unionResultBean) {
        // If there is no center hospital the name is cleared to an empty string. The founding date
        // below is left as it was.
        String hospital = "";
        if (unionResultBean.center_hospital != null) {
            hospital = unionResultBean.center_hospital.name;
        }
        mTvHospital.setText(hospital);

        //成立时间
        if (unionResultBean.center_hospital != null) {
            // A created_at of 0 is treated as missing, and the previous text stays in place.
            if (unionResultBean.center_hospital.created_at != 0) {
                mTvNameTimeNumber.setText("成立时间：" + TimeUtil.getTimeFormMillis(unionResultBean.center_hospital.created_at, "yyyy-MM-dd"));
            }
        }

        mTvCount.setText(unionResultBean.people + "人");

        // These fields must be set before getHomeMessage runs, because its callback builds the
        // welcome message from them.
        doctorName = LocalDataSettings.getPrefString(mContext, "doctorName", "");
        doctorHospital = unionResultBean.name;
        doctorTime = TimeUtil.getTimeFormMillis(unionResultBean.created_at, "yyyy-MM-dd") + "";
        doctorNumber = unionResultBean.people + "";

        getHomeMessage();
    }

    /**
     * 设置未读总数     unread_count 为未读数
     *
     * @param messages
     */
    private void setUnreadCount(List<HomeMessageListResultBean.MessagesBean> messages) {
        // Recomputes the global total from this list. For example, unread counts of 2, 0 and 5
        // give 7. An empty or null list sets the total to 0.
        if (messages != null && messages.size() > 0) {
            MainApplication.getInstance().unread_count = 0;
            for (int i = 0; i < messages.size(); i++) {
                // Adds to the global total. It is reset to 0 just before this loop, so the sum
                // covers only the current list.
                MainApplication.getInstance().unread_count += messages.get(i).getUnread_count();
            }
        } else {
            MainApplication.getInstance().unread_count = 0;
        }
        // MainActivity is looked up through the application and may be absent. When it exists, it
        // is told to redraw its badge from the new total.
        MainActivity mainActivity = MainApplication.getInstance().getActivity(MainActivity.class);
        if (mainActivity != null) {
            mainActivity.setUnreadCount();
        }
    }

    /**
     * 获取消息列表
     */
    private void getHomeMessage() {
        // Zeroing the total before the request means the empty and error branches leave it at 0.
        // Those branches do not notify MainActivity.
        MainApplication.getInstance().unread_count = 0;
        Map<String, Object> map = new HashMap<>();
        // The app version code is sent as the only request parameter.
        map.put("version", AppUtils.getVersionCode(mContext));
        Network.getYaoDXFApi().getHomeMessage(map).compose(RxHelper.<HomeMessageListResultBean>handleResult())
                .subscribe(new RxSubscribe<HomeMessageListResultBean>(mContext, false) {
                    @Override
                    protected void _onNext(HomeMessageListResultBean message) {
                        // Null, a missing list and an empty list all lead to the empty-state
                        // branch.
                        if (message != null && message.getMessages() != null && message.getMessages().size() > 0) {
                            setEmptyLayout(View.VISIBLE, View.GONE, R.drawable.pic_xxno, "暂时没有消息");
                            //判断小助手消息
                            if (!HomeTools.isXiaoZhuShou(message.getMessages())) {
                                //没有小助手消息 加欢迎语和本地消息
                                LocalDataSettings.setPrefString(mContext, "welcomemessage", HomeTools.getWelcomeMessage(mContext, doctorName, doctorHospital, doctorTime, doctorNumber));
                                // Runs only when HomeTools.isXiaoZhuShou reports false for the
                                // server list. The welcome text is stored under "welcomemessage"
                                // first, then the locally kept messages are appended after the
                                // server's messages.
                                List<HomeMessageListResultBean.MessagesBean> homeMessageList = HomeTools.getHomeMessageList(mContext);
                                if (homeMessageList != null && homeMessageList.size() > 0) {
                                    message.getMessages().addAll(homeMessageList);
                                }
                            }

                            // The adapter and the unread total are both given the merged list, so
                            // local messages count toward the badge.
                            mHomeMessageAdapter.setmLists(message.getMessages());
                            setUnreadCount(message.getMessages());
                        } else {
                            setEmptyLayout(View.GONE, View.VISIBLE, R.drawable.pic_xxno, "暂时没有消息");
                        }
                        // Stops the spinner on every success path, whether messages were shown or
                        // the empty state was.
                        mSwipeRefresh.setRefreshing(false);
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        // Failure also stops the spinner, and it shows the same empty state as a
                        // response with no messages.
                        mSwipeRefresh.setRefreshing(false);
                        setEmptyLayout(View.GONE, View.VISIBLE, R.drawable.pic_xxno, "暂时没有消息");
                    }
                });
    }

    /**
     * 没有数据时也显示欢迎语和本地消息
     */
    private void emptyMessage() {
        LocalDataSettings.setPrefString(mContext, "welcomemessage", HomeTools.getWelcomeMessage(mContext, doctorName, doctorHospital, doctorTime, doctorNumber));
        List<HomeMessageListResultBean.MessagesBean> homeMessageList = HomeTools.getHomeMessageList(mContext);
        if (homeMessageList != null && homeMessageList.size() > 0) {
            mHomeMessageAdapter.setmLists(homeMessageList);
            setUnreadCount(homeMessageList);

        }
        setEmptyLayout(View.VISIBLE, View.GONE, R.drawable.pic_xxno, "暂时没有消息");
    }

    /**
     * 获取身份信息
     */
    private void getStaffIdentities() {
        // Results are stored in SharedPreferences and CheckRolesTools, which other screens read.
        // _onError is empty, so a failure leaves the stored values and needCheck unchanged.
        Network.getYaoDXFApi().getStaffIdentities().compose(RxHelper.<UserInfoNewResultBean>handleResult())
                .subscribe(new RxSubscribe<UserInfoNewResultBean>(mContext, false) {
                    @Override
                    protected void _onNext(UserInfoNewResultBean userInfoNewResultBean) {

                        // A missing staff identity skips everything, including the title,
                        // needCheck and the mine-fragment refresh.
                        if (null != userInfoNewResultBean && null != userInfoNewResultBean.getStaff_identity()) {
                            //角色
                            LocalDataSettings.setPrefString(mContext, "RoleName", userInfoNewResultBean.getStaff_identity().getReal_name());
                            LocalDataSettings.setPrefString(mContext, "identity_type", userInfoNewResultBean.getStaff_identity().getIdentity_type());
                            LocalDataSettings.setPrefString(mContext, "ROLE", userInfoNewResultBean.getStaff_identity().getRole());
                            LocalDataSettings.setPrefBoolean(mContext, "IsStudioOpen", userInfoNewResultBean.getStaff_identity().isIs_studio_open());
                            CheckRolesTools.setAssistant(mContext, userInfoNewResultBean.getStaff_identity().getIdentity_type(), userInfoNewResultBean.getStaff_identity().getRole());
                            String strTitle = CheckRolesTools.getHomeTitle(mContext, userInfoNewResultBean);
                            // An empty title hides the header line instead of showing a blank row.
                            if (TextUtils.isEmpty(strTitle)) {
                                tv_hospital_name.setVisibility(View.GONE);
                            } else {
                                tv_hospital_name.setVisibility(View.VISIBLE);
                                tv_hospital_name.setText(strTitle);
                            }
                            CheckRolesTools.setBindDoctorUserInfo(mContext, userInfoNewResultBean);
                            //角色数量,决定该界面顶部是否可以点击
                            needCheck = CheckRolesTools.getRolesAcountHome(userInfoNewResultBean.getStaff_identities()) > 1;

                            CheckRolesTools.setUserInfo(mContext, userInfoNewResultBean);

                            // Refreshes the profile tab from the values just saved. The calls must
                            // happen in this order so processInfor reads the new data.
                            MainActivity activity = MainApplication.getInstance().getActivity(MainActivity.class);
                            if (null != activity && null != activity.mineFragment) {
                                activity.mineFragment.processInfor();
                            }
                        }

                    }

                    @Override
                    protected void _onError(int code, String message) {

                    }
                });
    }

    /**
     * 空布局的显示和隐藏
     *
     * @param IsEmpty
     * @param IsVoidity
     * @param resources
     * @param str
     */
    private void setEmptyLayout(int IsEmpty, int IsVoidity, int resources, String str) {
        // IsEmpty sets the visibility of the list and its two header texts, and IsVoidity sets the
        // empty block. The null checks allow this to be called from network callbacks that arrive
        // after unbind has cleared the views.
        if (mMylistView != null) {
            mTv10Top.setVisibility(IsEmpty);
            mTv10Btn.setVisibility(IsEmpty);
            mMylistView.setVisibility(IsEmpty);
        }
        if (mLinearEmptyLayout != null) {
            mLinearEmptyLayout.setVisibility(IsVoidity);
        }
        if (mTvEmpty != null) {
            // The icon and the text are updated even when the empty block is being hidden, so they
            // are ready for the next time it is shown.
            Drawable drawable = getResources().getDrawable(resources);
            mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            mTvEmpty.setText(str);
        }
    }

    @OnClick({R.id.relative_video_layout, R.id.relative_hz_layout, R.id.linear_top_layout, R.id.relative_zz_layout, R.id.linear_position_layout})
    public void onViewClicked(View view) {
        // Handles the five ids that the binder wires to this method. Any other view id falls
        // through without action.
        switch (view.getId()) {
            case R.id.relative_video_layout:
                LogUtil.dmsg("跳转视频会诊");
                startActivity(new Intent(mContext, ValvoZaTongActivity.class));
                break;
            case R.id.relative_hz_layout:
                // submitConstultation runs before the visitor check, so it is called for visitors
                // and practising doctors alike.
                HomeTools.submitConstultation(mContext);
                if ("0".equals(MainApplication.getInstance().getHospitalid(getContext()))) {
                    new TiShiDialog(getContext()).show();
                } else {
                    HomeTools.startConsultationActivity(mContext);
                }
                break;
            case R.id.linear_top_layout:
                UMengEvent.umEvent(mContext, UMengEvent.UNION_LIST, UMengEvent.UNION_LIST_LABEL);   //统计联盟入口
                Intent intent = new Intent(mContext, SectionUnionActivity.class);
                //这个地方类型传0
                intent.putExtra("type", 0);
                startActivity(intent);
                break;
            //跳转到转诊
            case R.id.relative_zz_layout:
                if ("0".equals(MainApplication.getInstance().getHospitalid(getContext()))) {
                    //游客 不能转诊
                    new TiShiDialog(getContext()).show();
                } else {
                    //执业医生转诊
                    UMengEvent.umEvent(mContext, UMengEvent.HOME_TRANSFER, UMengEvent.HOME_TRANSFER_LABEL);   //统计转诊入口
                    startActivity(new Intent(mContext, TransferActivity.class));
                }
                break;
            case R.id.linear_position_layout:
                // needCheck stays false until getStaffIdentities has loaded more than one role, so
                // early taps are ignored.
                if (needCheck) {
                    startActivity(new Intent(mContext, SelectPositionActivity.class));
                }
                break;


        }
    }


    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Only a pull from the top reloads, and it reloads only the message list. The union header
        // and the banners are not fetched again.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            LogUtil.dmsg("消息刷新");
            getHomeMessage();
        }
    }
}
