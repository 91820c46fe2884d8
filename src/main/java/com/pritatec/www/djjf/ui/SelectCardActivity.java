/*
 * Lists the user's bank cards and lets one be made the default. The cards come from a sticky
 * Withdrawals event that is delivered after EventBus registration in initViews. reload builds the
 * adapter from that event and notes which card has default status "1". Tapping the current default
 * only closes the screen; tapping another card posts the new and old card ids to the set-default
 * endpoint, and on success the screen returns result code 100 with select=true and finishes.
 */
package com.pritatec.www.djjf.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pritatec.www.djjf.MyApplication;
import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.base.BaseActivity;
import com.pritatec.www.djjf.bean.Mss;
import com.pritatec.www.djjf.bean.Withdrawals;
import com.pritatec.www.djjf.http.ApiUrls;
import com.pritatec.www.djjf.ui.adapter.BankCardAdapter;
import com.pritatec.www.djjf.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择银行卡
 */

public class SelectCardActivity extends BaseActivity implements AdapterView.OnItemClickListener{

    private ListView cardListView;
    private BankCardAdapter cardAdapter;
    private List<Withdrawals.UserBankInfoBean.BankCardBean> bankCards;
    private ProgressDialog loadingDialog;
    /**
     * Id of the card with default status "1" when the list was built, and it is sent as oldScard.
     * It stays 0 if no card has that status; if several do, the last one in the list wins.
     */
    private int currentCardId;

    /**
     * Set by getWithdrawals; reload dereferences it, so it relies on the sticky Withdrawals event
     * having been delivered after registration.
     */
    private Withdrawals withdrawals;

    private Intent resultIntent ;

    @Override
    protected void initViews() {
        // Registration comes first so that a sticky Withdrawals event posted before this screen
        // opened is delivered to getWithdrawals.
        EventBus.getDefault().register(this);
        titleView.setText("选择银行卡");
        backIcon.setVisibility(View.VISIBLE);
        homeIcon.setVisibility(View.GONE);
        View view=View.inflate(this, R.layout.activity_selectcard,null);
        cardListView= (ListView) view.findViewById(R.id.lv_selectcard);
        contentContainer.addView(view);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {
        cardListView.setOnItemClickListener(this);
    }

    /**
     * Priority 1000 ranks this handler among other subscribers to the same event; sticky = true
     * also delivers an event posted before registration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true, priority = 1000)
    public void getWithdrawals(Withdrawals withdrawals){
        this.withdrawals=withdrawals;
    }

    @Override
    protected void reload() {
        // The dialog is shown and dismissed within this method, because the cards come from the
        // event already held in memory and no network call is made.
        loadingDialog=ProgressDialog.show(this, "请稍等...", "获取数据中...", true);
        bankCards=withdrawals.getUserBankInfo().getBankCard();
        if (bankCards!=null){
            for (int i=0;i<bankCards.size();i++){
                // For example, with cards [id 7 status "0", id 9 status "1"], currentCardId
                // becomes 9.
                if ("1".equals(bankCards.get(i).getDefault_status())){
                    currentCardId=bankCards.get(i).getId();
                }
            }
            cardAdapter=new BankCardAdapter((ArrayList<Withdrawals.UserBankInfoBean.BankCardBean>)bankCards);
            cardListView.setAdapter(cardAdapter);
        }
        loadingDialog.dismiss();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Tapping the card that is already the default closes the screen without a request.
        if ("1".equals(bankCards.get(i).getDefault_status())){
            finish();
        }else {
            HttpParams params=new HttpParams();
            // The new default card's id goes in scard, and the previous default's id goes in
            // oldScard.
            params.put("scard",bankCards.get(i).getId(),new boolean[0]);
            params.put("oldScard",currentCardId,new boolean[0]);
            OkGo.post(ApiUrls.setDefaultBankUrl)
                    .params(params)
                    .tag(this)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            handleResponse(s, call, response);
                        }
                        // A reply that Gson cannot parse is treated like a null result and
                        // reported as a network failure.
                        public void handleResponse(String data, Call call, Response response) {
                            Mss mss;
                            try {
                                mss=new Gson().fromJson(data,Mss.class);
                            } catch (JsonParseException e) {
                                mss=null;
                            }
                            if (mss==null){
                                ToastUtils.show3(SelectCardActivity.this,"获取网络数据失败...");
                                return;
                            }
                            if ("T".equals(mss.getFLAG())){
                                // 传值成功
                                resultIntent=new Intent() ;
                                resultIntent.putExtra("select",true);
                                // Result code 100 with select=true tells the caller that a new
                                // default was set; the closing animation is applied right after
                                // finish.
                                setResult(100,resultIntent);
                                SelectCardActivity.this.finish();
                                overridePendingTransition(R.anim.activity_close_in, R.anim.activity_close_out);
                            }
                            if ("N".equals(mss.getFLAG())){
                                login();
                            }
                            if ("F".equals(mss.getFLAG())){
                                ToastUtils.show3(SelectCardActivity.this,"错误信息："+mss.getBank_err_str());
                            }

                        }

                        // On a failed request, this shows a toast, dismisses the dialog and shows
                        // the base class's network layout.
                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            ToastUtils.show3(SelectCardActivity.this,"获取网络数据失败...");
                            loadingDialog.dismiss();
                            networkLayout.setVisibility(View.VISIBLE);
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the set-default request tagged with this activity and then reports the activity
        // as hidden to MyApplication.
        OkGo.getInstance().cancelTag(this);
        MyApplication.getInstance().onActivityHidden(this);
    }
}
