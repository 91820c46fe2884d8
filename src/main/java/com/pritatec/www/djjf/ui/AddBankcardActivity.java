/*
 * Binds a bank card for the signed-in user through a form: the user picks a bank, then a province,
 * then a city from one full-screen popup list, opens a separate screen for the branch, requests an
 * SMS code after typing a captcha, and submits to the bind endpoint. The user record comes from a
 * sticky EventBus event. pickMode tells onItemClick which parallel name and data lists a tapped
 * position indexes. Changing an earlier choice clears the branch. A successful bind either returns
 * RESULT_OK or, in detail mode, goes on to the payment-password check.
 */
package com.pritatec.www.djjf.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pritatec.www.djjf.MyApplication;
import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.api.BankApi;
import com.pritatec.www.djjf.api.UserManager;
import com.pritatec.www.djjf.area.AreaRepository;
import com.pritatec.www.djjf.base.BaseActivity;
import com.pritatec.www.djjf.bean.Area;
import com.pritatec.www.djjf.bean.CodeMap;
import com.pritatec.www.djjf.bean.JsonBean;
import com.pritatec.www.djjf.bean.Msg;
import com.pritatec.www.djjf.bean.My;
import com.pritatec.www.djjf.bean.RequestParams;
import com.pritatec.www.djjf.common.IntentFactory;
import com.pritatec.www.djjf.http.ApiUrls;
import com.pritatec.www.djjf.ui.adapter.BankBranchAdapter;
import com.pritatec.www.djjf.ui.pay.RechargeActivity;
import com.pritatec.www.djjf.utils.AddSpaceTextWatcher;
import com.pritatec.www.djjf.utils.ToastUtils;
import com.pritatec.www.djjf.utils.ValidateUtils;
import com.google.gson.Gson;
import com.drabera.dj.libs.base.utils.AndroidUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.BitmapCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.GetRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddBankcardActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    /**
     * One popup window serves the bank, province and city pickers; showPicker swaps its title and
     * adapter each time it opens.
     */
    private PopupWindow pickerPopup;
    private TextView bankCardView;
    private EditText cardNumberInput;
    private TextView provinceView;
    private TextView cityView;
    private EditText phoneInput;
    private EditText verifyCodeInput;
    private TextView getCodeButton;
    private TextView confirmButton;
    private ImageView captchaImage;
    private EditText captchaInput;
    private BankcardCodeTimer codeTimer;
    /**
     * Filled from the bank dictionary response; index i matches bankNames at index i, which
     * onItemClick relies on to find the bank code for a tapped name.
     */
    private List<JsonBean.RECORDSBean> bankList;
    /**
     * Starts empty, so the bank picker shows no rows until loadBankList succeeds and replaces it
     * with a new list.
     */
    private ArrayList<String> bankNames = new ArrayList<>();
    private ArrayList<String> provinceNames;
    private ArrayList<String> cityNames;
    /**
     * Rebuilt from the repository each time the city picker opens, for the province chosen at that
     * moment; cityNames is built in the same order.
     */
    private ArrayList<Area> cities;
    /**
     * Province areas; provinceNames holds their names in the same order, so one picker position
     * indexes both lists.
     */
    private ArrayList<Area> provinces;

    /**
     * Set only by the sticky subscriber getMy; initData, the bind request and checkPayPassword all
     * read it.
     */
    private My userInfo;
    private Msg msgResult;
    private ProgressDialog progressDialog;
    private TextView pickerTitle;
    private TextView bankBranchView;
    private TextView realNameView;
    private TextView limitListView;
    private TextView addButton;
    /**
     * Parameters of the SMS-code request; recreated on every get-code tap and cleared after a
     * successful send or on failure.
     */
    private HttpParams requestParams;
    private Gson gson;
    private String selectedCityCode;
    /**
     * Branch returned by the branch screen; emptied whenever the bank, province or city changes,
     * and confirm refuses to submit while it is empty.
     */
    private String branchName;
    private String cardNumber;
    private String phoneNumber;
    private String verifyCode;
    private String captchaCode;
    private String bankCode;
    /**
     * Always set together with selectedProvinceCode to the same code; the city picker reads
     * selectedProvinceCode, the bind request sends provinceCode.
     */
    private String provinceCode;
    private String cityCode;
    private String selectedProvinceCode;
    private String selectedBankName;

    private View pickerView;
    private ListView pickerList;
    /**
     * 0 means province picker, 1 city picker, 2 bank picker; set right before showPicker so
     * onItemClick reads the matching lists.
     */
    private int pickMode = 0;
    /**
     * Becomes true when a city different from the displayed one is picked and false when the
     * province changes; the branch screen opens only while it is true.
     */
    private boolean cityChosen = false;
    private AddSpaceTextWatcher cardNumberWatcher;
    private AddSpaceTextWatcher phoneWatcher;
    /**
     * Read from the key_detail intent extra; decides whether a successful bind finishes with a
     * result or continues to checkPayPassword.
     */
    private boolean detailMode;
    private Drawable moreIcon;
    private AreaRepository areaRepository;

    @Override
    protected void initViews() {
        // With a sticky subscriber, registering delivers the last posted My event at once on this
        // thread, so userInfo is set during this call when such an event exists.
        EventBus.getDefault().register(this);
        this.titleView.setText("添加银行卡");
        this.backIcon.setVisibility(View.VISIBLE);
        this.myIcon.setVisibility(View.GONE);
        // 底部选择框
        this.pickerView = getLayoutInflater().inflate(R.layout.popupwindow_add_bankcard_lv, null);
        this.pickerList = pickerView.findViewById(R.id.lv_data);
        this.pickerTitle = pickerView.findViewById(R.id.tv_pop_name);
        this.pickerPopup = new PopupWindow(this);
        pickerPopup.setFocusable(true);
        // Colour 0x000000 has zero alpha, so the popup background is fully transparent.
        ColorDrawable cd = new ColorDrawable(0x000000);
        this.pickerPopup.setBackgroundDrawable(cd);
        View addBankcardView = View.inflate(this, R.layout.activity_add_bankcard, null);
        findViews(addBankcardView);
        this.moreIcon = getResources().getDrawable(R.drawable.view_yuan_morelist);
        // Runs after findViews because the watchers attach to the card and phone inputs found
        // there.
        initTextWatchers();
        this.contentContainer.addView(addBankcardView);
    }

    /**
     * Receives the last My posted before registering and any later one while registered.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true, priority = 1000)
    public void getMy(My my) {
        userInfo = my;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // After this, My events posted while the screen is stopped no longer reach userInfo.
        EventBus.getDefault().unregister(this);
    }

    private void initTextWatchers() {
        // 输入时自动按银行卡号、手机号格式插入空格
        cardNumberWatcher = new AddSpaceTextWatcher(cardNumberInput, 24);
        phoneWatcher = new AddSpaceTextWatcher(phoneInput, 13);
        cardNumberWatcher.setSpaceType(AddSpaceTextWatcher.SpaceType.bankCardNumberType);
        phoneWatcher.setSpaceType(AddSpaceTextWatcher.SpaceType.mobilePhoneNumberType);
    }

    private void findViews(View addBankcardView) {
        this.addButton = addBankcardView.findViewById(R.id.tv_add);
        this.bankCardView = addBankcardView.findViewById(R.id.tv_card);
        this.realNameView = addBankcardView.findViewById(R.id.tv_realName);
        this.cardNumberInput = addBankcardView.findViewById(R.id.et_card_number);
        this.provinceView = addBankcardView.findViewById(R.id.tv_province);
        this.cityView = addBankcardView.findViewById(R.id.tv_city);
        this.phoneInput = addBankcardView.findViewById(R.id.et_phone_number);
        this.verifyCodeInput = addBankcardView.findViewById(R.id.et_verification);
        this.getCodeButton = addBankcardView.findViewById(R.id.tv_get_verification);
        this.confirmButton = addBankcardView.findViewById(R.id.tv_confirm);
        this.captchaImage = addBankcardView.findViewById(R.id.iv_check);
        this.captchaInput = addBankcardView.findViewById(R.id.et_check);
        this.bankBranchView = addBankcardView.findViewById(R.id.tv_bank_account);
        this.limitListView = addBankcardView.findViewById(R.id.tv_limit_list);
        initListener();
    }

    private void initListener() {
        this.captchaImage.setOnClickListener(this);
        this.bankCardView.setOnClickListener(this);
        this.cityView.setOnClickListener(this);
        this.provinceView.setOnClickListener(this);
        this.confirmButton.setOnClickListener(this);
        this.getCodeButton.setOnClickListener(this);
        this.pickerList.setOnItemClickListener(this);
        this.bankBranchView.setOnClickListener(this);
        this.limitListView.setOnClickListener(this);
        // The interceptor sees each touch on the popup before its content does.
        pickerPopup.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 点击标题上方的区域时关闭选择框
                int y1 = pickerTitle.getTop();
                // Event Y is relative to the full-screen popup and getTop is the title's offset in
                // its parent; a touch above the title is consumed and closes the popup, any other
                // touch returns false and reaches the list.
                int xy = (int) event.getY();
                if (xy < y1) {
                    pickerPopup.dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        // Requires userInfo to have been set by getMy before this runs.
        this.realNameView.setText(userInfo.getRealNameX());
        this.detailMode = getIntent().getBooleanExtra("key_detail", false);
        areaRepository = new AreaRepository(this);
        pickerList.setVerticalScrollBarEnabled(false);
        provinceNames = new ArrayList<>();
        // Provinces are loaded once here; cities are fetched later, per province, when the city
        // picker opens.
        provinces = areaRepository.getProvinces();
        for (int i = 0; i < provinces.size(); i++) {
            provinceNames.add(provinces.get(i).getName());
        }
    }

    /**
     * Runs after initData and from the retry view of a failed load.
     */
    @Override
    protected void reload() {
        loadBankList();
    }

    public void loadBankList() {
        // The progress indicator is hidden only after the bank list has been parsed; on error a
        // reload tip is shown instead.
        showProgress("加载数据...", false);

        BankApi.bankDicByStatus(this, new StringCallback() {
            @Override
            public void onSuccess(String response, Call call, Response response2) {
                JsonBean jsonBean = new Gson().fromJson(response, JsonBean.class);
                bankList = jsonBean.getList();
                // Built in bankList order so a picker position maps back to the same bank's code.
                bankNames = new ArrayList<>();
                for (int i = 0; i < bankList.size(); i++) {
                    bankNames.add(bankList.get(i).getBankFullName());
                }
                Log.i("银行卡列表", bankNames.toString());
                // The first captcha image is requested only once the bank list has arrived;
                // tapping the image requests a new one.
                loadCaptcha();
                hideProgress();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                showTip("加载失败, 请重新加载");
            }
        });
    }

    private void loadCaptcha() {
        ((GetRequest) OkGo.get(ApiUrls.BASE_URL + "mobile/img.html")
                .tag(this))
                .execute(new BitmapCallback() {

                    @Override
                    public void onSuccess(Bitmap bitmap, Call call, Response response) {
                        captchaImage.setImageBitmap(bitmap);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_card:
                pickMode = 2;
                showPicker(bankNames, bankCardView, "请选择银行");
                break;
            case R.id.tv_province:
                // Enforces the order bank, then province: without a bankCode the province picker
                // does not open.
                if (TextUtils.isEmpty(bankCode)) {
                    ToastUtils.show3(this, "请先添加银行卡");
                    break;
                }
                pickMode = 0;
                showPicker(provinceNames, provinceView, "请选择省份");
                break;
            case R.id.tv_city:
                pickMode = 1;
                // selectedProvinceCode stays null until a province is picked, so no city list can
                // be built before then.
                if (selectedProvinceCode != null) {
                    cities = areaRepository.getCities(selectedProvinceCode);
                    cityNames = new ArrayList<>();
                    for (int i = 0; i < cities.size(); i++) {
                        cityNames.add(cities.get(i).getName());
                    }
                    showPicker(cityNames, cityView, "请选择城市");
                } else {
                    ToastUtils.show3(this, "请先选择省...");
                }
                break;
            case R.id.tv_bank_account:
                if (cityChosen) {
                    // Request code 200 is sent, but onActivityResult dispatches on the result code
                    // 220 returned by the branch screen.
                    startActivityForResult(
                            IntentFactory.createBankAccountIntent(this, selectedBankName, bankCode, cityCode, provinceCode),
                            200);
                } else {
                    AndroidUtils.showToast("请选择银行省市信息");
                }
                break;
            case R.id.iv_check:
                loadCaptcha();
                break;
            case R.id.tv_get_verification:// 获取验证码
                // The captcha text is sent as encode and the phone without its inserted spaces.
                String encode = captchaInput.getText().toString().trim().replaceAll(" ", "");
                String mobile = phoneInput.getText().toString().trim().replaceAll(" ", "");
                // A fresh parameter set on each tap keeps values of an earlier attempt out of this
                // request.
                requestParams = new RequestParams();
                if (TextUtils.isEmpty(encode) || TextUtils.isEmpty(mobile)) {
                    ToastUtils.show3(this, "请确认数据填写完整");
                } else {
                    showProgress("正在验证...", true);
                    requestParams.put("phone", mobile);
                    requestParams.put("encode", encode);
                    requestParams.put("msgType", "CARDBIND_MSG_VERIFI");
                    OkGo.post(ApiUrls.SEND_SMS_CODE)
                            .params(requestParams)
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(String response, Call call, Response response2) {
                                    hideProgress();
                                    // FLAG T starts the 60-second lockout of this button and
                                    // clears the parameters, F shows the server message, N leads
                                    // to login; any other flag changes nothing.
                                    if (response2.isSuccessful() && response2.code() == 200) {
                                        gson = new Gson();
                                        msgResult = gson.fromJson(response, Msg.class);
                                        if ("T".equals(msgResult.getFLAG())) {
                                            startCountdown();
                                            requestParams.clear();
                                        } else if ("F".equals(msgResult.getFLAG())) {
                                            ToastUtils.show3(AddBankcardActivity.this, msgResult.getMSG());
                                        }
                                        if ("N".equals(msgResult.getFLAG())) {
                                            login();
                                        }
                                    } else {
                                        AndroidUtils.showToast("请求服务器失败!");
                                    }
                                }

                                @Override
                                public void onError(Call call, Response response, Exception e) {
                                    super.onError(call, response, e);
                                    requestParams.clear();
                                    hideProgress();
                                    ToastUtils.show3(AddBankcardActivity.this, "服务器无响应");
                                }
                            });
                }
                break;
            case R.id.tv_confirm:// 确认绑定
                //点击后需要去除字符串中的间隔符 空格
                cardNumber = cardNumberInput.getText().toString().trim().replaceAll(" ", "");
                //点击后需要去除字符串中的间隔符 空格
                phoneNumber = phoneInput.getText().toString().trim().replaceAll(" ", "");
                verifyCode = verifyCodeInput.getText().toString().trim().replaceAll(" ", "");
                //点击后需要去除字符串中的间隔符 空格
                captchaCode = captchaInput.getText().toString().trim().replaceAll(" ", "");
                // Checked first and returns at once, so a missing branch is reported before any
                // other empty field.
                if (TextUtils.isEmpty(branchName)) {
                    ToastUtils.show3(this, "请输入正确的支行信息");
                    return;
                }
                if ((TextUtils.isEmpty(bankCode) || TextUtils.isEmpty(cardNumber)
                        || TextUtils.isEmpty(cityCode) || TextUtils.isEmpty(provinceCode)
                        || TextUtils.isEmpty(verifyCode))) {
                    // The card number and SMS code appear in the log only as *** or an empty
                    // string.
                    Log.e("validator", "bankcode:" + bankCode + "; cardNumber:" + (TextUtils.isEmpty(cardNumber) ? "" : "***") + "; city_code:" + cityCode + "; province_code:" + provinceCode + "; verificat:" + (TextUtils.isEmpty(verifyCode) ? "" : "***"));
                    ToastUtils.show3(this, "请输入完整信息");
                } else if (!ValidateUtils.isMobileNumber(phoneNumber)) {
                    //检查手机号码
                    Log.e("mobile", String.valueOf(ValidateUtils.isMobileNumber(phoneNumber)));
                    ToastUtils.show3(this, "请输入正确手机号码");
                } else if (TextUtils.isEmpty(captchaCode)) {
                    //输入验证码
                    ToastUtils.show3(this, "请输入验证码!");
                } else if (!ValidateUtils.isBankCard(cardNumber)) {
                    ToastUtils.show3(this, "请检查银行卡号");
                } else if (TextUtils.isEmpty(branchName)) {
                    ToastUtils.show3(this, "请选择支行信息");
                } else {
                    HttpParams params = new RequestParams();
                    // Dismissed in both request callbacks.
                    progressDialog = ProgressDialog.show(AddBankcardActivity.this, "请稍等...", "正在提交数据...", true);
                    params.put("account", cardNumber);
                    params.put("bankcode", bankCode);
                    params.put("province", provinceCode);
                    params.put("city", cityCode);
                    params.put("branch", branchName);
                    params.put("phone", phoneNumber);//电话号码
                    params.put("phoneCode", verifyCode);//短信验证码
                    // The user id comes from the record delivered through getMy.
                    params.put("userId", userInfo.getAccount().getUserId());
                    OkGo.post(ApiUrls.BIND_BANK_CARD)
                            .params(params)
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(String response, Call call, Response response2) {
                                    if (response2.isSuccessful() && response != null) {
                                        gson = new Gson();
                                        msgResult = gson.fromJson(response, Msg.class);
                                        if ("T".equals(msgResult.getFLAG())) {
                                            Intent intent = new Intent();
                                            // Outside detail mode the caller receives RESULT_OK
                                            // with called=true and this screen closes; in detail
                                            // mode it stays open and checkPayPassword picks the
                                            // next screen.
                                            if (!detailMode) {
                                                intent.putExtra("called", true);
                                                setResult(RESULT_OK, intent);
                                                finish();
                                            } else {
                                                checkPayPassword();
                                            }
                                            ToastUtils.show3(AddBankcardActivity.this, "绑卡成功");
                                        } else if ("F".equals(msgResult.getFLAG())) {
                                            ToastUtils.show3(AddBankcardActivity.this, msgResult.getBank_err_str());
                                        } else {
                                            login();
                                        }
                                    }
                                    // Runs after every onSuccess, also when the response was not
                                    // successful or was null.
                                    progressDialog.dismiss();
                                }

                                @Override
                                public void onError(Call call, Response response, Exception e) {
                                    super.onError(call, response, e);
                                    progressDialog.dismiss();
                                    ToastUtils.show3(AddBankcardActivity.this, "提交数据失败...");
                                }
                            });
                }
                break;
            case R.id.tv_limit_list:
                openActivity(this, LimitListActivity.class);
                break;

        }
    }

    /**
     * Each call installs a new adapter over the given list, so the rows match the list that
     * pickMode refers to; the popup fills the screen and is centred over the content container.
     */
    private void showPicker(ArrayList<String> items, TextView view, String pickerName) {
        pickerTitle.setText(pickerName);
        pickerList.setAdapter(new BankBranchAdapter(this, R.layout.listview_simple, items));
        pickerPopup.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        pickerPopup.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        pickerPopup.setContentView(pickerView);
        pickerPopup.showAtLocation(this.contentContainer, Gravity.CENTER, -1, -1);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (pickMode) {
            case 0:
                // A different province resets the city and branch labels, empties branchName and
                // clears cityChosen, so a new city must be picked before the branch screen opens;
                // re-picking the displayed province keeps them.
                if (!provinceView.getText().toString().equals(provinceNames.get(position))) {
                    cityView.setText(" --请选择-- ");
                    bankBranchView.setText(" --请选择-- ");
                    branchName = "";
                    cityChosen = false;
                }
                if (provinceNames != null) {
                    provinceView.setText(provinceNames.get(position));
                }
                provinceCode = provinces.get(position).getCode();
                selectedProvinceCode = provinces.get(position).getCode();
                pickerPopup.dismiss();
                break;
            case 1:
                // A changed city resets only the branch; picking the city already shown keeps
                // branchName and cityChosen as they were.
                if (!cityView.getText().toString().equals(cityNames.get(position))) {
                    bankBranchView.setText(" --请选择-- ");
                    cityChosen = true;
                    branchName = "";
                }
                this.cityView.setText(cityNames.get(position));
                cityCode = cities.get(position).getCode();
                selectedCityCode = cityCode;
                pickerPopup.dismiss();

                break;
            case 2:
                // bankList and bankNames share order, so the position yields both name and bank
                // code; a changed bank clears the branch but keeps province and city.
                selectedBankName = bankNames.get(position);
                if (!bankCardView.getText().toString().equals(selectedBankName)) {
                    bankBranchView.setText(" --请选择-- ");
                    branchName = "";
                }
                this.bankCardView.setText(selectedBankName);
                bankCode = bankList.get(position).getBankcode();
                pickerPopup.dismiss();
                break;
            default:
                break;
        }
    }

    private void startCountdown() {
        this.getCodeButton.setTextColor(Color.BLACK);
        this.getCodeButton.setClickable(false);
        // The timer is created once and restarted after each successful send.
        if (this.codeTimer == null) {
            // 60000 ms with 1000 ms ticks: the label counts whole seconds down, e.g. 45300 ms left
            // shows 45.
            this.codeTimer = new BankcardCodeTimer(60000, 1000);
        }
        this.codeTimer.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (codeTimer != null) {
            // CountDownTimer.cancel does not call onFinish, so it is called here to re-enable the
            // button and restore its text when the screen pauses.
            codeTimer.cancel();
            codeTimer.onFinish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests tagged with this activity, such as the captcha download.
        OkGo.getInstance().cancelTag(this);
        MyApplication.getInstance().onActivityHidden(this);
    }

    public void checkPayPassword() {
        // Hidden in onError or after a successful parse of the user record.
        showProgress("", true);
        UserManager.postUserRequest(this, new StringCallback() {

            @Override
            public void onSuccess(String response, Call call, Response response2) {
                if (response2.isSuccessful() && response != null) {
                    Gson gson = new Gson();
                    My myResponse = gson.fromJson(response, My.class);
                    // A pay-password status that maps to Failure opens the pay-password setup with
                    // the user's phone values; any other status opens recharge. This screen stays
                    // open in both cases.
                    if (CodeMap.PayPwdStatus.get(myResponse.getPayPwdStatus()) == CodeMap.PayPwdStatus.Failure) {
                        startActivity(IntentFactory.createPaySetupIntent(AddBankcardActivity.this, userInfo.getPhone(), userInfo.getPhoneX()));
                    } else {
                        openActivity(AddBankcardActivity.this, RechargeActivity.class);
                    }
                    hideProgress();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                hideProgress();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("addBank", String.valueOf(resultCode));
        // Dispatches on resultCode, not requestCode; 220 carries the branch name, and any other
        // result, including a cancel, leaves the branch unchanged.
        switch (resultCode) {
            case 220:
                // data is read without a null check, so a 220 result must come with an intent.
                branchName = data.getStringExtra("key_bank_branch_name");
                bankBranchView.setText(branchName);
                break;

        }
    }

    /**
     * Locks the get-code button for the countdown after an SMS code was sent.
     */
    private class BankcardCodeTimer extends CountDownTimer {

        public BankcardCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            getCodeButton.setText("重新发送(" + millisUntilFinished / 1000 + "秒)");
        }

        @Override
        public void onFinish() {
            getCodeButton.setText("获取验证码");
            // Called both when time runs out and from onPause; making the button clickable lets
            // the user ask for a new code.
            getCodeButton.setTextColor(Color.parseColor("#D13D4B"));
            getCodeButton.setClickable(true);
        }
    }
}
