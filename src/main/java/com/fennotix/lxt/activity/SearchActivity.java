/*
 * Runs the search screen: it slides the search panel in, fills the input with the last saved key
 * and lists past searches read from a local database. Tapping a history row, submitting from the
 * keyboard, or pressing back with an empty input each post a SearchEvent on the default EventBus
 * and close the screen with the keyboard hidden. A non-empty choice is also saved under
 * "searchKey". mDataBaseOperate, mList and historyAdapter are set up in initView and then used by
 * the listeners and clear.
 */
package com.fennotix.lxt.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fennotix.lxt.R;
import com.fennotix.lxt.adapter.HistoryAdapter;
import com.fennotix.lxt.database.DataBaseOperate;
import com.fennotix.lxt.database.DbOpenHelper;
import com.fennotix.lxt.event.SearchEvent;
import com.fennotix.lxt.util.LogCat;
import com.fennotix.lxt.util.SaveValueToShared;
import com.fennotix.lxt.util.StringsUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class SearchActivity extends Activity {

    @Bind(R.id.rl_search)
    RelativeLayout mSearchLayout;
    @Bind(R.id.list)
    ListView mListView;
    @Bind(R.id.et_search)
    EditText mEditSearch;
    @Bind(R.id.ll_list)
    LinearLayout mListLayout;
    @Bind(R.id.no_histroy)
    TextView mTvNoHis;
    private HistoryAdapter historyAdapter;
    /**
     * Created lazily in initView and closed in onDestroy.
     */
    private DbOpenHelper helper = null;
    private DataBaseOperate mDataBaseOperate;
    /**
     * Replaced by the query result in initView. The adapter and the item listener both read this
     * same list, which clear() empties in place.
     */
    private List<Map<String, String>> mList = new ArrayList<Map<String, String>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        LogCat.i("SearchActivity onCreate");
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.fragment_slide_in_from_bottom);
        // Keeps the panel at the animation's end position once it finishes, instead of snapping
        // back.
        animation.setFillAfter(true);
        mSearchLayout.startAnimation(animation);
        initView();

    }

    private void initView() {
        mListLayout.setVisibility(View.VISIBLE);
        mTvNoHis.setVisibility(View.GONE);
        //检索访问保存的searchKey值
        mEditSearch.setText(SaveValueToShared.getStringValueFromSharedPreference(this, "searchKey", ""));
        if (helper == null) {
            helper = new DbOpenHelper(this);
        }
        mDataBaseOperate = new DataBaseOperate(helper);
        mList = mDataBaseOperate.findMsg();
        // An empty history swaps the list area for the no-history text; the adapter is still
        // attached just below.
        if (mList.size() == 0) {
            mListLayout.setVisibility(View.GONE);
            mTvNoHis.setVisibility(View.VISIBLE);
        }
        historyAdapter = new HistoryAdapter(this, mList);
        mListView.setAdapter(historyAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mList directly, so each row map must carry a "content" entry;
                // the tapped text also becomes the saved search key.
                String content = mList.get(position).get("content");
                SaveValueToShared.saveDataToSharedpreference(SearchActivity.this, "searchKey", content);
                //发布SearchEvent事件
                EventBus.getDefault().post(new SearchEvent(content));
                finishActivity();
            }
        });
        //获取焦点并弹出软键盘
        mEditSearch.setFocusable(true);
        mEditSearch.setFocusableInTouchMode(true);
        mEditSearch.requestFocus();
        // After focus is requested above, the keyboard is asked for 500 ms later from the Timer's
        // own thread.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) mEditSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mEditSearch, 0);
            }

        }, 500);
        mEditSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled and reported as consumed; other actions return
                // false. trim() never yields null, so any search action posts an event and closes.
                // An empty keyword is neither stored in history nor saved as searchKey.
                boolean flg = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyowrd = mEditSearch.getText().toString().trim();
                    if (keyowrd != null) {

                        if (!keyowrd.equals("")) {
                            Object[] addObj = new Object[]{keyowrd};
                            mDataBaseOperate.add(addObj);
                            //保存历史记录
                            SaveValueToShared.saveDataToSharedpreference(SearchActivity.this, "searchKey", keyowrd);
                        }
                        //发布SearchEvent事件
                        EventBus.getDefault().post(new SearchEvent(keyowrd));
                        finishActivity();
                        flg = true;
                    }
                }
                return flg;
            }
        });
    }

    //搜索取消点击事件
    @OnClick(R.id.tv_cancel)
    public void cancel() {
        finishActivity();
    }

    /**
     * Hides the soft keyboard before finishing; every exit in this class except the default back
     * press goes through here.
     */
    private void finishActivity() {
        StringsUtil.hideKeyboard(this);
        finish();
    }

    //清除按钮点击事件
    @OnClick(R.id.iv_clear)
    public void onClick() {
        // Clears the input and the saved key, but leaves the history rows untouched.
        mEditSearch.setText("");
        SaveValueToShared.saveDataToSharedpreference(this, "searchKey", "");
    }

    //清空历史记录数据库
    @OnClick(R.id.history_clean)
    public void clear() {
        // Deletes all stored history and empties mList in place so the adapter sees the change. It
        // then shows the no-history text and resets the saved key.
        mDataBaseOperate.deleteAll();
        mList.clear();
        historyAdapter.notifyDataSetChanged();
        mListLayout.setVisibility(View.GONE);
        mTvNoHis.setVisibility(View.VISIBLE);
        SaveValueToShared.saveDataToSharedpreference(this, "searchKey", "");
    }

    @Override
    public void onBackPressed() {
        // isNull is true when the trimmed input is empty. In that branch the non-empty check below
        // cannot pass, so back posts a SearchEvent carrying "" and closes without saving. With
        // text present, back falls through to the default behaviour and posts nothing.
        boolean isNull = String.valueOf(mEditSearch.getText().toString().trim()).isEmpty();
        if (isNull) {
            String keyowrd = mEditSearch.getText().toString().trim();
            if (!keyowrd.equals("")) {
                Object[] addObj = new Object[]{keyowrd};
                mDataBaseOperate.add(addObj);
                //保存历史记录
                SaveValueToShared.saveDataToSharedpreference(SearchActivity.this, "searchKey", keyowrd);
            }
            //发布SearchEvent事件
            EventBus.getDefault().post(new SearchEvent(keyowrd));
            finishActivity();
        }else{
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogCat.i("SearchActivity onDestroy");
        // helper is set in initView, so it is null here only if onCreate stopped before that
        // point.
        if (helper != null) {
            helper.close();
        }
    }
}
