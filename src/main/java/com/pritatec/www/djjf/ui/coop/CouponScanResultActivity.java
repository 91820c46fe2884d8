/*
 * Shows a coupon looked up by the scanned code and lets the user redeem it a chosen number of
 * times. onCreate reads the code and starts loadCoupon, whose callback fills couponInfo; the count
 * field's text watcher and the submit button both read that shared couponInfo. Typing clamps the
 * count to the remaining uses and previews the total spent, and onSubmit checks the count again
 * before sending it with the code. The server's flag on each reply decides whether input is shown,
 * login is opened, or a success or failure screen replaces this one.
 */
package com.pritatec.www.djjf.ui.coop;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.api.CouponApi;
import com.pritatec.www.djjf.base.BaseV2Activity;
import com.pritatec.www.djjf.bean.CodeMap;
import com.pritatec.www.djjf.bean.CoopCouponInfo;
import com.pritatec.www.djjf.bean.RequestParams;
import com.pritatec.www.djjf.bean.UseCoopCouponResult;
import com.pritatec.www.djjf.common.IntentFactory;
import com.google.gson.Gson;
import com.drabera.dj.libs.base.utils.AndroidUtils;
import com.drabera.dj.libs.base.view.NavbarController;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

public class CouponScanResultActivity extends BaseV2Activity {
  @BindView(R.id.ll_coupon_root)
  LinearLayout mLayoutRoot;

  @BindView(R.id.tv_coupon_value)
  TextView mTvValue;
  @BindView(R.id.tv_coupon_type)
  TextView mTvType;
  @BindView(R.id.tv_coupon_time)
  TextView mTvTime;
  @BindView(R.id.tv_coupon_count)
  TextView mTvCount;
  @BindView(R.id.tv_coupon_money)
  TextView mTvMoney;

