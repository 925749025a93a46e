/*
 * Shows the personal-center tab: user name, avatar and level badge when a session id is stored, or
 * a login prompt otherwise, plus the cache size, the version text and a push-notification toggle.
 * Taps on protected entries go through checkSessionId, which either opens the login screen or
 * passes the session id to CheckSessionIdPresenter. mType and wantGo record the chosen destination
 * so that showData, the CommonView callback, or onEvent, on a LoginEvent, can open it later. Views
 * are bound in onCreateView, the presenter and EventBus registration are set up in onViewCreated,
 * the display is refreshed in onResume, and both bindings are released in onDestroyView.
 */
package com.fennotix.lxt.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fennotix.lxt.R;
import com.fennotix.lxt.activity.AboutUSActivity;
import com.fennotix.lxt.activity.LoginActivity;
import com.fennotix.lxt.activity.MyCollectActivity;
import com.fennotix.lxt.activity.MyCommentActivity;
import com.fennotix.lxt.activity.WDXXActivity_;
import com.fennotix.lxt.activity.OrderFormActivity;
import com.fennotix.lxt.activity.PersonalEXPActivity;
import com.fennotix.lxt.activity.SaveUserInfoActivity;
import com.fennotix.lxt.activity.WebViewActivity;
import com.fennotix.lxt.event.LoginEvent;
import com.fennotix.lxt.mvp.presenter.CheckSessionIdPresenter;
import com.fennotix.lxt.mvp.view.CommonView;
import com.fennotix.lxt.util.Constant;
import com.fennotix.lxt.util.DataCleanManager;
import com.fennotix.lxt.util.SaveValueToShared;
import com.fennotix.lxt.util.Utils;
import com.fennotix.lxt.widget.CircleImageView;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @function : 个人中心
 */

public class MoreFragment extends BaseFragment implements CommonView {
    /**
     * 自己
     */
    private static MoreFragment fragment = null;
    @Bind(R.id.tv_user_name)
    TextView tvUserName;
    LinearLayout llMyLv;
    @Bind(R.id.ll_order_form)
    LinearLayout llOrderForm;
    @Bind(R.id.ll_comment)
    LinearLayout llComment;
    @Bind(R.id.ll_collect)
    LinearLayout llCollect;
    @Bind(R.id.message_button)
    ImageView messageButton;
    @Bind(R.id.ll_message_on_off)
    LinearLayout llMessageOnOff;
    @Bind(R.id.ll_clear_cache)
    LinearLayout llClearCache;
    @Bind(R.id.ll_about_us)
    LinearLayout llAboutUs;
    @Bind(R.id.cache_amount)
    TextView mCacheAmount;
    @Bind(R.id.rl_logo_bg)
    RelativeLayout rlLogoBg;
    @Bind(R.id.img01)
    ImageView img01;
    @Bind(R.id.civ_user_head)
    CircleImageView civUserHead;
    @Bind(R.id.img_settings)
    ImageView mImgSettings;
    @Bind(R.id.img_message)
    ImageView mImgMessage;
    @Bind(R.id.img_my_lv)
    ImageView mImgMyLv;
    /**
     * Level index computed by initExp; being a field, it keeps its value between calls.
     */
    private int lv = 0;
    /**
     * Experience read from the now_exp preference, which is stored as a string and parsed to
     * float.
     */
    private float nowEXP;
    private float progress;
    // type==0:个人等级;type==1:个人信息;type==2:消息;type==3:订单;type==4:评论;type==5:收藏
    private int mType = 0;
    /**
     * Destination waiting for a LoginEvent, using the same codes as mType; -1 means none. onResume
     * and every handled destination reset it.
     */
    private int wantGo;
    /**
     * Created in onViewCreated, so checkSessionId can only work after that.
     */
    private CheckSessionIdPresenter mPresenter;
    /**
     * Avatar URL from the imgUrl preference; when it is empty, no load is started and the avatar
     * keeps its current image.
     */
    private String mImgUrl;


