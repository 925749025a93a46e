/*
 * Lists the user's orders as RecyclerView rows and lets each row start the follow-up action its
 * status allows: a refund request through RefundPresenter after a confirmation dialog, or the
 * comment screen PJDPActivity. onBindViewHolder reads the OrderFormModel at the position, formats
 * its price, shows or hides the quantity by order type, and picks the visible buttons and status
 * labels from the status code. Row taps go to the listener set through setOnRecyclerViewListener.
 * The context must be an Activity, because each bind casts it to read the session id, and the
 * fragment is passed on to the presenter.
 */
package com.fennotix.lxt.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennotix.lxt.R;
import com.fennotix.lxt.activity.PJDPActivity;
import com.fennotix.lxt.fragment.OrderFragment;
import com.fennotix.lxt.mvp.model.OrderFormModel;
import com.fennotix.lxt.mvp.presenter.RefundPresenter;
import com.fennotix.lxt.util.Utils;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单页面adapter
 */
public class OrderFormAdapter extends RecyclerView.Adapter<OrderFormAdapter.ViewHolder> {

    //退款presenter
    private RefundPresenter mPresenter;

    //设置接口
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    /**
     * Pattern 0.00 gives two decimals, so a price string "12.5" shows as 12.50 and "3" as 3.00;
     * DecimalFormat rounds half-even by default.
     */
    private DecimalFormat df = new DecimalFormat("0.00");

    private Context mContext;
    private ViewHolder mViewHolder;
    private List<OrderFormModel> mOrderList = new ArrayList<>();
    private int mType;
    private String mSessionId;
    private OrderFragment fragment;

    // Constructors
    public OrderFormAdapter(Context context, List<OrderFormModel> mOrderList, OrderFragment fragment) {
        this.mOrderList = mOrderList;
        mContext = context;
        this.fragment = fragment;
    }

    public void setOnRecyclerViewListener(OnRecyclerViewItemClickListener Listener) {
        mOnItemClickListener = Listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.order_form_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        // mViewHolder keeps only the most recently created holder; binding works on its holder
        // parameter instead.
        mViewHolder = viewHolder;
        return mViewHolder;
    }

