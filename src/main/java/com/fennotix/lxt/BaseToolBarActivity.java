/*
 * Base activity that installs a Toolbar as the support action bar with an up arrow and no built-in
 * title, and can fill a separate TextView in the layout as the title. The up arrow hides the
 * keyboard and then runs back navigation. Touches that reach the activity while a view holds focus
 * are used to dismiss the soft keyboard instead of getting the default handling. Each creation
 * also reports an app start to the push agent. Subclasses must call setContentView before
 * initToolbar, because the lookups need the inflated layout.
 */
package com.fennotix.lxt;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.fennotix.lxt.util.StringsUtil;
import com.umeng.message.PushAgent;

public class BaseToolBarActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs on every subclass creation, after the base activity's own setup.
        PushAgent.getInstance(this).onAppStart();
    }

    public void initToolbar(int resId) {
        Toolbar toolbar = (Toolbar) findViewById(resId);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // The built-in title is turned off, so the layout's own title TextView, set by the
            // overloads below, is the only visible title.
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    public void initToolbar(int toolbarResId, int titleResId, int titleNameResId) {
        initToolbar(toolbarResId);

        // findViewById returns null if the id is not in the current layout, and setText then
        // throws.
        TextView title = (TextView) findViewById(titleResId);
        title.setText(titleNameResId);
    }

    public void initToolbar(int toolbarResId, int titleResId, String titleName) {
        initToolbar(toolbarResId);

        TextView title = (TextView) findViewById(titleResId);
        title.setText(titleName);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true lets the menu show, but no items are added here, so only subclasses that
        // add items display any.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret;

        switch (item.getItemId()) {
        case android.R.id.home:
            // 在左上角添加返回键，点击则推出当前activity
            StringsUtil.hideKeyboard(this);
            this.onBackPressed();
            ret = true;
            break;

        default:
            ret = super.onOptionsItemSelected(item);
        }

        return ret;
    }

    // 点击空白处，如果为键盘，则隐藏
    public boolean onTouchEvent(MotionEvent event) {
        boolean ret;

        if (getCurrentFocus() != null) {
            InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Returns whether the keyboard was actually hidden. In this branch the event never
            // reaches the superclass, even if no keyboard was showing.
            ret = mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    0);
        } else {
            ret = super.onTouchEvent(event);
        }

        return ret;
    }
}
