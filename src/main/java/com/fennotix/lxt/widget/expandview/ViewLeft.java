/*
 * Builds a single-level area picker. It loads the areas of the current city from AreaDBHelper,
 * puts an all-areas label in front, and shows the labels in a ListView through TextAdapter.
 * Clicking a row stores its label as the show text and passes the row's value and label to the
 * OnSelectListener. The collapse image forwards its clicks to the OnShouqiListener. All of this is
 * set up in init, which every constructor calls.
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
import com.fennotix.lxt.database.AreaDBHelper;
import com.fennotix.lxt.mvp.model.Area;
import com.fennotix.lxt.util.Utils;

import java.util.List;

/**
 * 左侧view
 */
public class ViewLeft extends RelativeLayout implements ViewBaseAction{
	/**
	 * Row labels; index 0 is always the all-areas label.
	 */
	public String[] items;
	/**
	 * Values parallel to items: each is its own index as text when the city has areas, while the
	 * lone entry for a city with no areas gets "1".
	 */
	private String[] itemsVaule;
	private TextAdapter adapter;
	private String mDistance;
	private ListView mListView;
	/**
	 * The label returned by getShowText; it starts as the all-areas label and changes only on a
	 * row click while a listener is set.
	 */
	private String showText = "";
	private OnSelectListener mOnSelectListener;
	private OnShouqiListener mOnShouqiListener;
	private OnChangeListener mOnChangeListener;
	private Context mContext;
	private AreaDBHelper areaDBHelper;

	public ViewLeft(Context context) {
		super(context);
		init(context);
	}

	public ViewLeft(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ViewLeft(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	public String getShowText(){
		return showText;
	}

	private void init(final Context context) {
		mContext = context;
		
		showText = "全部地区";
		areaDBHelper = AreaDBHelper.getInstance(mContext);
		List<Area> areas = areaDBHelper.getAllAreaForCity(Utils.getAreaName(mContext));
		if(areas.isEmpty()){
			items = new String[1];
			itemsVaule = new String[1];
			items[0] = "全部地区";
			itemsVaule[0] = "1";
		}else{
			// One extra slot holds the all-areas row: with 3 areas, size is 4, items become the
			// all label plus areas 0 to 2, and values become "0" to "3".
			int size = areas.size() + 1;
			items = new String[size];
			itemsVaule = new String[size];
			items[0] = "全部地区";
			for(int i=0;i<size;i++){
				itemsVaule[i] = "" + i;
				if(i == 0)
					continue;
				items[i] = areas.get(i-1).getArea_name();
			}
		}
		
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.view_distance, this, true);
		mListView = (ListView) findViewById(R.id.listView);
		adapter = new TextAdapter(context, items,
				R.mipmap.selected, R.drawable.choose_eara_item_selector);
		adapter.setTextSize(14);
		
		if (mDistance != null) {
			for(int i=0;i<itemsVaule.length;i++){
				if(itemsVaule[i].equals(mDistance)){
					adapter.setSelectedPositionNoNotify(i);
					showText = items[i];
					break;
				}
			}
		}
		mListView.setAdapter(adapter);
		adapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// Without a listener a click changes nothing here, not even showText.
				if (mOnSelectListener != null) {
					showText = items[position];
					mOnSelectListener.getValue(itemsVaule[position],
							items[position]);
				}
			}
		});
		
		ImageView shouqiImageView = (ImageView) findViewById(R.id.iv_shouqi);
		shouqiImageView.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) { // 点击收起（展开菜单）
				if(mOnShouqiListener != null){
					mOnShouqiListener.shouqi();
				}
			}
			
		});
	}

	@Override
	public void hide() {
	}

	@Override
	public void show() {
	}
	
	public void setOnShouqiListener(OnShouqiListener onClickListener){
		this.mOnShouqiListener = onClickListener;
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		mOnSelectListener = onSelectListener;
	}

	public void setOnChangeListener(OnChangeListener onChangeListener) {
		mOnChangeListener = onChangeListener;
	}

	public interface OnSelectListener {
		public void getValue(String distance, String showText);
	}

	public interface OnShouqiListener {
		public void shouqi();
	}

	public interface OnChangeListener {
		public void show();

		public void hide();
	}

}
