/*
 * Starts a WeChat payment for a reward on a live video and receives WeChat's payment result.
 * onCreate reads the videoId and money extras, then createOrder asks the app server for an order
 * for the stored user. On success, pay builds a PayReq from the returned fields and sends it to
 * WeChat. WeChat's reply returns through onNewIntent and handleIntent to onResp, which finishes
 * the activity; a server error shows its message and finishes as well.
 */
package com.soldatra.beiybdoctor.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.soldatra.beiybdoctor.application.MainApplication;
import com.soldatra.beiybdoctor.bean.requestbean.WXPayRequestBean;
import com.soldatra.beiybdoctor.bean.resultbean.WXPayOrderResult;
import com.soldatra.beiybdoctor.network.Network;
import com.soldatra.beiybdoctor.network.RxHelper;
import com.soldatra.beiybdoctor.network.RxSubscribe;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

    private IWXAPI api;
    private Context context=this;
    /**
     * Both default to 0 when the launching intent lacks the extra, and are sent to the server
     * unchanged.
     */
    private int id,money;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /**id*/
        id = getIntent().getIntExtra("videoId",0);
        /**money*/
        money = getIntent().getIntExtra("money",0);

        api = WXAPIFactory.createWXAPI(this, WXUtil.APP_ID);
        api.handleIntent(getIntent(), this);
        // The order is requested on every onCreate, so recreating the activity with the same
        // extras asks for a new order.
        createOrder();
    }

    /**
     * 创建统一支付订单
     */
    private void createOrder() {
        WXPayRequestBean requestBean=new WXPayRequestBean();
        // Integer.valueOf throws NumberFormatException if the stored user id string is not a
        // number.
        requestBean.setStaff_id(Integer.valueOf(MainApplication.getInstance().getUserid(this)));
        requestBean.setLive_video_id(id);
        requestBean.setAmount(money);

        Network.getYaoDXFApi()
                .reward(requestBean)
                .compose(RxHelper.<WXPayOrderResult>handleResult())
                .subscribe(new RxSubscribe<WXPayOrderResult>(context, false) {
                    @Override
                    protected void _onNext(WXPayOrderResult wxPayOrderResult) {
                        pay(wxPayOrderResult);
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
    }

    /**
     * 发起微信支付
     * @param wxPayOrderResult
     */
    private void pay(WXPayOrderResult wxPayOrderResult) {
        // Replaces the api created in onCreate with one registered under WXUtil.APP_ID;
        // onNewIntent later uses this instance.
        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp(WXUtil.APP_ID);

        PayReq req = new PayReq();
        req.appId = wxPayOrderResult.getAppid();
        // Only partnerId and packageValue are set on the client. The other fields, including the
        // signature, come from the server's order, so they must match what the server signed.
        req.partnerId=WXUtil.MCH_ID;
        req.prepayId= wxPayOrderResult.getPrepay_id();
        req.packageValue="Sign=WXPay";
        req.nonceStr= wxPayOrderResult.getNonce_str();
        req.timeStamp= wxPayOrderResult.getTimestamp();
        req.sign= wxPayOrderResult.getPaysign();
        api.sendReq(req);
        Log.v("huanguang","  appId:"+req.appId
                +"  partnerId:"+req.partnerId+"  prepayId:"+req.prepayId+"  packageValue:"+req.packageValue+"  nonceStr:"+req.nonceStr+"  timeStamp:"+req.timeStamp
                +"  sign:"+req.sign+"  money:"+money+"  id:"+id);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // 5: 微信支付回调
        if (resp.getType() == 5) {
            int code = resp.errCode;
            if (code == 0) {//支付成功
            } else if (code == -1) {//支付失败
            } else {//取消

            }
        }
        // finish() runs for every response, whatever its type or code.
        finish();
    }
}
