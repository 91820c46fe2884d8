/*
 * Renders coupon rows for a RecyclerView on top of EmptyStateAdapter. bindEmpty sets the
 * empty-placeholder image and message, and every coupon uses one row layout. bindItem fills the
 * amount, type name and validity text, then the mode fixed at construction picks the styling. Mode
 * 1 gives a coloured background chosen by coupon type; any other mode greys the text and shows a
 * used or invalid stamp. The amount text goes through buildValueSpan so that its final character
 * is drawn smaller.
 */
package com.pritatec.www.djjf.ui.market.coupon;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.base.EmptyStateAdapter;
import com.pritatec.www.djjf.bean.CodeMap;
import com.pritatec.www.djjf.bean.market.CouponList;
import com.drabera.dj.libs.base.adapter.recycler.RecyclerViewHolder;

import java.util.List;

/**
 * 优惠券列表适配器
 */
public class CouponListAdapter extends EmptyStateAdapter<CouponList.CouponListBean> {

    /**
     * Fixed for the adapter's lifetime. Only the value 1 selects the active styling in bindItem;
     * every other value selects the inactive styling.
     */
    private int mode;

    public CouponListAdapter(Context context, List<CouponList.CouponListBean> dataList, int mode) {
        super(context, dataList);
        this.mode = mode;
    }

    @Override
    public void bindEmpty(RecyclerViewHolder holder) {
        holder.setBackgroundResource(R.id.img_empty_label, R.mipmap.icon_empty1);
        holder.setText(R.id.tv_empty_info, context.getResources().getString(R.string.info_coupon_empty));
    }

    @Override
    public int getItemType(CouponList.CouponListBean dataNode) {
        return R.layout.item_market_coupon_list;
    }

    @Override
    public void bindItem(RecyclerViewHolder holder, CouponList.CouponListBean dataNode, int position) {
        holder.setSpannableText(R.id.tv_coupon_value, buildValueSpan(dataNode.getAmountName()));
        holder.setText(R.id.tv_coupon_type, dataNode.getTypeName());
        holder.setText(R.id.tv_coupon_time, "使用期限：" + dataNode.getInvestRange());

        // The three texts above are set for every row, whatever the mode, so the two branches
        // below only change colours, the status text, the stamp and the backgrounds.
        if (mode == 1) {
            bindActiveCoupon(holder, dataNode);
        } else {
            bindInactiveCoupon(holder, dataNode);
        }
    }

    private void bindActiveCoupon(RecyclerViewHolder holder, CouponList.CouponListBean item) {
        holder.setText(R.id.tv_coupon_status, item.getStatusName());
        holder.setVisible(R.id.img_coupon_invalid, false);

        // The bean's type is a string, so the LIXI code is turned into a string before comparing.
        // A null or different type falls to the else branch and gets the teal text and the other
        // background.
        if (String.valueOf(CodeMap.CouponType.LIXI.getCode()).equals(item.getType())) {
            holder.setTextColor(R.id.tv_coupon_type, Color.rgb(200, 128, 0));
            holder.setBackgroundResource(R.id.ll_coupon_item, R.mipmap.pic_bg_coupon_lixi);
        } else {
            holder.setTextColor(R.id.tv_coupon_type, Color.rgb(0, 139, 165));
            holder.setBackgroundResource(R.id.ll_coupon_item, R.mipmap.pic_bg_coupon_jiaxi);
        }

    }

    private void bindInactiveCoupon(RecyclerViewHolder holder, CouponList.CouponListBean item) {
        holder.setText(R.id.tv_coupon_status, "");
        int grayColor = ContextCompat.getColor(context, R.color.primary_bg_gray_weak);

        holder.setTextColor(R.id.tv_coupon_value, grayColor);
        holder.setTextColor(R.id.tv_coupon_type, grayColor);
        holder.setTextColor(R.id.tv_coupon_time, grayColor);
        holder.setTextColor(R.id.tv_coupon_status, grayColor);

        holder.setVisible(R.id.img_coupon_invalid, true);
        // Status "2" selects the used stamp. Any other status, including null, selects the invalid
        // stamp.
        if ("2".equals(item.getStatus())) {
            holder.setBackgroundResource(R.id.img_coupon_invalid, R.mipmap.icon_coupon_used);
        } else {
            holder.setBackgroundResource(R.id.img_coupon_invalid, R.mipmap.icon_coupon_invalid);
        }

        // Same type test as the active branch, but it picks the greyed variants of the two
        // backgrounds.
        if (String.valueOf(CodeMap.CouponType.LIXI.getCode()).equals(item.getType())) {
            holder.setBackgroundResource(R.id.ll_coupon_item, R.mipmap.pic_bg_coupon_lixi2);
        } else {
            holder.setBackgroundResource(R.id.ll_coupon_item, R.mipmap.pic_bg_coupon_jiaxi2);
        }
    }

    /**
     * Returns null when the text is null or empty. Otherwise the span covers only the last index,
     * so "50元" keeps "50" at full size and draws "元" at 0.4 times. A one-character text is shrunk
     * entirely.
     */
    private Spannable buildValueSpan(String text) {
        Spannable ss = null;
        if (!TextUtils.isEmpty(text)) {
            ss = new SpannableString(text);
            // Shrink the last character
            ss.setSpan(new RelativeSizeSpan(0.4f), ss.length() - 1, ss.length(),
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return ss;
    }
}
