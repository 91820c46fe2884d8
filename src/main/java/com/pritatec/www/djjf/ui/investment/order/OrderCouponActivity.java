/*
 * Lets the user pick one coupon from a list supplied by the caller and hands the choice back as
 * the activity result. The list arrives in the serialized "couponList" extra and is copied into
 * coupons, which the adapter displays. Tapping a row returns that coupon, and the navbar's right
 * button returns none. Both paths write into the starting intent under "coupons" and then finish.
 */
package com.pritatec.www.djjf.ui.investment.order;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.base.BaseV2Activity;
import com.pritatec.www.djjf.bean.invest.OrderCouponList;
import com.drabera.dj.libs.base.adapter.recycler.RecyclerAdapter;
import com.drabera.dj.libs.base.utils.AndroidUtils;
import com.drabera.dj.libs.base.view.NavbarController;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderCouponActivity extends BaseV2Activity {

    @BindView(R.id.rv_order_coupon) RecyclerView mRvCouponListView;

    /**
     * Converted once, from 10dp to pixels, when the activity is constructed.
     */
    private float itemTopMargin = AndroidUtils.dpToPx(10.0F);
    private List<OrderCouponList.CouponListBean> coupons = new ArrayList<>();
    private CouponListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_coupon);
        ButterKnife.bind(this);

        // If the extra is missing, the list stays empty and only the navbar's "no coupon" choice
        // is left. The cast assumes the extra is an ArrayList of CouponListBean.
        Serializable serial = getIntent().getSerializableExtra("couponList");
        if (serial != null) {
            ArrayList<OrderCouponList.CouponListBean> couponList = (ArrayList<OrderCouponList.CouponListBean>) serial;
            if (couponList != null) {
                coupons.addAll(couponList);
            }
        }


        initCouponList();
    }

    private void initCouponList() {
        adapter = new CouponListAdapter(this, coupons);
        mRvCouponListView.setLayoutManager(new LinearLayoutManager(this));
        mRvCouponListView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every row gets this top gap, the first one included, so there is also space
                // above the first coupon.
                outRect.top = (int) itemTopMargin;
            }
        });
        mRvCouponListView.setAdapter(adapter);
        adapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {

                // The adapter was built on this same list, so the click position indexes it
                // directly.
                OrderCouponList.CouponListBean coupon = coupons.get(position);
                returnCoupon(coupon);
                finish();
            }
        });
    }

    @Override
    protected void initNavbar(NavbarController navigate) {
        super.initNavbar(navigate);
        navigate.setCenterText("使用卡券");
        navigate.setRightText("不使用");
        navigate.setRightTextColor(ContextCompat.getColor(this, R.color.white));
        navigate.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null coupon is returned with RESULT_OK, which means "use no coupon", not a
                // cancel.
                returnCoupon(null);
                finish();
            }
        });
    }

    /**
     * Reuses the starting intent as the result data, so the caller also gets back the original
     * extras, including "couponList". setResult has to run before finish for the result to be
     * delivered.
     */
    public void returnCoupon(OrderCouponList.CouponListBean coupon) {
        Intent data = getIntent();
        data.putExtra("coupons", coupon);
        setResult(RESULT_OK, data);
    }
}
