/*
 * A two-level category picker. It parses category JSON from shared preferences, falling back to a
 * built-in default, into a list of parents and a parallel list of child lists. The left ListView,
 * a third of the screen wide, shows the parents. The right one, two thirds wide, shows
 * mChildItemList, which is refilled from the children of whichever parent is picked. Clicking a
 * child builds a label from the parent and child names and hands the child id and that label to
 * the OnSelectListener. updateShowText restores a selection by parent name and child id.
 */
package com.fennotix.lxt.widget.expandview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.fennotix.lxt.R;
import com.fennotix.lxt.util.LogCat;
import com.fennotix.lxt.util.SaveValueToShared;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 中间view
 */
public class ViewMiddle extends LinearLayout implements ViewBaseAction {

	/**
	 * Indices of the selected parent row and child row; both start at 0 and index into mParentList
	 * and mChildItemList respectively.
	 */
	private int tEaraPosition, tBlockPosition;
	private ListView regionListView;
	private ListView plateListView;
	private LinearLayout llListview2;
	private TextMiddleAdapter earaListViewAdapter;
	private TextMiddleAdapter plateListViewAdapter;
	private String showString;
	private int[] childItemId;

	/**
	 * Each parent map holds "id" and "name" as strings; mChildrenList has one child list per
	 * parent at the same index.
	 */
	private List<Map<String, String>> mParentList;
	private List<List<Map<String, String>>> mChildrenList;
	/**
	 * The one list instance the right adapter is built with; selection changes clear and refill it
	 * in place rather than reassign it.
	 */
	private List<Map<String, String>> mChildItemList;

	private OnSelectListener mOnSelectListener;
	private OnChangeListener mOnChangeListener;
	private OnShouqiListener mOnShouqiListener;

	/**
	 * The lists must exist before init runs, since init clears and fills them.
	 */
	public ViewMiddle(Context context) {
		super(context);
		showString = "全部分类";
		tEaraPosition = 0;
		tBlockPosition = 0;
		childItemId = new int[0];

		mParentList = new ArrayList<Map<String, String>>();
		mChildrenList = new ArrayList<List<Map<String, String>>>();
		mChildItemList = new ArrayList<Map<String, String>>();
		init(context);
	}

	public ViewMiddle(Context context, AttributeSet attrs) {
		super(context, attrs);
		showString = "全部分类";
		tEaraPosition = 0;
		tBlockPosition = 0;
		childItemId = new int[0];

		mParentList = new ArrayList<Map<String, String>>();
		mChildrenList = new ArrayList<List<Map<String, String>>>();
		mChildItemList = new ArrayList<Map<String, String>>();
		init(context);
	}
	
	/**
	 * Does nothing unless both arguments are non-null. The parent is matched by name and the child
	 * by "id" against the trimmed showBlock. If no parent name matches, the child search runs over
	 * whatever child list is already shown.
	 */
	public void updateShowText(String showArea,String showBlock){
		if(showArea != null && showBlock != null){
			for (int i = 0; i < mParentList.size(); i++) {
				if(mParentList.get(i).get("name").equals(showArea)){
					earaListViewAdapter.setSelectedPosition(i);
					mChildItemList.clear();
					if (i < mChildrenList.size()) {
						mChildItemList.addAll(mChildrenList.get(i));
					}
					tEaraPosition = i;
					break;
				}
			}
			for(int i=0;i<mChildItemList.size();i++){
				if(mChildItemList.get(i).get("id").equals(showBlock.trim())){
					plateListViewAdapter.setSelectedPosition(i);
					tBlockPosition = i;
					break;
				}
			}
			setDefaultSelect();
		}
	}

