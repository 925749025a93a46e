/*
 * Lets the user enter a spend amount for a store passed in by intent, checks it, and starts
 * payment. onCreate reads the store extras and loads the store picture. It also wires the keyboard
 * Done key to tjdd, the same handler as the submit button. tjdd rejects an empty amount, a lone
 * '.' and a zero amount. It then opens LoginActivity when there is no session, or PayActivity with
 * the store id, amount and name.
 */
package com.fennotix.lxt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fennotix.lxt.BaseToolBarActivity;
import com.fennotix.lxt.R;
import com.fennotix.lxt.util.Utils;
import com.squareup.picasso.Picasso;

public class FavorablePayActivity extends BaseToolBarActivity{
    @Bind(R.id.img_shop_pic) ImageView imgShopPic;
    @Bind(R.id.et_amount) EditText etAmount;
    private String storeImgUrl;
    private String storeId;
    private String storeName;
    private String amount;
    private String orderId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorable_pay);
        ButterKnife.bind(this);
        initToolbar(R.id.toolbar, R.id.toolbar_title, "提交订单");
        Utils.setImageHeight(imgShopPic);
        //获取所有传递过来的数据
        storeImgUrl = getIntent().getStringExtra("storeImgUrl");
        storeId = getIntent().getStringExtra("storeId");
        storeName = getIntent().getStringExtra("storeName");
        // a shop without pictures passes "", which Picasso refuses; null shows the placeholder
        Picasso.with(this).load(TextUtils.isEmpty(storeImgUrl) ? null : storeImgUrl).placeholder(R.mipmap.loading_default).
                error(R.mipmap.loading_default).into(imgShopPic);
        etAmount.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes every editor action, but only Done submits.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    //1.检测用户是否登录
                    tjdd();
                }
                return true;
            }
        });
    }

    @OnClick(R.id.bt_tjdd)
    public void tjdd(){
        amount = etAmount.getText().toString().trim();
        // A lone '.' is caught here because Double.parseDouble would throw on it.
        if("".equals(amount)||".".equals(amount)){
            showToast("请输入消费金额");
            return;
        }
        double sum = Double.parseDouble(amount);
        // Inputs such as '0' or '0.00' parse to 0.0 and stop here.
        if(sum == 0){
            showToast("消费金额不得为0");
            return;
        }
        String sessionId = Utils.getSessionId(FavorablePayActivity.this);
        if("".equals(sessionId)){
            // Without a session the entered amount is not carried to LoginActivity.
            startActivity(new Intent(FavorablePayActivity.this, LoginActivity.class));
        }else{
            Intent intent = new Intent(FavorablePayActivity.this,PayActivity.class);
            intent.putExtra("shopId",storeId);
            // The trimmed text is sent rather than the parsed double, so '12.50' arrives exactly
            // as typed.
            intent.putExtra("amount",amount);
            intent.putExtra("orderName",storeName);
            intent.putExtra("orderType",0);
            startActivity(intent);
        }
    }
}
