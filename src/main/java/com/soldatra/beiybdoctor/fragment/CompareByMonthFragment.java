/*
 * Draws one animated horizontal bar per month, each sized by its count relative to the max_num
 * sent with it, for a selected year and state. init sets the defaults (the current year and
 * "period"), initView builds the state and year popups, and initData requests the month list with
 * those two values. Choosing a popup item updates the selection and its label, closes the popup
 * and calls initData again. The response replaces mProcessMonthResultBeans and initProgressBar
 * rebuilds every bar. mRequestSeq lets only the newest response be drawn when selections change
 * faster than responses return.
 */
package com.soldatra.beiybdoctor.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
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

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.base.BaseFragment;
import com.soldatra.beiybdoctor.bean.resultbean.ProcessMonthResultBean;
import com.soldatra.beiybdoctor.network.Network;
import com.soldatra.beiybdoctor.network.RxHelper;
import com.soldatra.beiybdoctor.network.RxSubscribe;
import com.soldatra.beiybdoctor.utils.AnimationTools;
import com.soldatra.beiybdoctor.utils.DisplayUtil;
import com.soldatra.beiybdoctor.utils.PatientCycleUtils;
import com.soldatra.beiybdoctor.utils.ScreenUtils;
import com.soldatra.beiybdoctor.utils.TimeUtil;
import com.soldatra.beiybdoctor.utils.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 按月统计-进度条
 */
public class CompareByMonthFragment extends BaseFragment {


    /**
     * Container whose children are removed and re-inflated on each accepted response, with one
     * child per month entry.
     */
    @Bind(R.id.ll_process_bar_box)
    LinearLayout mllProcessBarBox;
    /**
     * Both labels open their popups when tapped and show the current selection.
     */
    @Bind(R.id.tv_popup_state)
    TextView mTvPopupState;
    @Bind(R.id.tv_popup_year)
    TextView mTvPopupYear;

    /**
     * Point at the views of the row currently being built; each loop iteration overwrites them, so
     * afterwards they hold the last row's views.
     */
    private TextView mTvProcessTitle;
    private TextView mTvProcessNum;
    private View mVProgressBg;
    /**
     * Holds digits only, e.g. "2020", because the year popup strips the 年 suffix before storing
     * it.
     */
    private String mSelectedYear; //当前选择年份
    private String mSelectedState; //当前状态

    /**
     * Starts empty so initProgressBar can read its size before any response has arrived.
     */
    private List<ProcessMonthResultBean> mProcessMonthResultBeans = new ArrayList<>();
    /**
     * E.g. two quick selections send requests 1 and 2; if request 1 answers last, its captured 1
     * no longer matches mRequestSeq and its data is dropped.
     */
    private int mRequestSeq; //最近一次请求的序号
    /**
     * Null until initView builds them; the click listeners check for null before showing them.
     */
    private PopupWindow mPopupSateWindow, mPopupYearWindow;

    public static CompareByMonthFragment newInstance() {
        CompareByMonthFragment fragment = new CompareByMonthFragment();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_compare_by_month;
    }

    /**
     * initData and initView both read these fields, so they must be set before either runs.
     */
    @Override
    public void init() {
        super.init();
        mSelectedYear = String.valueOf(TimeUtil.getCurrentYear());
        mSelectedState = "period";
    }

