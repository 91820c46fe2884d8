/*
 * Shows the bank name passed in by the caller, fetches that bank's branch names for the given
 * province and city, and returns the tapped branch to the caller. onCreate runs four steps in
 * order: read the intent extras, show the name, attach the row listener, then start the request.
 * The request callback swaps the shared branchNames list and builds a list adapter from it, and
 * the click listener reads that same list by position. A prompt from the base class reruns the
 * request with the same codes.
 */
package com.pritatec.www.djjf.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.api.BankApi;
import com.pritatec.www.djjf.base.BaseV2Activity;
import com.pritatec.www.djjf.bean.BankList;
import com.pritatec.www.djjf.bean.RequestParams;
import com.pritatec.www.djjf.common.ErrorPrompt;
import com.pritatec.www.djjf.ui.adapter.BankBranchAdapter;
import com.google.gson.Gson;
import com.drabera.dj.libs.base.utils.CollectionUtils;
import com.drabera.dj.libs.base.view.NavbarController;
import com.lzy.okgo.callback.StringCallback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class BankAcountActivity extends BaseV2Activity {

    @BindView(R.id.tv_bank_name)
    TextView tvBankName;

    @BindView(R.id.lv_data)
    ListView lvData;

    private String cityCode;

    private String bankCode;

    private String bankName;

    private String provinceCode;

    /**
     * Holds the last parsed branch response, replaced on every successful load.
     */
    private BankList bankList;

    // 返回的支行列表
    private List<String> branchNames = CollectionUtils.newArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bankaccount);
        ButterKnife.bind(this);
        // Must run first, because showBankName and loadBranches both read the fields this fills.
        readIntentExtras();
        showBankName();
        setBranchClickListener();
        loadBranches();
    }

    @Override
    protected void initNavbar(NavbarController navbar) {
        super.initNavbar(navbar);
        navbar.setCenterText("选择开户行");
        navbar.setCenterTextColor(getResources().getColor(R.color.white));
    }

    public void readIntentExtras() {
        this.cityCode = getIntent().getStringExtra("key_city_code");
        this.bankCode = getIntent().getStringExtra("key_bank_code");
        this.bankName = getIntent().getStringExtra("key_bank_name");
        this.provinceCode = getIntent().getStringExtra("key_province_code");
    }

    // 初始化数据
    public void showBankName() {
        tvBankName.setText(bankName);
    }

    /**
     * 点击支行后返回所选支行名称
     */
    public void setBranchClickListener() {
        lvData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent();
                // The position indexes branchNames, which is the same list object handed to
                // BankBranchAdapter, so the row shown and the name returned match.
                intent.putExtra("key_bank_branch_name", branchNames.get(position));
                // The caller gets result code 220 with the branch name under
                // "key_bank_branch_name"; finish() then closes this screen.
                setResult(220, intent);
                finish();
            }
        });
    }

    public void loadBranches() {
        RequestParams params = new RequestParams();
        // All three codes come straight from the intent extras read in onCreate.
        params.put("provinceCode", provinceCode);
        params.put("cityCode", cityCode);
        params.put("bankCode", bankCode);
        BankApi.findBanks(this, params, new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                handleBody(body, call, response);
            }

            public void handleBody(String body, Call call, Response response) {
                Gson gson = new Gson();
                bankList = gson.fromJson(body, BankList.class);
                if (bankList != null) {
                    // branchNames is replaced by the server list even when that list turns out
                    // empty, but the adapter is rebuilt only when it has entries.
                    branchNames = bankList.getBanklist();
                    if (CollectionUtils.isNotEmpty(branchNames)) {
                        lvData.setAdapter(new BankBranchAdapter(BankAcountActivity.this, R.layout.listview_simple, branchNames));
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // On a network error the base callback runs first and then the tip is hidden,
                // leaving the list as it was.
                hideTip();
            }
        });
    }

    @Override
    public void onPrompt(ErrorPrompt prompt) {
        super.onPrompt(prompt);
        // 重新请求接口
        loadBranches();
    }
}
