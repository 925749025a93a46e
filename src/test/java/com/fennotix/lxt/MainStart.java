package com.fennotix.lxt;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fennotix.lxt.activity.MainActivity;
import com.fennotix.lxt.activity.Ui;
import com.fennotix.lxt.activity.WelcomeActivity;
import com.fennotix.lxt.fragment.DiscoverFragment;
import com.fennotix.lxt.fragment.HomeFragment;
import com.fennotix.lxt.fragment.MapFragment;
import com.fennotix.lxt.fragment.MoreFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;
import com.fennotix.lxt.widget.PullRefreshRecyclerView;

/**
 * Starts the app as a user does, from WelcomeActivity at a located city through to MainActivity,
 * and destroys what it started afterwards (the tab fragments are process-wide singletons).
 */
public class MainStart extends ExternalResource {
    /**
     * Newest first, so after() destroys activities in the reverse of the order they were opened.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    /**
     * Each test is a fresh start of the app: the process-wide tab fragments begin anew, and what a
     * MainActivity left alive by an earlier test holds stops hearing the app's events.
     */
    @Override
    protected void before() throws Exception {
        for (Class<?> type : new Class<?>[]{HomeFragment.class, DiscoverFragment.class, MapFragment.class, MoreFragment.class}) {
            // Each tab class keeps its instance in a static field named "fragment"; renaming that
            // field breaks this lookup with NoSuchFieldException.
            Field field = type.getDeclaredField("fragment");
            field.setAccessible(true);
            Fragment tab = (Fragment) field.get(null);
            if (tab != null && tab.isAdded()) {
                // Unregisters the old MainActivity so that events posted in this test don't reach
                // an activity from an earlier one.
                if (EventBus.getDefault().isRegistered(tab.getActivity())) {
                    EventBus.getDefault().unregister(tab.getActivity());
                }
                // Removed now rather than on a later looper turn, so the old tab is detached
                // before its field is cleared.
                tab.getFragmentManager().beginTransaction().remove(tab).commitNowAllowingStateLoss();
            }
            // Cleared even when the tab was never added, so the tab class builds a new instance
            // for this test.
            field.set(null, null);
        }
    }

    public MainActivity start(String city) {
        // Only the city varies between tests; the coordinates are the same for every start.
        System.setProperty("lxt.location.city", city);
        System.setProperty("lxt.location.lat", "35.05");
        System.setProperty("lxt.location.lng", "118.35");
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        return open(MainActivity.class, Ui.next(welcome, MainActivity.class));
    }

    /** Starts the activity an intent names, to be destroyed after the test. */
    public <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(0, controller);
        return controller.get();
    }

    @Override
    protected void after() {
        for (ActivityController<?> controller : started) {
            // Skips activities that a test has already destroyed itself.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        // Tests may set the voice text too, so it is cleared along with the city.
        System.clearProperty("lxt.location.city");
        System.clearProperty("lxt.voice.text");
    }

    /** The recycler inside the pull-to-refresh list of that id. */
    public static RecyclerView list(View root, int id) {
        return ((PullRefreshRecyclerView) root.findViewById(id)).getRecyclerView();
    }

    /** Lays the list out scrolled to the position and returns that row's view. */
    public static View row(RecyclerView list, int position) {
        // Scrolling alone binds nothing until the list is measured and laid out in a fixed 480x800
        // box.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // The view holder is null if the row was not laid out, so this throws instead of returning
        // a view.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Clicks the view and runs the main looper (ButterKnife's click listeners take one click a turn). */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
