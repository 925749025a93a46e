/*
 * Feeds the home screen list. Position 0 is a banner carousel, 1 a category block, 2 a
 * recommended-store pager, and each later position a HomePopularModel at index position − 3.
 * Header rows fill only while setCanInitHead(true) holds, using lists from setModeList,
 * setCategorList and setRecommendList, so set those first. Popular rows show picture, distance
 * from the stored location, prices and sales, and clicks report the index into the popular list.
 * The recommended pager advances through a Handler task that reposts itself.
 */
package com.fennotix.lxt.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.fennotix.lxt.R;
import com.fennotix.lxt.activity.MainActivity;
import com.fennotix.lxt.activity.WebViewActivity;
import com.fennotix.lxt.fragment.HomeFragment;
import com.fennotix.lxt.mvp.model.BannerModel;
import com.fennotix.lxt.mvp.model.HomeCategorModel;
import com.fennotix.lxt.mvp.model.HomePopularModel;
import com.fennotix.lxt.mvp.model.HomeRecommendModel;
import com.fennotix.lxt.util.LogCat;
import com.fennotix.lxt.util.StringsUtil;
import com.fennotix.lxt.util.Utils;
import com.fennotix.lxt.widget.NoScrollGridView;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页列表的Adapter
 */
public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 布局类型
     */
    private final int TYPE_HEAD = 0;
    /**
     * getItemViewType returns these values, and getViewHolderByViewType maps each one to its
     * holder class.
     */
    private final int TYPE_TYPE = 1;
    private final int TYPE_TJ = 2;
    private final int TYPE_LIST = 3;

    /**
     * The constructor replaces this with the caller's list, and getItemCount adds 3 to its size,
     * so it must not be null.
     */
    private List<HomePopularModel> mPopulars = new ArrayList<>();
    private List<BannerModel> mBannerModelList = new ArrayList<>();
    private List<HomeRecommendModel> mRecommendList = new ArrayList<>();
    private List<HomeCategorModel> mCategorList = new ArrayList<>();

    /**
     * 当前位置的经纬度
     */
    double lo;
    /**
     * Rewritten on every popular-row bind from Utils.getlo and Utils.getla, so they hold the
     * reading from the last bound row.
     */
    double la;

    /**
     * ViewPager
     */
    private ViewPager recommendViewPager;
    /**
     * Both are set in initRecommendStores before changePage is first posted, and changePage reads
     * them on every run, so they always refer to the latest bound recommended row.
     */
    private SamplePagerAdapter mAdapter;

    /**
     * Created on the looper of the thread that builds the adapter, so changePage runs on that
     * thread.
     */
    Handler handler = new Handler();

    /**
     * 轮播
     */
    Runnable changePage = new Runnable() {
        @Override
        public void run() {
            // 得到当前的页面位置，如果当前页面位置等于页面总数减一，就跳转到第一页面，否则跳转到下一页
            int currentItem = recommendViewPager.getCurrentItem();
            // After the last page the pager jumps to 0 without animation, and the task posts
            // itself again every 4000 ms while the home fragment still has its view.
            int count = mAdapter.getCount();
            // With count 3 the pages go 0→1→2, then jump back to 0; with count 0 the else branch
            // runs and page 0 is selected.
            if (currentItem < count - 1) {
                recommendViewPager.setCurrentItem(recommendViewPager.getCurrentItem() + 1);
            } else {
                recommendViewPager.setCurrentItem(0, false);
            }
            if (mHomeFragment.getView() != null) {
                handler.postDelayed(changePage, 4000);
            }
        }
    };

    /**
     * 标记
     */
    private boolean mCanInitHead = false;
    /**
     * Used as the inflation and Picasso context. It must be a MainActivity by the time a category
     * button is clicked, because that click handler casts it.
     */
    private Activity mContext;
    private HomeFragment mHomeFragment;

    /**
     * 注册 item 点击监听
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;


    public HomeAdapter(Activity context, HomeFragment homeFragment, List<HomePopularModel> populars) {
        mContext = context;
        mPopulars = populars;
        mHomeFragment = homeFragment;
    }

    /**
     * While false, binds of positions 0–2 leave the header rows as inflated; popular rows bind
     * either way.
     */
    public void setCanInitHead(boolean flag) {
        mCanInitHead = flag;
    }

    /**
     * Stored by reference and read only when a header row is next bound, so call before raising
     * the flag and refreshing.
     */
    public void setModeList(List<BannerModel> bannerModelList) {
        mBannerModelList = bannerModelList;
    }

    public void setRecommendList(List<HomeRecommendModel> recommendList) {
        mRecommendList = recommendList;
    }

    public void setCategorList(List<HomeCategorModel> categorModelList) {
        mCategorList = categorModelList;
    }


    //创建新View，被LayoutManager所调用
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return getViewHolderByViewType(viewType);
    }

    /**
     * 根据布局类型创建ViewHolder
     *
     * @param viewType
     * @return
     */
    private RecyclerView.ViewHolder getViewHolderByViewType(int viewType) {
        // Inflates one of each layout without a parent and wraps the one matching viewType; an
        // unrecognised type gives null.
        RecyclerView.ViewHolder holder = null;
        View view_head = View.inflate(mContext, R.layout.home_head, null);
        View view_type = View.inflate(mContext, R.layout.home_type_layout, null);
        View view_tj = View.inflate(mContext, R.layout.home_tj_layout, null);
        View view_pops = View.inflate(mContext, R.layout.home_pops_item, null);
        switch (viewType) {
            case TYPE_HEAD:
                holder = new HomeHeadViewHolder(view_head);
                break;
            case TYPE_TYPE:
                holder = new HomeTypeViewHolder(view_type);
                break;
            case TYPE_TJ:
                holder = new HomeTjViewHolder(view_tj);
                break;
            case TYPE_LIST:
                holder = new HomePopViewHolder(view_pops);
                break;
        }
        return holder;
    }

    /**
     * 返回当前不同的布局
     */
    @Override
    public int getItemViewType(int position) {
        int flag = 0;
        // E.g. position 5 gives TYPE_LIST, which onBindViewHolder maps to mPopulars index 2.
        if (position == 0) {
            flag = TYPE_HEAD;
        } else if (position == 1) {
            flag = TYPE_TYPE;
        } else if (position == 2) {
            flag = TYPE_TJ;
        } else if (position > 2) {
            flag = TYPE_LIST;
        }
        return flag;
    }

    //将数据与界面进行绑定的操作
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // While the flag is true, each bind of a header row runs its init again, so scrolling it
        // back into view rebuilds the banner, grids or pager.
        if (position == 0 && mCanInitHead) {
            initBanner(holder);
        }
        if (position == 1 && mCanInitHead) {
            initCategor(holder);
        }
        if (position == 2 && mCanInitHead) {
            initRecommendStores(holder);
        }
        if (position > 2) {
            // 热门信息的各个布局参数
            HomePopularModel popularModel = mPopulars.get(position - 3);
            // 图像
            String url = popularModel.getImageURL();
            // Picasso loads only non-null, non-empty URLs, using loading_default both while
            // loading and on error.
            if (url != null && !url.equals("")) {
                Picasso.with(mContext).load(url).placeholder(R.mipmap.loading_default).error(R.mipmap.loading_default).into(((HomePopViewHolder) holder).getIvActIamge());
            }

            // 获取存储的经纬度
            String[] ll = popularModel.getCoordinate().split(",");
            // The stored strings must parse as doubles; the coordinate's first part is paired with
            // the getlo value and the second with the getla value.
            lo = Double.parseDouble(Utils.getlo(mContext));
            la = Double.parseDouble(Utils.getla(mContext));

            // 距离
            Double distacnce = Utils.getDistance(lo, la, Double.valueOf(ll[0]), Double.valueOf(ll[1]));
            // km m
            if (distacnce >= 1000) {
                // E.g. 1500.0 shows "1.50km", while 320.0 skips this branch and shows "320.0m".
                DecimalFormat df = new DecimalFormat("0.00");
                String str = df.format(distacnce / 1000.0);
                ((HomePopViewHolder) holder).getTvActDistance().setText(str + "km");
            } else {
                ((HomePopViewHolder) holder).getTvActDistance().setText(distacnce + "m");
            }
            // 标题
            ((HomePopViewHolder) holder).getTvActTitle().setText(popularModel.getTitle());
            // 价格
            ((HomePopViewHolder) holder).getTvPrice().setText("￥" + popularModel.getPrice());
            // 门市价
            ((HomePopViewHolder) holder).getTvShopPrice().setText("门市价" + popularModel.getShopPrice());
            ((HomePopViewHolder) holder).getTvShopPrice().getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // 商店名称
            ((HomePopViewHolder) holder).getTvActName().setText(popularModel.getStoreName());
            // 已售份数
            ((HomePopViewHolder) holder).getTvActNum().setText("已售" + popularModel.getNum() + "份");


            //如果设置了回调，则设置点击事件
            ((HomePopViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // Reports the index into mPopulars, e.g. adapter position 3 gives 0.
                        mOnItemClickListener.onItemClick(v, position - 3);
                    }
                }
            });
        }
    }

    //获取数据的数量
    @Override
    public int getItemCount() {
        //热门信息+3个布局，比如有10个热门信息，则这个方法就是返回的13
        return mPopulars.size() + 3;
    }

    /**
     * 初始化分类布局
     *
     * @param holder
     */
    private void initCategor(RecyclerView.ViewHolder holder) {

        LogCat.i("mCategorList.size()=" + mCategorList.size());
        // Entries 0–4 are read directly, so mCategorList needs at least five categories.
        List<HomeCategorModel.ListEntity> list0 = mCategorList.get(0).getList();
        List<HomeCategorModel.ListEntity> list1 = mCategorList.get(1).getList();
        List<HomeCategorModel.ListEntity> list2 = mCategorList.get(2).getList();
        List<HomeCategorModel.ListEntity> list3 = mCategorList.get(3).getList();
        List<HomeCategorModel.ListEntity> list4 = mCategorList.get(4).getList();



        // The holder's food buttons are filled in order, so there must be at least list0.size() of
        // them. idTemp copies the id into a final local so the click can pass it, as text, to
        // MainActivity.startMap.
        for (int i = 0; i < list0.size(); i++) {
            final int idTemp = list0.get(i).getId();
            final Button button = ((HomeTypeViewHolder) holder).getFoodList().get(i);
            button.setText(list0.get(i).getName());
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int id = idTemp;
                    LogCat.i("food id=" + id);
                    ((MainActivity) mContext).startMap(id + "");
                }
            });

        }
        // type 1–4 selects the layout, pager and indicator slots at index type − 1 in the holder's
        // lists.
        setUpGrid(list1, holder, 1);
        setUpGrid(list2, holder, 2);
        setUpGrid(list3, holder, 3);
        setUpGrid(list4, holder, 4);

    }

    /**
     * Builds a list of grid pages for one category, sets them into that category's pager, and
     * switches its two indicator images as pages change.
     */
    private void setUpGrid(List<HomeCategorModel.ListEntity> list, RecyclerView.ViewHolder holder, int type) {
        List<NoScrollGridView> mList = new ArrayList<>();
        mList.clear();// 先清空
        final int typeTemp = type - 1;
        // The page count is list.size() / 5 + 1: 3 items give 1 page, 5 or 7 items give 2, and 12
        // give 3.
        int count = list.size() / 5 + 1;// 页数
        LogCat.i("list.size=" + list.size() + ",count=" + count);
        // With one page, the layout at typeTemp is hidden, and the grid gets 2 columns and page
        // index 0.
        if (count == 1) {
            ((HomeTypeViewHolder) holder).getLayoutList().get(typeTemp).setVisibility(View.GONE);
            NoScrollGridView gv = new NoScrollGridView(mContext);
            gv.setNumColumns(2);
            gv.setHorizontalSpacing(StringsUtil.dip2px(mContext, 5));
            gv.setVerticalSpacing(StringsUtil.dip2px(mContext, 5));
            gv.setAdapter(new CategorGridViewAdapter(mContext, list, 0, typeTemp));
            mList.add(gv);
        } else {
            ((HomeTypeViewHolder) holder).getLayoutList().get(typeTemp).setVisibility(View.VISIBLE);
            for (int i = 0; i < count; i++) {
                NoScrollGridView gv = new NoScrollGridView(mContext);
                // In the multi-page branch the adapter gets page numbers from 1; the first page
                // has 2 columns and the rest have 3.
                gv.setAdapter(new CategorGridViewAdapter(mContext, list, i + 1, typeTemp));
                gv.setHorizontalSpacing(StringsUtil.dip2px(mContext, 5));
                gv.setVerticalSpacing(StringsUtil.dip2px(mContext, 5));
                if (i == 0) {
                    gv.setNumColumns(2);
                } else {
                    gv.setNumColumns(3);
                }
                mList.add(gv);
            }
        }
        // Each call gives the pager a new adapter and page listener, so a rebind rebuilds every
        // page.
        ViewPager viewPager = ((HomeTypeViewHolder) holder).getViewPagerList().get(typeTemp);
        CategorViewPagerAdapter adapter01 = new CategorViewPagerAdapter(mContext, mList, type);
        viewPager.setAdapter(adapter01);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                LogCat.i("position=" + position);
                // Page 0 checks the indicator at typeTemp and unchecks the one at typeTemp + 1;
                // any later page does the reverse.
                if (position == 0) {
                    ((HomeTypeViewHolder) holder).getImageViewList().get(typeTemp).setBackgroundResource(R.mipmap.red_checked);
                    ((HomeTypeViewHolder) holder).getImageViewList().get(typeTemp + 1).setBackgroundResource(R.mipmap.red_unchecked);
                } else {
                    ((HomeTypeViewHolder) holder).getImageViewList().get(typeTemp).setBackgroundResource(R.mipmap.red_unchecked);
                    ((HomeTypeViewHolder) holder).getImageViewList().get(typeTemp + 1).setBackgroundResource(R.mipmap.red_checked);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 初始化首页推荐门店的轮播
     *
     * @param holder
     */
    private void initRecommendStores(RecyclerView.ViewHolder holder) {
        LogCat.i("initRecommendStores");
        final LinearLayout linearLayout = new LinearLayout(mContext);//线性布局，水平显示
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        int size = mRecommendList.size();
        // With no recommendations, no_tuijian replaces the pager frame, yet the pager below still
        // receives an (empty) adapter.
        if (size == 0) {
            ((HomeTjViewHolder) holder).getNo_tuijian().setVisibility(View.VISIBLE);
            ((HomeTjViewHolder) holder).getHead_tuijian_frame().setVisibility(View.GONE);

        } else {
            ((HomeTjViewHolder) holder).getNo_tuijian().setVisibility(View.GONE);
            ((HomeTjViewHolder) holder).getHead_tuijian_frame().setVisibility(View.VISIBLE);
        }

        // 初始化ViewPager
        recommendViewPager = (ViewPager) ((HomeTjViewHolder) holder).itemView.findViewById(R.id.viewPager);
        // A new adapter is built on every bind, and changePage always reads the latest one through
        // mAdapter.
        mAdapter = new SamplePagerAdapter(mContext, mRecommendList);
        LogCat.i("mRecommendList.size=" + mRecommendList.size());
        recommendViewPager.setAdapter(mAdapter);

        //首次初始化时开始自动轮播
        recommendBindCount++;
        // The counter makes the auto-scroll start only on the first bind, so re-binding does not
        // post more changePage tasks.
        if(recommendBindCount==1) {
            // Starts the loop right away; from then on changePage reposts itself every 4000 ms.
            handler.post(changePage);
        }

        // This row also shows no_pop when there are no popular items, since then no row follows
        // position 2.
        if(mPopulars.size()==0){
            ((HomeTjViewHolder) holder).getNo_pop().setVisibility(View.VISIBLE);
        }
        else {
            ((HomeTjViewHolder) holder).getNo_pop().setVisibility(View.GONE);
        }
    }

    /**
     * 初始化顶部的Banner轮播
     *
     * @param holder
     */

    private void initBanner(RecyclerView.ViewHolder holder) {
        // bannerImageUrls是存放图片地址的集合
        if (mBannerModelList != null) {
            // Built in the same order as mBannerModelList, so a clicked banner position indexes
            // the matching model.
            final ArrayList<String> bannerImageUrls = new ArrayList<>();
            bannerImageUrls.clear();
            for (BannerModel banner : mBannerModelList) {
                bannerImageUrls.add(banner.getImageURL());
                LogCat.i("banner.getImageURL()=" + banner.getImageURL());
            }

            ((HomeHeadViewHolder) holder).getBanner().setPages(new CBViewHolderCreator<NetworkImageHolder>() {
                @Override
                public NetworkImageHolder createHolder() {
                    return new NetworkImageHolder();
                }
            }, bannerImageUrls)
                    .setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused});
            // Taken at bind time, before the banner may be laid out; a View that has not been laid
            // out reports a height of 0.
            bannerHeight = ((HomeHeadViewHolder) holder).getBanner().getHeight();
            ((HomeHeadViewHolder) holder).getBanner().startTurning(3000);
            //设置item点击
            ((HomeHeadViewHolder) holder).getBanner().setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    String url = mBannerModelList.get(position).getUrl();
                    String title = mBannerModelList.get(position).getTitle();
                    // Only a non-empty URL opens WebViewActivity, with URL and TITLE extras; the
                    // title may be null.
                    if (!TextUtils.isEmpty(url)) {
                        Intent intent = new Intent(mContext, WebViewActivity.class);
                        intent.putExtra("URL", url);
                        intent.putExtra("TITLE", title);
                        mContext.startActivity(intent);
                    }
                }
            });
        }

    }

    /**
     * Returns the height recorded by the last initBanner run, or 0 if it has not run.
     */
    public int getBannerHeight() {
        return bannerHeight;
    }

    /**
     * Written only in initBanner.
     */
    private int bannerHeight = 0;
    /**
     * Counts binds of the recommended row, so only the first one posts changePage and rebinding
     * adds no more looping tasks.
     */
    private int recommendBindCount = 0;

    // 点击 Item 事件
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * 设置点击事件的方法
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        // Passing null stops popular-row callbacks, because each click checks for null first.
        mOnItemClickListener = listener;
    }

}
