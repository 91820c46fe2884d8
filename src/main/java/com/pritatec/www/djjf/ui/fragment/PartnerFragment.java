package com.pritatec.www.djjf.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.api.SystemApi;
import com.pritatec.www.djjf.base.BaseTipFragment;
import com.pritatec.www.djjf.bean.BrokerageInfo;
import com.pritatec.www.djjf.bean.CodeMap;
import com.pritatec.www.djjf.ui.user.BrokerageDetailActivity;
import com.pritatec.www.djjf.utils.CommonUtils;
import com.google.gson.Gson;
import com.drabera.dj.libs.base.utils.AndroidUtils;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Partner tab of the invite-rebate screen: the partner level and its rate, the brokerage totals
 * and the invite count, with a link to the brokerage records.
 */
public class PartnerFragment extends BaseTipFragment {

    private TextView levelName;
    private TextView levelApr;
    private TextView allMoney;
    private TextView waitReceiveMoney;
    private TextView lastMonthMoney;
    private TextView yesterdayMoney;
    private TextView inviteCount;
    private BrokerageInfo brokerageInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_partner, container, false);
        levelName = (TextView) view.findViewById(R.id.tv_partner_level);
        levelApr = (TextView) view.findViewById(R.id.tv_partner_apr);
        allMoney = (TextView) view.findViewById(R.id.tv_partner_all_money);
        waitReceiveMoney = (TextView) view.findViewById(R.id.tv_partner_wait_money);
        lastMonthMoney = (TextView) view.findViewById(R.id.tv_partner_last_month);
        yesterdayMoney = (TextView) view.findViewById(R.id.tv_partner_yesterday);
        inviteCount = (TextView) view.findViewById(R.id.tv_partner_invite_count);
        view.findViewById(R.id.tv_partner_record).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(getActivity(), BrokerageDetailActivity.class);
            }
        });
        loadBrokerageInfo();
        return view;
    }

    public void loadBrokerageInfo() {
        showLoadFailed();
        SystemApi.postServiceUpdate(getActivity(), new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                showContent();
                brokerageInfo = new Gson().fromJson(s, BrokerageInfo.class);
                if (brokerageInfo == null) {
                    return;
                }
                switch (CodeMap.FLAG.get(brokerageInfo.getFLAG())) {
                    case TRUE:
                        bindInfo(brokerageInfo);
                        break;
                    case NOLOG:
                        showDefaultState();
                        break;
                    case FAILURE:
                        AndroidUtils.showToast(getActivity(), brokerageInfo.getMSG());
                        break;
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                showContent();
                AndroidUtils.showToast(getActivity(), "网络异常!");
            }
        });
    }

    private void bindInfo(BrokerageInfo info) {
        levelName.setText(info.getUserLevelName());
        levelApr.setText(info.getUserLevelApr());
        allMoney.setText(CommonUtils.formatMoneyTrimmed(info.getAllMoney()));
        waitReceiveMoney.setText(CommonUtils.formatMoneyTrimmed(info.getWaitReceiveMoney()));
        lastMonthMoney.setText(CommonUtils.formatMoneyTrimmed(info.getLastMonthMoney()));
        yesterdayMoney.setText(CommonUtils.formatMoneyTrimmed(info.getYesterdayMoney()));
        inviteCount.setText(String.valueOf(info.getTotal_invite_count()));
    }
}
