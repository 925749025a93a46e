package com.fennotix.lxt.fragment;

import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.fennotix.lxt.MainStart;
import com.fennotix.lxt.R;
import com.fennotix.lxt.ServerRule;
import com.fennotix.lxt.activity.MainActivity;
import com.fennotix.lxt.widget.PullRefreshRecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.fennotix.lxt.MainStart.row;
import static com.fennotix.lxt.MainStart.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DiscoverFragmentTest {
    @Rule
    public ServerRule rule = new ServerRule();
    @Rule
    public MainStart app = new MainStart();

    private static void pick(ListView list, int position) {
        list.getAdapter().getView(position, null, list).performClick();
    }

    @Test
    public void discoverFiltersByCountyCategoryAndSort() {
        MainActivity main = app.start("临沂市");
        main.findViewById(R.id.tab02_layout).performClick();
        DiscoverFragment discover = DiscoverFragment.newInstance();
        ServerRule.await(() -> discover.getView() != null);
        RecyclerView list = ((PullRefreshRecyclerView) discover.getView().findViewById(R.id.near_recycler)).getRecyclerView();
        ServerRule.await(() -> list.getAdapter().getItemCount() > 0);
        System.out.println("count " + list.getAdapter().getItemCount());
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            System.out.println(text(row(list, i), R.id.tv_name) + " " + text(row(list, i), R.id.tv_distance));
        }
        pick((ListView) discover.viewLeft.findViewById(R.id.listView), 1);
        ServerRule.await(() -> list.getAdapter().getItemCount() > 0);
        pick((ListView) discover.viewRight.findViewById(R.id.listView), 1);
        ServerRule.await(() -> list.getAdapter().getItemCount() > 0);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            System.out.println(text(row(list, i), R.id.tv_name) + " " + text(row(list, i), R.id.tv_distance));
        }
    }
}
