/*
 * Lets the user see, bind or unbind the bank card tied to their account, switching between a
 * card-info panel and an input form. On open it fetches the bound card; a card with both an ID and
 * a name shows the panel, anything else shows the form. Binding checks the three inputs locally
 * before sending them, and both binding and unbinding, once the server accepts, record a flag
 * through MainApp.setBankCardNum and post a UserEvent "5005" on the default EventBus. Every
 * request carries the session ID from MainApp.
 */
package com.fennotix.lxt.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renrera.common.widget.YToast;
import com.fennotix.lxt.BaseToolBarActivity;
import com.fennotix.lxt.MainApp;
import com.fennotix.lxt.R;
import com.fennotix.lxt.model.Bank;
import com.fennotix.lxt.net.LxtObjectResult;
import com.fennotix.lxt.net.NetHandler;
import com.fennotix.lxt.utils.CheckIdCard;
import com.fennotix.lxt.utils.UserEvent;
import com.fennotix.lxt.utils.Utils;

import de.greenrobot.event.EventBus;

import java.util.regex.Pattern;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import retrofit.Call;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Click handlers without an explicit id are bound by AndroidAnnotations from their method names.
 */
@EActivity(R.layout.activity_bdyhk)
public class BdyhkActivity extends BaseToolBarActivity {
    @Bean
    NetHandler netHandler;
    @ViewById(R.id.ll_card_info)
    LinearLayout llCardInfo;//卡片信息模块
    @ViewById(R.id.ll_bdyhk)
    LinearLayout llBdyhk;//绑定输入信息布局
    @ViewById(R.id.edit_name)
    EditText editName;
    @ViewById(R.id.edit_sfzh)
    EditText editSfzh;
    @ViewById(R.id.edit_yhkh)
    EditText editYhkh;
    @ViewById(R.id.bangding)
    Button button;
    @App
    MainApp mainApp;
    @ViewById(R.id.cash_item_bank_txt)
    TextView tvCarID;
    @ViewById(R.id.cash_item_bank_msg_txt)
    TextView tvName;
    @ViewById(R.id.jiechubangding)
    Button jiechubangding;
    /**
     * Set from the server response; stays null until getBoundBankCard succeeds.
     */
    Bank bank;
    /**
     * Matches 2 to 4 characters in the range U+4E00 to U+9FA5, so a three-character name passes
     * while Latin letters, digits or spaces fail.
     */
    private String name_str = "[\\u4e00-\\u9fa5]{2,4}";
    /**
     * Accepts 15 digits, or 17 digits followed by a digit or an uppercase X; "12345678901234567X"
     * passes while "12345678901234567x" is rejected.
     */
    private String ID_str = "(^\\d{15}$)|(^\\d{17}([0-9]|X)$)";

    @AfterViews
    void afterViews() {
        initToolbar(R.id.toolbar, R.id.toolbar_title, R.string.cfzx_bdyhk);
        // Runs on every open so the panel shown matches the card the server has on file.
        getBoundBankCard();
    }

    @Click
    void bangding() {
        bindBankCard();
    }

    @Click
    void llCardInfo() {//点击则切换至绑定输入信息
        llBdyhk.setVisibility(View.VISIBLE);
        llCardInfo.setVisibility(View.GONE);
    }

    @Click
    void jiechubangding() {
        unBindingBankCard();
    }

