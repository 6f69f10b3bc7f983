/*
 * Shows a one-week strip of remote consultation days, with arrows to step by week, a month picker
 * and a list of the selected day's slots. onCreate binds the views. initView then fixes the
 * current week's Sunday in mSundayMillis and selects today, and initData fetches that month's
 * consultation days into mList. linkData highlights every column that has a consultation and, when
 * the selected column mSelectWeek has one, fills the RecyclerView through showItem. Day taps, the
 * arrows and the picker change mSundayMillis or mSelectWeek and redraw through setDay and
 * linkData, all sharing the one Calendar mC.
 */
package com.soldatra.beiybdoctor.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.base.BaseActivity;
import com.soldatra.beiybdoctor.bean.resultbean.DiagnoseTimesBean;
import com.soldatra.beiybdoctor.dialog.PickerDialog_Left_Right;
import com.soldatra.beiybdoctor.myinterface.DateDialogClick;
import com.soldatra.beiybdoctor.network.Network;
import com.soldatra.beiybdoctor.network.RxHelper;
import com.soldatra.beiybdoctor.network.RxSubscribe;
import com.soldatra.beiybdoctor.utils.CustomTools;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.soldatra.beiybdoctor.utils.TimeUtil;
import com.soldatra.beiybdoctor.utils.ToastUtils;
import de.hdodenhof.circleimageview.CircleImageView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class ServeTimeActivity extends BaseActivity{

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_time)
    TextView mTvTime;
    @Bind(R.id.tv_select)
    TextView mTvSelect;
    @Bind(R.id.iv_left)
    ImageView mIvLeft;
    @Bind(R.id.tv_day_0)
    TextView mTvDay0;
    @Bind(R.id.civ_point_0)
    CircleImageView mCivPoint0;
    @Bind(R.id.ll_day_0)
    LinearLayout mLlDay0;
    @Bind(R.id.tv_day_1)
    TextView mTvDay1;
    @Bind(R.id.civ_point_1)
    CircleImageView mCivPoint1;
    @Bind(R.id.ll_day_1)
    LinearLayout mLlDay1;
    @Bind(R.id.tv_day_2)
    TextView mTvDay2;
    @Bind(R.id.civ_point_2)
    CircleImageView mCivPoint2;
    @Bind(R.id.ll_day_2)
    LinearLayout mLlDay2;
    @Bind(R.id.tv_day_3)
    TextView mTvDay3;
    @Bind(R.id.civ_point_3)
    CircleImageView mCivPoint3;
    @Bind(R.id.ll_day_3)
    LinearLayout mLlDay3;
    @Bind(R.id.tv_day_4)
    TextView mTvDay4;
    @Bind(R.id.civ_point_4)
    CircleImageView mCivPoint4;
    @Bind(R.id.ll_day_4)
    LinearLayout mLlDay4;
    @Bind(R.id.tv_day_5)
    TextView mTvDay5;
    @Bind(R.id.civ_point_5)
    CircleImageView mCivPoint5;
    @Bind(R.id.ll_day_5)
    LinearLayout mLlDay5;
    @Bind(R.id.tv_day_6)
    TextView mTvDay6;
    @Bind(R.id.civ_point_6)
    CircleImageView mCivPoint6;
    @Bind(R.id.ll_day_6)
    LinearLayout mLlDay6;
    @Bind(R.id.iv_right)
    ImageView mIvRight;
    @Bind(R.id.rv_video_time)
    RecyclerView mRvVideoTime;
    @Bind(R.id.tv_empty)
    LinearLayout mTvEmpty;
    @Bind(R.id.linear_status_layout)
    LinearLayout mLinearStatusLayout;

    @Bind(R.id.tv_one)
    TextView mTvOne;
    @Bind(R.id.tv_two)
    TextView mTvTwo;
    @Bind(R.id.tv_three)
    TextView mTvThree;
    @Bind(R.id.tv_four)
    TextView mTvFour;
    @Bind(R.id.tv_five)
    TextView mTvFive;
    @Bind(R.id.tv_six)
    TextView mTvSix;
    @Bind(R.id.tv_seven)
    TextView mTvSeven;

    /**
     * The value is not midnight: it is derived by subtracting whole days from a millisecond
     * instant, so it keeps the time of day at which it was computed.
     */
    private long mSundayMillis;//时间戳，返回本周日星期时间的时间戳
    /**
     * Shared Calendar set to GMT+8 in initView; setDay, setMonth and okClick each set its time
     * before reading a field, so no method may rely on the time it held before.
     */
    private Calendar mC;
    /**
     * Column index of the selected day, 0 for Sunday to 6 for Saturday, or -1 when no day is
     * selected; with -1, linkData shows neither the list nor the empty view.
     */
    private int mSelectWeek;

    private PickerDialog_Left_Right mDialog;
    /**
     * Null until the first successful response, then replaced whole by each later response; while
     * it is null, linkData only clears the backgrounds.
     */
    private List<DiagnoseTimesBean> mList;//远程会诊时间集合
    /**
     * The yyyyMM month of the last request, so the arrows know whether the new week needs a fetch.
     */
    private String mLoadedMonth;
    /**
     * Rebuilt on every showItem call rather than updated in place.
     */
    private CommonAdapter<DiagnoseTimesBean.ItemsBean> mAdapter;

    /**
     * The order matters: views must be bound before initStatus and initView touch them, and
     * initView must set mSundayMillis before initData formats it into the request month.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_serve_time);
        ButterKnife.bind(this);
        initStatus(R.color.transparent);

        initView();
        initData();
    }

    /**
     * On KitKat and later the status bar turns translucent so content draws under it, and the
     * placeholder layout is sized to the status bar height and tinted with color to fill that
     * strip; on older versions the placeholder is hidden.
     */
    public void initStatus(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            mLinearStatusLayout.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLinearStatusLayout.getLayoutParams();
            layoutParams.height = CustomTools.getStatusBarHeight(this);
            mLinearStatusLayout.setLayoutParams(layoutParams);
            mLinearStatusLayout.setBackgroundColor(getResources().getColor(color));
        } else {
            mLinearStatusLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Requests consultation days for the year and month of mSundayMillis, keyed as yyyyMM, so a
     * week is always fetched by its Sunday's month. On success the list is stored and linkData
     * redraws; on error the server message is toasted and mList keeps its previous value.
     */
    private void initData(){
        String mothWeek = TimeUtil.getTimeFormMillis(mSundayMillis,"yyyyMM");
        mLoadedMonth = mothWeek;
        //请求数据
        Network.getYaoDXFApi().getDiagnoseTimes(mothWeek)
                .compose(RxHelper.<List<DiagnoseTimesBean>>handleResult())
                .subscribe(new RxSubscribe<List<DiagnoseTimesBean>>(mContext) {
                    @Override
                    protected void _onNext(List<DiagnoseTimesBean> diagnoseTimesBean) {

                        mList = diagnoseTimesBean;
                        linkData();

                    }

                    @Override
                    protected void _onError(int code, String message) {

                        ToastUtils.toastShow(mContext, message);

                    }
                });
    }

    /**
     * Clears every day background, then highlights each column that has an mList entry inside the
     * shown week. When a day is selected, the empty view is shown first and swapped for the list
     * only if that column has data. Example with S = mSundayMillis: a date of S + 2.5 days fails x
     * = 2, because it is later than S + 2 days. It passes x = 3, because it is at most S + 3 days
     * and adding one day takes it past that, so it marks Wednesday's column.
     */
    private void linkData(){
        //先清空原本数据
        clearBg();
        if(mList != null){
            if(mSelectWeek != -1){
                mTvEmpty.setVisibility(View.VISIBLE);
                mRvVideoTime.setVisibility(View.GONE);
            }
            for(int i = 0; i < mList.size(); i++){//获取某一月份的会诊时间数据
                // Coarse filter before the per-column test: dates more than a day before S or more
                // than a week after it are skipped.
                if(mList.get(i).date >= mSundayMillis - 24*60*60*1000 &&
                        mList.get(i).date <= mSundayMillis + 7*24*60*60*1000){
                    for(int x = 0; x < 7; x++){
                        // Column x accepts dates in the half-open window (S + (x-1) days, S + x
                        // days], so a date lands in at most one column; a date in (S + 6 days, S +
                        // 7 days] passes the outer filter but matches no column.
                        if(mList.get(i).date <= mSundayMillis + x*24*60*60*1000&&
                                mList.get(i).date + 24*60*60*1000 > mSundayMillis + x*24*60*60*1000){
                            // If several entries fall in the selected column, each showItem call
                            // replaces the adapter, so the last such entry in mList is the one
                            // listed.
                            if(x == mSelectWeek){
                                showItem(i);
                                mTvEmpty.setVisibility(View.GONE);
                                mRvVideoTime.setVisibility(View.VISIBLE);
                            }
                            // Each case rewrites the text colours of all seven columns, so when
                            // several columns match, only the last one processed keeps white text.
                            // Every matched column keeps its green background and white dot until
                            // the next clearBg.
                            switch (x){
                                case 0:
                                    setSelectColor(R.color.white,R.color.tv_3,R.color.tv_3,
                                            R.color.tv_3,R.color.tv_3,R.color.tv_3,R.color.tv_3);
                                    mLlDay0.setBackgroundColor(getResources().getColor(R.color.tv_greed));
                                    mCivPoint0.setImageDrawable(getResources().getDrawable(R.drawable.shape_white_point));
                                    break;
                                case 1:
                                    setSelectColor(R.color.tv_3,R.color.white,R.color.tv_3,
                                            R.color.tv_3,R.color.tv_3,R.color.tv_3,R.color.tv_3);
                                    mLlDay1.setBackgroundColor(getResources().getColor(R.color.tv_greed));
                                    mCivPoint1.setImageDrawable(getResources().getDrawable(R.drawable.shape_white_point));
                                    break;
                                case 2:
                                    setSelectColor(R.color.tv_3,R.color.tv_3,R.color.white,
                                            R.color.tv_3,R.color.tv_3,R.color.tv_3,R.color.tv_3);
                                    mLlDay2.setBackgroundColor(getResources().getColor(R.color.tv_greed));
                                    mCivPoint2.setImageDrawable(getResources().getDrawable(R.drawable.shape_white_point));
                                    break;
                                case 3:
                                    setSelectColor(R.color.tv_3,R.color.tv_3,R.color.tv_3,
                                            R.color.white,R.color.tv_3,R.color.tv_3,R.color.tv_3);
                                    mLlDay3.setBackgroundColor(getResources().getColor(R.color.tv_greed));
                                    mCivPoint3.setImageDrawable(getResources().getDrawable(R.drawable.shape_white_point));
                                    break;
                                case 4:
                                    setSelectColor(R.color.tv_3,R.color.tv_3,R.color.tv_3,
                                            R.color.tv_3,R.color.white,R.color.tv_3,R.color.tv_3);
                                    mLlDay4.setBackgroundColor(getResources().getColor(R.color.tv_greed));
                                    mCivPoint4.setImageDrawable(getResources().getDrawable(R.drawable.shape_white_point));
                                    break;
                                case 5:
                                    setSelectColor(R.color.tv_3,R.color.tv_3,R.color.tv_3,
                                            R.color.tv_3,R.color.tv_3,R.color.white,R.color.tv_3);
                                    mLlDay5.setBackgroundColor(getResources().getColor(R.color.tv_greed));
                                    mCivPoint5.setImageDrawable(getResources().getDrawable(R.drawable.shape_white_point));
                                    break;
                                case 6:
                                    setSelectColor(R.color.tv_3,R.color.tv_3,R.color.tv_3,
                                            R.color.tv_3,R.color.tv_3,R.color.tv_3,R.color.white);
                                    mLlDay6.setBackgroundColor(getResources().getColor(R.color.tv_greed));
                                    mCivPoint6.setImageDrawable(getResources().getDrawable(R.drawable.shape_white_point));
                                    break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Applies the colours by column index to the day-of-month numbers and then to the weekday
     * labels, so argument n colours column n-1 in both rows.
     */
    private void setSelectColor(int color1,int color2,int color3,int color4,int color5,int color6,int color7){
        mTvDay0.setTextColor(getResources().getColor(color1));
        mTvDay1.setTextColor(getResources().getColor(color2));
        mTvDay2.setTextColor(getResources().getColor(color3));
        mTvDay3.setTextColor(getResources().getColor(color4));
        mTvDay4.setTextColor(getResources().getColor(color5));
        mTvDay5.setTextColor(getResources().getColor(color6));
        mTvDay6.setTextColor(getResources().getColor(color7));
        mTvOne.setTextColor(getResources().getColor(color1));
        mTvTwo.setTextColor(getResources().getColor(color2));
        mTvThree.setTextColor(getResources().getColor(color3));
        mTvFour.setTextColor(getResources().getColor(color4));
        mTvFive.setTextColor(getResources().getColor(color5));
        mTvSix.setTextColor(getResources().getColor(color6));
        mTvSeven.setTextColor(getResources().getColor(color7));

    }

    /**
     * Lists the time slots of mList entry posImple, installing a fresh layout manager and adapter
     * each time.
     */
    private void showItem(int posImple){
        mAdapter = new CommonAdapter<DiagnoseTimesBean.ItemsBean>(mContext,R.layout.item_video_time,
                mList.get(posImple).items) {
            @Override
            protected void convert(ViewHolder holder, final DiagnoseTimesBean.ItemsBean bean, int position) {

                // diagDate is parsed as yyyy-MM-dd HH:mm:ss and shown as an AM/PM marker plus a
                // 12-hour time.
                holder.setText(R.id.tv_time,TimeUtil.getTimeFormMillis(TimeUtil
                        .getMillisFormTime(bean.diagDate,"yyyy-MM-dd HH:mm:ss"),"a hh:mm"));
                // Only statuses 1 and 2 make the row open VideoCallNostartActivity, passing
                // patientId as a string extra.
                if (TextUtils.equals("1",bean.status) || TextUtils.equals("2",bean.status)) {

                    holder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent intent = new Intent(ServeTimeActivity.this, VideoCallNostartActivity.class);
                            intent.putExtra("patientId",bean.patientId + "");
                            startActivity(intent);

                        }
                    });
                } else {
                    // A row with another status shows the toast when it is tapped.
                    holder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Toast.makeText(mContext,"会诊已结束",Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            }
        };
        mRvVideoTime.setLayoutManager(new LinearLayoutManager(mContext));
        mRvVideoTime.setAdapter(mAdapter);
    }
    /**
     * Derives today's column as DAY_OF_WEEK minus 1, so Sunday is 0, and steps back that many days
     * to this week's Sunday; on a Tuesday, week is 2 and mSundayMillis is now minus two days.
     * selectPoint runs before mSundayMillis is set, but mList is still null then, so it only
     * resets the backgrounds and shows today's dot.
     */
    private void initView(){

        mC = Calendar.getInstance();
        mC.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        int week = mC.get(Calendar.DAY_OF_WEEK)-1;
        mSelectWeek = week;
        selectPoint(mSelectWeek);
        mSundayMillis = System.currentTimeMillis() - week*24*60*60*1000;
        setDay(mSundayMillis);

    }

    /**
     * Parses a date in the form yyyy年MM月dd日 and moves to the week containing it by going back to
     * its Sunday. For a date on a Wednesday, DAY_OF_WEEK is 4, so three days are subtracted.
     * The chosen month is fetched either way, through setDay when that week spans two months.
     */
    private void setMonth(String date){
        long monthMillis = TimeUtil.getMillisFormTime(date,"yyyy年MM月dd日");
        mC.setTimeInMillis(monthMillis);

        long sundayMillis = monthMillis - ((mC.get(Calendar.DAY_OF_WEEK)-1)*24*60*60*1000);
        // initData reads mSundayMillis, so it holds the chosen 1st while the request is built.
        mSundayMillis = monthMillis;
        if (sundayMillis == monthMillis) {
            initData();
        }
        setDay(sundayMillis);
        mSundayMillis = sundayMillis;
    }

    /**
     * One handler for every bound tap. The arrows and the picker set mSelectWeek to -1, so
     * linkData paints highlights without showing the list or the empty view.
     */
    @OnClick({R.id.iv_back, R.id.iv_left, R.id.ll_day_0, R.id.ll_day_1,
            R.id.ll_day_2, R.id.ll_day_3, R.id.ll_day_4, R.id.ll_day_5,
            R.id.ll_day_6, R.id.iv_right,R.id.tv_select})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_select:
                // Cleared before the dialog opens, so even a cancelled pick leaves no day
                // selected.
                mSelectWeek = -1;
                mDialog = new PickerDialog_Left_Right(mContext, "请选择时间", new DateDialogClick() {
                    @Override
                    public void okClick(String leftString, String rightString) {
                        // Dismisses the dialog before applying the pick.
                        cancelClick();
                        clearPoint();
                        mTvTime.setText("日期：" + leftString + rightString);
                        String selectData = leftString + rightString;
                        long currentMillis = System.currentTimeMillis();
                        mC.setTimeInMillis(currentMillis);
                        // The current month number goes into the pattern without padding, so the
                        // comparison matches only when leftString plus rightString has the same
                        // unpadded year-month form.
                        String currentDate = TimeUtil.getTimeFormMillis(currentMillis, "yyyy年"+(mC.get(Calendar.MONTH)+1)+"月");
                        if (!selectData.equals(currentDate)) {
                            // A different month: jump to the week that contains the 1st of that
                            // month, built by appending 1日.
                            setMonth(leftString+rightString+1+"日");
                        } else {
                            int currentDay = mC.get(Calendar.DAY_OF_WEEK);
                            // The current month: return to this week's Sunday, computed as in
                            // initView, then refetch.
                            mSundayMillis = currentMillis - (currentDay-1)*24*60*60*1000;
                            setDay(mSundayMillis);
                            initData();
                        }
                    }

                    @Override
                    public void cancelClick() {
                        mDialog.dismiss();
                    }
                });
                mDialog.show();
                break;
            case R.id.ll_day_0:
                // Each column tap selects its index; the mapping from 0 to 6 must match the column
                // order used in linkData and setDay.
                selectPoint(0);
                break;
            case R.id.ll_day_1:
                selectPoint(1);
                break;
            case R.id.ll_day_2:
                selectPoint(2);
                break;
            case R.id.ll_day_3:
                selectPoint(3);
                break;
            case R.id.ll_day_4:
                selectPoint(4);
                break;
            case R.id.ll_day_5:
                selectPoint(5);
                break;
            case R.id.ll_day_6:
                selectPoint(6);
                break;
            case R.id.iv_left:
                mSelectWeek = -1;
                // Steps back one week; setDay refetches at a month boundary, and the Sunday's month
                // is fetched when it is not the one last requested.
                mSundayMillis = mSundayMillis - 7*24*60*60*1000;
                setDay(mSundayMillis);
                if (!TimeUtil.getTimeFormMillis(mSundayMillis,"yyyyMM").equals(mLoadedMonth)) {
                    initData();
                }
                clearPoint();
                linkData();
                break;
            case R.id.iv_right:
                mSelectWeek = -1;
                // Steps forward one week under the same rules as the left arrow.
                mSundayMillis = mSundayMillis + 7*24*60*60*1000;
                setDay(mSundayMillis);
                if (!TimeUtil.getTimeFormMillis(mSundayMillis,"yyyyMM").equals(mLoadedMonth)) {
                    initData();
                }
                clearPoint();
                linkData();
                break;
        }
    }

    /**
     * clearPoint hides the list and the empty view before linkData decides which of them to show
     * for the new selection; the chosen column's dot is then made visible. Values outside 0 to 6
     * show no dot.
     */
    private void selectPoint(int selectWeek){
        clearPoint();
        mSelectWeek = selectWeek;
        linkData();
        switch (selectWeek){
            case 0:
                mCivPoint0.setVisibility(View.VISIBLE);

                break;
            case 1:
                mCivPoint1.setVisibility(View.VISIBLE);
                break;
            case 2:
                mCivPoint2.setVisibility(View.VISIBLE);
                break;
            case 3:
                mCivPoint3.setVisibility(View.VISIBLE);
                break;
            case 4:
                mCivPoint4.setVisibility(View.VISIBLE);
                break;
            case 5:
                mCivPoint5.setVisibility(View.VISIBLE);
                break;
            case 6:
                mCivPoint6.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Hides every dot plus the list and the empty view, leaving backgrounds and dot drawables as
     * they are; clearBg resets those.
     */
    private void clearPoint(){
        mTvEmpty.setVisibility(View.GONE);
        mRvVideoTime.setVisibility(View.GONE);

        mCivPoint0.setVisibility(View.INVISIBLE);
        mCivPoint1.setVisibility(View.INVISIBLE);
        mCivPoint2.setVisibility(View.INVISIBLE);
        mCivPoint3.setVisibility(View.INVISIBLE);
        mCivPoint4.setVisibility(View.INVISIBLE);
        mCivPoint5.setVisibility(View.INVISIBLE);
        mCivPoint6.setVisibility(View.INVISIBLE);

    }

    /**
     * Returns every column to a white background and a gray dot drawable, undoing linkData's
     * highlights.
     */
    private void clearBg(){
        mLlDay0.setBackgroundColor(getResources().getColor(R.color.white));
        mLlDay1.setBackgroundColor(getResources().getColor(R.color.white));
        mLlDay2.setBackgroundColor(getResources().getColor(R.color.white));
        mLlDay3.setBackgroundColor(getResources().getColor(R.color.white));
        mLlDay4.setBackgroundColor(getResources().getColor(R.color.white));
        mLlDay5.setBackgroundColor(getResources().getColor(R.color.white));
        mLlDay6.setBackgroundColor(getResources().getColor(R.color.white));

        mCivPoint0.setImageDrawable(getResources().getDrawable(R.drawable.shape_gray_point));
        mCivPoint1.setImageDrawable(getResources().getDrawable(R.drawable.shape_gray_point));
        mCivPoint2.setImageDrawable(getResources().getDrawable(R.drawable.shape_gray_point));
        mCivPoint3.setImageDrawable(getResources().getDrawable(R.drawable.shape_gray_point));
        mCivPoint4.setImageDrawable(getResources().getDrawable(R.drawable.shape_gray_point));
        mCivPoint5.setImageDrawable(getResources().getDrawable(R.drawable.shape_gray_point));
        mCivPoint6.setImageDrawable(getResources().getDrawable(R.drawable.shape_gray_point));
    }

    /**
     * Writes the day of month for seven columns, starting at sundaMillis and moving in one-day
     * steps. After the last step mC holds the Saturday, whose month is compared with the Sunday's
     * to build the title.
     */
    public void setDay(long sundaMillis){
        LogUtil.i("sundayMillis=" + sundaMillis);
        mC.setTimeInMillis(sundaMillis);
        int day0 = mC.get(Calendar.DAY_OF_MONTH);
        mTvDay0.setText(day0 + "");
        mC.setTimeInMillis(sundaMillis + 24*60*60*1000);
        int day1 = mC.get(Calendar.DAY_OF_MONTH);
        mTvDay1.setText(day1 + "");
        mC.setTimeInMillis(sundaMillis + 2*24*60*60*1000);
        int day2 = mC.get(Calendar.DAY_OF_MONTH);
        mTvDay2.setText(day2 + "");
        mC.setTimeInMillis(sundaMillis + 3*24*60*60*1000);
        int day3 = mC.get(Calendar.DAY_OF_MONTH);
        mTvDay3.setText(day3 + "");
        mC.setTimeInMillis(sundaMillis + 4*24*60*60*1000);
        int day4 = mC.get(Calendar.DAY_OF_MONTH);
        mTvDay4.setText(day4 + "");
        mC.setTimeInMillis(sundaMillis + 5*24*60*60*1000);
        int day5 = mC.get(Calendar.DAY_OF_MONTH);
        mTvDay5.setText(day5 + "");
        mC.setTimeInMillis(sundaMillis + 6*24*60*60*1000);
        int day6 = mC.get(Calendar.DAY_OF_MONTH);
        mTvDay6.setText(day6 + "");

        // mC still holds the Saturday at this point.
        int month = mC.get(Calendar.MONTH) + 1;
        // Reset to the Sunday, whose month is compared and whose year appears in the title.
        mC.setTimeInMillis(sundaMillis);
        if(mC.get(Calendar.MONTH)+1 == month){
            mTvTime.setText("日期：" + mC.get(Calendar.YEAR)  + "年" + month + "月");
        } else {
            // the week spans two months: show the Sunday's month, then the Saturday's
            mTvTime.setText("日期：" + mC.get(Calendar.YEAR) + "年"
                    + (mC.get(Calendar.MONTH) + 1) + "月" + "," + month + "月");
            // Refetches only when the week crosses a month boundary; the request still uses the
            // Sunday's month.
            initData();
        }
    }
}
