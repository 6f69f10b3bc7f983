/*
 * Lets the user search alliance (联盟) units by keyword and returns the chosen unit's id and name to
 * the caller as an activity result. onCreate binds the views, builds the adapter in initView,
 * attaches the text watcher in initListener and then reads the intent extras in initData. Each
 * qualifying text change goes through initSearchData, which checks connectivity before
 * searchUnionList sends league_id, keyword and category. The reply is shown through setMyvisible,
 * and a tapped row ends the screen with RESULT_OK.
 */
package com.soldatra.beiybdoctor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.adapter.SectionUnionAdapter;
import com.soldatra.beiybdoctor.base.BaseActivity;
import com.soldatra.beiybdoctor.bean.resultbean.UnionListResultBean;
import com.soldatra.beiybdoctor.myinterface.UnionCallback;
import com.soldatra.beiybdoctor.network.Network;
import com.soldatra.beiybdoctor.network.RxHelper;
import com.soldatra.beiybdoctor.network.RxSubscribe;
import com.soldatra.beiybdoctor.utils.CustomTools;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.soldatra.beiybdoctor.utils.NetWorkUtils;
import com.soldatra.beiybdoctor.utils.TextUtils;
import com.soldatra.beiybdoctor.view.MyListView;

import java.util.HashMap;
import java.util.Map;

/**
 * 文件名:      SearchUnionActivity
 */
public class SearchUnionActivity extends BaseActivity {

