/*
 * Fails unless a cached user exists and is authenticated. On failure it shows a dialog whose
 * confirm button opens DepositoryAccountActivity and then dismisses the dialog.
 */
package com.pritatec.www.djjf.interceptor.rule;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.api.UserManager;
import com.pritatec.www.djjf.bean.user.UserLocal;
import com.pritatec.www.djjf.ui.account.DepositoryAccountActivity;
import com.pritatec.www.djjf.ui.widget.MsgBoxDialog;

/**
 * 检查存管开通状态
 */
public class DepositoryNotOpenedRule extends AccountRule{

    @Override
    protected void onPass(Context context, Intent intent) {
        ;
    }

    @Override
    protected void onFail(final Context context, Intent intent) {
        final MsgBoxDialog.Builder builder = new MsgBoxDialog.Builder(context);
        final MsgBoxDialog dialog = builder
                .setTitle("温馨提示")
                .setMessage(context
                        .getResources()
                        .getString(R.string.info_open_depository))
                .setConfirmButton("前往开通", new MsgBoxDialog.ButtonCallback() {
                    @Override
                    public void onButtonClick(final MsgBoxDialog dialog, final View v) {
                        // 跳转到存管开户页面
                        context.startActivity(new Intent(context, DepositoryAccountActivity.class));
                        // Dismissing after the page starts leaves no prompt behind when the user
                        // comes back.
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();
    }

    @Override
    protected boolean isSatisfied() {
        UserLocal.User user = UserManager.getUserLocal().getUser();
        // A null user fails here too. In both factory chains, UserInfoMissingRule runs first and
        // stops that case before this rule is reached.
        return (user != null && user.getIsAuth());
    }

}
