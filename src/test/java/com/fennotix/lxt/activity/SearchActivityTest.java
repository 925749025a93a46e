/*
 * Tests of searching from the home tab, run with ServerRule's server and a MainActivity that
 * MainStart starts for a given city. openFromHome touches the home search box and returns the
 * SearchActivity it opens. search submits a word, and SearchActivity must finish at once. shops()
 * finds the shop list on the discover fragment and lets the delayed search run, so the list then
 * shows the server's matches. The tests also cover the voice query, the history list, and a blank
 * word.
 */
package com.fennotix.lxt.activity;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.fennotix.lxt.MainStart;
import com.fennotix.lxt.R;
import com.fennotix.lxt.ServerRule;
import com.fennotix.lxt.fragment.DiscoverFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static com.fennotix.lxt.MainStart.row;
import static com.fennotix.lxt.MainStart.text;
import static com.fennotix.lxt.activity.Ui.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();
    @Rule
    public MainStart app = new MainStart();

    private SearchActivity openFromHome(MainActivity main) {
        // MotionEvent needs down and event times; the box opens on a touch-down at (1,1), not on a
        // click.
        long now = SystemClock.uptimeMillis();
        main.findViewById(R.id.et_search).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // app.open turns the intent MainActivity started into a running SearchActivity.
        return app.open(SearchActivity.class, next(main, SearchActivity.class));
    }

    private static void search(SearchActivity search, String word) {
        EditText box = (EditText) search.findViewById(R.id.et_search);
        box.setText(word);
        // Sends the keyboard's search action, which the activity handles as a submit.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(search.isFinishing());
    }

    private static RecyclerView shops() {
        DiscoverFragment discover = DiscoverFragment.newInstance();
        // Waits until the fragment has a view, i.e. is attached, before reading its list.
        ServerRule.await(() -> discover.getView() != null);
        RecyclerView shops = MainStart.list(discover.getView(), R.id.near_recycler);
        // the reply to the list's first request (every shop of the city) comes before the search's:
        // MainActivity runs the search 1 s after adding the tab
        ServerRule.await(() -> shops.getAdapter().getItemCount() == 10);
        // Advances the main looper by the 1 s delay, so the delayed search runs now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return shops;
    }

    @Test
    public void aTypedWordAHistoryRowAndAVoiceQueryListTheMatchingShopsOnDiscover() {
        MainActivity main = app.start("临沂市");
        search(openFromHome(main), "煎饼");
        RecyclerView shops = shops();
        // by name, and by a deal of the shop
        ServerRule.await(() -> shops.getAdapter().getItemCount() == 2);
        // The name match comes first, then the shop matched through one of its deals.
        assertEquals("老沂州煎饼铺", text(row(shops, 0), R.id.tv_name));
        assertEquals("沂蒙特产馆", text(row(shops, 1), R.id.tv_name));

        main.findViewById(R.id.tab01_layout).performClick();
        // The property supplies the recognised text; its trailing full stop is dropped, leaving
        // the word "火锅" checked below.
        System.setProperty("lxt.voice.text", "火锅。");
        main.findViewById(R.id.iv_speech).performClick();
        ServerRule.await(() -> shops.getAdapter().getItemCount() == 1);
        assertEquals("蜀香源火锅(兰山店)", text(row(shops, 0), R.id.tv_name));

        main.findViewById(R.id.tab01_layout).performClick();
        SearchActivity again = openFromHome(main);
        // The reopened box is filled with the last word searched.
        assertEquals("火锅", ((EditText) again.findViewById(R.id.et_search)).getText().toString());
        ListView history = (ListView) again.findViewById(R.id.list);
        assertEquals(2, history.getAdapter().getCount());
        // History lists the newest word first, so row 1 is the older word "煎饼", which brings back
        // its two shops.
        history.performItemClick(history.getAdapter().getView(1, null, history), 1, 1);
        ServerRule.await(() -> shops.getAdapter().getItemCount() == 2);
    }

    @Test
    public void anEmptyWordIsNotKeptAndListsEveryShopOfTheCity() {
        MainActivity main = app.start("临沂市");
        search(openFromHome(main), "煎饼");
        RecyclerView shops = shops();
        ServerRule.await(() -> shops.getAdapter().getItemCount() == 2);
        main.findViewById(R.id.tab01_layout).performClick();
        SearchActivity search = openFromHome(main);
        // Empties the box, which still holds the last word, so only the blanks below are
        // submitted.
        search.findViewById(R.id.iv_clear).performClick();
        search(search, "  ");
        // A word of blanks searches with no filter, so all 10 of the city's shops come back.
        ServerRule.await(() -> shops.getAdapter().getItemCount() == 10);
        SearchActivity again = openFromHome(main);
        assertEquals("", ((EditText) again.findViewById(R.id.et_search)).getText().toString());
        // The blank word was not added, so only "煎饼" is left in the history.
        assertEquals(1, ((ListView) again.findViewById(R.id.list)).getAdapter().getCount());
    }
}