    @Bind(R.id.edt_search)
    EditText mEdtSearch;
    @Bind(R.id.tv_cancel)
    TextView mTvCancel;
    @Bind(R.id.patient_listview)
    MyListView mPatientListview;
    @Bind(R.id.scrollView)
    ScrollView mScrollView;
    @Bind(R.id.iv_default)
    ImageView mIvDefault;
    @Bind(R.id.tv_default)
    TextView mTvDefault;
    @Bind(R.id.tv_reload)
    TextView mTvReload;
    @Bind(R.id.linear_reload_layout)
    LinearLayout mLinearReloadLayout;
    @Bind(R.id.relative_empty_layout)
    RelativeLayout mRelativeEmptyLayout;
    @Bind(R.id.iv_clear)
    ImageView mIvClear;
    /**
     * Taken from the "league_id" extra and sent unchanged with every search.
     */
    private String league_id = "";
    /**
     * Last searched keyword, compared against each new input in the text watcher.
     */
    private String mKeyword = "";
    private SectionUnionAdapter mSectionUnionAdapter;
    /**
     * Taken from the "type" extra with a default of 0; it selects the category that is sent and
     * whether a tapped row is returned.
     */
    private int type;
    /**
     * Stays empty for type 0 and becomes "subcenter" for type 1, as set in initData.
     */
    private String category = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_serach_union_layout);
        ButterKnife.bind(this);
        initTitle(R.color.title_bg);
        initView();
        initListener();
        // initData runs after the watcher is attached; this works because searches start only from
        // later text changes, and by then type, league_id and category are set.
        initData();
    }

    /**
     * 描述:实例化控件
     */
    private void initView() {

        mSectionUnionAdapter = new SectionUnionAdapter(mContext);
        // For type 0 or 1, the chosen id and name go back as RESULT_OK extras, and the screen
        // closes with scale_animation_100 for both enter and exit; for any other type a tap does
        // nothing.
        mSectionUnionAdapter.setCallback(new UnionCallback() {

            @Override
            public void unioncallback(String id, String name) {
                if (type == 0) {
                    Intent intent = new Intent();
                    intent.putExtra("id", id);
                    intent.putExtra("name", name);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                    overridePendingTransition(R.anim.scale_animation_100, R.anim.scale_animation_100);
                } else if (type == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("id", id);
                    intent.putExtra("name", name);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                    overridePendingTransition(R.anim.scale_animation_100, R.anim.scale_animation_100);
                }
            }
        });
        mPatientListview.setAdapter(mSectionUnionAdapter);
    }

    /**
     * 描述:设置布局自定义属性
     */
    private void setMyvisible(int i, int i2, int drawable, SpannableString text) {

        // i sets the visibility of the results scroll area and i2 that of the placeholder; every
        // caller passes one VISIBLE and the other GONE.
        mScrollView.setVisibility(i);
        mRelativeEmptyLayout.setVisibility(i2);
        mIvDefault.setImageResource(drawable);
        mTvDefault.setText(text);
    }

    /**
     * 描述:监听
     */
    private void initListener() {
        mEdtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                LogUtil.dmsg(s + ":" + "===1111111111====" + ":" + s.length());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                LogUtil.dmsg(s + ":" + "===2222222222====" + ":" + s.length());
            }

            @Override
            public void afterTextChanged(Editable s) {
                LogUtil.dmsg(s + ":" + "===1111111111====" + ":" + s.length());
                String content = s.toString().trim();
                // Searches whenever the trimmed text differs from the last keyword; after "abcd",
                // deleting to "abc" searches again and keeps mKeyword as "abc".
                if (content == null || !mKeyword.equals(content)) {
                    mKeyword = content;
                    initSearchData();
                }
                // The clear icon shows only while there is text.
                if (content.length() == 0) {
                    mKeyword = content;
                    mIvClear.setVisibility(View.INVISIBLE);
                } else {
                    mIvClear.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 描述:获取参数
     */
    private void initData() {
        // getIntExtra falls back to 0 when the extra is absent.
        type = getIntent().getIntExtra("type", 0);
        league_id = getIntent().getStringExtra("league_id");
        // Type 0 keeps category empty; only type 1 narrows the search to "subcenter".
        if (type == 0) {
        } else if (type == 1) {
            category = "subcenter";
        }
    }

    /**
     * 描述:获取联盟列表
     */
    private void searchUnionList() {

        // Has no connectivity check of its own; initSearchData, its only caller here, checks
        // before calling it.
        final String keyword = mKeyword;
        Map<String, String> maps = new HashMap<>();
        maps.put("league_id", league_id);
        maps.put("keyword", mKeyword);
        maps.put("category", category);
        Network.getYaoDXFApi()
                .getUnionList(maps)
                .compose(RxHelper.<UnionListResultBean>handleResult())
                .subscribe(new RxSubscribe<UnionListResultBean>(mContext, false) {
                    @Override
                    protected void _onNext(UnionListResultBean unionListResultBean) {
                        if (!keyword.equals(mKeyword)) {
                            return;
                        }
                        LogUtil.dmsg("获取我的联盟列表");
                        // Results show the list and hide the placeholder; a null reply or empty
                        // list shows the nothing-found message, with the quoted keyword coloured
                        // #58cbdc.
                        if (unionListResultBean != null && unionListResultBean.objects != null && unionListResultBean.objects.size() > 0) {
                            setMyvisible(View.VISIBLE, View.GONE, R.drawable.pic_empty, TextUtils.changeTextColor("没有搜索到“" + mKeyword + "”相关的信息", "“" + mKeyword + "”", "#58cbdc"));
                            mSectionUnionAdapter.setmLists(unionListResultBean.objects);
                        } else {
                            setMyvisible(View.GONE, View.VISIBLE, R.drawable.pic_empty, TextUtils.changeTextColor("没有搜索到“" + mKeyword + "”相关的信息", "“" + mKeyword + "”", "#58cbdc"));
                        }
                    }

                    @Override
                    protected void _onError(int code, String error) {
                        if (!keyword.equals(mKeyword)) {
                            return;
                        }
                        // A failed request shows the no-network image together with the
                        // nothing-found text.
                        setMyvisible(View.GONE, View.VISIBLE, R.drawable.pic_nowifi, TextUtils.changeTextColor("没有搜索到“" + mKeyword + "”相关的信息", "“" + mKeyword + "”", "#58cbdc"));
                    }
                });
    }

    /**
     * 描述:处理搜索
     */
    public void initSearchData() {


        // When offline no request is made, and the placeholder text colours "点击" #999999.
        if (NetWorkUtils.isNetworkConnected(mContext)) {

            searchUnionList();
        } else {
            setMyvisible(View.GONE, View.VISIBLE, R.drawable.pic_nowifi, TextUtils.changeTextColor("网络异常，点击重新加载", "点击", "#999999"));
        }
    }

    /**
     * 描述:触摸事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch outside the search box calls hiheInput, and the event still goes on to the
        // default handling.
        if (CustomTools.isTouchedViewOutSideView(mEdtSearch, event)) {
            hiheInput(true, this);
        }
        return super.onTouchEvent(event);
    }

    /**
     * 描述:点击事件
     */
    @OnClick({R.id.iv_clear, R.id.tv_cancel, R.id.relative_empty_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clear:
                // Setting empty text fires the watcher, which hides the clear icon and resets
                // mKeyword without searching.
                mEdtSearch.setText("");
                break;
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.relative_empty_layout:
                // Tapping the placeholder searches the current text again.
                mKeyword = mEdtSearch.getText().toString().trim();
                if (mKeyword.length() > 0) {
                    initSearchData();
                }
                break;
        }
    }
}
