/*
 * Collects a user's details: a name that must be filled in and is sent to the server on save, plus
 * a province, city and doctor title picked from bottom pop-up lists that network requests fill.
 * Those three fields are disabled for typing, so they change only through item clicks in the
 * pop-ups. Picking a province stores mSelectedProvice and clears the city text, and the city
 * pop-up will not open until a province is stored. A second path, loginRequest then netEaseLogin,
 * stores the server's login result, sets the push alias, signs in to NIM and opens MainActivity.
 * The back key only shows a toast, so a successful save or that login path is what closes the
 * screen.
 */
package com.soldatra.beiybdoctor.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.soldatra.beiybdoctor.MainActivity;
import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.adapter.AddressAdapter;
import com.soldatra.beiybdoctor.adapter.CityAdapter;
import com.soldatra.beiybdoctor.adapter.DoctorTitleAdapter;
import com.soldatra.beiybdoctor.application.MainApplication;
import com.soldatra.beiybdoctor.base.BaseActivity;
import com.soldatra.beiybdoctor.bean.eventbus.FnishActivity;
import com.soldatra.beiybdoctor.bean.requestbean.PhoneRequestBean;
import com.soldatra.beiybdoctor.bean.requestbean.UserInfoRequestBean;
import com.soldatra.beiybdoctor.bean.resultbean.CityResultBean;
import com.soldatra.beiybdoctor.bean.resultbean.LoginResultBean;
import com.soldatra.beiybdoctor.bean.resultbean.ProvinceResultBean;
import com.soldatra.beiybdoctor.bean.resultbean.UserInfoResultBean;
import com.soldatra.beiybdoctor.constants.Constants;
import com.soldatra.beiybdoctor.dialog.load.DialogMaker;
import com.soldatra.beiybdoctor.model.UMengEvent;
import com.soldatra.beiybdoctor.netease.DemoCache;
import com.soldatra.beiybdoctor.netease.config.AuthPreferences;
import com.soldatra.beiybdoctor.netease.config.UserPreferences;
import com.soldatra.beiybdoctor.netease.netutils.MD5;
import com.soldatra.beiybdoctor.network.Network;
import com.soldatra.beiybdoctor.network.RxHelper;
import com.soldatra.beiybdoctor.network.RxSubscribe;
import com.soldatra.beiybdoctor.utils.CustomTools;
import com.soldatra.beiybdoctor.utils.LocalDataSettings;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.soldatra.beiybdoctor.utils.ToastUtils;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 完善信息
 */

public class PerfectInformationActivity extends BaseActivity {

    /**
     * Disabled in onCreate; only the province pop-up's item click writes it.
     */
    @Bind(R.id.tv_province)
    EditText mTvProvince;
    /**
     * Disabled like the province field; emptied each time a new province is picked, because a city
     * belongs to one province.
     */
    @Bind(R.id.tv_city)
    EditText mTvCity;
    /**
     * Disabled for typing; filled with the title string chosen in the title pop-up.
     */
    @Bind(R.id.tv_doctor_title)
    EditText mTvDoctorTitle;
    /**
     * The only field the save request reads; an empty value stops the save before any request is
     * made.
     */
    @Bind(R.id.tv_name)
    EditText mTvName;

    @Bind(R.id.edt_hospital_name)
    EditText mEditHospitalName;


    /**
     * Reassigned each time showSelectProvince runs; the cancel and item-click handlers read this
     * field, so they always dismiss the newest province pop-up.
     */
    private PopupWindow mPopProvince;
    /**
     * Recreated by initRecycler for every province pop-up; getProvinceData fills whichever adapter
     * this field holds when the response arrives.
     */
    AddressAdapter mAdapter;
    /**
     * Last province clicked; null until the first pick, which is why showSelectCity checks it
     * before opening, and it supplies the province code for the city request.
     */
    ProvinceResultBean.Province mSelectedProvice;

