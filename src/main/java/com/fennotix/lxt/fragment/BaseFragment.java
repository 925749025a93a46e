/*
 * Base class for fragments. It keeps the host activity from onAttach, binds ButterKnife views once
 * the fragment's view exists, and offers short toasts, including one for a server connection
 * failure.
 */
package com.fennotix.lxt.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.fennotix.lxt.R;

public class BaseFragment extends Fragment {
    /**
     * 所在的Activity，onAttach时赋值
     */
    protected Activity mThis;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The toasts use mThis, so they only work after attach.
        mThis = getActivity();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A subclass that overrides this must call super, or its bound views stay unset.
        ButterKnife.bind(this, view);
    }

    public void showToast(String msg) {
        Toast.makeText(mThis, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 网络或服务器出错
     */
    public void showNetToast() {
        Toast.makeText(mThis, R.string.server_connect_fail, Toast.LENGTH_SHORT).show();
    }
}
