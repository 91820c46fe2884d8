package com.pritatec.www.djjf.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.common.ErrorPrompt;
import com.pritatec.www.djjf.common.IntentFactory;
import com.pritatec.www.djjf.common.PromptCallback;
import com.pritatec.www.djjf.common.intercept.InterceptorFacade;
import com.pritatec.www.djjf.view.TipInfoHelper;
import com.pritatec.www.djjf.web.WebSettings;
import com.drabera.dj.libs.base.common.AbsBaseActivity;
import com.drabera.dj.libs.base.view.NavbarController;
import com.umeng.analytics.MobclickAgent;

/**
 * Wraps each subclass layout in a shared root FrameLayout, so a tip helper can overlay loading,
 * error and empty states while the layout itself is hidden or shown. During onCreate on API 21 and
 * up it sets up immersionBar from isTitleWhite and isDrawnUnderStatusBar, and initNavbar styles
 * the navigation bar from the same isTitleWhite flag. Every startActivity and
 * startActivityForResult passes through InterceptorFacade first, which can swallow the launch.
 * Page visits are also reported to Umeng analytics through MobclickAgent in onResume and onPause.
 */
public class BaseV2Activity extends AbsBaseActivity implements PromptCallback {
    private FrameLayout contentContainer;
    private View inflatedView;
    protected String pageName;
    private TipInfoHelper tipHelper;

    private com.gyf.barlibrary.d immersionBar;

    /**
     * Returns null below API 21, where initImmersionBar returns before creating it.
     */
    protected com.gyf.barlibrary.d getImmersionBar() {
        return immersionBar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the runtime class's simple name, so each subclass gets its own page name.
        pageName = this.getClass().getSimpleName();
        initImmersionBar();
    }

