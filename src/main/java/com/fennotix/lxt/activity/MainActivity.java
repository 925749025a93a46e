/*
 * Hosts the five-tab main screen. Each tab tap goes through onClick to setSelect, which resets
 * every tab icon, highlights the chosen one and swaps in the fragment FragmentControlCenter
 * returns for that position. mCurrentFragment is the state every switch shares: each path hides
 * it, shows or adds the new fragment in main_content, and then records the new one as current.
 * Search and map events from EventBus, and startMap, reuse that swap to open a fragment under the
 * second tab and hand it data. The activity opens the database and push agent on creation, and
 * closes the database and unregisters from EventBus on destroy.
 */
package com.fennotix.lxt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fennotix.lxt.BaseActivity;
import com.fennotix.lxt.R;
import com.fennotix.lxt.database.DataBaseOperate;
import com.fennotix.lxt.database.DbOpenHelper;
import com.fennotix.lxt.event.MapEvent;
import com.fennotix.lxt.event.SearchEvent;
import com.fennotix.lxt.fragment.DiscoverFragment;
import com.fennotix.lxt.fragment.FragmentControlCenter;
import com.fennotix.lxt.fragment.MapFragment;
import com.fennotix.lxt.util.LogCat;
import com.fennotix.lxt.util.StringsUtil;
import com.fennotix.lxt.util.Utils;
import com.fennotix.lxt.widget.RoundRotatingView;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.tab01_layout)
    LinearLayout tab01_layout;
    @Bind(R.id.tab02_layout)
    LinearLayout tab02_layout;
    @Bind(R.id.tab03_layout)
    LinearLayout tab03_layout;
    @Bind(R.id.tab04_layout)
    LinearLayout tab04_layout;
    @Bind(R.id.tab05_layout)
    LinearLayout tab05_layout;
    @Bind(R.id.tab01_img)
    ImageView tab01_img;
    @Bind(R.id.tab02_img)
    ImageView tab02_img;
    @Bind(R.id.tab04_img)
    ImageView tab04_img;
    @Bind(R.id.tab05_img)
    ImageView tab05_img;
    // 旋转的徽标
    @Bind(R.id.tab03_img)
    RoundRotatingView mRoundRotatingView;
    /**
     * 当前显示的Fragment
     */
    private Fragment mCurrentFragment = new Fragment();
    /**
     * Wraps helper; it is built in initDataBase, so it is set from onCreate onward.
     */
    public DataBaseOperate mDataBaseOperate;
    /**
     * Created lazily in initDataBase and closed in onDestroy.
     */
    public DbOpenHelper helper = null;
    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * always toasts.
     */
    private long currentTimeMillis;
    /**
     * Runs the delayed fragment calls in the event handlers; it is created in onCreate before any
     * event can use it.
     */
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, which looks the views up by id.
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Registration here is paired with unregister in onDestroy; both onEvent methods receive
        // events only in between.
        EventBus.getDefault().register(this);
        initDataBase();
        initUmeng();
        // initEvent and setSelect both dereference bound view fields, so they must come after
        // ButterKnife.bind.
        initEvent();
        handler = new Handler();
        // Opens the first tab, which also replaces the initial placeholder in mCurrentFragment.
        setSelect(0);
    }

    private void initDataBase() {
        // Keeps an existing helper, so only one is created per activity instance.
        if (helper == null) {
            helper = new DbOpenHelper(this);
        }
        mDataBaseOperate = new DataBaseOperate(helper);
    }

    private void initUmeng() {
        String userName = Utils.getUserName(this);
        PushAgent mPushAgent = PushAgent.getInstance(this);
        // An alias is registered only when a user name is stored; "LXT_User" is the alias type it
        // is filed under.
        if (!"".equals(userName)) {
            mPushAgent.setAlias(userName, "LXT_User");
        }
        // Enables push delivery; the callback only logs the device token it receives.
        mPushAgent.enable(new IUmengRegisterCallback() {
            @Override
            public void onRegistered(String s) {
                LogCat.i("device_token=" + s);
            }
        });
    }

    /**
     * 对界面状态初始化
     */
    public void setSelect(int position) {
        // Every tab returns to its grey icon and the gold animation stops, so exactly one tab is
        // highlighted after the switch below.
        resetView();

        switch (position) {
            case 0:
                tab01_img.setBackgroundResource(R.mipmap.tab01_o);
                break;
            case 1:
                tab02_img.setBackgroundResource(R.mipmap.tab02_o);
                break;
            // The centre tab has no icon swap; its highlight is the rotating view's gold
            // animation.
            case 2:
                mRoundRotatingView.startShowGold();
                break;
            case 3:
                tab04_img.setBackgroundResource(R.mipmap.tab04_o);
                break;
            case 4:
                tab05_img.setBackgroundResource(R.mipmap.tab05_o);
                break;

            default:
                break;

        }
        // A position outside 0 to 4 highlights nothing but still asks FragmentControlCenter for a
        // fragment.
        Fragment fragment = FragmentControlCenter.getInstance(this).getFragment(position);
        switchFragment(fragment);
    }

    /**
     * 显示指定Fragment
     */
    private void switchFragment(Fragment newFragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        LogCat.i("newFragment isAdded=" + newFragment.isAdded());
        // An already-added fragment is shown again, not re-added, so its state survives tab
        // switches.
        if (newFragment.isAdded()) {
            transaction.hide(mCurrentFragment).show(newFragment).commitAllowingStateLoss();
        } else {
            // A first visit adds the fragment into main_content while the previous one is only
            // hidden, not removed.
            transaction.hide(mCurrentFragment).add(R.id.main_content, newFragment).commitAllowingStateLoss();
        }
        // Recorded last, so the next switch hides this fragment.
        mCurrentFragment = newFragment;
    }

    private void resetView() {
        // Stops the centre tab's gold animation before the other icons turn grey.
        mRoundRotatingView.clearShowGold();
        tab01_img.setBackgroundResource(R.mipmap.tab01_g);
        tab02_img.setBackgroundResource(R.mipmap.tab02_g);
        tab04_img.setBackgroundResource(R.mipmap.tab04_g);
        tab05_img.setBackgroundResource(R.mipmap.tab05_g);
    }

    private void initEvent() {
        tab01_layout.setOnClickListener(this);
        tab02_layout.setOnClickListener(this);
        tab03_layout.setOnClickListener(this);
        tab04_layout.setOnClickListener(this);
        tab05_layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab01_layout:
                setSelect(0);
                break;
            case R.id.tab02_layout:
                // Tapping the second tab while the map from startMap is showing is ignored, so the
                // map stays on screen and is not replaced by the fragment at position 1.
                if(mCurrentFragment instanceof MapFragment){
                    LogCat.i("当前是地图界面");
                    return;
                }
                setSelect(1);
                break;
            // The fourth tab opens CircleActivity instead of calling setSelect(3), so the tab
            // highlight and fragment stay as they were.
            case R.id.tab04_layout:
                startActivity(new Intent(this, CircleActivity.class));
                break;
            case R.id.tab05_layout:
                setSelect(4);
                break;
            case R.id.tab03_layout:
                setSelect(2);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Exit needs two presses within one second. For example, a press at 5000 ms after one at 0
        // toasts and stores 5000, and a press at 5600 gives 600, which is not more than 1000, so
        // the app closes.
        if (System.currentTimeMillis() - currentTimeMillis > 1000) {
            currentTimeMillis = System.currentTimeMillis();
            showToast(R.string.exit_text);
        } else {
            finish();
            System.exit(0);
            super.onBackPressed();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the database opened in initDataBase.
        if (helper != null) {
            helper.close();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * POSTING runs this handler on the thread that posted the event.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(SearchEvent searchEvent) {
        LogCat.i("MainActivity onEvent SearchEvent");
        StringsUtil.hideKeyboard(this);
        final String searchWord = searchEvent.getSearchStr();
        resetView();// 重置按钮
        tab02_img.setBackgroundResource(R.mipmap.tab02_o);
        // Position 1 is cast to DiscoverFragment below, so FragmentControlCenter must return that
        // type for it.
        final Fragment fragment = FragmentControlCenter.getInstance(this).getFragment(1);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (fragment.isAdded()) {
            transaction.hide(mCurrentFragment).show(fragment).commitAllowingStateLoss();
            mCurrentFragment = fragment;
            // Runs the commit at once, so the fragment is shown and current before refresh is
            // called.
            fm.executePendingTransactions();
            ((DiscoverFragment) fragment).refresh(searchWord);
        } else {
            transaction.hide(mCurrentFragment).add(R.id.main_content, fragment).commitAllowingStateLoss();
            mCurrentFragment = fragment;
            fm.executePendingTransactions();
            // For a freshly added fragment, the refresh is deferred 1000 ms through handler rather
            // than called directly.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((DiscoverFragment) fragment).refresh(searchWord);
                }
            }, 1000);
        }

    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(MapEvent mapEvent) {
        LogCat.i("MainActivity onEvent MapEvent");
        StringsUtil.hideKeyboard(this);
        // The event's type, parent name and item name are passed to setShowArea as parent name,
        // type, item name; this order differs from the order they are read here.
        final String typeId = mapEvent.getType();
        final String nameParent = mapEvent.getParentName();
        final String itemName = mapEvent.getItemName();
        resetView();// 重置按钮
        tab02_img.setBackgroundResource(R.mipmap.tab02_o);
        final Fragment fragment = FragmentControlCenter.getInstance(this).getFragment(1);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Mirrors the search handler: an already-added fragment gets the area at once, and a newly
        // added one gets it after 1000 ms.
        if (fragment.isAdded()) {
            transaction.hide(mCurrentFragment).show(fragment).commitAllowingStateLoss();
            mCurrentFragment = fragment;
            fm.executePendingTransactions();
            ((DiscoverFragment) fragment).setShowArea(nameParent, typeId, itemName);
        } else {
            transaction.hide(mCurrentFragment).add(R.id.main_content, fragment).commitAllowingStateLoss();
            mCurrentFragment = fragment;
            fm.executePendingTransactions();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((DiscoverFragment) fragment).setShowArea(nameParent, typeId, itemName);
                }
            }, 1000);
        }

    }


    /**
     * Highlights the second tab but shows the fragment at position 5, which is cast to
     * MapFragment; onClick checks for that type to ignore second-tab taps while the map shows.
     */
    public void startMap(String typeId){
        resetView();// 重置按钮
        tab02_img.setBackgroundResource(R.mipmap.tab02_o);
        final Fragment fragment = FragmentControlCenter.getInstance(this).getFragment(5);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (fragment.isAdded()) {
            transaction.hide(mCurrentFragment).show(fragment).commitAllowingStateLoss();
        } else {
            transaction.hide(mCurrentFragment).add(R.id.main_content, fragment).commitAllowingStateLoss();
        }
        mCurrentFragment = fragment;
        // setData is called right after the commit is executed, with no delay even on first add,
        // unlike the event handlers.
        fm.executePendingTransactions();
        ((MapFragment) fragment).setData(typeId);
    }
}
