/*
 * Lets the user rate a store for one order and submit a comment through ShopDetailPresenter. The
 * order and store ids come from the starting intent. submit maps the checked radio button to a
 * level and sends it with the session id and the trimmed text. A successful reply is shown as a
 * toast and closes the screen, so OrderDetailActivity reloads the order in onResume; errors only
 * show a toast and keep the input.
 */
package com.fennotix.lxt.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.fennotix.lxt.BaseToolBarActivity;
import com.fennotix.lxt.R;
import com.fennotix.lxt.mvp.presenter.ShopDetailPresenter;
import com.fennotix.lxt.mvp.view.AddCommentView;
import com.fennotix.lxt.util.Utils;

/**
 * 评价店铺：对一笔订单给出好评(3)、中评(2)或差评(1)和评价内容
 */
public class PJDPActivity extends BaseToolBarActivity implements AddCommentView {

    private RadioGroup rgLevel;
    private EditText etContent;

    private String mOrderId;
    private String mStoreId;
    private ShopDetailPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pjdp);
        initToolbar(R.id.toolbar, R.id.toolbar_title, R.string.pjdp);
        rgLevel = findViewById(R.id.rg_level);
        etContent = findViewById(R.id.et_content);
        mOrderId = getIntent().getStringExtra("orderId");
        mStoreId = getIntent().getStringExtra("storeId");
        mPresenter = new ShopDetailPresenter(this, this);
        findViewById(R.id.bt_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // The trimmed text is sent as is; an empty string is not blocked here.
        String content = etContent.getText().toString().trim();
        int level;
        // Any id other than the medium or bad button, including -1 when nothing is checked, counts
        // as level 3.
        switch (rgLevel.getCheckedRadioButtonId()) {
            case R.id.rb_medium:
                level = 2;
                break;
            case R.id.rb_bad:
                level = 1;
                break;
            default:
                level = 3;
                break;
        }
        // Argument order: store id, session id, level, order id, content.
        mPresenter.addComment(mStoreId, Utils.getSessionId(this), level, mOrderId, content);
    }

    @Override
    public void showData(String comment) {
        showToast(comment);
        finish();
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    @Override
    public void showNetError() {
        showNetToast();
    }
}
