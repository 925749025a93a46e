/*
 * Builds a bar of equally wide toggle buttons, one per filter view, and opens the matching filter
 * view in a popup under the bar. The three lists run in parallel and are indexed by the position
 * stored in each button's tag. One PopupWindow is created on the first open and reused, with its
 * content swapped for each tab. Closing goes through onDismiss, which calls hide() on a filter
 * view that implements ViewBaseAction and unchecks the button. onPressBack lets the screen close
 * the popup on Back.
 */
package com.fennotix.lxt.widget.expandview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import java.util.ArrayList;

/**
 * 下拉筛选栏：每个按钮在下方弹出对应的筛选面板
 */
public class ExpandTabView extends LinearLayout implements PopupWindow.OnDismissListener {

    private Context mContext;
    private ArrayList<View> mViewArray = new ArrayList<>();
    private ArrayList<RelativeLayout> mPanelArray = new ArrayList<>();
    private ArrayList<MyToggleButton> mToggleButton = new ArrayList<>();
    private MyToggleButton selectedButton;
    /**
     * Position of the panel opened last; hidePanel uses it to find the filter view to hide.
     */
    private int selectPosition;
    private PopupWindow popupWindow;

    public ExpandTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setOrientation(HORIZONTAL);
    }

    /**
     * 设置按钮文字和对应的面板；再次调用时替换原有的按钮和面板
     */
    public void setValue(ArrayList<String> textArray, ArrayList<View> viewArray) {
        // The open popup is closed while the old lists still exist, because the dismiss handling
        // looks up the old filter view by selectPosition.
        onPressBack();
        popupWindow = null;
        selectedButton = null;
        removeAllViews();
        mViewArray.clear();
        mPanelArray.clear();
        mToggleButton.clear();
        // Each filter view takes 70% of the screen height, for example 1344 px on a 1920 px
        // screen; the dim layer fills the rest.
        int panelHeight = (int) (getResources().getDisplayMetrics().heightPixels * 0.7);
        for (int i = 0; i < viewArray.size(); i++) {
            // The panel sits on a dimmed layer that fills the rest of the screen; a tap on the
            // layer closes it.
            RelativeLayout panel = new RelativeLayout(mContext);
            // Clickable, so taps inside the filter view are taken by it and do not reach the dim
            // layer's close handler.
            viewArray.get(i).setClickable(true);
            panel.addView(viewArray.get(i), new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, panelHeight));
            panel.setBackgroundColor(Color.argb(128, 0, 0, 0));
            panel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPressBack();
                }
            });
            mViewArray.add(viewArray.get(i));
            mPanelArray.add(panel);

            final MyToggleButton tButton = new MyToggleButton(mContext);
            // textArray is read at the same index, so it needs at least as many entries as
            // viewArray.
            tButton.setText(textArray.get(i));
            tButton.setTag(i);
            tButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    onButtonClick(tButton);
                }
            });
            // Zero width with weight 1 gives every button an equal share of the bar.
            addView(tButton, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            mToggleButton.add(tButton);
        }
    }

    private void onButtonClick(MyToggleButton tButton) {
        // A second tap on the open tab only closes its panel.
        if (selectedButton == tButton && tButton.isChecked()) {
            onPressBack();
            return;
        }
        if (popupWindow != null && popupWindow.isShowing()) {
            // Switching tabs: the old panel is replaced without running the dismiss handling.
            popupWindow.setOnDismissListener(null);
            popupWindow.dismiss();
            // Called directly because the listener was just removed, so the old filter view still
            // gets hide().
            hidePanel();
        }
        if (selectedButton != null) {
            selectedButton.setChecked(false);
        }
        selectedButton = tButton;
        selectPosition = (Integer) tButton.getTag();
        tButton.setChecked(true);
        showPopup(selectPosition);
    }

    private void showPopup(int position) {
        if (popupWindow == null) {
            popupWindow = new PopupWindow(mPanelArray.get(position), ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // A non-focusable popup does not receive the Back key, so the screen has to call
            // onPressBack itself.
            popupWindow.setFocusable(false);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } else {
            popupWindow.setContentView(mPanelArray.get(position));
        }
        // Set again on every show, because switching tabs removes it.
        popupWindow.setOnDismissListener(this);
        View tView = mViewArray.get(position);
        if (tView instanceof ViewBaseAction) {
            ((ViewBaseAction) tView).show();
        }
        // Shown as a drop-down anchored to the bar, so the panel opens just below it.
        popupWindow.showAsDropDown(this, 0, 0);
    }

    private void hidePanel() {
        View tView = mViewArray.get(selectPosition);
        if (tView instanceof ViewBaseAction) {
            ((ViewBaseAction) tView).hide();
        }
    }

    @Override
    public void onDismiss() {
        hidePanel();
        if (selectedButton != null) {
            selectedButton.setChecked(false);
        }
    }

    /**
     * 如果筛选面板打开则关闭，返回是否关闭了面板
     */
    public boolean onPressBack() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return true;
        }
        return false;
    }

    /**
     * Positions at or beyond the button count are ignored; getTitle returns an empty string for
     * them.
     */
    public void setTitle(String valueText, int position) {
        if (position < mToggleButton.size()) {
            mToggleButton.get(position).setText(valueText);
        }
    }

    public String getTitle(int position) {
        if (position < mToggleButton.size()) {
            return mToggleButton.get(position).getText();
        }
        return "";
    }

    /**
     * 更新分类面板的选中项
     */
    public void updateShowText(String showArea, String showBlock) {
        // Only filter views that are ViewMiddle are updated; the others are skipped.
        for (View view : mViewArray) {
            if (view instanceof ViewMiddle) {
                ((ViewMiddle) view).updateShowText(showArea, showBlock);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // A panel left open would outlive the screen's window.
        onPressBack();
        super.onDetachedFromWindow();
    }
}
