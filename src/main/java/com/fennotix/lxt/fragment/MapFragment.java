/*
 * Shows the shops of one category as markers on a Baidu map, with a drop-down list of
 * sub-categories. onViewCreated binds the views, parses the cached category tree into parallel
 * parent and child lists, and sets up the map. setData, called from outside or by a list click,
 * picks the parent and child names from an id, rebuilds the list and requests shops for that id.
 * Each accepted reply replaces mList, and initMapMark redraws the markers, each carrying its index
 * into mList; clickMarker uses that index to fill a popup that leads to navigation or the shop
 * detail screen. setData needs onViewCreated to have run first, since it reads parentList and the
 * bound views.
 */
package com.fennotix.lxt.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.fennotix.lxt.App;
import com.fennotix.lxt.R;
import com.fennotix.lxt.activity.ShopDetailActivity;
import com.fennotix.lxt.adapter.MapListAdapter;
import com.fennotix.lxt.event.MapEvent;
import com.fennotix.lxt.mvp.model.MapModel;
import com.fennotix.lxt.retrofit.JsonArrayResult;
import com.fennotix.lxt.retrofit.JsonObjectResult;
import com.fennotix.lxt.util.LogCat;
import com.fennotix.lxt.util.SaveValueToShared;
import com.fennotix.lxt.util.Utils;
import com.squareup.picasso.Picasso;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MapFragment extends BaseFragment{

    /**
     * Shared instance handed out by newInstance; once created, every later call returns this same
     * fragment.
     */
    private static MapFragment fragment = null;
    @Bind(R.id.bmapView)
    MapView mMapView;//百度地图view
    private BaiduMap mBaiduMap;//百度地图
    private BitmapDescriptor mBitmap;//标记样式
    private String areaId;
    /**
     * Number of markers placed by the latest initMapMark pass; zero selects the no-result branch.
     */
    private int count;
    /**
     * Shops from the latest accepted reply; the position stored in a marker is an index into this
     * list.
     */
    private List<MapModel> mList = new ArrayList<>();
    /**
     * parentList and childrenList are parallel: index i holds a top category and its
     * sub-categories, and setData picks the index as id / 10.
     */
    private List<Map<String, String>> parentList = new ArrayList<Map<String, String>>();
    /**
     * The sub-category list currently shown; setData assigns it the same list object held in
     * childrenList, not a copy.
     */
    private List<Map<String, String>> childItemList = new ArrayList<Map<String, String>>();
    private List<List<Map<String, String>>> childrenList = new ArrayList<List<Map<String, String>>>();
    /**
     * Id from the most recent setData call, sent with the request and compared in the callback to
     * drop stale replies.
     */
    private String typeId;
    private MapListAdapter adapter;
    @Bind(R.id.type_list)
    RecyclerView mRecyclerView;
    @Bind(R.id.type_main)
    Button mButtonMain;
    /**
     * mainName and itemName stay null until setData first runs, and cvRight posts them as they
     * are.
     */
    private String mainName;
    private String itemName;

    public static MapFragment newInstance() {
        if (fragment == null) {
            fragment = new MapFragment();
        }
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_map, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first, because initList and initBaiduMap both use the bound
        // RecyclerView and MapView.
        ButterKnife.bind(this, view);
        initList();
        initBaiduMap();
    }

    /**
     * Builds the category tree from the "category" preference, falling back to built-in JSON of
     * the same shape, where data.dataList holds top categories with id, name and a list of
     * children. For index 0 the children are replaced by one entry with id "0"; every other entry
     * keeps its children in their given order. A JSONException ends parsing and keeps the entries
     * read so far, and the layout manager is still set afterwards.
     */
    private void initList() {
//        {"success":"0","message":"","data":{"dataList":[{"id":0,"name":"全部分类","list":[]},{"id":10,"name":"美食","list":[{"id":10,"name":"全部"},{"id":11,"name":"火锅"},{"id":12,"name":"自助餐"},{"id":13,"name":"小吃快餐"},{"id":14,"name":"甜品饮品"},{"id":15,"name":"生日蛋糕"},{"id":16,"name":"聚餐宴请"},{"id":18,"name":"烧烤烤肉"},{"id":17,"name":"其他"}]},{"id":20,"name":"健康","list":[{"id":20,"name":"全部"},{"id":21,"name":"足疗按摩"},{"id":22,"name":"运动健身"},{"id":24,"name":"洗浴汗蒸"},{"id":23,"name":"其他"}]},{"id":30,"name":"休闲娱乐","list":[{"id":30,"name":"全部"},{"id":31,"name":"电影"},{"id":32,"name":"KTV"},{"id":33,"name":"酒吧咖啡"},{"id":35,"name":"桌游电玩"},{"id":34,"name":"其他"}]},{"id":40,"name":"丽人","list":[{"id":40,"name":"全部"},{"id":41,"name":"舞蹈"},{"id":42,"name":"美发"},{"id":43,"name":"美甲"},{"id":44,"name":"美容美体"},{"id":45,"name":"其他"}]},{"id":50,"name":"生活服务","list":[{"id":50,"name":"全部"},{"id":51,"name":"鲜花"},{"id":52,"name":"汽车服务"},{"id":53,"name":"培训课程"},{"id":54,"name":"母婴亲子"},{"id":55,"name":"摄影写真"},{"id":56,"name":"其他"}]},{"id":60,"name":"酒店","list":[{"id":60,"name":"全部"},{"id":61,"name":"其他"}]},{"id":70,"name":"特产","list":[{"id":70,"name":"全部"},{"id":71,"name":"其他"}]},{"id":80,"name":"其他","list":[{"id":80,"name":"全部"},{"id":81,"name":"其他"}]}]}}
        String jsonObj = SaveValueToShared.getStringValueFromSharedPreference(mThis, "category", "{\"success\":\"0\",\"message\":\"\",\"data\":{\"dataList\":[{\"id\":0,\"name\":\"全部分类\",\"list\":[]},{\"id\":10,\"name\":\"美食\",\"list\":[{\"id\":10,\"name\":\"全部\"},{\"id\":11,\"name\":\"火锅\"},{\"id\":12,\"name\":\"自助餐\"},{\"id\":13,\"name\":\"小吃快餐\"},{\"id\":14,\"name\":\"甜品饮品\"},{\"id\":15,\"name\":\"生日蛋糕\"},{\"id\":16,\"name\":\"聚餐宴请\"},{\"id\":18,\"name\":\"烧烤烤肉\"},{\"id\":17,\"name\":\"其他\"}]},{\"id\":20,\"name\":\"健康\",\"list\":[{\"id\":20,\"name\":\"全部\"},{\"id\":21,\"name\":\"足疗按摩\"},{\"id\":22,\"name\":\"运动健身\"},{\"id\":24,\"name\":\"洗浴汗蒸\"},{\"id\":23,\"name\":\"其他\"}]},{\"id\":30,\"name\":\"休闲娱乐\",\"list\":[{\"id\":30,\"name\":\"全部\"},{\"id\":31,\"name\":\"电影\"},{\"id\":32,\"name\":\"KTV\"},{\"id\":33,\"name\":\"酒吧咖啡\"},{\"id\":35,\"name\":\"桌游电玩\"},{\"id\":34,\"name\":\"其他\"}]},{\"id\":40,\"name\":\"丽人\",\"list\":[{\"id\":40,\"name\":\"全部\"},{\"id\":41,\"name\":\"舞蹈\"},{\"id\":42,\"name\":\"美发\"},{\"id\":43,\"name\":\"美甲\"},{\"id\":44,\"name\":\"美容美体\"},{\"id\":45,\"name\":\"其他\"}]},{\"id\":50,\"name\":\"生活服务\",\"list\":[{\"id\":50,\"name\":\"全部\"},{\"id\":51,\"name\":\"鲜花\"},{\"id\":52,\"name\":\"汽车服务\"},{\"id\":53,\"name\":\"培训课程\"},{\"id\":54,\"name\":\"母婴亲子\"},{\"id\":55,\"name\":\"摄影写真\"},{\"id\":56,\"name\":\"其他\"}]},{\"id\":60,\"name\":\"酒店\",\"list\":[{\"id\":60,\"name\":\"全部\"},{\"id\":61,\"name\":\"其他\"}]},{\"id\":70,\"name\":\"特产\",\"list\":[{\"id\":70,\"name\":\"全部\"},{\"id\":71,\"name\":\"其他\"}]},{\"id\":80,\"name\":\"其他\",\"list\":[{\"id\":80,\"name\":\"全部\"},{\"id\":81,\"name\":\"其他\"}]}]}}");
        LogCat.i("jsonObj=" + jsonObj);

        try {
            JSONObject jsonObject = new JSONObject(jsonObj);
            LogCat.i("jsonObject=" + jsonObject);
            JSONArray array = jsonObject.getJSONObject("data").getJSONArray("dataList");
            for (int i = 0; i < array.length(); i++) {
                Map<String, String> pMap = new HashMap<String, String>();
                JSONObject itemObj = array.getJSONObject(i);
                // Ids are stored as strings so setData can compare them with the id it receives
                // using equals.
                pMap.put("id", itemObj.getInt("id") + "");
                pMap.put("name", itemObj.getString("name"));

                List<Map<String, String>> list = new ArrayList<Map<String, String>>();
                JSONArray itemArray = itemObj.getJSONArray("list");
                if (i == 0) {
                    Map<String, String> mapItem = new HashMap<String, String>();
                    mapItem.put("id", "0");
                    mapItem.put("name", "全部");
                    list.add(mapItem);
                } else {
                    for (int j = 0; j < itemArray.length(); j++) {
                        Map<String, String> mapItem = new HashMap<String, String>();
                        itemArray.getJSONObject(j).getString("id");
                        mapItem.put("id", itemArray.getJSONObject(j).getInt("id") + "");
                        mapItem.put("name", itemArray.getJSONObject(j).getString("name"));
                        list.add(mapItem);
                    }
                }
                parentList.add(pMap);
                childrenList.add(list);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Only the layout manager is set here; the adapter is created later by setData.
        LinearLayoutManager llm = new LinearLayoutManager(mThis);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(llm);
    }

    /**
     * Selects a category by id and loads its shops. The parent index is id / 10 with integer
     * division, so ids must follow the tens pattern of the category data. For id "21" the position
     * is 2, the parent is the third entry, and the loop finds "21" at index 1 of its children (20,
     * 21, 22, 24, 23). A non-numeric id throws NumberFormatException, and a position past the end
     * of parentList throws IndexOutOfBoundsException.
     */
    public void setData(final String id) {
        typeId = id;
        areaId = Utils.getAreaId(mThis);
        int position = Integer.valueOf(id) / 10;
        //根据id，设置二级分类
        mainName = parentList.get(position).get("name");
        mButtonMain.setText(mainName);
        childItemList = childrenList.get(position);
        LogCat.i("id="+id+",position="+position+",mainName="+mainName);
        LogCat.i("mChildItemList.size="+childItemList.size());
        // If no child has this id, idPos stays 0 and the first child's name is used; if several
        // match, the last one wins.
        int idPos = 0;
        for(int i = 0;i < childItemList.size();i++){
            LogCat.i("mChildItemList.get(i).get(\"id\") = "+childItemList.get(i).get("id"));
            if(id.equals(childItemList.get(i).get("id"))){
                idPos = i;
            }
        }
        LogCat.i("idPos = "+idPos);
        itemName = childItemList.get(idPos).get("name");
        LogCat.i("mitemName="+itemName);

        // A new adapter for the current child list, so the rows shown are the ones a click reads.
        adapter = new MapListAdapter(mThis, childItemList);
        mRecyclerView.setAdapter(adapter);
        // A click reselects by the clicked child's id, which reruns this method with a new adapter
        // and request, and then hides the list.
        adapter.setOnItemListener(new MapListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                String type = childItemList.get(position).get("id");
                setData(type);
                mRecyclerView.setVisibility(View.GONE);
            }
        });

        //请求数据
        String coordinate = Utils.getla(mThis) + "," + Utils.getlo(mThis);
        Call<JsonObjectResult<JsonArrayResult<MapModel>>> call = App.service.getMapList(areaId,coordinate,typeId+"");
        // The call runs asynchronously, so its callbacks can arrive after newer setData calls have
        // changed typeId.
        call.enqueue(new Callback<JsonObjectResult<JsonArrayResult<MapModel>>>() {
            @Override
            public void onResponse(Call<JsonObjectResult<JsonArrayResult<MapModel>>> call, Response<JsonObjectResult<JsonArrayResult<MapModel>>> response) {
                // Non-200 replies and failures are only logged; mList and the markers keep their
                // previous contents.
                if (response.code() != 200) {
                    LogCat.i("MapFragment networkerror");
                } else {
                    String success = response.body().getSuccess();
                    response.body().getMessage();
                    // mList is replaced by the reply for the latest type only: a reply to an
                    // earlier call that overlapped this one is dropped.
                    if (success.equals("0") && id.equals(typeId)) {
                        List<MapModel> list = response.body().getData().getDataList();
                        mList.clear();
                        mList.addAll(list);
                        LogCat.i("mList.size="+mList.size());
                        initMapMark();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObjectResult<JsonArrayResult<MapModel>>> call, Throwable t) {
                LogCat.i("MapFragment networkerror");
            }
        });

    }

    /**
     * Runs on each view creation; the marker icon made here is recycled in onDestroyView.
     */
    private void initBaiduMap() {
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);//设置普通地图
        mBitmap = BitmapDescriptorFactory.fromResource(R.mipmap.icon_marka);//标记样式
    }


    /**
     * Redraws the markers for mList. It clears every overlay, adds a marker for each shop whose
     * coordinate lies inside the accepted box, widens the bounds to include that marker, and
     * stores the shop's index in the marker's extras. With at least one marker the map fits those
     * bounds and opens the popup of a marker inside them; with none it centres on the stored
     * location at zoom 18 and shows a toast.
     */
    private void initMapMark() {
        mBaiduMap.clear();//清除覆盖物
        count = 0;
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (int i = 0; i < mList.size(); i++) {
            String coordinate = mList.get(i).getCoordinate();
            // Coordinates arrive as "longitude,latitude", so ll[0] is longitude and ll[1] is
            // latitude. A value without both parts is skipped like 0,0.
            String[] ll = coordinate.split(",");
            LogCat.i("coordinate="+coordinate);
            // Worked case: "116.40,39.91" passes, since latitude 39.91 lies between 3.866666 and
            // 53.55 and longitude 116.40 lies between 73.666666 and 135.041666. Any value outside
            // those ranges is skipped, and a part that is not a number throws
            // NumberFormatException.
            if(coordinate.equals("0.0,0.0") || ll.length < 2){
                LogCat.i("continue================");
                continue;
            }else if(Double.valueOf(ll[1])>53.55){
                continue;
            }else if(Double.valueOf(ll[1])<3.866666){
                continue;
            }else if(Double.valueOf(ll[0])>135.041666){
                continue;
            }else if(Double.valueOf(ll[0])<73.666666){
                continue;
            }

            // LatLng takes latitude first, hence ll[1] before ll[0].
            LatLng point = new LatLng(Double.valueOf(ll[1]), Double.valueOf(ll[0]));//位置
            OverlayOptions option = new MarkerOptions().position(point).icon(mBitmap);
            Marker marker = (Marker) mBaiduMap.addOverlay(option);//添加覆盖物

            LogCat.i("mBaiduMap.addOverlay(option) ="+marker.getPosition().latitude);

            Bundle bundle = new Bundle();
            // The stored index is i in mList, not the count of placed markers, so skipped shops
            // leave gaps and clickMarker still finds the right shop.
            bundle.putInt("position", i);
            marker.setExtraInfo(bundle); //绑定数据到覆盖物上

            builder.include(point);//地图上显示所有的覆盖物
            count++;
        }

        if(count>0){
            LatLngBounds bounds = builder.build();
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLngBounds(bounds);
            mBaiduMap.setMapStatus(u);//设置显示范围
            //默认选中第一个覆盖物
            clickMarker(mBaiduMap.getMarkersInBounds(bounds).get(0));
        }else if(count == 0){
            // The stored latitude and longitude are parsed as doubles here; a value that is not a
            // number throws.
            LatLng ll = new LatLng(Double.parseDouble(Utils.getla(mThis)), Double.parseDouble(Utils.getlo(mThis)));
            MapStatus.Builder msbuilder = new MapStatus.Builder();
            msbuilder.target(ll).zoom(18.0f);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(msbuilder.build()));
            Toast.makeText(mThis, "没有找到符合的店铺", Toast.LENGTH_SHORT).show();
        }

        // Set again on every redraw, replacing the previous listener; every marker click goes
        // through clickMarker.
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                return clickMarker(marker);
            }
        });
    }


    /**
     * Centres the map on the marker and shows a popup filled from the mList entry whose index the
     * marker carries. The go icon starts driving directions, while the image and the content area
     * open the shop detail screen. Returns false after showing the popup.
     */
    private boolean clickMarker(Marker marker) {
        LayoutInflater inflater = (LayoutInflater) mThis.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.map_item_layout, null);

        //设置居中覆盖物
        final LatLng latLng = marker.getPosition();
        MapStatus.Builder msbuilder = new MapStatus.Builder();
        msbuilder.target(latLng);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(msbuilder.build()));

        // The index stays valid because mList is only replaced just before initMapMark clears the
        // overlays and adds fresh markers.
        int pos = marker.getExtraInfo().getInt("position");//获取绑定的列表位置

        //覆盖物弹出pop
        InfoWindow mInfoWindow = new InfoWindow(view, latLng, -50);

        //pop中的控件
        final ImageView img = (ImageView) view.findViewById(R.id.shop_img);
        final  ImageView go = (ImageView) view.findViewById(R.id.iv_go);
        final RelativeLayout rlContent = (RelativeLayout) view.findViewById(R.id.rl_content);

        final TextView shop_title = (TextView) view.findViewById(R.id.shop_title);

        ImageView star_img = (ImageView) view.findViewById(R.id.star_img);
        TextView star_tv = (TextView) view.findViewById(R.id.star_tv);
        TextView sale_num = (TextView) view.findViewById(R.id.sale_num);
        TextView price = (TextView) view.findViewById(R.id.price);

        //数据填充
        shop_title.setText(mList.get(pos).getStoreName());
        star_tv.setText(mList.get(pos).getStar()+"分");
        sale_num.setText("已售"+mList.get(pos).getNum()+"份");
        price.setText("人均: ￥"+mList.get(pos).getPrice());
        //从中分离出lat lon
        String coordinate = mList.get(pos).getCoordinate();
        // lola[0] is longitude and lola[1] is latitude, as in initMapMark.
        final String[] lola = coordinate.split(",");
        LogCat.i("coordinate="+coordinate);

       String imgUrl = mList.get(pos).getImageURL();
        // With a null or empty URL, no image load is started.
        if(imgUrl != null && !imgUrl.equals("")){
            Picasso.with(mThis).load(imgUrl)
                    .placeholder(R.mipmap.loading_default)
                    .error(R.mipmap.loading_default)
                    .into(img);
        }

        // Double.valueOf throws if the star value is not numeric.
        Double score = Double.valueOf(mList.get(pos).getStar());
        final String storeName = mList.get(pos).getStoreName();
        final String storeId = mList.get(pos).getStoreId();
        // Scores map to the nearest whole star, with halves rounding up: 3.4 gives star_3, 3.5
        // gives star_4, and anything from 4.5 up gives star_5. A negative score matches no branch
        // and sets no image.
        if(score >= 0 && score < 0.5){
            star_img.setBackgroundResource(R.mipmap.star_0);
        }else if(score >= 0.5 && score < 1.5){
            star_img.setBackgroundResource(R.mipmap.star_1);
        }else if(score >= 1.5 && score < 2.5){
            star_img.setBackgroundResource(R.mipmap.star_2);
        }else if(score >= 2.5 && score < 3.5){
            star_img.setBackgroundResource(R.mipmap.star_3);
        }else if(score >= 3.5 && score < 4.5){
            star_img.setBackgroundResource(R.mipmap.star_4);
        }else if(score >= 4.5 ){
            star_img.setBackgroundResource(R.mipmap.star_5);
        }

        //跳到开启地图
        go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds an intent URI for driving directions from the stored location to the
                // shop; the destination is written latitude first, so lola is used in reverse
                // order.
                StringBuffer sb = new StringBuffer("intent://map/direction?");
                sb.append("origin="+Utils.getla(mThis)+","+Utils.getlo(mThis));
                sb.append("&destination="+lola[1]+","+lola[0]);
                sb.append("&mode=driving");
                sb.append("#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                LogCat.i("baidu sb = " + sb);
                Intent intent = null;
                try {
                    // If parsing fails, intent stays null and startActivity fails below.
                    intent = Intent.parseUri(sb.toString(), Intent.URI_ANDROID_APP_SCHEME);
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
                // With the map app installed, the parsed intent is started. Otherwise
                // openBaiduMapNavi is tried with the same start and end points, and an
                // unsupported-navigation exception is only printed.
                if (Utils.isInstallByread("com.baidu.BaiduMap")) {
                    startActivity(intent); // 启动调用
                    Toast.makeText(mThis, "正在启动百度地图客户端,如无反应，请先启动百度地图", Toast.LENGTH_LONG).show();
                }else{
                    Toast.makeText(mThis, "启动失败，使用其他方法启动中...", Toast.LENGTH_LONG).show();
                    Utils.getla(mThis);
                    LatLng mylatlng = new LatLng(Double.valueOf(Utils.getla(mThis)),Double.valueOf(Utils.getlo(mThis)));

                    NaviParaOption para = new NaviParaOption()
                            .startPoint(mylatlng).endPoint(latLng)   ;
                    try {
                        BaiduMapNavigation.openBaiduMapNavi(para, mThis);
                    } catch (BaiduMapAppNotSupportNaviException e) {
                        e.printStackTrace();
                    }

                }

            }
        });

        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mThis, ShopDetailActivity.class);
                intent.putExtra("storeName", storeName);
                intent.putExtra("storeId", storeId);
                // With FLAG_ACTIVITY_CLEAR_TOP, if a ShopDetailActivity is already in the task,
                // the activities above it are cleared and it receives this intent.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        // The content area opens the same detail screen with the same extras as the image.
        rlContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mThis, ShopDetailActivity.class);
                intent.putExtra("storeName", storeName);
                intent.putExtra("storeId", storeId);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        mBaiduMap.showInfoWindow(mInfoWindow);//显示pop

        // The marker listener passes this false value back to the map.
        return false;
    }


    /**
     * Forwarding the fragment lifecycle to MapView keeps the map paused and resumed along with the
     * fragment.
     */
    @Override
    public void onPause() {
        super.onPause();
        LogCat.i("onPause");
        mMapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogCat.i("onResume");
        mMapView.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogCat.i("onDestroyView");
        // The map view is destroyed and the icon recycled together with the view; a later
        // onViewCreated recreates both through initBaiduMap.
        mMapView.onDestroy();
        mBitmap.recycle();
    }

    @OnClick(R.id.cv_right)
    public void cvRight() {
        // Posts the current parent name, type id and child name to the default EventBus for
        // subscribers of MapEvent.
        EventBus.getDefault().post(new MapEvent(mainName,typeId,itemName));
    }
    @OnClick(R.id.type_main)
    public void showList() {
        // isShown is false if the list or any of its ancestors is not visible, so in that case the
        // list is made visible.
        if(mRecyclerView.isShown()) {
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }
}