    @Override
    public void initData() {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("year", mSelectedYear);
        paramMap.put("state", mSelectedState);
        // The pre-increment gives each request its own number, which the callback below captures.
        final int requestSeq = ++mRequestSeq;

        // Each call to initData() sends a new request. Responses are not cancelled, but only the
        // response to the latest request is applied.
        Network.getYaoDXFApi().getProcessMonth(paramMap).compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<List<ProcessMonthResultBean>>(mContext, false) {
                    @Override
                    protected void _onNext(List<ProcessMonthResultBean> processMonthResultBeans) {
                        if (requestSeq != mRequestSeq) {
                            return;
                        }
                        // Replaces the whole list reference, then rebuilds all bars from it.
                        mProcessMonthResultBeans = processMonthResultBeans;
                        initProgressBar();
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        // On failure only a toast appears; the existing bars stay, and the
                        // selection fields keep the values that were requested.
                        ToastUtils.toastShow(mContext, message);
                    }
                });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Builds the labels and both popups once the view exists.
        initView();
    }

    @SuppressLint("SetTextI18n")
    private void initView() {
        // The year label uses mSelectedYear with 年 appended, which matches the text of the year
        // popup's items.
        mTvPopupState.setText("周期");
        mTvPopupYear.setText(mSelectedYear + "年");

        initStatePop();
        initYearPop();
    }

    /**
     * 初始化ProgressBar
     */
    @SuppressLint("SetTextI18n")
    private void initProgressBar() {
        // Clears earlier rows first so a new response replaces the bars instead of adding to them;
        // an empty list leaves the box empty.
        mllProcessBarBox.removeAllViews();
        if (mProcessMonthResultBeans.size() > 0) {
            for (int i = 0; i < mProcessMonthResultBeans.size(); i++) {
                View inflate = View.inflate(mContext, R.layout.item_node_process_bar_layout, null);
                LinearLayout linearLayout = (LinearLayout) inflate;
                mTvProcessTitle = (TextView) linearLayout.findViewById(R.id.tv_process_title);
                mTvProcessNum = (TextView) linearLayout.findViewById(R.id.tv_process_num);
                mVProgressBg = linearLayout.findViewById(R.id.v_progress_bg);

                mTvProcessTitle.setText(mProcessMonthResultBeans.get(i).month + "月");
                mTvProcessNum.setText(mProcessMonthResultBeans.get(i).count + "");

                //按max_num的标准进行进度条显示
                AnimationTools.animWidthToView(mVProgressBg, 0, getProgressWidth(i), 500);

                // A 16dp bottom padding spaces the rows apart.
                linearLayout.setPadding(0, 0, 0, DisplayUtil.dip2px(mContext, 16));

                mllProcessBarBox.addView(linearLayout);
            }
        }
    }

    /**
     * 根据当前数据，获取进度条应该展示的宽度
     */
    private int getProgressWidth(int index) {
        // Sizes a bar as count / max_num of the screen width less 71dp. A null entry or a zero
        // count gives 0, and a zero max_num with a nonzero count gives the full width without
        // dividing.
        if (mProcessMonthResultBeans.get(index) == null) {
            return 0;
        }

        int outsideWidth = ScreenUtils.getScreenWidth(mContext) - DisplayUtil.dip2px(mContext, 71);
        int max_num = mProcessMonthResultBeans.get(index).max_num;
        int currentNum = mProcessMonthResultBeans.get(index).count;
        if (currentNum == 0) {
            return 0;
        }
        if (max_num == 0) {
            return outsideWidth;
        }
        // E.g. outsideWidth 867px, count 3, max_num 7: 3/7 = 0.4286 rounds half-up to 0.43, and
        // round(867 × 0.43) = round(372.81) = 373px.
        double progress = new BigDecimal((float) currentNum / max_num).setScale(2, BigDecimal.ROUND_HALF_UP)
                .doubleValue();
        return (int) Math.round(outsideWidth * progress);
    }

    /**
     * 获取年份数据（2020年开始，增加至今）
     */
    private List<String> getYearData() {
        // Lists the newest year first, down to and including 2020, each with 年 appended; if the
        // current year is 2020 the list holds just 2020年.
        int currentYear = TimeUtil.getCurrentYear();
        int year = 2020;

        List<String> strData = new ArrayList<>();
        while (currentYear >= year) {
            strData.add(currentYear + "年");
            currentYear--;
        }
        return strData;
    }

    @Override
    public void initListener() {
        // Each label shows its popup just below itself, shifted 5px down; taps made before the
        // popups exist are ignored.
        super.initListener();
        //状态
        mTvPopupState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupSateWindow != null) {
                    mPopupSateWindow.showAsDropDown(v, 0, 5);
                }
            }
        });

        //年份
        mTvPopupYear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupYearWindow != null) {
                    mPopupYearWindow.showAsDropDown(v, 0, 5);
                }

            }
        });

    }

    /**
     * 初始化状态选择弹窗
     */
    private void initStatePop() {
        // Adds one popup row per entry of R.array.cycle, in array order.
        String[] cycle = getResources().getStringArray(R.array.cycle);

        View centerPopLayout = View.inflate(mContext, R.layout.layout_center_pop, null);
        LinearLayout llContainer = (LinearLayout) centerPopLayout.findViewById(R.id.ll_container);

        for (String s : cycle) {
            View itemView = View.inflate(mContext, R.layout.item_popup_layout, null);
            LinearLayout ll_item = (LinearLayout) itemView.findViewById(R.id.ll_item);
            TextView tv_item = (TextView) itemView.findViewById(R.id.tv_item);
            tv_item.setText(s);
            //选择不同状态，进行数据请求
            ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //点击item后，关闭PopupWindow
                    mSelectedState = PatientCycleUtils.getCycleNewStateByTitle(s);
                    mTvPopupState.setText(s);
                    // The popup is closed and the label updated before the request, which then
                    // sends the new mSelectedState.
                    mPopupSateWindow.dismiss();

                    //网络请求
                    initData();
                }
            });
            llContainer.addView(itemView);
        }

        //设置PopupView的大小
        int width = LinearLayout.LayoutParams.WRAP_CONTENT;
        int height = LinearLayout.LayoutParams.WRAP_CONTENT;

        //1.构造一个PopupWindow，参数依次是加载的视图，宽高
        mPopupSateWindow = new PopupWindow(centerPopLayout, width, height);
        //2.设置动画
        mPopupSateWindow.setAnimationStyle(R.style.TopPopAnim);
        //3.设置背景颜色
        mPopupSateWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //4.设置可以获取焦点
        mPopupSateWindow.setFocusable(true);
        //5.设置弹出框以外的区域不可触摸
        mPopupSateWindow.setOutsideTouchable(false);
    }

    /**
     * 初始化年份选择弹窗
     */
    @SuppressLint("SetTextI18n")
    private void initYearPop() {
        // Same structure as the state popup, but the rows come from getYearData and the container
        // is fixed at 98dp wide.
        List<String> yearData = getYearData();

        View centerPopLayout = View.inflate(mContext, R.layout.layout_center_pop, null);
        LinearLayout llContainer = (LinearLayout) centerPopLayout.findViewById(R.id.ll_container);

        // Only the width of the container's existing layout params is changed.
        ViewGroup.LayoutParams layoutParams = llContainer.getLayoutParams();
        layoutParams.width = DisplayUtil.dip2px(mContext, 98);
        llContainer.setLayoutParams(layoutParams);


        for (String year : yearData) {
            View itemView = View.inflate(mContext, R.layout.item_popup_layout, null);
            LinearLayout ll_item = (LinearLayout) itemView.findViewById(R.id.ll_item);
            TextView tv_item = (TextView) itemView.findViewById(R.id.tv_item);
            tv_item.setText(year);
            //选择不同年数，进行数据请求
            ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //点击item后，关闭PopupWindow
                    mSelectedYear = year.replace("年", "");
                    mTvPopupYear.setText(year);
                    mPopupYearWindow.dismiss();

                    //网络请求
                    initData();
                }
            });
            llContainer.addView(itemView);
        }

        //设置PopupView的大小
        int width = LinearLayout.LayoutParams.WRAP_CONTENT;
        int height = LinearLayout.LayoutParams.WRAP_CONTENT;

        //1.构造一个PopupWindow，参数依次是加载的视图，宽高
        mPopupYearWindow = new PopupWindow(centerPopLayout, width, height);
        //2.设置动画
        mPopupYearWindow.setAnimationStyle(R.style.TopPopAnim);
        //3.设置背景颜色
        mPopupYearWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //4.设置可以获取焦点
        mPopupYearWindow.setFocusable(true);
        //5.设置弹出框以外的区域不可触摸
        mPopupYearWindow.setOutsideTouchable(false);
    }
}
