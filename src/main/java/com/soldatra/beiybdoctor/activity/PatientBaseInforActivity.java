/*
 * Shows and edits a patient couple's basic details: names, birthdays, contact and center arrive as
 * Intent extras and are painted into text views. Each edit is sent to the server at once through
 * transferPutRequest. Name edits go out to EditNameActivity and come back through
 * onActivityResult. Birthdays are picked in a Left_Middle_Right_Dialog whose OK callback writes
 * the text view first and then sends the request. Birthday text views hold strings such as
 * 1990年05月03日, which every send and the back action turn into yyyy-MM-dd and then milliseconds.
 * The isWife flag, set just before the dialog opens, decides which spouse a pick belongs to, and
 * leaving the screen returns the current names and birthday millis as the result.
 */
package com.soldatra.beiybdoctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.base.BaseActivity;
import com.soldatra.beiybdoctor.bean.requestbean.BaseInforRequestBean;
import com.soldatra.beiybdoctor.bean.resultbean.EmptyBean;
import com.soldatra.beiybdoctor.dialog.picker.Left_Middle_Right_Dialog;
import com.soldatra.beiybdoctor.myinterface.YMDDialogClick;
import com.soldatra.beiybdoctor.network.Network;
import com.soldatra.beiybdoctor.network.RxHelper;
import com.soldatra.beiybdoctor.network.RxSubscribe;
import com.soldatra.beiybdoctor.utils.CustomTools;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.soldatra.beiybdoctor.utils.TimeUtil;

import java.util.Calendar;

public class PatientBaseInforActivity extends BaseActivity {
    @Bind(R.id.iv_back)
    TextView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    /**
     * Request codes for EditNameActivity; onActivityResult matches them as the literals 100 and
     * 101, so both places must change together.
     */
    private int WIFEREQUEST = 100, HUABANDREQUEST = 101;

