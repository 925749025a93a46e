/*
 * Horizontal form row built entirely in code and configured from the TipEditText styleable
 * attributes. The row holds an optional icon, a label that can draw a red dot, a weighted
 * EditText, an optional erweima image, an optional right-hand text and an arrow. The constructor
 * reads all attributes first, then adds children in a fixed left-to-right order. Two outer fields
 * are shared with the inner classes: isEditable gates touches in TipEdit, and showTips controls
 * the dot drawn by Tip.onDraw. Public setters reach the children afterwards.
 */
package com.fennotix.lxt.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrera.common.utils.UnitUtils;
import com.fennotix.lxt.R;

public class TipEditText extends LinearLayout {
    /**
     * In dp; getDefaultPadding converts it to pixels as the fallback for ted_padding.
     */
    private static final int DEFAULT_PADDING = 8;

    private TextView mTip; // tip
    private EditText mInput; // 输入框
    private ImageView mIcon; // 图标
    private ImageView mErweima; //二维码
    private ImageView mArrow; // 箭头
    private TextView mRightText;
    private String mTipStr; // Tip内容
    private String mHintStr; //  Hint内容
    /**
     * Passed straight to setVisibility, so attribute values must be View.VISIBLE, INVISIBLE or
     * GONE (0, 4, 8); the GONE default hides the arrow.
     */
    private int mRightVisibility; // 箭头显示
    /**
     * Also read by TipEdit.onTouchEvent to decide whether taps reach the input.
     */
    private boolean isEditable; // 性能选择能否编辑
    private int mIconResId; // ICON图标
    private int mInputType; // 自定义输入类型
    private int mMinHeight; // 最小高度
    private int mInputGravity; // gravity
    private int mArrowResId; // 右侧箭头
    private int mPadding; // padding
    /**
     * Zero means no length filter is installed.
     */
    private int mInputMaxLength; // 输入内容最大长度
    /**
     * Read by Tip.onDraw on every draw; changed only through showTips(boolean).
     */
    private boolean showTips; //是否显示提示符
    private boolean isRightText;  //判断是否有右侧字符显示
    private String mRightTextString; //右侧字符串
    private String tedRightTextColor;    //右侧字符颜色
    private int tedRightTextSize;    //右侧字符大小
    private boolean erweima;    //判断右侧二维码是否可见

    public TipEditText(Context context) {
        this(context, null);
    }

    public TipEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 初始化数据
     */
    public TipEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // All attributes are read before array.recycle(), because the TypedArray must not be used
        // after recycling.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TipEditText);
        mTipStr = array.getString(R.styleable.TipEditText_ted_tip); // tip
        mHintStr = array.getString(R.styleable.TipEditText_ted_hint); // hint
        mRightVisibility = array.getInt(R.styleable.TipEditText_ted_rightVisibility, View.GONE);
        isEditable = array.getBoolean(R.styleable.TipEditText_ted_editable, true);
        mIconResId = array.getResourceId(R.styleable.TipEditText_ted_icon, 0);
        mInputType = array.getInt(R.styleable.TipEditText_ted_inputType, InputType.TYPE_CLASS_TEXT); //输入 类型
        mMinHeight = array.getDimensionPixelSize(R.styleable.TipEditText_ted_minHeight, getDefaultMinH());//最小高度
        // Default places text at the left and centers it vertically within the row height.
        mInputGravity = array.getInt(R.styleable.TipEditText_ted_inputGravity, Gravity.LEFT | Gravity.CENTER_VERTICAL);  // text gravity
        mArrowResId = array.getResourceId(R.styleable.TipEditText_ted_right, R.mipmap.ic_right_arrow_dark);
        mPadding = array.getDimensionPixelSize(R.styleable.TipEditText_ted_padding, getDefaultPadding());
        mInputMaxLength = array.getInt(R.styleable.TipEditText_ted_maxLength, 0);
        isRightText = array.getBoolean(R.styleable.TipEditText_ted_isRightText, false);   //右侧字符是否可见
        mRightTextString = array.getString(R.styleable.TipEditText_ted_rightText);
        tedRightTextColor = array.getString(R.styleable.TipEditText_ted_rightTextColor);
        // Defaults to the same D_title size the label uses, so right text matches the tip unless
        // overridden.
        tedRightTextSize = array.getDimensionPixelSize(R.styleable.TipEditText_ted_rightTextSize, getResources().getDimensionPixelSize(R.dimen.D_title));
        erweima = array.getBoolean(R.styleable.TipEditText_ted_erweima, false);
        array.recycle();

