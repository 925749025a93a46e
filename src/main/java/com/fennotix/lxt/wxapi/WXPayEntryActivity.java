/*
 * Receives WeChat SDK callbacks for a payment. onCreate and onNewIntent pass the incoming intent
 * to the IWXAPI instance, which then calls onReq or onResp on this activity. onResp shows a toast
 * for known result codes, posts a PayEvent on the default EventBus when the code is 0, broadcasts
 * the code under the WECHATPAY action, and closes the activity.
 */
package com.fennotix.lxt.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.fennotix.lxt.event.PayEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	
    private IWXAPI api;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // onNewIntent uses this instance, so it has to be created here before any later intent is
        // delivered.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
        System.out.println("WXget1------------------------------");
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return the new intent instead of the launching
		// one.
		setIntent(intent);
        api.handleIntent(intent, this);
        System.out.println("WXget2------------------------------");
	}

	@Override
	public void onReq(BaseReq baseReq) {
		 System.out.println("request---------" + baseReq.getType());
         // Only the pay command has its own case, and it only logs; other request types are
         // printed above and otherwise ignored.
         switch (baseReq.getType()) {
         // pay-by-WeChat command
         case ConstantsAPI.COMMAND_PAY_BY_WX:
             System.out.println("pay--------request");
             break;
         }
	}

	@Override
	public void onResp(BaseResp baseResp) {
		System.out.println("response------------="+baseResp.errCode+"+"+baseResp.errStr);
		
		// Only code 0 posts a PayEvent. Codes -1 and -2 show a toast that includes the code, and
		// any other code shows no toast.
		if (baseResp.errCode == 0) {
			Toast.makeText(this, "微信付款成功", Toast.LENGTH_SHORT)
				.show();
			EventBus.getDefault().post(new PayEvent());
		} else if (baseResp.errCode == -1) {
			Toast.makeText(this, "微信付款失败"+baseResp.errCode, Toast.LENGTH_SHORT).show();
		} else if (baseResp.errCode == -2) {
			Toast.makeText(this, "微信付款取消"+baseResp.errCode, Toast.LENGTH_SHORT).show();
		}
		// The broadcast goes out for every code, so receivers must read the weixinpay int extra to
		// tell the outcomes apart.
		Intent intent=new Intent();
		intent.setAction("WECHATPAY");
		intent.putExtra("weixinpay", baseResp.errCode);
		sendBroadcast(intent);
		// The activity closes after each response.
		finish();
	}
}
