package com.pritatec.www.djjf.ui.adapter;

import android.app.Activity;

import com.pritatec.www.djjf.base.BaseListAdapter;
import com.pritatec.www.djjf.bean.CodeMap;
import com.pritatec.www.djjf.bean.Coupon;
import com.pritatec.www.djjf.ui.holder.BaseHolder;
import com.pritatec.www.djjf.ui.holder.CouponHolder;

import java.util.ArrayList;

/**
 * Coupon rows of one tab. Every row is coloured by the tab's status, not by its own coupon.
 */
public class CouponAdapter extends BaseListAdapter<Coupon.MYCOUPONSBean> {

    private final CodeMap.CouponStatus status;
    private final Activity activity;

    public CouponAdapter(ArrayList<Coupon.MYCOUPONSBean> coupons, CodeMap.CouponStatus status, Activity activity) {
        super(coupons);
        this.status = status;
        this.activity = activity;
    }

    @Override
    protected BaseHolder createHolder(int position) {
        return new CouponHolder(this, activity, status, position);
    }
}