    /**
     * Same role as mPopProvince for the city list; replaced on every showSelectCity call.
     */
    private PopupWindow mPopCity;
    /**
     * Created empty by initCityRecycler; getCityData later replaces its data.
     */
    CityAdapter mAdapterCity;
    /**
     * Last city clicked; stays null until a city item is chosen.
     */
    CityResultBean.City mSelectedCity;

    /**
     * Title pop-up; replaced on every showSelectedDoctorTitle call and read by its dismiss
     * handlers.
     */
    private PopupWindow mPopDctorTitle;
    /**
     * Holds plain title strings, unlike the province and city adapters, which hold beans.
     */
    DoctorTitleAdapter mDoctorTitleAdapter;


    /**
     * Wired to the save button by the view binder; the only step that posts profile data to the
     * server.
     */
    @OnClick(R.id.tv_save)
    void saveClick() {

        // TextUtils.isEmpty only tests for null or zero length, so a name of spaces passes this
        // check.
        if (TextUtils.isEmpty(mTvName.getText().toString())) {
            Toast.makeText(this, "名字不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // The name goes with the hospital, province, city and title chosen on this screen.
        UserInfoRequestBean requestBean = new UserInfoRequestBean();
        requestBean.setReal_name(mTvName.getText().toString());
        requestBean.setRegister_hospital_name(mEditHospitalName.getText().toString());
        requestBean.setRegister_hospital_province(mTvProvince.getText().toString());
        requestBean.setRegister_hospital_city(mTvCity.getText().toString());
        requestBean.setTitle(mTvDoctorTitle.getText().toString());


        // The response passes through RxHelper.handleResult and RxSubscribe, which deliver it to
        // _onNext or _onError below.
        Network.getYaoDXFApi()
                .perfectInformation(requestBean)
                .compose(RxHelper.<UserInfoResultBean>handleResult())
                .subscribe(new RxSubscribe<UserInfoResultBean>(mContext, true) {
                    @Override
                    protected void _onNext(UserInfoResultBean bean) {
                        // Reads the name field again when the response arrives and stores it under
                        // "doctorName", the same key loginRequest writes.
                        LocalDataSettings.setPrefString(mContext, "doctorName", mTvName.getText().toString());
                        Toast.makeText(mContext, "保存成功", Toast.LENGTH_SHORT).show();
                        // Since onBackPressed is overridden to block the back key, this finish
                        // after a saved name is the normal way out of the screen.
                        finish();
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        // Shows the server's message and records an analytics event using the
                        // LOGIN_FAILD constants.
                        ToastUtils.toastShow(mContext, message);
                        UMengEvent.umEvent(mContext, UMengEvent.LOGIN_FAILD, UMengEvent.LOGIN_FAILD_LABEL);
                    }
                });


    }


    /**
     * The three selector icons only open their pop-ups; all list loading and selection happen in
     * the show methods.
     */
    @OnClick(R.id.iv_select_provice)
    void selectProvice() {
        showSelectProvince();
    }

    @OnClick(R.id.iv_select_city)
    void selectCity() {
        showSelectCity();
    }

    @OnClick(R.id.iv_select_doctor_title)
    void selectDoctorTitle() {
        showSelectedDoctorTitle();
    }


    /**
     * Filled in onCreate; password is also what startMainActivity passes on as the "code" extra.
     */
    String phone;
    String password;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfect_information);
        // Intent extras win; a null or empty extra falls back to the value MainApplication returns
        // for this context.
        phone = getIntent().getStringExtra("phone");
        password = getIntent().getStringExtra("password");
        if (phone == null || phone.equals("")) {
            phone = MainApplication.getInstance().getUserPhone(this);
        }
        if (password == null || password.equals("")) {
            password = MainApplication.getInstance().getUserPwd(this);
        }
        // Binding needs the layout set just above; the setEnabled calls must follow it, since the
        // fields are null until bound.
        ButterKnife.bind(this);
        mTvProvince.setEnabled(false);
        mTvCity.setEnabled(false);
        mTvDoctorTitle.setEnabled(false);
        // Sent on the default bus each time the screen is created, so any subscriber listening for
        // FnishActivity receives it.
        EventBus.getDefault().post(new FnishActivity());
        initTitle(R.color.title_bg);
    }

