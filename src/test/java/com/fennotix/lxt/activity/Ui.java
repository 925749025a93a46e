package com.fennotix.lxt.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.fennotix.lxt.App;
import com.fennotix.lxt.MainStart;
import com.fennotix.lxt.ServerRule;
import com.fennotix.lxt.util.SaveValueToShared;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import android.support.v7.widget.RecyclerView;

/** The steps a user takes on a screen, shared by the tests. */
public final class Ui {

    private Ui() {
    }

    static <T extends Activity> T start(Class<T> type) {
        // setup() takes the activity through create, start and resume until it is visible.
        return Robolectric.buildActivity(type).setup().get();
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return MainStart.text(activity.getWindow().getDecorView(), id);
    }

    static RecyclerView list(Activity activity, int id) {
        return MainStart.list(activity.getWindow().getDecorView(), id);
    }

    /** MainStart.click on the view of that id. */
    static void click(Activity activity, int id) {
        MainStart.click(activity.findViewById(id));
    }

    static void menu(Activity activity, int id) {
        shadowOf(activity).clickMenuItem(id);
    }

    /** Runs the main looper until the latest toast says text. */
    static void toast(String text) {
        ServerRule.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Runs the main looper until the activity starts another one, and returns its intent. */
    public static Intent next(Activity activity, Class<?> expected) {
        ServerRule.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // Taking the intent consumes it, so the next call sees the following start.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Fails when a different activity was started.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static String pref(String key) {
        // A missing key reads as "", the same as a cleared one.
        return SaveValueToShared.getStringValueFromSharedPreference(App.app, key, "");
    }

    /** Asks for an SMS code on a screen and returns the code the stand-in "sent". */
    static String smsCode(ServerRule rule, Activity activity, int buttonId, String phone) {
        // An earlier "发送成功" must not satisfy the wait below.
        ShadowToast.reset();
        click(activity, buttonId);
        toast("发送成功");
        return rule.server.lastSmsCode(phone);
    }
}
