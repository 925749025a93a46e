/*
 * Walks the app's first screens under Robolectric against a local StandInServer and prints the
 * visible text of each. The server's address is saved as the URL preference before App.initService
 * runs and before WelcomeActivity is set up. For each screen it runs the main looper until that
 * activity starts another, prints its view tree, then builds the started class by the intent's
 * component name, stopping after five screens or at a screen that starts nothing.
 */
package com.fennotix.lxt;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennotix.lxt.activity.WelcomeActivity;
import com.fennotix.lxt.server.StandInServer;
import com.fennotix.lxt.util.SaveValueToShared;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command of the README (not part of the test suite): the server stand-in on this
 * machine, then the launcher activity under Robolectric, the host starting each screen that the
 * app asks for and printing what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        StandInServer server = new StandInServer();
        SaveValueToShared.saveDataToSharedpreference(RuntimeEnvironment.getApplication(), "URL", server.start());
        App.initService();
        Activity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The five-screen limit bounds the walk even if screens keep starting one another.
        for (int screen = 0; screen < 5 && activity != null; screen++) {
            Intent next = null;
            // Each round advances the looper clock 20 ms and then sleeps 20 ms of real time, so a
            // screen has 150 rounds, about 3 s of each, before it counts as starting nothing.
            for (int i = 0; i < 150 && next == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                next = shadowOf(activity).getNextStartedActivity();
                Thread.sleep(20);
            }
            show(activity);
            activity = next == null ? null : (Activity) Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        server.stop();
    }

    private static void show(Activity activity) {
        System.out.println("=== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        // A view that is not VISIBLE hides its whole subtree; the indent is passed on unchanged,
        // so the output is flat.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
