/*
 * Lets the user pick a doctor title from a list fetched from the server and hand it back to the
 * calling screen. The starting title comes from the "title" intent extra and is shown in
 * tvDoctorTitle. Tapping the selector row, or picking an entry through the adapter callback, opens
 * or closes the dropdown ListView; a pick also replaces the shown title. Save returns the shown
 * text as the "message" extra with RESULT_OK, and the back button finishes without a result.
 */
package com.soldatra.beiybdoctor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.adapter.SelectTitleAdapter;
import com.soldatra.beiybdoctor.base.BaseActivity;
import com.soldatra.beiybdoctor.myinterface.CallBackParams;
import com.soldatra.beiybdoctor.network.Network;
import com.soldatra.beiybdoctor.network.RxHelper;
import com.soldatra.beiybdoctor.network.RxSubscribe;
import com.soldatra.beiybdoctor.utils.DisplayUtil;

import java.util.List;

public class SelectTitleActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    TextView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.ll_title)
    LinearLayout llTitle;
    @Bind(R.id.tvDoctorTitle)
    TextView tvDoctorTitle;
    @Bind(R.id.tvSave)
    TextView tvSave;
    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.ivFill)
    ImageView ivFill;

    private SelectTitleAdapter mSelectTitleAdapter;
    private String title;
    /**
     * Dropdown height in pixels at 40dp per row, used as the slide-in offset; it stays 0 until the
     * list loads, so an earlier open has no slide.
     */
    private int listHight=0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_title_layout);
        // Binding must follow setContentView so the views exist; every @Bind field is null until
        // this call.
        ButterKnife.bind(this);

        initTitle(R.color.title_bg);
        initView();
        initTitleleft(ivBack);
        // Runs after initView so the adapter already exists when _onNext calls setmLists.
        getDoctorTitleData();
    }

    private void initView() {
        tvTitle.setText("编辑职称");
        // A missing extra gives null, which the TextView shows as empty text, so Save then shows
        // the prompt toast instead of returning.
        title = getIntent().getStringExtra("title");
        tvDoctorTitle.setText(title);
        mSelectTitleAdapter = new SelectTitleAdapter(mContext);
        mSelectTitleAdapter.setCallBack(new CallBackParams() {
            @Override
            public void callBack(String message) {
                // A pick first toggles the dropdown, which closes it while it is open, then shows
                // the picked text as the current title.
                selectTitle();
                tvDoctorTitle.setText(message);
            }
        });
        listView.setAdapter(mSelectTitleAdapter);
    }

    /**
     * 获取医生职称信息
     */
    private void getDoctorTitleData() {
        Network.getYaoDXFApi()
                .getSettingDoctorTitle()
                .compose(RxHelper.<List<String>>handleResult())
                .subscribe(new RxSubscribe<List<String>>(mContext, false) {
                    @Override
                    protected void _onNext(List<String> strings) {
                        // A null or empty reply changes nothing: the adapter keeps its old rows
                        // and listHight keeps its old value.
                        if (strings != null && strings.size() > 0) {
                            mSelectTitleAdapter.setmLists(strings);
                            // For example, 5 titles at 80 px per row give listHight 400, so the
                            // list later slides in from 400 px above.
                            listHight = DisplayUtil.dip2px(mContext, 40) * strings.size();
                        }

                    }

                    // Failures are ignored here, so the dropdown stays empty and only the starting
                    // title can be saved.
                    @Override
                    protected void _onError(int code, String s) {
                    }
                });
    }

    @Override
    public void init() {

    }

    @OnClick({R.id.iv_back, R.id.linear_select_title_layout, R.id.tvSave})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tvSave:
                // The starting title from the intent also counts, so an unchanged title can be
                // saved without opening the list.
                if (!TextUtils.isEmpty(tvDoctorTitle.getText().toString())) {
                    //返回数据
                    Intent intent = new Intent();
                    intent.putExtra("message",tvDoctorTitle.getText().toString());
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    Toast.makeText(mContext, "请选择职称", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.linear_select_title_layout:
                selectTitle();
                break;
        }
    }

    private void selectTitle() {
        // Visibility alone holds the open or closed state, and the arrow icon is switched to match
        // it each time.
        if (listView.getVisibility() == View.VISIBLE) {
            listView.setVisibility(View.GONE);
            ivFill.setImageResource(R.drawable.fill_down);
        } else {
            listView.setVisibility(View.VISIBLE);
            ivFill.setImageResource(R.drawable.fill_up);
            animationShow();
        }
    }

    private void animationShow() {
        // Moves only on the y axis, from listHight pixels above the list's place down to 0, over
        // 400 ms.
        TranslateAnimation animation = new TranslateAnimation(0, 0, -listHight, 0);
        animation.setDuration(400);
        listView.startAnimation(animation);
    }
}
