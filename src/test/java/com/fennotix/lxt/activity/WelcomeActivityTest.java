package com.fennotix.lxt.activity;

import android.support.v7.app.AlertDialog;
import android.content.Intent;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    @After
    public void clearLocation() {
        System.clearProperty("lxt.location.city");
    }

    private WelcomeActivity start() {
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
        return controller.get();
    }

    private Intent awaitNext(final WelcomeActivity activity) {
        ServerRule.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startFillsAreasKeepsCategoriesAndOpensMainOnHomeTab() {
        System.setProperty("lxt.location.city", "临沂市");
        System.setProperty("lxt.location.lat", "35.05");
        System.setProperty("lxt.location.lng", "118.35");
        WelcomeActivity welcome = start();
        Intent next = awaitNext(welcome);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        android.content.Context app = RuntimeEnvironment.getApplication();
        assertTrue(AreaDBHelper.getInstance(app).isExits("临沂市"));
        assertEquals("1538", SaveValueToShared.getStringValueFromSharedPreference(app, "current_area_id", ""));
        assertEquals("35.05", SaveValueToShared.getStringValueFromSharedPreference(app, "la", ""));
        assertTrue(SaveValueToShared.getStringValueFromSharedPreference(app, "category", "").contains("美食"));
        assertEquals(2, SaveValueToShared.getIntValueFromSharedPreference(app, "ver", 1));

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(R.mipmap.tab01_o, shadowOf(main.tab01_img.getBackground()).getCreatedFromResId());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof HomeFragment);
    }

    @Test
    public void optionalUpdateOffersCancelAndGoesOn() {
        rule.server.setNewestVersion(99, "新版本", false);
        WelcomeActivity welcome = start();
        ServerRule.await(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("新版本", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals(MainActivity.class.getName(), awaitNext(welcome).getComponent().getClassName());
    }

    @Test
    public void forcedUpdateCannotBeSkipped() {
        rule.server.setNewestVersion(99, "必须更新", true);
        WelcomeActivity welcome = start();
        ServerRule.await(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(0, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().length());
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(welcome).peekNextStartedActivity());
    }

    @Test
    public void unreachableServerStillReachesMainThroughLocation() {
        rule.server.stop();
        WelcomeActivity welcome = start();
        assertEquals(MainActivity.class.getName(), awaitNext(welcome).getComponent().getClassName());
        // no city from the location: the default city is kept
        assertEquals("1538", SaveValueToShared.getStringValueFromSharedPreference(App.getContext(), "area_id", ""));
    }
}