    /**
     * Each bind builds a new RefundPresenter and re-reads the session id into shared fields before
     * the click handlers are set, so a refund confirmed later uses the presenter and session id
     * from the most recent bind of any row, together with the orderId captured for this row.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        //退款
        mPresenter = new RefundPresenter(mContext, fragment);

        //条目点击
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When no listener is set, a tap does nothing; the position passed is the one
                // captured at bind time.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position);
                }
            }
        });

        //获取sessionId
        mSessionId = Utils.getSessionId((Activity) mContext);

        //获取bean中信息
        final String orderId = mOrderList.get(position).getOrderId();

        // status and price are parsed below, so each must be a numeric string, because
        // Integer.parseInt and Double.parseDouble throw on null or other text.
        String status = mOrderList.get(position).getStatus();
        String imgURL = mOrderList.get(position).getImageURL();
        String name = mOrderList.get(position).getOrderName();
        String number = mOrderList.get(position).getNumber();
        String price = mOrderList.get(position).getPrice();
        // Formats in place: "99.9" becomes "99.90", and the row reads 总价￥99.90.
        price = df.format(Double.parseDouble(price));
        String type = mOrderList.get(position).getOrderType();
        // orderId and storeId are final so the click handlers can capture this row's values.
        final String storeId = mOrderList.get(position).getStoreId();

        holder.tvOrderId.setText("订单号：" + orderId);
        holder.tvName.setText(name);
        holder.tvPrice.setText("总价￥" + price);

        //前往评论
        holder.btComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PJDPActivity.class);
                // The keys orderId and storeId are the extras PJDPActivity is started with.
                intent.putExtra("orderId",orderId);
                intent.putExtra("storeId",storeId);
                mContext.startActivity(intent);
            }
        });

        //退款
        holder.btRefund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog.Builder builder;
                // From Lollipop on, the dialog uses the platform Material light alert theme;
                // earlier versions use the context's default dialog theme.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    builder = new AlertDialog.Builder(mContext, android.R.style.Theme_Material_Light_Dialog_Alert);
                } else {
                    builder = new AlertDialog.Builder(mContext);
                }
                builder.setTitle("退款");
                builder.setMessage("请确定是否退款，退款后优惠码失效！");

                // Cancel closes the dialog without sending a request.
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                // The refund request is sent only from this positive button, with the session id
                // and this row's orderId.
                builder.setPositiveButton("退款", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //发起退款请求
                        mPresenter.postRefund(mSessionId, orderId);
                    }
                });
                // Not cancelable, so back or an outside tap does not close it; the user must pick
                // one of the two buttons.
                builder.setCancelable(false);
                builder.show();
            }
        });

        //设置隐藏或显示数量项目
        if ("0".equals(type)) {
            // Type "0" hides the quantity and type "1" shows it as 数量: followed by number; any
            // other type, including null, leaves the view's visibility and text as the last bind
            // set them.
            holder.tvNumber.setVisibility(View.GONE);
        } else if ("1".equals(type)) {
            holder.tvNumber.setVisibility(View.VISIBLE);
            holder.tvNumber.setText("数量:" + number);
        }

        //初始化按钮
        switch (Integer.parseInt(status)) {
            // Each case sets all seven buttons and labels, so a recycled row keeps none of that
            // earlier state; btCancel, btPay and tvCanceled are hidden in every case. Status 1
            // shows only the refund button, 2 only the comment button, 3 the refunded label and 4
            // the completed label. A status outside 1 to 4 matches no case and leaves every
            // visibility and the status text from the previous bind.
            case 1://待使用
                holder.itemView.setClickable(true);
                holder.tvStatus.setText("待使用");
                holder.btCancel.setVisibility(View.GONE);
                holder.btPay.setVisibility(View.GONE);
                holder.btRefund.setVisibility(View.VISIBLE);
                holder.btComment.setVisibility(View.GONE);
                holder.tvRefunded.setVisibility(View.GONE);
                holder.tvCanceled.setVisibility(View.GONE);
                holder.tvCompleted.setVisibility(View.GONE);
                break;
            case 2://待评论
                holder.itemView.setClickable(true);
                holder.tvStatus.setText("待评论");
                holder.btCancel.setVisibility(View.GONE);
                holder.btPay.setVisibility(View.GONE);
                holder.btRefund.setVisibility(View.GONE);
                holder.btComment.setVisibility(View.VISIBLE);
                holder.tvRefunded.setVisibility(View.GONE);
                holder.tvCanceled.setVisibility(View.GONE);
                holder.tvCompleted.setVisibility(View.GONE);
                break;
            case 3://已退款
                holder.itemView.setClickable(true);
                holder.tvStatus.setText("已完成");
                holder.btCancel.setVisibility(View.GONE);
                holder.btPay.setVisibility(View.GONE);
                holder.btRefund.setVisibility(View.GONE);
                holder.btComment.setVisibility(View.GONE);
                holder.tvRefunded.setVisibility(View.VISIBLE);
                holder.tvCanceled.setVisibility(View.GONE);
                holder.tvCompleted.setVisibility(View.GONE);
                break;
            case 4://已完成
                holder.itemView.setClickable(true);
                holder.tvStatus.setText("已完成");
                holder.btCancel.setVisibility(View.GONE);
                holder.btPay.setVisibility(View.GONE);
                holder.btRefund.setVisibility(View.GONE);
                holder.btComment.setVisibility(View.GONE);
                holder.tvRefunded.setVisibility(View.GONE);
                holder.tvCanceled.setVisibility(View.GONE);
                holder.tvCompleted.setVisibility(View.VISIBLE);
                break;
        }

        //加载图片 (an empty or blank address is passed as null, which Picasso accepts)
        Picasso.with(mContext)
                .load(imgURL == null || imgURL.trim().length() == 0 ? null : imgURL)
                .placeholder(R.mipmap.loading_default)
                .error(R.mipmap.loading_default)
                .into(holder.imgCommodityPic);
    }

    @Override
    public int getItemCount() {
        return mOrderList.size();
    }


    /**
     * Caches the thirteen views of order_form_item once per holder; the adapter reads the private
     * fields directly because the class is nested.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvOrderId;
        private TextView tvStatus;
        private TextView tvName;
        private TextView tvPrice;
        private TextView tvNumber;
        private ImageView imgCommodityPic;
        private Button btCancel;
        private Button btPay;
        private Button btRefund;
        private Button btComment;
        private TextView tvRefunded;
        private TextView tvCanceled;
        private TextView tvCompleted;

        public ViewHolder(View itemView) {
            super(itemView);
            //订单号
            tvOrderId = itemView.findViewById(R.id.tv_order_id);
            //订单状态
            tvStatus = itemView.findViewById(R.id.tv_status);
            //商品名称
            tvName = itemView.findViewById(R.id.tv_name);
            //商品价格
            tvPrice = itemView.findViewById(R.id.tv_price);
            //商品数量
            tvNumber = itemView.findViewById(R.id.tv_number);
            //商品图片
            imgCommodityPic = itemView.findViewById(R.id.img_commodity_pic);
            //取消订单按钮
            btCancel = itemView.findViewById(R.id.bt_cancel);
            //支付按钮
            btPay = itemView.findViewById(R.id.bt_pay);
            //退款按钮
            btRefund = itemView.findViewById(R.id.bt_refund);
            //前往评论按钮
            btComment = itemView.findViewById(R.id.bt_comment);
            //已退款
            tvRefunded = itemView.findViewById(R.id.tv_refunded);
            //已取消
            tvCanceled = itemView.findViewById(R.id.tv_canceled);
            tvCompleted = itemView.findViewById(R.id.tv_completed);
        }
    }

    //创建一个自定义监听器
    public static interface OnRecyclerViewItemClickListener {
        /**
         * Receives the bound position of a tapped row, with no view argument, unlike the listener
         * in IndirectConnectionAdapter.
         */
        void onItemClick(int pos);

    }
}
