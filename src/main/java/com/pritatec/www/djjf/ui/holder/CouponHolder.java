/*
 * Shows one coupon row whose look follows the list status passed to the constructor, not anything
 * in the bean. createView caches the row views. bind writes the name, value, unit, scope texts and
 * validity range, then styles the background, colors, icon and status stamp for usable, used or
 * overdue coupons. An expanded flag kept in the holder controls whether the tender-scope text is
 * shown; the expand area toggles it and asks the adapter to refresh.
 */
package com.pritatec.www.djjf.ui.holder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pritatec.www.djjf.MyApplication;
import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.bean.CodeMap;
import com.pritatec.www.djjf.bean.Coupon;
import com.pritatec.www.djjf.ui.adapter.CouponAdapter;
import com.pritatec.www.djjf.utils.CommonUtils;

/**
 * 优惠券展示
 */

public class CouponHolder extends BaseHolder<Coupon.MYCOUPONSBean> {

    private TextView valueText;
    private TextView timeText;
    private TextView nameText;
    private TextView unitText;
    private TextView descriptionText;
    private RelativeLayout backgroundLayout;
    private TextView couponDescriptionText;
    private ImageView expandIcon;
    private LinearLayout expandLayout;
    private ImageView xiIcon;
    private ImageView statusIcon;
    /**
     * Belongs to the holder, not the coupon, so it follows the row view. bind reapplies it to the
     * arrow and the scope text.
     */
    private boolean expanded = false;
    private CouponAdapter adapter;
    private Activity activity;
    /**
     * Fixed for this holder's lifetime; bind reads it, not the bean, to choose the styling.
     */
    private CodeMap.CouponStatus status;
    private int position;

    public CouponHolder(CouponAdapter adapter, Activity activity, CodeMap.CouponStatus status, int position) {
        this.adapter = adapter;
        this.activity = activity;
        this.status = status;
        this.position = position;
    }

    @Override
    public View createView() {
        View view = View.inflate(MyApplication.getAppContext(), R.layout.view_coupons_item, null);
        valueText = (TextView) view.findViewById(R.id.tv_coupon_value);
        timeText = (TextView) view.findViewById(R.id.tv_coupon_time);
        nameText = (TextView) view.findViewById(R.id.tv_coupon_name);
        unitText = (TextView) view.findViewById(R.id.tv_unit);
        backgroundLayout = (RelativeLayout) view.findViewById(R.id.rl_background);
        descriptionText = (TextView) view.findViewById(R.id.tv_description);
        couponDescriptionText = (TextView) view.findViewById(R.id.tv_coupon_description);
        expandLayout = (LinearLayout) view.findViewById(R.id.ll_expand);
        expandIcon = (ImageView) view.findViewById(R.id.iv_expand_view);
        xiIcon = (ImageView) view.findViewById(R.id.iv_coupon_xi_view);
        statusIcon = (ImageView) view.findViewById(R.id.iv_status_view);
        return view;
    }

    @Override
    public void bind(Coupon.MYCOUPONSBean statusList) {
        nameText.setText(statusList.getName());
        valueText.setText(statusList.getValue());
        descriptionText.setText(statusList.getScope_text());
        couponDescriptionText.setText(statusList.getTender_scope_text());
        // Both dates go through CommonUtils.formatDate and are joined as 有效期:start-end, so
        // start_time and end_time must be non-null.
        String coupon_time = String.format("有效期:%s-%s", CommonUtils.formatDate(statusList.getStart_time().getTime()), CommonUtils.formatDate(statusList.getEnd_time().getTime()));
        timeText.setText(coupon_time);
        unitText.setText(statusList.getUnit());

        switch (status) {
            // Usable coupons get the active background, white value and unit, a theme-colored
            // description and no stamp. Glide loads icon_path into the small icon, tied to the
            // activity's lifecycle, and shows the active placeholder until the image arrives.
            case USE:
                backgroundLayout.setBackgroundResource(R.drawable.coupons_top_use_bg);
                Glide
                        .with(activity)
                        .load(statusList.getIcon_path())
                        .placeholder(R.mipmap.coupon_xi_view)
                        .into(xiIcon);
                valueText.setTextColor(activity.getResources().getColor(R.color.white));
                unitText.setTextColor(activity.getResources().getColor(R.color.white));
                descriptionText.setTextColor(activity.getResources().getColor(R.color.rebateThemeColor2));
                statusIcon.setVisibility(View.GONE);
                break;
            // Used and overdue coupons share the greyed background, the unable placeholder and the
            // description3 colors, and differ only in the stamp image.
            case USED:
                backgroundLayout.setBackgroundResource(R.drawable.coupons_top_used_bg);
                Glide
                        .with(activity)
                        .load(statusList.getIcon_path())
                        .placeholder(R.mipmap.coupon_xi_view_unable)
                        .into(xiIcon);
                unitText.setTextColor(activity.getResources().getColor(R.color.description3));
                valueText.setTextColor(activity.getResources().getColor(R.color.description3));
                descriptionText.setTextColor(activity.getResources().getColor(R.color.description3));
                statusIcon.setVisibility(View.VISIBLE);
                statusIcon.setImageResource(R.mipmap.coupon_used_view);
                break;
            case OVERDUE:
                backgroundLayout.setBackgroundResource(R.drawable.coupons_top_used_bg);
                Glide
                        .with(activity)
                        .load(statusList.getIcon_path())
                        .placeholder(R.mipmap.coupon_xi_view_unable)
                        .into(xiIcon);

                unitText.setTextColor(activity.getResources().getColor(R.color.description3));
                valueText.setTextColor(activity.getResources().getColor(R.color.description3));
                descriptionText.setTextColor(activity.getResources().getColor(R.color.description3));
                statusIcon.setVisibility(View.VISIBLE);
                statusIcon.setImageResource(R.mipmap.coupon_overdue_view);
                break;
            // Other statuses leave the previous styling in place.
            default:

        }

        // Reapplied on every bind so the arrow and scope text match the flag even when the view
        // was last shown in the other state.
        if (expanded) {
            expandIcon.setImageResource(R.mipmap.jt_up);
            couponDescriptionText.setVisibility(View.VISIBLE);
        } else {
            expandIcon.setImageResource(R.mipmap.jt_down);
            couponDescriptionText.setVisibility(View.GONE);
        }
        // Toggles the flag and the views at once, then notifies the adapter, which rebinds the
        // rows so the bind above reapplies the new state.
        expandLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (expanded) {
                    expanded = false;
                    expandIcon.setImageResource(R.mipmap.jt_down);
                    couponDescriptionText.setVisibility(View.GONE);
                } else {
                    expanded = true;
                    expandIcon.setImageResource(R.mipmap.jt_up);
                    couponDescriptionText.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }
}
