/*
 * Shows an account balance passed in by the starting intent, along with a list of bill entries
 * loaded from the network. onCreate binds the views, formats the balance, and builds an empty
 * adapter before it requests the data, because the response handler appends into that adapter.
 * Tapping an entry's title row flips that entry's shown flag and redraws only that row.
 */
package com.soldatra.beiybdoctor.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.adapter.BillAdapter;
import com.soldatra.beiybdoctor.base.BaseActivity;
import com.soldatra.beiybdoctor.bean.BillBean;
import com.soldatra.beiybdoctor.network.Network;
import com.soldatra.beiybdoctor.network.RxHelper;
import com.soldatra.beiybdoctor.network.RxSubscribe;
import com.soldatra.beiybdoctor.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class BillActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tv_yuer)
    TextView tv_yuer;
    @Bind(R.id.rv_bill)
    RecyclerView rvBill;
    /**
     * Created in initRecyclerView and filled from getData's callback, so it must exist before
     * getData runs.
     */
    BillAdapter adapter;

    @OnClick({R.id.iv_back})
    void back() {
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_layout);
        ButterKnife.bind(this);
        // The extra is in hundredths, and a missing extra gives 0. For example, 1234 becomes
        // 1234.0 / 100 = 12.34 and shows as "12.34", while 500 shows as "5.0" because of how a
        // double turns into a string.
        int money = getIntent().getIntExtra("money", 0);
        tv_yuer.setText(Double.valueOf(money) / 100 + "");
        tv_title.setText("查看账单");
        initRecyclerView();
        getData();
    }

    private void getData() {
        Network.getYaoDXFApi()
                .bill()
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<List<BillBean>>(mContext, true) {
                    @Override
                    protected void _onNext(List<BillBean> billBeans) {
                        // addData appends to what the adapter already holds, so a second call to
                        // getData would add the entries again rather than replace them.
                        adapter.addData(billBeans);
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        // Failures are only logged, so the list stays as it was.
                        LogUtil.dmsg("错误信息：" + message);
                    }
                });
    }

    private void initRecyclerView() {
        rvBill.setLayoutManager(new LinearLayoutManager(this));
        List<BillBean> beans = new ArrayList<>();
        adapter = new BillAdapter(R.layout.item_bill, beans);
        rvBill.setAdapter(adapter);
        // A single touch listener on the RecyclerView handles child clicks for every row, and only
        // the rl_title child is acted on.
        rvBill.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                BillBean bean = (BillBean) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.rl_title:
                        // Flips the entry's flag, then notifyItemChanged rebinds just that
                        // position so the row reflects the new value.
                        if (bean.isShow()) {
                            bean.setShow(false);
                        } else {
                            bean.setShow(true);
                        }
                        adapter.notifyItemChanged(position);
                        break;
                }
            }
        });
    }
}
