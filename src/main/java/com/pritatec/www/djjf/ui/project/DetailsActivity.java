/*
 * Shows the detail page of one loan project and lets a logged-in user recharge or start an
 * investment in it. The project id comes from the intent. Every onResume then fetches the user's
 * balance, the project detail and, after that, an evaluation hint, and fills the views from the
 * parsed responses. The investment and recharge entries fetch the user profile into the shared
 * field my. They then run the real-name, pay-password and bank-card checks and open the matching
 * next screen. The progress dialog shown in onResume stays up until a callback at the end of that
 * load chain hides it.
 */
package com.pritatec.www.djjf.ui.project;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.pritatec.www.djjf.MyApplication;
import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.api.AccountApi;
import com.pritatec.www.djjf.api.UserManager;
import com.pritatec.www.djjf.base.BaseActivity;
import com.pritatec.www.djjf.base.EvaluationWebViewActivity;
import com.pritatec.www.djjf.bean.CodeMap;
import com.pritatec.www.djjf.bean.Details;
import com.pritatec.www.djjf.bean.LevelMsg;
import com.pritatec.www.djjf.bean.My;
import com.pritatec.www.djjf.bean.RequestParams;
import com.pritatec.www.djjf.bean.TokenInfo;
import com.pritatec.www.djjf.common.IntentFactory;
import com.pritatec.www.djjf.http.ApiUrls;
import com.pritatec.www.djjf.http.CookieStore;
import com.pritatec.www.djjf.ui.BankcardActivity;
import com.pritatec.www.djjf.ui.pay.RechargeActivity;
import com.pritatec.www.djjf.ui.user.AuthNameActivity;
import com.pritatec.www.djjf.ui.widget.GoodProgressView;
import com.pritatec.www.djjf.utils.DesUtils;
import com.google.gson.Gson;
import com.drabera.dj.libs.base.utils.AndroidUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

import java.text.DecimalFormat;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 项目详情
 */
