/*
 * Builds and sends WeChat Pay requests. The constructor creates the API handle and registers the
 * app id. If the WeChat client is missing, it shows a toast and posts a PayFailEvent. genPayReq
 * then fills the single reusable PayReq with the prepay id, a nonce and a timestamp, signs it and
 * sends it. The signature is an uppercase MD5 over the fields joined in a fixed name order with
 * the secret appended.
 */
package com.fennotix.lxt.payUtils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.fennotix.lxt.event.PayFailEvent;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class WXBase {

    public IWXAPI api;

    private boolean isWXAppInstall;

    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String WX_APP_SECRET = "YOUR_WX_APP_SECRET";
    public static final String WX_MCH_ID = "YOUR_WX_MCH_ID";
    private PayReq req;

    public WXBase(Context context) {
        api = WXAPIFactory.createWXAPI(context, null);
        req = new PayReq();
        boolean isWXAppSupportAPI;
        // registerApp returns false when registration fails; in that case the install check is
        // skipped and isWXAppInstall keeps its default of false.
        isWXAppSupportAPI = api.registerApp(WX_APP_ID);
        if (!isWXAppSupportAPI) {
            System.out.println("失败--------------------------");
        } else {
            isWXAppInstall = api.isWXAppInstalled();
            if (!isWXAppInstall) {
                Toast.makeText(context, "没有安装微信客户端，请安装后支付！", Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post(new PayFailEvent());
            }
        }
    }

    private String genNonceStr() {
        Random random = new Random();
        // The nonce is the MD5 digest of a random integer from 0 to 9999.
        return MD5.getMessageDigest(String.valueOf(random.nextInt(10000)).getBytes());
    }

    public void genPayReq(String prepay_id) {
        req.appId = WX_APP_ID;
        req.partnerId = WX_MCH_ID;
        req.prepayId = prepay_id;
        req.packageValue = "Sign=WXPay";
        req.nonceStr = genNonceStr();
        req.timeStamp = String.valueOf(genTimeStamp());

        // Keys are added in ascending alphabetical order, and genAppSign joins them in list order,
        // so the signed string follows this order.
        List<ChatPayModel> signParams = new LinkedList<>();
        signParams.add(new ChatPayModel("appid", req.appId));
        signParams.add(new ChatPayModel("noncestr", req.nonceStr));
        signParams.add(new ChatPayModel("package", req.packageValue));
        signParams.add(new ChatPayModel("partnerid", req.partnerId));
        signParams.add(new ChatPayModel("prepayid", req.prepayId));
        signParams.add(new ChatPayModel("timestamp", req.timeStamp));

        req.sign = genAppSign(signParams);
        api.sendReq(req);
        System.out.println("over--------------");
    }

    private long genTimeStamp() {
        // Converts milliseconds to whole seconds by integer division, for example 12345678 ms
        // gives 12345.
        return System.currentTimeMillis() / 1000;
    }

    private String genAppSign(List<ChatPayModel> params) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < params.size(); i++) {
            sb.append(params.get(i).getTheName());
            sb.append('=');
            sb.append(params.get(i).getTheValue());
            sb.append('&');
        }
        // The string so far ends with the loop's trailing '&', giving
        // appid=..&noncestr=..&package=..&partnerid=..&prepayid=..&timestamp=..&key= followed by
        // the secret.
        sb.append("key=");
        sb.append(WX_APP_SECRET);

        String appSign = MD5.getMessageDigest(sb.toString().getBytes()).toUpperCase();
        Log.e("orion", appSign);
        return appSign;
    }
}
