/*
 * Adapts a string array to list rows built in code as TextViews, and keeps one selected position.
 * All rows share a single click listener: it reads the row's position from its tag, stores it as
 * selected, redraws the list and then passes the position on. The selected row is marked with
 * setSelected and a right-hand icon.
 */
package com.fennotix.lxt.widget.expandview;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fennotix.lxt.util.StringsUtil;

/**
 * 筛选列表的文字适配器：选中项显示选中图标
 */
public class TextAdapter extends BaseAdapter {

    private Context mContext;
    private String[] mArrayData;
    /**
     * -1 means no row is selected; a position outside the array matches no row.
     */
    private int selectedPos = -1;
    private int mSelectedIconRes;
    private int mItemBgRes;
    private float textSize;
    private OnItemClickListener mOnItemClickListener;
    private View.OnClickListener onClickListener;

    public TextAdapter(Context context, String[] arrayData, int selectedIconRes, int itemBgRes) {
        mContext = context;
        mArrayData = arrayData;
        mSelectedIconRes = selectedIconRes;
        mItemBgRes = itemBgRes;
        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedPos = (Integer) view.getTag();
                notifyDataSetChanged();
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, selectedPos);
                }
            }
        };
    }

    /**
     * 设置选中的position，但不通知刷新
     */
    public void setSelectedPositionNoNotify(int pos) {
        // Rows keep their old look until the list is next redrawn.
        selectedPos = pos;
    }

    public void setTextSize(float tSize) {
        // Taken as sp and applied when rows are next bound; a value of 0 or less keeps the
        // TextView default.
        textSize = tSize;
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        mOnItemClickListener = l;
    }

    @Override
    public int getCount() {
        return mArrayData.length;
    }

    @Override
    public String getItem(int position) {
        return mArrayData[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view;
        if (convertView == null) {
            view = new TextView(mContext);
            int padding = StringsUtil.dip2px(mContext, 12);
            view.setPadding(padding, padding, padding, padding);
            view.setGravity(Gravity.CENTER_VERTICAL);
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // Background and click listener are set only when a row is created, and recycled rows
            // keep them.
            view.setBackgroundResource(mItemBgRes);
            view.setOnClickListener(onClickListener);
        } else {
            view = (TextView) convertView;
        }
        // The tag is reset on every bind, because a recycled row still carries the position it
        // showed before.
        view.setTag(position);
        view.setText(mArrayData[position]);
        if (textSize > 0) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
        boolean selected = position == selectedPos;
        view.setSelected(selected);
        // Passing 0 for the end drawable clears an icon left on a recycled row.
        view.setCompoundDrawablesWithIntrinsicBounds(0, 0, selected ? mSelectedIconRes : 0, 0);
        return view;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
