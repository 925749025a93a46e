/*
 * Shows fund records in a RecyclerView, one row per FundsModel. onCreateViewHolder inflates a row,
 * and its ViewHolder looks up the five child views once; onBindViewHolder then fills those views
 * for a position. The type string given to the constructor picks one of two row styles for the
 * whole list. Row clicks go, with the bound position, to a listener set through
 * setOnItemClickListener.
 */
package com.fennotix.lxt.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennotix.lxt.R;
import com.fennotix.lxt.mvp.model.FundsModel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 资金明细列表的Adapter
 */
public class DetailsRecyclerAdapter extends RecyclerView.Adapter<DetailsRecyclerAdapter.ViewHolder> {

    /**
     * The constructor replaces this empty list with the caller's list reference, so the caller's
     * later changes show only after it notifies the adapter.
     */
    private List<FundsModel> mList = new ArrayList<>();//初始化数据未空
    private Context mContext;
    /**
     * "0" selects rows showing status, comment and an icon chosen by the price's sign; any other
     * value shows the nickname row. It must not be null, since onBindViewHolder calls equals on
     * it.
     */
    private String mType;
    /**
     * Always gives two decimals, e.g. 12.5 becomes "12.50".
     */
    private DecimalFormat df = new DecimalFormat("0.00");


    /**
     * 注册 item 点击监听
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;


    //创建新View，被LayoutManager所调用
    @Override
    public DetailsRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflating with the parent but without attaching lets the row take the RecyclerView's
        // layout params.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_recycler_detail_item, viewGroup, false);
        return new ViewHolder(v);
    }


    //将数据与界面进行绑定的操作
    @Override
    public void onBindViewHolder(DetailsRecyclerAdapter.ViewHolder viewHolder, final int position) {
        FundsModel fundsModel = mList.get(position);
        // The price string holds a whole number in hundredths, so "1234" gives 12.34 and shows as
        // "12.34 元". A non-numeric string throws NumberFormatException here.
        double price = Double.parseDouble(fundsModel.getPrice()) / 100;
        String priceText = df.format(price);
        viewHolder.mDateTxt.setText(fundsModel.getTime());//交易时间
        viewHolder.mMoneyTxt.setText(priceText + " 元");

        if (mType.equals("0")) {
            viewHolder.mOperateModeTxt.setText(fundsModel.getStatus());//交易行为
            // 判断是否包含-
            if (fundsModel.getPrice().contains("-")) {
                viewHolder.mImg.setBackgroundResource(R.mipmap.detail_fanxian);
                viewHolder.mCommentTxt.setText(fundsModel.getComment());  //交易说明
                viewHolder.mCommentTxt.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mImg.setBackgroundResource(R.mipmap.detail_chongzhi);
                viewHolder.mCommentTxt.setText(fundsModel.getComment());  //交易说明
                viewHolder.mCommentTxt.setVisibility(View.VISIBLE);
            }
        } else {
            viewHolder.mOperateModeTxt.setText(fundsModel.getNickName() + "的返利");     //消费的昵称
            viewHolder.mImg.setBackgroundResource(R.mipmap.detail_chongzhi);
            // GONE rather than empty text, so the comment line takes no space in this style.
            viewHolder.mCommentTxt.setVisibility(View.GONE);
        }

        //如果设置了回调，则设置点击事件
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            }
        });

    }


    //获取数据的数量
    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }


    /**
     * 自定义ViewHolder 内部类
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mOperateModeTxt;//交易行为
        private TextView mDateTxt;//交易时间
        private TextView mMoneyTxt;//交易金额
        private TextView mCommentTxt;//交易说明
        private ImageView mImg;// 图像

        /**
         * The children are looked up once here, so binding does not search the view tree again.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            mOperateModeTxt = (TextView) itemView.findViewById(R.id.item_operate_txt);
            mDateTxt = (TextView) itemView.findViewById(R.id.item_date_txt);
            mMoneyTxt = (TextView) itemView.findViewById(R.id.item_money_txt);
            mCommentTxt = (TextView) itemView.findViewById(R.id.item_comment_txt);
            mImg = (ImageView) itemView.findViewById(R.id.item_img);
        }
    }

    /*
    *构造DetailsRecyclerAdapter
    */
    public DetailsRecyclerAdapter(Context context, List<FundsModel> list, String type) {
        mList = list;
        mContext = context;
        mType = type;
    }

    // 点击 Item 事件
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }


    /**
     * 设置点击事件的方法
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        // Passing null stops callbacks, because each click checks for null first.
        mOnItemClickListener = listener;
    }

}
