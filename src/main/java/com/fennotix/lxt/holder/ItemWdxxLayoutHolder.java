package com.fennotix.lxt.holder;

import android.view.View;
import android.widget.TextView;

import com.fennotix.lxt.R;

/**
 * Row holder of item_wdxx_layout: contact, time and message text, looked up once from the row view.
 */
public class ItemWdxxLayoutHolder {
	private TextView tvName;
	private TextView tvTime;
	private TextView tvXiaoxi;
	/**
	 * The views are found once here and the getters return the same objects, so a row reuses its
	 * holder instead of calling findViewById again.
	 */
	public ItemWdxxLayoutHolder(View view) {
		this.tvName=(TextView) view.findViewById(R.id.tv_name);
		this.tvTime=(TextView) view.findViewById(R.id.tv_time);
		this.tvXiaoxi=(TextView) view.findViewById(R.id.tv_xiaoxi);
	}
	public TextView getTvName() {
		return tvName;
	}
	public TextView getTvTime() {
		return tvTime;
	}
	public TextView getTvXiaoxi() {
		return tvXiaoxi;
	}
}
