/*
 * Shows the user's bound bank card, or a form to bind one, and lets the user unbind the current
 * card after confirming. Form input is checked locally before it is handed to BankCardPresenter,
 * which answers through the BankCardView callbacks, where showData picks the panel to show. The
 * get-code button calls the service directly and, on success, runs a countdown through the shared
 * Handler. mSessionId is read in onCreate and read again when a LoginEvent arrives, which also
 * reloads the card.
 */
package com.fennotix.lxt.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fennotix.lxt.App;
import com.fennotix.lxt.BaseToolBarActivity;
import com.fennotix.lxt.R;
import com.fennotix.lxt.event.LoginEvent;
import com.fennotix.lxt.mvp.model.BankModel;
import com.fennotix.lxt.mvp.presenter.BankCardPresenter;
import com.fennotix.lxt.mvp.view.BankCardView;
import com.fennotix.lxt.retrofit.JsonObjectResult;
import com.fennotix.lxt.util.CheckBankCard;
import com.fennotix.lxt.util.Utils;
import com.fennotix.lxt.widget.AniViewLayout;

import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BindBankCardActivity extends BaseToolBarActivity implements BankCardView {

  @Bind(R.id.avl) AniViewLayout mAniViewLayout;
  @Bind(R.id.edit_name) EditText mEditName;
  @Bind(R.id.edit_id_card) EditText mEditIdCard;
  @Bind(R.id.edit_bank_card) EditText mEditBankCard;
  @Bind(R.id.identifying_code) EditText mIdentifyingCode;
  @Bind(R.id.ll_bind_bank_card) LinearLayout mLlBindBankCard;
  @Bind(R.id.ll_card_info) LinearLayout mLlCardInfo;
  @Bind(R.id.cash_item_id_txt) TextView mTvCardId;
  @Bind(R.id.cash_item_bank_txt) TextView mTvCardBank;
  @Bind(R.id.cash_item_bank_msg_txt) TextView mTvName;
  @Bind(R.id.bt_hqyzm) Button btHqyzm;
  @Bind(R.id.user_phone) TextView mUserPhone;
  private BankCardPresenter mPresenter;
  private String mSessionId;
  /**
   * Seconds left in the code countdown. setDjs decrements it and puts it back to 60 once it drops
   * below zero.
   */
  private int count = 60;
  Handler handler = new Handler();
  private String mPhone;

  // Cardholder name: 2 to 4 Chinese characters
  private String name_str = "[\\u4e00-\\u9fa5]{2,4}";
  // ID card number: 15 digits, or 17 digits followed by a digit or X
  private String ID_str = "(^\\d{15}$)|(^\\d{17}([0-9]|X)$)";

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_bind_bank_card);
    // ButterKnife.bind must follow setContentView so the binder finds every view. The EventBus
    // register is paired with the unregister in onDestroy.
    ButterKnife.bind(this);
    EventBus.getDefault().register(this);
    initToolbar(R.id.toolbar, R.id.toolbar_title, R.string.my_yinhangka);
    mPresenter = new BankCardPresenter(this);
    mPhone = Utils.getPhone(this);
    mSessionId = Utils.getSessionId(this);
    // Both panels stay hidden until showData learns whether a card exists.
    mLlBindBankCard.setVisibility(View.GONE);
    mLlCardInfo.setVisibility(View.GONE);
    mAniViewLayout.setStatue(0);
    // Pressing done on the keyboard in the code field submits the form. Returning true consumes
    // every editor action, not only done.
    mIdentifyingCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
          bindBankCard();
        }
        return true;
      }
    });
    getBankCard();
  }

  private void getBankCard() {
    mPresenter.getMyBankCard(mSessionId);
  }

  @OnClick(R.id.bind) public void bind() {
    bindBankCard();
  }

  /**
   * Only the positive button unbinds. The negative button just closes the dialog. On API 21 and
   * above, a Material light alert theme is set explicitly.
   */
  @OnClick(R.id.unbind) public void unbind() {
    AlertDialog.Builder builder;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
    } else {
      builder = new AlertDialog.Builder(this);
    }
    builder.setTitle("解绑银行卡");
    builder.setMessage("请确认是否解绑银行卡！");
    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialog, int which) {

      }
    });
    builder.setPositiveButton("确定解绑", new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialog, int which) {
        unBindingBankCard();
      }
    });
    builder.show();
  }

  @OnClick(R.id.bt_hqyzm) public void onClick() {
    getYZM();
  }

  private void unBindingBankCard() {
    mPresenter.unBindBankCard(mSessionId);
  }

  /**
   * The checks run in order and stop at the first failure with its own toast: empty fields, name
   * pattern, ID pattern, card length, then CheckBankCard. For example, "张三" passes the name check,
   * an 18-character ID ending in lowercase x fails, and a 17-digit card number is rejected on
   * length before CheckBankCard runs.
   */
  private void bindBankCard() {
    String name = mEditName.getText().toString().trim();
    String IDCard = mEditIdCard.getText().toString().trim();
    String bankCard = mEditBankCard.getText().toString().trim();
    String identifyingCode = mIdentifyingCode.getText().toString().trim();

    if (TextUtils.isEmpty(name) || TextUtils.isEmpty(IDCard) ||
        TextUtils.isEmpty(bankCard) || TextUtils.isEmpty(identifyingCode)) {
      showToast("请输入以上所有信息");
    } else {
      Pattern pattern_name = Pattern.compile(name_str);
      Pattern pattern_sfz = Pattern.compile(ID_str);

      if (!pattern_name.matcher(name).matches()) {
        showToast("持卡人姓名格式为2-4个汉字,输入有误!");
      } else if (!pattern_sfz.matcher(IDCard).matches()) {
        showToast("身份证号码格式有误!");
      } else if (bankCard.length() != 16 && bankCard.length() != 19) {
        showToast("银行卡号输入有误!");
      } else if (!CheckBankCard.checkBankCard(bankCard)) {
        showToast("暂不支持您输入的银行卡号!");
      } else {
        // Only input that passes every check reaches the presenter, together with the session id
        // and the phone read in onCreate.
        mPresenter.bindBankCard(mSessionId, bankCard, IDCard, name, identifyingCode, mPhone);
      }
    }
  }

  @Override public Activity getActivity() {
    return this;
  }

  @Override public void reInit() {
    getBankCard();
  }

  /**
   * A null model, or one missing either card id or name, shows the bind form. Only a model with
   * both shows the card panel. Status 4 is set in all three branches.
   */
  @Override public void showData(BankModel bankModel) {
    if (bankModel == null) {
      mAniViewLayout.setStatue(4);
      mLlBindBankCard.setVisibility(View.VISIBLE);
      mLlCardInfo.setVisibility(View.GONE);
    } else {
      if (TextUtils.isEmpty(bankModel.getCardId()) ||
          TextUtils.isEmpty(bankModel.getName())) {
        mAniViewLayout.setStatue(4);
        mLlBindBankCard.setVisibility(View.VISIBLE);
        mLlCardInfo.setVisibility(View.GONE);
        // The phone is read again so the form shows the current number. Masking keeps the first
        // three characters and everything from the eighth on, so 13812345678 becomes 138****5678.
        // This needs at least seven characters.
        mPhone = Utils.getPhone(this);
        String showPhone = mPhone.substring(0, 3) + "****" + mPhone.substring(7);
        mUserPhone.setText(showPhone);
      } else {
        mAniViewLayout.setStatue(4);
        mLlBindBankCard.setVisibility(View.GONE);
        mLlCardInfo.setVisibility(View.VISIBLE);
        mTvCardId.setText(bankModel.getCardId());
        mTvCardBank.setText(bankModel.getCardBank());
        mTvName.setText(bankModel.getName());
      }
    }
  }

  /**
   * Network failures set status 3 and other errors set status 2, so the layout can tell the two
   * apart.
   */
  @Override public void showNetError() {
    showNetToast();
    mAniViewLayout.setStatue(3);
  }

  @Override public void showError(String message) {
    showToast(message);
    mAniViewLayout.setStatue(2);
  }

  @Override public void showError(int id) {
    showToast(id);
    mAniViewLayout.setStatue(2);
  }

  // Verification code countdown, ticking once per second
  Runnable setDjs = new Runnable() {
    // Each run shows the count and then decrements it. Starting from 60, the button shows 60 S
    // down to 0 S. The run that shows 0 S takes count to -1, which restores the button and resets
    // count to 60, so the countdown lasts 61 ticks one second apart.
    @Override public void run() {
      btHqyzm.setText(count + " S");
      btHqyzm.setBackgroundResource(R.drawable.button_gray_bg);
      count--;
      if (count < 0) {
        handler.removeCallbacks(setDjs);
        btHqyzm.setClickable(true);
        btHqyzm.setText(R.string.get_check_code);
        btHqyzm.setBackgroundResource(R.mipmap.primary_bg);
        count = 60;
      } else {
        handler.postDelayed(setDjs, 1000);
      }
    }
  };

  /**
   * Requests a code for the phone read fresh from Utils, not mPhone. A non-200 reply or a
   * transport failure restores the button text and clickability and shows a network toast. A 200
   * reply with success "0" starts the countdown, and any other value shows the server's message.
   */
  public void getYZM() {
    String newPhone = Utils.getPhone(this);
    Call<JsonObjectResult> call = App.service.getMobileCode1(mSessionId, newPhone);
    call.enqueue(new Callback<JsonObjectResult>() {
      @Override public void onResponse(Call<JsonObjectResult> call, Response<JsonObjectResult> response) {
        if (response.code() != 200) {
          btHqyzm.setText(R.string.get_check_code);
          btHqyzm.setClickable(true);
          showNetToast();
        } else {
          String success = response.body().getSuccess();
          String message = response.body().getMessage();
          if (success.equals("0")) {
            showToast("发送成功");
            handler.post(setDjs);
          } else {
            btHqyzm.setText(R.string.get_check_code);
            showToast(message);
          }
        }
      }

      @Override public void onFailure(Call<JsonObjectResult> call, Throwable t) {
        btHqyzm.setText(R.string.get_check_code);
        btHqyzm.setClickable(true);
        showNetToast();
      }
    });
  }

  /**
   * POSTING runs this on the thread that posted the event. The session id is refreshed before
   * reInit so the reload uses the new login.
   */
  @Subscribe(threadMode = ThreadMode.POSTING) public void onEvent(LoginEvent event) {
    mSessionId = Utils.getSessionId(this);
    reInit();
  }

  /**
   * Unregistering balances the register in onCreate so a destroyed activity gets no further
   * events.
   */
  @Override protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }
}
