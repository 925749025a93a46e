package com.fennotix.lxt.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.fennotix.lxt.BaseToolBarActivity;
import com.fennotix.lxt.R;
import com.fennotix.lxt.util.Utils;

/**
 * 我的邀请码：显示登录用户的邀请码
 */
public class InviteCodeActivity extends BaseToolBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_code);
        initToolbar(R.id.toolbar, R.id.toolbar_title, R.string.my_invite_code);
        ((TextView) findViewById(R.id.tv_invite_code)).setText(Utils.getInviteId(this));
    }
}
