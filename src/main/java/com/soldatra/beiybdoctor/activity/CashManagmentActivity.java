/*
 * Shows the withdrawable balance and the payout details (ID card photo, ID number, bank branch and
 * card number), lets those details be edited while the account is not verified, and submits a
 * withdrawal request. On start it makes two independent requests: the balance goes into
 * mAccountInfo and the user profile into mHomeBean, which setData renders. Each edit path, whether
 * a text dialog or a photo upload, sends the new value to CustomTools.saveDoctorInformation
 * together with the profile's current other three payout values, then refetches the profile so the
 * screen redraws from server data. The camera path relies on AlbumModel.SINGLEPATH being set in
 * openCamera and read back in onActivityResult.
 */
package com.soldatra.beiybdoctor.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.album.model.AlbumModel;
import com.soldatra.beiybdoctor.application.MainApplication;
import com.soldatra.beiybdoctor.base.BaseActivity;
import com.soldatra.beiybdoctor.bean.requestbean.ApplyInfo;
import com.soldatra.beiybdoctor.bean.resultbean.AccountInfo;
import com.soldatra.beiybdoctor.bean.resultbean.AvatarResultBean;
import com.soldatra.beiybdoctor.bean.resultbean.EmptyBean;
import com.soldatra.beiybdoctor.bean.resultbean.HomeBean;
import com.soldatra.beiybdoctor.dialog.AccountCommitDialog;
import com.soldatra.beiybdoctor.dialog.AccountDialog;
import com.soldatra.beiybdoctor.dialog.AccountDialogTishi;
import com.soldatra.beiybdoctor.dialog.AccountDialogTishiTime;
import com.soldatra.beiybdoctor.dialog.AccountTiShiDialog;
import com.soldatra.beiybdoctor.dialog.AccountZhiHangDialog;
import com.soldatra.beiybdoctor.dialog.Bottom_Ok_Cancel_Dialog;
import com.soldatra.beiybdoctor.myinterface.BottomDialogCallback;
import com.soldatra.beiybdoctor.myinterface.CallBack;
import com.soldatra.beiybdoctor.network.Network;
import com.soldatra.beiybdoctor.network.RxHelper;
import com.soldatra.beiybdoctor.network.RxSubscribe;
import com.soldatra.beiybdoctor.utils.BitmapUtils;
import com.soldatra.beiybdoctor.utils.CustomTools;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.soldatra.beiybdoctor.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class CashManagmentActivity extends BaseActivity {

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.iv_idcard)
    ImageView iv_idcard;
    @Bind(R.id.tv_ke_ti_xian)
    TextView tv_ke_ti_xian;
    @Bind(R.id.tv_history)
    TextView tv_history;
    @Bind(R.id.tvIDCard)
    TextView tvIDCard;
    @Bind(R.id.tv_zhi_hang)
    TextView tv_zhi_hang;
    @Bind(R.id.tv_ka_hao)
    TextView tv_ka_hao;
    @Bind(R.id.rv_conmmit)
    TextView rv_conmmit;
    /**
     * Both beans stay null until their first network response arrives; getData fills mAccountInfo
     * and getUserInfor fills mHomeBean.
     */
    AccountInfo mAccountInfo;
    HomeBean mHomeBean;

    /**
     * Created lazily by showSelectdialog on first use and then reused, so its callbacks are
     * attached only once.
     */
    private Bottom_Ok_Cancel_Dialog mBottom_ok_cancel_dialog;

    /**
     * Request code passed to startActivityForResult for the camera and matched again in
     * onActivityResult.
     */
    private int CAMERA_REQUEST = 1;

    /**
     * Collects the files produced for upload, plus the original photo when it came from the
     * camera, until a successful upload hands the whole list to BitmapUtils.deleTempImage.
     */
    private List<File> tempFiles = new ArrayList<File>();

    /**
     * Edits the ID number; the dialog opens prefilled with the current id_card_number, and
     * setIDCard(true) switches it into ID-number mode.
     */
    private void toCreateIDCard() {
        if (mHomeBean == null) return;
        if (mHomeBean.isVerified() == false)//未认证可以填写银行信息
        {
            final AccountDialog dialog = new AccountDialog(this, mHomeBean.id_card_number);
            dialog.setIDCard(true);
            dialog.setMyTitle("身份证号：");
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.show();
            dialog.setLisenter(new AccountDialog.onSelectLisenter() {
                @Override
                public void onSelect(String info) {
                    // The new number goes in the last argument, while the image URL, branch and
                    // card number are resent from mHomeBean so that only the ID number changes.
                    CustomTools.saveDoctorInformation(mContext, new CallBack() {
                        @Override
                        public void callBack() {
                            // Refetching replaces mHomeBean and calls setData, which is how the
                            // edited value appears on screen.
                            getUserInfor(mContext, MainApplication.getInstance()
                                    .getUserid(mContext));
                        }
                    }, MainApplication.getInstance().getUserid(mContext), null, null, null, 0, null, null, null, mHomeBean.getIdcard(), mHomeBean.getBank_city(), mHomeBean.getBank_code(), null, null, info);
                }
            });
        } else {
            new AccountDialogTishi(this).show();
        }
    }

    @OnClick(R.id.ll_acount)
    void toCreateAccount() {
        if (mHomeBean == null) return;
        if (mHomeBean.isVerified() == false)//未认证可以填写银行信息
        {
            // Same flow as the ID-number edit, but the dialog is prefilled with bank_code and the
            // entered text is sent in the card-number slot.
            final AccountDialog dialog = new AccountDialog(this, mHomeBean.bank_code);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.show();
            dialog.setLisenter(new AccountDialog.onSelectLisenter() {
                @Override
                public void onSelect(String info) {
                    CustomTools.saveDoctorInformation(mContext, new CallBack() {
                        @Override
                        public void callBack() {
                            getUserInfor(mContext, MainApplication.getInstance()
                                    .getUserid(mContext));
                        }
                    }, MainApplication.getInstance().getUserid(mContext), null, null, null, 0, null, null, null, mHomeBean.getIdcard(), mHomeBean.getBank_city(), info, null, null, mHomeBean.getIdCardNumber());
                }
            });
        } else {
            new AccountDialogTishi(this).show();
        }
    }

    @OnClick(R.id.ll_zhi_hang)
    void toCreateZhiHang() {
        if (mHomeBean == null) return;
        if (mHomeBean.isVerified() == false)//未认证可以填写银行信息
        {
            // Branch edit: the dialog is prefilled with bank_city, and the entered text is sent in
            // the branch slot, the one just after the ID card image URL.
            final AccountZhiHangDialog dialog = new AccountZhiHangDialog(this, mHomeBean.getBank_city());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.show();
            dialog.setLisenter(new AccountZhiHangDialog.onSelectLisenter() {
                @Override
                public void onSelect(String info) {
                    CustomTools.saveDoctorInformation(mContext, new CallBack() {
                        @Override
                        public void callBack() {
                            getUserInfor(mContext, MainApplication.getInstance()
                                    .getUserid(mContext));
                        }
                    }, MainApplication.getInstance().getUserid(mContext), null, null, null, 0, null, null, null, mHomeBean.getIdcard(), info, mHomeBean.getBank_code(), null, null, mHomeBean.getIdCardNumber());
                }
            });
        } else {
            new AccountDialogTishi(this).show();
        }
    }

    /**
     * Withdrawal request, guarded in this order: day of month, positive balance, then all four
     * payout details present.
     */
    @OnClick(R.id.rv_conmmit)
    void commit() {
        // Requests are refused after the 15th of the month, as the withdrawal rules say; on day 15
        // the request continues, on day 16 the time notice is shown and nothing else is checked.
        if (Calendar.getInstance().get(Calendar.DAY_OF_MONTH) > 15) {
            new AccountDialogTishiTime(this).show();
            return;
        }
        if (mAccountInfo == null) return;
        // Amounts are whole hundredths of a yuan, so 0 means nothing to withdraw.
        if (mAccountInfo.getAvailable_amount() > 0) {
            // All four details must be non-null and non-empty; a missing one shows the reminder
            // dialog instead.
            if (!TextUtils.isEmpty(mHomeBean.getIdCardNumber()) && mHomeBean.getIdcard() != null && !mHomeBean.getIdcard().equals("") && mHomeBean.getBank_city() != null && !mHomeBean.getBank_city().equals("") && mHomeBean.getBank_code() != null && !mHomeBean.getBank_code().equals("")) {
                rv_conmmit.setBackgroundResource(R.drawable.account_ke_ti_xianround_20);
                // The amount is shown in yuan by dividing by 100, so 12345 appears as "123.45元"
                // beside the billing time.
                final AccountCommitDialog dialog = new AccountCommitDialog(this, mAccountInfo.getAvailable_amount() / 100d + "元", mAccountInfo.getBill_at());
                dialog.show();
                dialog.setLisenter(new AccountCommitDialog.Lisenter() {
                    @Override
                    public void onOkClick() {
                        dialog.dismiss();
                        // The whole available amount is requested, together with the four payout
                        // details currently held in mHomeBean.
                        ApplyInfo info = new ApplyInfo();
                        info.setAmount(mAccountInfo.getAvailable_amount());
                        info.setBank_city(mHomeBean.getBank_city());
                        info.setBank_code(mHomeBean.getBank_code());
                        info.setIdcard(mHomeBean.getIdcard());
                        info.setIdCardNumber(mHomeBean.getIdCardNumber());
                        Network.getYaoDXFApi()
                                .apply(info)
                                .compose(RxHelper.<EmptyBean>handleResult())
                                .subscribe(new RxSubscribe<EmptyBean>(mContext, true) {
                                    @Override
                                    protected void _onNext(EmptyBean mAccountInfo) {
                                        // After success both the balance and the profile are
                                        // reloaded, so the withdrawable figure reflects the
                                        // submitted request.
                                        getData();
                                        getUserInfor(mContext, MainApplication.getInstance()
                                                .getUserid(mContext));
                                        Toast.makeText(CashManagmentActivity.this, "提交成功", Toast.LENGTH_LONG).show();
                                    }

                                    @Override
                                    protected void _onError(int code, String message) {
                                        Toast.makeText(CashManagmentActivity.this, message, Toast.LENGTH_LONG).show();
                                    }
                                });
                    }

                });
            } else {
                new AccountTiShiDialog(this).show();
            }
        } else {
            Toast.makeText(this, "可提现金额为0，不可提现", Toast.LENGTH_LONG).show();
        }
    }

    @OnClick(R.id.tv_withdrawal_rules)
    void tv_withdrawal_rules() {
        startActivity(new Intent(this, WithdrawalRulesActivity.class));
    }

    @OnClick(R.id.btn_look_at_bill)
    void bill() {
        if (mAccountInfo == null) return;
        Intent intent = new Intent(this, BillActivity.class);
        // Passes the account's total amount to BillActivity under the "money" key; this needs
        // mAccountInfo to be loaded.
        intent.putExtra("money", mAccountInfo.getTotal_amount());
        startActivity(intent);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_managment);
        ButterKnife.bind(this);
        initView();
        initListener();
        // The balance and profile requests run independently, so either may finish first; each
        // callback updates only its own part of the screen.
        getData();
        getUserInfor(mContext, MainApplication.getInstance()
                .getUserid(mContext));
    }

    private void getData() {
        Network.getYaoDXFApi()
                .cash()
                .compose(RxHelper.<AccountInfo>handleResult())
                .subscribe(new RxSubscribe<AccountInfo>(mContext, true) {
                    @Override
                    protected void _onNext(AccountInfo mAccountInfo) {
                        CashManagmentActivity.this.mAccountInfo = mAccountInfo;
                        // Balance values are divided by 100 for display, so 5000 shows as 50.0
                        // (Java's default double formatting).
                        tv_ke_ti_xian.setText("" + mAccountInfo.getAvailable_amount() / 100d);
                        tv_history.setText("历史提现：¥ " + mAccountInfo.getCashout_amount() / 100d);
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        LogUtil.dmsg("错误信息：" + message);
                    }
                });

    }


    /***
     * 获取用户信息
     */
    public void getUserInfor(Context context, String mDoctorId) {
        // The doctor id is converted to a string by concatenation, so a null id is sent as the
        // text "null".
        Network.getYaoDXFApi()
                .getUserInfor("" + mDoctorId)
                .compose(RxHelper.<HomeBean>handleResult())
                .subscribe(new RxSubscribe<HomeBean>(context, true) {
                    @Override
                    protected void _onNext(HomeBean homeBean) {
                        // A null profile leaves the previous mHomeBean and the screen unchanged.
                        if (homeBean != null) {
                            mHomeBean = homeBean;
                            setData();
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        LogUtil.dmsg("错误信息：" + message);
                    }
                });
    }

    /**
     * For each text field, a present value is shown in the tv_3 colour and a null value is
     * replaced by a hint in the tv_hint colour.
     */
    private void setData() {
        if (mHomeBean == null) return;
        // Loads the stored ID card image URL into the preview with Glide.
        if (mHomeBean.getIdcard() != null) {
            Glide.with(this).load(mHomeBean.getIdcard()).into(iv_idcard);
        }
        if (mHomeBean.getIdCardNumber() != null) {
            tvIDCard.setText(mHomeBean.getIdCardNumber());
            tvIDCard.setTextColor(getResources().getColor(R.color.tv_3));
        } else {
            tvIDCard.setText("请填写本人身份证号");
            tvIDCard.setTextColor(getResources().getColor(R.color.tv_hint));
        }
        if (mHomeBean.getBank_city() != null) {
            tv_zhi_hang.setText(mHomeBean.getBank_city());
            tv_zhi_hang.setTextColor(getResources().getColor(R.color.tv_3));
        } else {
            tv_zhi_hang.setText("请准确填写开户支行");
            tv_zhi_hang.setTextColor(getResources().getColor(R.color.tv_hint));
        }
        if (mHomeBean.getBank_code() != null) {
            tv_ka_hao.setText(mHomeBean.getBank_code());
            tv_ka_hao.setTextColor(getResources().getColor(R.color.tv_3));
        } else {
            tv_ka_hao.setText("请填写本人银行卡账户");
            tv_ka_hao.setTextColor(getResources().getColor(R.color.tv_hint));
        }
        // The submit button gets the disabled-looking background if the image, branch or card
        // number is null; only null is checked here, not empty strings.
        if (mHomeBean.getIdcard() == null || mHomeBean.getBank_city() == null || mHomeBean.getBank_code() == null) {
            rv_conmmit.setBackgroundResource(R.drawable.account_bu_ke_ti_xianround_20);
        } else {
            rv_conmmit.setBackgroundResource(R.drawable.account_ke_ti_xianround_20);
        }
    }

    @OnClick(R.id.rl_add_idcard)
    void addPic() {
        if (mHomeBean == null) return;
        // Photos can be added only before verification; a verified account gets the notice dialog.
        if (mHomeBean.isVerified() == false)//未认证可以填写银行信息
        {
            showSelectdialog();
        } else {
            new AccountDialogTishi(this).show();
        }
    }

    private void initView() {
        mTvTitle.setText("钱包");
    }


    private void initListener() {

    }


    private void showSelectdialog() {
        if (mBottom_ok_cancel_dialog == null) {
            mBottom_ok_cancel_dialog = new Bottom_Ok_Cancel_Dialog(mContext, "添加个人身份证方式", "从相册选取", "拍照", "取消", 0);
            mBottom_ok_cancel_dialog.setCallback(new BottomDialogCallback() {
                @Override
                public void tv_one() {
                    LogUtil.msg("从相册选取");
                    // Opens the album picker; its result comes back to onActivityResult under
                    // AlbumModel.ALBUMBEAN_REQUEST.
                    AlbumModel.pickerLocal(mContext, true, 1, 0, AlbumModel.ALBUMBEAN_REQUEST);
                    mBottom_ok_cancel_dialog.dismiss();
                }

                @Override
                public void tv_two() {
                    LogUtil.msg("拍照");
                    // The camera is refused while a video call is active, and the dialog stays
                    // open so the user can pick the album instead.
                    if (MainApplication.getInstance().getVideoLiving()) {
                        Toast.makeText(mContext, "视频通话中，无法使用此功能", Toast.LENGTH_SHORT).show();
                    } else {
                        openCamera();
                        mBottom_ok_cancel_dialog.dismiss();
                    }
                }

                @Override
                public void tv_three() {
                    LogUtil.msg("取消");
                    mBottom_ok_cancel_dialog.dismiss();
                }
            });
        }
        mBottom_ok_cancel_dialog.show();
    }

    /**
     * Without camera permission this only requests it; the capture itself does not start until the
     * user taps the option again.
     */
    public void openCamera() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);

        } else {//有权限直接调用摄像头
            String compare = Environment.getExternalStorageState();
            if (compare.equals(Environment.MEDIA_MOUNTED)) {
                // A millisecond timestamp gives each photo a new file name; the leading slash lets
                // onActivityResult rebuild the same path by plain string concatenation.
                AlbumModel.SINGLEPATH = "/" + System.currentTimeMillis() + ".jpg";
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(new File(Environment.getExternalStorageDirectory(), AlbumModel.SINGLEPATH)));
                startActivityForResult(intent, CAMERA_REQUEST);
            } else {
                Toast.makeText(mContext, "手机存储不可用", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Album results arrive as a list of paths under AlbumModel.LIST; a null or empty list ends
        // here without an upload.
        if (resultCode == RESULT_OK && requestCode == AlbumModel.ALBUMBEAN_REQUEST) {//相册

            List<String> mList = data.getStringArrayListExtra(AlbumModel.LIST);
            if (mList == null || mList.size() == 0) {
                return;
            }
            LogUtil.msg("多少张图片：" + mList.size());
            doctorAvartar(mList, false);
        } else if (resultCode == RESULT_OK && requestCode == CAMERA_REQUEST) {
            LogUtil.msg("相机拍照");
            // Rebuilds the path chosen in openCamera; if the camera wrote no file, nothing is
            // uploaded.
            File mFile = new File(Environment.getExternalStorageDirectory() + AlbumModel.SINGLEPATH);
            if (mFile.exists()) {
                LogUtil.msg("图片存在");
                List<String> ms = new ArrayList<String>();
                if (ms != null) {
                    ms.clear();
                    ms.add(mFile.getAbsolutePath());
                    doctorAvartar(ms, true);
                }
            } else {
                LogUtil.msg("图片不存在");
            }
        }
    }

    private void doctorAvartar(List<String> mList, boolean fromCamera) {
        if (mList != null && mList.size() > 0) {
            doctorAvartarAction(mList, fromCamera);
        }
    }

    /**
     * Builds one multipart form from the listed images and uploads it; the fromCamera flag only
     * decides whether the original photo is also queued for deletion.
     */
    private void doctorAvartarAction(List<String> mListPath, boolean fromCamera) {//压缩
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        for (int i = 0; i < mListPath.size(); i++) {

            // The file returned by BitmapUtils.getimage, not the original path, is what gets
            // uploaded.
            File mFile = BitmapUtils.getimage(mListPath.get(i), "h", BitmapUtils.MIDDLESIZE);
            if (mFile == null) {
                BitmapUtils.deleTempImage(tempFiles);
                ToastUtils.toastShow(mContext, "图片读取失败，请重试。");
                return;
            }

            tempFiles.add(mFile);
            if (fromCamera) {

                File file = new File(mListPath.get(i));
                if (file.exists()) {
                    tempFiles.add(file);
                    LogUtil.msg("相机进来可以删除");
                }

            }
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), mFile);
            // Each part uses the file's own name as both its field name and its file name.
            builder.addFormDataPart(mFile.getName(), mFile.getName(), requestBody);
            LogUtil.dmsg("图片路径=" + mFile.getAbsolutePath());
        }
        MultipartBody requestBody = builder.build();
        Network.getYaoDXFApi()
                .uploadAlicode(requestBody)
                .compose(RxHelper.<List<AvatarResultBean>>handleResult())
                .subscribe(new RxSubscribe<List<AvatarResultBean>>(mContext, true) {
                    @Override
                    protected void _onNext(List<AvatarResultBean> mBeans) {
                        // Temporary files are deleted only on success; after an error they remain
                        // in tempFiles.
                        BitmapUtils.deleTempImage(tempFiles);
                        if (mBeans != null && mBeans.size() > 0) {
                            LogUtil.msg("风采照片上传成功===:" + mBeans.size());
                            // Only the first returned URL is used: it is shown immediately, then
                            // saved as the ID card image with the other three details resent
                            // unchanged.
                            Glide.with(CashManagmentActivity.this).load(mBeans.get(0).url).into(iv_idcard);
                            CustomTools.saveDoctorInformation(mContext, new CallBack() {
                                @Override
                                public void callBack() {
                                    getUserInfor(mContext, MainApplication.getInstance()
                                            .getUserid(mContext));
                                }
                            }, MainApplication.getInstance().getUserid(mContext), null, null, null, 0, null, null, null, mBeans.get(0).url, mHomeBean.getBank_city(), mHomeBean.getBank_code(), null, null, mHomeBean.getIdCardNumber());
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        ToastUtils.toastShow(mContext, "上传失败，请重试。");
                    }
                });
    }

    /**
     * Both bound views call this method, and it dispatches on the clicked view's id; the ID-number
     * row opens toCreateIDCard.
     */
    @OnClick({R.id.linear_IDCard_layout, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linear_IDCard_layout:
                toCreateIDCard();
                break;
        }
    }
}
