package com.soldatra.beiybdoctor.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.base.BaseActivity;
import com.soldatra.beiybdoctor.bean.resultbean.InterviewListBean;
import com.soldatra.beiybdoctor.network.Network;
import com.soldatra.beiybdoctor.network.RxHelper;
import com.soldatra.beiybdoctor.network.RxSubscribe;
import com.soldatra.beiybdoctor.utils.ToastUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 随访记录：给一个患者发过的随访消息列表。由单医生随访页（CreateInterviewActivity）打开，Intent 的 "id" 是患者id。
 */
public class DoctorInterviewListActivity extends BaseActivity {

    private TextView mIvBack;
    private TextView mTvTitle;
    private RecyclerView mRvInterview;
    private TextView mTvEmpty;

    private int id;//患者id

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_interview_list_layout);
        mIvBack = (TextView) findViewById(R.id.iv_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mRvInterview = (RecyclerView) findViewById(R.id.rv_interview);
        mTvEmpty = (TextView) findViewById(R.id.tv_empty);

        initTitle(R.color.title_bg);
        initTitleleft(mIvBack);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvTitle.setText("随访记录");
        mRvInterview.setLayoutManager(new LinearLayoutManager(mContext));

        id = getIntent().getIntExtra("id", 0);
        initData();
    }

    private void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("patient_id", id + "");
        Network.getYaoDXFApi()
                .getInterviewList(map)
                .compose(RxHelper.<List<InterviewListBean>>handleResult())
                .subscribe(new RxSubscribe<List<InterviewListBean>>(mContext, true) {
                    @Override
                    protected void _onNext(List<InterviewListBean> list) {
                        if (list != null && list.size() > 0) {
                            mRvInterview.setVisibility(View.VISIBLE);
                            mTvEmpty.setVisibility(View.GONE);
                            linkData(list);
                        } else {
                            mRvInterview.setVisibility(View.GONE);
                            mTvEmpty.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        ToastUtils.toastShow(mContext, message);
                    }
                });
    }

    private void linkData(List<InterviewListBean> list) {
        mRvInterview.setAdapter(new CommonAdapter<InterviewListBean>(mContext, R.layout.item_doctor_interview_layout, list) {
            @Override
            protected void convert(ViewHolder holder, InterviewListBean bean, int position) {
                holder.setText(R.id.tv_time, bean.ctime);
                // 发送时正文是 Base64 编码的 html（CreateInterviewActivity.submitMsg），解码后按 html 显示
                TextView tvContent = holder.getView(R.id.tv_content);
                tvContent.setText(Html.fromHtml(new String(Base64.decode(bean.content, Base64.DEFAULT))));
            }
        });
    }
}
