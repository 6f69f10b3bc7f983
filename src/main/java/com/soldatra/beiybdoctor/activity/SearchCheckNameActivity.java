/*
 * Filters a list of check names that the caller supplies and returns the one the user taps.
 * initData reads the names from the intent under "list". Each edit of the search box runs
 * filterString and rebuilds the result list through setRecycleView. Tapping a row puts the name
 * under "name", sets RESULT_OK and finishes. Cancel finishes with no result, and touching outside
 * the search box hides the keyboard.
 */
package com.soldatra.beiybdoctor.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.base.BaseActivity;
import com.soldatra.beiybdoctor.utils.CustomTools;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;

/**
 * 搜索检查名称
 */

public class SearchCheckNameActivity extends BaseActivity {
    @Bind(R.id.linear_status_layout)
    LinearLayout mLinearStatusLayout;
    @Bind(R.id.edt_search)
    EditText mEdtSearch;
    @Bind(R.id.tv_cancel)
    TextView mTvCancel;
    @Bind(R.id.iv_clear)
    ImageView mIvClear;
    @Bind(R.id.rv_patient)
    RecyclerView mRvPatient;
    @Bind(R.id.tv_next)
    TextView mTvNext;
    @Bind(R.id.tv_tips)
    TextView mTvTips;
    @Bind(R.id.viewTips)
    View mViewTips;
    /**
     * Replaced in initData by the caller's list, so callers must put an ArrayList of strings under
     * "list".
     */
    private ArrayList<String> mStringList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_serach_patient_layout);
        ButterKnife.bind(this);
        initStatus(R.color.bg);
        initView();
        initListener();
        initData();
    }

    /**
     * 设置显示
     */
    private void setMyvisible(int visible1, int visible2) {
        // The first value applies to the result list and the second to both the tip text and the
        // tip view, so a match hides the tips and no match shows them.
        mRvPatient.setVisibility(visible1);
        mTvTips.setVisibility(visible2);
        mViewTips.setVisibility(visible2);
    }

    public void initStatus(int color) {
        // API 19 is where the translucent status flag is available; below that the status
        // placeholder is hidden and the content starts under the system bar.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            mLinearStatusLayout.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLinearStatusLayout.getLayoutParams();
            // The placeholder is given the status bar's height so the content sits just below the
            // translucent bar.
            layoutParams.height = CustomTools.getStatusBarHeight(this);
            mLinearStatusLayout.setLayoutParams(layoutParams);
            mLinearStatusLayout.setBackgroundColor(getResources().getColor(color));
        } else {
            mLinearStatusLayout.setVisibility(View.GONE);
        }
    }

    private void initView() {
        mEdtSearch.setHint("搜索检查项");
    }

    private void initListener() {
        mEdtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each change filters again from the full list; for example, with names "blood
                // test" and "urine test", typing "test" keeps both and "blood" keeps one.
                if (s.length() > 0) {
                    setRecycleView(filterString(s.toString()));
                    mIvClear.setVisibility(View.VISIBLE);
                } else {
                    // When the text is cleared, the last results stay on screen and only the clear
                    // button is hidden.
                    mIvClear.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    public void init() {

    }

    private void initData() {
        Intent intent=getIntent();
        mStringList=intent.getStringArrayListExtra("list");
    }

    private ArrayList<String> filterString(String filterString) {
        ArrayList<String> mFilterList = new ArrayList<>();
        for (int i = 0; i < mStringList.size(); i++) {
            // Uses case-sensitive substring matching and keeps the order of the source list.
            if (mStringList.get(i).contains(filterString)) {
                mFilterList.add(mStringList.get(i));
            }

        }
        return mFilterList;
    }

    /**
     * 显示列表
     */
    private void setRecycleView(ArrayList<String> mList) {
        if (mList.size() > 0) {
            setMyvisible(View.VISIBLE, View.GONE);
            // A new layout manager and adapter are made on every non-empty filter, replacing the
            // previous ones.
            mRvPatient.setLayoutManager(new LinearLayoutManager(mContext));
            mRvPatient.setAdapter(new CommonAdapter<String>(mContext, R.layout.item_check_name_layout, mList) {
                @Override
                protected void convert(ViewHolder holder, final String s, int position) {
                    final TextView textView = holder.getView(R.id.tv_name);
                    textView.setText(s);
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The name is returned under "name" with RESULT_OK, and finish hands
                            // it back to the caller.
                            Intent intent = new Intent();
                            intent.putExtra("name", s);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    });
                }
            });
        } else {
            setMyvisible(View.GONE, View.VISIBLE);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches not consumed by a child view reach this method; those outside the search
        // box hide the keyboard through hiheInput.
        if (CustomTools.isTouchedViewOutSideView(mEdtSearch, event)) {
            hiheInput(true, this);//隐藏虚拟键盘
        }
        return super.onTouchEvent(event);
    }

    @OnClick({R.id.tv_cancel, R.id.tv_next, R.id.iv_clear})
    public void onViewClicked(View view) {
        // tv_next is routed here but matches no case, so tapping it does nothing.
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.iv_clear:
                mEdtSearch.setText("");
                break;
        }
    }
}
