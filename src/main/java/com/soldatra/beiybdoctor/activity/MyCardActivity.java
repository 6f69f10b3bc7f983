/*
 * Shows the signed-in staff member's card (avatar, name, title, hospital and a hospital QR image)
 * from a server request, and lets the user share a link over WeChat or save the card area to the
 * gallery. onCreate binds the views, sets the title and touch colours, then initData chooses
 * between the data layout and the offline placeholder and starts the request when a network is
 * present. Every click arrives in onViewClicked. Saving runs through a storage permission check,
 * possibly continued in onRequestPermissionsResult, then a check of the stored "qrcode" value,
 * then a capture of mLinearDataLayout to external storage and an insert into the media store.
 */
package com.soldatra.beiybdoctor.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.application.MainApplication;
import com.soldatra.beiybdoctor.base.BaseActivity;
import com.soldatra.beiybdoctor.bean.resultbean.UserInfoNewResultBean;
import com.soldatra.beiybdoctor.dialog.WXShareDialog;
import com.soldatra.beiybdoctor.model.UMengEvent;
import com.soldatra.beiybdoctor.myinterface.DialogClick2;
import com.soldatra.beiybdoctor.network.Network;
import com.soldatra.beiybdoctor.network.RxHelper;
import com.soldatra.beiybdoctor.network.RxSubscribe;
import com.soldatra.beiybdoctor.onclicklistener.TextviewColorChangeTouch;
import com.soldatra.beiybdoctor.utils.CustomTools;
import com.soldatra.beiybdoctor.utils.ImageLoaderHelper;
import com.soldatra.beiybdoctor.utils.LocalDataSettings;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.soldatra.beiybdoctor.utils.NetWorkUtils;
import com.soldatra.beiybdoctor.wxapi.WXUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 描述：我的二维码
 */

