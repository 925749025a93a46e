/*
 * Runs the first registration step: the phone number is sent through netHandler.getMobileCode, and
 * a successful reply stores sessionId and starts the setDjs countdown on btHqyzm. Typing into yzm
 * enables btNextStep. Its click passes the phone, the code and the stored sessionId to checkCode.
 * If checkCode is accepted, the phone and any non-blank tvYqm text go to RegActivity, which is
 * told to show the next fragment. Scanning with ScanActivity fills tvYqm from the scanned text's
 * inviteID part. If no code was requested first, checkCode sends a null sessionId. getCode and
 * checkCodeForAs make similar requests through HttpUtil and read the JSON "success" and "message"
 * fields.
 */
package com.fennotix.lxt.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renrera.common.widget.YToast;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.fennotix.lxt.BaseFragment;
import com.fennotix.lxt.MainApp;
import com.fennotix.lxt.R;
import com.fennotix.lxt.activity.RegActivity;
import com.fennotix.lxt.activity.ScanActivity;
import com.fennotix.lxt.model.SessionID;
import com.fennotix.lxt.net.LxtObjectResult;
import com.fennotix.lxt.net.NetHandler;
import com.fennotix.lxt.utils.HttpUtil;
import com.fennotix.lxt.utils.LogCat;
import com.fennotix.lxt.widget.AniViewLayout;

import cz.msebera.android.httpclient.Header;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

@EFragment(R.layout.frament_reg_one_step)
public class RegOneStepFragment extends BaseFragment {
    @App
    MainApp mainApp;
    @Bean
    NetHandler netHandler;

    @ViewById(R.id.bt_next_step)
    Button btNextStep;
    @ViewById(R.id.et_phone)
    EditText etPhone;
    @ViewById(R.id.bt_hqyzm)
    Button btHqyzm;
    @ViewById(R.id.yzm)
    EditText yzm;
    @ViewById(R.id.tv_yqm)
    EditText tvYqm;
    @ViewById(R.id.iv_saoma)
    ImageView ivSaoma;
    @ViewById(R.id.avl)
    AniViewLayout aniViewLayout;

    /**
     * Set only by a successful getMobileCode response, and a later request overwrites it;
     * checkCode sends whatever value it holds at click time.
     */
    String sessionId;//获取验证码返回的唯一id

    //验证码点击后倒计时
    int i = 60;
    Handler handler = new Handler();
    /**
     * Each tick shows i, then decrements it and reposts itself after 1000 ms. The first run shows
     * "60S" and leaves i at 59. The run that shows "0S" drops i to -1, which restores the label,
     * makes the button clickable again and resets i to 60 for the next request. That gives 61
     * labels, from 60S down to 0S.
     */
    Runnable setDjs = new Runnable() {
        @Override
        public void run() {
            btHqyzm.setText(i+"S");
            i--;
            if(i<0){//计时结束
                // Drops any still-pending post of setDjs before the button is handed back to the
                // user.
                handler.removeCallbacks(setDjs);
                btHqyzm.setClickable(true);
                btHqyzm.setText(R.string.hqyzm);
                i = 60;
            }else{
                handler.postDelayed(setDjs,1000);
            }
        }
    };

    @AfterViews
    void afterView() {
        // Stays unclickable until afterTextChangedOnYzm sees a non-blank code.
        btNextStep.setClickable(false);
    }

    @AfterTextChange(R.id.yzm)
    void afterTextChangedOnYzm(Editable s, TextView tv) {
        LogCat.d("afterTextChangedOnYzm "+tv.getText().toString());
        // A code of only spaces counts as empty. The background switches between two drawables to
        // match whether the button can be clicked.
        if(! TextUtils.isEmpty(tv.getText().toString().trim())) {
            btNextStep.setClickable(true);
            btNextStep.setBackgroundResource(R.mipmap.xiayibu_w);
        } else {
            btNextStep.setClickable(false);
            btNextStep.setBackgroundResource(R.mipmap.xiayibu_q_w);
        }
    }


