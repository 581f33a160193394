/*
 * Receives WeChat SDK callbacks as an activity. It registers the API on creation and hands each
 * incoming intent to the SDK, which then calls onReq or onResp. On a successful authorization it
 * posts the returned code on the default EventBus as a WXonRespSucc event, and each listed result
 * code closes the activity.
 */
package com.selraro.idiom.app.wxapi;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import app.util.Logger;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.selraro.idiom.app.base.BaseAct;
import com.selraro.idiom.app.business.user.login.WXonRespSucc;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends BaseAct implements IWXAPIEventHandler {

    /**
     * Assigned in onCreate, so onNewIntent can use it because it always runs after onCreate.
     */
    public IWXAPI wxApi;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug("WXEntryActivity", "WXEntryActivity onCreate");
        //注册微信
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When the existing activity is reused, WeChat's result arrives here instead of onCreate,
        // and handleIntent dispatches it to onResp.
        wxApi.handleIntent(intent, this);
        Logger.debug("WXEntryActivity", "WXEntryActivity onNewIntent");
    }

    //微信向第三方app发送请求时的回调
    @Override
    public void onReq(BaseReq baseReq) {
        Logger.debug("WXEntryActivity", "========");
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Logger.debug("WXEntryActivity", baseResp.errCode + "========");
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                //用户取消
                showCusToast("已取消");
                finish();
                break;
            case BaseResp.ErrCode.ERR_OK:
                //用户同意
                finish();
                // finish() above only schedules closing, so this code still runs. The cast works
                // only for responses to a SendAuth login request.
                SendAuth.Resp authResp= (SendAuth.Resp) baseResp;
                // Despite its name, this holds the authorization code, and that code is what
                // subscribers receive.
                String state=authResp.code;
                Logger.debug("WXEntryActivity", "auth code received");

                //传递获取信息的回调
                EventBus.getDefault().post(new WXonRespSucc(state));

                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                finish();
                break;
            // These failures close the activity without the toast shown for cancellation.
            case BaseResp.ErrCode.ERR_SENT_FAILED:
            case BaseResp.ErrCode.ERR_COMM:
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                finish();
                break;
        }
    }

}
