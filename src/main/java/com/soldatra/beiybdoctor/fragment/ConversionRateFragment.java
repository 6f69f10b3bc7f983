/*
 * Shows, for a chosen year or a chosen month, seven stage rows with a count, a percent of the
 * archived total and an animated bar. init seeds the selected year and month with the current
 * ones, and these must be set before initView builds the year popup, whose label reads
 * mSelectedYear. The year and month tabs each rebuild mPopupDateWindow with their own choices, and
 * picking an entry updates the selection and the date label, then calls initData. initData tags
 * each request with mRequestSeq, so only the newest response is stored in mProcessNodeResultBean
 * and turned into rows by initProgressBar.
 */
package com.soldatra.beiybdoctor.fragment;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.base.BaseFragment;
import com.soldatra.beiybdoctor.bean.resultbean.ProcessNodeResultBean;
import com.soldatra.beiybdoctor.network.Network;
import com.soldatra.beiybdoctor.network.RxHelper;
import com.soldatra.beiybdoctor.network.RxSubscribe;
import com.soldatra.beiybdoctor.utils.AnimationTools;
import com.soldatra.beiybdoctor.utils.DisplayUtil;
import com.soldatra.beiybdoctor.utils.ScreenUtils;
import com.soldatra.beiybdoctor.utils.TimeUtil;
import com.soldatra.beiybdoctor.utils.ToastUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 说明：转化率
 */

public class ConversionRateFragment extends BaseFragment {
    @Bind(R.id.ll_year)
    LinearLayout mllYear;
    @Bind(R.id.ll_month)
    LinearLayout mllMonth;
    @Bind(R.id.tv_year)
    TextView mTvYear;
    @Bind(R.id.tv_month)
    TextView mTvMonth;
    @Bind(R.id.tv_popup_date)
    TextView mTvPopupDate;
    @Bind(R.id.ll_process_bar_box)
    LinearLayout mllProcessBarBox;
    /**
     * Reassigned for each row while initProgressBar builds the list, so afterwards they refer only
     * to the last row.
     */
    private TextView mTvProcessTitle;
    private TextView mTvProcessNum;
    private TextView mTvProcessPercent;
    private View mVProgressBg;
    /**
     * Stage labels in row order. Each position is the case number that getProcessNum,
     * getProgressWidth and getProgressPercent map to a count field, and index 0 is the archived
     * total that the other rows are measured against.
     */
    private String[] mProcess = new String[]{
            "建档", "启动", "取卵", "移植", "验孕", "验孕+", "验孕-"
    };

    public static ConversionRateFragment newInstance() {
        ConversionRateFragment f = new ConversionRateFragment();
        return f;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_conversion_rate;
    }

    @Override
    public void init() {
        super.init();
        // Selections are stored as strings without the 年 or 月 suffix, which is the same form the
        // popup click handlers parse back out.
        mSelectedYear = String.valueOf(TimeUtil.getCurrentYear());
        mSelectedMonth = String.valueOf(TimeUtil.getCurrentMonth());
    }

