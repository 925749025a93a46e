/*
 * Compound row that inflates a layout holding a text label and an indicator image, and exposes a
 * checked flag. setChecked flips the image about its X axis immediately and swaps its drawable one
 * second later via postDelayed. Toggling twice within that second runs both delayed swaps in
 * posting order, so the drawable ends up matching the last state set.
 */
package com.fennotix.lxt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.view.ViewHelper;
import com.fennotix.lxt.R;

public class MyToggleButton extends RelativeLayout {
    private TextView mTextView;
    private ImageView mImageView;
    /**
     * Changed only through setChecked, which also drives the image.
     */
    private boolean isChecked;
    private Context mContext;

    public MyToggleButton(Context context) {
        super(context);
        mContext = context;
        init();

    }

    public MyToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public MyToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    /**
     * Every constructor calls this, so mTextView and mImageView are set before any public method
     * can run; inflate attaches the layout directly to this view.
     */
    void init() {

        View view = View.inflate(mContext, R.layout.my_toggle_button_layout, this);
        mTextView = (TextView) view.findViewById(R.id.text);
        mImageView = (ImageView) view.findViewById(R.id.dowm_iamge);

    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
        if (isChecked) {
            // The flip is applied at once without animation; only the drawable replacement waits
            // 1000 ms.
            ViewHelper.setRotationX(mImageView, 180);
            mImageView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mImageView.setImageResource(R.mipmap.down);
                }
            }, 1000);
        } else {
            ViewHelper.setRotationX(mImageView, 0);
            mImageView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mImageView.setImageResource(R.mipmap.xiala_hui);
                }
            }, 1000);

        }

    }

    public void setText(String text) {
        mTextView.setText(text);
    }

    public String getText() {
        // Returns the label trimmed of leading and trailing whitespace.
        return mTextView.getText().toString().trim();
    }

    /**
     * Builds a rotation from 0 to the given degrees about the view's center, lasting 1000 ms.
     */
    RotateAnimation getRotateAnimation(float rotate) {

        RotateAnimation rotateAnimation = new RotateAnimation(0f, rotate, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1000);
        return rotateAnimation;
    }


}
