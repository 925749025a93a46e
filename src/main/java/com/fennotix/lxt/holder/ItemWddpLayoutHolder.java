/*
 * Caches the name, star container, content and time views of one row so binding code can reuse
 * them. The constructor finds each once by id, and the getters return them unchanged, or null for
 * an id the row lacks.
 */
package com.fennotix.lxt.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennotix.lxt.R;

public class ItemWddpLayoutHolder {
	private TextView tvName;
	private LinearLayout llStar;
	private TextView tvContent;
	private TextView tvTime;
	public ItemWddpLayoutHolder(View view) {
		this.tvName=(TextView) view.findViewById(R.id.tv_name);
		this.llStar=(LinearLayout) view.findViewById(R.id.ll_star);
		this.tvContent=(TextView) view.findViewById(R.id.tv_content);
		this.tvTime=(TextView) view.findViewById(R.id.tv_time);
	}
	public TextView getTvTime() {
		return tvTime;
	}
	public LinearLayout getLlStar() {
		return llStar;
	}
	public TextView getTvName() {
		return tvName;
	}
	public TextView getTvContent() {
		return tvContent;
	}
	
}
