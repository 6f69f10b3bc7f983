/*
 * Shows one pregnancy-cycle tab: a titled time, an optional result line, and a list of info
 * entries that each open a web page when tapped. newInstance packs every value into the arguments
 * bundle, and init copies them back into fields. Then onViewCreated fills the bound views from
 * those fields, so the fields must be read before initView runs. Each info entry becomes an
 * inflated TextView added to mllInfoBox, and its click passes that entry's id and title to
 * MyWebViewActivity.
 */
package com.soldatra.beiybdoctor.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.activity.MyWebViewActivity;
import com.soldatra.beiybdoctor.base.BaseFragment;
import com.soldatra.beiybdoctor.bean.resultbean.PatientCycleInfoResultBean;
import com.soldatra.beiybdoctor.utils.DisplayUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 孕育周期 TabFragment
 */
public class CycleTabFragment extends BaseFragment{
    /**
     * newInstance writes these keys and init reads them, so any key renamed here must still match
     * in both places.
     */
    public static final String BUNDLE_KEY_TITLE = "key_title";
    public static final String BUNDLE_KEY_FOLLOW_UP_INFO_TITLE = "key_follow_up_info_title";
    public static final String BUNDLE_KEY_TIME = "key_time";
    public static final String BUNDLE_KEY_IS_SHOW_YANYUN_RESULT = "key_is_show_yanyun_result";
    public static final String BUNDLE_KEY_YANYUN_RESULT = "key_yanyun_result";
    public static final String BUNDLE_KEY_NODES_INFO_BEAN = "key_disease_process_bean";

    private String mTitle;
    private String mTime;
    /**
     * This is set only in init, from the arguments, and defaults to false when the key is absent.
     * initView unboxes it.
     */
    private Boolean mIsShowYyResult;
    private String mYyResult;
    /**
     * init replaces this empty list with whatever the bundle holds, which is null when the key is
     * missing, so initView checks for null.
     */
    private List<PatientCycleInfoResultBean.InfoBean> mNodesInfo = new ArrayList<>();
    private String mFollowInfoTitle;

    @Bind(R.id.tv_time_title)TextView mTvTimeTitle;
    @Bind(R.id.tv_time)TextView mTvTime;
    @Bind(R.id.tv_yy_title)TextView mTvYyTitle;
    @Bind(R.id.tv_yy_result)TextView mTvYyResult;
    @Bind(R.id.tv_info_title)TextView mTvInfoTitle;
    @Bind(R.id.ll_info_box)LinearLayout mllInfoBox;

    /**
     * isShowYyResult is unboxed by putBoolean, so it must not be null.
     */
    public static CycleTabFragment newInstance(String title, String time, Boolean isShowYyResult,
                                               String yyResult, List<PatientCycleInfoResultBean.InfoBean> nodesInfo,
                                               String followUpInfoTitle){
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_KEY_TITLE,title);
        bundle.putString(BUNDLE_KEY_FOLLOW_UP_INFO_TITLE,followUpInfoTitle);
        bundle.putString(BUNDLE_KEY_TIME,time);
        bundle.putBoolean(BUNDLE_KEY_IS_SHOW_YANYUN_RESULT,isShowYyResult);
        bundle.putString(BUNDLE_KEY_YANYUN_RESULT,yyResult);
        // The cast succeeds only if the list object is Serializable at runtime. An ArrayList
        // passes, and a null list passes unchanged.
        bundle.putSerializable(BUNDLE_KEY_NODES_INFO_BEAN, (Serializable) nodesInfo);
        CycleTabFragment fragment = new CycleTabFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void init() {
        super.init();
        Bundle bundle = getArguments();
        // With no arguments every field keeps its default, and mIsShowYyResult stays null.
        if (bundle!=null){
            mTitle = bundle.getString(BUNDLE_KEY_TITLE,"");
            mTime = bundle.getString(BUNDLE_KEY_TIME,"");
            mIsShowYyResult = bundle.getBoolean(BUNDLE_KEY_IS_SHOW_YANYUN_RESULT,false);
            mYyResult = bundle.getString(BUNDLE_KEY_YANYUN_RESULT,"");
            // The unchecked cast returns null when the key is absent, and the element type is not
            // checked until items are read.
            mNodesInfo = (List<PatientCycleInfoResultBean.InfoBean>)
                    bundle.getSerializable(BUNDLE_KEY_NODES_INFO_BEAN);
            mFollowInfoTitle = bundle.getString(BUNDLE_KEY_FOLLOW_UP_INFO_TITLE,"");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views are filled only after the view exists, using the values that init stored.
        initView();
    }

    @SuppressLint("SetTextI18n")
    private void initView() {
        mTvTimeTitle.setText(mTitle);
        mTvTime.setText(mTime);
        // When this is false, the result title and text keep the visibility set in the layout, and
        // mYyResult is never shown.
        if (mIsShowYyResult){
            mTvYyTitle.setVisibility(View.VISIBLE);
            mTvYyResult.setVisibility(View.VISIBLE);
            mTvYyResult.setText(mYyResult);
        }

        // The info title is set only when there is at least one entry, so an empty or null list
        // leaves the box and its title as the layout defines them.
        if (mNodesInfo!=null && mNodesInfo.size()>0){
            mTvInfoTitle.setText(mFollowInfoTitle);
            for (int i=0; i<mNodesInfo.size();i++){
                int index = i;//根据i获取序号
                String title = mNodesInfo.get(index).title;
                // The id is turned into a string by concatenation; for example, id 7 becomes "7".
                String id = mNodesInfo.get(index).id+"";
                // The item layout is inflated with no parent, so its root must be a TextView for
                // this cast to work.
                TextView tv = (TextView) View.inflate(mContext, R.layout.item_follow_up_info, null);
                tv.setText("《"+title+"》");
                // Only the bottom padding is set, to the value DisplayUtil.dip2px returns for 20,
                // which spaces the entries apart. The other sides are reset to 0.
                tv.setPadding(0,0,0, DisplayUtil.dip2px(mContext,20));
                // These final copies let each anonymous listener keep its own entry's id and
                // title.
                final String finalId = id;
                final String finalTitle = title;
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MyWebViewActivity.actionStart(mContext, finalId, finalTitle);
                    }
                });
                // Entries are appended in list order after anything the box already contains.
                mllInfoBox.addView(tv);
            }

        }
    }

    /**
     * This layout must contain the six ids that the view binder looks up.
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_cycle_tab;
    }
}