  @BindView(R.id.btn_coupon_use)
  Button mBtnUser;
  @BindView(R.id.et_coupon_count)
  EditText mEtCount;
  @BindView(R.id.btn_coupon_submit)
  Button mBtnSubmit;
  @BindView(R.id.ll_input)
  LinearLayout ll_input;
  /**
   * Scanned code taken from the "qrCode" intent extra; it is sent with both the lookup and the
   * redeem request.
   */
  private String couponCode;
  /**
   * Null until the lookup reply is parsed; stays null if the request errors before any reply.
   */
  private CoopCouponInfo couponInfo;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_coop_coupon_qrresult);
    ButterKnife.bind(this);
    // The code must be read before loadCoupon, which puts it in the request.
    couponCode = getIntent().getStringExtra("qrCode");
    loadCoupon();
    mTvMoney.setText("本次消费: --元");
  }

  @Override protected void initNavbar(NavbarController navbar) {
    super.initNavbar(navbar);
    navbar.setCenterText("扫码");
  }

  @OnTextChanged(R.id.et_coupon_count)
  public void onInputChanged() {
    // An empty field resets the preview rather than computing with zero.
    if (TextUtils.isEmpty(mEtCount.getText().toString())) {
      mTvMoney.setText("本次消费: --元");
    } else {
      int count;
      try {
        count = Integer.parseInt(mEtCount.getText().toString());
      } catch (NumberFormatException e) {
        // Too many digits for an int; treat it as above any remaining count so it is clamped below.
        count = Integer.MAX_VALUE;
      }
      // Clamps to the remaining uses, e.g. 3 left and "5" typed becomes 3.
      if (count > couponInfo.getLeft_times()) {
        count = couponInfo.getLeft_times();
        // Setting the text fires this watcher again with the clamped value, which then passes the
        // check unchanged and updates the preview.
        mEtCount.setText(String.valueOf(count));
        // Moves the cursor to the end so further typing appends after the replaced text.
        mEtCount.setSelection(mEtCount.getText().length());
      }
      if (count > 0) {
        // Total is count times the per-use value, e.g. 3 uses of a "20" coupon shows 60.
        String msg = String.format("本次消费: %s元", count * Integer.valueOf(couponInfo.getCoupons_value()));
        mTvMoney.setText(msg);
      } else {
        mTvMoney.setText("本次消费：" + "--元");
      }
    }
  }

  @OnClick(R.id.btn_coupon_submit)
  public void onSubmit() {
    // Rejects redeeming when the lookup gave no coupon or no value.
    if(couponInfo == null || couponInfo.getCoupons_value() == null || couponInfo.getCoupons_value().equals("")){
      AndroidUtils.showToast("卡券无效");
      return ;
    }
    String countText = mEtCount.getText().toString();
    // an empty input counts as zero times
    long count = TextUtils.isEmpty(countText) ? 0 : Long.parseLong(countText);
    // Zero or negative counts are refused before any request.
    if (count <= 0) {
      AndroidUtils.showToast("输入的次数需大于0");
      return;
    }
    // Repeats the clamp check because the field may hold a value the watcher never corrected.
    if (count > couponInfo.getLeft_times()) {
      AndroidUtils.showToast("不可大于剩余次数");
      return;
    }
    showLoading();
    RequestParams params = new RequestParams();
    // Sends the field's raw text, which has already passed the two checks above.
    params.put("times", mEtCount.getText().toString());
    params.put("couponCode", couponCode);
    CouponApi.kupuInsertList(this, params, new StringCallback() {

      @Override public void onSuccess(String s, Call call, Response response) {
        // Paired with the showLoading call before the request.
        showLoadingTip();
        final Gson gson = new Gson();
        UseCoopCouponResult result = gson.fromJson(s, UseCoopCouponResult.class);
        CodeMap.FLAG flag = CodeMap.FLAG.get(result.getFLAG());
        // Flags other than TRUE and FAILURE leave the user on this screen.
        switch (flag) {
          case TRUE:
            //使用成功!
            startActivity(
                IntentFactory.createConsumeSuccessIntent(CouponScanResultActivity.this, result.getOrderNumber(), result.getUse_time()));
            // Finishing removes this screen so back does not return to a redeemed coupon.
            finish();
            break;
          case FAILURE:
            startActivity(IntentFactory.createConsumeFailIntent(CouponScanResultActivity.this));
            finish();
            break;
        }
      }

      @Override public void onError(Call call, Response response, Exception e) {
        super.onError(call, response, e);
        showLoadingTip();
        AndroidUtils.showToast("网络异常,请重新尝试!");
      }
    });
  }

  private void loadCoupon() {
    RequestParams params = new RequestParams();
    params.put("couponCode", couponCode);
    showLoading();
    CouponApi.kupuSelect(this, params, new StringCallback() {

      @Override public void onSuccess(String s, Call call, Response response) {
        showLoadingTip();
        final Gson gson = new Gson();
        // Stores the reply even on FAILURE so showCouponInfo can still display its details.
        couponInfo = gson.fromJson(s, CoopCouponInfo.class);
        CodeMap.FLAG flag = CodeMap.FLAG.get(couponInfo.getFLAG());
        switch (flag) {
          case TRUE:
            // Only a TRUE lookup shows the count input; FAILURE shows details without it.
            ll_input.setVisibility(View.VISIBLE);
            mLayoutRoot.setVisibility(View.VISIBLE);
            showCouponInfo();
            break;
          case FAILURE:
            ll_input.setVisibility(View.GONE);
            mLayoutRoot.setVisibility(View.VISIBLE);
            showCouponInfo();
            break;
          case NOLOG:
            // NOLOG leaves the coupon layout hidden and opens login instead.
            startLoginActivity();
            break;
        }
      }

      @Override public void onError(Call call, Response response, Exception e) {
        super.onError(call, response, e);
        showLoadingTip();
        // On error the layout shows placeholders, since couponInfo is still unset on the first
        // load.
        ll_input.setVisibility(View.GONE);
        mLayoutRoot.setVisibility(View.VISIBLE);
        showCouponInfo();
      }
    });
  }

  private void showCouponInfo() {
    // The use button is hidden in every case, leaving submit inside the input area as the only
    // action.
    mBtnUser.setVisibility(View.GONE);
    // The null branch leaves mTvType unchanged.
    if (couponInfo == null) {
      mTvValue.setText("--");
      mTvTime.setText("使用期限：" + "--");
      mTvCount.setText("剩余次数: --次");
    } else {
      mTvValue.setText(TextUtils.isEmpty(couponInfo.getCoupons_value()) ? "--" : buildValueText(couponInfo.getCoupons_value()));
      mTvType.setText("酷铺券");
      mTvTime.setText("使用期限：" + (TextUtils.isEmpty(couponInfo.getValid_time()) ? "" : couponInfo.getValid_time()));
      String text = String.format("剩余次数：%s次", couponInfo.getLeft_times());
      mTvCount.setText(text);
    }
  }

  public static Spannable buildValueText(String couponValue) {
    String content = couponValue + "元";
    SpannableString span = new SpannableString(content);
    // Shrinks only the final "元" to 40 percent, e.g. "20元" spans index 2 to 3.
    span.setSpan(new RelativeSizeSpan(0.4f), content.length() - 1, content.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    return span;
  }
}
