/*
 * Tests the about screen and the feedback screen against the server ServerRule starts for each
 * test, using the Ui helpers to start screens, click, type and read toasts and preferences. The
 * server-switch test writes the URL and DOMAIN preferences through the screen and checks the
 * address App.initService derives from them. The feedback test submits first without content, then
 * without a session, then logged in.
 */
package com.fennotix.lxt.activity;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;

import com.fennotix.lxt.App;
import com.fennotix.lxt.R;
import com.fennotix.lxt.ServerRule;
import com.fennotix.lxt.server.State;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.fennotix.lxt.activity.Ui.click;
import static com.fennotix.lxt.activity.Ui.next;
import static com.fennotix.lxt.activity.Ui.pref;
import static com.fennotix.lxt.activity.Ui.start;
import static com.fennotix.lxt.activity.Ui.text;
import static com.fennotix.lxt.activity.Ui.toast;
import static com.fennotix.lxt.activity.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 40 and 41: about us (version, agreement, hotline, server switch) and feedback. */
@RunWith(RobolectricTestRunner.class)
public class AboutFeedbackTest {
    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void aboutShowsTheVersionTheAgreementAndTheHotline() {
        AboutUSActivity about = start(AboutUSActivity.class);
        assertEquals("v1.0", text(about, R.id.tv_app_info));
        click(about, R.id.ll_about_versions);
        ProtocolActivity protocol = start(ProtocolActivity.class, next(about, ProtocolActivity.class));
        // The agreement page is loaded from App.URL, which ServerRule pointed at the local server.
        assertEquals(App.URL + "help/usersAgreement.html", shadowOf((WebView) protocol.findViewById(R.id.wv_protocol)).getLastLoadedUrl());
        click(about, R.id.ll_service_tel);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The dial intent is awaited rather than read at once, since it may be started only after
        // the looper runs.
        ServerRule.await(() -> shadowOf(about).peekNextStartedActivity() != null);
        Intent dial = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
    }

    @Test
    public void serverSwitchPointsTheAppAtATypedServerAfterARestart() {
        String server = App.URL;
        AboutUSActivity about = start(AboutUSActivity.class);
        click(about, R.id.ll_zs);
        // The fixed row saves its fixed address in URL at once.
        assertEquals("https://www.app.example/", pref("URL"));
        about = start(AboutUSActivity.class);
        EditText custom = (EditText) about.findViewById(R.id.edit_zdy);
        custom.setText(server.substring("http://".length(), server.length() - 1));
        custom.onEditorAction(EditorInfo.IME_ACTION_DONE);
        toast("重新打开APP生效");
        assertTrue(about.isFinishing());
        // DOMAIN holds the host without the port.
        assertEquals("127.0.0.1", pref("DOMAIN"));
        App.initService();
        // After initService re-reads the saved settings, App.URL is the typed address again, with
        // scheme and slash restored.
        assertEquals(server, App.URL);
    }

    @Test
    public void feedbackNeedsContentAndALoginAndIsStored() {
        AdviseActivity advise = start(AdviseActivity.class);
        click(advise, R.id.advice_ok);
        toast("内容不能为空");
        type(advise, R.id.advice_content, "希望多些商家");
        type(advise, R.id.advice_contact, "qq 10001");
        click(advise, R.id.advice_ok);
        toast("登录已失效，请重新登录");
        // The refusal opens the login screen; the test leaves it and logs in through ServerRule
        // instead, reusing the same feedback screen.
        next(advise, LoginActivity.class);

        State.User user = rule.login("13800000041", "abc123");
        click(advise, R.id.advice_ok);
        toast("提交成功，感谢您的参与");
        // Each test gets a new server with no feedback, so entry 0 is this submission.
        State.Feedback feedback = rule.server.state.feedback.get(0);
        assertEquals(user.userId, feedback.userId);
        assertEquals("希望多些商家", feedback.content);
        assertEquals("qq 10001", feedback.contact);
        assertTrue(advise.isFinishing());
    }
}
