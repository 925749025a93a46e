/*
 * A compound view that inflates a label and an arrow image into itself and keeps a checked flag.
 * setChecked flips the arrow about its X axis at once, to 180 degrees when checked and 0
 * otherwise, then swaps the arrow drawable one second later. The text accessors write the label
 * and read it back trimmed.
 */
package com.fennotix.lxt.widget.expandview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.view.ViewHelper;
import com.fennotix.lxt.R;

/**
 * 自定义开关
 */
public class MyToggleButton extends RelativeLayout{
    private Context mContext;
    private TextView mTextView;
    private ImageView mImageView;
    private boolean isChecked;


    public MyToggleButton(Context mContext) {
        super(mContext);
        this.mContext = mContext;
        init();
    }

    public MyToggleButton(Context mContext, AttributeSet attrs) {
        super(mContext, attrs);
        this.mContext = mContext;
        init();
    }

    public MyToggleButton(Context mContext, AttributeSet attrs, int defStyleAttr) {
        super(mContext, attrs, defStyleAttr);
        this.mContext = mContext;
        init();
    }
    /**
     * Every constructor calls this, so the child views exist before any setter runs. Inflating
     * with this layout as root attaches the children here, which is why findViewById on the result
     * finds them.
     */
    void init(){
        View view = View.inflate(mContext ,R.layout.my_toggle_button_layout, this);
        mTextView = (TextView) view.findViewById(R.id.text);
        mImageView = (ImageView) view.findViewById(R.id.dowm_iamge);
    }

    public boolean isChecked(){
        return isChecked;
    }

    public void setChecked(boolean b){
        this.isChecked = b;
        if(isChecked){
            ViewHelper.setRotationX(mImageView,180);
            mImageView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mImageView.setImageResource(R.mipmap.down);
                }
            },1000);
        }else{
            ViewHelper.setRotationX(mImageView,0);
            mImageView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mImageView.setImageResource(R.mipmap.down_back);
                }
            },1000);
        }
    }

    public void setText(String s){
        mTextView.setText(s);
    }

    public String getText(){
        return mTextView.getText().toString().trim();
    }

    /**
     * Builds a 1000 ms rotation from 0 to the given degrees around the centre of the view it is
     * applied to.
     */
    RotateAnimation getRotateAnimation(float rotate) {
        RotateAnimation rotateAnimation = new RotateAnimation(0, rotate,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1000);
        return rotateAnimation;
    }
}
