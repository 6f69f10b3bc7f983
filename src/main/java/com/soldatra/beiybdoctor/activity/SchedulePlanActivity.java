/*
 * Shows one month of a hospital's shift schedule as a seven-column grid. The user can page between
 * months, open a dialog for a single day, and copy a week's plan from a reference day. onCreate
 * works out the current month's range, and initData then fetches the list for that range and
 * hospital. A successful fetch refills the adapter, rebuilds the per-week buttons and sets the
 * month title. Both write calls go to the same update endpoint and refetch the list on success, so
 * after a change the grid shows what the server now holds.
 */
package com.soldatra.beiybdoctor.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.adapter.SchedulePlanAdapter;
import com.soldatra.beiybdoctor.base.BaseActivity;
import com.soldatra.beiybdoctor.bean.CalendarBean;
import com.soldatra.beiybdoctor.bean.resultbean.EmptyBean;
import com.soldatra.beiybdoctor.bean.resultbean.SchedulePlanResultBean;
import com.soldatra.beiybdoctor.dialog.SchedulePlanDialog;
import com.soldatra.beiybdoctor.network.Network;
import com.soldatra.beiybdoctor.network.RxHelper;
import com.soldatra.beiybdoctor.network.RxSubscribe;
import com.soldatra.beiybdoctor.utils.AdapterUtils;
import com.soldatra.beiybdoctor.utils.NetWorkUtils;
import com.soldatra.beiybdoctor.utils.TimeUtil;
import com.soldatra.beiybdoctor.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 班表安排
 */