        // Children are appended in call order, which is their left-to-right order in this
        // horizontal layout.
        setMinimumHeight(mMinHeight); // 设置最小高度
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL); // 居中显示
        addIcon();
        addTip();
        addInput();
        if (erweima) {
            addErweima();
        }
        if (isRightText) {
            addRightText();
        }
        // The arrow is always added, even when hidden; its visibility comes from mRightVisibility.
        addArrow(); // 显示右侧箭头按钮
    }

    private int getDefaultMinH() {
        return getResources().getDimensionPixelSize(R.dimen.dp20);
    }

    private void addIcon() {
        // Nothing is added when no icon resource was given, so mIcon stays null in that case.
        if (mIcon == null && mIconResId != 0) {
            mIcon = new ImageView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            mIcon.setLayoutParams(lp);
            mIcon.setImageResource(mIconResId);
            mIcon.setScaleType(ImageView.ScaleType.CENTER);
            addView(mIcon);
        }
    }

    private void addTip() {
        if (mTip == null) {
            // Tip instead of a plain TextView so the red dot can be drawn over the label.
            mTip = new Tip(getContext());
            mTip.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.D_title));
            mTip.setTextColor(Color.parseColor("#333333"));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            mTip.setEnabled(false);
            mTip.setGravity(Gravity.CENTER);
            mTip.setLayoutParams(lp);
            mTip.setText(mTipStr);
        }
        addView(mTip);
    }

    private void addInput() {
        if (mInput == null) {
            mInput = new TipEdit(getContext());
            mInput.setBackgroundResource(android.R.color.transparent);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            // Weight 1 lets the input take all width left over by the wrap-content siblings.
            lp.weight = 1;
            lp.leftMargin = UnitUtils.dip2px(getContext(), 5);
            mInput.setPadding(0, 0, 0, 0);
            // Disabling is paired with TipEdit's touch gating when the field is not editable.
            mInput.setEnabled(isEditable);
            mInput.setLayoutParams(lp);
            mInput.setGravity(mInputGravity);
            mInput.setHint(mHintStr);
            mInput.setInputType(mInputType);
            if (mInputMaxLength != 0) {
                // setFilters replaces any existing filters, e.g. ted_maxLength of 11 caps input at
                // 11 characters.
                mInput.setFilters(new InputFilter[]{
                        new InputFilter.LengthFilter(mInputMaxLength)
                });
            }
        }
        addView(mInput);
    }

    private void addArrow() {
        if (mArrow == null) {
            mArrow = new ImageView(getContext());
            mArrow.setImageResource(mArrowResId);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            lp.rightMargin = UnitUtils.dip2px(getContext(), 8);
            // With the erweima image present, the arrow gets only a right margin, since that image
            // carries its own 8dp left margin.
            if (!erweima) {
                lp.leftMargin = UnitUtils.dip2px(getContext(), 8);
            }
            mArrow.setLayoutParams(lp);
            mArrow.setScaleType(ImageView.ScaleType.CENTER);
            mArrow.setVisibility(mRightVisibility);
        }
        addView(mArrow);
    }

    private void addRightText() {
        if (mRightText == null) {
            mRightText = new TextView(getContext());
            mRightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, tedRightTextSize);
            if (!TextUtils.isEmpty(tedRightTextColor)) {
                // Expects a string Color.parseColor accepts, such as "#FF0000"; an unparseable
                // value throws during construction.
                mRightText.setTextColor(Color.parseColor(tedRightTextColor));
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            lp.rightMargin = UnitUtils.dip2px(getContext(), 15);
            lp.leftMargin = UnitUtils.dip2px(getContext(), 15);
            mRightText.setEnabled(false);
            mRightText.setGravity(Gravity.CENTER);
            mRightText.setLayoutParams(lp);
            if (!TextUtils.isEmpty(mRightTextString)) {
                mRightText.setText(mRightTextString);
            }
        }
        addView(mRightText);
    }
    /**
     * Creates the image once; each call appends it at the current end of the row, so a call after
     * construction places it after the arrow.
     */
    public void addErweima() {
        if (mErweima == null) {
            mErweima = new ImageView(getContext());
            mErweima.setImageResource(R.mipmap.erweima);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            lp.leftMargin = UnitUtils.dip2px(getContext(), 8);
            mErweima.setLayoutParams(lp);
            mErweima.setScaleType(ImageView.ScaleType.CENTER);
        }
        addView(mErweima);
    }
    public void setTipText(String tip) {
        if (mTip != null) {
            mTip.setText(tip);
        }
    }


    /**
     * Replaces all compound drawables, so any right-side icon set earlier is cleared.
     */
    public void setInputIcon(@DrawableRes int resId) {
        Drawable drawable = getContext().getResources().getDrawable(resId);
        mInput.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    /**
     * Likewise clears any left-side icon set by setInputIcon.
     */
    public void setInputIconRight(@DrawableRes int resId) {
        Drawable drawable = getContext().getResources().getDrawable(resId);
        mInput.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    public void removeInputIcon() {
        mInput.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    public void setInputText(@StringRes int resId) {
        mInput.setText(resId);
    }

    public void setInputTextColor(@ColorRes int resId) {
        ColorStateList color = getResources().getColorStateList(resId);
        mInput.setTextColor(color);
    }

    public void setInputTextSize(@DimenRes int resId) {
        // The dimension is resolved to pixels and applied in pixel units, so it is not scaled a
        // second time.
        float size = getResources().getDimensionPixelSize(resId);
        mInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void addInputWatcher(TextWatcher watcher) {
        mInput.addTextChangedListener(watcher);
    }

    public void setArrowImage(@DrawableRes int resid) {
        mArrow.setImageResource(resid);
    }


    public void setInputText(String text) {
        if (mInput != null) {
            mInput.setText(text);
        }
    }

    public void setInputHint(String text) {
        if (mInput != null) {
            mInput.setHint(text);
        }
    }

    public void setInputHint(@StringRes int hint) {
        if (mInput != null) {
            mInput.setHint(hint);
        }
    }

    // 右侧字符串
    public void setRightText(String text) {
        if (mRightText != null) {
            mRightText.setText(text);
        }
    }

    /**
     * Returns the raw text without trimming.
     */
    public String getInputText() {
        return mInput != null ? mInput.getText().toString() : null;
    }

    private class TipEdit extends AppCompatEditText {
        public TipEdit(Context context) {
            super(context);
        }

        public TipEdit(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public TipEdit(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        /**
         * When not editable the touch is left unconsumed, so it can reach the parent row, e.g. a
         * click listener set on the whole TipEditText.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return isEditable ? super.onTouchEvent(event) : false;
        }
    }

    private class Tip extends AppCompatTextView {
        private Paint mPromt;
        private int mRadius;

        public Tip(Context context) {
            this(context, null);
        }

        public Tip(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public Tip(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            // Dot radius of 3dp converted to pixels.
            mRadius = UnitUtils.dip2px(context, 3);
            mPromt = new Paint();
            mPromt.setColor(Color.RED);
            mPromt.setAntiAlias(false);
            mPromt.setDither(false);
            // Right padding grows by the dot's diameter, so the text never runs under the dot.
            setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight() + 2 * mRadius, getPaddingBottom());
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (showTips) {
                int width = getWidth();
                int height = getHeight();
                // Dot sits at the right edge, a quarter of the way down, e.g. width 120, height
                // 80, radius 6 gives center (114, 20).
                int cx = width - mRadius;
                int cy = (int) (0.25 * height);
                canvas.drawCircle(cx, cy, mRadius, mPromt);
            }
        }
    }

    private int getDefaultPadding() {
        return UnitUtils.dip2px(getContext(), DEFAULT_PADDING);
    }

    public void showTips(boolean show) {
        this.showTips = show;
        // Invalidating the label makes onDraw run again with the new flag; mTip is created in the
        // constructor, so it is non-null here.
        mTip.invalidate();
    }
}