    /**
     * @Title: getBoundBankCard
     * @Description: 获取已绑定的银行卡
     */
    void getBoundBankCard() {
        Call<LxtObjectResult<Bank>> call = netHandler.getBoundBankCard(mainApp.getSession());
        call.enqueue(new retrofit.Callback<LxtObjectResult<Bank>>() {

            @Override
            public void onResponse(Response<LxtObjectResult<Bank>> response, Retrofit retrofit) {
                // When checkResult rejects the response, the panels are left as they were.
                if (!netHandler.checkResult(getApplicationContext(), response)) {
                    return;
                }
                bank = response.body().getData();
                // Both a null record and one missing its card ID or name lead to the input form.
                if (bank == null) {
                    llBdyhk.setVisibility(View.VISIBLE);
                    llCardInfo.setVisibility(View.GONE);
                } else if (TextUtils.isEmpty(bank.getCardID()) || TextUtils.isEmpty(bank.getName())) {
                    llBdyhk.setVisibility(View.VISIBLE);
                    llCardInfo.setVisibility(View.GONE);
                } else {
                    llBdyhk.setVisibility(View.GONE);
                    llCardInfo.setVisibility(View.VISIBLE);
                    tvCarID.setText(bank.getCardID());
                    tvName.setText(bank.getName());
                }

            }

            @Override
            public void onFailure(Throwable t) {
                // A connection failure only shows a toast; the panels keep their current
                // visibility.
                YToast.makeText(BdyhkActivity.this, getString(R.string.server_connect_fail), Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * @Title: bindBankCard
     * @Description: 绑定 银行卡
     */
    void bindBankCard() {
        String name = editName.getText().toString().trim();
        String sfz = editSfzh.getText().toString().trim();
        String yhkh = editYhkh.getText().toString().trim();
        // Inputs are trimmed first, so fields holding only spaces count as empty.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(sfz) || TextUtils.isEmpty(yhkh)) {
            YToast.makeText(this, "请输入以上所有信息", Toast.LENGTH_LONG).show();
            return;
        }
        Pattern pattern_name = Pattern.compile(name_str);
        Pattern pattern_sfz = Pattern.compile(ID_str);
        // Checks run in the order name, ID number, card number, and only the first failure is
        // reported; matches() needs the whole text to fit the pattern.
        if (!pattern_name.matcher(name).matches()) {
            YToast.makeText(this, "持卡人姓名格式为2-4个汉字,输入有误!", Toast.LENGTH_LONG).show();
            return;
        } else if (!pattern_sfz.matcher(sfz).matches()) {
            YToast.makeText(this, "身份证号码格式有误!", Toast.LENGTH_LONG).show();
            return;
        } else if (!CheckIdCard.checkBankCard(yhkh)) {
            YToast.makeText(this, "银行卡号输入有误!", Toast.LENGTH_LONG).show();
            return;
        }

        // Argument order is session, card number, ID number, name.
        Call<LxtObjectResult> call = netHandler.bindBankCard(mainApp.getSession(), yhkh, sfz, name);
        call.enqueue(new retrofit.Callback<LxtObjectResult>() {

            @Override
            public void onResponse(Response<LxtObjectResult> response, Retrofit retrofit) {
                if (!netHandler.checkResult(getApplicationContext(), response)) {
                    return;
                }
                YToast.makeText(BdyhkActivity.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                // Writes the flag "1" rather than the card number, and the event lets subscribers
                // refresh; the keyboard is closed before the screen finishes.
                mainApp.setBankCardNum("1");
                EventBus.getDefault().post(new UserEvent("5005"));
                Utils.closeInputMethod(BdyhkActivity.this);
                BdyhkActivity.this.finish();
            }

            @Override
            public void onFailure(Throwable t) {
                YToast.makeText(BdyhkActivity.this, getString(R.string.server_connect_fail), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * @Title: unBindingBankCard
     * @Description: 解绑银行卡
     */
    void unBindingBankCard() {
        Call<LxtObjectResult> call = netHandler.unBindingBankCard(mainApp.getSession());
        call.enqueue(new retrofit.Callback<LxtObjectResult>() {

            @Override
            public void onResponse(Response<LxtObjectResult> response, Retrofit retrofit) {
                if (!netHandler.checkResult(getApplicationContext(), response)) {
                    return;
                }
                YToast.makeText(BdyhkActivity.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                // Unbinding stores "0" and keeps the screen open, switching back to the input
                // form.
                mainApp.setBankCardNum("0");
                EventBus.getDefault().post(new UserEvent("5005"));
                llBdyhk.setVisibility(View.VISIBLE);
                llCardInfo.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Throwable t) {
                YToast.makeText(BdyhkActivity.this, getString(R.string.server_connect_fail), Toast.LENGTH_LONG).show();
            }
        });
    }
}
