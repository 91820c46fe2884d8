/*
 * Shows one coupon's details. onCreate reads the "couponId" extra and requests the detail with the
 * user token. On success, the returned fields are written into eight text views. A failed result
 * shows the server message as a toast, and null data leaves the layout as it is.
 */
package com.pritatec.www.djjf.ui.market.coupon;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.api.MarketApi;
import com.pritatec.www.djjf.api.UserManager;
import com.pritatec.www.djjf.base.BaseV2Activity;
import com.pritatec.www.djjf.bean.ApiResult;
import com.pritatec.www.djjf.bean.market.CouponDetail;
import com.pritatec.www.djjf.http.ApiCallback;
import com.drabera.dj.libs.base.utils.AndroidUtils;
import com.drabera.dj.libs.base.view.NavbarController;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class CouponDetailActivity extends BaseV2Activity {

    @BindView(R.id.tv_coupon_type)
    TextView mTvType;
    @BindView(R.id.tv_coupon_value)
    TextView mTvValue;
    @BindView(R.id.tv_coupon_time)
    TextView mTvTime;
    @BindView(R.id.tv_coupon_status)
    TextView mTvStatus;
    @BindView(R.id.tv_coupon_range)
    TextView mTvRange;
    @BindView(R.id.tv_coupon_region)
    TextView mTvRegion;
    @BindView(R.id.tv_coupon_product)
    TextView mTvProduct;
    @BindView(R.id.tv_coupon_fittype)
    TextView mTvFitType;

    private String couponId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_detail);
        ButterKnife.bind(this);

        // getStringExtra returns null when the extra is absent, and that null is still put into
        // the request map.
        couponId = getIntent().getStringExtra("couponId");

        loadDetail();
    }

    @Override
    protected void initNavbar(NavbarController navbar) {
        super.initNavbar(navbar);
        navbar.setCenterText("卡券详情");
    }

    private void loadDetail() {
        Map<String, String> map = new HashMap<>();
        map.put("token", UserManager.getToken());
        map.put("userCouponId", couponId);
        showLoading();
        MarketApi.getCouponDetail(this, map, new ApiCallback<CouponDetail>(CouponDetail.class) {
            @Override
            public void onResult(ApiResult<CouponDetail> result, Call call, Response response) {
                // The loading overlay is hidden before the result is checked, so it clears on both
                // failure and success.
                showLoadingTip();

                if (!result.isOk()) {
                    // On failure the views keep their layout defaults, and no retry is offered.
                    AndroidUtils.showToast(result.getMsg());
                    return;
                }
                if (result.getData() != null) {
                    showDetail(result.getData());
                }
            }
        });
    }

    private void showDetail(CouponDetail detail) {
        mTvType.setText(detail.getTypeName());
        mTvValue.setText(detail.getAmountName());
        // The time range is shown as "start-end" from the two date fields exactly as received.
        mTvTime.setText(String.format("%s-%s", detail.getStartedAt(), detail.getEndedAt()));
        mTvStatus.setText(detail.getStatusName());
        mTvRange.setText(detail.getUsedRangeName());
        mTvRegion.setText(detail.getProjectCategory());

        String investRange = String.format("%s-%s", detail.getInvest_range_start(), detail.getInvest_range_end());
        // The "#" pattern prints no fraction digits, so the value is rounded to a whole number,
        // for example 5000.0 gives "5000" and 1000.6 gives "1001".
        String amountFormat = new DecimalFormat("#").format(detail.getLimit_amount());
        // Example: limit 5000 with an invest range of 30 to 90 gives "投资金额大于5000元 投资期限30-90天".
        mTvProduct.setText(String.format("投资金额大于%s元 投资期限%s天", amountFormat, investRange));

        mTvFitType.setText(detail.getInvestType());
    }
}
