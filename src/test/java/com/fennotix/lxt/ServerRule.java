package com.fennotix.lxt;

import android.os.Looper;

import com.fennotix.lxt.mvp.presenter.LoginPresenter;
import com.fennotix.lxt.mvp.view.LoginView;
import com.fennotix.lxt.server.StandInServer;
import com.fennotix.lxt.server.State;
import com.fennotix.lxt.util.SaveValueToShared;
import com.fennotix.lxt.util.StringsUtil;

import org.junit.rules.ExternalResource;

import butterknife.internal.DebouncingOnClickListener;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the server stand-in on a free loopback port and points the app at it through its "URL"
 * setting, as the server switch of AboutUSActivity does.
 */
public class ServerRule extends ExternalResource {
    /**
     * A new server for each test; tests seed and check its state directly.
     */
    public StandInServer server;

    @Override
    protected void before() throws Throwable {
        // ButterKnife's click debounce is one static flag, re-armed by a task on the main looper;
        // a test that ended before that task ran would leave it off for the tests after it
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        server = new StandInServer();
        // start() returns the base URL; initService must come after it so that the app's client is
        // built against that URL.
        SaveValueToShared.saveDataToSharedpreference(RuntimeEnvironment.getApplication(), "URL", server.start());
        App.initService();
    }

    @Override
    protected void after() {
        server.stop();
    }

    /**
     * Registers a user on the stand-in and logs the app in as that user through its own
     * LoginPresenter, so the session and the user's fields are kept as the app keeps them.
     */
    public State.User login(String phone, String password) {
        // Stored as the MD5 digest, the same form the app keeps after logging in.
        State.User user = server.state.addUser(phone, StringsUtil.GetMD5Code(password), null);
        // A one-element array, so that the anonymous listener can hand its outcome back.
        final String[] result = {null};
        new LoginPresenter(new LoginView() {
            @Override
            public void loginSuccess() {
                result[0] = "ok";
            }

            @Override
            public void showError(String msg) {
                result[0] = msg;
            }

            @Override
            public void showNetError() {
                result[0] = "net";
            }
        }).login(phone, password);
        // Stays null until the presenter calls one of the three callbacks.
        await(() -> result[0] != null);
        assertEquals("ok", result[0]);
        return user;
    }

    /** Runs the main looper until the condition holds (the app's replies arrive on it). */
    public static void await(Callable<Boolean> condition) {
        // Ten seconds on the wall clock, polled every 20 ms, because the replies come over real
        // loopback sockets.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
            // One last check after the deadline, so a condition met during the final sleep still
            // passes.
            assertTrue("timed out", condition.call());
        } catch (Exception e) {
            // The AssertionError from assertTrue is an Error, not an Exception, so it passes
            // through unwrapped; other failures in the condition become assertion failures.
            throw new AssertionError(e);
        }
    }
}
