package com.fennotix.lxt.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.renrera.common.widget.YToast;
import com.fennotix.lxt.BaseFragment;
import com.fennotix.lxt.MainApp;
import com.fennotix.lxt.R;
import com.fennotix.lxt.activity.BdyhkActivity_;
import com.fennotix.lxt.activity.FundsDetailActivity;
import com.fennotix.lxt.activity.LoginActivity_;
import com.fennotix.lxt.activity.MyFriendsCirclesActivity;
import com.fennotix.lxt.activity.RebateDetailActivity;
import com.fennotix.lxt.activity.WdrmActivity_;
import com.fennotix.lxt.activity.WdyqmActivity_;
import com.fennotix.lxt.activity.WithdrawsCashActivity;
import com.fennotix.lxt.model.UserInfo;
import com.fennotix.lxt.net.LxtObjectResult;
import com.fennotix.lxt.net.NetHandler;
import com.fennotix.lxt.utils.LogCat;
import com.fennotix.lxt.utils.UpdateLebe;
import com.fennotix.lxt.utils.UserEvent;
import com.fennotix.lxt.widget.TipEditText;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

@EFragment(R.layout.fragment_cfzx)
public class CfzxFragment extends BaseFragment implements View.OnClickListener {

    @ViewById(R.id.ted_tixian)
    Button tedTiXian;

    @ViewById(R.id.ted_flmx)
    Button tedFlmx;

    @ViewById(R.id.ted_zjmx)
    Button tedZjmx;

    @ViewById(R.id.ted_friends_circles)
    TipEditText tedFC;

    @ViewById(R.id.tv_title)
    TextView tvTitle;

    @ViewById(R.id.ted_wdyqm)
    TipEditText tedWdyqm;

    @ViewById(R.id.ted_wdym)
    TipEditText tedWdym;

    @ViewById(R.id.ted_bdyhk)
    TipEditText tedBdyhk;

    @ViewById(R.id.tv_lebi)
    TextView tvLebi;

    @App
    MainApp mainApp;

    @Bean
    NetHandler netHandler;

    @AfterViews
    void afterViews() {
        initView();
        getUserInfo();
        tedTiXian.setOnClickListener(this);
        tedFlmx.setOnClickListener(this);
        tedZjmx.setOnClickListener(this);
        tedFC.setOnClickListener(this);

        EventBus.getDefault().register(this);
    }

    void initView() {
        tvTitle.setText(getString(R.string.wealth_centent));
    }

    @Click
    void tedWdyqm() {
        if (!mainApp.isLogin()) {
            LoginActivity_.intent(getActivity()).startForResult(5000);
            return;
        }
        WdyqmActivity_
                .intent(getActivity())
                .start();
    }

    @Click
    void tedWdym() {
        if (!mainApp.isLogin()) {
            LoginActivity_.intent(getActivity()).startForResult(5000);
            return;
        }
        WdrmActivity_.intent(getActivity()).start();
    }

    @Click
    void tedBdyhk() {
        if (!mainApp.isLogin()) {
            LoginActivity_.intent(getActivity()).startForResult(5000);
            return;
        }
        BdyhkActivity_.intent(getActivity()).start();
    }

    @Override
    public void onClick(View v) {

        if (!mainApp.isLogin()) {
            LoginActivity_.intent(getActivity()).startForResult(5000);
            return;
        }
        Activity mThis = getActivity();

        switch (v.getId()) {
            // 提现
            case R.id.ted_tixian:

                // 未绑定银行卡时先去绑定
                if ("0".equals(mainApp.getBankCardNum())) {
                    YToast.makeText(getActivity(), "请绑定银行卡", Toast.LENGTH_LONG).show();
                    tedBdyhk();
                } else {
                    mThis.startActivity(new Intent(mThis, WithdrawsCashActivity.class));
                }


                break;
            // 返利
            case R.id.ted_flmx:

                mThis.startActivity(new Intent(mThis, RebateDetailActivity.class));
                break;
            // 流水
            case R.id.ted_zjmx:

                Intent intent = new Intent(mThis, FundsDetailActivity.class);
                mThis.startActivity(intent);
                break;
            // 朋友圈
            case R.id.ted_friends_circles:
                mThis.startActivity(new Intent(mThis, MyFriendsCirclesActivity.class));
                break;

            default:
                break;
        }

    }

    /**
     * 接收用户事件，登录状态变化时刷新乐币显示
     *
     * @param event UserEvent
     */
    public void onEventMainThread(UserEvent event) {

        String msg = event.getMsg();
        LogCat.i("msg=" + msg);
        if (msg.equals("5000") || msg.equals("5001")) {
            resetView();
        } else if (msg.equals("5005")) {
        }

    }

    public void onEventMainThread(UpdateLebe event) {

        getUserInfo();
    }

    void resetView() {
        if (mainApp.isLogin())
            tvLebi.setText(mainApp.getLeBalance());
        else
            tvLebi.setText("0");
    }

    void getUserInfo() {

        Call<LxtObjectResult<UserInfo>> call = netHandler.getUserInfo(mainApp.getSession());
        call.enqueue(new Callback<LxtObjectResult<UserInfo>>() {
            @Override
            public void onResponse(Response<LxtObjectResult<UserInfo>> response, Retrofit retrofit) {
                if (netHandler.checkResult(getActivity(), response)) {
                    try {
                        UserInfo userInfo = response.body().getData();
                        mainApp.setLeBalance(userInfo.getLeBalance());
                    } catch (Exception e) {
                    }
                    resetView();
                }
            }

            @Override
            public void onFailure(Throwable t) {
            }
        });
    }

}
