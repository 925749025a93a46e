/*
 * Shows saved search history from DataBaseOperate in a list. Tapping an entry posts a SearchEvent
 * carrying its "content" value and tells MainActivity to close the search and fill its search box.
 * The clear link deletes every saved row and empties the list. The fragment registers with
 * EventBus when its view is built and unregisters when the view is destroyed. A SearchEvent whose
 * keyword is "refresh" reloads the rows and replaces the adapter.
 */
package com.fennotix.lxt.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.fennotix.lxt.BaseFragment;
import com.fennotix.lxt.R;
import com.fennotix.lxt.activity.MainActivity;
import com.fennotix.lxt.adapter.HistoryAdapter;
import com.fennotix.lxt.datebase.DataBaseOperate;
import com.fennotix.lxt.datebase.DbOpenHelper;
import com.fennotix.lxt.utils.LogCat;
import com.fennotix.lxt.utils.SearchEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_search)
public class SearchFragment extends BaseFragment {

    @ViewById(R.id.history_clean)
    TextView historyClean;
    @ViewById(R.id.list)
    ListView listView;

    //定义数据操作变量
    private DbOpenHelper helper = null;//数据层
    /**
     * Rebuilt on each initView over helper, which is created only once per fragment instance.
     */
    private DataBaseOperate mDataBaseOperate;//数据操作层

    private List<Map<String, String>> mList = new ArrayList<>();
    HistoryAdapter historyAdapter;

    @AfterViews
    void afterViews() {
        initView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // initView registers again when the view is created again
        EventBus.getDefault().unregister(this);
    }

    void initView() {
        // Paired with the unregister in onDestroyView, so each view lifetime holds one
        // registration.
        EventBus.getDefault().register(this);
        LogCat.i("initView");
        //设置数据
        if (helper == null) {
            helper = new DbOpenHelper(getActivity());
        }
        mDataBaseOperate = new DataBaseOperate(helper);
        //获取到保存的信息数据
        mList = mDataBaseOperate.findMsg();

        //实例化适配器
        historyAdapter = new HistoryAdapter(getActivity(), mList);
        listView.setAdapter(historyAdapter);
        //设置监听器
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each history row is a map, and the search text is stored under the "content"
                // key.
                String str = historyAdapter.getItem(position).get("content");
                EventBus.getDefault().post(new SearchEvent(str));
                ((MainActivity) getActivity()).closeSearch();
                ((MainActivity) getActivity()).setEtSousuo(str);
            }
        });
        //清除
        historyClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows are deleted from the database first, then mList is cleared and the adapter
                // notified.
                mDataBaseOperate.deleteAll();
                mList.clear();
                historyAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * greenrobot EventBus calls this on the main thread because of its name. Only the keyword
     * "refresh" triggers a reload; every other keyword is ignored.
     */
    public void onEventMainThread(SearchEvent event) {
        String msg = event.getKeyowrd();
        LogCat.i("msg=" + msg);
        if (msg.equals("refresh")) {
            // The old list is cleared and replaced by a fresh query, and a new adapter is set so
            // the list shows the current rows.
            mList.clear();
            mList = mDataBaseOperate.findMsg();//查询保存的搜索内容
            LogCat.i("mList.size=" + mList.size());
            historyAdapter = new HistoryAdapter(getActivity(), mList);
            listView.setAdapter(historyAdapter);
        }
    }
}
