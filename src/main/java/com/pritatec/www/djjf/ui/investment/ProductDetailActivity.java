/*
 * Shows one investment project and takes a purchase amount for it: header figures, detail menus,
 * tag views and three tab pages are filled from server responses. onCreate reads projectId and
 * projectName from the intent and builds the pager. Each onResume requests the project detail and
 * risk info again, and the evaluation tip when logged in, so the screen refreshes after the user
 * returns to it. mProjectDetail, set by the detail response, is the shared state that the amount
 * buttons, validation and purchase read; until it arrives they do nothing. A purchase passes login
 * and an account rule, opens the order-pay screen with request code 1, and a RESULT_OK from that
 * screen closes this one.
 */
package com.pritatec.www.djjf.ui.investment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.api.InvestApi;
import com.pritatec.www.djjf.api.UserManager;
import com.pritatec.www.djjf.base.BaseV2Activity;
import com.pritatec.www.djjf.bean.ApiResult;
import com.pritatec.www.djjf.bean.CodeMap;
import com.pritatec.www.djjf.bean.invest.EvaluationTip;
import com.pritatec.www.djjf.bean.invest.ProductRiskInfo;
import com.pritatec.www.djjf.bean.invest.ProjectDetail;
import com.pritatec.www.djjf.bean.user.UserLocal;
import com.pritatec.www.djjf.common.DataCallback;
import com.pritatec.www.djjf.common.IntentFactory;
import com.pritatec.www.djjf.common.ValueCallback;
import com.pritatec.www.djjf.interceptor.rule.AccountRuleFactory;
import com.pritatec.www.djjf.http.ApiCallback;
import com.pritatec.www.djjf.ui.adapter.InvestListAdapter;
import com.pritatec.www.djjf.ui.adapter.TabPagerAdapter;
import com.pritatec.www.djjf.ui.widget.ListMenu;
import com.pritatec.www.djjf.utils.CommonUtils;
import com.pritatec.www.djjf.utils.FlaggedText;
import com.pritatec.www.djjf.utils.ValidateUtils;
import com.pritatec.www.djjf.view.HeaderView;
import com.gyf.barlibrary.ImmersionBar;
import com.drabera.dj.libs.base.utils.AndroidUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class ProductDetailActivity extends BaseV2Activity {
    @BindView(R.id.header_product_detail)
    HeaderView mHeader;
    @BindView(R.id.tab_product_detail)
    TabLayout mPagerTab;

    @BindView(R.id.tv_detail_period)
    TextView mTvPeroid;
    @BindView(R.id.tv_detail_rate)
    TextView mTvRate;
    @BindView(R.id.tv_detail_minMoney)
    TextView mTvMinMoney;
    @BindView(R.id.progress_detail)
    ProgressBar mProgress;
    @BindView(R.id.tv_detail_projectCode)
    TextView mTvProjectCode;
    @BindView(R.id.ll_activity)
    LinearLayout mLayoutActivity;

    @BindView(R.id.menu_detail_balance)
    ListMenu mMenuBalance;
    @BindView(R.id.menu_detail_limitmoney)
    ListMenu mMenuLimit;
    @BindView(R.id.menu_detail_repaytype)
    ListMenu mMenuRepayType;
    @BindView(R.id.menu_detail_startTime)
    ListMenu mMenuStartTime;
    @BindView(R.id.menu_detail_endTime)
    ListMenu mMenuEndTime;

    @BindView(R.id.tv_detail_money)
    EditText mEtMoney;
    @BindView(R.id.btn_detail_buy)
    Button mBtnBuy;

    @BindView(R.id.ll_detail_eva)
    LinearLayout mLayoutEva;
    @BindView(R.id.tv_detail_eva)
    TextView mTvEva;
    @BindView(R.id.btn_detail_eva)
    Button mBtnEva;

    @BindView(R.id.pager_product_detail)
    ViewPager mViewPager;

    /**
     * Taken from the "projectId" extra, or 0 when the extra is absent; sent as the projectId
     * argument of all three requests.
     */
    private int mProjectId;
    private String mProjectName;

    /**
     * Null until the first successful detail response, and replaced on every later successful
     * reload.
     */
    private ProjectDetail mProjectDetail;

    /**
     * Second tab page; loadRiskInfo fills it.
     */
    private com.pritatec.www.djjf.ui.investment.RiskView mRiskInfoPage;
    /**
     * Third tab page; bindProductDetail fills it from the detail's order list.
     */
    private com.pritatec.www.djjf.ui.investment.RecordListView mOrderListPage;
    private TabPagerAdapter<View> mPagerAdapter;
    /**
     * Pages in tab order: intro, risk, records. bindProductDetail finds the intro view at index 0.
     */
    List<View> mPageViews = new ArrayList<>();

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_invest_product_detail);
        ButterKnife.bind(this);
        // Read before initImmersionBar, which puts mProjectName into the header title.
        mProjectId = getIntent().getIntExtra("projectId", 0);
        mProjectName = getIntent().getStringExtra("projectName");
        initImmersionBar();
        // Must follow ButterKnife.bind, because initPager uses the bound pager and tab views.
        initPager();
    }

    @Override
    protected boolean isNavbarEnabled() {
        return false;
    }

    @Override
    protected boolean isDrawnUnderStatusBar() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // These loads run on every resume, not only on creation, so figures, status and records
        // are current after returning from sign-in, evaluation or payment.
        loadProductDetail();
        loadRiskInfo();

        if (UserManager.isLoggedIn()) {
            loadEvaluateTip();
        }else {
            // Logged-out users never see the evaluation bar, because loadEvaluateTip needs a
            // token.
            mLayoutEva.setVisibility(View.GONE);
        }
    }

    private void initImmersionBar() {
        ImmersionBar header = super.getImmersionBar();
        // The dark status-bar font is applied only on API 21 and above, and only when the base
        // class supplies a bar.
        if (header != null && Build.VERSION.SDK_INT >= 21) {
            header.statusBarDarkFont(true, 0.2f).init();
        }
        // The header is transparent because the activity draws under the status bar
        // (isDrawnUnderStatusBar returns true).
        mHeader.setBackgroundResource(R.color.trans);
        mHeader.setLeftIcon(R.mipmap.icon_back_secondary);
        mHeader.setTitle(mProjectName);
        mHeader.setTitleColor(ContextCompat.getColor(this, R.color.primary_txt_gray_thick));
        mHeader.applyStatusBarPadding(this);
        mHeader.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initPager() {
        // These three titles must match the three pages added in addPages, in the same order.
        String[] tabs = new String[]{"项目介绍", "风控参考", "投资记录"};
        // The adapter starts with the still-empty page list. addPages appends the pages and then
        // notifies the adapter.
        mPagerAdapter = new TabPagerAdapter<>(mPageViews, Arrays.asList(tabs));
        mViewPager.setAdapter(mPagerAdapter);
        mPagerTab.setupWithViewPager(mViewPager);
        addPages();
    }

    private void addPages() {
        // Inflated without a parent. Its html_text child gets the project content later, in
        // bindProductDetail.
        View productIntroView = LayoutInflater.from(this).inflate(R.layout.view_text_html, null);
        mPageViews.add(productIntroView);

        mRiskInfoPage = new com.pritatec.www.djjf.ui.investment.RiskView(this);
        mPageViews.add(mRiskInfoPage.getView());
        mOrderListPage = new com.pritatec.www.djjf.ui.investment.RecordListView(this);
        mPageViews.add(mOrderListPage.getRootView());
        // Called once, after all three pages are appended, so the tabs and pages line up with the
        // three titles.
        mPagerAdapter.notifyDataChanged();
    }

    @OnClick(R.id.btn_detail_eva)
    public void gotoEvaluate() {
        InvestApi.openRiskEstimate(this);
    }

    @OnClick(R.id.btn_detail_buy)
    public void goToBuy() {
        // The body runs only after checkLoginThen has confirmed the login and the account rule has
        // passed.
        checkLoginThen(new ValueCallback<UserLocal>() {
            @Override
            public void onValue(UserLocal data) {
                FlaggedText validation = validateBuyAmount();
                if (validation.isSelected()) {
                    // The text is parsed again as a double here. Validation has already accepted
                    // it as a whole amount.
                    double money = Double.parseDouble(mEtMoney.getText().toString());
                    // The order is keyed by the project code, not by mProjectId.
                    String productId = mProjectDetail.getDetail().getProjectCode();
                    Intent order = IntentFactory.createOrderPayIntent(ProductDetailActivity.this, productId, money);
                    // Request code 1 is the one onActivityResult checks to close this screen after
                    // a successful payment.
                    startActivityForResult(order, 1);
                } else if (!TextUtils.isEmpty(validation.getLabel())) {
                    AndroidUtils.showToast(validation.getLabel());
                }
            }
        });

    }

    /**
     * When not logged in, this only opens sign-in and drops the callback, so the user must tap buy
     * again afterwards.
     */
    private void checkLoginThen(final ValueCallback<UserLocal> callback) {
        if (!UserManager.isLoggedIn()) {
            startActivity(IntentFactory.createSignInIntent(this));
        } else {
            // Both outcomes below call showLoadingTip after this showLoading.
            showLoading();
            UserManager.loadUserLocal(new DataCallback<UserLocal>() {
                @Override
                public void onData(UserLocal data) {
                    showLoadingTip();
                    // only continue when the account rule check lets the user go on to payment
                    if (AccountRuleFactory.forCode(5).apply(ProductDetailActivity.this, new Intent(ProductDetailActivity.this, OrderPayActivity.class))) {
                        callback.onValue(data);
                    }

                }

                @Override
                public void onError(String err) {
                    showLoadingTip();
                    AndroidUtils.showToast(err);
                }
            });
        }
    }

    /**
     * Checks run in this order: upper limit, then minimum and positivity, then the share multiple.
     * Example with share 100, min 1000, max 50000, surplus 20000: the limit is 20000. 25000 gives
     * the maximum label, 500 gives the minimum label, 1050 leaves a remainder of 50 and gives the
     * multiple label, and 1100 is selected.
     */
    private FlaggedText validateBuyAmount() {
        FlaggedText validation = new FlaggedText();
        if (mProjectDetail == null || mProjectDetail.getDetail() == null) {
            // Returned unchanged: not selected and with no label, so goToBuy shows nothing.
            return validation;
        }

        ProjectDetail.DetailBean detail = mProjectDetail.getDetail();
        int money = CommonUtils.parseIntSafe(mEtMoney.getText().toString());
        double unitMoney = detail.getShareAmount();
        double minMoney = detail.getMinInvestAmount();
        double purchaseLimit = detail.getMaxInvestAmount();
        // The smaller of the per-purchase cap and the amount still unsold.
        double limit = Math.min(purchaseLimit, detail.getSurplusAmount());
        if (money > limit) {
            validation.setLabel("最多可购买金额为" + CommonUtils.formatMoneyTrimmed(limit) + "元");
            return validation;
        }

        if (money <= 0 || money < minMoney) {
            validation.setLabel("最小购买金额为" + CommonUtils.formatMoneyTrimmed(minMoney) + "元");
        } else if (money % unitMoney > 0) {
            validation.setLabel("购买金额应为单份金额的整数倍");
        } else {
            validation.setSelected(true);
        }

        return validation;
    }

    /**
     * Adds one share when the current amount is an exact multiple of the share and the result
     * stays within the limit. With share 100 and limit 20000: 1000 becomes 1100, 19900 becomes
     * 20000, 20000 stays with a toast, and 1050 only toasts.
     */
    @OnClick(R.id.btn_detail_plus)
    public void increaseMoney() {
        if (mProjectDetail == null || mProjectDetail.getDetail() == null) {
            return;
        }

        ProjectDetail.DetailBean detail = mProjectDetail.getDetail();
        int money = CommonUtils.parseIntSafe(mEtMoney.getText().toString());
        // The share amount is truncated to an int, so 100.0 becomes 100.
        int unitMoney = (int) detail.getShareAmount();
        double purchaseLimit = detail.getMaxInvestAmount();
        double limit = Math.min(purchaseLimit, detail.getSurplusAmount());
        if (money % unitMoney != 0) {
            AndroidUtils.showToast("投资金额需为起投金额的整数倍");
        } else if (money + unitMoney > limit) {
            AndroidUtils.showToast("最多可购买金额为" + CommonUtils.formatMoneyTrimmed(limit) + "元");
        } else {
            mEtMoney.setText(String.valueOf(money + unitMoney));
        }

    }

    /**
     * Any amount at or below the minimum resets the field to 0 with a toast. Above the minimum, a
     * multiple of the share steps down by one share. With min 1000 and share 100: 1200 becomes
     * 1100, 1000 becomes 0, and 1150 only toasts.
     */
    @OnClick(R.id.btn_detail_decrease)
    public void decreaseMoney() {
        if (mProjectDetail == null || mProjectDetail.getDetail() == null) {
            return;
        }
        int money = CommonUtils.parseIntSafe(mEtMoney.getText().toString());
        int unitMoney = (int) mProjectDetail.getDetail().getShareAmount();

        // The minimum is truncated to an int first and then held as a double.
        double minMoney = (int) mProjectDetail.getDetail().getMinInvestAmount();
        if (money <= minMoney) {
            mEtMoney.setText("0");
            AndroidUtils.showToast(String.format("该产品%s元起投", CommonUtils.formatInteger(minMoney)));
            return;
        }
        if (money % unitMoney != 0) {
            AndroidUtils.showToast("投资金额需为起投金额的整数倍");
        } else if (money >= 0 && money - unitMoney >= 0) {
            mEtMoney.setText(String.valueOf(money - unitMoney));
        }
    }

    private void loadProductDetail() {
        Map<String, String> args = new HashMap<>();
        args.put("projectId", String.valueOf(mProjectId));

        // The callback calls showLoadingTip after this showLoading. A failed response keeps the
        // previous mProjectDetail.
        showLoading();
        InvestApi.getProjectDetail(this, args, new ApiCallback<ProjectDetail>(ProjectDetail.class) {
            @Override
            public void onResult(ApiResult<ProjectDetail> result, Call call, Response response) {
                showLoadingTip();
                if (!result.isOk()) {
                    AndroidUtils.showToast(result.getMsg());
                    return;
                }

                // Stored before binding, because the amount buttons and validation read this
                // field.
                mProjectDetail = result.getData();
                bindProductDetail();
            }
        });
    }

    private void bindProductDetail() {
        if (mProjectDetail == null || mProjectDetail.getDetail() == null) {
            return;
        }

        ProjectDetail.DetailBean detail = mProjectDetail.getDetail();

        // Each bind resets the amount to the minimum, so a reload on resume overwrites any amount
        // the user typed.
        mEtMoney.setText(String.valueOf((int) detail.getMinInvestAmount()));

        mTvPeroid.setText(String.valueOf(detail.getProjectTerm()) + "天");
        mTvRate.setText(CommonUtils.formatPercent(detail.getExpectedRate()) + "%");
        mTvMinMoney.setText(CommonUtils.formatInteger(detail.getMinInvestAmount()) + "元");
        // The progress value is multiplied by 100 and truncated; for example, 0.375 sets 37.
        mProgress.setProgress((int) (detail.getProgress() * 100));
        mTvProjectCode.setText(detail.getProjectCode());

        mMenuBalance.setMenuRemark(CommonUtils.formatMoneyTrimmed(detail.getSurplusAmount()) + "元");
        mMenuLimit.setMenuRemark(CommonUtils.formatMoneyTrimmed(detail.getMaxInvestAmount()) + "元");
        mMenuRepayType.setMenuRemark(detail.getRepaymentMethod());
        mMenuStartTime.setMenuRemark(detail.getStartedBuyAt());
        mMenuEndTime.setMenuRemark(detail.getEndedBuyAt());

        // The records page is rebuilt from this response's order list on every bind.
        mOrderListPage.setRecords(buildOrderItems(mProjectDetail.getDetail()));

        // Clearing first keeps repeated binds from stacking duplicate tags.
        mLayoutActivity.removeAllViews();
        // An isInvited value of 1 adds one tag, and a non-empty coupon list adds a second.
        if (1 == detail.getIsInvited()) {
            mLayoutActivity.addView(InvestListAdapter.createTagView(this, "超"));
        }
        if (detail.getCoupons() != null && !detail.getCoupons().isEmpty()) {
            mLayoutActivity.addView(InvestListAdapter.createTagView(this, "券"));
        }

        // Index 0 is the intro page inflated in addPages. A null content is shown as an empty
        // string.
        HtmlTextView html = (HtmlTextView) mPageViews.get(0).findViewById(R.id.html_text);
        String content = TextUtils.isEmpty(detail.getContent()) ? "" : detail.getContent();
        html.setHtml(content);

        // Only the for-sale status enables buying and restores the layout's label, kept in the tag.
        // Any other status disables the button and shows that status's title on it.
        if (mBtnBuy.getTag() == null) {
            // Stored only on the first bind, so the tag always holds the layout's original label.
            mBtnBuy.setTag(mBtnBuy.getText());
        }
        if (CodeMap.ProjectStatus.ForSale.getCode() == detail.getProjectStatus()) {
            mBtnBuy.setEnabled(true);
            mBtnBuy.setText((CharSequence) mBtnBuy.getTag());
        } else {
            mBtnBuy.setEnabled(false);
            mBtnBuy.setText(CodeMap.ProjectStatus.get(detail.getProjectStatus()).getTitle());
        }
    }

    /**
     * Builds one record per order, in list order. A null order list gives an empty list.
     */
    private List<RecordListView.InvestRecord> buildOrderItems(ProjectDetail.DetailBean project) {
        List<ProjectDetail.DetailBean.ProjectOrderListBean> listBeans = project.getProjectOrderList();
        List<RecordListView.InvestRecord> itemVos = new ArrayList<>();
        if (listBeans != null) {
            for (ProjectDetail.DetailBean.ProjectOrderListBean listBean : listBeans) {
                RecordListView.InvestRecord item = new RecordListView.InvestRecord();
                ProjectDetail.DetailBean.ProjectOrderListBean.UserBean user = listBean.getUser();
                if (user != null) {
                    // Masked with replaceRange, using "**" and the positions 2 and 10. Orders
                    // without a user get no mobile set.
                    String mask = ValidateUtils.replaceRange(user.getMobile(), "**", 2, 10);
                    item.setMobile(mask);
                }
                item.setMoney(CommonUtils.formatMoneyTrimmed(listBean.getTotalAmount()) + "元");
                item.setTime(listBean.getCreatedAt());
                itemVos.add(item);
            }
        }
        return itemVos;
    }

    /**
     * Unlike the detail load, this request shows no loading indicator.
     */
    private void loadRiskInfo() {
        Map<String, String> args = new HashMap<>();
        args.put("projectId", String.valueOf(mProjectId));

        InvestApi.getProductRiskInfo(this, args, new ApiCallback<ProductRiskInfo>(ProductRiskInfo.class) {
            @Override
            public void onResult(ApiResult<ProductRiskInfo> result, Call call, Response response) {
                if (!result.isOk()) {
                    AndroidUtils.showToast(result.getMsg());
                    return;
                }

                // A missing payload leaves the risk page as it was.
                if (result.getData() == null || result.getData().getData() == null) {
                    return;
                }
               mRiskInfoPage.setRiskNodes(result.getData().getData());
            }
        });
    }

    private void loadEvaluateTip() {
        Map<String, String> args = new HashMap<>();
        args.put("projectId", String.valueOf(mProjectId));
        // The user's token is sent, which is why onResume calls this only when logged in.
        args.put("token", UserManager.getToken());

        InvestApi.getEvaluationTip(this, args, new ApiCallback<EvaluationTip>(EvaluationTip.class) {
            @Override
            public void onResult(ApiResult<EvaluationTip> result, Call call, Response response) {
                if (!result.isOk()) {
                    AndroidUtils.showToast(result.getMsg());
                    return;
                }

                if (result.getData() != null) {
                    String tip = result.getData().getEstimateTip();
                    // An empty tip hides the evaluation bar; any other tip shows it with the text.
                    if (TextUtils.isEmpty(tip)) {
                        mLayoutEva.setVisibility(View.GONE);
                    } else {
                        mLayoutEva.setVisibility(View.VISIBLE);
                        mTvEva.setText(tip);
                    }
                    // The button label depends on whether the user already has a risk evaluation.
                    // A failed user load leaves the label unchanged.
                    UserManager.loadUserLocal(new DataCallback<UserLocal>() {
                        @Override
                        public void onData(UserLocal data) {
                            if (!data.getUser().getHasRiskEva()) {
                                mBtnEva.setText("去评测");
                            } else {
                                mBtnEva.setText("再次评测");
                            }
                        }

                        @Override
                        public void onError(String err) {
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the order screen started by goToBuy closes this screen.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            finish();
        }
    }

}