    private void initImmersionBar() {
        if (Build.VERSION.SDK_INT < 21) {
            return;
        }
        immersionBar = com.gyf.barlibrary.d.a(this);
        // isTitleWhite and isDrawnUnderStatusBar are read inside onCreate. Overrides must not
        // depend on fields a subclass sets after super.onCreate.
        if (isTitleWhite()) {
            immersionBar.a(R.color.white).b(true).a(true, 0.2f).b();
        } else {
            // Checked only when isTitleWhite is false; when both flags are false the navbar's view
            // from getNavbar is passed instead.
            if (isDrawnUnderStatusBar()) {
                immersionBar.a().c(true).b();
            } else {
                immersionBar.a(getNavbar().getNavbarView()).b();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Must stay paired with MobclickAgent.onResume so each page visit is both opened and
        // closed.
        MobclickAgent.onPause(this);

    }

    @Override
    public void setContentView(int layoutResID) {
        // The container is created once and reused; each call adds another child to it and points
        // inflatedView at the newest one.
        ensureContentContainer();
        // Inflating with a null parent drops the layout root's layout_ attributes; addView then
        // gives it FrameLayout's default parameters, which fill the container.
        inflatedView = this.getLayoutInflater().inflate(layoutResID, null);
        contentContainer.addView(inflatedView);
        super.setContentView(contentContainer);
    }

    @Override
    public void setContentView(View view) {
        ensureContentContainer();
        inflatedView = view;
        contentContainer.addView(view);
        super.setContentView(contentContainer);
    }

    @Override
    protected void initNavbar(NavbarController navbar) {
        super.initNavbar(navbar);
        // A white bar gets the secondary back icon and gray title text; otherwise the bar uses the
        // blue gradient and the standard back icon.
        if (isTitleWhite()) {
            navbar.setLeftDrawables(R.mipmap.icon_back_secondary);
            navbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
            navbar.setCenterTextColor(ContextCompat.getColor(this, R.color.primary_txt_gray_heavy));
        } else {
            navbar.setLeftDrawables(R.mipmap.back_icon);
            navbar.setBackgroundResource(R.drawable.shape_gradient_blue);
        }
    }

    protected boolean isTitleWhite() {
        return false;
    }

    /**
     * Navigation bar 和是否装填栏 substance 重合
     */
    protected boolean isDrawnUnderStatusBar() {
        return false;
    }

    private void ensureContentContainer() {
        if (contentContainer == null) {
            contentContainer = (FrameLayout) View.inflate(activity, R.layout.common_root, null);
        }

    }

    public void hideTip() {
        // Each tip method returns without effect when a subclass makes isTipSupported false;
        // otherwise it creates the helper if needed and hides or shows the layout before updating
        // the tip.
        if (!this.isTipSupported()) {
            return;
        }
        ensureTipHelper();
        setContentVisible(false);
        tipHelper.showDefaultTip();
    }

    public void showTip(String tipMessage) {
        if (!this.isTipSupported()) {
            return;
        }
        ensureTipHelper();
        setContentVisible(false);
        tipHelper.showTip(tipMessage);
    }

    public void showPrompt(ErrorPrompt prompt, String message) {
        if (!this.isTipSupported()) {
            return;
        }
        ensureTipHelper();
        setContentVisible(false);
        tipHelper.showTipWithState(prompt, message);
    }

    public void showPromptWithImage(ErrorPrompt prompt, String message) {
        if (!this.isTipSupported()) {
            return;
        }
        ensureTipHelper();
        setContentVisible(false);
        tipHelper.showTipWithImage(prompt, message);
    }

    public void showLoadingTip() {
        if (!this.isTipSupported()) {
            return;
        }
        ensureTipHelper();
        // Shows the layout again and clears every tip; CommonWebViewActivity calls this when a
        // page finishes loading.
        setContentVisible(true);
        tipHelper.hideAll();
    }

    public void showLoading() {
        // Empty message with touch interception on.
        showLoadingWithMessage("", false, true);
    }

    public void showLoadingWithMessage(String message, boolean keepContent, boolean intercept) {
        if (!this.isTipSupported()) {
            return;
        }
        ensureTipHelper();
        // The layout stays visible beneath the progress message, and intercept is handed to the
        // helper.
        setContentVisible(true);
        tipHelper.showProgressMessage(message, intercept);
    }

    /**
     * Creates the tip helper on first use.
     */
    private void ensureTipHelper() {
        if (tipHelper == null) {
            // Creating the container here lets tips work even before setContentView; this activity
            // is passed to the helper as its PromptCallback.
            ensureContentContainer();
            tipHelper = new TipInfoHelper(activity, contentContainer, this);
        }

    }

    private void setContentVisible(boolean isVisible) {
        // Does nothing until setContentView has supplied a view.
        if (inflatedView != null) inflatedView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    protected boolean isTipSupported() {
        return true;
    }

    @Override
    public void onPrompt(ErrorPrompt prompt) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null below API 21, so the call is skipped there.
        if (immersionBar != null) {
            immersionBar.c();
        }
    }

    @Override
    public void finish() {
        super.finish();
        hideKeyboard();
    }

    /**
     * Does nothing until setContentView or a tip method has created contentContainer.
     */
    protected void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (inputMethodManager != null && contentContainer != null) {
            inputMethodManager.hideSoftInputFromWindow(contentContainer.getWindowToken(), 0);
        }
    }

    public void onLoginRequired(boolean isRequired) {
        // Starts the sign-in screen whatever isRequired is.
        startLoginActivity();
    }

    public void startLoginActivity() {
        startActivity(IntentFactory.createSignInIntent(this));
    }

    public void openActivity(Context ctx, Class targetClass) {
        Intent intent = new Intent(ctx, targetClass);
        // The interceptor is consulted here only when ctx is an Activity; when ctx is this
        // activity, ctx.startActivity goes through the override below and the intent is checked a
        // second time.
        if (ctx instanceof Activity && InterceptorFacade.handle((Activity) ctx, intent)) {
            return;
        }

        ctx.startActivity(intent);
        // The open animation is applied to this activity even when ctx is a different context.
        overridePendingTransition(R.anim.activity_open_in, R.anim.activity_open_out);
    }

    protected void openWebPage(String url, String title) {
        WebSettings setting = new WebSettings();
        setting.setUrl(url);
        setting.setTitle(title);
        Intent intent = IntentFactory.createWebIntent(this, setting);
        // Goes through this class's startActivity override, so the interceptor can stop the web
        // page from opening.
        this.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        hideKeyboard();
    }
    @Override
    public void startActivity(Intent intent) {
        // When the facade handles the intent, the launch is skipped entirely.
        if (InterceptorFacade.handle(this, intent)) {
            return;
        }
        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (InterceptorFacade.handle(this, intent)) {
            return;
        }
        super.startActivityForResult(intent, requestCode);
    }
}
