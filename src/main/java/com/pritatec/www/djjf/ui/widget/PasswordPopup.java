/*
 * Presents a form for changing the trading password, with fields for the old password, the new
 * password and a repeat of it. The close icon and the confirm text are handled here, while the
 * forgot-password view goes to the caller's listener. On confirm, the three trimmed inputs are
 * checked in order, and the first failure stops with a toast. Only after all checks pass are both
 * passwords run through DesUtils.encryptString and POSTed along with the phone given to
 * setPhone(). The response is parsed as Mss: a FLAG of "T" dismisses the popup with a success
 * toast, and anything else shows the server message or a generic error.
 */
package com.pritatec.www.djjf.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pritatec.www.djjf.MyApplication;
import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.http.ApiUrls;
import com.pritatec.www.djjf.bean.Mss;
import com.pritatec.www.djjf.utils.DesUtils;
import com.pritatec.www.djjf.utils.PhoneUtils;
import com.pritatec.www.djjf.utils.ToastUtils;
import com.google.gson.Gson;
import com.drabera.dj.libs.base.utils.AndroidUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.Response;

@SuppressLint("InflateParams")
public class PasswordPopup extends PopupWindow implements View.OnClickListener {

	private View contentView;
	private Button photoButton;
	private final EditText newPwdEdit;
	private final EditText confirmPwdEdit;
	private final EditText oldPwdEdit;
	private final TextView titleView;
	private final ImageView closeIcon;
	private final TextView confirmView;
    private final TextView forgetView;

	public PasswordPopup(Context mContext, View.OnClickListener itemsOnClick) {
		super(mContext);
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.layout_dialog_password, null);
		photoButton = (Button) contentView.findViewById(R.id.takePhotoBtn);
		newPwdEdit = (EditText) contentView.findViewById(R.id.et_new_password);
		confirmPwdEdit = (EditText) contentView.findViewById(R.id.et_new_password_again);
		oldPwdEdit =  (EditText) contentView.findViewById(R.id.et_original_password);
		titleView  =  (TextView) contentView.findViewById(R.id.tv_password);
		closeIcon = (ImageView) contentView.findViewById(R.id.ib_cancel);
		confirmView = (TextView) contentView.findViewById(R.id.bt_confirm);
        forgetView = (TextView) contentView.findViewById(R.id.bt_forget_psw);
		titleView.setText("修改交易密码");
		confirmView.setOnClickListener(this);
		closeIcon.setOnClickListener(this);
		forgetView.setOnClickListener(itemsOnClick);
		this.setContentView(contentView);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.PopupAnimation);
		ColorDrawable dw = new ColorDrawable(0x80000000);
		this.setBackgroundDrawable(dw);
	}

	/**
	 * Sent as the phone parameter; stays null unless setPhone() ran before confirm.
	 */
	private String phone;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ib_cancel:
				dismiss();
				break;
			case R.id.bt_confirm:
				// Inputs are trimmed, so surrounding spaces are neither counted by the length
				// check nor sent.
				String oldPwd = oldPwdEdit.getText().toString().trim();
				String newPwd = newPwdEdit.getText().toString().trim();
				String againPsw = confirmPwdEdit.getText().toString().trim();
				// The old password is checked first, then the presence of both new fields, then
				// length, then character mix, and last whether the two match.
				if (TextUtils.isEmpty(oldPwd)) {
					ToastUtils.show3(MyApplication.getAppContext(),"原始密码不能为空");
					return;
				}
				if (TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(againPsw)) {
					ToastUtils.show3(MyApplication.getAppContext(),"新密码不能为空");
					return;
				}
				// Length is measured on the trimmed new password and must be 6 to 16 inclusive.
				// For example, 5 or 17 characters fail, while 6 and 16 pass.
				if(!(newPwd.length()<= 16 && newPwd.length() >= 6)){
					ToastUtils.show3(MyApplication.getAppContext(),"密码长度6-16位");
					return;
				}

				// Runs only after the length passes. Its toast asks for at least two kinds among
				// digits, letters and symbols.
				if(!PhoneUtils.isValidPassword(newPwd)){
					ToastUtils.show3(MyApplication.getAppContext(),"数字字母字符至少包含两种!");
					return;
				}

				// The repeat is compared last, so a mismatch is reported only for a new password
				// that already meets the format rules.
				if (!newPwd.equals(againPsw)) {
					ToastUtils.show3(MyApplication.getAppContext(),"新密码不一致");
					return;
				}
				
				// onSubmitStart fires only once every check has passed, just before the request is
				// built.
				if (callback != null) {
					callback.onSubmitStart();
				}
				HttpParams params  = new HttpParams();
				params.put("type","payUpdate");
				// Both passwords go through DesUtils.encryptString before sending; the phone is
				// sent as stored.
				params.put("oldPwd",new DesUtils().encryptString(oldPwd));
				params.put("newPwd",new DesUtils().encryptString(newPwd));
				params.put("phone",phone);
				PostRequest request = OkGo.post(ApiUrls.updatePayingPwdUrl).params(params);
				request.execute(new StringCallback() {
					@Override
					public void onSuccess(String s, Call call, Response response) {
						handleResponse(s, call, response);
					}

					// onSubmitEnd is called before parsing, so the caller's pending state ends
					// whatever FLAG comes back.
					public void handleResponse(String s, Call call, Response response){
						if (callback != null) {
							callback.onSubmitEnd();
						}
						Mss mss = new Gson().fromJson(s,Mss.class);
						// Only the exact flag "T" counts as success; the popup stays open on any
						// other value.
						if("T".equals(mss.getFLAG())){
							dismiss();
							ToastUtils.show3(MyApplication.getAppContext(),"修改密码成功");
						}else {
							// An empty server message falls back to a generic retry text.
							String strInfo = TextUtils.isEmpty(mss.getMSG()) ? "系统异常请重试!" : mss.getMSG();
							AndroidUtils.showToast(strInfo);
						}
					}
				});
				break;
		}
	}

	public void setPhone(String phone){
		this.phone = phone;
	}

	private  PasswordCallback callback;

	/**
	 * Brackets the request: start before the POST, end when onSuccess handles the response.
	 */
	public interface PasswordCallback {
		void onSubmitStart();
		void onSubmitEnd();
	}

}
