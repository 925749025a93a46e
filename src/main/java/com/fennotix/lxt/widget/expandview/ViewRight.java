/*
 * Hosts a list of four sort labels inflated from view_distance and reports which one the user
 * taps. Taps on the list go through TextAdapter's click callback, which records the label and
 * hands its paired value code to OnSelectListener. A tap on the iv_shouqi image is forwarded to
 * OnShouqiListener. Listeners can be set at any time after construction, and a tap with no
 * listener set does nothing.
 */
package com.fennotix.lxt.widget.expandview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.fennotix.lxt.R;

public class ViewRight extends RelativeLayout implements ViewBaseAction {
	private Context mContext;
	private ListView mListView;
	private TextAdapter adapter;
	
	/**
	 * items and itemsVaule are parallel arrays matched by index, so both must keep the same length
	 * and order.
	 */
	private final String items[]={"智能排序", "离我最近", "人均最低", "好评最多"};
	private final String itemsVaule[]={"0", "1", "2", "3"};
	/**
	 * Starts as the first label and is replaced only by a list tap that arrives while a select
	 * listener is set.
	 */
	private String showText = "智能排序";
	
	public String getShowText() {
		return showText;
	}

	public ViewRight(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		init(context);
	}

	public ViewRight(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ViewRight(Context context) {
		super(context);
		init(context);
	}
	
	private void init(Context context){
		this.mContext=context;
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.view_distance, this, true);
		mListView=(ListView)findViewById(R.id.listView);
		
		// The adapter shares the items array, so list positions index straight into items and
		// itemsVaule.
		adapter = new TextAdapter(context, items, R.mipmap.selected, R.drawable.choose_eara_item_selector);
		adapter.setTextSize(14.0f);
		mListView.setAdapter(adapter);
		
		adapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// showText is updated inside this check, so a tap made before setOnSelectListener
				// leaves getShowText unchanged.
				if(mOnSelectListener!=null){
					// For example, tapping position 2 stores items[2] and calls getValue("2",
					// items[2]).
					showText = items[position];
					mOnSelectListener.getValue(itemsVaule[position], items[position]);
				}
			}
		});
		// The inflated layout must contain iv_shouqi, or the next line throws a
		// NullPointerException.
		ImageView shouqiImageView = (ImageView) findViewById(R.id.iv_shouqi);
		shouqiImageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mOnShouqiListener != null){
					mOnShouqiListener.shouqi();
				}
			}
		});
	}
	OnSelectListener mOnSelectListener;
	
	public interface OnSelectListener{
		public void getValue(String distance,String showText);
	}
	//收起的操作
	OnShouqiListener mOnShouqiListener;
	public interface OnShouqiListener{
		public void shouqi();
	}
	public void setOnShouqiListener(OnShouqiListener onShouqiListener) {
		mOnShouqiListener = onShouqiListener;
	}
	
	public void setOnSelectListener(OnSelectListener onSelectListener){
		this.mOnSelectListener=onSelectListener;
	}
	
	public void setOnChangeListener(OnChangeListener onChangeListener){
		this.mOnChangeListener=onChangeListener;
	}
	OnChangeListener mOnChangeListener;
	
	public interface OnChangeListener{
		public void show();
		public void hide();
	}
	/**
	 * show and hide come from ViewBaseAction and do nothing in this view.
	 */
	@Override
	public void show() {
	}
	@Override
	public void hide() {
	}
}
