/*
 * Shared single object that maps a bottom-bar position to its fragment. Only the wealth-center
 * fragment is cached in a field here; the other positions get their fragment from each class's
 * newInstance.
 */
package com.fennotix.lxt.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * 主界面底部各栏目对应的Fragment。同一位置每次返回同一个实例，
 * 因为MainActivity对已添加的Fragment只做显示和隐藏。
 */
public class FragmentControlCenter {
    private static FragmentControlCenter instance;
    /**
     * 财富中心
     */
    private Fragment mWealthFragment;

    private FragmentControlCenter() {
    }

    public static FragmentControlCenter getInstance(Context context) {
        // Created on the first call and reused after that.
        if (instance == null) {
            instance = new FragmentControlCenter();
        }
        return instance;
    }

    public Fragment getFragment(int position) {
        switch (position) {
            case 0:// 首页
                return HomeFragment.newInstance();
            case 1:// 发现
                return DiscoverFragment.newInstance();
            case 2:// 财富中心
                // Built once with its generated builder and returned for every later call with
                // position 2.
                if (mWealthFragment == null) {
                    mWealthFragment = CfzxFragment_.builder().build();
                }
                return mWealthFragment;
            case 4:// 更多
                return MoreFragment.newInstance();
            case 5:// 地图
                return MapFragment.newInstance();
            default:// 3 打开CircleActivity，没有Fragment
                return null;
        }
    }
}
