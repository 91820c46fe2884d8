/*
 * Shows the user's coupons in view_lixi_coupons_item. Each row gets the coupon's name,
 * description, formatted value, unit, a validity range and an icon loaded from the coupon's icon
 * path.
 */
package com.pritatec.www.djjf.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.bean.UseCoupons;
import com.pritatec.www.djjf.utils.CommonUtils;
import com.drabera.dj.libs.base.adapter.BaseViewHolderAdapter;
import com.drabera.dj.libs.base.adapter.ViewHolder;

import java.util.List;

public class CouponAdapter2 extends BaseViewHolderAdapter<UseCoupons.MyCoupons> {

  public CouponAdapter2(Context context, List<UseCoupons.MyCoupons> dataList) {
    super(context, dataList);
  }

  @Override public void bindView(ViewHolder holder, UseCoupons.MyCoupons item) {
    // 卡券名
    holder.setText(R.id.tv_coupon_name, item.getCoupon_type_name());
    // 卡券描述
    holder.setText(R.id.tv_description, item.getDescription());
    // 加息
    holder.setText(R.id.tv_coupon_value, CommonUtils.formatAmountString(item.getValue()));
    // 单位
    holder.setText(R.id.tv_unit, item.getUnit());
    // 有效期
    holder.setText(R.id.tv_coupon_time, String.format("有效时间:%s~%s",
      item.getFormat_start_time(), item.getFormat_end_time()));
    ImageView imageView = (ImageView) holder.findView(R.id.iv_coupon_xi_view);
    // Glide shows the coupon_xi_view mipmap until the remote icon has loaded.
    Glide.with(context).load(item.getIcon_path()).placeholder(R.mipmap.coupon_xi_view).into(imageView);
  }

  @Override public int resolveViewType(int position, UseCoupons.MyCoupons item) {
    return R.layout.view_lixi_coupons_item;
  }
}
