/*
 * Lets the user pick a city or a county of the current city, saves the choice to shared
 * preferences, posts a LocationEvent and finishes. The main ListView is backed by allCity_lists:
 * two placeholder rows, drawn as a live location row and a recent-cities row, followed by cities
 * sorted by pinyin initial. A side letter bar and a floating overlay jump to a section and show
 * its letter. Typing in the search box hides the list and shows database search results instead.
 * Two collapsible grids list the current city's counties and the hot cities; cityInit must run
 * before setAdapter because it loads county_list and hot_list.
 */
package com.fennotix.lxt.activity;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.fennotix.lxt.BaseToolBarActivity;
import com.fennotix.lxt.R;
import com.fennotix.lxt.adapter.CurrentCityAdapter;
import com.fennotix.lxt.database.AreaDBHelper;
import com.fennotix.lxt.database.DBHandler;
import com.fennotix.lxt.event.LocationEvent;
import com.fennotix.lxt.mvp.model.Area;
import com.fennotix.lxt.mvp.model.AreaHistroy;
import com.fennotix.lxt.util.LogCat;
import com.fennotix.lxt.util.SaveValueToShared;
import com.fennotix.lxt.util.StringsUtil;
import com.fennotix.lxt.util.Utils;
import com.fennotix.lxt.widget.MyGridLayoutManager;
import com.fennotix.lxt.widget.MyLetterListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class ChooseCityActivity extends BaseToolBarActivity implements AbsListView.OnScrollListener {

    @Bind(R.id.tv_current_city)
    TextView tvCounty;
    @Bind(R.id.rv_current_city)
    RecyclerView rvCounty;
    @Bind(R.id.ll_current_city)
    LinearLayout llCounty;
    @Bind(R.id.img_choose_county)
    ImageView imgChooseCounty;
    @Bind(R.id.img_hot_city)
    ImageView mImgHotCity;
    @Bind(R.id.rv_hot_city)
    RecyclerView mRvHotCity;
    @Bind(R.id.ll_hot_city)
    LinearLayout mLlHotCity;
    private ListView resultList;
    private ListView personList;
    private ResultListAdapter resultListAdapter;
    /**
     * ListAdapter for personList; its constructor also fills alphaIndexer and sections.
     */
    private BaseAdapter adapter;
    private EditText sh;
    private TextView tv_noresult;

    /**
     * Set on drag or fling and cleared when the letter bar is touched; while false, onScroll
     * leaves the overlay alone.
     */
    private boolean isScroll = false;

    private LocationClient locationClient;

    private TextView overlay;  // 对话框首字母textview
    private OverlayThread overlayThread; // 隐藏首字母对话框
    private Handler handler;//延迟隐藏首字母对话框

    private MyLetterListView letterListView; // A-Z listview

    private HashMap<String, Integer> alphaIndexer; // 存放存在的汉语拼音首字母和与之对应的列表位置
    private String[] sections; // 存放存在的汉语拼音首字母

    /**
     * Set once the overlay window exists, so onScroll never writes to an overlay that has not been
     * added yet.
     */
    private boolean mReady;

    private ArrayList<Area> allCity_lists; // 所有城市列表
    private ArrayList<Area> city_lists;//城市列表
    private List<Area> county_list;//区县列表
    private List<Area> hot_list;//热门列表
    private ArrayList<Area> city_result; // 搜索城市结果
    private ArrayList<String> city_history; // 历史访问城市

    private String cityName;//当前城市名
    /**
     * Always the location TextView from the most recent getView bind of row 0; the location
     * callback writes to whatever this points at when it fires.
     */
    private TextView cityText;//定位城市
    private int size[];//屏幕尺寸
    private int cityWidth;//最近访问城市宽度
    private int cityHeight;//最近访问城市的高度
    private int cityTextSize;//最近访问城市字体大小
    private CurrentCityAdapter countyAdapter;//区县adapter
    private CurrentCityAdapter hotAdapter;//热门城市adapter

    /**
     * Names passed to the area database to fetch hot_list; only names the table holds come back as
     * tiles.
     */
    private String[] mHotList = {"临沂市", "徐州市", "沧州市", "平顶山市", "滨州市", "济宁市"};

    private boolean isCity = true;
    private boolean isCountyOpen = false;//县区列表是否展开
    private boolean isHotOpen = false;//热门城市是否开启

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_city);
        // Must precede cityInit, which writes to tvCounty.
        ButterKnife.bind(this);
        initToolbar(R.id.city_toolbar, R.id.toolbar_title, R.string.current_city);
        size = Utils.getScreenSize(getApplicationContext());
        // Sizes one recent or location tile so three fit in a row; with a 1080 px wide screen and
        // a 30 px margin this gives 330 px wide, 110 px high and text size 16 (sp, since
        // setTextSize takes sp).
        cityWidth = size[0] / 3 - getResources().getDimensionPixelOffset(R.dimen.choose_city_item_margin);//第一行只显示3个条目
        cityHeight = cityWidth / 3;
        cityTextSize = cityWidth / 20;
        personList = (ListView) findViewById(R.id.list_view);
        resultList = (ListView) findViewById(R.id.search_result);
        sh = (EditText) findViewById(R.id.sh);
        tv_noresult = (TextView) findViewById(R.id.tv_noresult);
        letterListView = (MyLetterListView) findViewById(R.id.MyLetterListView01);
        letterListView.setOnTouchingLetterChangedListener(new LetterListViewListener());
        allCity_lists = new ArrayList<Area>();
        city_history = new ArrayList<String>();
        city_result = new ArrayList<Area>();
        handler = new Handler();
        overlayThread = new OverlayThread();
        initOverlay();
        // cityInit fills allCity_lists and, through getCityList, county_list and hot_list;
        // setAdapter reads all three, so this order is required.
        cityInit();
        hisCityInit();
        setAdapter(allCity_lists, city_history);

        personList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 and 1 are the location and recent-city rows, which handle their own
                // taps inside getView.
                if (position >= 2) {
                    setResultForChoose(allCity_lists.get(position).getArea_name());
                }
            }
        });
        // The watcher only touches resultListAdapter when the text changes, which can happen only
        // after the adapter is assigned further down in onCreate.
        sh.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // Any non-empty query hides the letter bar, both grids and the city list, then
                    // shows either the results or the no-result text; clearing the query restores
                    // them.
                    if (s.toString() != null && !"".equals(s.toString())) {
                        city_result.clear();
                        letterListView.setVisibility(View.GONE);
                        llCounty.setVisibility(View.GONE);
                        mLlHotCity.setVisibility(View.GONE);
                        personList.setVisibility(View.GONE);
                        getResultCityList(s.toString());
                        if (city_result.size() <= 0) {
                            tv_noresult.setVisibility(View.VISIBLE);
                            resultList.setVisibility(View.GONE);
                        } else {
                            tv_noresult.setVisibility(View.GONE);
                            resultList.setVisibility(View.VISIBLE);
                            // getResultCityList may replace city_result with a new list, so the
                            // adapter must be handed the current reference here or it would keep
                            // showing the old one.
                            resultListAdapter.setResults(city_result);
                        }
                    } else {
                        letterListView.setVisibility(View.VISIBLE);
                        llCounty.setVisibility(View.VISIBLE);
                        mLlHotCity.setVisibility(View.VISIBLE);
                        personList.setVisibility(View.VISIBLE);
                        resultList.setVisibility(View.GONE);
                        tv_noresult.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // Any failure during the swap is only logged, leaving the views in whatever
                    // state they reached.
                    LogCat.d(e.getMessage());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        //搜索
        resultListAdapter = new ResultListAdapter(ChooseCityActivity.this, city_result);
        resultList.setAdapter(resultListAdapter);
        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // city_result is the same list the adapter was last given, so the tapped position
                // matches the shown row.
                setResultForChoose(city_result.get(position).getArea_name());
            }
        });
    }

    // 初始化汉语拼音首字母弹出提示框
    private void initOverlay() {
        mReady = true;

        // The overlay is added straight to the window manager as a wrap-content, untouchable,
        // unfocusable translucent window, so it floats over the list without taking input.
        overlay = (TextView) LayoutInflater.from(this).inflate(
                R.layout.overlay, null);
        // Starts hidden; onScroll and the letter bar show it and OverlayThread hides it again.
        overlay.setVisibility(View.INVISIBLE);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        WindowManager windowManager = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(overlay, lp);
    }

    // 初始化城市列表
    private void cityInit() {
        Area city = new Area();
        city.setArea_name("定位");
        // getAlpha maps py_name "0" to the location section and "1" to the recent-cities section,
        // which is how ListAdapter recognises these two rows.
        city.setPy_name("0");
        allCity_lists.add(city);

        city = new Area();
        city.setArea_name("最近");
        city.setPy_name("1");
        allCity_lists.add(city);

        city_lists = getCityList();
        hot_list = getHotList();
        // Sorted cities start at position 2, after the two placeholders.
        allCity_lists.addAll(city_lists);
        cityName = Utils.getAreaName(this);
        String countyName = Utils.getCountyName(this);
        // An empty county name means no county is chosen, so only the city is shown after the
        // prefix.
        if ("".equals(countyName)) {
            tvCounty.setText("当前：" + cityName);
        } else {
            tvCounty.setText("当前：" + cityName + countyName);
        }

    }

    // 初始化最近访问城市列表
    private void hisCityInit() {
        List<AreaHistroy> areaHistroys = DBHandler.getInstance(this).getAreaHistroy();
        // A null or empty history leaves city_history empty and the recent row shows no tiles.
        if ((areaHistroys != null) && (areaHistroys.size() != 0)) {
            for (int i = 0; i < areaHistroys.size(); i++) {
                city_history.add(areaHistroys.get(i).getArea_name());
            }
        }
    }

    // 设置adapter
    private void setAdapter(List<Area> list, List<String> hisCity) {
        adapter = new ListAdapter(this, list, hisCity);
        personList.setAdapter(adapter);
        MyGridLayoutManager countyLayoutManager = new MyGridLayoutManager(this, 3);
        countyLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        MyGridLayoutManager hotLayoutManager = new MyGridLayoutManager(this, 3);
        countyLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvCounty.setLayoutManager(countyLayoutManager);
        mRvHotCity.setLayoutManager(hotLayoutManager);
        // county_list was set as a side effect of getCityList during cityInit.
        countyAdapter = new CurrentCityAdapter(this, county_list);
        rvCounty.setAdapter(countyAdapter);

        countyAdapter.setOnRecyclerViewListener(new CurrentCityAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(int position) {
                String countyName = county_list.get(position).getArea_name();
                int countyId = county_list.get(position).getArea_id();
                // A county pick keeps the saved city and sets is_county true, unlike
                // setResultForChoose, which clears the county fields.
                tvCounty.setText("当前：" + cityName + countyName);
                SaveValueToShared.saveDataToSharedpreference(ChooseCityActivity.this, "county_name", countyName);
                SaveValueToShared.saveDataToSharedpreference(ChooseCityActivity.this, "county_id", countyId+"");
                SaveValueToShared.saveDataToSharedpreference(ChooseCityActivity.this, "is_county", true);

                EventBus.getDefault().post(new LocationEvent());
                finish();
            }
        });

        hotAdapter = new CurrentCityAdapter(this, hot_list);
        mRvHotCity.setAdapter(hotAdapter);

        hotAdapter.setOnRecyclerViewListener(new CurrentCityAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The tile shows hot_list's city, which skips the names of mHotList that the area
                // table lacks.
                setResultForChoose(hot_list.get(position).getArea_name());
            }
        });
    }

    public class ListAdapter extends BaseAdapter {
        /**
         * Five view types: 0 is the location row, 1 the recent row, and every later position uses
         * the list_item layout.
         */
        final int VIEW_TYPE = 5;

        private LayoutInflater inflater;
        private List<Area> list;
        private List<String> hisCity;
        private Context context;
        ViewHolder holder;

        public ListAdapter(Context context, List<Area> list,
                           List<String> hisCity) {
            this.inflater = LayoutInflater.from(context);
            this.list = list;
            this.context = context;
            this.hisCity = hisCity;
            alphaIndexer = new HashMap<String, Integer>();
            // Only section-start positions get an entry; all other slots stay null.
            sections = new String[list.size()];

            for (int i = 0; i < list.size(); i++) {
                // 当前汉语拼音首字母
                String currentStr = getAlpha(list.get(i).getPy_name());
                // 上一个汉语拼音首字母，如果不存在为“ ”
                if ("定位".equals(currentStr)) {
                    // The location row is indexed under "#" and the recent row under ".", so the
                    // letter bar can jump to them.
                    alphaIndexer.put("#", i);
                    sections[i] = "定位";
                } else if ("最近访问城市".equals(currentStr)) {
                    alphaIndexer.put(".", i);
                    sections[i] = "最近访问城市";
                } else {
                    String previewStr = (i - 1) >= 0 ? getAlpha(list.get(i - 1)
                            .getPy_name()) : " ";
                    // A position starts a section when its initial differs from the row before;
                    // the first city at position 2 always does, since the row before it maps to
                    // the recent-cities section. For cities with initials A, A, B at positions 2
                    // to 4, A maps to 2 and B to 4.
                    if (!previewStr.equals(currentStr)) {
                        String name = getAlpha(list.get(i).getPy_name());
                        alphaIndexer.put(name, i);
                        sections[i] = name;
                    }
                }
            }
        }

        public int getViewTypeCount() {
            return VIEW_TYPE;
        }


        @Override
        public int getItemViewType(int position) {
            // Position 3 returns 3 and position 7 returns 4; types 2 to 4 all share the list_item
            // branch of getView.
            return position >= (VIEW_TYPE - 1) ? VIEW_TYPE - 1 : position;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            int viewType = getItemViewType(position);
            // The location row is inflated fresh on every bind and ignores convertView. Each bind
            // also calls getLocationAddress, which stops the previous LocationClient and starts a
            // new one.
            if (viewType == 0) {// 定位
                convertView = inflater.inflate(R.layout.frist_list_item, null);
                TextView view = (TextView) convertView
                        .findViewById(R.id.locateHint);
                cityText = (TextView) convertView
                        .findViewById(R.id.lng_city);
                RelativeLayout.LayoutParams cityLp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                );
                cityLp.width = cityWidth;
                cityLp.height = cityHeight;
                cityLp.leftMargin = 20;
                cityLp.topMargin = 10;
                cityLp.bottomMargin = 10;
                cityText.setLayoutParams(cityLp);
                cityText.setGravity(Gravity.CENTER);
                cityText.setTextSize(cityTextSize);
                // The saved name is shown only briefly, because getLocationAddress below sets the
                // label back to the searching text at once.
                String currentArea = SaveValueToShared.getStringValueFromSharedPreference(ChooseCityActivity.this, "current_area_name", "定位中");
                cityText.setText(currentArea);
                if (currentArea.equals("定位中")) {
                    cityText.setClickable(false);
                } else {
                    cityText.setClickable(true);
                }
                cityText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setResultForChoose(cityText.getText().toString().trim());
                    }
                });
                getLocationAddress();
            } else if (viewType == 1) {// 历史访问城市
                convertView = inflater.inflate(R.layout.recent_city, null);
                LinearLayout rencentCityLayout = (LinearLayout) convertView
                        .findViewById(R.id.recent_city);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                rencentCityLayout.setLayoutParams(lp);
                // Tiles are rebuilt from hisCity on each bind, so the row always matches the
                // current history list.
                rencentCityLayout.removeAllViews();
                for (int i = 0; i < hisCity.size(); i++) {
                    RelativeLayout recentCity = (RelativeLayout) inflater
                            .inflate(R.layout.item_city, null);
                    TextView textView = (TextView) recentCity.findViewById(R.id.city);
                    RelativeLayout.LayoutParams cityLp = new RelativeLayout.LayoutParams(cityWidth, cityHeight);
                    textView.setLayoutParams(cityLp);
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextSize(cityTextSize);
                    textView.setText(hisCity.get(i));
                    recentCity.setPadding(20, 10, 0, 10);
                    rencentCityLayout.addView(recentCity);
                    final String cityName = hisCity.get(i);
                    recentCity.setClickable(true);
                    // The text is not clickable, so a tap goes to the tile layout, whose listener
                    // sends the captured city name.
                    textView.setClickable(false);
                    recentCity.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setResultForChoose(cityName);
                        }
                    });
                }
            } else {
                // Only list_item rows reuse convertView; the getTag cast holds because rows 0 and
                // 1 return views without a tag, and these can come back only for their own view
                // types.
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.list_item, null);
                    holder = new ViewHolder();
                    holder.rlAlpha = (RelativeLayout) convertView.findViewById(R.id.rl_alpha);
                    holder.alpha = (TextView) convertView.findViewById(R.id.alpha);
                    holder.name = (TextView) convertView.findViewById(R.id.name);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                if (position >= 1) {
                    holder.name.setText(list.get(position).getArea_name());
                    String currentStr = getAlpha(list.get(position).getPy_name());
                    String previewStr = (position - 1) >= 0 ? getAlpha(list.get(
                            position - 1).getPy_name()) : " ";
                    // Shows the letter header only on the first row of each initial, using the
                    // same rule as the constructor's index.
                    if (!previewStr.equals(currentStr)) {
                        holder.alpha.setVisibility(View.VISIBLE);
                        holder.rlAlpha.setVisibility(View.VISIBLE);
                        holder.alpha.setText(currentStr);
                    } else {
                        holder.alpha.setVisibility(View.GONE);
                        holder.rlAlpha.setVisibility(View.GONE);
                    }
                }
            }
            return convertView;
        }

        private class ViewHolder {
            RelativeLayout rlAlpha;
            TextView alpha;
            TextView name;
        }

    }

    /**
     * Returns the upper-cased first letter of the trimmed text when it is A to Z, for example
     * "beijing" gives "B". Null, blank or any other leading character gives "#", except that the
     * exact untrimmed strings "0" and "1" give the location and recent-city section names.
     */
    private String getAlpha(String text) {
        String str;
        if (text == null) {
            str = "#";
        } else {
            if (text.trim().length() == 0) {
                str = "#";
            } else {
                char c = text.trim().substring(0, 1).charAt(0);
                Pattern pattern = Pattern.compile("^[A-Za-z]+$");
                if (pattern.matcher(c + "").matches()) {
                    str = (c + "").toUpperCase();
                } else {
                    if (text.equals("0")) {
                        str = "定位";
                    } else {
                        if (text.equals("1")) {
                            str = "最近访问城市";
                        } else {
                            str = "#";
                        }
                    }
                }
            }
        }
        return str;
    }

    private class ResultListAdapter extends BaseAdapter {
        private ArrayList<Area> results = new ArrayList<Area>();
        private LayoutInflater inflater;

        public ResultListAdapter(Context context, ArrayList<Area> results) {
            inflater = LayoutInflater.from(context);
            this.results = results;
        }

        @Override
        public int getCount() {
            return results.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not an Area; the click listener reads city_result
            // directly instead.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public void setResults(ArrayList<Area> results) {
            this.results = results;
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LogCat.d("getView " + position);

            // 优化ListView
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_item, null);
                viewHolder = new ViewHolder();
                viewHolder.name = (TextView) convertView.findViewById(R.id.name);
                viewHolder.rlAlpha = (RelativeLayout) convertView.
                        findViewById(R.id.rl_alpha);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.name.setText(results.get(position).getArea_name());
            // Search results never show a letter header.
            viewHolder.rlAlpha.setVisibility(View.GONE);
            return convertView;
        }

        class ViewHolder {
            TextView name;
            RelativeLayout rlAlpha;
        }
    }

    // 得到城市列表
    private ArrayList<Area> getCityList() {
        AreaDBHelper dbHelper = AreaDBHelper.getInstance(
                getApplicationContext());
        List<Area> cityList = dbHelper.getAreaForCity();
        // Side effect: loads the counties of the saved city into county_list for the county grid.
        county_list = dbHelper.getAllAreaForCity(Utils.getAreaName(this));
        // Sorts only by the first pinyin character through comparator.
        Collections.sort(cityList, comparator);
        return (ArrayList<Area>) cityList;
    }

    //得到热门城市列表
    private List<Area> getHotList() {
        AreaDBHelper dbHelper = AreaDBHelper.getInstance(
                getApplicationContext());
        return dbHelper.getHotArea(mHotList);
    }

    // 搜索城市
    private void getResultCityList(String keyword) {
        AreaDBHelper dbHelper = AreaDBHelper.getInstance(
                getApplicationContext());
        ArrayList<Area> result = (ArrayList<Area>) dbHelper.getSearchArea(keyword);
        // On null the field keeps the list just cleared by the text watcher, so the no-result text
        // is shown.
        if (result != null) {
            city_result = result;
            Collections.sort(city_result, comparator);
        }
    }

    @OnClick({R.id.ll_hot_city, R.id.ll_current_city})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_hot_city:
                // Both panels start collapsed, so the first tap expands them and switches the
                // arrow icon; each tap flips the flag after updating the views.
                if (isHotOpen) {
                    mImgHotCity.setImageResource(R.mipmap.down_h);
                    mRvHotCity.setVisibility(View.GONE);
                } else {
                    mImgHotCity.setImageResource(R.mipmap.top);
                    mRvHotCity.setVisibility(View.VISIBLE);
                }
                isHotOpen = !isHotOpen;
                break;
            case R.id.ll_current_city:
                if (isCountyOpen) {
                    imgChooseCounty.setImageResource(R.mipmap.down_h);
                    rvCounty.setVisibility(View.GONE);
                } else {
                    imgChooseCounty.setImageResource(R.mipmap.top);
                    rvCounty.setVisibility(View.VISIBLE);
                }
                isCountyOpen = !isCountyOpen;
                break;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 手指拖动或惯性滑动时标记为滚动中
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
            isScroll = true;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The index is firstVisibleItem in allCity_lists, so it assumes the scrolled list is
        // personList backed by that list.
        if (isScroll) {
            if (mReady) {
                String name = allCity_lists.get(firstVisibleItem).getArea_name();
                String pinyin = allCity_lists.get(firstVisibleItem).getPy_name();
                String first;
                // The first four rows show their full area name; later rows show the upper-cased
                // first letter of the converted pinyin.
                if (firstVisibleItem < 4)
                    first = name;
                else
                    first = StringsUtil.converterToFirstSpell(pinyin).substring(0, 1).toUpperCase();
                overlay.setText(first);
                overlay.setVisibility(View.VISIBLE);
                // Removing the pending hide first restarts the one-second timer on each scroll
                // event, so the overlay stays up while scrolling continues.
                handler.removeCallbacks(overlayThread);
                // 延迟一秒后执行，让overlay为不可见
                handler.postDelayed(overlayThread, 1000);
            }
        }
    }

    // 设置overlay不可见
    private class OverlayThread implements Runnable {
        @Override
        public void run() {
            overlay.setVisibility(View.GONE);
        }

    }

    // 设置选择城市的名字
    void setResultForChoose(String city) {
        //更新最近访问城市
        AreaHistroy areaHistroy = new AreaHistroy();
        areaHistroy.setArea_name(city);
        // The id is looked up by name in the area database; the recent list, the location label
        // and search results all pass names.
        int areaId=AreaDBHelper.getInstance(
                getApplicationContext()).getAreaId(city);
        areaHistroy.setArea_id(areaId);
        DBHandler.getInstance(ChooseCityActivity.this).putAreaHistroy(areaHistroy);
        SaveValueToShared.saveDataToSharedpreference(ChooseCityActivity.this, "area_name", city);
        SaveValueToShared.saveDataToSharedpreference(ChooseCityActivity.this, "area_id", areaId+"");
        // Choosing a city clears any saved county and sets is_county false; listeners of the
        // LocationEvent read these keys.
        SaveValueToShared.saveDataToSharedpreference(ChooseCityActivity.this, "county_name", "");
        SaveValueToShared.saveDataToSharedpreference(ChooseCityActivity.this, "county_id", "");
        SaveValueToShared.saveDataToSharedpreference(ChooseCityActivity.this, "is_county", false);
        EventBus.getDefault().post(new LocationEvent());
        // Hides the keyboard, which may still be open from the search box, before finishing.
        StringsUtil.hideKeyboard(this);
        finish();
    }

    // 计算指示条滑动到的位置
    private class LetterListViewListener implements
            MyLetterListView.OnTouchingLetterChangedListener {

        @Override
        public void onTouchingLetterChanged(final String s) {
            // Clearing the flag stops onScroll from overwriting the overlay when setSelection
            // below scrolls the list.
            isScroll = false;
            // Letters with no cities have no entry and are ignored.
            if (alphaIndexer.get(s) != null) {
                int position = alphaIndexer.get(s);
                personList.setSelection(position);
                overlay.setText(s);
                overlay.setVisibility(View.VISIBLE);
                handler.removeCallbacks(overlayThread);
                // 延迟一秒后执行，让overlay为不可见
                handler.postDelayed(overlayThread, 1000);
            }
        }
    }

    //比较器
    Comparator comparator = new Comparator<Area>() {
        @Override
        public int compare(Area lhs, Area rhs) {
            // Compares only the first character of py_name, so py_name must be non-null and
            // non-empty. Collections.sort is stable, so cities with the same initial keep their
            // database order.
            String aStr = lhs.getPy_name().substring(0, 1);
            String bStr = rhs.getPy_name().substring(0, 1);
            int flag = aStr.compareTo(bStr);
            if (flag == 0) {
                return aStr.compareTo(bStr);
            } else {
                return flag;
            }
        }
    };

    //判断当前地区
    void getLocationAddress() {
        // Requests high-accuracy fixes in bd09ll coordinates with address data, repeating every
        // 5000 ms. The label can be tapped only while it shows a located city.
        cityText.setText("定位中");
        cityText.setClickable(false);
        // Stops any client from an earlier bind before replacing it, so only one client is
        // delivering fixes.
        if (locationClient != null) {
            locationClient.stop();
        }
        locationClient = new LocationClient(this);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setScanSpan(5000);
        option.setIsNeedAddress(true);
        option.setNeedDeviceDirect(true);
        option.setIsNeedLocationPoiList(true);
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                if (location == null) {
                    // On a null fix the client is not stopped, so it keeps retrying every 5000 ms.
                    cityText.setText("定位失败");
                } else {
                    String city = location.getCity();
                    cityText.setText(city);
                    cityText.setClickable(city != null);
                    // The first non-null fix stops the client, so the city is resolved once per
                    // bind.
                    locationClient.stop();
                    //判断城市是否存在城市库中，如果存在，存入sharepreference
                    if (AreaDBHelper.getInstance(
                            getApplicationContext()).isExits(city)) {
                        int areaId = AreaDBHelper.getInstance(
                                getApplicationContext()).getAreaId(city);
                        SaveValueToShared.saveDataToSharedpreference(ChooseCityActivity.this, "current_area_name", city);
                        SaveValueToShared.saveDataToSharedpreference(ChooseCityActivity.this, "current_area_id", areaId+"");
                    } else {
                        SaveValueToShared.saveDataToSharedpreference(ChooseCityActivity.this, "current_area_name", "临沂市");
                        SaveValueToShared.saveDataToSharedpreference(ChooseCityActivity.this, "current_area_id", "1538");
                    }
                }
            }
        });
        locationClient.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the client so no location callback reaches the label after the activity is gone.
        if (locationClient != null) {
            locationClient.stop();
        }
    }

}