public class DetailsActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_investment)
    TextView tvInvestment;
    /**
     * This view and the ones below are looked up by hand from rootView in initViews2, not bound by
     * ButterKnife.
     */
    private TextView tvAccountBalance;// 账户余额
    private TextView tvDetailsName;// 项目名称
    private TextView tvDetailsNumber;// 编号
    private TextView tvStartMoney;// 起投金额
    private TextView tvInterestRate;//利率
    private TextView tvFinancingDay;//融资期限
    private TextView tvTimeType;//时间类型
    private TextView tvEndTime;//结束时间
    private RadioGroup rgContent;
    private RadioButton rbBt1;
    private RadioButton rbBt2;
    private RadioButton rbBt3;
    private LinearLayout llEdit;
    private TextView tvTenderStatus;// 项目状态
    private TextView tvInvestmentMoney;// 可投金额
    private TextView tvProgress;// 项目进度
    private TextView tvSurplusMoney;// 剩余可投
    private TextView tvPayment;// 还款方式
    private RelativeLayout rlAddMoney;
    private EditText etInvestmentMoney;// 投资金额的EditText
    private TextView tvJixi;// 计息方式
    private TextView tvRecharge;// 充值
    private GoodProgressView goodProgress;// 进度条
    private TextView tvPublish;
    /**
     * Latest user profile parsed from the server. It is written by reload, checkRechargeAndOpen
     * and onInvestment, and read by the three check methods, so those checks only work after one
     * of these responses has set it.
     */
    private My my;
    private ImageView superPartnerTag;
    private TextView tvCepingAdvise;// 测评建议
    private LinearLayout llLevelMsg;// 下方提示的布局
    private TextView tvLevelMsg;// 测评的提示信息
    private TextView btnEva;
    /**
     * Kept as a field so that openLevelMsg's onError can still show the message of an earlier
     * successful response; it stays null until the first one arrives.
     */
    private TokenInfo tokenInfo;
    private int requestIndex = -1;
    /**
     * Read from the "id" intent extra and defaults to 0 when the extra is missing; it is used as
     * the request parameter, the cache key suffix and the page name for the statistics calls.
     */
    private int borrowId;// 点击对应项目详情传来的borrowId
    /**
     * Parsed product detail; null until the first detail response arrives, and replaced on every
     * reload.
     */
    private Details details;
    /**
     * Passed through unchanged to DetailWebViewActivity for all three tabs.
     */
    private String userId;
    /**
     * Holds the inflated detail layout; initViews2 finds its children here before it is added to
     * contentContainer.
     */
    private View rootView;// 布局view
    /**
     * Rounds to whole numbers and groups thousands, e.g. 50000 becomes "50,000"; it is used only
     * inside the detail response callback.
     */
    private DecimalFormat decimalFormat;

    @Override
    protected void initViews() {
        backIcon.setVisibility(View.VISIBLE);
        homeIcon.setVisibility(View.GONE);
        titleView.setText("项目详情");
        // A missing extra yields 0, and the page then requests detail for borrowId "0".
        borrowId = getIntent().getIntExtra("id", 0);
        userId = getIntent().getStringExtra("key_user_id");
        // Inflated without a parent, then filled by initViews2 and only afterwards attached to the
        // base layout's content container.
        rootView = View.inflate(this, R.layout.activity_details1, null);
        initViews2();
        contentContainer.addView(rootView);
        // Created in initViews, before onResume can start the request whose callback formats
        // amounts with it.
        decimalFormat = new DecimalFormat("#,###"); // 千分位格式化
    }

    /**
     * Must run after rootView has been inflated, because every lookup below searches only inside
     * rootView.
     */
    private void initViews2() {
        rgContent = (RadioGroup) rootView.findViewById(R.id.rg_content);
        tvDetailsName = (TextView) rootView.findViewById(R.id.tv_details_name);
        tvAccountBalance = (TextView) rootView.findViewById(R.id.tv_account_balance);
        tvDetailsNumber = (TextView) rootView.findViewById(R.id.tv_details_number);
        tvStartMoney = (TextView) rootView.findViewById(R.id.tv_start_money);
        tvFinancingDay = (TextView) rootView.findViewById(R.id.tv_financing_day);
        tvTimeType = (TextView) rootView.findViewById(R.id.tv_time_type);
        tvEndTime = (TextView) rootView.findViewById(R.id.tv_end_time);
        goodProgress = (GoodProgressView) rootView.findViewById(R.id.good_progress);
        tvInvestmentMoney = (TextView) rootView.findViewById(R.id.tv_investment_money);
        tvInterestRate = (TextView) rootView.findViewById(R.id.tv_interest_rate);
        tvProgress = (TextView) rootView.findViewById(R.id.tv_progress);
        tvSurplusMoney = (TextView) rootView.findViewById(R.id.tv_surplus_money);
        tvPayment = (TextView) rootView.findViewById(R.id.tv_payment);
        tvJixi = (TextView) rootView.findViewById(R.id.tv_jixi);
        tvRecharge = (TextView) rootView.findViewById(R.id.tv_recharge);
        tvTenderStatus = (TextView) rootView.findViewById(R.id.tv_tender_status);
        tvPublish = (TextView) rootView.findViewById(R.id.tv_publish);
        etInvestmentMoney = (EditText) rootView.findViewById(R.id.et_investment_money);
        rlAddMoney = (RelativeLayout) rootView.findViewById(R.id.rl_add_money);
        llEdit = (LinearLayout) rootView.findViewById(R.id.ll_edit);
        superPartnerTag = (ImageView) rootView.findViewById(R.id.super_partner_tag);
        llLevelMsg = (LinearLayout) rootView.findViewById(R.id.ll_levelMsg);
        tvLevelMsg = (TextView) rootView.findViewById(R.id.tv_levelMsg);
        tvCepingAdvise = (TextView) rootView.findViewById(R.id.tv_ceping_advise);
        btnEva = (TextView) rootView.findViewById(R.id.btn_eva);
        rbBt1 = (RadioButton) rootView.findViewById(R.id.rb_bt1);
        rbBt2 = (RadioButton) rootView.findViewById(R.id.rb_bt2);
        rbBt3 = (RadioButton) rootView.findViewById(R.id.rb_bt3);
    }

    @Override
    protected void initData() {
        // On the Done action the soft keyboard is hidden. Returning false lets the editor still
        // carry out its own default handling of the action.
        etInvestmentMoney.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager manager = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
                    manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                return false;
            }
        });
        // Only these two views get this listener here; ll_levelMsg is registered later in
        // loadLevelMsg, and only when an evaluation hint exists.
        tvRecharge.setOnClickListener(this);
        superPartnerTag.setOnClickListener(this);
    }

    /**
     * 点击切换按钮，打开对应的项目介绍、风控参考或投资记录网页
     * 当前借款标的Id borrowId 和 userId 一并传入
     */
    @OnClick({R.id.rb_bt1, R.id.rb_bt2, R.id.rb_bt3})
    void onWebViewClick(View view) {
        // Each tab opens the same web page activity with the same borrowId and userId, differing
        // only in its title and in the index 0, 1 or 2.
        switch (view.getId()) {
            case R.id.rb_bt1:
                DetailWebViewActivity.start(this, borrowId, "项目介绍", 0, userId);
                break;
            case R.id.rb_bt2:
                DetailWebViewActivity.start(this, borrowId, "风控参考", 1, userId);
                break;
            case R.id.rb_bt3:
                DetailWebViewActivity.start(this, borrowId, "投资记录", 2, userId);
                break;
        }
    }

    /**
     * EventBus subscriber for a boolean event; a true value re-runs the recharge checks. ASYNC
     * mode delivers it on a background thread, not on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    private void onCall(boolean isSuccess) {
        if (isSuccess) {
            checkRechargeAndOpen();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume, so page time is recorded per project using the
        // borrowId as the page name.
        StatService.onPageEnd(this, String.valueOf(borrowId));
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onPageStart(this, String.valueOf(borrowId));
        tvLevelMsg.setFocusable(true);
        // This dialog is not cancelable and stays up until a failure branch of reload or a
        // callback of loadLevelMsg hides it.
        showProgress("获取数据中...", false);
        // 自动化加载数据
        reload();
    }

    @Override
    protected void reload() {
        // The balance request is sent only for a logged-in user; otherwise the label is set to a
        // fixed zero balance without any network call.
        if (UserManager.isLoggedIn()) // 登录之后获取用户余额
        {
            // Tagged with this activity so onDestroy can cancel it. The balance text changes only
            // when FLAG equals "T"; any other flag leaves the previous text in place.
            OkGo.post(ApiUrls.personalCenterUrl).tag(this)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            Log.i("当前我的", s);
                            if (response.isSuccessful() && s != null) {
                                Gson gson = new Gson();
                                my = gson.fromJson(s, My.class);
                                if (TextUtils.equals("T", my.getFLAG())) {
                                    tvAccountBalance.setText("账户余额：" + my.getAccount().getUseMoneyStr());
                                }
                            }
                        }
                    });
        } else {
            tvAccountBalance.setText("账户余额：0.00");
        }
        // 获取当前加载显示的项目详情数据
        HttpParams params = new HttpParams();
        params.put("borrowId", String.valueOf(borrowId));
        // REQUEST_FAILED_READ_CACHE tries the network first and falls back to the copy cached
        // under the key, so borrowId 42 uses "details42". Each project therefore has its own
        // cached copy.
        OkGo.get(ApiUrls.productDetailUrl)
                .params(params).tag(this)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .cacheKey("details" + borrowId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Any delivered response, fresh or from cache, hides the network error
                        // layout that onError shows.
                        networkLayout.setVisibility(View.GONE);
                        Gson gson = new Gson();
                        details = gson.fromJson(s, Details.class);
                        // The string flag from the response is mapped to an enum; TRUE fills the
                        // page, FAILURE shows a toast, and every other value only hides the
                        // progress dialog.
                        CodeMap.FLAG flag = CodeMap.FLAG.get(details.getFLAG());
                        switch (flag) {
                            case TRUE:
                                if (details != null) { // 获取项目详情 标的相关信息成功
                                    if (details.getBorrowTender() != null) {
                                        tvCepingAdvise.setText(details.getSuggestMsg());
                                        tvDetailsName.setText(details.getBorrowTender().getName());// 名称
                                        tvDetailsNumber.setText(details.getBorrowTender().getBorrowCode());// 编号
                                        // replace removes every ".0" in the text, not only a
                                        // trailing one, e.g. "12:30:00.0" becomes "12:30:00".
                                        tvEndTime.setText(details.getBorrowTender().getValidTime().replace(".0", ""));// 项目结束时间
                                        double interstRate = details.getBorrowTender().getApr();// 利率
                                        // apr is a fraction shown as a percentage with one
                                        // decimal, e.g. 0.085 becomes 8.5 and is shown as "8.5%".
                                        tvInterestRate.setText((String.format("%.1f", interstRate * 100) + "%"));
                                        tvFinancingDay.setText(details.getBorrowTender().getTimeLimit());// 融资期限
                                        tvTimeType.setText(details.getBorrowTender().getIsDay1());// 融资期限单位  月/天
                                        // 计息方式
                                        String interestType = details.getBorrowTender().getInterestType();
                                        // Only codes "1" and "2" set a text; any other code leaves
                                        // the view unchanged.
                                        if (interestType.equals("1")) {
                                            tvJixi.setText("放款计息");
                                        } else if (interestType.equals("2")) {
                                            tvJixi.setText("投资计息");
                                        }
                                        // 还款方式
                                        String style = details.getBorrowTender().getStyle();
                                        // Two style codes get their own text; every other code,
                                        // including an unknown one, is shown as the
                                        // equal-instalment text.
                                        if (style.equals("DQHB")) {
                                            tvPayment.setText("一次性还款");
                                        } else if (style.equals("XXHB")) {
                                            tvPayment.setText("每月付息到期还本");
                                        } else {
                                            tvPayment.setText("等额本息");
                                        }
                                        // 可投金额
                                        tvInvestmentMoney.setText(decimalFormat.format(details.getBorrowTender().getMostAccount()));
                                        // 剩余可投
                                        tvSurplusMoney.setText(decimalFormat.format(details.getBorrowTender().getResidueInvestMoney()));
                                        // 发布时间
                                        tvPublish.setText(details.getBorrowTender().getPublish().replace(".0", ""));
                                        // 起投金额
                                        tvStartMoney.setText(decimalFormat.format(details.getBorrowTender().getLowestAccount()));

                                        // 标的的状态显示
                                        String statusName = details.getBorrowTender().getStatusName();
                                        tvTenderStatus.setText(statusName);// 项目状态
                                        // Only the full-tender status gets the "full" colour;
                                        // every other status, including the in-progress one, is
                                        // shown in red.
                                        if ("已满标".equals(statusName)) {
                                            tvTenderStatus.setTextColor(getResources().getColor(R.color.full));
                                        } else {
                                            tvTenderStatus.setTextColor(getResources().getColor(R.color.investColorRed));
                                        }
                                        // 投资状态
                                        if (statusName.equals("投资中")) {
                                            llEdit.setVisibility(View.VISIBLE);
                                            rlAddMoney.setVisibility(View.VISIBLE);
                                        } else {
                                            llEdit.setVisibility(View.GONE);
                                            rlAddMoney.setVisibility(View.GONE);
                                        }
                                        // 超级合伙人计划
                                        CodeMap.SuperPartnerBorrow superPartner = CodeMap.SuperPartnerBorrow.get(details.getBorrowTender().getIs_super_partner_borrow());
                                        // Values that map to neither case leave the tag's image as
                                        // it is; onClick uses the same mapping to choose its
                                        // toast.
                                        switch (superPartner) {
                                            case SUPER_PARTNER_BORROW:
                                                superPartnerTag.setImageResource(R.mipmap.super_partner_logo);// 参加超级合伙人计划
                                                break;
                                            case NOT_SUPER_PARTNER_BORROW:
                                                superPartnerTag.setImageResource(R.mipmap.super_partner_logo_gray);// 未参加超级合伙人计划
                                                break;
                                        }
                                    }
                                    // 标的进度
                                    if (details.getTenderProgress() != null) {
                                        // The progress fraction is scaled to a percentage and then
                                        // truncated, e.g. 0.456 becomes 45.6 and is set as 45.
                                        double tenderProgress = details.getTenderProgress().getTenderProgress() * 100;
                                        Log.i("进度", tenderProgress + "");
                                        goodProgress.setProgressValue((int) tenderProgress);
                                    }
                                    // 下方的测评填写相关信息
                                    if (details.getBorrowTender() != null) {
                                        // Passes the tender's own id from the response, not the
                                        // borrowId read from the intent.
                                        loadLevelMsg(details.getBorrowTender().getId());
                                    } else {
                                        hideProgress();
                                    }
                                }
                                break;
                            case FAILURE:
                                hideProgress();
                                AndroidUtils.showToast("系统异常,请重新加载!");
                                break;
                            default:
                                hideProgress();
                                break;
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        hideProgress();
                        networkLayout.setVisibility(View.VISIBLE);
                    }
                });
    }
    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        // ll_levelMsg clicks arrive here only after loadLevelMsg has set the listener; the other
        // two are registered in initData.
        switch (v.getId()) {
            case R.id.ll_levelMsg:
                openLevelMsg();
                break;
            case R.id.super_partner_tag:
                // A tap on the tag before the detail has loaded, or when it has no tender, does
                // nothing.
                if (details != null && details.getBorrowTender() != null) {
                    CodeMap.SuperPartnerBorrow superPartner = CodeMap.SuperPartnerBorrow.get(details.getBorrowTender().getIs_super_partner_borrow());
                    switch (superPartner) {
                        case SUPER_PARTNER_BORROW:
                            AndroidUtils.showToast("当前项目参与超级合伙人计划");
                            break;
                        case NOT_SUPER_PARTNER_BORROW:
                            AndroidUtils.showToast("当前项目不参与超级合伙人计划");
                            break;
                    }
                }
                break;
            case R.id.tv_recharge:// 充值
                checkRechargeAndOpen();
                break;
        }
    }

    /**
     * 获取测评地址并打开风险测评页面
     */
    public void openLevelMsg() {
        // Shows a non-cancelable dialog that both callbacks hide before handling the result.
        showProgress("加载中...", false);
        AccountApi.postAccountDetail(this, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                hideProgress();
                Gson gson = new Gson();
                tokenInfo = gson.fromJson(s, TokenInfo.class);
                if (tokenInfo != null) {
                    CodeMap.FLAG flag = CodeMap.FLAG.get(tokenInfo.getFLAG());
                    switch (flag) {
                        case TRUE:
                            // The evaluation page gets a query string made of the token plus the
                            // session info and device digest, each encrypted with a new DesUtils
                            // instance.
                            String sessionInfo = CookieStore.getSessionInfo();
                            String deviceDigest = CookieStore.getDeviceDigest();
                            EvaluationWebViewActivity.start(DetailsActivity.this, tokenInfo.getEstimateUrl(), AndroidUtils.getStringRes(R.string.title_ceping),
                                    String.format("token=%s&ppinf=%s&ppdig=%s", tokenInfo.getToken(), new DesUtils().encryptString(sessionInfo), new DesUtils().encryptString(deviceDigest)));
                            break;
                        case FAILURE:
                            AndroidUtils.showToast(tokenInfo.getMSG());
                            break;
                        // A not-logged-in flag sends the user to login instead of the evaluation
                        // page.
                        case NOLOG:
                            login();
                            break;
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                hideProgress();
                // Shows the message of the last parsed token response, if there is one; the first
                // failure shows nothing beyond hiding the dialog.
                if (tokenInfo != null) {
                    AndroidUtils.showToast(tokenInfo.getMSG());
                }
            }
        });
    }
    
    /**
     * Checks real name, then bank card, then pay password, in that order. The first failing check
     * opens its own setup screen and ends the flow, and RechargeActivity opens only after all
     * three pass. Users who are not logged in go to login without any request.
     */
    private void checkRechargeAndOpen() {
        if (UserManager.isLoggedIn()) {
            //获取用户信息
            showProgress("请求数据中..", true);
            UserManager.postUserRequest(this, new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    if (response.isSuccessful() && s != null) {
                        Gson gson = new Gson();
                        // Overwrites the shared profile, so the check methods below read this
                        // fresh response.
                        my = gson.fromJson(s, My.class);
                        CodeMap.FLAG flag = CodeMap.FLAG.get(my.getFLAG());
                        hideProgress();
                        switch (flag) {
                            case TRUE:
                                if (!checkRealName()) {
                                    Log.d("验证失败", "实名验证");
                                    return;
                                }
                                if (!checkBindCard()) {
                                    Log.d("验证失败", "绑定银行卡");
                                    return;
                                }
                                if (!checkPayPassword()) {
                                    Log.d("验证失败", "支付密码");
                                    return;
                                }
                                // Reached only when all three checks returned true.
                                openActivity(DetailsActivity.this, RechargeActivity.class);
                                break;
                            case FAILURE:
                                AndroidUtils.showToast("系统异常, 请重试!");
                                break;
                            case NOLOG:
                                login();
                                break;
                        }
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    AndroidUtils.showToast("请求数据失败..");
                    hideProgress();
                }
            });

        } else {
            login();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every request built in this class with tag(this), so their callbacks do not
        // touch views after the activity is gone.
        OkGo.getInstance().cancelTag(this);
        // Tells the application object that this activity is no longer shown.
        MyApplication.getInstance().onActivityHidden(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 200 with RESULT_OK re-runs the recharge checks; every other result is
        // ignored.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            checkRechargeAndOpen();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate; ButterKnife finds tv_investment and the three radio buttons
        // in the activity's view hierarchy and wires their @OnClick methods.
        ButterKnife.bind(this);
    }

    /**
     * Validates an investment and opens the investment screen. It fetches a fresh profile, checks
     * real name, pay password and bank card in that order, and then validates the typed amount
     * against the loaded detail and the balance. Each failed step shows a toast or opens a setup
     * screen and stops.
     */
    @OnClick(R.id.tv_investment)
    public void onInvestment() {
        if (UserManager.isLoggedIn()) {
            //获取用户信息
            showProgress("请求数据中..", false);
            UserManager.postUserRequest(this, new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    if (response.isSuccessful() && s != null) {
                        Gson gson = new Gson();
                        my = gson.fromJson(s, My.class);
                        // The flag of the fresh profile decides between validating, a system-error
                        // toast and login.
                        CodeMap.FLAG flag = CodeMap.FLAG.get(my.getFLAG());
                        hideProgress();
                        switch (flag) {
                            case TRUE:
                                // 实名验证
                                if (!checkRealName()) {
                                    Log.d("验证失败", "实名验证");
                                    return;
                                }
                                // 支付密码设置验证
                                if (!checkPayPassword()) {
                                    Log.d("验证失败", "支付密码");
                                    return;
                                }
                                // 绑定银行卡验证
                                if (!checkBindCard()) {
                                    Log.d("验证失败", "绑定银行卡");
                                    return;
                                }
                                // Leading and trailing spaces are trimmed, so an input of only
                                // spaces counts as empty.
                                String investMoneyStr = etInvestmentMoney.getText().toString().trim();
                                Log.d("investMoneyStr", investMoneyStr);
                                // 投资金额
                                if (TextUtils.isEmpty(investMoneyStr)) {
                                    AndroidUtils.showToast("请输入投资金额");
                                    return;
                                } else {
                                    // The text is only trimmed, so it must be a plain whole number
                                    // no larger than Integer.MAX_VALUE. Input like "100.5" is
                                    // rejected with a message.
                                    int investmentMoney;
                                    try {
                                        investmentMoney = Integer.parseInt(investMoneyStr);
                                    } catch (NumberFormatException ex) {
                                        AndroidUtils.showToast("请输入正确的投资金额");
                                        return;
                                    }
                                    // Without loaded detail the amount cannot be checked, so
                                    // detail is requested again and the user has to tap again.
                                    if (details == null || details.getBorrowTender() == null) {
                                        reload();// 重新加载投资详情
                                        return;
                                    }
                                    // 投资金额不能大于剩余金额
                                    if (investmentMoney > details.getBorrowTender().getResidueInvestMoney()) {
                                        AndroidUtils.showToast("投资金额应小于可投金额!");
                                        return;
                                    }
                                    // 投资金额不能大于每人限额
                                    if (investmentMoney > details.getBorrowTender().getMostAccount()) {
                                        AndroidUtils.showToast("投资金额应小于每人限额!");
                                        return;
                                    }
                                    // 投资金额不能超过我的账户余额
                                    if (my.getAccount().getUseMoney() <= 0) {
                                        Log.d("验证失败", "余额不足");
                                        AndroidUtils.showToast("余额不足!");
                                        return;
                                    }
                                    // With a balance of 300 and an entry of 500, the entry is
                                    // rejected as insufficient balance.
                                    if (investmentMoney > my.getAccount().getUseMoney()) {
                                        AndroidUtils.showToast("余额不足!");
                                        return;
                                    }
                                    // 投资金额应为起投金额的整数倍
                                    if (investmentMoney % details.getBorrowTender().getMultipleAccount() != 0) {
                                        AndroidUtils.showToast("投资金额应为起投金额的整数倍!");
                                        return;
                                    }

                                    // Every check has passed at this point. When the profile has
                                    // no inviter, -1 is passed in place of the inviter's userId.
                                    startActivity(IntentFactory
                                            .createInvestmentIntent(DetailsActivity.this,
                                                    details.getBorrowTender().getId(), // 标的Id
                                                    investmentMoney, // 投资金额
                                                    details.getBorrowTender().getApr(), // 投资利率
                                                    my.getAccount().getUseMoneyStr(),// 账户余额
                                                    my.getInviteUserid() != null ? my.getInviteUserid() : -1));// 邀请者的userId
                                }
                                break;


                            case FAILURE:
                                AndroidUtils.showToast("系统异常, 请重试!");
                                break;
                            case NOLOG:
                                login();
                                break;
                        }
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    AndroidUtils.showToast("请求数据失败..");
                    hideProgress();
                }
            });

        } else {
            login();
        }
    }

    /**
     * 实名验证
     */
    public boolean checkRealName() {
        // Returns true only for the Success status. The Failure status opens the real-name screen
        // and shows a toast, and any other status returns false with no navigation. my must be set
        // before the call.
        boolean realStatus = false;
        CodeMap.RealStatus RealStatus = CodeMap.RealStatus.get(my.getRealStatus());
        switch (RealStatus) {
            case Success:
                realStatus = true;
                break;
            case Failure:
                // Starts the screen from the application context instead of from this activity.
                openActivity(MyApplication.getInstance(), AuthNameActivity.class);
                AndroidUtils.showToast("请先实名认证!");
                break;
        }
        return realStatus;
    }

    /**
     * 设置支付密码
     */
    public boolean checkPayPassword() {
        boolean payPwdStatus = false;
        // Same pattern as the real-name check. On Failure the pay-password setup screen is opened
        // with the phone values from the profile.
        CodeMap.PayPwdStatus PayPwdStatus = CodeMap.PayPwdStatus.get(my.getPayPwdStatus());
        switch (PayPwdStatus) {
            case Success:
                payPwdStatus = true;
                break;
            case Failure:
                startActivity(IntentFactory.createPaySetupIntent(DetailsActivity.this, my.getPhone(), my.getPhoneX()));
                AndroidUtils.showToast("请先设置交易密码!");
                break;
        }
        return payPwdStatus;
    }

    /**
     * 绑定银行卡
     */
    public boolean checkBindCard() {
        boolean bindCardStatus = false;
        // Returns true only for Success. On Failure it posts the profile as a sticky event before
        // opening BankcardActivity, so a subscriber that registers after the post still receives
        // it.
        CodeMap.BindCardStatus BindCardStatus = CodeMap.BindCardStatus.get(my.getIsBindBankCard());
        switch (BindCardStatus) {
            case Success:
                bindCardStatus = true;
                break;
            case Failure:
                EventBus.getDefault().postSticky(my);
                openActivity(DetailsActivity.this, BankcardActivity.class);
                AndroidUtils.showToast("请先绑定银行卡!");
                break;
        }
        return bindCardStatus;
    }

    /**
     * 加载下方的评测信息提示
     */
    public void loadLevelMsg(int borrowId) {
        RequestParams params = new RequestParams();
        params.put("borrowId", borrowId);
        AccountApi.postAccountSummaryWithParams(DetailsActivity.this, params, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Hides the progress dialog from onResume, which ends the load chain on success.
                hideProgress();
                Gson gson = new Gson();
                LevelMsg levelMsg = gson.fromJson(s, LevelMsg.class);
                CodeMap.FLAG flag = CodeMap.FLAG.get(levelMsg.getFLAG());
                switch (flag) {
                    case TRUE:
                        String msg = levelMsg.getLevelMsg();
                        // A non-empty hint shows the hint row, makes it clickable to open the
                        // evaluation page and reveals the evaluation button. An empty hint only
                        // hides the row.
                        if (!TextUtils.isEmpty(msg)) {
                            llLevelMsg.setVisibility(View.VISIBLE);
                            tvLevelMsg.setText(msg);
                            llLevelMsg.setOnClickListener(DetailsActivity.this);
                            btnEva.setVisibility(View.VISIBLE);
                        } else {
                            llLevelMsg.setVisibility(View.GONE);
                        }
                        break;
                    // FAILURE shows the server's message; other flags change nothing besides the
                    // dialog already hidden above.
                    case FAILURE:
                        AndroidUtils.showToast(levelMsg.getMSG());
                        break;
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                hideProgress();
                // A failed hint request shows the same network error view that reload uses.
                networkLayout.setVisibility(View.VISIBLE);
            }
        });
    }
}
