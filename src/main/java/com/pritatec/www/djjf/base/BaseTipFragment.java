/*
 * Fragment base with a navigation bar that, unless wrapInRoot() returns false, moves its content
 * view into a FrameLayout root so tip views can share that area. The show* methods build a
 * TipInfoHelper on that root on demand, toggle the content view's visibility and let the helper
 * show an empty, message, retry or progress tip; the fragment itself is the helper's prompt
 * callback. Activity launches are offered to InterceptorFacade first, and onDestroyView drops the
 * root and helper so the next view gets new ones.
 */
package com.pritatec.www.djjf.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.common.ErrorPrompt;
import com.pritatec.www.djjf.common.IntentFactory;
import com.pritatec.www.djjf.common.PromptCallback;
import com.pritatec.www.djjf.common.intercept.InterceptorFacade;
import com.pritatec.www.djjf.view.TipInfoHelper;
import com.drabera.dj.libs.base.common.NavbarFragment;
import com.drabera.dj.libs.base.view.NavbarController;

public class BaseTipFragment extends NavbarFragment implements PromptCallback {

    private FrameLayout rootLayout;
    private TipInfoHelper tipHelper;
    private String className;
    private View contentView;

    /**
     * Inflated with no parent and reused until onDestroyView() clears it.
     */
    private void ensureRootLayout() {
        if (rootLayout == null) {
            rootLayout = (FrameLayout)View.inflate(getContext(), R.layout.common_root, null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The content view built by the superclass is taken out of the inherited container, added
        // to rootLayout, and rootLayout becomes the content, so later tip views added to
        // rootLayout sit in the same FrameLayout as the content.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (wrapInRoot()) {
            ensureRootLayout();
            FrameLayout focusedView = contentLayout.getContainer();
            contentView = contentLayout.getContentView();
            focusedView.removeView(contentView);
            rootLayout.addView(contentView);
            contentLayout.setContent(rootLayout);
        }
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        className = getClass().getSimpleName();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void initNavbar(NavbarController controller) {
        super.initNavbar(controller);
        controller.setLeftViewVisibility(View.GONE);
        controller.setLeftDrawables(R.mipmap.back_icon);
    }

    /**
     * Each tip method ensures the helper, then sets content visibility: empty, message and retry
     * hide the content, while showTip keeps it visible under a progress message.
     */
    public void showEmpty() {
        if (wrapInRoot()) {
            ensureTipHelper();
            initContentLayout(false);
            tipHelper.showDefaultTip();
        }
    }

    public void showMessage(String msg) {
        if (wrapInRoot()) {
            ensureTipHelper();
            initContentLayout(false);
            tipHelper.showTip(msg);
        }
    }

    public void showRetry(ErrorPrompt errorPrompt, String msg) {
        if (wrapInRoot()) {
            ensureTipHelper();
            initContentLayout(false);
            tipHelper.showTipWithState(errorPrompt, msg);
        }
    }

    public void showContent() {
        // An enclosing BaseV2Activity is told through showLoadingTip first; the local tips are
        // hidden only when rootLayout exists, so this inflates nothing after onDestroyView has
        // cleared it.
        FragmentActivity context = getActivity();
        if (context instanceof BaseV2Activity) {
            ((BaseV2Activity)context).showLoadingTip();
        }

        if (rootLayout != null && wrapInRoot()) {
            ensureTipHelper();
            initContentLayout(true);
            tipHelper.hideAll();
        }
    }

    public void showLoadFailed() {
        // Inside a BaseV2Activity its showLoading is used; elsewhere it falls back to the
        // fragment's own progress tip with an empty message.
        FragmentActivity context = getActivity();
        if (context instanceof BaseV2Activity) {
            ((BaseV2Activity)context).showLoading();
        } else {
            showTip("", false, true);
        }
    }

    public void showTip(String message, boolean showProgress, boolean show) {
        if (wrapInRoot()) {
            ensureTipHelper();
            initContentLayout(true);
            tipHelper.showProgressMessage(message, show);
        }
    }

    /**
     * The helper is bound to rootLayout, so the root is ensured first; the helper then lasts until
     * onDestroyView.
     */
    private void ensureTipHelper() {
        if (tipHelper == null) {
            ensureRootLayout();
            tipHelper = new TipInfoHelper(getContext(), rootLayout, this);
        }
    }

    private void initContentLayout(boolean show) {
        // contentView is set only when onCreateView wrapped the content; otherwise this does
        // nothing.
        if (contentView != null) {
            contentView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * sub class override this method
     * @return whether the content is wrapped in the root layout
     */
    protected boolean wrapInRoot() {
        return true;
    }

    @Override
    public void onPrompt(ErrorPrompt errorPrompt) {
        // sub class override this method
    }


    @Override
    public void startActivity(Intent intent) {
        // A true result means the interceptor took the intent, so the normal launch is skipped.
        if (!InterceptorFacade.handle(getActivity(), intent)) {
            super.startActivity(intent);
        }
    }

    public void openActivity(Context context, Class activityClass) {
        Intent intent = new Intent(context, activityClass);
        // Interception applies only when context is an Activity; any other context starts the
        // intent directly. The transition is applied to the fragment's own activity, which must be
        // attached.
        if (!(context instanceof Activity) || !InterceptorFacade.handle((Activity)context, intent)) {
            context.startActivity(intent);
            getActivity().overridePendingTransition(R.anim.activity_open_in, R.anim.activity_open_out);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that the next onCreateView() inflates a fresh root and the tip helper is rebuilt on it.
        rootLayout = null;
        tipHelper = null;
    }

    public void showDefaultState() {
        // Goes through the overridden startActivity, so the sign-in intent is offered to
        // InterceptorFacade too.
        Intent intent = IntentFactory.createSignInIntent(getActivity());
        startActivity(intent);
    }
}
