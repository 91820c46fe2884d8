/*
 * Shows the invite code for the user id passed in the key_user_id extra, both as text and as a QR
 * image built on a background thread. Without the extra the id stays -1 and nothing is shown.
 */
package com.pritatec.www.djjf.ui.user;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.base.BaseV2Activity;
import com.pritatec.www.djjf.utils.QrCodeUtils;
import com.drabera.dj.libs.base.view.NavbarController;

public class InviteCodeActivity extends BaseV2Activity {
	@BindView(R.id.iv_qr_code)
	ImageView ivQrCode;
	@BindView(R.id.tv_invite_code)
	TextView tvInviteCode;
	private int userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invite_code);
		ButterKnife.bind(this);
		userId = getIntent().getIntExtra("key_user_id", -1);
		showInviteCode();
	}

	@Override
	protected void initNavbar(NavbarController navbar) {
		super.initNavbar(navbar);
		navbar.setCenterText("邀请码");
		navbar.setCenterTextColor(getResources().getColor(R.color.white));
	}

	public void showInviteCode() {
		if (userId != -1) {
			tvInviteCode.setText("邀请码: " + userId);
			// Build the QR code off the UI thread, then show it on the UI thread
			new Thread(new Runnable() {
				@Override
				public void run() {
					// The QR payload is just the decimal user id; for example, 1024 becomes the
					// string "1024". It is drawn at 300 by 300 with the xiao_logo image.
					String inviteUrl = String.valueOf(userId);
					Log.d("qrcode", inviteUrl);
					final Bitmap qrCode = QrCodeUtils.createQrCode(inviteUrl, 300, 300, BitmapFactory.decodeResource(getResources(), R.mipmap.
							xiao_logo), "");
					// A null result leaves the image view empty. The bitmap is set only from the
					// UI thread.
					if (qrCode != null) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								ivQrCode.setImageBitmap(qrCode);
							}
						});
					}
				}
			}).start();
		}
	}
}
