/*
 * Shows a patient's check-report images in a swipeable pager and lets the doctor rename, save or
 * delete the report on screen. onCreate reads the patient id, the start index and the serialized
 * HealthFileResultBean from the Intent, and initData builds one image URL per report in the bean's
 * order. Because of that order, currentItem indexes both the pager and
 * mPatientHomeBean.health_check_reports. onPageSelected keeps currentItem, the "n/total" counter,
 * the shown name and check_report_id in step. Renames and deletes go back to the bean, to an RxBus
 * PatientMessageEvent and to a "report" broadcast carrying the position.
 */
package com.soldatra.beiybdoctor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.adapter.PhotoPagerAdapter;
import com.soldatra.beiybdoctor.base.BaseActivity;
import com.soldatra.beiybdoctor.bean.eventbus.PatientMessageEvent;
import com.soldatra.beiybdoctor.bean.resultbean.EmptyBean;
import com.soldatra.beiybdoctor.bean.resultbean.HealthFileResultBean;
import com.soldatra.beiybdoctor.dialog.Bottom_Ok_Cancel_Dialog;
import com.soldatra.beiybdoctor.myinterface.BottomDialogCallback;
import com.soldatra.beiybdoctor.network.Network;
import com.soldatra.beiybdoctor.network.RxHelper;
import com.soldatra.beiybdoctor.network.RxSubscribe;
import com.soldatra.beiybdoctor.utils.CustomTools;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.soldatra.beiybdoctor.utils.RxBus;

import java.util.ArrayList;

/**
 * 患者的检查详情
 */

public class PatientImageDetailActivity extends BaseActivity {