    @Bind(R.id.rl_order_1)
    RelativeLayout mRlOrder1;
    @Bind(R.id.img02)
    ImageView mImg02;
    @Bind(R.id.rl_order_2)
    RelativeLayout mRlOrder2;
    @Bind(R.id.img03)
    ImageView mImg03;
    @Bind(R.id.rl_order_3)
    RelativeLayout mRlOrder3;
    @Bind(R.id.img04)
    ImageView mImg04;
    @Bind(R.id.rl_order_4)
    RelativeLayout mRlOrder4;
    @Bind(R.id.ll_hezuo)
    LinearLayout mLlHezuo;
    @Bind(R.id.tv_version)
    TextView mTvVersion;

    /**
     * 获取单例
     */
    public static MoreFragment newInstance() {
        // Lazily creates one shared instance; every later call returns that same object through
        // the static field.
        if (fragment == null) {
            fragment = new MoreFragment();
        }
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter receives this fragment as its CommonView, which is the route by which
        // showData is called back.
        mPresenter = new CheckSessionIdPresenter(this);
        // Paired with the unregister in onDestroyView, so LoginEvent reaches onEvent only while
        // the view exists. EventBus throws if the same subscriber registers twice without
        // unregistering.
        EventBus.getDefault().register(this);

        // The toggle image follows Utils.getIsPushMessage, the same check onClick uses before
        // flipping the isPushMessage preference.
        if (Utils.getIsPushMessage(mThis)) {
            messageButton.setImageResource(R.mipmap.button_on);
        } else {
            messageButton.setImageResource(R.mipmap.button_off);
        }
        updateCacheSize();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_personal_center, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Clears any destination left from an earlier tap, so a later LoginEvent only opens a
        // screen tapped after this resume.
        wantGo = -1;
        updateCacheSize();
        mTvVersion.setText("v" + Utils.getAppVersionName(mThis));

        // A non-empty stored session id counts as logged in for display without asking the server;
        // only protected taps check it remotely.
        if (!TextUtils.isEmpty(Utils.getSessionId(mThis))) {
            tvUserName.setText(SaveValueToShared.getStringValueFromSharedPreference(mThis, "nickName", ""));
            mImgMyLv.setVisibility(View.VISIBLE);
            initExp();
            mImgUrl = SaveValueToShared.getStringValueFromSharedPreference(mThis, "imgUrl", "");
            if (!"".equals(mImgUrl)) {
                // NO_CACHE on both policies skips Picasso's memory cache and the HTTP cache, so
                // the avatar is fetched again on every resume and a changed picture at the same
                // URL shows up. default_icon covers both loading and errors.
                Picasso.with(mThis).
                        load(mImgUrl).placeholder(R.mipmap.default_icon).error(R.mipmap.default_icon).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE)
                        .into(civUserHead);
            }
        } else {
            // The logged-out branch resets the name, badge and avatar, so a previous user's
            // details do not stay on screen.
            tvUserName.setText("登录/注册");
            mImgMyLv.setVisibility(View.GONE);
            civUserHead.setImageResource(R.mipmap.default_icon);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment instance outlives this through the static field and gets fresh views on the
        // next onCreateView.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.tv_user_name, R.id.ll_order_form, R.id.ll_comment, R.id.ll_collect,
            R.id.ll_message_on_off, R.id.ll_clear_cache, R.id.ll_about_us,
            R.id.rl_logo_bg, R.id.img_settings, R.id.img_message,
            R.id.rl_order_1, R.id.rl_order_2, R.id.rl_order_3, R.id.rl_order_4, R.id.ll_hezuo})

    public void onClick(View view) {
        // Protected entries call checkSessionId and then record one code in both mType, read by
        // showData, and wantGo, read by onEvent. The order rows, the toggle, the cache,
        // cooperation and about entries act at once without any login check.
        switch (view.getId()) {
            // The logo background and the user name share code 0, which leads to
            // PersonalEXPActivity.
            case R.id.rl_logo_bg:
            case R.id.tv_user_name:
                checkSessionId();

                mType = 0;
                wantGo = 0;
                break;
            case R.id.ll_comment:
                checkSessionId();

                mType = 4;
                wantGo = 4;
                break;
            case R.id.ll_collect:
                checkSessionId();

                mType = 5;
                wantGo = 5;
                break;
            case R.id.img_message:
                checkSessionId();

                mType = 2;
                wantGo = 2;
                break;
            case R.id.img_settings:
                checkSessionId();

                mType = 1;
                wantGo = 1;
                break;
            case R.id.ll_order_form:
                checkSessionId();

                mType = 3;
                wantGo = 3;
                break;
            // The four order rows open OrderFormActivity with type extras 0 to 3. ll_order_form
            // opens it with no extra, and only after the session check.
            case R.id.rl_order_1:
                mThis.startActivity(new Intent(mThis, OrderFormActivity.class).putExtra("type", 0));
                break;

            case R.id.rl_order_2:
                mThis.startActivity(new Intent(mThis, OrderFormActivity.class).putExtra("type", 1));
                break;

            case R.id.rl_order_3:
                mThis.startActivity(new Intent(mThis, OrderFormActivity.class).putExtra("type", 2));
                break;

            case R.id.rl_order_4:
                mThis.startActivity(new Intent(mThis, OrderFormActivity.class).putExtra("type", 3));
                break;
            case R.id.ll_message_on_off:
                // Flips the saved flag and the button image together, so the image matches the
                // stored value.
                if (Utils.getIsPushMessage(mThis)) {
                    messageButton.setImageResource(R.mipmap.button_off);
                    SaveValueToShared.saveDataToSharedpreference(mThis, "isPushMessage", false);
                } else {
                    messageButton.setImageResource(R.mipmap.button_on);
                    SaveValueToShared.saveDataToSharedpreference(mThis, "isPushMessage", true);
                }
                break;
            case R.id.ll_clear_cache:
                // The size is recomputed after the wipe so the label shows what
                // cleanApplicationData left behind.
                DataCleanManager.cleanApplicationData(getActivity());
                //重新获取缓存大小
                updateCacheSize();
                showToast("清理成功");
                break;
            case R.id.ll_hezuo:
                // WebViewActivity receives the page through the URL extra and its title through
                // the TITLE extra.
                Intent intent = new Intent(mThis, WebViewActivity.class);
                intent.putExtra("URL", "http://www.app-host.example/static/cooperation/index.html");
                intent.putExtra("TITLE", "我要合作");
                mThis.startActivity(intent);
                break;
            case R.id.ll_about_us:
                mThis.startActivity(new Intent(mThis, AboutUSActivity.class));
                break;
        }
    }

    /**
     * 检查是否登录
     */
    private void checkSessionId() {
        // An empty id opens the login screen, and the destination the caller records is then
        // handled by onEvent when a LoginEvent arrives. A non-empty id goes to the presenter,
        // which holds this fragment as its CommonView.
        String sessionId = Utils.getSessionId(mThis);
        if (sessionId.equals("")) {
            mThis.startActivity(new Intent(mThis, LoginActivity.class));
        } else {
            mPresenter.getCheckSessionId(sessionId);
        }
    }

    private void updateCacheSize() {
        // getTotalCacheSize is declared to throw; a failure is only logged, and the label keeps
        // its previous text.
        try {
            mCacheAmount.setText(DataCleanManager.getTotalCacheSize(getActivity()));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 初始化经验条
     */
    private void initExp() {
        // A missing now_exp falls back to "0", which shows the level-0 badge.
        nowEXP = Float.parseFloat(SaveValueToShared.getStringValueFromSharedPreference(mThis, "now_exp", "0"));
        if (nowEXP == 0) {
            mImgMyLv.setImageResource(R.mipmap.v0_03);
        } else {
            // Every threshold is checked, and lv takes i + 1 for the last index where nowEXP /
            // Constant.lv[i] truncates to exactly 1, that is, where nowEXP is at least the
            // threshold but below twice it. With thresholds 100 and 200 and nowEXP 250, 250/100
            // gives 2 and 250/200 gives 1, so lv becomes 2. When no index matches, lv keeps its
            // earlier value.
            for (int i = 0; i < Constant.lv.length; i++) {
                if ((int) (nowEXP / Constant.lv[i]) == 1) {
                    lv = i + 1;
                }
            }
            // Levels 0 to 15 each map to a badge; any other value leaves the image unchanged.
            switch (lv) {
                case 0:
                    mImgMyLv.setImageResource(R.mipmap.v0_03);
                    break;
                case 1:
                    mImgMyLv.setImageResource(R.mipmap.v1_03);
                    break;
                case 2:
                    mImgMyLv.setImageResource(R.mipmap.v2_03);
                    break;
                case 3:
                    mImgMyLv.setImageResource(R.mipmap.v3_03);
                    break;
                case 4:
                    mImgMyLv.setImageResource(R.mipmap.v4_03);
                    break;
                case 5:
                    mImgMyLv.setImageResource(R.mipmap.v5_03);
                    break;
                case 6:
                    mImgMyLv.setImageResource(R.mipmap.v6_03);
                    break;
                case 7:
                    mImgMyLv.setImageResource(R.mipmap.v7_03);
                    break;
                case 8:
                    mImgMyLv.setImageResource(R.mipmap.v8_03);
                    break;
                case 9:
                    mImgMyLv.setImageResource(R.mipmap.v9_03);
                    break;
                case 10:
                    mImgMyLv.setImageResource(R.mipmap.v10_03);
                    break;
                case 11:
                    mImgMyLv.setImageResource(R.mipmap.v11_03);
                    break;
                case 12:
                    mImgMyLv.setImageResource(R.mipmap.v12_03);
                    break;
                case 13:
                    mImgMyLv.setImageResource(R.mipmap.v13_03);
                    break;
                case 14:
                    mImgMyLv.setImageResource(R.mipmap.v14_03);
                    break;
                case 15:
                    mImgMyLv.setImageResource(R.mipmap.v15_03);
                    break;
            }
        }
    }

    /**
     * 检查完session后是否跳转
     */
    @Override
    public void showData() {
        // mType picks the screen using the same codes as onClick. Clearing wantGo stops a later
        // LoginEvent from opening the same screen a second time.
        switch (mType) {
            case 0:
                wantGo = -1;
                mThis.startActivity(new Intent(mThis, PersonalEXPActivity.class));
                break;
            case 1:
                wantGo = -1;
                mThis.startActivity(new Intent(mThis, SaveUserInfoActivity.class));
                break;
            case 2:
                wantGo = -1;
                mThis.startActivity(new Intent(mThis, WDXXActivity_.class));
                break;
            case 3:
                wantGo = -1;
                mThis.startActivity(new Intent(mThis, OrderFormActivity.class));
                break;
            case 4:
                wantGo = -1;
                mThis.startActivity(new Intent(mThis, MyCommentActivity.class));
                break;
            case 5:
                wantGo = -1;
                mThis.startActivity(new Intent(mThis, MyCollectActivity.class));
                break;
        }
    }

    /**
     * 登录后是否跳转
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(LoginEvent event) {
        // Opens the destination recorded before the login screen was shown, then clears wantGo so
        // it fires only once; -1 or any other value does nothing.
        switch (wantGo) {
            case 0:
                wantGo = -1;
                mThis.startActivity(new Intent(mThis, PersonalEXPActivity.class));
                break;
            case 1:
                wantGo = -1;
                mThis.startActivity(new Intent(mThis, SaveUserInfoActivity.class));
                break;
            case 2:
                wantGo = -1;
                mThis.startActivity(new Intent(mThis, WDXXActivity_.class));
                break;
            case 3:
                wantGo = -1;
                mThis.startActivity(new Intent(mThis, OrderFormActivity.class));
                break;
            case 4:
                wantGo = -1;
                mThis.startActivity(new Intent(mThis, MyCommentActivity.class));
                break;
            case 5:
                wantGo = -1;
                mThis.startActivity(new Intent(mThis, MyCollectActivity.class));
                break;
        }
    }
}
