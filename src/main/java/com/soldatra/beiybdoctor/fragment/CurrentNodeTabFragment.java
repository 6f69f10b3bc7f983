/*
 * Shows, for the current hospital, how many cases sit at each of seven process stages, as one row
 * per stage whose bar length is the stage count relative to the period count. initData reads the
 * hospital id from MainApplication, requests the node counts, stores the response and calls
 * initProgressBar, which rebuilds every row from that stored bean. getProgressWidth and
 * getProcessNum both read the bean by row index, and getPercent divides by its period field.
 */
package com.soldatra.beiybdoctor.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.application.MainApplication;
import com.soldatra.beiybdoctor.base.BaseFragment;
import com.soldatra.beiybdoctor.bean.resultbean.ProcessNodeResultBean;
import com.soldatra.beiybdoctor.network.Network;
import com.soldatra.beiybdoctor.network.RxHelper;
import com.soldatra.beiybdoctor.network.RxSubscribe;
import com.soldatra.beiybdoctor.utils.AnimationTools;
import com.soldatra.beiybdoctor.utils.DisplayUtil;
import com.soldatra.beiybdoctor.utils.ScreenUtils;
import com.soldatra.beiybdoctor.utils.ToastUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * 说明：当前处理节点
 */
public class CurrentNodeTabFragment extends BaseFragment {
    @Bind(R.id.ll_process_bar_box)
    LinearLayout mllProcessBarBox;
    @Bind(R.id.tv_period_num)
    TextView mTvPeriodNum;
    /**
     * Reassigned for every row in initProgressBar, so after a rebuild these point at the last row
     * only.
     */
    private TextView mTvProcessTitle;
    private TextView mTvProcessNum;
    private View mVProgressBg;
    /**
     * Row labels in display order. The index of each label is the case number that getProcessNum
     * and getProgressWidth map to a count field, so reordering here also requires reordering those
     * switches.
     */
    private String[] mProcess = new String[]{
            "建档", "启动", "取卵", "移植", "验孕", "验孕+", "验孕-"
    };

    public static CurrentNodeTabFragment newInstance() {
        CurrentNodeTabFragment f = new CurrentNodeTabFragment();
        return f;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_current_node;
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    public void initData() {
        String hospitalid = MainApplication.getInstance().getHospitalid(getContext());
        Map<String, Object> params = new HashMap<>();
        params.put("hospital_id", hospitalid);

        Network.getYaoDXFApi().getProcessNode(params)
                .compose(RxHelper.<ProcessNodeResultBean>handleResult())
                .subscribe(new RxSubscribe<ProcessNodeResultBean>(mContext, true) {
                    @Override
                    protected void _onNext(ProcessNodeResultBean bean) {
                        // Each response replaces the stored bean and rebuilds all rows. There is
                        // no check on request order here, so if initData runs twice, the response
                        // that arrives later is the one shown.
                        mProcessNodeResultBean = bean;
                        initProgressBar();
                    }

                    @Override
                    protected void _onError(int code, String s) {
                        ToastUtils.toastShow(mContext, s);
                    }
                });
    }

    private ProcessNodeResultBean mProcessNodeResultBean;

    private void initProgressBar() {
        // Without a response, the period shows 0 and the rows below fall back to a count of 0 and
        // zero-width bars.
        mTvPeriodNum.setText(mProcessNodeResultBean != null ? mProcessNodeResultBean.period + "" : "0");
        // Clearing first keeps a second response from appending another seven rows below the old
        // ones.
        mllProcessBarBox.removeAllViews();
        for (int i = 0; i < mProcess.length; i++) {
            LinearLayout item = (LinearLayout) View.inflate(mContext, R.layout.item_node_process_bar_layout, null);
            mTvProcessTitle = (TextView) item.findViewById(R.id.tv_process_title);
            mTvProcessNum = (TextView) item.findViewById(R.id.tv_process_num);
            mVProgressBg = item.findViewById(R.id.v_progress_bg);
            mTvProcessTitle.setText(mProcess[i]);
            mTvProcessNum.setText(getProcessNum(i));
            // Each bar grows from 0 to its computed width, with 500 passed to AnimationTools as
            // the duration.
            AnimationTools.animWidthToView(mVProgressBg, 0, getProgressWidth(i), 500);
            item.setPadding(0, 0, 0, DisplayUtil.dip2px(mContext, 16));
            mllProcessBarBox.addView(item);
        }
    }

    /**
     * 获取进度条的长度
     * 进度条的长度等于屏幕宽度减去71dp
     */
    private int getProgressWidth(int index) {
        // The null check comes before getPercent, which dereferences the bean. Row 0 is also
        // scaled here, by archived over period: with a base width of 900 px and 45 archived out of
        // a period of 60, the ratio 0.75 gives 675 px. A count above period gives a ratio above 1
        // and a bar longer than the base width.
        if (mProcessNodeResultBean == null) return 0;
        int width = ScreenUtils.getScreenWidth(mContext) - DisplayUtil.dip2px(mContext, 71);
        double archivedPercent = getPercent(mProcessNodeResultBean.archived);
        double startedPercent = getPercent(mProcessNodeResultBean.started);
        double quluanPercent = getPercent(mProcessNodeResultBean.quluan);
        double yizhiPercent = getPercent(mProcessNodeResultBean.yizhi);
        double YanyunPercent = getPercent(mProcessNodeResultBean.yanyun);
        double yanyunPlusPercent = getPercent(mProcessNodeResultBean.yanyun_plus);
        double yanyunMinusPercent = getPercent(mProcessNodeResultBean.yanyun_minus);
        switch (index) {
            case 0:
                return (int) (width * archivedPercent);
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
        if (mProcessNodeResultBean == null) {
            return "0";
        }
        // Index 6 and any higher index fall to default and show yanyun_minus.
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

    // 相对周期数的比率，保留两位小数，四舍五入
    private double getPercent(int record) {
        // Divides by period, so every ratio here is relative to the period count, and a period of
        // 0 returns 0 for all rows. The float quotient is rounded half up to two places, so 2 of 3
        // gives 0.6666667 and then 0.67.
        int count = mProcessNodeResultBean.period;
        if (count == 0) {
            return 0;
        } else {
            double v = new BigDecimal((float) record / count).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            return v;
        }
    }
}