    /**
     * Index shared by the pager page, paths and health_check_reports; it starts from the "index"
     * extra, follows page swipes and steps back after a delete.
     */
    private int currentItem; //当前位置
    @Bind(R.id.iv_back)
    TextView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.iv_more)
    ImageView mIvMore;
    @Bind(R.id.tv_name)
    TextView mTvName;
    @Bind(R.id.linear_name_layout)
    LinearLayout mLinearNameLayout;
    @Bind(R.id.viewPager)
    ViewPager mViewPager;
    @Bind(R.id.tv_number)
    TextView mTvNumber;
    private PhotoPagerAdapter mPhotoPagerAdapter;
    /**
     * Image URLs rebuilt by initData, one per report in the same order, so position i here is
     * report i in the bean.
     */
    private ArrayList<String> paths = new ArrayList<>();
    private Bottom_Ok_Cancel_Dialog mBottom_ok_cancel_dialog;
    /**
     * Request code that onActivityResult checks so it only reacts to the rename screen.
     */
    private int REPORTNAME_REQUEST = 100;
    /**
     * Both ids are kept as strings and parsed to int only when the rename screen opens;
     * check_report_id always names the report at currentItem.
     */
    private String patient_id = "", check_report_id = "";
    /**
     * Report count taken before a delete, so a list of one can close the screen.
     */
    int totalsize = 0;
    private HealthFileResultBean mPatientHomeBean;//传过来的bean

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_image_detail_layout);
        ButterKnife.bind(this);
        initTitle(R.color.title_bg);
        initTitleleft(mIvBack);
        initView();
        initListener();

        // Left null when the extra is missing, and Integer.parseInt then throws when the name row
        // is tapped.
        patient_id = getIntent().getStringExtra("patient_id");

        currentItem = getIntent().getIntExtra("index", 0);
        mPatientHomeBean = (HealthFileResultBean) getIntent().getSerializableExtra("bean");
        // Guarded lookup: with index 2 and three reports this takes the id of the third report,
        // and the + "" turns the number into a string.
        if (mPatientHomeBean != null && mPatientHomeBean.health_check_reports != null && mPatientHomeBean.health_check_reports.size() > 0) {
            check_report_id = mPatientHomeBean.health_check_reports.get(currentItem).id + "";
        }
        // Must run after the bean and currentItem are read, since it indexes the report list with
        // them.
        initData();

    }

    private void initView() {
        mTvTitle.setText("详情");
    }

    private void testMax() {
        ArrayList<String> list = new ArrayList<>();
        list.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1512472361017&di=cc8c2e7b9b441fbe46b0063c696f4699&imgtype=0&src=http%3A%2F%2Fimg2.pconline.com.cn%2Fpconline%2F0707%2F29%2F1067959_070730bg07.jpg");
        list.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1512472361592&di=841db9550bbde20978627c962f02f7bd&imgtype=0&src=http%3A%2F%2Fpic2.ooopic.com%2F11%2F76%2F95%2F33bOOOPIC2e.jpg");
        list.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1512472432474&di=f2ce63e518b0d0ab690be8cab6507d60&imgtype=0&src=http%3A%2F%2Fimg.daimg.com%2Fuploads%2Fallimg%2F131120%2F3-131120221U4.jpg");
        list.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1512472432473&di=248b0a77dca11d1ab875f3491231dcc5&imgtype=0&src=http%3A%2F%2Fimg0w.pconline.com.cn%2Fpconline%2F1402%2F25%2F4341317_1%2Fspcgroup%2Fwidth_640%2Cqua_30%2F08.jpg");

        Intent intent = new Intent(mContext, ShowMaxActivity.class);
        intent.putExtra("index", 0);
        intent.putStringArrayListExtra("list", list);
        startActivity(intent);
    }

    private void initListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                LogUtil.msg("多少：" + position);
                currentItem = position;
                mTvNumber.setText(currentItem + 1 + "/" + paths.size());
                if (mPatientHomeBean.health_check_reports.size() > 0 && mPatientHomeBean.health_check_reports.get(currentItem).health_check_item != null) {
                    mTvName.setText(mPatientHomeBean.health_check_reports.get(currentItem).health_check_item.name);
                }
                check_report_id = mPatientHomeBean.health_check_reports.get(currentItem).id + "";
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Rebuilds the URL list from the bean, shows the current report's name and id, and sets a
     * fresh adapter; deleteReport calls it again after removing a report.
     */
    private void initData() {

        // Clearing first stops a second call from adding duplicate URLs.
        if (paths != null) {
            paths.clear();
        }
        if (mPatientHomeBean != null && mPatientHomeBean.health_check_reports != null && mPatientHomeBean.health_check_reports.size() >= 0) {
            for (int i = 0; i < mPatientHomeBean.health_check_reports.size(); i++) {
                paths.add(mPatientHomeBean.health_check_reports.get(i).url);
            }

        }
        LogUtil.msg("进来的位置：" + currentItem);
        // For a start page other than 0, setCurrentItem below selects a new page and
        // onPageSelected fills the counter. Page 0 is already selected after setAdapter, so no
        // callback fires and the counter is set here.
        if (currentItem == 0) {
            mTvNumber.setText(currentItem + 1 + "/" + paths.size());
        }
        if (mPatientHomeBean.health_check_reports.get(currentItem).health_check_item != null) {
            mTvName.setText(mPatientHomeBean.health_check_reports.get(currentItem).health_check_item.name);
        }
        check_report_id = mPatientHomeBean.health_check_reports.get(currentItem).id + "";
        if (paths != null && paths.size() >= 0) {
            // A new adapter each time makes the pager redraw from the rebuilt list instead of
            // holding stale pages.
            mPhotoPagerAdapter = new PhotoPagerAdapter(paths);
            mViewPager.setAdapter(mPhotoPagerAdapter);
            if (currentItem >= 0) {
                mViewPager.setCurrentItem(currentItem);
            }
        }

    }

    @Override
    public void init() {

    }

    @OnClick({R.id.iv_back, R.id.iv_more, R.id.linear_name_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_more:
                showMoredialog();
                break;
            case R.id.linear_name_layout:
                Intent intent = new Intent(mContext, SelectReportNameActivity.class);
                // The rename screen gets both ids as ints, parsed from the strings kept in the
                // fields.
                intent.putExtra("patient_id", Integer.parseInt(patient_id));
                intent.putExtra("check_report_id", Integer.parseInt(check_report_id));
                intent.putExtra("type", 0);
                startActivityForResult(intent, REPORTNAME_REQUEST);
                break;
        }
    }

    /**
     * Builds the bottom dialog once and reuses it after that; the first option deletes, the second
     * saves, and the third only logs.
     */
    private void showMoredialog() {
        if (mBottom_ok_cancel_dialog == null) {
            mBottom_ok_cancel_dialog = new Bottom_Ok_Cancel_Dialog(mContext, "", "删除", "保存到手机", "取消", 0);
            mBottom_ok_cancel_dialog.setCallback(new BottomDialogCallback() {
                @Override
                public void tv_one() {
                    LogUtil.msg("删除");
                    deleteReport();
                    mBottom_ok_cancel_dialog.dismiss();
                }

                @Override
                public void tv_two() {
                    LogUtil.msg("保存到手机");
                    if (mPatientHomeBean != null && mPatientHomeBean.health_check_reports != null && mPatientHomeBean.health_check_reports.size() > 0) {
                        String url = mPatientHomeBean.health_check_reports.get(currentItem).url;
                        // Only http(s) URLs are handled. A URL containing ".pdf" or ".PDF" only
                        // shows a toast, and any other URL goes to CustomTools.getImage.
                        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                            //保存到本地
                            if (url.contains(".pdf") || url.contains(".PDF")) {
                                Toast.makeText(mContext, "已保存到SD卡中", Toast.LENGTH_SHORT).show();
                            } else {
                                CustomTools.getImage(mContext, url);
                            }
                        }
                    }
                    mBottom_ok_cancel_dialog.dismiss();

                }

                @Override
                public void tv_three() {
                    LogUtil.msg("取消");
                }
            });
        }
        mBottom_ok_cancel_dialog.show();
    }

    /*
       删除检查项目报告
     */
    public void deleteReport() {
        // Taken before the request, because the success handler shrinks the list.
        totalsize = mPatientHomeBean.health_check_reports.size();
        Network.getYaoDXFApi().deleteReport(check_report_id)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<EmptyBean>(mContext, true) {
                    @Override
                    protected void _onNext(EmptyBean info) {
                        LogUtil.dmsg("删除报告名称成功:");
                        RxBus.getDefault().post(new PatientMessageEvent());
                        Intent mIntent = new Intent();
                        mIntent.putExtra("type", "delete");
                        mIntent.putExtra("position", currentItem);
                        mIntent.setAction("report");
                        sendBroadcast(mIntent);
                        // Removal comes before the decrement, so the index still points at the
                        // deleted report.
                        mPatientHomeBean.health_check_reports.remove(currentItem);

                        // Steps back one page and clamps at 0. Example: deleting index 2 of 3
                        // leaves index 1; deleting index 0 stays at 0.
                        currentItem--;
                        if (currentItem < 0) {
                            currentItem = 0;
                        }
                        //关闭
                        if (totalsize == 1) {
                            finish();
                        }
                        // 列表删空时界面已关闭，不再刷新
                        if (mPatientHomeBean != null && mPatientHomeBean.health_check_reports != null && mPatientHomeBean.health_check_reports.size() > 0) {
                            check_report_id = mPatientHomeBean.health_check_reports.get(currentItem).id + "";
                            initData();
                        }
                    }

                    @Override
                    protected void _onError(int code, String msg) {

                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the rename screen with data is used. The new name updates
        // the label and the bean's current report, then goes out through RxBus and a "report"
        // broadcast of type "edit" with the position.
        if (resultCode == Activity.RESULT_OK && requestCode == REPORTNAME_REQUEST) {
            if (data != null) {
                String mName = data.getStringExtra("name");
                LogUtil.msg("报告名字：" + mName);
                mTvName.setText(mName);
                if (mPatientHomeBean != null && mPatientHomeBean.health_check_reports != null && mPatientHomeBean.health_check_reports.size() > 0) {
                    if (mPatientHomeBean.health_check_reports.get(currentItem).health_check_item != null) {
                        mPatientHomeBean.health_check_reports.get(currentItem).health_check_item.name = mName;
                    }
                }
                RxBus.getDefault().post(new PatientMessageEvent());
                Intent mIntent = new Intent();
                mIntent.putExtra("type", "edit");
                mIntent.putExtra("name", mName);
                mIntent.setPackage(getPackageName());
                mIntent.putExtra("position", currentItem);
                mIntent.setAction("report");
                sendBroadcast(mIntent);
            }
        }
    }
}
