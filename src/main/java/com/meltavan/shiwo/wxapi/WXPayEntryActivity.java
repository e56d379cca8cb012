/*
 * Receives WeChat SDK callbacks when a payment returns to the app, forwards pay results over the
 * app event bus and closes. The IWXAPI created in onCreate is reused by onNewIntent, so each
 * incoming intent, first or later, goes to handleIntent with this activity as handler. onResp then
 * posts the error code for pay responses and finishes.
 */
package com.meltavan.shiwo.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.meltavan.hbhx.basics.util.Logger;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventCode;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{

	
	private IWXAPI api;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // Passes the launch intent to the SDK, which calls back onReq or onResp on this handler.
        api.handleIntent(getIntent(), this);
        
    }

    
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent before the same api instance
        // handles it.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override 
    public void onReq(BaseReq req) {
    }

    @Override 
    public void onResp(BaseResp resp) {
    	// Logged before the type check, so every response, pay or not, appears in the debug log.
    	Logger.logDebug("smc", "onPayFinish,resultCode= " + resp.errCode);
    	Logger.logDebug("smc", "type= " + resp.getType());
    	// Only pay responses post an event; EVENT_WECHAT_PAY_RESULT carries the raw errCode for
    	// subscribers to interpret.
    	if(resp.getType()==ConstantsAPI.COMMAND_PAY_BY_WX){
    		//支付完成
    		EventBusManager.post(new EventMessage<>(EventCode.EVENT_WECHAT_PAY_RESULT, resp.errCode));
       }
        // Finishes for every response type.
        finish();
    }
}
