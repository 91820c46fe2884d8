/*
 * Builds a custom dialog from the view_alertdialog layout through a fluent chain of calls. The
 * constructor captures the default display. build() inflates the layout, hides the title, message,
 * both buttons and the divider, and sizes the panel from the display width. The setters fill in
 * text and record show flags. show() hands those flags to configureButtons(), which decides what
 * becomes visible and which background each button gets, and then shows the dialog. build() must
 * run before any setter or show(), because the view fields stay null until it inflates them.
 */
package com.pritatec.www.djjf.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritatec.www.djjf.R;

public class AlertDialog2 {
    private Context context;
    private Dialog dialog;
    private LinearLayout layout;
    private Display display;

    /**
     * Set only by the matching setters and read only in configureButtons(). All start false, so a
     * dialog with nothing set falls back to the defaults chosen there.
     */
    private boolean showTitle = false;
    private boolean showMsg = false;
    private boolean showPosBtn = false;
    private boolean showNegBtn = false;

    public AlertDialog2(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // Kept for build(), which uses its width to size the dialog panel.
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Each call inflates a fresh layout and replaces the dialog and all view fields. Any text or
     * listener set before a second build() is therefore lost.
     */
    public AlertDialog2 build() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_alertdialog, null);
        // 获取自定义Dialog布局中的控件
        layout = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        titleView = (TextView) view.findViewById(R.id.txt_title);
        // Every optional view starts hidden; configureButtons() reveals only what the flags ask
        // for.
        titleView.setVisibility(View.GONE);
        messageView = (TextView) view.findViewById(R.id.txt_msg);
        messageView.setVisibility(View.GONE);
        negButton = (Button) view.findViewById(R.id.btn_neg);
        negButton.setVisibility(View.GONE);
        posButton = (Button) view.findViewById(R.id.btn_pos);
        posButton.setVisibility(View.GONE);
        lineView = (ImageView) view.findViewById(R.id.img_line);
        lineView.setVisibility(View.GONE);

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        // The content view is attached first, and then the panel's params are replaced. The new
        // width is 85% of the display width, for example 1000 px gives 850 px, and the height
        // wraps the content.
        dialog.setContentView(view);

        // 调整dialog背景大小
        layout.setLayoutParams(new FrameLayout.LayoutParams((int) (display
                .getWidth() * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT));

        return this;
    }

    public AlertDialog2 setTitle(String title) {
        showTitle = true;
        // Only the empty string is swapped for a default label. Null skips that check and goes
        // straight to setText.
        titleView.setText("".equals(title) ? "标题" : title);
        return this;
    }

    public AlertDialog2 setMessage(String msg) {
        showMsg = true;
        messageView.setText("".equals(msg) ? "内容" : msg);
        return this;
    }

    public AlertDialog2 setPositiveButton(String text,
                                          final View.OnClickListener listener) {
        showPosBtn = true;
        posButton.setText("".equals(text) ? "确定"
                : text);
        // The wrapper runs the caller's listener, if there is one, and then always dismisses.
        // Listeners therefore never need to dismiss the dialog themselves.
        posButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        return this;
    }

    public AlertDialog2 setNegativeButton(String text,
                                          final View.OnClickListener listener) {
        showNegBtn = true;
        negButton.setText("".equals(text) ? "取消"
                : text);
        negButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        return this;
    }

    /**
     * Turns the four flags into visibility and backgrounds at show time. Because of this, the
     * setters can be called in any order after build().
     */
    private void configureButtons() {
        // 显示标题栏
        if (!showTitle && !showMsg) {
            // With neither title nor message set, a default header text is shown so the dialog is
            // not empty.
            titleView.setText("提示");
            titleView.setVisibility(View.VISIBLE);
        }

        if (showTitle) {
            titleView.setVisibility(View.VISIBLE);
        }

        if (showMsg) {
            messageView.setVisibility(View.VISIBLE);
        }

        // With no button set, the positive button gets default text, the single-button background
        // and a listener that only dismisses.
        if (!showPosBtn && !showNegBtn) {
            posButton.setText("确定");
            posButton.setVisibility(View.VISIBLE);
            posButton.setBackgroundResource(R.drawable.alertdialog_single_selector);
            posButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }

        // Both buttons use the left and right backgrounds, and the divider image between them is
        // shown.
        if (showPosBtn && showNegBtn) {
            posButton.setVisibility(View.VISIBLE);
            posButton.setBackgroundResource(R.drawable.alertdialog_right_selector);
            negButton.setVisibility(View.VISIBLE);
            negButton.setBackgroundResource(R.drawable.alertdialog_left_selector);
            lineView.setVisibility(View.VISIBLE);
        }

        // A lone positive or lone negative button uses the single-button background.
        if (showPosBtn && !showNegBtn) {
            posButton.setVisibility(View.VISIBLE);
            posButton.setBackgroundResource(R.drawable.alertdialog_single_selector);
        }

        if (!showPosBtn && showNegBtn) {
            negButton.setVisibility(View.VISIBLE);
            negButton.setBackgroundResource(R.drawable.alertdialog_single_selector);
        }
    }

    /**
     * The flags are applied on every call, so calling show() again reapplies the same layout
     * choices.
     */
    public void show() {
        configureButtons();
        dialog.show();
    }

    /**
     * These are assigned only in build().
     */
    private TextView titleView;
    private TextView messageView;
    private Button posButton;
    private Button negButton;
    private ImageView lineView;
}
