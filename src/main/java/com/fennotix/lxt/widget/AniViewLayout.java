/*
 * Covers its content with a full-size white overlay holding a spinner and a message, built in code
 * when the view is inflated from XML. setStatue records the state, sets the spinner visibility and
 * the text, and then either raises the overlay above the other children or hides it. The overlay's
 * click handler reads the recorded state, so a tap retries only from states 2 and 3: it switches
 * back to loading and then calls the single listener.
 */
package com.fennotix.lxt.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载状态布局：加载中、无数据/出错、网络失败，内容显示时隐藏
 * States: 0 loading, 2 error or empty, 3 network failure, 4 and 8 content shown.
 * Tapping the error or network-failure state shows loading again and calls the listener.
 */
public class AniViewLayout extends FrameLayout {

    private LinearLayout mStateLayout;
    private ProgressBar mProgressBar;
    private TextView mTextView;
    /**
     * Last value passed to setStatue, including values that have no case of their own. The
     * overlay's click handler uses it to decide whether a tap retries.
     */
    private int mStatue;
    private OnRefreshListener mListener;

    public AniViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mStateLayout = new LinearLayout(context);
        mStateLayout.setOrientation(LinearLayout.VERTICAL);
        mStateLayout.setGravity(Gravity.CENTER);
        mStateLayout.setBackgroundColor(Color.WHITE);
        // Clickable, so taps on the visible overlay are consumed by it instead of reaching the
        // content underneath.
        mStateLayout.setClickable(true);
        mProgressBar = new ProgressBar(context);
        mStateLayout.addView(mProgressBar, new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mTextView = new TextView(context);
        mTextView.setTextColor(Color.GRAY);
        mTextView.setGravity(Gravity.CENTER);
        mStateLayout.addView(mTextView, new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mStateLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the error and network-failure states retry; loading ignores taps.
                if (mStatue == 2 || mStatue == 3) {
                    // Loading is set before the listener runs, so the listener can move straight
                    // on to a result state such as 2, 3 or 4.
                    setStatue(0);
                    if (mListener != null) {
                        mListener.refresh();
                    }
                }
            }
        });
        addView(mStateLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Hidden until a caller sets a state.
        setStatue(4);
    }

    /**
     * Any value other than 0, 2 or 3 (for example 4, 8 or 1) hides the overlay and returns early,
     * so the overlay is not raised and its text keeps the last message.
     */
    public void setStatue(int statue) {
        mStatue = statue;
        switch (statue) {
            case 0:
                mProgressBar.setVisibility(View.VISIBLE);
                mTextView.setText("加载中...");
                mStateLayout.setVisibility(View.VISIBLE);
                break;
            case 2:
                mProgressBar.setVisibility(View.GONE);
                mTextView.setText("暂无数据，点击重试");
                mStateLayout.setVisibility(View.VISIBLE);
                break;
            case 3:
                mProgressBar.setVisibility(View.GONE);
                mTextView.setText("网络连接失败，点击重试");
                mStateLayout.setVisibility(View.VISIBLE);
                break;
            default:
                mStateLayout.setVisibility(View.GONE);
                return;
        }
        // Children inflated from XML are added after the overlay, so it is raised above them.
        bringChildToFront(mStateLayout);
    }

    /**
     * Holds one listener. A later call replaces it, and with null a tap only switches to loading.
     */
    public void setRefrechListener(OnRefreshListener listener) {
        this.mListener = listener;
    }

    public interface OnRefreshListener {
        void refresh();
    }
}