public class SchedulePlanActivity extends BaseActivity {
    @Bind(R.id.iv_back)
    TextView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_calendar_date)
    TextView mTvCalendarDate;
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.ll_calendar_pre)
    LinearLayout mllCalendarPre;
    @Bind(R.id.ll_calendar_next)
    LinearLayout mllCalendarNext;
    @Bind(R.id.ll_use_last_week_box)
    LinearLayout mllUseLastWeekBox;
    /**
     * Set to the newest activity in onCreate and returned by getInstance. onDestroy clears it
     * when it still points at the activity being destroyed.
     */
    private static SchedulePlanActivity instance;
    private SchedulePlanAdapter mSchedulePlanAdapter;
    /**
     * Holds start_at and end_at for the month on screen. It is replaced whenever the month changes
     * and is read by every list request.
     */
    private CalendarBean mCalendarData;
    /**
     * Tracks the month on screen. It starts at the current time and moves by one month on each
     * paging click.
     */
    private Calendar mCalendar = Calendar.getInstance();
    /**
     * These fields are static, so all instances share them. mHospitalId comes from the launch
     * intent and mScheduleDate from the last clicked cell.
     */
    private static int mHospitalId;
    private static long mScheduleDate;

    /**
     * Replaced by the server's list on each successful fetch. Every seven consecutive entries form
     * one grid row.
     */
    private List<SchedulePlanResultBean> mSchedulePlanList = new ArrayList<>();
    private static String EXTRA_HOSPITAL_ID = "hospitalId";

    /**
     * Launching must go through this method. Otherwise the hospital id extra is missing, initData
     * reads it as 0 and no request is made.
     */
    public static void actionStart(Context context, int hospitalId) {
        Intent intent = new Intent(context, SchedulePlanActivity.class);
        intent.putExtra(EXTRA_HOSPITAL_ID, hospitalId);
        context.startActivity(intent);
    }

    /**
     * 获得当前activity实例
     */
    public static synchronized SchedulePlanActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_plan_layout);
        ButterKnife.bind(this);

        instance = this;
        // The range starts from today, and mCalendar also starts at now, so both describe the same
        // month until the user pages.
        mCalendarData = TimeUtil.getCalendarData(new Date());
        initView();
        initRecyclerView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        synchronized (SchedulePlanActivity.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    private void initRecyclerView() {
        // Seven columns make each row of consecutive entries one week.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 7));
        mSchedulePlanAdapter = new SchedulePlanAdapter();
        mRecyclerView.setAdapter(mSchedulePlanAdapter);
        mSchedulePlanAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
            SchedulePlanResultBean schedulePlanResultBean = (SchedulePlanResultBean)adapter.getItem(position);
            // Stores the clicked day in milliseconds. updateSchedulePlan sends this value, so a
            // save always applies to the last day clicked.
            mScheduleDate = TimeUtil.getMillisFormTime(schedulePlanResultBean.day, "yyyy-MM-dd");
            SchedulePlanDialog mSchedulePlanDialog = new SchedulePlanDialog(mContext, schedulePlanResultBean);
            mSchedulePlanDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mSchedulePlanDialog.show();
        });
    }

    private void initData() {
        // A missing extra gives 0, which getSchedulePlanList treats as no hospital.
        mHospitalId = getIntent().getIntExtra(EXTRA_HOSPITAL_ID, 0);
        if (NetWorkUtils.isNetworkConnected(mContext)) {
            getSchedulePlanList();
        } else {
            // When offline, the adapter shows an error view, and clicking it retries initData.
            AdapterUtils.showErrorView(mContext, mSchedulePlanAdapter, (View.OnClickListener) view -> initData());
        }
    }

    @SuppressLint("SimpleDateFormat")
    private void setCalendarTitle() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月");
        // This runs only after a successful fetch, so if paging fails the title still shows the
        // previous month.
        String yearAndMonth = sdf.format(mCalendar.getTime());
        mTvCalendarDate.setText(yearAndMonth);
    }

    @SuppressLint("SimpleDateFormat")
    private void initView() {
        mTvTitle.setText("班表安排");
        initTitle(R.color.title_bg);
        initTitleleft(mIvBack);
    }

    private void initUseLastWeek() {
        mllUseLastWeekBox.removeAllViews();
        // One button per full week. For example, 35 entries give 5 buttons, and 36 still give 5
        // because integer division drops the remainder.
        for (int i = 0; i < mSchedulePlanList.size() / 7; i++) {
            LinearLayout mLinearLayout = (LinearLayout) View.inflate(mContext, R.layout.item_use_last_week_layout, null);
            // Copied into a final local so that each lambda keeps its own row index.
            final int finalI = i;
            ((LinearLayout) mLinearLayout.findViewById(R.id.btn_use_last_week)).setOnClickListener(view -> {
                // Takes the first day of row i, entry i*7, as the reference week's date.
                long milli = TimeUtil.getMillisFormTime(mSchedulePlanList.get(finalI * 7).day, "yyyy-MM-dd");
                // A zero result means there is no usable date, so nothing is sent.
                if (milli == 0) return;
                useLastWeekSchedulePlan(milli);
            });
            mllUseLastWeekBox.addView(mLinearLayout);
        }
    }

    @OnClick({R.id.iv_back, R.id.ll_calendar_next, R.id.ll_calendar_pre})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_calendar_pre:
                // Calendar.add rolls the year over, so paging back from January lands on December
                // of the previous year.
                mCalendar.add(Calendar.MONTH, -1);
                mCalendarData = TimeUtil.getCalendarData(mCalendar.getTime());
                initData();
                break;
            case R.id.ll_calendar_next:
                mCalendar.add(Calendar.MONTH, 1);
                mCalendarData = TimeUtil.getCalendarData(mCalendar.getTime());
                initData();
                break;
        }
    }

    public void getSchedulePlanList() {
        // With no hospital id no request is made, and the grid stays as it was.
        if (mHospitalId == 0) return;
        Map<String, Object> params = new HashMap<>();
        params.put("start_at", mCalendarData.start_at);
        params.put("end_at", mCalendarData.end_at);
        params.put("studio_hospital_id", mHospitalId);

        Network.getYaoDXFApi().getSchedulePlan(params)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<List<SchedulePlanResultBean>>(mContext, true) {
                    @Override
                    protected void _onNext(List<SchedulePlanResultBean> bean) {
                        // The returned list feeds both the adapter and the week buttons, so the
                        // two are refreshed together here.
                        mSchedulePlanList = bean;
                        mSchedulePlanAdapter.setNewData(mSchedulePlanList);
                        initUseLastWeek();
                        setCalendarTitle();
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        ToastUtils.toastShow(SchedulePlanActivity.this.mContext, "获取班表安排数据失败");
                    }
                });
    }

    /**
     * Saves one day's schedulers for the schedule_date held in mScheduleDate, which is 0 until a
     * cell has been clicked. On success it refetches the month.
     */
    public void updateSchedulePlan(List<Map<String, Object>> scheduleList) {
        Map<String, Object> params = new HashMap<>();
        params.put("schedulers", scheduleList);
        params.put("schedule_date", mScheduleDate);
        params.put("studio_hospital_id", mHospitalId);

        Network.getYaoDXFApi().updateSchedulePlan(params)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<EmptyBean>(mContext, false) {
                    @Override
                    protected void _onNext(EmptyBean bean) {
                        getSchedulePlanList();
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        ToastUtils.toastShow(SchedulePlanActivity.this.mContext, "班表安排失败");
                    }
                });
    }

    public void useLastWeekSchedulePlan(long last_week_time) {
        Map<String, Object> params = new HashMap<>();

        // Only a reference time and the hospital go to the update endpoint. Unlike
        // updateSchedulePlan, no schedulers or schedule_date are sent.
        params.put("refer_at", last_week_time);
        params.put("studio_hospital_id", mHospitalId);

        Network.getYaoDXFApi().updateSchedulePlan(params)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<EmptyBean>(mContext, false) {
                    @Override
                    protected void _onNext(EmptyBean bean) {
                        // Refetching redraws the grid with whatever the server copied.
                        getSchedulePlanList();
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        ToastUtils.toastShow(SchedulePlanActivity.this.mContext, "引用上周失败");
                    }
                });
    }
}
