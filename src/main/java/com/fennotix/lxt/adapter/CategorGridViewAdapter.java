/*
 * Builds the tiles of a category grid on the home screen from a list of category entries. Each
 * tile is coloured, shows its entry's name and starts a screen when tapped. The constructor copies
 * the whole list, its first four entries or the entries after those into mList, so several grids
 * can share one list. getView then inflates or reuses a cell, colours it from mTypeColor and
 * attaches a click handler keyed on the entry's id.
 */
package com.fennotix.lxt.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fennotix.lxt.R;
import com.fennotix.lxt.activity.LoginActivity;
import com.fennotix.lxt.activity.MainActivity;
import com.fennotix.lxt.activity.WebViewActivity;
import com.fennotix.lxt.activity.YYDBActivity;
import com.fennotix.lxt.mvp.model.HomeCategorModel;
import com.fennotix.lxt.util.LogCat;
import com.fennotix.lxt.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面的栏目全屏分布适配器
 */
public class CategorGridViewAdapter extends BaseAdapter {
    private Activity mContext;
    private List<HomeCategorModel.ListEntity> mList = new ArrayList<HomeCategorModel.ListEntity>();
    private int mTypeColor;
    /**
     * Split point between the first grid and the rest: type 1 keeps indices 0–3, and any other
     * non-zero type keeps index 4 onward.
     */
    private int PAGE_ONE = 4;


    public CategorGridViewAdapter(Activity context, List<HomeCategorModel.ListEntity> list, int type, int typeColor) {
        this.mContext = context;
        this.mTypeColor = typeColor;

        LogCat.i("Grid list all =" + list.size());
        mList.clear();
        // Type 1 needs at least four entries, or list.get throws IndexOutOfBoundsException. For
        // example, a list of 10 gives 4 cells for type 1 and 6 for type 2, and a list of 4 gives
        // an empty tail.
        if (type == 0) {
            mList.addAll(list);
        } else if (type == 1) {
            for (int i = 0; i < PAGE_ONE; i++) {
                mList.add(list.get(i));
            }
        } else {
            for (int i = PAGE_ONE; i < list.size(); i++) {
                mList.add(list.get(i));
            }
        }

        LogCat.i("Grid mList size =" + mList.size());
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The ViewHolder is kept in the view's tag, so findViewById runs only once for each
        // inflated cell.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.categor_grid_item, null);
            holder = new ViewHolder();
            holder.textview = (TextView) convertView.findViewById(R.id.tv_categor);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Values 0–3 pick the tile background; any other value sets none, so the cell keeps
        // whatever background it already had.
        switch (mTypeColor) {
            case 0:
                convertView.setBackgroundResource(R.drawable.red_bg);
                break;
            case 1:
                convertView.setBackgroundResource(R.drawable.green_bg);
                break;
            case 2:
                convertView.setBackgroundResource(R.drawable.blue_bg);
                break;
            case 3:
                convertView.setBackgroundResource(R.drawable.purple_bg);
                break;
        }
        holder.textview.setText(mList.get(position).getName());
        final int id = mList.get(position).getId();
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ids 1000, 1003 and 1004 do nothing. 1001 opens the login screen while the stored
                // session id is empty and the web view otherwise, and 1002 opens YYDBActivity. Any
                // other id goes to MainActivity.startMap as a string, which requires the adapter
                // to be built with a MainActivity, or the cast throws ClassCastException.
                switch (id) {
                    case 1000:
                        break;
                    case 1001:
                        if (Utils.getSessionId(mContext).equals("")) {
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        } else {
                            mContext.startActivity(new Intent(mContext, WebViewActivity.class));
                        }
                        break;
                    case 1002:
                        mContext.startActivity(new Intent(mContext, YYDBActivity.class));
                        break;
                    case 1003:

                        break;
                    case 1004:
                        break;
                    default:
                        ((MainActivity) mContext).startMap("" + id);
                        break;
                }
            }
        });
        return convertView;
    }

    private class ViewHolder {
        TextView textview;
    }

}
