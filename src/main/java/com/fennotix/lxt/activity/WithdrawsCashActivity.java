/*
 * Shows the user's balance and bound bank card, and submits a withdrawal request. onCreate reads
 * the balance stored in shared preferences in cents, formats it in yuan, and asks
 * BankCardPresenter for the card. The presenter's callbacks showData, showError and showNetError
 * then reveal or hide the content and loading layouts. withdraw checks the typed amount against
 * that balance and a 10 yuan minimum, then passes it on in cents with the cached session id and
 * password. A LoginEvent on the EventBus refreshes the session id and reloads the card.
 */
package com.fennotix.lxt.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fennotix.lxt.BaseToolBarActivity;
import com.fennotix.lxt.R;
import com.fennotix.lxt.event.LoginEvent;
import com.fennotix.lxt.mvp.model.BankModel;
import com.fennotix.lxt.mvp.presenter.BankCardPresenter;
import com.fennotix.lxt.mvp.view.BankCardView;
import com.fennotix.lxt.mvp.view.CommonView;
import com.fennotix.lxt.util.SaveValueToShared;
import com.fennotix.lxt.util.Utils;
import com.fennotix.lxt.widget.AniViewLayout;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description : 提现界面，显示银行卡信息
 */
public class WithdrawsCashActivity extends BaseToolBarActivity implements BankCardView, CommonView {
    /**
     * 钱数
     */
    @Bind(R.id.tv_cash)
    TextView mTvCash;
    /**
     * 提现金额
     */
    @Bind(R.id.edit_cash)
    EditText mEditCash;
    @Bind(R.id.btn_withdraw_cash)
    Button mBtnWithdrawCash;
    @Bind(R.id.avl)
    AniViewLayout mAniViewLayout;
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.cash_item_layout)
    LinearLayout cashItemLayout;

    private BankCardPresenter mPresenter;

    private String mSessionId;

    private String mPassword;

    @Bind(R.id.cash_item_id_txt)
    TextView mTvCardId;
    @Bind(R.id.cash_item_bank_txt)
    TextView mTvCardBank;
    @Bind(R.id.cash_item_bank_msg_txt)
    TextView mTvName;
    @Bind(R.id.ll_withdraw_cash)
    LinearLayout mLlWithdrawCash;

    /**
     * Available balance in yuan, taken from the stored "balance" string divided by 100; withdraw
     * compares the typed amount against it.
     */
    double yuan;

    @Bind(R.id.ll_content)
    LinearLayout llContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraws_cash);
        ButterKnife.bind(this);
        // This registration is paired with the unregister in onDestroy; without it onEvent never
        // receives a LoginEvent.
        EventBus.getDefault().register(this);
        initToolbar(R.id.toolbar, R.id.toolbar_title, R.string.withdraw_cash);

        // The withdrawal form stays hidden until showData receives a card with both an id and a
        // name.
        mLlWithdrawCash.setVisibility(View.GONE);
        mAniViewLayout.setStatue(0);
        mPresenter = new BankCardPresenter(this, this);

        mSessionId = Utils.getSessionId(WithdrawsCashActivity.this);
        mPassword = Utils.getPassword(WithdrawsCashActivity.this);

        //获取余额并显示
        yuan = Double.valueOf(SaveValueToShared.getStringValueFromSharedPreference(this, "balance", "0")) / 100;
        DecimalFormat df = new DecimalFormat("0.00");
        String yuanText = df.format(yuan);
        mTvCash.setText("￥" + yuanText);

        //获取银行卡信息 (展示);
        getBankCard();

    }

    @OnClick(R.id.btn_withdraw_cash)
    void withdraw() {
        String cash = mEditCash.getText().toString().trim();
        // The pattern accepts digits with an optional decimal part ("12", "12.", "12.5") or a
        // leading point (".5"), so the Double.valueOf calls below only see numeric text.
        if (TextUtils.isEmpty(cash) || !cash.matches("\\d+\\.?\\d*|\\.\\d+")) {
            showToast("请输入提现金额");
        } else if (Double.valueOf(cash) > yuan) {
            showToast("您没有这么多钱可以提现哦！");
            // The field is reset to the full balance as a double string, for example "123.45".
            mEditCash.setText(String.valueOf(yuan));
        } else if (Double.valueOf(cash) < 10) {
            showToast("提现金额不得少于10元哦！");
        } else {
            // 元转为分，四舍五入避免浮点误差
            int value = (int) Math.round(Double.valueOf(cash) * 100);
            mPresenter.withdrawCash(mSessionId, String.valueOf(value), mPassword);
        }
    }

    private void getBankCard() {
        mPresenter.getMyBankCard(mSessionId);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void reInit() {
        yuan = Double.valueOf(SaveValueToShared.getStringValueFromSharedPreference(this, "balance", "0")) / 100;
        DecimalFormat df = new DecimalFormat("0.00");
        String yuanText = df.format(yuan);
        mTvCash.setText("可提现余额" + yuanText + "元");
    }

    @Override
    public void showError(int resId) {
        showToast(resId);
    }

    @Override
    public void showData(BankModel bankModel) {
        // A null model, or one missing either the card id or the name, takes the same error path:
        // a toast, status 2 and hidden content.
        if (bankModel == null) {
            showToast("银行卡信息获取错误");
            mAniViewLayout.setStatue(2);
            llContent.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(bankModel.getCardId()) && !TextUtils.isEmpty(bankModel.getName())) {
            mAniViewLayout.setStatue(4);
            llContent.setVisibility(View.VISIBLE);
            mLlWithdrawCash.setVisibility(View.VISIBLE);
            mTvCardId.setText(bankModel.getCardId());
            mTvCardBank.setText(bankModel.getCardBank());
            mTvName.setText(bankModel.getName());
        } else {
            showToast("银行卡信息获取错误");
            mAniViewLayout.setStatue(2);
            llContent.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNetError() {
        showNetToast();
        mAniViewLayout.setStatue(3);
        llContent.setVisibility(View.GONE);
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
        mAniViewLayout.setStatue(2);
        llContent.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(LoginEvent event) {
        mSessionId = Utils.getSessionId(WithdrawsCashActivity.this);
        getBankCard();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showData() {
        showToast("提现申请提交成功");
        finish();
    }
}
