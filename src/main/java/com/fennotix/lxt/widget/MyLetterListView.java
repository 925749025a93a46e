/*
 * Draws 27 index letters, '#' and then A to Z, in equal vertical slots and maps the touch position
 * to a slot. The last chosen slot is kept in mChoose, so the listener hears of a letter only when
 * the finger moves into a new one. Lifting the finger or a cancel clears it for the next gesture.
 */
package com.fennotix.lxt.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A-Z字母索引条，触摸到的字母通过监听回调
 */
public class MyLetterListView extends View {

    private static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private OnTouchingLetterChangedListener mListener;
    /**
     * Index of the letter reported last, or -1 when no gesture is in progress.
     */
    private int mChoose = -1;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MyLetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.GRAY);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        float singleHeight = (float) height / LETTERS.length;
        // Text size is 80% of a slot's height or 80% of the view's width, whichever is smaller, so
        // the letters fit both ways.
        mPaint.setTextSize(Math.min(singleHeight * 0.8f, getWidth() * 0.8f));
        float x = getWidth() / 2f;
        for (int i = 0; i < LETTERS.length; i++) {
            // Subtracting half of descent plus ascent (ascent is negative) moves the baseline so
            // that each glyph is centred in its slot.
            float y = getPaddingTop() + singleHeight * i + singleHeight / 2f - (mPaint.descent() + mPaint.ascent()) / 2f;
            canvas.drawText(LETTERS[i], x, y, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mChoose = -1;
        } else if (height > 0) {
            // Example: 540 px of inner height gives 20 px per letter. A touch at y = 65 with no
            // padding gives 65 / 540 * 27 = 3.25, cast to 3, which is C. Just above the top the
            // value lies between -1 and 0 and truncates to 0, which is '#'.
            int c = (int) ((event.getY() - getPaddingTop()) / height * LETTERS.length);
            // Each letter is reported once when the finger enters it.
            if (c != mChoose && c >= 0 && c < LETTERS.length) {
                mChoose = c;
                if (mListener != null) {
                    mListener.onTouchingLetterChanged(LETTERS[c]);
                }
            }
        }
        // Every event is consumed, so the view keeps receiving the MOVE events of a gesture that
        // starts on it.
        return true;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.mListener = listener;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