public class MyCardActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    TextView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.iv_avatar)
    ImageView mIvAvatar;
    @Bind(R.id.tv_name)
    TextView mTvName;
    @Bind(R.id.tv_job)
    TextView mTvJob;
    @Bind(R.id.tv_hospital)
    TextView mTvHospital;
    @Bind(R.id.iv_card)
    ImageView mIvCard;
    @Bind(R.id.tv_save)
    TextView mTvSave;
    @Bind(R.id.tv_scan_baning)
    TextView tv_scan_baning;

    /**
     * Holds the card content, and it is the region captured when the card is saved.
     */
    @Bind(R.id.linear_data_layout)
    LinearLayout mLinearDataLayout;
    @Bind(R.id.iv_default)
    ImageView mIvDefault;
    @Bind(R.id.tv_default)
    TextView mTvDefault;
    @Bind(R.id.tv_reload)
    TextView mTvReload;
    @Bind(R.id.linear_doctor_layout)
    LinearLayout mLinear_doctor_layout;
    @Bind(R.id.linear_reload_layout)
    LinearLayout mLinearReloadLayout;
    /**
     * Placeholder shown instead of the card when there is no network.
     */
    @Bind(R.id.relative_empty_layout)
    RelativeLayout mRelativeEmptyLayout;
    
    /**
     * Created on the first share tap and kept for later taps.
     */
    private WXShareDialog mWXShareDialog;
    
    /**
     * Request code sent with the storage permission request; onRequestPermissionsResult matches it
     * as the literal 100.
     */
    private int PHOTOPERMISSION = 100;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycard_layout);
        // Binding has to follow setContentView so that the lookups find this layout's views, and
        // it has to precede initListener and initData, which use the fields.
        ButterKnife.bind(this);
        initTitle(R.color.title_bg);
        initTitleleft(mIvBack);
        initListener();
        initData();
    }

    private void initListener() {
        // The stored flag picks the title: "医生名片" when true, "我的名片" otherwise, and false is used
        // when nothing is stored.
        boolean isAssistant = LocalDataSettings.getPrefBoolean(mContext, "IsAssistant", false);

        mTvTitle.setText(isAssistant ? "医生名片" : "我的名片");
        mTvRight.setText("分享");

        // The share text starts hidden. initData later changes only its colour and enabled state,
        // never its visibility.
        mTvRight.setVisibility(View.GONE);
        mTvRight.setOnTouchListener(new TextviewColorChangeTouch(mContext, mTvRight, R.color.tv_greed, R.color.tv_greed_press));
        mTvSave.setOnTouchListener(new TextviewColorChangeTouch(mContext, mTvSave, R.color.tv_greed, R.color.tv_greed_press));
    }

    private void initData() {
        // Online, the data layout is shown, the placeholder is hidden, share is enabled in the
        // normal colour and the request is sent. Offline, the placeholder shows the no-wifi
        // picture with the reload message, and share is disabled in the pressed colour. Tapping
        // the reload container calls initData again, so this check repeats on every reload.
        if (NetWorkUtils.isNetworkConnected(mContext)) {
            mTvRight.setTextColor(getResources().getColor(R.color.tv_greed));
            mTvRight.setEnabled(true);
            setMyvisible(View.VISIBLE, View.GONE, "暂无相关内容", R.drawable.pic_empty);
            //请求接口
            getStaffIdentities();

        } else {
            setMyvisible(View.GONE, View.VISIBLE, "网络异常，点击重新加载。", R.drawable.pic_nowifi);
            mTvRight.setTextColor(getResources().getColor(R.color.tv_greed_press));
            mTvRight.setEnabled(false);

        }

        // The doctor section's visibility does not depend on the network branch. It is shown when
        // either the director check or the doctor check returns true.
        if (MainApplication.getInstance().getDirector(mContext) || MainApplication.getInstance().getDoctor(mContext)) {
            mLinear_doctor_layout.setVisibility(View.VISIBLE);
        } else {
            mLinear_doctor_layout.setVisibility(View.GONE);

        }
    }

    private void getStaffIdentities() {
        Network.getYaoDXFApi()
                .getStaffIdentities()
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<UserInfoNewResultBean>(mContext, false) {
                    @Override
                    protected void _onNext(UserInfoNewResultBean bean) {
                        // A null result leaves the views as initData set them.
                        if (bean==null)return;
                        setData(bean);
                    }

                    @Override
                    protected void _onError(int code, String message) {

                    }
                });
    }

    private void setData(UserInfoNewResultBean bean) {
        UserInfoNewResultBean.StaffIdentityBean staff_identity = bean.getStaff_identity();

        // Each image falls back to its own placeholder drawable, pic_mrphoto for the QR code and
        // mr_doctors for the avatar.
        ImageLoaderHelper.getInstance(mContext).displayImage(staff_identity.getHospital_mini_qrcode(),
                mIvCard,R.drawable.pic_mrphoto,0);
        ImageLoaderHelper.getInstance(mContext).displayImage(staff_identity.getAvatar(), mIvAvatar,R.drawable.mr_doctors,100);

        mTvName.setText(staff_identity.getReal_name());
        mTvJob.setText(staff_identity.getTitle());
        mTvHospital.setText(staff_identity.getHospital_name());
        // For a hospital name X this gives "扫码进入X,即可预约远程门诊".
        StringBuffer b = new StringBuffer()
                .append("扫码进入")
                .append(staff_identity.getHospital_name())
                .append(",即可预约远程门诊");
        tv_scan_baning.setText(b.toString());

    }

    /**
     * The first two arguments are visibilities for the data layout and the empty layout, and the
     * last two set the placeholder's message and picture. tv_reload is hidden on every call.
     */
    private void setMyvisible(int linearLayout, int RelativeLayout, String string, int pic_empty) {
        mLinearDataLayout.setVisibility(linearLayout);
        mRelativeEmptyLayout.setVisibility(RelativeLayout);
        mTvDefault.setText(string);
        mIvDefault.setImageResource(pic_empty);
        mTvReload.setVisibility(View.GONE);

    }

    @OnClick({R.id.iv_back, R.id.linear_reload_layout, R.id.tv_save, R.id.tv_right,})
    public void onViewClicked(View view) {
        // Each case matches one of the four ids that the binder wires to this handler.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // The dialog is built on first use and then reused. The moments option (flag 1) shares
            // the stored "shareUrl" value. The friend option (flag 0) shares the stored "shareUrl"
            // value.
            case R.id.tv_right:
                UMengEvent.umEvent(mContext, UMengEvent.SHARE_CARD, UMengEvent.SHARE_CARD_LABEL);
                //分享
                if (mWXShareDialog == null) {
                    mWXShareDialog = new WXShareDialog(mContext, new DialogClick2() {
                        @Override
                        public void dialogOk() {
                            //分享到朋友圈
                            wechatShare(mContext,1,
                                    LocalDataSettings.getPrefString(mContext, "shareUrl",""));
                        }

                        @Override
                        public void dialogCancel() {
                            //分享好友
                            wechatShare(mContext,0,
                                    LocalDataSettings.getPrefString(mContext, "shareUrl",""));
                        }
                    });
                }
                mWXShareDialog.show();
                break;
            case R.id.tv_save://保存二维码/截屏
                // The save path starts with the storage permission check.
                getPermission();
                break;
            case R.id.linear_reload_layout:
                initData();
                break;

        }
    }

    private void getScreenPart() {
        // Captures mLinearDataLayout into a file under the external storage root, named from the
        // current time in milliseconds. A null result means nothing is saved and no toast appears.
        File filesDir = CustomTools.getScreenPart(mLinearDataLayout, Environment.getExternalStorageDirectory().getPath(), System.currentTimeMillis() + "");

        if (filesDir != null) {
            LogUtil.dmsg(filesDir.getAbsolutePath() + ":截屏不为空:" + filesDir.getName());
                savePhotos(filesDir, filesDir.getName());
        }
    }

    /**
     * 将微信分享的代码单独提出来，分享链接
     */
    private static void wechatShare(Context context, int flag, String url) {
        // Resets the application-wide wechatType field to 0 before sending.
        MainApplication.getInstance().wechatType = 0;
        IWXAPI api = WXAPIFactory.createWXAPI(context, WXUtil.APP_ID, false);

        WXWebpageObject webPage = new WXWebpageObject();

        webPage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.title = "关注备孕宝有宝助孕，找医生沟通更专业";
        msg.description = " 强烈推荐！可以用备孕宝有宝助孕绑定我了，绑定之后可以向我咨询，我也会向你推送必须的随访信息。";
        msg.setThumbImage(BitmapFactory.decodeResource(context.getResources(), R.drawable.share_logo));

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A time-based transaction id lets a later WeChat response be matched to this request.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // Flag 0 selects a chat session and any other value selects the timeline, so dialogOk,
        // which passes 1, posts to the timeline.
        req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

    private void getPermission() {
        final String WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

        // When the permission is already granted, saving goes straight to getMyQcode. Otherwise
        // the system asks the user, and the answer comes back in onRequestPermissionsResult with
        // PHOTOPERMISSION as the code.
        if (ContextCompat.checkSelfPermission(this,
                WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            LogUtil.msg("没有权限");
            ActivityCompat.requestPermissions(this,
                    new String[]{WRITE_EXTERNAL_STORAGE},
                    PHOTOPERMISSION);
        } else {
            getMyQcode();
        }

    }
    //权限回调


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Logging reads index 0 of both arrays, so it runs only when both are non-empty.
        if (grantResults.length > 0 && permissions.length > 0) {
            LogUtil.msg("requestCode:" + requestCode + "====" + grantResults[0] + "===:" + permissions[0]);
        }

        switch (requestCode) {
            case 100:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    LogUtil.msg("你已经允许了了");

                    // A grant continues down the same path as an already granted permission. A
                    // denial or a cancelled request shows a toast, and nothing is saved.
                    getMyQcode();

                } else {
                    LogUtil.msg("你已经拒绝了");

                    Toast.makeText(this, "访问存储卡权限被关闭，保存失败。", Toast.LENGTH_LONG).show();
                }

                break;

        }
    }

    private void getMyQcode() {
        String qrcode = LocalDataSettings.getPrefString(mContext, "qrcode", "");
        LogUtil.dmsg("患者二维码：" + qrcode);
        // An empty stored value, a missing one or the literal text "null" stops the save with an
        // "invalid QR code" toast.
        if (TextUtils.isEmpty(qrcode) || qrcode == "null" || qrcode == null || qrcode.equals("null")) {
            Toast.makeText(mContext, "无效的二维码", Toast.LENGTH_SHORT).show();
        } else {
            erweima_get(qrcode);

        }
    }

    private void erweima_get(final String qrcode) {
        // The saved image is a capture of the on-screen card area.
        getScreenPart();
    }

    private void savePhotos(File fFile, String fileName) {
        //参数一：上下文
        //参数二：文件的路径
        //参数三：文件名称
        //参数四：照相机每次拍照成功后INSERT到ContentProvider的描述内容（一般写null即可）
        try {
            // Copies the captured file into the media store under fileName, with no description.
            MediaStore.Images.Media.insertImage(mContext.getContentResolver(),
                    fFile.getAbsolutePath(),
                    fileName,
                    null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        //最后通知图库更新
        mContext.sendBroadcast(new Intent( Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.parse("file://" + fFile.getAbsolutePath())));

        // The scan broadcast and this toast run whether or not the insert succeeded, because a
        // FileNotFoundException is only printed above.
        Toast.makeText(mContext, "已成功保存到相册", Toast.LENGTH_SHORT).show();



    }

    /**
     * Override of BaseActivity's init with an empty body; all setup runs from onCreate.
     */
    @Override
    public void init() {

    }
}