	private void init(Context context) {
		mParentList.clear();
		mChildrenList.clear();

		Map<String, String> mapItem;
		List<Map<String, String>> list;
		
		// 本地缓存中没有分类数据时使用的默认分类
		String jsonObj = SaveValueToShared.getStringValueFromSharedPreference(context, "category",
				"{\"success\":\"0\",\"message\":\"\",\"data\":{\"dataList\":["
				+ "{\"id\":0,\"name\":\"全部分类\",\"list\":[]},"
				+ "{\"id\":10,\"name\":\"美食\",\"list\":[{\"id\":10,\"name\":\"全部\"},{\"id\":11,\"name\":\"火锅\"},{\"id\":12,\"name\":\"自助餐\"},{\"id\":13,\"name\":\"小吃快餐\"},{\"id\":14,\"name\":\"甜品饮品\"},{\"id\":15,\"name\":\"生日蛋糕\"},{\"id\":16,\"name\":\"聚餐宴请\"},{\"id\":18,\"name\":\"烧烤烤肉\"},{\"id\":17,\"name\":\"其他\"}]},"
				+ "{\"id\":20,\"name\":\"健康\",\"list\":[{\"id\":20,\"name\":\"全部\"},{\"id\":21,\"name\":\"足疗按摩\"},{\"id\":22,\"name\":\"运动健身\"},{\"id\":24,\"name\":\"洗浴汗蒸\"},{\"id\":23,\"name\":\"其他\"}]},"
				+ "{\"id\":30,\"name\":\"休闲娱乐\",\"list\":[{\"id\":30,\"name\":\"全部\"},{\"id\":31,\"name\":\"电影\"},{\"id\":32,\"name\":\"KTV\"},{\"id\":33,\"name\":\"酒吧咖啡\"},{\"id\":35,\"name\":\"桌游电玩\"},{\"id\":34,\"name\":\"其他\"}]},"
				+ "{\"id\":40,\"name\":\"丽人\",\"list\":[{\"id\":40,\"name\":\"全部\"},{\"id\":41,\"name\":\"舞蹈\"},{\"id\":42,\"name\":\"美发\"},{\"id\":43,\"name\":\"美甲\"},{\"id\":44,\"name\":\"美容美体\"},{\"id\":45,\"name\":\"其他\"}]},"
				+ "{\"id\":50,\"name\":\"生活服务\",\"list\":[{\"id\":50,\"name\":\"全部\"},{\"id\":51,\"name\":\"鲜花\"},{\"id\":52,\"name\":\"汽车服务\"},{\"id\":53,\"name\":\"培训课程\"},{\"id\":54,\"name\":\"母婴亲子\"},{\"id\":55,\"name\":\"摄影写真\"},{\"id\":56,\"name\":\"其他\"}]},"
				+ "{\"id\":60,\"name\":\"酒店\",\"list\":[{\"id\":60,\"name\":\"全部\"},{\"id\":61,\"name\":\"其他\"}]},"
				+ "{\"id\":70,\"name\":\"特产\",\"list\":[{\"id\":70,\"name\":\"全部\"},{\"id\":71,\"name\":\"其他\"}]},"
				+ "{\"id\":80,\"name\":\"其他\",\"list\":[{\"id\":80,\"name\":\"全部\"},{\"id\":81,\"name\":\"其他\"}]}]}}");
		LogCat.i("jsonObj=" + jsonObj);
		try {
			JSONObject jsonObject = new JSONObject(jsonObj);
			
			
			LogCat.i("jsonObject=" + jsonObject);
			// The expected shape is data.dataList, an array of objects, each with an id, a name
			// and a list of child objects that have an id and a name.
			JSONObject data = jsonObject.getJSONObject("data");
			JSONArray array = data.getJSONArray("dataList");
			for(int i=0;i<array.length();i++){
				Map<String, String> pMap = new HashMap<String,String>();
				JSONObject itemObj = array.getJSONObject(i);
				pMap.put("id", itemObj.getInt("id") + "");
				pMap.put("name", itemObj.getString("name"));
				
				list = new ArrayList<Map<String, String>>();
				JSONArray itemArray = itemObj.getJSONArray("list");
				// The first parent ignores its own list and always gets one synthetic child with
				// id "0".
				if(i == 0){ //第一项“全部分类”
					mapItem = new HashMap<String, String>();
					mapItem.put("id", "0");
					mapItem.put("name", "全部");
					list.add(mapItem);
				}else{
					for (int j = 0; j < itemArray
							.length(); j++) {
						mapItem = new HashMap<String, String>();
						itemArray.getJSONObject(j).getString("id");
						// Ids are read as ints and stored as decimal strings, so "id" values
						// compare as text, such as "10".
						mapItem.put("id", itemArray.getJSONObject(j).getInt("id") + "");
						mapItem.put("name", itemArray.getJSONObject(j).getString("name"));
						list.add(mapItem);
					}
				}
				// Each parent and its child list are added together at the end of an entry. If
				// parsing throws midway, the two lists stay the same length and keep only the
				// entries before the bad one.
				mParentList.add(pMap);
				mChildrenList.add(list);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		LogCat.i("mParentList.size=" + mParentList.size());
		LogCat.i("mChildrenList.size=" + mChildrenList.size());

		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		mInflater.inflate(R.layout.view_region, this, true);
		regionListView = (ListView) findViewById(R.id.listView);
		plateListView = (ListView) findViewById(R.id.listView2);
		llListview2 = (LinearLayout) findViewById(R.id.ll_listview2);
		
		// These casts require the first list and the second list's container to sit in a
		// RelativeLayout in the inflated layout.
		RelativeLayout.LayoutParams lpReg = (RelativeLayout.LayoutParams) regionListView.getLayoutParams();
		RelativeLayout.LayoutParams plateReg = (RelativeLayout.LayoutParams) llListview2.getLayoutParams();  
        // The context must be an Activity, or this cast fails.
        int displayWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        
        lpReg.width = displayWidth / 3; // 占1/3的宽度
        regionListView.setLayoutParams(lpReg);
        
        // Integer division runs first: a 1080-pixel display gives widths of 360 and 720, and a
        // 1000-pixel display gives 333 and 666.
        plateReg.width = displayWidth / 3 * 2;
        llListview2.setLayoutParams(plateReg);
        
        
        earaListViewAdapter = new TextMiddleAdapter(context, mParentList,
				R.mipmap.selected, R.drawable.choose_eara_item_selector);
        earaListViewAdapter.setTextSize(14);
		// Preselects the row before the adapter is attached to the ListView.
		earaListViewAdapter.setSelectedPositionNoNotify(tEaraPosition); // 对左边ListView进行默认选中操作
		regionListView.setAdapter(earaListViewAdapter);
		/**选择左侧的一级菜单的监听事件**/
		earaListViewAdapter.setOnItemClickListener(new TextMiddleAdapter.OnItemClickListener() { 
					@Override
					public void onItemClick(View view, int position) {
						// Picking a parent only swaps the right list. tBlockPosition and
						// showString keep their old values, and nothing is reported until a child
						// is clicked.
						tEaraPosition = position;
						Log.i("LXT", "position=" + position);
						mChildItemList.clear();
						mChildItemList.addAll(mChildrenList.get(position));
						plateListViewAdapter.notifyDataSetChanged();  //刷新ListView
					}

				});
		// When parsing produced no parents, the right list stays empty.
		if (tEaraPosition < mChildrenList.size()) {
			mChildItemList.addAll(mChildrenList.get(tEaraPosition));
		}
		
		plateListViewAdapter = new TextMiddleAdapter(context, mChildItemList,
				R.mipmap.selected, R.drawable.choose_plate_item_selector);
		plateListViewAdapter.setTextSize(12);
		plateListViewAdapter.setSelectedPositionNoNotify(tBlockPosition);
		plateListView.setAdapter(plateListViewAdapter);
		plateListViewAdapter.setOnItemClickListener(new TextMiddleAdapter.OnItemClickListener() { //右侧的二级菜单的监听
					@Override
					public void onItemClick(View view, int position) {
						showString = mChildItemList.get(position).get("name") ; //获取二级菜单的名称
						String showId = mChildItemList.get(position).get("id"); // 获取二级菜单的ID：id
						// Label rules, shown with the default data: row 0 under 美食 gives 美食, the
						// last row 其他 gives 美食其他, and a middle row such as 火锅 gives just 火锅. The
						// id passed on is always the child's own.
						if (position == 0) {
							showString = mParentList.get(tEaraPosition).get("name");//如果点击的是二级菜单的第一项的时候，要做出相应的处理，这里做的是点击左侧的一级菜单的名称
						}
						if(position != 0 && position == mChildItemList.size()-1){
							showString = mParentList.get(tEaraPosition).get("name") + showString;
						}
						if (mOnSelectListener != null) {
							mOnSelectListener.getValue(showId, showString); //回调传值函数
						}
					}

				});
		earaListViewAdapter.setShowChoose(false);
		// Here tBlockPosition is still 0, so the initial label is the first child's name; with no
		// children it stays 全部分类.
		if (tBlockPosition < mChildItemList.size()) {
			showString = mChildItemList.get(tBlockPosition).get("name"); //默认选中项
		}

		setDefaultSelect();
		
		// The collapse image forwards its clicks to the OnShouqiListener, if one is set.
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

	public void setOnShouqiListener(OnShouqiListener onShouqiListener) {
		this.mOnShouqiListener = onShouqiListener;
	}

	/*
	 * 这里做ListView默认选择的操作，包括页面来回切换的过程中，对一级菜单和二级菜单的默认选择进行设定，同样是调用ListView的方法setSelection，
	 * 默认第一项是选中的
	 */
	public void setDefaultSelect() {
		regionListView.setSelection(tEaraPosition);
		plateListView.setSelection(tBlockPosition);
	}

	/**
	 * Returns the last label set by a child click, or the initial one; updateShowText leaves it
	 * unchanged.
	 */
	public String getShowText() {
		return showString;
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		mOnSelectListener = onSelectListener;
	}

	public void setOnChangeListener(OnChangeListener onChangeListener) {
		mOnChangeListener = onChangeListener;
	}

	@Override
	public void hide() {
	}

	@Override
	public void show() {
	}
	
	public interface OnShouqiListener {
		public void shouqi();
	}

	/**
	 * The first argument receives the child id and the second the built label, whatever the
	 * parameter names say.
	 */
	public interface OnSelectListener {
		public void getValue(String showRegion, String showPlate);
	}

	public interface OnChangeListener {
		public void show();

		public void hide();

	}
}
