/*
 * Adapts a list of maps to list rows that show each map's "name" value, and keeps one selected
 * position. All rows share one click listener: it reads the position from the row's tag, selects
 * it, redraws and informs the listener. The selected row is always marked with setSelected, while
 * its icon depends on showChoose. getItem returns the whole map, including keys the rows do not
 * show.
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

import java.util.List;
import java.util.Map;

/**
 * 分类筛选两级列表的适配器，数据项的键为"id"和"name"
 */
public class TextMiddleAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Kept by reference: ViewMiddle refills this list in place and then notifies.
     */
    private List<Map<String, String>> mListData;
    private int selectedPos = -1;
    private int mSelectedIconRes;
    private int mItemBgRes;
    private float textSize;
    /**
     * When false, the selected row still gets setSelected but no icon.
     */
    private boolean showChoose = true;
    private OnItemClickListener mOnItemClickListener;
    private View.OnClickListener onClickListener;

    public TextMiddleAdapter(Context context, List<Map<String, String>> listData, int selectedIconRes, int itemBgRes) {
        mContext = context;
        mListData = listData;
        mSelectedIconRes = selectedIconRes;
        mItemBgRes = itemBgRes;
        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position comes from the tag set in getView, so it matches the row's current
                // data.
                selectedPos = (Integer) view.getTag();
                notifyDataSetChanged();
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, selectedPos);
                }
            }
        };
    }

    /**
     * 设置选中的position，并通知刷新
     */
    public void setSelectedPosition(int pos) {
        // Redraws at once. setSelectedPositionNoNotify leaves the redraw to a later notify, for
        // example after the list data is refilled.
        selectedPos = pos;
        notifyDataSetChanged();
    }

    /**
     * 设置选中的position，但不通知刷新
     */
    public void setSelectedPositionNoNotify(int pos) {
        selectedPos = pos;
    }

    /**
     * 选中项是否显示选中图标
     */
    public void setShowChoose(boolean showChoose) {
        this.showChoose = showChoose;
        notifyDataSetChanged();
    }

    public void setTextSize(float tSize) {
        // Taken as sp when rows are next bound; a value of 0 or less keeps the default size.
        textSize = tSize;
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        mOnItemClickListener = l;
    }

    @Override
    public int getCount() {
        return mListData.size();
    }

    @Override
    public Map<String, String> getItem(int position) {
        return mListData.get(position);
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
            view.setBackgroundResource(mItemBgRes);
            view.setOnClickListener(onClickListener);
        } else {
            view = (TextView) convertView;
        }
        view.setTag(position);
        // A map without "name" gives null, which TextView shows as empty text.
        view.setText(mListData.get(position).get("name"));
        if (textSize > 0) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
        boolean selected = position == selectedPos;
        view.setSelected(selected);
        // The icon appears only when the row is selected and showChoose is true; passing 0 clears
        // it on recycled rows.
        view.setCompoundDrawablesWithIntrinsicBounds(0, 0, selected && showChoose ? mSelectedIconRes : 0, 0);
        return view;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
