package com.fennotix.lxt.activity;

import android.support.v7.app.AlertDialog;

import com.fennotix.lxt.App;
import com.fennotix.lxt.R;
import com.fennotix.lxt.ServerRule;
import com.fennotix.lxt.server.State;
import com.umeng.message.PushAgent;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static com.fennotix.lxt.activity.Ui.click;
import static com.fennotix.lxt.activity.Ui.menu;
import static com.fennotix.lxt.activity.Ui.next;
import static com.fennotix.lxt.activity.Ui.pref;
import static com.fennotix.lxt.activity.Ui.smsCode;
import static com.fennotix.lxt.activity.Ui.start;
import static com.fennotix.lxt.activity.Ui.text;
import static com.fennotix.lxt.activity.Ui.toast;
import static com.fennotix.lxt.activity.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

/** The whole row, as a new user tries it from tab 4 against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NewUserTest {
    private static final String PHONE = "13800000003";
    @Rule
    public ServerRule rule = new ServerRule();
    private ActivityController<MainActivity> main;

    @After
    public void close() {
        main.pause().stop().destroy();
    }

    private ActivityController<LoginActivity> gate() {
        click(main.get(), R.id.img_settings);
        return Robolectric.buildActivity(LoginActivity.class, next(main.get(), LoginActivity.class)).setup();
    }

    @Test
    public void registerLogInChangeTheProfileLogOutAndResetThePassword() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        click(main.get(), R.id.tab05_layout);
        LoginActivity login = gate().get();
        click(login, R.id.tv_register);
        RegisterActivity register = start(RegisterActivity.class, next(login, RegisterActivity.class));
        type(register, R.id.et_phone, PHONE);
        type(register, R.id.et_check_code, smsCode(rule, register, R.id.bt_hqyzm, PHONE));
        type(register, R.id.et_psd, "first123");
        type(register, R.id.et_psd_ensure, "first123");
        click(register, R.id.bt_commit);
        toast("注册成功");
        State.User user = rule.server.state.userByPhone(PHONE);

        type(login, R.id.et_phone, PHONE);
        click(login, R.id.bt_login);
        ServerRule.await(login::isFinishing);
        assertEquals(PHONE, PushAgent.getInstance(App.app).getAlias("LXT_User"));
        ActivityController<SaveUserInfoActivity> info =
                Robolectric.buildActivity(SaveUserInfoActivity.class, next(main.get(), SaveUserInfoActivity.class)).setup();

        click(info.get(), R.id.nick_layout);
        ChangeNickNameActivity nick = start(ChangeNickNameActivity.class, next(info.get(), ChangeNickNameActivity.class));
        type(nick, R.id.et_nickname, "新用户");
        menu(nick, R.id.action_edit);
        toast("修改成功");
        info.pause().stop().restart().start().resume();
        ServerRule.await(() -> "新用户".equals(text(info.get(), R.id.nick_text)));
        assertEquals("新用户", user.nickName);

        click(info.get(), R.id.logout_layout);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ServerRule.await(() -> rule.server.state.sessions.isEmpty());
        assertNull(PushAgent.getInstance(App.app).getAlias("LXT_User"));
        main.pause().resume();
        assertEquals("登录/注册", text(main.get(), R.id.tv_user_name));

        ActivityController<LoginActivity> again = gate();
        login = again.get();
        click(login, R.id.tv_forget);
        ForgetActivity forget = start(ForgetActivity.class, next(login, ForgetActivity.class));
        type(forget, R.id.et_phone, PHONE);
        type(forget, R.id.et_check_code, smsCode(rule, forget, R.id.bt_hqyzm, PHONE));
        click(forget, R.id.bt_next_step);
        ForgetActivitySecond second = start(ForgetActivitySecond.class, next(forget, ForgetActivitySecond.class));
        type(second, R.id.et_psd, "second456");
        type(second, R.id.et_psd_ensure, "second456");
        click(second, R.id.bt_commit);
        toast("修改成功");
        ServerRule.await(forget::isFinishing);
        again.pause().stop().restart().start().resume();

        type(login, R.id.et_phone, PHONE);
        assertEquals("second456", text(login, R.id.et_password));
        click(login, R.id.bt_login);
        ServerRule.await(login::isFinishing);
        assertSame(user, rule.server.state.userBySession(pref("sessionId")));
        next(main.get(), SaveUserInfoActivity.class);
    }
}
