/*
 * Robolectric tests of the personal-centre tab of MainActivity, run against the server that
 * ServerRule provides. Each test builds MainActivity through tab4, which keeps the controller so
 * close() can tear the activity down after the test. Rows are then tapped, and Ui.next checks
 * which activity the app starts; Ui.next runs the main looper until that start happens. The login
 * helper drives LoginActivity until it finishes, so the app can go on to the screen the user first
 * asked for. The tests cover the logged-out gate, the name and level shown, an expired session,
 * the push switch and cache clearing.
 */
package com.fennotix.lxt.activity;

import android.content.Intent;
import android.widget.ImageView;

import com.fennotix.lxt.App;
import com.fennotix.lxt.R;
import com.fennotix.lxt.ServerRule;
import com.fennotix.lxt.util.SaveValueToShared;
import com.fennotix.lxt.util.StringsUtil;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

import static com.fennotix.lxt.activity.Ui.click;
import static com.fennotix.lxt.activity.Ui.next;
import static com.fennotix.lxt.activity.Ui.start;
import static com.fennotix.lxt.activity.Ui.text;
import static com.fennotix.lxt.activity.Ui.toast;
import static com.fennotix.lxt.activity.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 20 and 39: the personal centre at tab 4, its login gate, push switch and cache. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCentreTest {
    @Rule
    public ServerRule rule = new ServerRule();
    /**
     * Set only by tab4 and read by close(); it stays null if a test fails before reaching tab4.
     */
    private ActivityController<MainActivity> controller;

    /** MainActivity on tab 4 (MoreFragment is one instance for the whole process: the activity is destroyed after each test). */
    private MainActivity tab4() {
        // setup() runs create, start and resume, so the tab views exist before the click.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        click(controller.get(), R.id.tab05_layout);
        return controller.get();
    }

    @After
    public void close() {
        if (controller != null) {
            // The calls run the lifecycle in order, so the activity goes through pause and stop
            // before it is destroyed.
            controller.pause().stop().destroy();
        }
    }

    /**
     * Takes the intent the app itself started, so the login keeps whatever the app put in it to
     * reach its target afterwards.
     */
    private void login(Intent intent) {
        LoginActivity login = start(LoginActivity.class, intent);
        type(login, R.id.et_phone, "13800000020");
        type(login, R.id.et_password, "abc123");
        click(login, R.id.bt_login);
        // Blocks until LoginActivity finishes after the server accepts the phone and password
        // typed above.
        ServerRule.await(login::isFinishing);
    }

    @Test
    public void loggedOutTheGateOpensLoginAndThenTheTarget() {
        // The server stores the MD5 digest of the password, so the later login with "abc123" must
        // match this entry.
        rule.server.state.addUser("13800000020", StringsUtil.GetMD5Code("abc123"), "");
        MainActivity main = tab4();
        assertEquals("登录/注册", text(main, R.id.tv_user_name));
        click(main, R.id.img_settings);
        // Tapping settings while logged out starts LoginActivity instead of the settings screen;
        // after the login the app opens SaveUserInfoActivity on its own.
        login(next(main, LoginActivity.class));
        next(main, SaveUserInfoActivity.class);
    }

    @Test
    public void loggedInItShowsNameAndLevelAndChecksTheSessionBeforeOpening() {
        rule.login("13800000020", "abc123");
        // An experience value of 150 must select the v1_03 level icon checked below.
        SaveValueToShared.saveDataToSharedpreference(App.app, "now_exp", "150");
        MainActivity main = tab4();
        assertEquals("13800000020", text(main, R.id.tv_user_name));
        assertEquals(R.mipmap.v1_03, shadowOf(((ImageView) main.findViewById(R.id.img_my_lv)).getDrawable()).getCreatedFromResId());
        click(main, R.id.tv_user_name);
        next(main, PersonalEXPActivity.class);
        click(main, R.id.ll_comment);
        next(main, MyCommentActivity.class);
        click(main, R.id.rl_order_3);
        // The third order row starts the order list with type 2, so the row number and the type
        // differ by one.
        assertEquals(2, next(main, OrderFormActivity.class).getIntExtra("type", -1));
    }

    @Test
    public void anExpiredSessionOpensLoginAndTheTargetAfterLoggingInAgain() {
        rule.login("13800000020", "abc123");
        // Only the server forgets the session; the client still holds its sessionId, so the app
        // treats the user as logged in until the server refuses the id.
        rule.server.state.endSession(Ui.pref("sessionId"));
        MainActivity main = tab4();
        click(main, R.id.ll_collect);
        // This login is started from App.app rather than from main, which is why the test reads it
        // from the application shadow and expects FLAG_ACTIVITY_NEW_TASK.
        ServerRule.await(() -> shadowOf(App.app).peekNextStartedActivity() != null);
        Intent login = shadowOf(App.app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        login(login);
        next(main, MyCollectActivity.class);
    }

    @Test
    public void pushSwitchFlipsAndCacheIsCleared() throws Exception {
        // 2048 bytes should show as 2.00KB, since 2048 / 1024 = 2.
        File cached = new File(App.app.getCacheDir(), "page.html");
        FileOutputStream out = new FileOutputStream(cached);
        out.write(new byte[2048]);
        out.close();
        MainActivity main = tab4();
        assertEquals("2.00KB", text(main, R.id.cache_amount));
        // The stored flag is read before the tap, with true as the default when it is unset.
        boolean push = SaveValueToShared.getBooleanValueFromSharedPreference(App.app, "isPushMessage", true);
        click(main, R.id.ll_message_on_off);
        // The default passed here is the old value, so the assertion passes only if the tap stored
        // the flipped flag.
        assertEquals(!push, SaveValueToShared.getBooleanValueFromSharedPreference(App.app, "isPushMessage", push));
        click(main, R.id.ll_clear_cache);
        toast("清理成功");
        assertFalse(cached.exists());
        assertEquals("0B", text(main, R.id.cache_amount));
    }
}
