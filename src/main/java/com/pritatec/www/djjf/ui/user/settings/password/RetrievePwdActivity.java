/*
 * Hosts a two-step forgotten-password flow in one container: step one (RetrievePwdFragment1, tag
 * "frag1") collects the mobile number, an optional image captcha and the SMS code; step two
 * (RetrievePwdFragment2, tag "frag2") is added on top by showResetFragment. The activity keeps the
 * captcha flag and image URL so the step-one fragment can read and write them through the
 * accessors, and they remain available across a step-two visit. Back presses go to stepBack, which
 * removes step two if it is present and otherwise closes the screen.
 */
package com.pritatec.www.djjf.ui.user.settings.password;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.base.BaseV2Activity;
import com.drabera.dj.libs.base.view.NavbarController;

public class RetrievePwdActivity extends BaseV2Activity {
	/**
	 * Starts false; the step-one fragment's shown calls only ever set it to true, once the server
	 * returns a captcha image.
	 */
	private boolean captchaRequired = false;
	private String captchaImageUrl;

	public boolean isCaptchaRequired() {
		return captchaRequired;
	}

	public void setCaptchaRequired(boolean captchaRequired) {
		this.captchaRequired = captchaRequired;
	}

	public String getCaptchaImageUrl() {
		return captchaImageUrl;
	}

	public void setCaptchaImageUrl(String captchaImageUrl) {
		this.captchaImageUrl = captchaImageUrl;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_user_retrievepwd);
		ButterKnife.bind(this);

		// 第一步; on recreation the fragment manager has already restored the steps
		if (savedInstanceState == null) {
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.add(R.id.fl_retrievepwd_content, new RetrievePwdFragment1(), "frag1");
			transaction.commit();
		}
	}

	@Override
	protected void initNavbar(NavbarController navbarController) {
		super.initNavbar(navbarController);
		navbarController.setCenterText("忘记密码");
	}

	@Override
	protected void handleBack() {
		stepBack();
	}

	/**
	 * Looks up step two by tag: without it, the activity finishes; with it, step two is removed,
	 * the title restored and, when a captcha is required, step one's captcha image reloaded.
	 */
	public void stepBack() {
		FragmentManager fm = getSupportFragmentManager();
		Fragment frag2 = fm.findFragmentByTag("frag2");
		if (frag2 == null) {
			finish();
			return;
		}

		FragmentTransaction transaction = fm.beginTransaction();
		// exit transition
		transaction.setTransition(FragmentTransaction.TRANSIT_EXIT_MASK);
		transaction.remove(frag2);
		transaction.commit();

		getNavbar().setCenterText("忘记密码");

		if (isCaptchaRequired()) {
			Fragment frag1 = fm.findFragmentByTag("frag1");
			// Step two has already been removed at this point, so returning here only skips the
			// captcha reload.
			if (frag1 == null) {
				return;
			}

			RetrievePwdFragment1 fragment = (RetrievePwdFragment1) frag1;
			// showCaptcha reloads the stored URL with caching off, so the user sees a freshly
			// fetched image on return.
			fragment.showCaptcha(getCaptchaImageUrl());
		}
	}

	/**
	 * Used when no captcha is required; the captcha is passed as an empty string.
	 */
	public void showResetFragmentShort(String mobile, String verifyCode) {
		showResetFragment(mobile, "", verifyCode);
	}

	public void showResetFragment(String mobile, String captcha, String verifyCode) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// enter transition
		transaction.setTransition(FragmentTransaction.TRANSIT_ENTER_MASK);
		// frag2 is added over frag1 rather than replacing it, so stepBack can reveal frag1 with its
		// inputs still in place.
		transaction.add(R.id.fl_retrievepwd_content, RetrievePwdFragment2.newInstance(mobile, captcha, verifyCode), "frag2");
		transaction.commit();

		getNavbar().setCenterText("重置密码");
	}
}
