/*
 * Fills each row of a coupon list with the coupon's amount, type name and validity range, and
 * picks a row background from the coupon type. When the list has no items, the row shows an
 * empty-state icon and message instead.
 */
package com.pritatec.www.djjf.ui.investment.order;

import android.content.Context;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.base.EmptyStateAdapter;
import com.pritatec.www.djjf.bean.CodeMap;
import com.pritatec.www.djjf.bean.invest.OrderCouponList;
import com.drabera.dj.libs.base.adapter.recycler.RecyclerViewHolder;

import java.util.List;

public class CouponListAdapter extends EmptyStateAdapter<OrderCouponList.CouponListBean> {

    public CouponListAdapter(Context Context, List<OrderCouponList.CouponListBean> items) {
        super(Context, items);
    }

    @Override
    public int getItemType(OrderCouponList.CouponListBean item) {
        return R.layout.item_market_coupon_list;
    }

    @Override
    public void bindItem(RecyclerViewHolder holder, final OrderCouponList.CouponListBean data, int position) {
        holder.setText(R.id.tv_coupon_value, data.getAmountName());
        holder.setText(R.id.tv_coupon_type, data.getTypeName());
        // The start and end values are joined with a single hyphen, so start "a" and end "b" show
        // as "a-b".
        holder.setText(R.id.tv_coupon_time, String.format("%s-%s", data.getStarted_at(), data.getEnded_at()));

        // The type arrives as a string, so the LIXI code is turned into a string before it is
        // compared. Any other type, including a null type, gets the second background.
        if (String.valueOf(CodeMap.CouponType.LIXI.getCode()).equals(data.getType())) {
            holder.setBackgroundResource(R.id.ll_coupon_item, R.mipmap.pic_bg_coupon_lixi);
        } else {
            holder.setBackgroundResource(R.id.ll_coupon_item, R.mipmap.pic_bg_coupon_jiaxi);
        }
    }

    @Override
    public void bindEmpty(RecyclerViewHolder holder) {
        holder.setBackgroundResource(R.id.img_empty_label, R.mipmap.icon_empty1);
        holder.setText(R.id.tv_empty_info, context.getResources().getString(R.string.info_coupon_empty));
    }

}