    @Click
    void btNextStep() {
        LogCat.d("下一步点击");
        // Disabled at once so repeated taps can't queue several checks. It is enabled again by
        // either checkCode callback, or below when a field is empty.
        btNextStep.setClickable(false);
        String phone = etPhone.getText().toString().trim();
        String code = yzm.getText().toString().trim();
        if(!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code)) {
            checkCode(phone, code);
        } else {
            YToast.makeText(getActivity(), getString(R.string.qtxdhhmhyzm),Toast.LENGTH_LONG).show();
            btNextStep.setClickable(true);
        }
    }


    @Click
    void btHqyzm() {
        LogCat.d("获取验证码点击");
        // On success the button stays disabled through the whole countdown. It is enabled again
        // only by the empty-phone branch, a rejected response or a failed request.
        btHqyzm.setClickable(false);
        String phone = etPhone.getText().toString().trim();
        if(!TextUtils.isEmpty(phone)) {
            getMobileCode(phone);
        }else {
            btHqyzm.setClickable(true);
            YToast.makeText(getActivity(), getString(R.string.qtxdhhm),Toast.LENGTH_LONG).show();
        }
    }



    @Click
    void ivSaoma() {
        Intent stvDetailIntent = new Intent(getActivity(), ScanActivity.class);
        // The request code 1010 is the value onActivityResult matches.
        stvDetailIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // 获取结果
        startActivityForResult(stvDetailIntent, 1010);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1010) {
            LogCat.i("resultCode=" + resultCode);
            if (resultCode == Activity.RESULT_OK) {
                // Example: "x?a=1&inviteID=ABC" splits on "?" into the query "a=1&inviteID=ABC",
                // which then splits on "&". The part containing inviteID becomes "ABC". If no part
                // contains inviteID, the whole query (or the whole text when there is no "?") ends
                // up in tvYqm. When several parts match, the last one wins.
                String result = data.getExtras().getString("result");
                String us2[] = result.split("[?]");
                // a code without a query is taken whole
                if (us2.length > 1) {
                    result = us2[ 1 ];
                }
                String us3[] = result.split("&");
                for (String rst : us3) {
                    if (rst.contains("inviteID")) {
                        result = rst.replace("inviteID=", "");
                    }
                }
                tvYqm.setText("");
                tvYqm.setText(result);
            }
        }
    }

    void getMobileCode(final String mobile) {
        // aniViewLayout is held in state 5 while the request runs, and both callbacks set it back
        // to 4.
        aniViewLayout.setStatue(5);
        Call<LxtObjectResult<SessionID>> call = netHandler.getMobileCode(mobile);
        call.enqueue(new Callback<LxtObjectResult<SessionID>>() {
            @Override
            public void onResponse(Response<LxtObjectResult<SessionID>> response, Retrofit retrofit) {
                if (getActivity() == null)
                    return;// the user has left the screen
                aniViewLayout.setStatue(4);
                // checkResult decides whether the reply counts as success. When it does not, the
                // button becomes clickable again and no countdown starts.
                if (!netHandler.checkResult(getContext(), response)) {
                    btHqyzm.setClickable(true);
                    return;
                }

                // The countdown starts only after an accepted reply, so btHqyzm stays disabled
                // until setDjs ends.
                handler.post(setDjs);
                SessionID sessionID = response.body().getData();
                sessionId = sessionID.getSessionID();
                LogCat.d("getMobileCode "+sessionID.getSessionID());
                YToast.makeText(getActivity(), "发送成功", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(Throwable t) {
                if (getActivity() == null)
                    return;
                aniViewLayout.setStatue(4);
                // A network failure gives the button back straight away so the user can retry.
                btHqyzm.setClickable(true);
                btHqyzm.setText(R.string.hqyzm);
                YToast.makeText(getActivity(), getString(R.string.server_connect_fail), Toast.LENGTH_LONG).show();
            }
        });
    }

    void checkCode(final String mobile, String code) {
        LogCat.d("checkCode");
        Call<LxtObjectResult> call = netHandler.getCheckCode(mobile, code, sessionId);
        call.enqueue(new Callback<LxtObjectResult>() {
            @Override
            public void onResponse(Response<LxtObjectResult> response, Retrofit retrofit) {
                if (getActivity() == null)
                    return;// the user has left the screen
                // Re-enabled before the result is checked, so both accepted and rejected answers
                // allow another tap.
                btNextStep.setClickable(true);
                if(!netHandler.checkResult(getContext(), response))
                    return;
                YToast.makeText(getActivity(), "验证成功", Toast.LENGTH_LONG).show();
                ((RegActivity) getActivity()).setPhone(mobile);

                // The invite id is forwarded only when non-blank. Otherwise this fragment never
                // calls setInviteID.
                if (!TextUtils.isEmpty(tvYqm.getText().toString().trim())) {
                    ((RegActivity) getActivity()).setInviteID(tvYqm.getText().toString().trim());
                }

                ((RegActivity) getActivity()).setOneSecondFragment();
            }

            @Override
            public void onFailure(Throwable t) {
                if (getActivity() == null)
                    return;
                btNextStep.setClickable(true);
                YToast.makeText(getActivity(), getString(R.string.server_connect_fail), Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * GETs the given url and toasts the reply's message whatever its success value is. If a field
     * is missing, a JSONException is printed and no toast appears. The two onFailure overloads
     * cover error bodies parsed as an object or as an array, and both reset btHqyzm.
     */
    public void getCode(String url) {
        LogCat.d("getCode "+url);
        HttpUtil.get(url, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    String status = response.getString("success");
                    String msg = response.getString("message");
                    LogCat.d("getCode success "+status);
                    YToast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();

                    if ("0".equals(status)) {
                    } else {

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                btHqyzm.setClickable(true);
                btHqyzm.setText(R.string.hqyzm);
                YToast.makeText(getActivity(), getString(R.string.server_connect_fail), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                btHqyzm.setClickable(true);
                btHqyzm.setText(R.string.hqyzm);
                YToast.makeText(getActivity(), getString(R.string.server_connect_fail), Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * Treats a "success" value of the string "0" as verified. That case toasts, hands the phone to
     * RegActivity and moves to the next fragment. Any other value shows the server's message.
     * btNextStep is re-enabled on every outcome.
     */
    public void checkCodeForAs(String url, final String mobile) {
        HttpUtil.get(url, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                btNextStep.setClickable(true);
                try {
                    String status = response.getString("success");
                    String msg = response.getString("message");
                    LogCat.d("getCode success "+status);
                    if (!"0".equals(status)) {
                        YToast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
                        return;
                    }
                    YToast.makeText(getActivity(), "验证成功", Toast.LENGTH_LONG).show();

                    ((RegActivity) getActivity()).setPhone(mobile);
                    ((RegActivity) getActivity()).setOneSecondFragment();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                btNextStep.setClickable(true);
                YToast.makeText(getActivity(), getString(R.string.server_connect_fail), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                btNextStep.setClickable(true);
                YToast.makeText(getActivity(), getString(R.string.server_connect_fail), Toast.LENGTH_LONG).show();
            }
        });
    }
}
