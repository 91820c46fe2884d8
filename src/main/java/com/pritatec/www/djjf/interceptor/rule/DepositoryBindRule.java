/*
 * Fails when the cached user has a bound card but is not authenticated. On failure it shows a
 * dialog whose confirm button calls ApiClient.resetPassword with the account's identity data. It
 * then opens the returned transUrl in a web view. Passing does nothing. The dialog, the loading
 * indicator and the asynchronous result handling all use the context given to onFail.
 */
package com.pritatec.www.djjf.interceptor.rule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.api.ApiClient;
import com.pritatec.www.djjf.api.UserManager;
import com.pritatec.www.djjf.base.BaseV2Activity;
import com.pritatec.www.djjf.bean.ApiResult;
import com.pritatec.www.djjf.bean.CodeMap;
import com.pritatec.www.djjf.bean.account.DepositoryForm;
import com.pritatec.www.djjf.bean.user.UserCenter;
import com.pritatec.www.djjf.bean.user.UserLocal;
import com.pritatec.www.djjf.common.IntentFactory;
import com.pritatec.www.djjf.http.ApiCallback;
import com.pritatec.www.djjf.ui.widget.MsgBoxDialog;
import com.drabera.dj.libs.base.utils.AndroidUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 已绑卡但未完成存管认证时，提示前往设置
 */
public class DepositoryBindRule extends AccountRule {

    @Override
    protected void onPass(Context context, Intent intent) {
        ;
    }

    @Override
    protected void onFail(final Context context, Intent intent){
        // The confirm callback closes over both context and dialog. The dialog is dismissed only
        // after a successful reply; a failed reply leaves it open and shows a toast with the
        // server message.
        final MsgBoxDialog.Builder builder = new MsgBoxDialog.Builder(context);
        final MsgBoxDialog dialog = builder
                .setTitle("温馨提示")
                .setMessage(context
                        .getResources()
                        .getString(R.string.info_trade_pwd))
                .setConfirmButton("前往设置", new MsgBoxDialog.ButtonCallback() {
                    @Override
                    public void onButtonClick(final MsgBoxDialog dialog, final View v) {
                        UserCenter userCenter = UserManager.getUserLocal().getUserInfo();
                        UserCenter.AccountBean account = userCenter.getAccount();
                        // With no account data on the user info, tapping the button does nothing
                        // and the dialog stays open.
                        if(account !=  null){
                            Map<String, String> params = new HashMap<>();
                            params.put("token", UserManager.getToken());
                            params.put("idType", CodeMap.CertificateType.ID_CARD.getCode());
                            params.put("idNo", account.getIdNumber());
                            params.put("idName", userCenter.getRealname());

                            // The indicator is shown before the request, and hideLoading is called
                            // in the callback for both success and failure.
                            showLoading(context);
                            ApiClient.resetPassword(context, params, new ApiCallback<DepositoryForm>(DepositoryForm.class) {
                                @Override
                                public void onResult(final ApiResult<DepositoryForm> result, final Call call, final Response response) {
                                    hideLoading(context);

                                    if(!result.isOk()){
                                        AndroidUtils.showToast(result.getMsg());
                                    } else {
                                        // 对话框退出
                                        dialog.dismiss();

                                        // 打开返回的页面地址
                                        if(result.getData() != null){
                                            // The cast requires that the rule was applied with an
                                            // Activity context, as AccountRuleInterceptor does.
                                            IntentFactory.startWebViewForResult((Activity) context, result.getData().getTransUrl());
                                        }
                                    }
                                }
                            });
                        }
                    }
                })
                .create();
        dialog.show();
    }

    @Override
    protected boolean isSatisfied(){
        UserLocal.User user = UserManager.getUserLocal().getUser();
        // No cached user passes. A user with no bound card passes, and a bound, authenticated user
        // passes. Only a user who is bound but not authenticated fails.
        return user == null || !user.getHasBindCard() || user.getIsAuth();
    }

    /**
     * Only BaseV2Activity hosts show the indicator; other contexts skip it without error.
     */
    private void showLoading(Context context) {
        if(context instanceof BaseV2Activity){
            ((BaseV2Activity)context).showLoading();
        }
    }

    private void hideLoading(Context context) {
        if(context instanceof BaseV2Activity){
            ((BaseV2Activity)context).showLoadingTip();
        }
    }

}