    @Override
    public void initData() {
        Map<String, Object> params = new HashMap<>();
        params.put("year", mSelectedYear);
        // The year tab asks for the whole year; only the month tab sends the month.
        if (mYMIndex == 1) {
            params.put("month", mSelectedMonth);
        }
        // Every call takes a new sequence number. The callback compares it with mRequestSeq, so a
        // slower reply to an earlier selection cannot overwrite the rows for a later one.
        final int requestSeq = ++mRequestSeq;

        Network.getYaoDXFApi().getProcessConverseRate(params)
                .compose(RxHelper.<ProcessNodeResultBean>handleResult())
                .subscribe(new RxSubscribe<ProcessNodeResultBean>(mContext, false) {
                    @Override
                    protected void _onNext(ProcessNodeResultBean bean) {
                        if (requestSeq != mRequestSeq) {
                            return;
                        }
                        mProcessNodeResultBean = bean;
                        initProgressBar();
                    }

                    @Override
                    protected void _onError(int code, String s) {
                        // Errors are shown whatever their sequence number, and the stored bean and
                        // the rows are left as they were.
                        ToastUtils.toastShow(mContext, s);
                    }
                });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @OnClick({R.id.ll_year, R.id.ll_month, R.id.tv_popup_date})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_year:
                // Tapping the tab that is already active does nothing, so the popup and its label
                // are not rebuilt.
                if (mYMIndex == 0) return;
                mYMIndex = 0;
                initYearPop();
                switchYearMonth(mllYear, mllMonth, mTvYear, mTvMonth);
                break;
            case R.id.ll_month:
                if (mYMIndex == 1) return;
                mYMIndex = 1;
                initMonthPop();
                switchYearMonth(mllMonth, mllYear, mTvMonth, mTvYear);
                break;
            case R.id.tv_popup_date:
                // This is null only if no popup has been built yet. The y offset of 5 places the
                // list just below the label.
                if (mPopupDateWindow != null) {
                    mPopupDateWindow.showAsDropDown(view, 0, 5);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The first layout and label pair becomes the highlighted tab (green rounded background, white
     * bold text). The second pair is reset to a transparent background, dark text and normal
     * weight.
     */
    private void switchYearMonth(LinearLayout llch, LinearLayout llun, TextView tvch, TextView tvun) {
        llch.setBackground(getResources().getDrawable(R.drawable.green_round_normal_15));
        llun.setBackground(getResources().getDrawable(R.color.transparent));
        tvch.setTextColor(getResources().getColor(R.color.white));
        tvun.setTextColor(getResources().getColor(R.color.color_black_ff333333));
        tvch.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tvun.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    /**
     * The current selection as digit strings. mSelectedMonth is sent only while the month tab is
     * active.
     */
    private String mSelectedYear, mSelectedMonth;
    private int mRequestSeq; //最近一次请求的序号
    /**
     * Replaced whenever a tab's popup is rebuilt. onViewClicked shows whichever popup is current.
     */
    private PopupWindow mPopupDateWindow;

    @SuppressLint("SetTextI18n")
    private void initView() {
        // The year tab is the starting state (mYMIndex 0), so only the year popup is built up
        // front.
        initYearPop();
    }


    private void initProgressBar() {
        // Rows are rebuilt from scratch on each response, so clearing first keeps a second set of
        // seven rows from stacking below the first.
        mllProcessBarBox.removeAllViews();
        for (int i = 0; i < mProcess.length; i++) {
            LinearLayout item = (LinearLayout) View.inflate(mContext, R.layout.item_node_process_bar_layout, null);
            mTvProcessTitle = (TextView) item.findViewById(R.id.tv_process_title);
            mTvProcessNum = (TextView) item.findViewById(R.id.tv_process_num);
            mVProgressBg = item.findViewById(R.id.v_progress_bg);
            mTvProcessPercent = (TextView) item.findViewById(R.id.tv_process_percent);
            // The percent label stays hidden until a response with a positive archived count
            // arrives. This guard also keeps getProgressPercent from reading a null bean.
            if (mProcessNodeResultBean != null && mProcessNodeResultBean.archived > 0) {
                mTvProcessPercent.setVisibility(View.VISIBLE);
                mTvProcessPercent.setText(getProgressPercent(i));
            }
            mTvProcessTitle.setText(mProcess[i]);
            mTvProcessNum.setText(getProcessNum(i));
            // Bars grow from 0 to their computed width, with 500 passed as the duration. With no
            // bean, every bar targets 0.
            AnimationTools.animWidthToView(mVProgressBg, 0, getProgressWidth(i), 500);
            item.setPadding(0, 0, 0, DisplayUtil.dip2px(mContext, 16));
            mllProcessBarBox.addView(item);
        }
    }

    @SuppressLint("SetTextI18n")
    private void initYearPop() {
        // The label shows the selected year with the 年 suffix. The popup entries carry the same
        // suffix, which the click handler strips again.
        mTvPopupDate.setText(mSelectedYear + "年");
        List<String> data = getYearData();
        View popupView = View.inflate(mContext, R.layout.layout_center_pop, null);
        LinearLayout llAdd = (LinearLayout) popupView.findViewById(R.id.ll_container);
        ViewGroup.LayoutParams params = llAdd.getLayoutParams();
        // The popup list is fixed at 118dp wide whatever its entries are.
        params.width = DisplayUtil.dip2px(mContext, 118);
        llAdd.setLayoutParams(params);
        for (final String year : data) {
            LinearLayout item = (LinearLayout) View.inflate(mContext, R.layout.item_popup_layout, null);
            LinearLayout llContainer = (LinearLayout) item.findViewById(R.id.ll_item);
            TextView tvItem = (TextView) item.findViewById(R.id.tv_item);
            tvItem.setText(year);
            llContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the digits are kept, matching the form that init stores, while the
                    // label takes the entry as shown.
                    mSelectedYear = year.replace("年", "");
                    mTvPopupDate.setText(year);
                    mPopupDateWindow.dismiss();
                    // Refetches at once for the new year. The month list picks up this year the
                    // next time initMonthPop runs.
                    initData();
                }
            });
            llAdd.addView(item);
        }
        mPopupDateWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupDateWindow.setAnimationStyle(R.style.TopPopAnim);
        // Gives the popup a transparent background drawable. With focusable set to true, the popup
        // takes touch and key focus while it is shown.
        mPopupDateWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupDateWindow.setFocusable(true);
        mPopupDateWindow.setOutsideTouchable(false);
    }

