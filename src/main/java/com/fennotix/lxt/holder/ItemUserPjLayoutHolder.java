/*
 * Caches the name, star container, text and time views of one row. The constructor finds each once
 * by id and the getters return them unchanged; an id missing from the row yields null.
 */
package com.fennotix.lxt.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennotix.lxt.R;

public class ItemUserPjLayoutHolder {
	private TextView tvName;
	private LinearLayout llStar;
	private TextView tvPinglun;
	private TextView tvTime;
	public ItemUserPjLayoutHolder(View view) {
		this.tvName=(TextView) view.findViewById(R.id.tv_name);
		this.llStar=(LinearLayout) view.findViewById(R.id.ll_star);
		this.tvPinglun=(TextView) view.findViewById(R.id.tv_pinglun);
		this.tvTime=(TextView) view.findViewById(R.id.tv_time);
	}
	public TextView getTvPinglun() {
		return tvPinglun;
	}
	public LinearLayout getLlStar() {
		return llStar;
	}
	public TextView getTvName() {
		return tvName;
	}
	public TextView getTvTime() {
		return tvTime;
	}
	
}
