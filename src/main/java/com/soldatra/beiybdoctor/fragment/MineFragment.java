/*
 * Shows the doctor's profile page: name, professional title, hospital and avatar, plus a set of
 * entry points whose visibility depends on stored role flags. The data comes from two places.
 * processInfor redraws everything from locally saved preferences, while getUserInfor fetches the
 * title over the network and then calls processInfor again. initData sizes the status-bar spacer
 * and starts that request, and onResume repaints from preferences each time the page comes back.
 * Every tappable view routes to onClick, which opens the matching activity and logs analytics for
 * the profile and settings entries.
 */
package com.soldatra.beiybdoctor.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.activity.CashManagmentActivity;
import com.soldatra.beiybdoctor.activity.CircleListActivity;
import com.soldatra.beiybdoctor.activity.ConsultationsChatListActivity;
import com.soldatra.beiybdoctor.activity.ModifyDoctorInfoActivity;
import com.soldatra.beiybdoctor.activity.MyCardActivity;
import com.soldatra.beiybdoctor.activity.OutpatientPlusActivity;
import com.soldatra.beiybdoctor.activity.SettingActivity;
import com.soldatra.beiybdoctor.activity.WalletActivity;
import com.soldatra.beiybdoctor.album.model.AlbumModel;
import com.soldatra.beiybdoctor.application.MainApplication;
import com.soldatra.beiybdoctor.base.BaseFragment;
import com.soldatra.beiybdoctor.bean.resultbean.HomeBean;
import com.soldatra.beiybdoctor.model.UMengEvent;
import com.soldatra.beiybdoctor.network.Network;
import com.soldatra.beiybdoctor.network.RxHelper;
import com.soldatra.beiybdoctor.network.RxSubscribe;
import com.soldatra.beiybdoctor.utils.CustomTools;
import com.soldatra.beiybdoctor.utils.LocalDataSettings;
import com.soldatra.beiybdoctor.utils.ScreenUtils;
import de.hdodenhof.circleimageview.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MineFragment extends BaseFragment {


    /**
     * Also serves as the argument key used by newInstance.
     */
    public static final String TAG = "MineFragment";
    @Bind(R.id.linear_status_layout)
    LinearLayout mLinearStatusLayout;
    @Bind(R.id.iv_doctor_head)
    CircleImageView mIvDoctorHead;
    @Bind(R.id.tv_doctor_name)
    TextView mTvDoctorName;
    @Bind(R.id.tv_zhi_cheng)
    TextView mTvZhiCheng;
    @Bind(R.id.tv_hospital_name)
    TextView mTvHospitalName;
    @Bind(R.id.linear_message_layout)
    LinearLayout mLinearMessageLayout;
    @Bind(R.id.tv_my_card)
    TextView mTvMyCard;
    @Bind(R.id.tv_my_money)
    TextView mTvMyMoney;
    @Bind(R.id.tv_consultation)
    TextView mTvConsultation;
    @Bind(R.id.tv_circle)
    TextView mTvCircle;
    @Bind(R.id.tv_outpatient_plus)
    TextView mTvOutpatientPlus;
    @Bind(R.id.tv_cash_management)
    TextView mTvCashManagement;
    @Bind(R.id.linear_cash_line_layout)
    LinearLayout mLinearCashLineLayout;
    @Bind(R.id.linear_consult_circle_layout)
    LinearLayout linear_consult_circle_layout;

    @Bind(R.id.ll_mine_top)
    LinearLayout mllMineTop;
    /**
     * Holds the professional title from the latest successful user-info response. It stays null
     * until the first response arrives, so a processInfor call before then leaves the title view
     * empty.
     */
    private String mZhiCheng;

    /**
     * Stores param1 under the TAG key in an arguments bundle sized for that single entry.
     */
    public static MineFragment newInstance(String param1) {
        MineFragment fragment = new MineFragment();
        Bundle args = new Bundle(1);
        args.putString(TAG, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initListener() {
        super.initListener();

    }

    @Override
    public void initData() {
        super.initData();
        // A missing hospital id, or "0", hides the card entry here. processInfor can show it again
        // for an assistant with a bound doctor or for a user whose ROLE is doctor, so the final
        // visibility depends on which of the two runs last.
        String hospitalid = MainApplication.getInstance().getHospitalid(getContext());
        if (hospitalid == null || hospitalid.equals("0")) {
            mTvMyCard.setVisibility(View.GONE);
        }
        // The spacer is sized to the full screen width by exactly the status-bar height.
        mLinearStatusLayout.setVisibility(View.VISIBLE);
        CustomTools.setLinearLayoutSizeWH(
                mContext,
                mLinearStatusLayout, ScreenUtils.getScreenWidth(mContext),
                CustomTools.getStatusBarHeight(mContext));

        // The response arrives asynchronously and triggers a second processInfor once the title is
        // known.
        getUserInfor(mContext, MainApplication.getInstance().getUserid(mContext));
    }

    public void processInfor() {
        // Guards calls that arrive before the views are bound or after unbind has nulled them;
        // both onResume and the network callback can land at such times.
        if (mTvDoctorName == null)
            return;
        String doctorName = LocalDataSettings.getPrefString(mContext, "doctorName", "");
        mTvDoctorName.setText(doctorName);
        boolean is_stutio_open = LocalDataSettings.getPrefBoolean(mContext, "IsStudioOpen", false);
        boolean hasBindDoctor = LocalDataSettings.getPrefBoolean(mContext, "HasBindDoctor", false);
        boolean isAssistant = LocalDataSettings.getPrefBoolean(mContext, "IsAssistant", false);
        String didHospital_name = LocalDataSettings.getPrefString(getContext(), "testhopitalName", "");
        mTvHospitalName.setText(didHospital_name);
        String roles = LocalDataSettings.getPrefString(mContext, "ROLE", "");
        // Cases: an assistant with a bound doctor sees the card labelled as the doctor's card,
        // with cash management and its divider hidden. An assistant without one has the card
        // hidden and cash management shown. Anyone else always sees cash management, and sees the
        // card only when ROLE is doctor.
        if (isAssistant) {
            if (hasBindDoctor) {//绑定了医生即显示医生名片
                mTvMyCard.setText("医生名片");
                mTvMyCard.setVisibility(View.VISIBLE);
                mTvCashManagement.setVisibility(View.GONE);// 助理现金管理
                mLinearCashLineLayout.setVisibility(View.GONE);
            } else {
                mTvMyCard.setVisibility(View.GONE);
                mTvCashManagement.setVisibility(View.VISIBLE);// 助理现金管理
                mLinearCashLineLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // equals is called on the literal, so an empty or missing ROLE simply hides the card.
            if ("doctor".equals(roles)) {
                mTvMyCard.setText("我的名片");
                mTvMyCard.setVisibility(View.VISIBLE);
            } else {
                mTvMyCard.setVisibility(View.GONE);
            }
            mTvCashManagement.setVisibility(View.VISIBLE);
            mLinearCashLineLayout.setVisibility(View.VISIBLE);
        }
        mTvZhiCheng.setText(mZhiCheng);

        String image_url = LocalDataSettings.getPrefString(mContext, "avatar", "");
        // Without a saved avatar URL the image view keeps whatever it showed before. Otherwise the
        // THUMBNAIL suffix from AlbumModel is appended to the stored URL before loading.
        if (!TextUtils.isEmpty(image_url))
            ImageLoader.getInstance().displayImage(image_url + AlbumModel.THUMBNAIL, mIvDoctorHead);

        // With the IsStudioOpen flag unset, its false default hides the outpatient entry.
        if (is_stutio_open) {
            mTvOutpatientPlus.setVisibility(View.VISIBLE);
        } else {
            mTvOutpatientPlus.setVisibility(View.GONE);
        }
    }


    public void getUserInfor(Context context, String userId) {
        Network.getYaoDXFApi()
                .getUserInfor(userId)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<HomeBean>(context, false) {
                    @Override
                    protected void _onNext(HomeBean result) {
                        // A null result leaves both the title and the screen unchanged. Otherwise
                        // the title is stored both globally on MainApplication and in mZhiCheng
                        // before the redraw.
                        if (result != null) {
                            MainApplication.zhicheng = result.title;
                            mZhiCheng = result.title;
                            processInfor();
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {

                    }
                });
    }

    /**
     * A single handler serves all nine views listed here; the binder attaches it to each one, and
     * the switch tells them apart by view id.
     */
    @OnClick({R.id.ll_mine_top, R.id.tv_infor, R.id.tv_my_card, R.id.tv_my_money, R.id.tv_consultation, R.id.tv_circle, R.id.tv_outpatient_plus, R.id.tv_cash_management, R.id.tv_setting})
    public void onClick(View view) {
        // Used only by the tv_infor case, which has to attach an extra before starting the
        // activity.
        Intent intent;
        switch (view.getId()) {
            case R.id.tv_cash_management:
                startActivity(new Intent(mContext, CashManagmentActivity.class));
                break;
            case R.id.tv_outpatient_plus:
                startActivity(new Intent(mContext, OutpatientPlusActivity.class));
                break;
            case R.id.tv_circle:
                startActivity(new Intent(mContext, CircleListActivity.class));
                break;
            case R.id.tv_consultation:
                startActivity(new Intent(mContext, ConsultationsChatListActivity.class));
                break;
            case R.id.tv_my_money:
                startActivity(new Intent(mContext, WalletActivity.class));
                break;
            case R.id.tv_my_card:
                startActivity(new Intent(mContext, MyCardActivity.class));
                break;
            // ll_mine_top and tv_infor open the same edit screen and log the same analytics event.
            // Only tv_infor passes the current title, under the key "zhichenng", and that value is
            // still null if no response has arrived yet.
            case R.id.ll_mine_top:
                UMengEvent.umEvent(mContext, UMengEvent.MODIFY_INFORMATION, UMengEvent.MODIFY_INFORMATION_LABEL);
                startActivity(new Intent(mContext, ModifyDoctorInfoActivity.class));
                break;
            case R.id.tv_infor:
                //点击用户信息
                UMengEvent.umEvent(mContext, UMengEvent.MODIFY_INFORMATION, UMengEvent.MODIFY_INFORMATION_LABEL);
                intent = new Intent(mContext, ModifyDoctorInfoActivity.class);
                intent.putExtra("zhichenng", mZhiCheng);
                startActivity(intent);
                break;
            case R.id.tv_setting:
                UMengEvent.umEvent(mContext, UMengEvent.USER_SET, UMengEvent.USER_SET_LABEL);
                startActivity(new Intent(mContext, SettingActivity.class));
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repaints from preferences on every return, for example after the user edits their
        // details, and reuses the title cached from the last response instead of fetching it
        // again.
        processInfor();
    }

    @Override
    public int getLayoutId() {
        // This layout must contain every id the binder requires, or binding fails.
        return R.layout.fragment_mine_layout;
    }
}