    @SuppressLint("SetTextI18n")
    private void initMonthPop() {
        // The label combines the stored year and month digits with their suffixes, which is the
        // same text the entries use.
        mTvPopupDate.setText(mSelectedYear + "年" + mSelectedMonth + "月");
        List<String> data = getMonthData();
        View popupView = View.inflate(mContext, R.layout.layout_center_pop, null);
        LinearLayout llAdd = (LinearLayout) popupView.findViewById(R.id.ll_container);
        ViewGroup.LayoutParams params = llAdd.getLayoutParams();
        params.width = DisplayUtil.dip2px(mContext, 118);
        llAdd.setLayoutParams(params);
        for (final String month : data) {
            LinearLayout item = (LinearLayout) View.inflate(mContext, R.layout.item_popup_layout, null);
            LinearLayout llContainer = (LinearLayout) item.findViewById(R.id.ll_item);
            TextView tvItem = (TextView) item.findViewById(R.id.tv_item);
            tvItem.setText(month);
            llContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cuts out the digits between 年 and 月. For an entry with a four-digit year and
                    // month 3, start is 5 and end is 6, giving "3". For month 11, end is 7, giving
                    // "11".
                    int start = month.indexOf("年") + 1;
                    int end = month.indexOf("月");
                    mSelectedMonth = month.substring(start, end);
                    mTvPopupDate.setText(month);
                    mPopupDateWindow.dismiss();
                    // Refetches for the chosen month. initData adds the month parameter because
                    // mYMIndex is 1 on this tab.
                    initData();
                }
            });
            llAdd.addView(item);
        }
        mPopupDateWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupDateWindow.setAnimationStyle(R.style.TopPopAnim);
        mPopupDateWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupDateWindow.setFocusable(true);
        mPopupDateWindow.setOutsideTouchable(false);
    }

    /**
     * getPercent and getProgressPercent read this without a null check, so callers must reach them
     * only after a response is stored.
     */
    private ProcessNodeResultBean mProcessNodeResultBean;

    private String getProgressPercent(int index) {
        double startedPercent = getPercent(mProcessNodeResultBean.started);
        double quluanPercent = getPercent(mProcessNodeResultBean.quluan);
        double yizhiPercent = getPercent(mProcessNodeResultBean.yizhi);
        double yanyunPercent = getPercent(mProcessNodeResultBean.yanyun);
        double yanyunplusPercent = getPercent(mProcessNodeResultBean.yanyun_plus);
        double yanyunminusPercent = getPercent(mProcessNodeResultBean.yanyun_minus);
        // Formats a ratio as a percent with one decimal place. getPercent has already rounded to
        // two places, so for example 0.67 becomes "67.0%".
        DecimalFormat format = new DecimalFormat("0.0%");
        switch (index) {
            // Row 0 is the archived total itself, hard-coded as the full rate.
            case 0:
                return "100.0%";
            case 1:
                return format.format(startedPercent);
            case 2:
                return format.format(quluanPercent);
            case 3:
                return format.format(yizhiPercent);
            case 4:
                return format.format(yanyunPercent);
            case 5:
                return format.format(yanyunplusPercent);
            // Index 6 and any higher index fall through to yanyun_minus.
            default:
                return format.format(yanyunminusPercent);
        }
    }

    /**
     * 获取进度条的长度
     * 进度条的长度等于屏幕宽度减去71dp
     */
    private int getProgressWidth(int index) {
        // Returning 0 here, before getPercent runs, avoids dereferencing a null bean.
        if (mProcessNodeResultBean == null) return 0;
        int width = ScreenUtils.getScreenWidth(mContext) - DisplayUtil.dip2px(mContext, 71);
        double startedPercent = getPercent(mProcessNodeResultBean.started);
        double quluanPercent = getPercent(mProcessNodeResultBean.quluan);
        double yizhiPercent = getPercent(mProcessNodeResultBean.yizhi);
        double YanyunPercent = getPercent(mProcessNodeResultBean.yanyun);
        double yanyunPlusPercent = getPercent(mProcessNodeResultBean.yanyun_plus);
        double yanyunMinusPercent = getPercent(mProcessNodeResultBean.yanyun_minus);
        // Row 0 always gets the full base width. The other rows scale it by their ratio and the
        // cast truncates, so 867 px at 0.67 is 580.89 and becomes 580.
        switch (index) {
            case 0:
                return width;
            case 1:
                return (int) (width * startedPercent);
            case 2:
                return (int) (width * quluanPercent);
            case 3:
                return (int) (width * yizhiPercent);
            case 4:
                return (int) (width * YanyunPercent);
            case 5:
                return (int) (width * yanyunPlusPercent);
            default:
                return (int) (width * yanyunMinusPercent);
        }
    }

    /**
     * 获取进度条的数值
     */
    private String getProcessNum(int index) {
        // Without a response, every row shows 0.
        if (mProcessNodeResultBean == null) {
            return "0";
        }
        switch (index) {
            case 0:
                return "" + mProcessNodeResultBean.archived;
            case 1:
                return "" + mProcessNodeResultBean.started;
            case 2:
                return "" + mProcessNodeResultBean.quluan;
            case 3:
                return "" + mProcessNodeResultBean.yizhi;
            case 4:
                return "" + mProcessNodeResultBean.yanyun;
            case 5:
                return "" + mProcessNodeResultBean.yanyun_plus;
            default:
                return "" + mProcessNodeResultBean.yanyun_minus;
        }
    }

    // 相对建档数的比率，保留两位小数，四舍五入
    private double getPercent(int record) {
        int count = mProcessNodeResultBean.archived;
        // With no archived cases every ratio is 0. Float division by zero would give NaN or
        // infinity, and new BigDecimal throws on those.
        if (count == 0) {
            return 0;
        } else {
            // The float quotient is widened into a BigDecimal and rounded half up to two places.
            // For example, 1 of 3 gives 0.33333334 and then 0.33, and 2 of 3 gives 0.67.
            double v = new BigDecimal((float) record / count).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            return v;
        }
    }

    /**
     * 0 while the year tab is active and 1 for the month tab. initData uses it to decide whether
     * to send the month.
     */
    private int mYMIndex = 0;

    /**
     * 2020年开始
     */
    private List<String> getYearData() {
        // Lists years from the current one down to 2020 inclusive, newest first, each with the 年
        // suffix that the click handler strips.
        int nowYear = TimeUtil.getCurrentYear();
        List<String> data = new ArrayList<>();
        for (int i = nowYear; i >= 2020; i--) {
            data.add(i + "年");
        }
        return data;
    }

    private List<String> getMonthData() {
        // Compares strings, so mSelectedYear must be the bare digits stored by init or by the year
        // popup.
        int nowMonth = mSelectedYear.equals(String.valueOf(TimeUtil.getCurrentYear()))
                ? TimeUtil.getCurrentMonth() : 12;
        List<String> data = new ArrayList<>();
        if (mSelectedYear.equals("2020")) {//2020年从7月开始
            // Months run from the current month down for the current year, and from 12 for past years.
            // For 2020 the list stops at 7.
            for (int i = nowMonth; i >= 7; i--) {
                data.add(mSelectedYear + "年" + i + "月");
            }
        } else {
            // Entries are built as year, 年, month, 月 with no zero padding, which is the shape the
            // month click handler's indexOf parsing expects.
            for (int i = nowMonth; i >= 1; i--) {
                data.add(mSelectedYear + "年" + i + "月");
            }
        }
        return data;
    }
}
