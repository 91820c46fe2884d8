/*
 * Lazily inflates one shared overlay into container and switches it between three looks: an image,
 * message and reload button; an image and message only; or a progress indicator that can swallow
 * touches. Every public method goes through inflateTipView first, which creates and binds the
 * overlay once and brings it to the front each time. The last ErrorPrompt applied is kept in state
 * and handed to listener when reload is tapped, so the caller can tell what to retry.
 */
package com.pritatec.www.djjf.view;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.common.ErrorPrompt;
import com.pritatec.www.djjf.common.PromptCallback;
import org.apache.commons.lang3.StringUtils;

/**
 * Tip布局,提示信息或者加载进度
 */
public class TipInfoHelper {
    private Context context;
    private PromptCallback listener;
    private ViewGroup container;
    /**
     * Last prompt applied by applyTipState or applyImageState, and the value passed to
     * listener.onPrompt.
     */
    private ErrorPrompt state;
    /**
     * Null until the first inflateTipView; once set, later calls skip inflation.
     */
    private FrameLayout tipLayout;

    @BindView(R.id.tipImageView)
    ImageView tipImageView;

    @BindView(R.id.tipView)
    TextView mTipView;

    @BindView(R.id.reLoadBtn)
    TextView mReLoadBtn;
    @BindView(R.id.progressLayout)
    ViewGroup mProgressLayout;

    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;

    @BindView(R.id.progressMsgView)
    TextView mProgressMsgView;

    @BindView(R.id.reLoadLayout)
    LinearLayout reloadLayout;

    public TipInfoHelper(Context context, ViewGroup container, PromptCallback listener) {
        this.context = context;
        this.container = container;
        this.listener = listener;
    }

    @OnClick(R.id.reLoadBtn)
    void clickReLoadBtn() {
        // With no listener, tapping reload does nothing.
        if (listener != null) {
            listener.onPrompt(state);
        }
    }

    private void inflateTipView() {
        if (tipLayout == null) {
            // Assigned before applyTipState runs, so nested calls back into inflateTipView (e.g.
            // via showProgress for NO_PROMPT) skip this branch instead of inflating twice.
            tipLayout = (FrameLayout) View.inflate(context, R.layout.view_common_tip, null);
            // Binding has to come before applyTipState, which touches the bound views.
            ButterKnife.bind(this, tipLayout);
            // Fills the container and centres its content; FrameLayout params are used whatever
            // the container's type.
            this.container.addView(tipLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
            applyTipState(ErrorPrompt.RELOAD_PROMPT);
        }
        // Runs on every call, so the overlay stays above views added to container after it.
        tipLayout.bringToFront();
    }

    /**
     * 显示默认提示
     */
    public void showDefaultTip() {
        inflateTipView();
        applyTipState(ErrorPrompt.RELOAD_PROMPT);
        setTipText("");
        mReLoadBtn.setVisibility(View.VISIBLE);
        tipLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 自定义提示信息
     *
     * @param tipMsg 提示信息
     */
    public void showTip(String tipMsg) {
        inflateTipView();
        applyTipState(ErrorPrompt.RELOAD_PROMPT);
        setTipText(tipMsg);
        mReLoadBtn.setVisibility(View.VISIBLE);
        tipLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 使用指定的页面状态 / 提示信息
     *
     * @param state   页面状态
     * @param message 提示信息
     */
    public void showTipWithState(ErrorPrompt state, String message) {
        inflateTipView();
        // For NO_PROMPT this shows progress instead of the reload button, and a null state leaves
        // the current views unchanged.
        applyTipState(state);
        setTipText(message);
        tipLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 使用指定的页面状态（图片）/ 提示信息
     *
     * @param state   页面状态
     * @param message 提示信息
     */
    public void showTipWithImage(ErrorPrompt state, String message) {
        inflateTipView();
        // Unlike showTipWithState, the reload button is hidden, so this tip cannot trigger the
        // listener.
        applyImageState(state);
        setTipText(message);
        tipLayout.setVisibility(View.VISIBLE);
    }

    private void setRootVisible(boolean visible) {
        inflateTipView();

        if (tipLayout != null) {
            tipLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 显示加载进度，并不带加载信息
     */
    public void showProgress() {
        showProgressWithMessage("");
    }

    /**
     * 隐藏所有
     */
    public void hideAll() {
        // Progress is hidden before the whole overlay is set to GONE.
        inflateTipView();
        setProgressVisible(false);
        setRootVisible(false);
    }

    /**
     * 隐藏进度
     */
    public void hideProgress() {
        setProgressVisible(false);
    }

    /**
     * 显示加载进度，并带加载消息
     *
     * @param msg 加载消息
     */
    public void showProgressWithMessage(String msg) {
        showProgressMessage(msg, true);
    }

    /**
     * 显示加载进度，自定义消息
     *
     * @param message    消息
     * @param blockTouch 是否阻碍触屏操作
     */
    public void showProgressMessage(String message, boolean blockTouch) {
        inflateTipView();
        setRootVisible(true);

        // The reload button and tip text are hidden; setTipText(null) hides mTipView because
        // normalizeSpace(null) stays null.
        mReLoadBtn.setVisibility(View.GONE);
        setTipText(null);

        mProgressMsgView.setText(message);

        setProgressLayout(true, blockTouch);
    }

    private void setTipText(String tipMsg) {
        inflateTipView();

        // Trims and collapses inner whitespace, e.g. "  net   error " becomes "net error"; blank
        // or whitespace-only text hides the view.
        String msg = StringUtils.normalizeSpace(tipMsg);

        if (StringUtils.isEmpty(msg)) {
            mTipView.setVisibility(View.GONE);
        } else {
            mTipView.setVisibility(View.VISIBLE);
            mTipView.setText(msg);
        }
    }

    private void setProgressVisible(boolean visible) {
        // Hiding or showing through this path always attaches the touch-consuming listener.
        setProgressLayout(visible, true);
    }

    private void setProgressLayout(boolean isShowProgress, boolean isBlockTouchEvent) {
        // Hides the tip image in every case, so callers that want an image must set it after this
        // runs.
        tipImageView.setVisibility(View.GONE);
        mProgressLayout.setVisibility(isShowProgress ? View.VISIBLE : View.GONE);

        // Returning true consumes every touch on the progress layout, so taps don't reach views
        // behind the overlay; passing null lets touches through.
        mProgressLayout.setOnTouchListener(isBlockTouchEvent ? new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        } : null);
    }

    private void applyTipState(ErrorPrompt prompt) {
        this.state = prompt;

        // A null prompt is recorded but changes nothing on screen.
        if (this.state != null) {
            if (prompt == ErrorPrompt.NO_PROMPT) {
                showProgress();
            } else {
                // Must come before the image is set, because setProgressLayout hides tipImageView.
                hideProgress();
                mReLoadBtn.setVisibility(View.VISIBLE);
                mReLoadBtn.setText(prompt.getMessage());
                // The level is used as a drawable resource id; 0 means no image.
                int level = this.state.getLevel();
                if (level != 0) {
                    tipImageView.setImageResource(level);
                    tipImageView.setVisibility(View.VISIBLE);
                } else {
                    tipImageView.setVisibility(View.GONE);
                }
            }
        }
    }

    private void applyImageState(ErrorPrompt prompt) {
        this.state = prompt;
        mReLoadBtn.setVisibility(View.GONE);
        int level = this.state.getLevel();
        if (level != 0) {
            tipImageView.setImageResource(level);
            tipImageView.setVisibility(View.VISIBLE);
        } else {
            tipImageView.setVisibility(View.GONE);
        }
    }
}