    @Bind(R.id.tv_wife)
    TextView mTvWife;
    @Bind(R.id.linear_wife_layout)
    LinearLayout mLinearWifeLayout;
    @Bind(R.id.tv_husband)
    TextView mTvHusband;
    @Bind(R.id.linear_husband_layout)
    LinearLayout mLinearHusbandLayout;
    @Bind(R.id.tv_wife_birthday)
    TextView mTvWifeBirthday;
    @Bind(R.id.linear_wife_birthday_layout)
    LinearLayout mLinearWifeBirthdayLayout;
    @Bind(R.id.tv_husband_birthday)
    TextView mTvHusbandBirthday;
    @Bind(R.id.linear_husband_birthday_layout)
    LinearLayout mLinearHusbandBirthdayLayout;
    @Bind(R.id.tv_contact)
    TextView mTvContact;
    @Bind(R.id.linear_contact_layout)
    LinearLayout mLinearContactLayout;
    @Bind(R.id.tv_center)
    TextView mTvCenter;
    @Bind(R.id.linear_center_layout)
    LinearLayout mLinearCenterLayout;
    /**
     * Which spouse the birthday dialog edits; onViewClicked sets it right before selectBirthday,
     * and the dialog's OK callback reads it again when pressed.
     */
    private boolean isWife = true;
    private Calendar mCalendar;      //日历对象类
    /**
     * Dialog preselection for the wife, kept as year, month and day pieces with their 年/月/日
     * suffixes; setWifeDefault fills it and each confirmed pick overwrites it, so reopening the
     * dialog starts from the last choice.
     */
    private String defaultYearWife = "", defaultMonthWife = "", defaultDayWife = "";
    /**
     * Same role for the husband, filled by setHusbandDefault.
     */
    private String defaultYearHusband = "", defaultMonthHusband = "", defaultDayHusband = "";
    /**
     * Copied from Intent extras in initView; getStringExtra yields null for a missing key, which
     * TextUtils.isEmpty treats as empty.
     */
    private String patient_id = "";
    private String wifeName = "";
    private String husbandName = "";
    private String wifeBirthday = "";
    private String husbandBirthday = "";
    private String phone = "";
    private String center = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // ButterKnife.bind must run before any method below touches a view field. initView must
        // come before initListener and initData because both read the extras it stores, and
        // initData creates mCalendar before the default setters read it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patientbaseinfor_layout);
        ButterKnife.bind(this);
        initTitle(R.color.title_bg);
        initTitleleft(mIvBack);
        initView();
        initListener();
        initData();
    }

    private void initView() {
        mTvTitle.setText("基础信息");

        // The birthday extras are read as millisecond timestamps in string form; setWifeDefault
        // and setHusbandDefault format them back into dates.
        patient_id = getIntent().getStringExtra("patient_id");
        wifeName = getIntent().getStringExtra("wifeName");
        husbandName = getIntent().getStringExtra("husbandName");
        wifeBirthday = getIntent().getStringExtra("wifeBirthday");
        husbandBirthday = getIntent().getStringExtra("husbandBirthday");

        LogUtil.dmsg(wifeBirthday + ":时间传递：" + husbandBirthday);

        phone = getIntent().getStringExtra("phone");
        center = getIntent().getStringExtra("center");
    }

    private void initListener() {
        // Only non-empty extras replace the layout's text and switch to the filled-in colour
        // tv_one; empty or missing ones keep whatever the layout shows.
        if (!TextUtils.isEmpty(wifeName)) {
            mTvWife.setText(wifeName);
            mTvWife.setTextColor(getResources().getColor(R.color.tv_one));
        }

        if (!TextUtils.isEmpty(husbandName)) {
            mTvHusband.setText(husbandName);
            mTvHusband.setTextColor(getResources().getColor(R.color.tv_one));
        }

        if (!TextUtils.isEmpty(phone)) {
            mTvContact.setText(phone);
            mTvContact.setTextColor(getResources().getColor(R.color.tv_one));
        }

        if (!TextUtils.isEmpty(center)) {
            mTvCenter.setText(center);
            mTvCenter.setTextColor(getResources().getColor(R.color.tv_one));
        }
    }

    private void initData() {
        // Must exist before the default setters run, because their fallback branch takes today's
        // date from it.
        mCalendar = Calendar.getInstance();                     //实例化日历对象类

        setWifeDefault();
        setHusbandDefault();
    }

    private Left_Middle_Right_Dialog mLeft_middle_right__dialog;

    /**
     * Builds a new dialog on each call and keeps it in a field so both callbacks can dismiss it.
     */
    private void selectBirthday() {
        mLeft_middle_right__dialog = new Left_Middle_Right_Dialog(mContext, "请选择生日时间", new YMDDialogClick() {
            @Override
            public void okClick(String year, String month, String day) {
                LogUtil.dmsg("选中的：" + year + "====:" + month + "====:" + day);

                // isWife is read when OK is pressed, not when the dialog was built, so it must not
                // change while the dialog is open.
                if (isWife) {
                    LogUtil.dmsg("1111111111妻子");
                    defaultYearWife = year;
                    defaultMonthWife = month;
                    defaultDayWife = day;
                    // The picked pieces are joined directly. The replace chain below expects them
                    // to carry 年, 月 and 日 suffixes as the defaults do, so 1990年05月03日 becomes
                    // 1990-05-03 before parsing.
                    mTvWifeBirthday.setText(year + month + day);
                    mTvWifeBirthday.setTextColor(getResources().getColor(R.color.tv_one));
                    String time = mTvWifeBirthday.getText().toString().replace("年", "-").replace("月", "-").replace("日", "");
                    LogUtil.dmsg("妻子生日时间戳：" + TimeUtil.getMillisFormTime(time, "yyyy-MM-dd"));
                    // The wife's millis plus 0 for the husband makes transferPutRequest include
                    // only the wife's birthday; the empty names leave both name fields out.
                    transferPutRequest("", "", TimeUtil.getMillisFormTime(time, "yyyy-MM-dd"), 0);
                } else {
                    LogUtil.dmsg("22222222丈夫");
                    defaultYearHusband = year;
                    defaultMonthHusband = month;
                    defaultDayHusband = day;
                    mTvHusbandBirthday.setText(year + month + day);
                    mTvHusbandBirthday.setTextColor(getResources().getColor(R.color.tv_one));
                    String time = mTvHusbandBirthday.getText().toString().replace("年", "-").replace("月", "-").replace("日", "");
                    LogUtil.dmsg("丈夫生日：" + TimeUtil.getMillisFormTime(time, "yyyy-MM-dd"));
                    transferPutRequest("", "", 0, TimeUtil.getMillisFormTime(time, "yyyy-MM-dd"));
                }

                mLeft_middle_right__dialog.dismiss();
            }

            @Override
            public void cancelClick() {
                mLeft_middle_right__dialog.dismiss();
            }
        });
        // Years come from CustomTools.getYearAhead_100. The day column passed here is for the
        // current year and month (Calendar.MONTH counts from 0); the dialog refills it for the
        // default year and month.
        mLeft_middle_right__dialog.setData(CustomTools.getYearAhead_100(), CustomTools.getMonth(), CustomTools.getDay(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH) + 1));
        // Preselects the chosen spouse's last pick, or today when no birthday was passed in.
        if (isWife) {
            mLeft_middle_right__dialog.setDefaultValue(defaultYearWife, defaultMonthWife, defaultDayWife);
        } else {
            mLeft_middle_right__dialog.setDefaultValue(defaultYearHusband, defaultMonthHusband, defaultDayHusband);
        }
        mLeft_middle_right__dialog.show();
    }

    /**
     * wife_name 	妻子姓名
     * husband_name 	丈夫姓名
     * wifeBirthdayMillis 		妻子生日 时间戳
     * husbandBirthdayMillis 		丈夫生日 时间戳
     */
    private void transferPutRequest(String wife_name, String husband_name, long wifeBirthdayMillis, long husbandBirthdayMillis) {
        // Sends a partial update: each bean field is set only when its argument marks that value
        // as changed, so one call carries a single name or a single birthday.
        BaseInforRequestBean bean = new BaseInforRequestBean();

        // An empty name means "unchanged" and leaves the bean field at its default.
        if (!TextUtils.isEmpty(wife_name)) {
            bean.wife_name = wife_name;
        }
        if (!TextUtils.isEmpty(husband_name)) {
            bean.husband_name = husband_name;
        }

        // A birthday is sent only if its text view holds a date (contains 年) and the caller passed
        // a real timestamp. 0 becomes "0", one character, so callers mark an unchanged birthday
        // with 0. The value sent is parsed again from the text view rather than taken from the
        // argument.
        if (mTvWifeBirthday.getText().toString().contains("年")) {
            if (("" + wifeBirthdayMillis).length() >= 10) {
                bean.wife_birthday = TimeUtil.getMillisFormTime(mTvWifeBirthday.getText().toString().replace("年", "-").replace("月", "-").replace("日", ""), "yyyy-MM-dd");
            }
        }

        if (mTvHusbandBirthday.getText().toString().contains("年")) {
            if (("" + husbandBirthdayMillis).length() >= 10) {
                bean.husband_birthday = TimeUtil.getMillisFormTime(mTvHusbandBirthday.getText().toString().replace("年", "-").replace("月", "-").replace("日", ""), "yyyy-MM-dd");
            }
        }

        // The view text was set before this call and neither callback changes it; success and
        // error are only logged.
        Network.getYaoDXFApi()
                .baseInforPutRequest(patient_id, bean)
                .compose(RxHelper.<EmptyBean>handleResult())
                .subscribe(new RxSubscribe<EmptyBean>(mContext, false) {
                    @Override
                    protected void _onNext(EmptyBean bean) {
                        LogUtil.dmsg("获取转诊详情成功：");
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        LogUtil.dmsg("错误信息：" + message);
                    }
                });
    }

    /**
     * Turns the millisecond birthday extra into dialog defaults and display text once the extra
     * passes the emptiness and length checks. Otherwise the text view keeps its layout text, and
     * only the defaults fall back to today from mCalendar.
     */
    private void setWifeDefault() {
        if (!TextUtils.isEmpty(wifeBirthday) && wifeBirthday != "null" && wifeBirthday != null && wifeBirthday.length() >= 10) {
            String wifeBirthdayData = TimeUtil.getTimeFormMillis(wifeBirthday, "yyyy-MM-dd");
            //正常状态下
            String[] split = wifeBirthdayData.split("-");
            for (int i = 0; i < split.length; i++) {
                if (i == 0) {
                    defaultYearWife = split[0] + "年";
                }
                if (i == 1) {
                    defaultMonthWife = CustomTools.twoLength(split[1]) + "月";
                }
                if (i == 2) {
                    defaultDayWife = CustomTools.twoLength(split[2]) + "日";
                }
            }

            mTvWifeBirthday.setText(defaultYearWife + defaultMonthWife + defaultDayWife);
            mTvWifeBirthday.setTextColor(getResources().getColor(R.color.tv_one));
            LogUtil.dmsg(wifeBirthdayData + ":获取到11111的时候：" + defaultYearWife + "====:" + defaultMonthWife + "====:" + defaultDayWife);
        } else {
            // The fallback keeps the dialog preselected on today; Calendar.MONTH is 0-based, hence
            // the +1.
            defaultYearWife = mCalendar.get(Calendar.YEAR) + "年";
            defaultMonthWife = CustomTools.twoLength((mCalendar.get(Calendar.MONTH) + 1) + "") + "月";
            defaultDayWife = CustomTools.twoLength(mCalendar.get(Calendar.DATE) + "") + "日";
        }
    }

    /**
     * Same steps as setWifeDefault, applied to the husband's extra and fields.
     */
    private void setHusbandDefault() {
        LogUtil.dmsg("获取时间呢：" + husbandBirthday);
        if (!TextUtils.isEmpty(husbandBirthday) && husbandBirthday != "null" && husbandBirthday != null && husbandBirthday.length() >= 10) {
            String husbandBirthdayData = TimeUtil.getTimeFormMillis(husbandBirthday, "yyyy-MM-dd");
            //正常状态下
            String[] split = husbandBirthdayData.split("-");
            for (int i = 0; i < split.length; i++) {
                if (i == 0) {
                    defaultYearHusband = split[0] + "年";
                }
                if (i == 1) {
                    defaultMonthHusband = CustomTools.twoLength(split[1]) + "月";
                }
                if (i == 2) {
                    defaultDayHusband = CustomTools.twoLength(split[2]) + "日";
                }
            }

            mTvHusbandBirthday.setText(defaultYearHusband + defaultMonthHusband + defaultDayHusband);
            mTvHusbandBirthday.setTextColor(getResources().getColor(R.color.tv_one));
            LogUtil.dmsg(husbandBirthdayData + ":获取到2222的时候：" + defaultYearHusband + "====:" + defaultMonthHusband + "====:" + defaultDayHusband);
        } else {
            defaultYearHusband = mCalendar.get(Calendar.YEAR) + "年";
            defaultMonthHusband = CustomTools.twoLength((mCalendar.get(Calendar.MONTH) + 1) + "") + "月";
            defaultDayHusband = CustomTools.twoLength(mCalendar.get(Calendar.DATE) + "") + "日";
        }
    }


    /**
     * Receives clicks from the views the binder wires up and tells them apart by id. Name rows
     * open EditNameActivity for a result, and birthday rows set isWife before opening the picker.
     */
    @OnClick({R.id.iv_back, R.id.linear_wife_layout, R.id.linear_husband_layout, R.id.linear_wife_birthday_layout, R.id.linear_husband_birthday_layout, R.id.linear_contact_layout, R.id.linear_center_layout})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_back:
                backAction();
                break;
            case R.id.linear_wife_layout:      //妻子姓名
                intent = new Intent(this, EditNameActivity.class);
                intent.putExtra("type", "edit");
                intent.putExtra("title", "编辑妻子姓名");
                String wifeName = mTvWife.getText().toString();
                // The placeholder 未填写 is sent as an empty string so the editor starts blank.
                intent.putExtra("content", wifeName.equals("未填写") ? "" : wifeName);
                startActivityForResult(intent, WIFEREQUEST);
                break;
            case R.id.linear_husband_layout:    //丈夫姓名
                intent = new Intent(this, EditNameActivity.class);
                intent.putExtra("type", "edit");
                intent.putExtra("title", "编辑丈夫姓名");
                String husband = mTvHusband.getText().toString();
                intent.putExtra("content", husband.equals("未填写") ? "" : husband);
                startActivityForResult(intent, HUABANDREQUEST);
                break;
            case R.id.linear_wife_birthday_layout:   //妻子生日
                isWife = true;
                selectBirthday();
                break;
            case R.id.linear_husband_birthday_layout:    //丈夫生日
                isWife = false;
                selectBirthday();
                break;
        }
    }

    /**
     * Returns the current values to the caller. Names go back as shown. Birthdays are converted
     * from their 年/月/日 text to millis strings, or sent as an empty string while the text is still
     * the placeholder 请选择. Both the title back view and onBackPressed use this, so both exits
     * report the same result.
     */
    private void backAction() {
        Intent intent = new Intent();
        intent.putExtra("wifeName", mTvWife.getText().toString());
        intent.putExtra("husbandName", mTvHusband.getText().toString());

        if (!mTvWifeBirthday.getText().toString().equals("请选择")) {
            String time = mTvWifeBirthday.getText().toString().replace("年", "-").replace("月", "-").replace("日", "");
            LogUtil.dmsg("妻子生日：" + TimeUtil.getMillisFormTime(time, "yyyy-MM-dd"));
            intent.putExtra("wifeBirthday", "" + TimeUtil.getMillisFormTime(time, "yyyy-MM-dd"));
        } else {
            intent.putExtra("wifeBirthday", "");
        }
        if (!mTvHusbandBirthday.getText().toString().equals("请选择")) {
            String time = mTvHusbandBirthday.getText().toString().replace("年", "-").replace("月", "-").replace("日", "");
            LogUtil.dmsg("丈夫生日：" + TimeUtil.getMillisFormTime(time, "yyyy-MM-dd"));
            intent.putExtra("husbandBirthday", "" + TimeUtil.getMillisFormTime(time, "yyyy-MM-dd"));
        } else {
            intent.putExtra("husbandBirthday", "");
        }

        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled edits are ignored. A returned name is shown, then sent with an empty other
        // name and 0 birthdays, so only that name is updated on the server.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    if (data != null) {
                        LogUtil.dmsg("妻子：" + data.getStringExtra("content"));
                        String name = data.getStringExtra("content");
                        mTvWife.setText(name);
                        mTvWife.setTextColor(getResources().getColor(R.color.tv_one));
                        transferPutRequest(name, "", 0, 0);
                    }
                    break;
                case 101:
                    if (data != null) {
                        LogUtil.dmsg("丈夫：" + data.getStringExtra("content"));
                        String name = data.getStringExtra("content");
                        mTvHusband.setText(name);
                        mTvHusband.setTextColor(getResources().getColor(R.color.tv_one));
                        transferPutRequest("", name, 0, 0);
                    }
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back handling so the caller always receives the result intent
        // before finish.
        backAction();
    }
}
