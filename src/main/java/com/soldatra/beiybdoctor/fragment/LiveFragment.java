/*
 * Runs a two-tab screen: a "college" tab that hosts a ValvoZaWeb web view, and a "live" tab that
 * shows meetings on a CalendarView above a pinned-header list. initData calls initView to wire the
 * calendar, refresh and list, and then, when the network is up, loads the web page with token sync
 * and fetches meetings; onResume and pull-to-refresh fetch again. Fetched meetings live in
 * mMeetingList and mCalendarMap, and the calendar callbacks filter that list by day and rebuild
 * the section rows. Joining a meeting runs through static methods and static fields:
 * handleItemOnClick, isShowMeetingAuthPopup, getUserJoinedMeeting, optionally kickOffUser, then
 * goToMeeting. These need mActivity and singleBtnPopupView, which newInstance and initView set and
 * onDestroy clears.
 */
package com.soldatra.beiybdoctor.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.activity.HistoryMeetingActivity;
import com.soldatra.beiybdoctor.activity.MeetingActivity;
import com.soldatra.beiybdoctor.adapter.MeetingSectionAdapter;
import com.soldatra.beiybdoctor.application.MainApplication;
import com.soldatra.beiybdoctor.base.BaseFragment;
import com.soldatra.beiybdoctor.constants.Constants;
import com.soldatra.beiybdoctor.bean.requestbean.UserJoinedMeetingReqBean;
import com.soldatra.beiybdoctor.bean.requestbean.ValvoZaTongRequestBean;
import com.soldatra.beiybdoctor.bean.resultbean.EmptyBean;
import com.soldatra.beiybdoctor.bean.resultbean.GetMeetingListResBean;
import com.soldatra.beiybdoctor.bean.resultbean.GetMeetingTokenResBean;
import com.soldatra.beiybdoctor.bean.resultbean.UserJoinedMeetingResBean;
import com.soldatra.beiybdoctor.bean.resultbean.ValvoZaTongResultBean;
import com.soldatra.beiybdoctor.network.Network;
import com.soldatra.beiybdoctor.network.RxHelper;
import com.soldatra.beiybdoctor.network.RxSubscribe;
import com.soldatra.beiybdoctor.utils.CustomTools;
import com.soldatra.beiybdoctor.utils.DateUtils;
import com.soldatra.beiybdoctor.utils.LocalDataSettings;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.soldatra.beiybdoctor.utils.NetWorkUtils;
import com.soldatra.beiybdoctor.utils.ScreenUtils;
import com.soldatra.beiybdoctor.utils.ToastUtils;
import com.soldatra.beiybdoctor.view.pinnedheader.PinnedHeaderItemDecoration;
import com.soldatra.beiybdoctor.view.pinnedheader.PinnedHeaderRecyclerView;
import com.soldatra.beiybdoctor.view.popup.ConfirmPopupView;
import com.soldatra.beiybdoctor.view.popup.JoinMeetingPopup;
import com.lxj.xpopup.XPopup;
import com.valvoza.shop.webcore.core.XEToken;
import com.valvoza.shop.webcore.core.ValvoZaWeb;
import com.valvoza.shop.webcore.core.bridge.JsBridgeListener;
import com.valvoza.shop.webcore.core.bridge.JsCallbackResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Of the calendar callbacks, only intercept, select, month change and view change do any work; the
 * rest are empty.
 */
