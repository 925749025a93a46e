/*
 * Robolectric tests of the start-up screen. Given a fake location, it fills the area database and
 * preferences and hands over to MainActivity on the home tab. When the fake server reports a newer
 * version, it shows an update dialog that is either optional or forced. The location comes from
 * lxt.location.* system properties, and the update offer from rule.server.setNewestVersion. The
 * forced-update test follows each download through the ProgressDialogs gathered by downloads and
 * checks that the app never moves on to MainActivity.
 */
package com.fennotix.lxt.activity;

import android.support.v7.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;

import com.fennotix.lxt.fragment.HomeFragment;
import android.widget.TextView;

import com.fennotix.lxt.App;
import com.fennotix.lxt.R;
import com.fennotix.lxt.ServerRule;
import com.fennotix.lxt.database.AreaDBHelper;
import com.fennotix.lxt.util.SaveValueToShared;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static com.fennotix.lxt.activity.Ui.next;
import static com.fennotix.lxt.activity.Ui.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Clears the city after each test, so a later test starts without a located city.
     */
    @After
    public void clearLocation() {
        System.clearProperty("lxt.location.city");
    }

    @Test
    public void startFillsAreasKeepsCategoriesAndOpensMainOnHomeTab() {
        System.setProperty("lxt.location.city", "临沂市");
        System.setProperty("lxt.location.lat", "35.05");
        System.setProperty("lxt.location.lng", "118.35");
        WelcomeActivity welcome = start(WelcomeActivity.class);
        // Welcome hands over to MainActivity and finishes itself.
        Intent next = next(welcome, MainActivity.class);
        assertTrue(welcome.isFinishing());

        android.content.Context app = RuntimeEnvironment.getApplication();
        // The located city has been stored in the area table, and its id in current_area_id.
        assertTrue(AreaDBHelper.getInstance(app).isExits("临沂市"));
        assertEquals("1538", SaveValueToShared.getStringValueFromSharedPreference(app, "current_area_id", ""));
        assertEquals("35.05", SaveValueToShared.getStringValueFromSharedPreference(app, "la", ""));
        // The categories are kept in preferences as a single string that includes 美食.
        assertTrue(SaveValueToShared.getStringValueFromSharedPreference(app, "category", "").contains("美食"));
        // ver is read with a default of 1, so 2 shows the start-up stored it.
        assertEquals(2, SaveValueToShared.getIntValueFromSharedPreference(app, "ver", 1));

        // Main is built from the Intent that welcome sent, then checked for the selected first-tab
        // icon and the home fragment.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(R.mipmap.tab01_o, shadowOf(main.tab01_img.getBackground()).getCreatedFromResId());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof HomeFragment);
    }

    @Test
    public void optionalUpdateOffersCancelAndGoesOn() {
        // The last argument false makes the update optional.
        rule.server.setNewestVersion(99, "新版本", false);
        WelcomeActivity welcome = start(WelcomeActivity.class);
        ServerRule.await(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("新版本", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Cancelling the optional update still leads on to MainActivity.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        next(welcome, MainActivity.class);
    }

    @Test
    public void forcedUpdateCannotBeSkippedAndADownloadNotSignedLikeThisAppIsRefused() {
        rule.server.setNewestVersion(99, "必须更新", true);
        WelcomeActivity welcome = start(WelcomeActivity.class);
        ServerRule.await(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The forced dialog's negative button has no text, and back does not close the dialog, so
        // the update cannot be skipped.
        assertEquals(0, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().length());
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(welcome).peekNextStartedActivity());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming the update starts a download behind a ProgressDialog.
        ServerRule.await(() -> downloads().size() == 1);
        ProgressDialog download = downloads().get(0);
        // the package is written, checked and refused in one step on the main thread; its folder shows the step ran
        File updates = new File(Environment.getExternalStorageDirectory(), "LXTS");
        ServerRule.await(updates::exists);
        // A positive max shows that the download's size was known.
        assertTrue(download.getMax() > 0);
        // The refused package is not left in the folder.
        assertEquals(0, updates.list().length);
        assertNull(shadowOf(welcome).peekNextStartedActivity());

        // the download closes (before its last progress reaches the bar) and the forced update is
        // offered again, also after a network error
        assertFalse(download.isShowing());
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(again.isShowing());
        assertEquals(0, again.getButton(AlertDialog.BUTTON_NEGATIVE).getText().length());
        // With the server stopped, the second download fails on the network.
        rule.server.stop();
        again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The second progress dialog appears and then closes after the error.
        ServerRule.await(() -> downloads().size() == 2 && !downloads().get(1).isShowing());
        // The latest dialog is the forced update offer again, so the app is still stuck before
        // MainActivity.
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(welcome).peekNextStartedActivity());
    }

    /** The download progress dialogs shown so far, oldest first. */
    private static List<ProgressDialog> downloads() {
        // getShownDialogs still lists dialogs after they are dismissed, which is how closed
        // downloads are counted here.
        List<ProgressDialog> downloads = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ProgressDialog) {
                downloads.add((ProgressDialog) dialog);
            }
        }
        return downloads;
    }

    @Test
    public void unreachableServerStillReachesMainThroughLocation() {
        // With no server, no version check or data arrives, yet start-up still moves on.
        rule.server.stop();
        WelcomeActivity welcome = start(WelcomeActivity.class);
        next(welcome, MainActivity.class);
        // no city from the location: the default city is kept
        assertEquals("1538", SaveValueToShared.getStringValueFromSharedPreference(App.getContext(), "area_id", ""));
    }
}
