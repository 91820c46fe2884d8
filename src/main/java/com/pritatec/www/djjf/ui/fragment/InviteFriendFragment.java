/*
 * Shows the user's invite code, reward amounts, invite counts and a notice, and offers a share
 * dialog. loadInviteInfo parses the reply into InviteInfo with Gson; on a TRUE flag it fills the
 * text views and then calls loadShareInfo, whose reply is handed to the dialog. The content view
 * is shown when the invite query fails, when its flag is FAILURE, or when the share query finishes
 * with any outcome. The invite button opens the dialog only once it holds share info with a TRUE
 * flag.
 */
package com.pritatec.www.djjf.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.api.SystemApi;
import com.pritatec.www.djjf.base.BaseTipFragment;
import com.pritatec.www.djjf.bean.CodeMap;
import com.pritatec.www.djjf.bean.InviteInfo;
import com.pritatec.www.djjf.bean.ShareInfo;
import com.pritatec.www.djjf.ui.user.InviteRecordActivity;
import com.pritatec.www.djjf.utils.CommonUtils;
import com.pritatec.www.djjf.view.ShareSelectDialog;
import com.google.gson.Gson;
import com.drabera.dj.libs.base.utils.AndroidUtils;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

public class InviteFriendFragment extends BaseTipFragment {
    @BindView(R.id.inviteCode)
    TextView   inviteCode;
    @BindView(R.id.tv_wait_money)
    TextView   tvWaitMoney;
    @BindView(R.id.tv_give_money)
    TextView   tvGiveMoney;
    @BindView(R.id.authentication_count)
    TextView   authenticationCount;
    @BindView(R.id.tv_invite_count)
    TextView   tvInviteCount;
    @BindView(R.id.tv_invite_list)
    TextView   tvInviteList;
    @BindView(R.id.tv_notice)
    TextView   tvNotice;
    /**
     * The last parsed invite reply; showInviteInfo reads it, so it must be set first.
     */
    private InviteInfo     inviteInfo;
    private ShareSelectDialog shareDialog;
    /**
     * Set from every parsed share reply, whether it succeeded or failed; invitePartner checks its
     * flag before opening the dialog.
     */
    private ShareInfo         shareInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_invite_friend, container, false);
        ButterKnife.bind(this, inflate);
        // The dialog is created before loading starts, so loadShareInfo can pass it share info
        // when the reply arrives.
        shareDialog = new ShareSelectDialog(getActivity());
        loadInviteInfo();
        return inflate;
    }

    public void loadInviteInfo() {
        showLoadFailed();//加载中
        SystemApi.postServiceQuery(getActivity(), new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                onInviteInfoLoaded(s, call, response);
            }


            public void onInviteInfoLoaded(String s, Call call, Response response) {
                Gson gson = new Gson();
                inviteInfo = gson.fromJson(s, InviteInfo.class);
                // A flag that matches neither case takes no action, so the content view is not
                // shown on that path.
                CodeMap.FLAG flag = CodeMap.FLAG.get(inviteInfo.getFLAG());
                switch (flag) {
                    case TRUE:
                        // The fields are filled before share info is requested, since
                        // showInviteInfo reads the inviteInfo just parsed.
                        showInviteInfo();
                        loadShareInfo();
                        break;
                    case FAILURE:
                        showContent();
                        AndroidUtils.showToast(getActivity(), inviteInfo.getMSG());
                        break;
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                showContent();
            }
        });
    }

    public void showInviteInfo() {
        //邀请码
        inviteCode.setText(String.valueOf(inviteInfo.getInviteCode()));
        // The award amounts go through formatMoneyTrimmed, while the counts are shown as plain
        // numbers.
        tvWaitMoney.setText(CommonUtils.formatMoneyTrimmed(inviteInfo.getWaitSendAward()));
        tvGiveMoney.setText(CommonUtils.formatMoneyTrimmed(inviteInfo.getFinishSendAward()));
        authenticationCount.setText(String.valueOf(inviteInfo.getInviteCount()));
        tvInviteCount.setText(String.valueOf(inviteInfo.getTouziCount()));
        tvNotice.setText(inviteInfo.getNotice());
    }

    //    查看邀请记录
    @OnClick(R.id.tv_invite_list)
    public void fetchInviteRecord() {
        openActivity(getActivity(), InviteRecordActivity.class);

    }

    //    查询分享信息
    public void loadShareInfo() {
        SystemApi.postServiceDelete(getActivity(), new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                onShareInfoLoaded(s, call, response);
            }

            public void onShareInfoLoaded(String s, Call call, Response response) {
                Gson gson = new Gson();
                shareInfo = gson.fromJson(s, ShareInfo.class);
                CodeMap.FLAG flag = CodeMap.FLAG.get(shareInfo.getFLAG());
                // Content is shown here for both outcomes, which ends the load started in
                // loadInviteInfo on its success path.
                showContent();
                switch (flag) {
                    case TRUE:
                        shareDialog.setShareInfo(shareInfo);
                        break;
                    case FAILURE:
                        AndroidUtils.showToast(getActivity(), shareInfo.getMSG());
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


    //   邀请合伙人
    @OnClick(R.id.tv_invite_friend)
    public void invitePartner() {
        //弹框, only once loadShareInfo has handed it something to share
        if (shareInfo != null && CodeMap.FLAG.get(shareInfo.getFLAG()) == CodeMap.FLAG.TRUE) {
            shareDialog.show();
        }
    }
}
