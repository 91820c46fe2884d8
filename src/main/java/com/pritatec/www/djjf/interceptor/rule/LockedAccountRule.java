/*
 * Fails when there is no cached user or the cached user is locked. On failure it shows a dialog
 * whose text depends on the target page. The dialog has a plain back button and a second button
 * that asks UserManager to open online customer service. While that request is pending, a loading
 * indicator shows on the hosting activity. Passing does nothing.
 */
package com.pritatec.www.djjf.interceptor.rule;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.api.UserManager;
import com.pritatec.www.djjf.base.BaseV2Activity;
import com.pritatec.www.djjf.bean.ApiResult;
import com.pritatec.www.djjf.bean.user.UserLocal;
import com.pritatec.www.djjf.http.ApiCallback;
import com.pritatec.www.djjf.ui.account.RechargeActivity;
import com.pritatec.www.djjf.ui.account.WithDrawActivity;
import com.pritatec.www.djjf.ui.investment.OrderPayActivity;
import com.pritatec.www.djjf.ui.widget.MsgBoxDialog;
import com.drabera.dj.libs.base.utils.AndroidUtils;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 锁定用户如果要进行操作，则提示处理。
 */
public class LockedAccountRule extends AccountRule {

    @Override
    protected void onPass(Context context, Intent intent) {
        ;
    }

    @Override
    protected void onFail(final Context context, Intent intent) {
        String msg = lockMessageFor(context, intent);

        final MsgBoxDialog.Builder builder = new MsgBoxDialog.Builder(context);
        final MsgBoxDialog dialog = builder
                .setTitle("温馨提示")
                .setMessage(msg)
                .setConfirmButton("返回", null)
                .setCancelButton("联系在线客服", new MsgBoxDialog.ButtonCallback() {
                    @Override
                    public void onButtonClick(final MsgBoxDialog dialog, final View v) {
                        showLoading(context);

                        // The callback hides the indicator and dismisses the dialog for any
                        // result; only a failed result also shows a toast with its message.
                        UserManager.openOnlineService(context, "账户锁定",
                                new ApiCallback<String>(String.class) {
                                    @Override
                                    public void onResult(ApiResult<String> result, Call call, Response response) {
                                        hideLoading(context);
                                        dialog.dismiss();
                                        if(!result.isOk()){
                                            AndroidUtils.showToast(result.getMsg());
                                        }
                                    }
                                });
                    }
                })
                .create();

        dialog.show();
    }

    /**
     * Starts from the general lock message and swaps in a page-specific one by comparing the
     * target component's class name. For example, an intent for WithDrawActivity gets
     * info_account_lock_widthdraw. A null intent, a null component or any other page keeps
     * info_account_lock.
     */
    private String lockMessageFor(Context context, Intent intent){

        String msg = context
                .getResources()
                .getString(R.string.info_account_lock);

        if(intent != null){
            ComponentName component = intent.getComponent();
            if(component != null){
                msg = RechargeActivity.class.getName().equals(component.getClassName()) ?
                        context.getResources().getString(R.string.info_account_lock_recharge) :
                        WithDrawActivity.class.getName().equals(component.getClassName()) ?
                                context.getResources().getString(R.string.info_account_lock_widthdraw) :
                                OrderPayActivity.class.getName().equals(component.getClassName()) ?
                                        context.getResources().getString(R.string.info_account_lock_invest) :
                                        context.getResources().getString(R.string.info_account_lock);
            }
        }

        return msg;
    }

    @Override
    protected boolean isSatisfied() {
        UserLocal.User user = UserManager.getUserLocal().getUser();
        // A null user fails here, unlike in DepositoryBindRule. In the four-step chain,
        // UserInfoMissingRule runs first, so this case is stopped there.
        return (user != null && !user.getIsLocked());
    }

    /**
     * Only BaseV2Activity hosts get the indicator, and hideLoading likewise acts only on them.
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
