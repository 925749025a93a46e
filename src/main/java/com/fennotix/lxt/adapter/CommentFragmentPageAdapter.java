/*
 * Provides the three fragments of a review pager, one per rating tab, and builds custom tab views
 * showing each tab's title and count. getItem creates a CommentFragment for the page index,
 * passing the store and session ids given to the constructor. getTabView builds a tab header and
 * pairs it with one of the three count strings.
 */
package com.fennotix.lxt.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fennotix.lxt.R;
import com.fennotix.lxt.fragment.CommentFragment;

public class CommentFragmentPageAdapter extends FragmentPagerAdapter {
    private String storeId;
    private String sessionId;
    /**
     * Tab titles for good, middling and poor reviews, indexed by page position; PAGE_COUNT must
     * match this array's length.
     */
    private String tabTitles[] = new String[]{"好评", "中评", "差评"};
    private int PAGE_COUNT = 3;
    private Context context;
    private String One;
    private String Two;
    private String Three;

    public CommentFragmentPageAdapter(FragmentManager fm
            , Context context
            , String storeId
            , String sessionId
            , String one
            , String two
            , String three) {
        super(fm);
        this.context = context;
        this.storeId = storeId;
        this.sessionId = sessionId;
        this.One = one;
        this.Two = two;
        this.Three = three;

    }


    @Override
    public Fragment getItem(int position) {
        return CommentFragment.newInstance(position, storeId, sessionId);

    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }

    public View getTabView(int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.comment_tab_item, null);
        TextView amount = (TextView) view.findViewById(R.id.tv_comment_amount);
        TextView type = (TextView) view.findViewById(R.id.comment_type);
        // Counts are mapped in reverse: tab 0 shows Three, tab 1 shows Two and tab 2 shows One. A
        // position outside 0–2 sets no count, then throws ArrayIndexOutOfBoundsException at
        // tabTitles.
        switch (position) {
            case 0:
                amount.setText(Three);
                break;
            case 1:
                amount.setText(Two);
                break;
            case 2:
                amount.setText(One);
                break;
        }
        type.setText(tabTitles[position]);
        return view;

    }
}
