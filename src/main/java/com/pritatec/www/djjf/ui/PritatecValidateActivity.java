/*
 * Collects a store code from a text field and submits it through UserManager when OK is tapped. An
 * empty field stops with a toast before any request is sent. The answer's FLAG decides the
 * outcome: TRUE closes the screen, NOLOG asks the user to log in, and FAILURE shows the server's
 * message or a fallback, while a network error shows its own toast.
 */
package com.pritatec.www.djjf.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.api.UserManager;
import com.pritatec.www.djjf.base.BaseV2Activity;
import com.pritatec.www.djjf.bean.CodeMap;
import com.pritatec.www.djjf.bean.Msg;
import com.pritatec.www.djjf.bean.RequestParams;
import com.google.gson.Gson;
import com.drabera.dj.libs.base.utils.AndroidUtils;
import com.drabera.dj.libs.base.view.NavbarController;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

public class PritatecValidateActivity extends BaseV2Activity {

    @BindView(R.id.et_pritatec_code)
    EditText etPritatecCode;

    @BindView(R.id.btn_ok)
    Button btnOk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pritatec_validate);
        ButterKnife.bind(this);
    }

    @Override
    protected void initNavbar(NavbarController navbar) {
        super.initNavbar(navbar);
        navbar.setCenterText("酷铺认证");
        navbar.setCenterTextColor(getResources().getColor(R.color.white));
    }

    /**
     * 酷铺编码认证
     */
    @OnClick(R.id.btn_ok)
    void validatePritatec() {
        // The text is sent exactly as typed, with no trimming.
        String pritatecCode = etPritatecCode.getText().toString();

        // Only an empty field is rejected here, so a code made of spaces is still sent.
        if (TextUtils.isEmpty(pritatecCode)) {
            AndroidUtils.showToast("请填写门店编号");
        } else {
            RequestParams params = new RequestParams();
            params.put("storeCode", pritatecCode);
            // Sent under the "storeCode" key.
            UserManager.postUserRequestWithParams(this, params, new StringCallback() {
                @Override
                public void onSuccess(String body, Call call, Response response) {
                    handleBody(body, call, response);
                }

                public void handleBody(String body, Call call, Response response) {
                    Gson gson = new Gson();
                    Msg msg = gson.fromJson(body, Msg.class);
                    if (msg != null) {
                        // The switch acts only on TRUE, NOLOG and FAILURE; any other flag leaves
                        // the screen open with no message.
                        CodeMap.FLAG flag = CodeMap.FLAG.get(msg.getFLAG());
                        switch (flag) {
                            case TRUE:
                                // Finishing is the only success signal; no result is set for the
                                // caller.
                                PritatecValidateActivity.this.finish();
                                break;
                            case NOLOG:
                                AndroidUtils.showToast("请您登录后认证!");
                                break;
                            case FAILURE:
                                // The server's MSG is shown when present; otherwise a generic
                                // retry message is used.
                                String errorMsg = msg.getMSG();
                                AndroidUtils.showToast(errorMsg != null ? errorMsg : "系统异常, 请重新认证!");
                                break;
                        }
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    // The field keeps its text, so the user can tap OK again to retry.
                    AndroidUtils.showToast("网络异常, 请重新认证!");
                }
            });
        }
    }

}
