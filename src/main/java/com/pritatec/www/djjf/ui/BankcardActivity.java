/*
 * Lists the user's bank cards and offers an add-card entry when no card is marked default. Each
 * onResume reloads the list through BankApi.cardManage, and the callback rebuilds the adapter,
 * finds the default card and sets the add layout's visibility from it. User info arrives through a
 * sticky EventBus event and gates the add-card click: a matching real-name status shows a snackbar
 * that leads to AuthNameActivity instead. A boolean event set to true also triggers a reload.
 * initViews must run before setListeners so the add layout exists when its listener is set.
 */
package com.pritatec.www.djjf.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.api.BankApi;
import com.pritatec.www.djjf.base.BaseV2Activity;
import com.pritatec.www.djjf.bean.Bankcard;
import com.pritatec.www.djjf.bean.My;
import com.pritatec.www.djjf.ui.adapter.BankCardAdapter;
import com.pritatec.www.djjf.ui.user.AuthNameActivity;
import com.pritatec.www.djjf.utils.SnackbarUtils;
import com.pritatec.www.djjf.utils.ToastUtils;
import com.google.gson.Gson;
import com.drabera.dj.libs.base.utils.CollectionUtils;
import com.drabera.dj.libs.base.view.NavbarController;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BankcardActivity extends BaseV2Activity implements View.OnClickListener {

    private RelativeLayout addBankcardLayout;

    private ArrayList<Bankcard.BankCardBean> bankCards = CollectionUtils.newArrayList();

    private BankCardAdapter bankcardAdapter;

    private ListView bankcardListView;

    private int defaultCardId = -1;//默认为-1表示没有默认银行卡

    private LinearLayout contentLayout2; // 自定义的内容容器

    private Bankcard bankcardResponse;

    /**
     * Index in bankCards of the card found as default during the last load.
     */
    private int defaultIndex;

    /**
     * Filled only by the sticky My event, so it stays null until one is posted.
     */
    private My userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bankcard);
        initViews();
        setListeners();
    }

    @Override
    protected void initNavbar(NavbarController navbar) {
        super.initNavbar(navbar);
        navbar.setCenterText("银行卡管理");
        navbar.setCenterTextColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here means the list is refreshed each time the screen returns to the front,
        // for example after adding a card.
        loadBankCards();
    }

    public void initViews() {
        bindViews();
    }

    /**
     * Sticky with priority 1000, so a My event posted before this activity subscribed is still
     * delivered on registration.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true, priority = 1000)
    public void getMy(My my){
        userInfo = my;
    }
    /**
     * Must run before setListeners, which attaches the click listener to addBankcardLayout.
     */
    private void bindViews() {
        addBankcardLayout = (RelativeLayout) findViewById(R.id.rl_add_bankcard);
        bankcardListView = (ListView) findViewById(R.id.lv_bankcard);
        contentLayout2 = (LinearLayout) findViewById(R.id.ll_bankcard_content);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public  void refresh(boolean isRefresh){
        // A posted false is ignored, and only true reloads the cards.
        if (isRefresh) loadBankCards();
    }
    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
    public void setListeners() {

        addBankcardLayout.setOnClickListener(this);
    }

    public void loadBankCards() {
        // The loading state is cleared by showLoadingTip in both the success and error paths.
        showLoading();
        BankApi.cardManage(this, new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                handleBody(body, call, response);
            }

            public void handleBody(String body, Call call, Response response) {
                Log.i("l的长度", body);
                // Nothing inside this block runs for an unsuccessful response or a null body, so
                // the loading state is not reset in that case.
                if (response.isSuccessful() && body != null) {
                    Gson gson = new Gson();
                    bankcardResponse = gson.fromJson(body, Bankcard.class);
                    // FLAG "T" carries the card list, "F" means the server failed, and "N" sends
                    // the user to login; each is checked on its own.
                    if ("T".equals(bankcardResponse.getFLAG())) {
                        bankCards = (ArrayList) bankcardResponse.getBankCard();
                        bankcardAdapter = new BankCardAdapter(bankCards);
                        bankcardListView.setAdapter(bankcardAdapter);
                        // Reset before the scan so a card unmarked since the last load does not
                        // keep the add layout hidden.
                        defaultCardId = -1;
                        // Every card is checked and the last one with default_status "1" wins:
                        // with statuses "0","1","1", defaultCardId takes the id at index 2 and
                        // defaultIndex is 2.
                        for (int i = 0; i < bankCards.size(); i++) {
                            if ("1".equals(bankCards.get(i).getDefault_status())) {
                                defaultCardId = bankCards.get(i).getId();
                                defaultIndex = i;
                            }
                        }
                        //设置了默认银行卡，就不显示添加银行卡的布局
                        if (defaultCardId != -1) {
                            addBankcardLayout.setVisibility(View.GONE);
                        } else {
                            addBankcardLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    if ("F".equals(bankcardResponse.getFLAG())) {
                        ToastUtils.show3(BankcardActivity.this, "获取数据失败");
                    }
                    if ("N".equals(bankcardResponse.getFLAG())) {
                        startLoginActivity();
                    }
                    // Runs whatever the flag was, as long as the response block was entered.
                    showLoadingTip();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Clears the loading state before showing the network error toast.
                showLoadingTip();
                ToastUtils.show3(BankcardActivity.this, "获取服务器数据失败");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels OkGo requests tagged with this activity so their callbacks do not touch the
        // destroyed views.
        OkGo.getInstance().cancelTag(BankcardActivity.this);
    }

    @Override
    public void onClick(View view) {
        // The real-name prompt takes priority over opening the add screen, and the early return
        // keeps the add screen closed.
        if(userInfo != null && TextUtils.equals(userInfo.getRealStatus(),"1")){
            SnackbarUtils.show(getWindow().getDecorView(), "请先实名认证",
                    -1,
                    Color.parseColor("#D13D4B"),
                    "去认证", Color.GREEN, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Opens real-name verification and closes this screen, so the card
                            // list reloads only if the user comes back to a new instance.
                            openActivity(BankcardActivity.this, AuthNameActivity.class);
                            finish();
                        }
            });
            return;
        }
        // Reached only when the prompt above was not shown. The add screen opens only
        // while the list is empty.
        if (bankCards.size() == 0) {
            openActivity(BankcardActivity.this, AddBankcardActivity.class);
        }
    }

}
