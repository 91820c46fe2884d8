/*
 * Shows the bank limit table. onCreate binds the list view and requests the bank list at once, and
 * a successful reply with a TRUE flag puts its banks into a fresh adapter. Replies that parse to
 * null or carry another flag leave the list unchanged. A failed request hides the tip, and the
 * prompt retry calls the same loader.
 */
package com.pritatec.www.djjf.ui;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.api.BankApi;
import com.pritatec.www.djjf.base.BaseV2Activity;
import com.pritatec.www.djjf.bean.CodeMap;
import com.pritatec.www.djjf.bean.LimitBankList;
import com.pritatec.www.djjf.common.ErrorPrompt;
import com.pritatec.www.djjf.ui.adapter.LimitBankAdapter;
import com.google.gson.Gson;
import com.drabera.dj.libs.base.utils.CollectionUtils;
import com.drabera.dj.libs.base.view.NavbarController;
import com.lzy.okgo.callback.StringCallback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 支付限额
 */
public class LimitListActivity extends BaseV2Activity {
    @BindView(R.id.lv_data)
    ListView lvData;

    /**
     * Starts empty and is replaced, not appended to, by each successful load.
     */
    private List<LimitBankList.BankList> bankList = CollectionUtils.newArrayList();
    private LimitBankAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_limit_list);
        ButterKnife.bind(this);

        loadBankList();
    }

    @Override
    protected void initNavbar(NavbarController navbar) {
        super.initNavbar(navbar);
        navbar.setCenterText("银行限额表");
        navbar.setCenterTextColor(getResources().getColor(R.color.white));
    }

    public void loadBankList() {
        // Passes this activity and a null second argument to BankApi, which reports back through
        // the callback below.
        BankApi.bankDicList(this, null, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                LimitBankList limitBankList = new Gson().fromJson(s, LimitBankList.class);
                if (limitBankList != null) {
                    CodeMap.FLAG flag = CodeMap.FLAG.get(limitBankList.getFLAG());
                    switch (flag) {
                        case TRUE:
                            // A repeated load swaps in a new adapter over the new list instead of
                            // updating the old one.
                            bankList = limitBankList.getBanklist();
                            adapter = new LimitBankAdapter(LimitListActivity.this, bankList);
                            lvData.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            break;
                        default:
                            break;
                    }
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                hideTip();
            }
        });
    }

    @Override
    public void onPrompt(ErrorPrompt prompt) {
        super.onPrompt(prompt);
        // Retrying repeats the full load; no partial state is kept between attempts.
        loadBankList();
    }
}