    /**
     * 显示选择职称
     */
    private void showSelectedDoctorTitle() {
        // Reuses the address pop-up layout and only changes its title text.
        View view = View.inflate(this, R.layout.dialog_selecte_address, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvTitle.setText("选择职称");
        RecyclerView rvAdress = (RecyclerView) view.findViewById(R.id.rv_address);
        // Full width and wrapped height; with bottom gravity below, it sits as a sheet at the foot
        // of the screen.
        mPopDctorTitle = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopDctorTitle.setBackgroundDrawable(new BitmapDrawable());
        mPopDctorTitle.setFocusable(true);
        mPopDctorTitle.setOutsideTouchable(false);
        // 动画效果 从底部进入
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 1f,
                Animation.RELATIVE_TO_PARENT, 0f);
        // The translation above runs Y from 1.0 to 0.0 of the parent's height, so the content
        // starts one full parent height below and slides up to rest, speeding up over 200 ms.
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setDuration(200);

        // showAtLocation uses ll_city only to find the window; gravity bottom with zero offsets
        // places the pop-up at the bottom edge.
        mPopDctorTitle.showAtLocation((View) findViewById(R.id.ll_city), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        view.startAnimation(animation);

        // The adapter starts with an empty list, so the pop-up shows no rows until
        // getDoctorTitleData responds.
        rvAdress.setLayoutManager(new LinearLayoutManager(this));
        ArrayList<String> items = new ArrayList<>();
        mDoctorTitleAdapter = new DoctorTitleAdapter(R.layout.item_address, items);
        rvAdress.setAdapter(mDoctorTitleAdapter);
        mDoctorTitleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Appending an empty string turns the raw item into text; the list holds the
                // strings from getDoctorTitle.
                mTvDoctorTitle.setText(adapter.getData().get(position) + "");

                // The guard covers a click arriving after the pop-up was dismissed or replaced.
                if (mPopDctorTitle != null && mPopDctorTitle.isShowing()) {
                    mPopDctorTitle.dismiss();
                }
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPopDctorTitle != null && mPopDctorTitle.isShowing()) {
                    mPopDctorTitle.dismiss();
                }
            }
        });
        // Requested last, after mDoctorTitleAdapter points at this pop-up's adapter, because
        // _onNext fills whatever adapter that field holds.
        getDoctorTitleData();
    }

    /**
     * 显示选择省份
     */
    private void showSelectProvince() {
        // Builds the province pop-up the same way as the title pop-up: same layout, size, focus
        // and slide-in animation.
        View view = View.inflate(this, R.layout.dialog_selecte_address, null);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPopProvince != null && mPopProvince.isShowing()) {
                    mPopProvince.dismiss();
                }
            }
        });
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvTitle.setText("选择省份");
        RecyclerView rvAdress = (RecyclerView) view.findViewById(R.id.rv_address);
        mPopProvince = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopProvince.setBackgroundDrawable(new BitmapDrawable());
        mPopProvince.setFocusable(true);
        mPopProvince.setOutsideTouchable(false);
        // 动画效果 从底部进入
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 1f,
                Animation.RELATIVE_TO_PARENT, 0f);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setDuration(200);

        mPopProvince.showAtLocation((View) findViewById(R.id.ll_city), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        view.startAnimation(animation);

        // initRecycler must run before getProvinceData so the response fills the adapter of this
        // pop-up, not one from an earlier call.
        initRecycler(rvAdress);
        getProvinceData();
    }

    /**
     * 显示选择城市
     */
    private void showSelectCity() {
        // Without a stored province there is no code to request cities with, so the pop-up is
        // never built.
        if (mSelectedProvice == null) {
            Toast.makeText(this, "请先选择省份", Toast.LENGTH_LONG).show();
            return;
        }
        View view = View.inflate(this, R.layout.dialog_selecte_address, null);
        RecyclerView rvAdress = (RecyclerView) view.findViewById(R.id.rv_address);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvTitle.setText("选择城市");
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPopCity != null && mPopCity.isShowing()) {
                    mPopCity.dismiss();
                }
            }
        });
        mPopCity = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopCity.setBackgroundDrawable(new BitmapDrawable());
        mPopCity.setFocusable(true);
        mPopCity.setOutsideTouchable(false);
        // 动画效果 从底部进入
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 1f,
                Animation.RELATIVE_TO_PARENT, 0f);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setDuration(200);

        mPopCity.showAtLocation((View) findViewById(R.id.ll_city), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        view.startAnimation(animation);
        initCityRecycler(rvAdress);
        // Cities are requested with the stored province's code, so they always follow the most
        // recent province pick.
        getCityData(mSelectedProvice.getProvince_code(), mSelectedProvice.getName());
    }

    /**
     * 设置城市选择RecycleVIew
     *
     * @param rvAdress
     */
    private void initCityRecycler(RecyclerView rvAdress) {
        // Sets up an empty city list whose item click records mSelectedCity, writes its name to
        // the city field and closes the pop-up.
        rvAdress.setLayoutManager(new LinearLayoutManager(this));
        ArrayList<CityResultBean.City> items = new ArrayList<>();
        mAdapterCity = new CityAdapter(R.layout.item_address, items);
        rvAdress.setAdapter(mAdapterCity);
        mAdapterCity.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast matches the City list that CityAdapter was built with.
                mSelectedCity = (CityResultBean.City) adapter.getData().get(position);
                mTvCity.setText(mSelectedCity.getName());
                if (mPopCity != null && mPopCity.isShowing()) {
                    mPopCity.dismiss();
                }
            }
        });
    }


    /**
     * Province version of initCityRecycler: an empty list, then an item click stores the province,
     * shows its name and closes the pop-up.
     */
    private void initRecycler(RecyclerView rvAdress) {
        rvAdress.setLayoutManager(new LinearLayoutManager(this));
        ArrayList<ProvinceResultBean.Province> items = new ArrayList<>();
        mAdapter = new AddressAdapter(R.layout.item_address, items);
        rvAdress.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mSelectedProvice = (ProvinceResultBean.Province) adapter.getData().get(position);
                mTvProvince.setText(mSelectedProvice.getName());
                // The old city text is cleared because it no longer matches the new province;
                // mSelectedCity keeps its earlier value.
                mTvCity.setText("");
                if (mPopProvince != null && mPopProvince.isShowing()) {
                    mPopProvince.dismiss();
                }
            }
        });
    }


    /**
     * 获取省份信息
     */
    private void getProvinceData() {
        // RxSubscribe is given false here, unlike the save call, which passes true.
        Network.getYaoDXFApi()
                .getProvince()
                .compose(RxHelper.<ProvinceResultBean>handleResult())
                .subscribe(new RxSubscribe<ProvinceResultBean>(mContext, false) {
                    @Override
                    protected void _onNext(ProvinceResultBean provinceResultBean) {
                        // A null response or a null list returns early, leaving the adapter as it
                        // was.
                        if (provinceResultBean == null) return;
                        if (provinceResultBean.getObjects() == null) return;
                        // An empty list also leaves the current data in place, so rows are only
                        // ever replaced with a non-empty list.
                        if (provinceResultBean.getObjects().size() > 0) {
                            if (mSelectedProvice != null && mAdapter != null) {
                                // The stored province is passed to the adapter before its data is
                                // replaced, and only when one has been picked.
                                mAdapter.setSelectPosetion(mSelectedProvice);
                            }
                            if (mAdapter != null) {
                                // Clear then add replaces the whole list rather than appending to
                                // rows from an earlier load.
                                mAdapter.getData().clear();
                                mAdapter.addData(provinceResultBean.getObjects());
                            }
                        }
                    }

                    // A failed load shows the error message so the user knows the list is empty
                    // because of it.
                    @Override
                    protected void _onError(int code, String message) {
                        ToastUtils.toastShow(mContext, message);
                    }
                });
    }

    /**
     * 获取城市信息
     *
     * @param provinceCode
     * @param provinceName
     */
    private void getCityData(String provinceCode, String provinceName) {
        // Same flow as getProvinceData: null or empty results leave the list alone and errors are
        // shown.
        Network
                .getYaoDXFApi()
                .getCity(provinceCode)
                .compose(RxHelper.<CityResultBean>handleResult())
                .subscribe(new RxSubscribe<CityResultBean>(mContext, false) {
                    @Override
                    protected void _onNext(CityResultBean cityResultBean) {
                        if (cityResultBean == null) return;
                        if (cityResultBean.getObjects() == null) return;
                        if (cityResultBean.getObjects().size() > 0) {
                            if (mSelectedCity != null && mAdapterCity != null) {
                                mAdapterCity.setSelectPosetion(mSelectedCity);
                            }
                            if (mAdapterCity != null) {
                                mAdapterCity.getData().clear();
                                mAdapterCity.addData(cityResultBean.getObjects());
                            }
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        ToastUtils.toastShow(mContext, message);
                    }
                });
    }


    /**
     * 获取职称信息
     */
    private void getDoctorTitleData() {
        // Unlike the province and city loads there is no size check, so an empty response clears
        // the title list.
        Network
                .getYaoDXFApi()
                .getDoctorTitle()
                .compose(RxHelper.<List<String>>handleResult())
                .subscribe(new RxSubscribe<List<String>>(mContext, false) {
                    @Override
                    protected void _onNext(List<String> list) {
                        if (list == null) return;
                        if (mDoctorTitleAdapter != null) {
                            mDoctorTitleAdapter.getData().clear();
                            mDoctorTitleAdapter.addData(list);
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {

                    }
                });
    }


    /**
     * Signs in with phone and password, stores token, user id, league id, phone, name and hospital
     * details from the result, then resumes push and starts the NIM login.
     */
    private void loginRequest(String phone, String password) {
        PhoneRequestBean pb = new PhoneRequestBean();
        pb.phone = phone;
        pb.password = password;
        Network.getYaoDXFApi().login(pb)
                .compose(RxHelper.<LoginResultBean>handleResult())
                .subscribe(new RxSubscribe<LoginResultBean>(mContext, true) {
                    @Override
                    protected void _onNext(LoginResultBean loginResultBean) {
                        if (loginResultBean != null) {
                            UMengEvent.umEvent(mContext, UMengEvent.LOGIN_SUCCEED, UMengEvent.LOGIN_SUCCEED_LABEL);
                            MainApplication.getInstance().setToken(mContext, loginResultBean.getToken());
                            MainApplication.getInstance().setUserid(mContext, loginResultBean.getId() + "");
                            MainApplication.getInstance().setLeagueId(mContext, loginResultBean.getLeague_id() + "");
                            LocalDataSettings.setPrefString(mContext, "phone", loginResultBean.getPhone());
                            LocalDataSettings.setPrefString(mContext, "doctorName", loginResultBean.getReal_name() + "");
                            MainApplication.getInstance().setHospitalid(mContext, loginResultBean.getHospital_id() + "");
                            LocalDataSettings.setPrefString(mContext, "testhopitalName", loginResultBean.getHospital_name());
                            if (loginResultBean != null) {
                                CustomTools.resumeJPush(PerfectInformationActivity.this.mContext);
                                // Constants.Jpush picks the alias form: for an id of 42 the alias
                                // is "42" in one mode and "42_t" in the other, with the id also
                                // given as the sequence number.
                                if (Constants.Jpush) {
                                    LogUtil.dmsg("正式环境---极光推送");
                                    JPushInterface.setAlias(mContext, loginResultBean.getId(), loginResultBean.getId() + "");
                                } else {
                                    LogUtil.dmsg("测试环境---极光推送");
                                    JPushInterface.setAlias(mContext, loginResultBean.getId(), loginResultBean.getId() + "_t");
                                }
                                // false tells tokenFromPassword to use the IM password as the
                                // token without hashing it.
                                netEaseLogin(loginResultBean.getIm_id(), loginResultBean.getIm_pwd(), false);
                            }
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        ToastUtils.toastShow(mContext, message);
                        UMengEvent.umEvent(mContext, UMengEvent.LOGIN_FAILD, UMengEvent.LOGIN_FAILD_LABEL);
                    }
                });
    }


    /**
     * Holds the pending NIM login; onLoginDone sets it back to null when the call ends either way.
     */
    private AbortableFuture<LoginInfo> loginRequest;

    private void netEaseLogin(String ONCOUNT, String ONCPWD, boolean Isencrypted) {
        // An empty account or password returns at once, with no navigation and no call to
        // onLoginDone.
        if (TextUtils.isEmpty(ONCOUNT) || TextUtils.isEmpty(ONCPWD)) return;
        // The account is lowercased before login, so the cached and saved account are lowercase
        // too.
        final String account = ONCOUNT.toLowerCase();
        final String token = tokenFromPassword(ONCPWD, Isencrypted);

        loginRequest = NIMClient.getService(AuthService.class).login(new LoginInfo(account, token));
        loginRequest.setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                LogUtil.dmsg("成功登录网易云==========");
                DemoCache.setAccount(account);
                // Persists the account and token through AuthPreferences only after the login has
                // succeeded.
                saveLoginInfo(account, token);

                // 初始化消息提醒
                NIMClient.toggleNotification(UserPreferences.getNotificationToggle());

                // 初始化免打扰
                NIMClient.updateStatusBarNotificationConfig(UserPreferences.getStatusConfig());

                // 进入主界面
                onLoginDone();
                // Passes this screen's password field, not the IM password, on to MainActivity.
                startMainActivity(password);
            }

            @Override
            public void onFailed(int code) {
                // On failure or exception the progress dialog is closed and the screen stays open;
                // only the log records it.
                onLoginDone();
                LogUtil.dmsg("网易云登录失败1111111111");
            }

            @Override
            public void onException(Throwable exception) {
                onLoginDone();
                LogUtil.dmsg("网易云登录失败22222222222");
            }
        });
    }


    /**
     * Shared end step for all three callbacks: clears the pending request and dismisses the
     * progress dialog.
     */
    private void onLoginDone() {
        loginRequest = null;
        DialogMaker.dismissProgressDialog();
    }


    /**
     * Finishing after the start removes this screen from the back stack.
     */
    private void startMainActivity(String s) {
        Intent intent = new Intent(mContext, MainActivity.class);
        intent.putExtra("code", s);
        startActivity(intent);
        finish();
    }


    /**
     * Stores account and token as two separate AuthPreferences writes.
     */
    private void saveLoginInfo(final String account, final String token) {
        AuthPreferences.saveUserAccount(account);
        AuthPreferences.saveUserToken(token);
    }


    /**
     * true returns the MD5 of the password, false returns it unchanged; this screen only ever
     * calls it with false.
     */
    private String tokenFromPassword(String password, boolean isDemo) {
        return isDemo ? MD5.getStringMD5(password) : password;
    }

    /**
     * super is never called, so the back key shows a reminder toast and the activity stays open.
     */
    @Override
    public void onBackPressed() {
        Toast.makeText(mContext, "请完善用户信息", Toast.LENGTH_SHORT).show();
    }
}