public class LiveFragment extends BaseFragment implements CalendarView.OnCalendarSelectListener,
		CalendarView.OnCalendarLongClickListener, CalendarView.OnMonthChangeListener,
		CalendarView.OnYearChangeListener, CalendarView.OnWeekChangeListener, CalendarView.OnViewChangeListener,
		CalendarView.OnCalendarInterceptListener, CalendarView.OnYearViewChangeListener,
		SwipeRefreshLayout.OnRefreshListener, EasyPermissions.PermissionCallbacks {
	public static final String TAG = "LiveFragment";
	/**
	 * Set in initListener to the most recently initialized fragment; being static, it outlives the
	 * view.
	 */
	public static LiveFragment instance;

	@Bind(R.id.linear_status_layout)
	LinearLayout mLinearStatusLayout;

	@Bind(R.id.relative_webview_layout)
	RelativeLayout relativeWebviewLayout;
	@Bind(R.id.rl_live)
	RelativeLayout relativeLayoutLiveLayout;

	@Bind(R.id.refreshLayout)
	SwipeRefreshLayout refreshLayout;

	@Bind(R.id.calendarView)
	CalendarView mCalendarView;
	@Bind(R.id.tv_year)
	TextView mTextYear;
	@Bind(R.id.tv_month)
	TextView mTextMonth;
	@Bind(R.id.tv_month_pre)
	TextView mTextMonthPre;
	@Bind(R.id.tv_month_next)
	TextView mTextMonthNext;
	@Bind(R.id.calendarLayout)
	CalendarLayout mCalendarLayout;
	@Bind(R.id.iv_up_down)
	ImageView mImageUpDown;
	@Bind(R.id.panelBottom)
	RelativeLayout mJoinRoomBtn;
	@Bind(R.id.ll_error)
	LinearLayout mErrorView;
	@Bind(R.id.rl_title)
	RelativeLayout mRlTitleView;
	@Bind(R.id.empty_layout)
	LinearLayout mEmptyView;
	@Bind(R.id.iv_default)
	ImageView mEmptyImage;

	@Bind(R.id.recyclerView)
	PinnedHeaderRecyclerView recyclerView;

	@Bind(R.id.under_line_college)
	View mUnderLineCollege;
	@Bind(R.id.under_line_live)
	View mUnderLineLive;
	@Bind(R.id.tab_college)
	TextView mTvTabCollege;
	@Bind(R.id.tab_live)
	TextView mTvTabLive;
	@Bind(R.id.ll_title)
	View ll_title;
	@Bind(R.id.iv_back)
	TextView iv_back;
	@Bind(R.id.tv_title)
	TextView tv_title;


	/**
	 * Counts getTokenSync attempts since the last successful login response; see getTokenSync for
	 * the limit.
	 */
	private int loginAcount=0;

	public static ValvoZaWeb valvoZaWeb;

	/**
	 * Written by the tab clicks: 0 after the college tab, 1 after the live tab.
	 */
	public static int mCurrentTabIndex =0;//当前主页面选中的tab

	/**
	 * A single request for page 1 with up to 1000 meetings; nothing here advances the page.
	 */
	private int page=1;
	private int size = 1000;

	/**
	 * True while the calendar is expanded to month view; onViewChange and the iv_up_down click
	 * both write it, and getMeetingList discards results while it is true.
	 */
	private boolean mIsOpen = false;
	private Calendar mCurrentCalendar;//当天日期对应的日历对象
	/**
	 * Keyed by Calendar.toString(), so several meetings on one day leave a single mark.
	 */
	private Map<String, Calendar> mCalendarMap = new HashMap<>();
	private List<GetMeetingListResBean.MeetingsBean> mMeetingList = new ArrayList<>();

	private static Activity mActivity;
	private MeetingSectionAdapter meetingSectionAdapter;

	/**
	 * Static and only initialized here; getMeetingList updates the list and empty state only while
	 * it is true.
	 */
	private static boolean isRefresh = true;

	public static JoinMeetingPopup joinMeetingPopup;

	/**
	 * The join-flow values below are static so the static methods can read them; each
	 * handleItemOnClick overwrites the room values of the previous one.
	 */
	private static String mUserName;//医生名称
	private static String mUserId;//用户id
	private static String mRoomNumber;//房间号：12345
	private static String mMeetingToken;//根据房间号获取的token
	private static String mRole;//角色权限：host主持人、co-host联席主持人、client普通观众
	private static String mMeetingId;//根据房间号获取的MeetingId

	/**
	 * confirmPopupView is rebuilt for every "joined elsewhere" prompt, while singleBtnPopupView is
	 * created once in initView and reused for both auth messages.
	 */
	static ConfirmPopupView confirmPopupView;
	static ConfirmPopupView singleBtnPopupView;


	/**
	 * The activity is kept in a static field that is shared by every instance and used by the
	 * static meeting methods. It is cleared when this fragment is destroyed.
	 */
	public static LiveFragment newInstance( String param1,Activity activity) {
		mActivity = activity;
		LiveFragment fragment = new LiveFragment();
		// Capacity hint for the single argument stored under the TAG key.
		Bundle args = new Bundle(1);
		args.putString(TAG, param1);
		fragment.setArguments(args);
		return fragment;
	}

	@SuppressLint("SetTextI18n")
	private void initView() {
		// The web title bar stays hidden until the page asks for it through bridge code 4.
		ll_title.setVisibility(View.GONE);
		// Falls back to an empty name when the preference was never stored.
		mUserName = LocalDataSettings.getPrefString(mContext, "doctorName", "");
		mUserId = MainApplication.getInstance().getXinglinUserId(mContext);
		// Replaces the activity passed to newInstance with the one this fragment is actually
		// attached to.
		mActivity = getActivity();
		singleBtnPopupView = new ConfirmPopupView(mActivity, true);


		mTextYear.setText(mCalendarView.getCurYear() + "年 ");
		mTextMonth.setText(mCalendarView.getCurMonth() + "月");
		// Wraps at the year edge: with current month 1 the previous label reads 12, and with month
		// 12 the next label reads 1.
		mTextMonthPre.setText((mCalendarView.getCurMonth() == 1 ? 12 : mCalendarView.getCurMonth() - 1) + "月");
		mTextMonthNext.setText((mCalendarView.getCurMonth() == 12 ? 1 : mCalendarView.getCurMonth() + 1) + "月");

		mCalendarView.setOnYearChangeListener(this);
		mCalendarView.setOnCalendarSelectListener(this);
		mCalendarView.setOnMonthChangeListener(this);
		mCalendarView.setOnCalendarLongClickListener(this, true);
		mCalendarView.setOnWeekChangeListener(this);
		mCalendarView.setOnYearViewChangeListener(this);
		mCalendarView.setOnCalendarInterceptListener(this);
		mCalendarView.setOnViewChangeListener(this);

		mCalendarView.scrollToCurrent();

		//刷新控件初始化
		refreshLayout.setColorSchemeResources(R.color.tv_greed);
		refreshLayout.setOnRefreshListener(this);

		//设置布局管理器
		recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
		recyclerView.setHasFixedSize(true);

		meetingSectionAdapter = new MeetingSectionAdapter();
		recyclerView.setAdapter(meetingSectionAdapter);
		recyclerView.addItemDecoration(new PinnedHeaderItemDecoration());
		// The spinner runs until getMeetingList's response or error turns it off.
		refreshLayout.setRefreshing(true);

		// Today's date, used by onCalendarIntercept and onCalendarSelect to treat a selection of
		// today as "show all meetings".
		mCurrentCalendar = getSchemeCalendar(DateUtils.getCurrentYear(), DateUtils.getCurrentMonth(), DateUtils.getCurrentDay());

		// Swipe paging is off, so months change only through the pre/next buttons and
		// scrollToCurrent.
		mCalendarView.setMonthViewScrollable(false);
		mCalendarView.setWeekViewScrollable(false);
	}


	@Override
	public int getLayoutId() {
		return R.layout.fragment_live_layout;
	}

	@Override
	public void initListener() {
		super.initListener();
		instance  = this;
	}

	@Override
	public void initData() {
		super.initData();
		// Must run first: it creates the adapter and sets the listeners that initValvoZaTong and
		// getMeetingList's callback use.
		initView();

		mLinearStatusLayout.setVisibility(View.VISIBLE);
		CustomTools.setLinearLayoutSizeWH(mContext,mLinearStatusLayout, ScreenUtils.getScreenWidth(mContext),CustomTools.getStatusBarHeight(mContext));

		// Offline, neither the web view nor the list loads here; onResume still requests the list
		// regardless.
		if (NetWorkUtils.isNetworkConnected(mContext)) {

			initValvoZaTong();
			getMeetingList();//获取会议列表

		}
	}

	//跳转到会议
	public synchronized static void handleItemOnClick(GetMeetingListResBean.MeetingsBean bean) {
		// Stored first because the token request and the popups later in the chain all refer to
		// this room.
		mRoomNumber = bean.getNumber();
		Network.getYbLiveApi().getMeetingToken(mRoomNumber)
				.compose(RxHelper.handleResult())
				.subscribe(new RxSubscribe<GetMeetingTokenResBean>(mActivity, false) {
					@Override
					protected void _onNext(GetMeetingTokenResBean getMeetingTokenResBean) {
						// mRole must be set before isShowMeetingAuthPopup, which reads it to let
						// host and co-host into locked meetings.
						mRole = getMeetingTokenResBean.getTag_name();
						mMeetingToken = getMeetingTokenResBean.getToken();
						// Concatenation turns the numeric id into a String, for example 42 becomes
						// "42".
						mMeetingId = getMeetingTokenResBean.getMeeting_id()+"";

						// When a popup was shown the chain stops here and no meeting starts.
						if (isShowMeetingAuthPopup(getMeetingTokenResBean.getState(), getMeetingTokenResBean.isIs_locked()))
							return;

						getUserJoinedMeeting();

					}

					@Override
					protected void _onError(int errorCode, String errorMessage) {
						// Failures are only logged; the user sees no message and stays on the
						// list.
						LogUtil.dmsg("错误信息：" + errorMessage);
					}
				});
	}

	//获取用户是否加入了会议
	private static void getUserJoinedMeeting() {
		// mUserId must hold a decimal integer; Integer.parseInt throws NumberFormatException for
		// null or non-numeric text.
		Network.getYbLiveApi().getUserJoinedMeeting(Integer.parseInt(mUserId))
				.compose(RxHelper.handleResult())
				.subscribe(new RxSubscribe<UserJoinedMeetingResBean>(mActivity, false) {
					@Override
					protected void _onNext(UserJoinedMeetingResBean userJoinedMeetingResBean) {
						// A non-empty meeting_id means this account is already in a meeting, so
						// the user must confirm before that session is removed.
						if (!TextUtils.isEmpty(userJoinedMeetingResBean.meeting_id)) {
							// The popup is built on the activity.
							confirmPopupView = new ConfirmPopupView(mActivity);
							confirmPopupView.setTitleContent("", "您的账号已在其他设备加入会议，是否确定使用本设备入会？");
							confirmPopupView.setConfirmText("确定前往");
							confirmPopupView.setCancelText("取消");
							// Confirming removes the other session, and kickOffUser opens the
							// meeting only after that call succeeds.
							confirmPopupView.setListener(() -> {
								UserJoinedMeetingReqBean bean = new UserJoinedMeetingReqBean();
								bean.user_id = Integer.parseInt(String.valueOf(mUserId));
								kickOffUser(userJoinedMeetingResBean.meeting_id, bean);
							}, null);

							// Outside taps and Back are disabled, so the popup closes only through
							// its buttons.
							new XPopup.Builder(mActivity)
									.dismissOnTouchOutside(false)
									.dismissOnBackPressed(false)
									.asCustom(confirmPopupView)
									.show();
							return;
						}
						// A null or empty meeting_id skips the prompt and opens the meeting
						// directly.
						goToMeeting();
					}

					@Override
					protected void _onError(int errorCode, String errorMessage) {
						LogUtil.dmsg("错误信息：" + errorMessage);
					}
				});
	}

	//去会议
	public static void goToMeeting() {
		// Audio and video start muted and the speaker stays on, matching the "muted" and "video"
		// flags in getUserMetadata.
		Intent intent = new Intent();
		intent.putExtra("UserId", mUserId);
		intent.putExtra("UserName", mUserName);
		intent.putExtra("Token", mMeetingToken);
		intent.putExtra("MeetingId", mMeetingId);
		intent.putExtra("AudioMute", true);
		intent.putExtra("VideoMute", true);
		intent.putExtra("SpeakerMute", false);
		intent.putExtra("UserMetaData", getUserMetadata());// 用户头像，角色信息等
		intent.putExtra("RoleType", mRole);
		intent.setClass(mActivity, MeetingActivity.class);
		mActivity.startActivity(intent);
	}

	public static String getUserMetadata() {
		// Serialized into one JSON object with keys userId, nickname, role, avatar (empty), video
		// false, muted true, screen false; HashMap gives no fixed key order.
		Map<String, Object> map = new HashMap<>();
		map.put("userId", mUserId);  //自定义属性 字符串类型，用户ID
		map.put("nickname", mUserName);//自定义属性 字符串类型，用户昵称
		map.put("role", mRole);  //自定义属性 字符串类型，角色，主持人，观众等角色信息
		map.put("avatar", "");  //自定义属性 字符串类型，用户头像url

		map.put("video", false);// 第一次进入时摄像头状态 ：true=开启，false=关闭
		map.put("muted", true); // 第一次进入时音频麦克风状态 ： true=关闭，false=开启
		map.put("screen", false); //第一次进入时共享屏幕状态
		JSONObject jsonObject = new JSONObject(map);
		return jsonObject.toString();
	}

	//将其他设备上的用户请出会议
	private static void kickOffUser(String meeting_id, UserJoinedMeetingReqBean bean) {
		// Only a successful removal leads to goToMeeting; on failure the error is logged and the
		// user stays put.
		Network.getYbLiveApi().kickOffUser(meeting_id, bean)
				.compose(RxHelper.handleResult())
				.subscribe(new RxSubscribe<EmptyBean>(mActivity) {
					@Override
					protected void _onNext(EmptyBean emptyBean) {
						goToMeeting();
					}

					@Override
					protected void _onError(int errorCode, String errorMessage) {
						LogUtil.dmsg("错误信息：" + errorMessage);
					}
				});
	}


	/**
	 * 鉴权 : 直播状态，权限判断
	 */
	public static boolean isShowMeetingAuthPopup(String state, boolean isOpen) {


		// state must be non-null. "end" is checked before the role, so even a host cannot enter an
		// ended meeting.
		if (state.equals("end")) {
			singleBtnPopupView.setTitleContent("", "直播已结束");
			singleBtnPopupView.setConfirmText("我知道了");
			new XPopup.Builder(mActivity)
					.dismissOnTouchOutside(false)
					.dismissOnBackPressed(false)
					.asCustom(singleBtnPopupView)
					.show();
			return true;
		}

		// Null-safe role checks. Example: role "client" with a locked meeting shows the lock popup
		// and returns true, while role "host" or "co-host" falls through to false.
		boolean isHost = mRole != null && mRole.equals("host");
		boolean isCoHost = mRole != null && mRole.equals("co-host");
		if (isOpen && (!(isHost || isCoHost))) {
			singleBtnPopupView.setTitleContent("", "直播已被锁定，暂时无法加入");
			singleBtnPopupView.setConfirmText("我知道了");

			new XPopup.Builder(mActivity)
					.dismissOnTouchOutside(false)
					.dismissOnBackPressed(false)
					.asCustom(singleBtnPopupView)
					.show();
			return true;
		}
		// false lets the caller continue the join chain.
		return false;
	}

	//获取会议列表
	private void getMeetingList() {
		Map<String, Object> map = new HashMap<>();
		map.put("page", page);
		map.put("size", size);
		// Both states are sent as one comma-joined string.
		map.put("state", "ready,ongoing");
		Network.getYbLiveApi().getMeetingList(map)
				.compose(RxHelper.handleResult())
				.subscribe(new RxSubscribe<GetMeetingListResBean>(mContext, false) {
					@Override
					protected void _onNext(GetMeetingListResBean getMeetingListResBean) {
						List<GetMeetingListResBean.MeetingsBean> data = getMeetingListResBean.getItems();
						// Guards the first use of refreshLayout for a response that arrives after
						// unbind.
						if (refreshLayout == null)
							return;
						// While the month view is open the response is dropped and the previous
						// list and marks stay.
						if (mIsOpen) {

							refreshLayout.setRefreshing(false);
							return;
						} else {
							// The calendar marks and mMeetingList are replaced by this result,
							// so a reload that returns nothing clears them.
							mCalendarMap.clear();
							if (data.size() > 0) {
								for (GetMeetingListResBean.MeetingsBean bean : data) {
									String day = bean.getStarted_at();
									// started_at must begin with year at 0-3, month at 5-6 and day
									// at 8-9; shorter strings throw
									// StringIndexOutOfBoundsException.
									int year = Integer.parseInt(day.substring(0, 4));
									int month = Integer.parseInt(day.substring(5, 7));
									int date = Integer.parseInt(day.substring(8, 10));
									mCalendarMap.put(getSchemeCalendar(year, month, date).toString(), getSchemeCalendar(year, month, date));
								}
							}
							mCalendarView.setSchemeDate(mCalendarMap);
							// mMeetingList now refers to the response list itself and is the
							// source for every later calendar filter.
							mMeetingList = data;
						}

						// The view may already be unbound when the response arrives.
						if (refreshLayout == null)
							return;

						refreshLayout.setRefreshing(false);
						if (isRefresh) {

							if (data.size() > 0) {
								refreshLayout.setVisibility(View.VISIBLE);
								if (mEmptyView != null) {
									mEmptyView.setVisibility(View.GONE);
								}
								// A gray header goes with a filled list; setEmpty and setEmptyText
								// switch it to white.
								mRlTitleView.setBackground(getResources().getDrawable(R.drawable.gray_top_round_20));

								// The adapter receives the mixed header/meeting rows from
								// handleMeetingList.
								meetingSectionAdapter.setData(handleMeetingList(data));
							} else {
								if (mIsOpen) {
									setEmptyText();
								} else {
									setEmpty();
								}
							}
						}

					}

					@Override
					protected void _onError(int errorCode, String errorMessage) {
						LogUtil.dmsg("错误信息：" + errorMessage);

						// On error the list and marks keep their previous contents; only the
						// spinner stops.
						if (refreshLayout != null)
							refreshLayout.setRefreshing(false);
					}
				});
	}

	/**
	 * 根据会议列表数据，设置时间分割线
	 *
	 * @param meetingList
	 * @return
	 */
	private List<Object> handleMeetingList(List<GetMeetingListResBean.MeetingsBean> meetingList) {
		// Adds the started_at string as a section header before each meeting whose first 10
		// characters differ from the previous meeting's. For A and B on day 1 and C on day 2 the
		// result is [A.start, A, B, C.start, C]. Same-day meetings share a header only when they
		// are adjacent in the input order. An empty list gives an empty result.
		List<Object> lists = new ArrayList<>();
		for (int i = 0; i < meetingList.size(); i++) {
			lists.add(meetingList.get(i).getStarted_at());
			lists.add(meetingList.get(i));
			if ((i - 1) >= 0 && meetingList.get(i).getStarted_at().substring(0, 10).equals(meetingList.get(i - 1).getStarted_at().substring(0, 10))) {
				// The header just added sits right before the current meeting and is removed
				// by its position.
				lists.remove(lists.size() - 2);
			}
		}
		return lists;
	}

	@SuppressLint("UseCompatLoadingForDrawables")
	public void setEmptyText() {
		mRlTitleView.setBackground(getResources().getDrawable(R.drawable.white_top_round_20));
		refreshLayout.setVisibility(View.GONE);
		if (mEmptyView != null) {
			mEmptyView.setVisibility(View.VISIBLE);
		}
		mEmptyImage.setVisibility(View.GONE);
	}

	@SuppressLint("UseCompatLoadingForDrawables")
	public void setEmpty() {
		mRlTitleView.setBackground(getResources().getDrawable(R.drawable.white_top_round_20));
		refreshLayout.setVisibility(View.GONE);
		if (mEmptyView != null) {
			mEmptyView.setVisibility(View.VISIBLE);
		}
		mEmptyImage.setVisibility(View.VISIBLE);
	}

	/**
	 * Builds the web view inside relativeWebviewLayout at full size (-1 is MATCH_PARENT), loads
	 * the college URL, installs the JS bridge, then syncs the stored token or logs in.
	 */
	private void initValvoZaTong(){
		// 设置WebView宽高，一般填MATCH_PARENT即可
		valvoZaWeb = ValvoZaWeb.with(mActivity)
				.setWebParent(relativeWebviewLayout, new ViewGroup.LayoutParams(-1, -1))
				.useDefaultUI()
				// 使用默认进度条
				.useDefaultTopIndicator(getResources().getColor(R.color.tv_greed))
				.buildWeb()
				.loadUrl(Constants.collegeUrl());
		if (null != valvoZaWeb) {
			valvoZaWeb.setJsBridgeListener(new JsBridgeListener() {
				@Override
				public void onJsInteract(int i, JsCallbackResponse callback) {
					// Bridge code 2 asks for a token sync, and code 4 shows the title bar with the
					// response data as its text; other codes are ignored.
					switch (i) {
						case 2: // h5请求app同步token
							getTokenSync();
							break;
						case 4: {
							// 显示页面标题栏，可返回时显示返回按钮
							if (callback != null && callback.getResponseData() != null) {
								tv_title.setText(callback.getResponseData().toString());
							}
							ll_title.setVisibility(View.VISIBLE);
							// The back button appears only when the web view has history to go
							// back to.
							if (valvoZaWeb.canGoBack()) {
								iv_back.setVisibility(View.VISIBLE);
							} else {
								iv_back.setVisibility(View.GONE);
							}
							break;
						}
					}
				}
			});

			// 根据保存在app的xiaoetong token判断是否同步token
			String token = MainApplication.getInstance().getValvoZaTongToken(mContext);
			String key = MainApplication.getInstance().getValvoZaTongKey(mContext);

			// A missing key or a missing token both force a fresh login.
			if (TextUtils.isEmpty(key) || TextUtils.isEmpty(token)) {    //表示没有token，重新登录获取
				getTokenSync();
			} else {
				//设置 token
				setTokenSync(key, token);
			}
		}
	}

	/**
	 * Only year, month and day are set, so these objects serve as day-level calendar marks and
	 * comparison values.
	 */
	private Calendar getSchemeCalendar(int year, int month, int day) {
		Calendar calendar = new Calendar();
		calendar.setYear(year);
		calendar.setMonth(month);
		calendar.setDay(day);
		return calendar;
	}




	/**
	 * 登录
	 */
	private void getTokenSync() {
		// Incremented before the check: calls 1 to 5 send a request and call 6 returns without
		// one. Only a successful response resets the count, so after five failed attempts further
		// bridge requests are ignored for this fragment instance.
		loginAcount++;
		if(loginAcount>5){
			return;
		}
		ValvoZaTongRequestBean bean = new ValvoZaTongRequestBean();
		Network.getYaoDXFApi().loginValvoZaTong(bean)
				.compose(RxHelper.handleResult())
				.subscribe(new RxSubscribe<ValvoZaTongResultBean>(mContext, true) {
					@Override
					protected void _onNext(ValvoZaTongResultBean bean) {
						// Reset on any successful response, even one carrying no token.
						loginAcount=0;

						if (!TextUtils.isEmpty(bean.xiaoetong_token_key) && !TextUtils.isEmpty(bean.xiaoetong_token_value)) {
							MainApplication.getInstance().setValvoZaTongKey(mContext,bean.xiaoetong_token_key);
							MainApplication.getInstance().setValvoZaTongToken(mContext,bean.xiaoetong_token_value);
							setTokenSync(bean.xiaoetong_token_key, bean.xiaoetong_token_value);
						}else{
							if(valvoZaWeb!=null){
								valvoZaWeb.syncNot();
								valvoZaWeb.loginCancel();
							}
						}

					}

					@Override
					protected void _onError(int errorCode, String errorMessage) {
						if(valvoZaWeb!=null){
							valvoZaWeb.syncNot();
							valvoZaWeb.loginCancel();
						}
					}
				});
	}

	private void setTokenSync(String key, String value) {
		XEToken xeToken = new XEToken(key, value);
		// Needs valvoZaWeb already built; both callers run after initValvoZaTong has assigned it.
		valvoZaWeb.sync(xeToken);
	}

	// 如果使用了默认封装View，那么需要加上此方法，传递页面状态
	@Override
	public void onResume() {
		super.onResume();
		if (valvoZaWeb != null) {
			valvoZaWeb.webLifeCycle().onResume();
		}
		// The list is fetched again on every resume, with the spinner shown until the response or
		// error.
		refreshLayout.setRefreshing(true);
		getMeetingList();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (valvoZaWeb != null) {
			valvoZaWeb.webLifeCycle().onPause();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// After this the bound fields are null, which is why the network callbacks check
		// refreshLayout before touching views.
		ButterKnife.unbind(this);
		if (valvoZaWeb != null) {
			valvoZaWeb.webLifeCycle().onDestroy();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The statics are cleared only when they still point at this fragment's activity, so a
		// newer instance attached to another activity keeps its references.
		if (mActivity == getActivity()) {
			mActivity = null;
			singleBtnPopupView = null;
			confirmPopupView = null;
		}
	}

	@Override
	public void onRefresh() {
		refreshLayout.setRefreshing(true);
		getMeetingList();
	}

	@Override
	public boolean onCalendarIntercept(Calendar calendar) {
		// Returning true blocks selecting a day. Today is always selectable and resets the list to
		// every meeting. Any other day is selectable only when it is among the marked meeting
		// days, for example an unmarked day returns true.
		boolean isIntercept = true;
		if (mCurrentCalendar != null && mCurrentCalendar.equals(calendar)) {

			if (meetingSectionAdapter != null) {
				meetingSectionAdapter.setData(handleMeetingList(mMeetingList));
			}
			return false;
		} else {
			//是否可选中日期集合
			for (Map.Entry<String, Calendar> entry : mCalendarMap.entrySet()) {
				LogUtil.e("key = " + entry.getKey() + ", value = " + entry.getValue());
				//当从集合中找到了选中的日期，说明可选中
				if (entry.getValue().equals(calendar)) {
					isIntercept = false;
				}
			}
		}

		return isIntercept;
	}

	@Override
	public void onCalendarOutOfRange(Calendar calendar) {

	}

	/**
	 * 点击日期之后回调
	 *
	 * @param calendar
	 * @param isClick
	 */
	@Override
	public void onCalendarSelect(Calendar calendar, boolean isClick) {

		// Zero-pads month and day to match the first 10 characters of started_at; month 3 and day
		// 7 give "<year>-03-07".
		String selectDate = calendar.getYear() + "-" + (calendar.getMonth() < 10 ? ("0" + calendar.getMonth()) : calendar.getMonth()) + "-" + (calendar.getDay() < 10 ? ("0" + calendar.getDay()) : calendar.getDay());

		List<GetMeetingListResBean.MeetingsBean> meetingLists = new ArrayList<>();
		for (GetMeetingListResBean.MeetingsBean bean : mMeetingList) {
			if (selectDate.equals(bean.getStarted_at().substring(0, 10))) {
				meetingLists.add(bean);
			}
		}

		//选中当前日期则不刷新
		if (mCurrentCalendar != null && mCurrentCalendar.equals(calendar)) {
			return;
		} else {
			// A day without meetings shows the image-less empty state, and the adapter still
			// receives the empty row list.
			if (meetingLists.size() == 0) {
				setEmptyText();
			} else {
				mRlTitleView.setBackground(getResources().getDrawable(R.drawable.gray_top_round_20));
				refreshLayout.setVisibility(View.VISIBLE);
				if (mEmptyView != null) {
					mEmptyView.setVisibility(View.GONE);
				}
			}
			if (meetingSectionAdapter != null) {
				meetingSectionAdapter.setData(handleMeetingList(meetingLists));
			}
		}

	}

	@Override
	public void onCalendarLongClick(Calendar calendar) {

	}

	@Override
	public void onCalendarLongClickOutOfRange(Calendar calendar) {

	}

	@Override
	public void onCalendarInterceptClick(Calendar calendar, boolean isClick) {

	}

	@Override
	public void onYearChange(int year) {

	}

	@Override
	public void onMonthChange(int year, int month) {
		// Updates the header labels with the same month wrapping as initView.
		mTextYear.setText(String.valueOf(year) + "年 ");
		mTextMonth.setText(month + "月");
		mTextMonthPre.setText((month == 1 ? 12 : month - 1) + "月");
		mTextMonthNext.setText((month == 12 ? 1 : month + 1) + "月");
	}

	@Override
	public void onWeekChange(List<Calendar> weekCalendars) {
	}

	@Override
	public void onViewChange(boolean isMonthView) {
		if (isMonthView) {
			mIsOpen = true;
			mImageUpDown.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_up));
			mJoinRoomBtn.setVisibility(View.GONE);
			if (mMeetingList.size() == 0) {
				setEmptyText();
			}
		} else {
			mIsOpen = false;
			mImageUpDown.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_down));
			mJoinRoomBtn.setVisibility(View.VISIBLE);

			// Handler() posts on the current (main) thread; after 200 ms the selection is cleared
			// and the calendar returns to today.
			new Handler().postDelayed(() -> {
				//收缩时刷新日历到当天
				mCalendarView.clearSingleSelect();
				mCalendarView.scrollToCurrent();
			}, 200);

			// Collapsing always restores every meeting, whatever day was selected.
			if (mMeetingList.size() == 0) {
				setEmpty();
			} else {
				mRlTitleView.setBackground(getResources().getDrawable(R.drawable.gray_top_round_20));
				refreshLayout.setVisibility(View.VISIBLE);
			}
			if (meetingSectionAdapter != null) {
				meetingSectionAdapter.setData(handleMeetingList(mMeetingList));
			}
		}
	}

	@Override
	public void onYearViewChange(boolean isClose) {

	}


	@Override
	public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

	}

	@Override
	public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Forwards results to EasyPermissions, which reports to onPermissionsGranted and
		// onPermissionsDenied, both empty here.
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

	@SuppressLint({"NonConstantResourceId","UseCompatLoadingForDrawables"})
	@OnClick({R.id.tv_history_meeting, R.id.iv_join_room, R.id.ll_calender_pre, R.id.ll_calender_next, R.id.iv_up_down,
			R.id.tab_college, R.id.tab_live, R.id.iv_back})
	public void onViewClicked(View view) {
		// Serves every clickable id wired by the binder and tells them apart by view id.
		switch (view.getId()) {
			case R.id.iv_back:
				// valvoZaWeb is only created when the network was available in initData. Without it,
				// this dereference fails.
				if(valvoZaWeb.canGoBack()) {
					valvoZaWeb.handlerBack();
				}
				break;

			case R.id.tab_college:
				mCurrentTabIndex = 0;
				mTvTabCollege.setTextColor(getResources().getColor(R.color.tv_greed));
				mTvTabLive.setTextColor(getResources().getColor(R.color.tv_3));
				mTvTabCollege.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				mTvTabLive.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
				mUnderLineCollege.setVisibility(View.VISIBLE);
				mUnderLineLive.setVisibility(View.INVISIBLE);

				// The college tab shows the web view and hides the live list; the live tab does
				// the reverse.
				relativeWebviewLayout.setVisibility(View.VISIBLE);
				relativeLayoutLiveLayout.setVisibility(View.GONE);
				break;
			case R.id.tab_live:// 权限检测
				// 将权限放在数组里
				String[] perms = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
				// 检测是否有权限，第二个参数是一串权限，可以是单个
				if (!EasyPermissions.hasPermissions(mContext, perms)) {
					// The request does not block the tab switch below; the live tab opens whether
					// or not permission is granted.
					EasyPermissions.requestPermissions(this, "需要摄像头和麦克风的权限", 0, perms);
				}

				mCurrentTabIndex =1;
				mTvTabCollege.setTextColor(getResources().getColor(R.color.tv_3));
				mTvTabLive.setTextColor(getResources().getColor(R.color.tv_greed));
				mTvTabCollege.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
				mTvTabLive.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				mUnderLineCollege.setVisibility(View.INVISIBLE);
				mUnderLineLive.setVisibility(View.VISIBLE);

				relativeWebviewLayout.setVisibility(View.GONE);
				relativeLayoutLiveLayout.setVisibility(View.VISIBLE);

				break;
			case R.id.iv_up_down:
				// Flips mIsOpen before expanding or shrinking; onViewChange writes it again when
				// the calendar layout reports the change.
				mIsOpen = !mIsOpen;
				if (mIsOpen) {
					mCalendarLayout.expand();
					mImageUpDown.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_up));
					mJoinRoomBtn.setVisibility(View.GONE);
				} else {
					mCalendarLayout.shrink();
					mImageUpDown.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_down));
					mJoinRoomBtn.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.ll_calender_pre:
				// These buttons are the only way to change months, since swipe paging is off.
				mCalendarView.scrollToPre(false);
				break;
			case R.id.ll_calender_next:
				mCalendarView.scrollToNext(false);
				break;
			case R.id.iv_join_room:
				if (NetWorkUtils.isNetworkConnected(mActivity)) {
					// Kept static so onDismissJoinMeetingPopup can close it from outside this
					// fragment.
					joinMeetingPopup = new JoinMeetingPopup(mActivity);
					new XPopup.Builder(mActivity)
							.asCustom(joinMeetingPopup)
							.show();
				} else {
					ToastUtils.toastShow(mActivity, "网络不给力，请检查网络设置");
				}
				break;
			case R.id.tv_history_meeting:
				HistoryMeetingActivity.start(mActivity);
				break;
		}
	}

	/**
	 * The null check and reset make repeated calls do nothing after the first.
	 */
	public static void onDismissJoinMeetingPopup(){
		if (joinMeetingPopup != null) {
			joinMeetingPopup.dismiss();
			joinMeetingPopup = null;
		}
	}
}
