/*
 * Builds the whole view tree once, in the constructor, and keeps the content text and both buttons
 * in fields that the setters fill later. Each button's click handler is fixed at build time but
 * reads its listener field only when clicked, so listeners can be set or replaced in any order,
 * before or after show. All sizes are given in dp and converted with the screen density, so the
 * dialog keeps its proportions across devices.
 */
package cn.com.pritatec.libs.downloader.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Update prompt: a title, the release notes and two buttons (positive on the right). Both buttons
 * close the dialog before running their listener; without a negative listener the negative button
 * only closes it. Touching outside does not close it, so a forced update can only be left through
 * its buttons once the caller also blocks the back key. The views are built in code, no layout is
 * needed.
 */
public class UpdateDialog extends Dialog {

    private TextView contentText;
    private Button positiveButton;
    private Button negativeButton;
    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;

    public UpdateDialog(Context context) {
        super(context);
        // Must come before setContentView, because Android throws when a window feature is
        // requested after content has been added; without it the platform's own title area would
        // appear above the custom title.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        setContentView(buildView(context));
    }

    private View buildView(Context context) {
        int padding = dp(context, 20);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, dp(context, 12));
        // Keeps the dialog at least 280dp wide even when the notes are short; at density 2 that is
        // 560 pixels.
        root.setMinimumWidth(dp(context, 280));

        TextView titleText = new TextView(context);
        titleText.setText("发现新版本");
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleText.setTypeface(Typeface.DEFAULT_BOLD);
        root.addView(titleText);

        contentText = new TextView(context);
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Long release notes stop growing the dialog at 12 lines, and the scrolling movement
        // method lets the user scroll the rest inside the text view.
        contentText.setMaxLines(12);
        contentText.setMovementMethod(new ScrollingMovementMethod());
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        contentParams.topMargin = dp(context, 12);
        contentParams.bottomMargin = dp(context, 12);
        root.addView(contentText, contentParams);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // Buttons gather at the end edge, and because the negative button is added first it sits
        // to the left of the positive one.
        buttons.setGravity(Gravity.END);

        negativeButton = new Button(context);
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the listener runs with the dialog already closed, so a
                // listener that starts a download or opens another screen does not have to close
                // it itself.
                dismiss();
                if (negativeListener != null) {
                    negativeListener.onClick(v);
                }
            }
        });
        buttons.addView(negativeButton);

        positiveButton = new Button(context);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (positiveListener != null) {
                    positiveListener.onClick(v);
                }
            }
        });
        buttons.addView(positiveButton);

        root.addView(buttons, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return root;
    }

    /**
     * applyDimension returns a float that the cast truncates; for example 20dp at density 1.5
     * gives 30 pixels, and 15dp at density 1.5 gives 22 rather than 22.5.
     */
    private static int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    public void setContent(String content) {
        contentText.setText(content);
    }

    public void setPositiveText(String text) {
        positiveButton.setText(text);
    }

    public void setNegativeText(String text) {
        negativeButton.setText(text);
    }

    public void setPositiveListener(View.OnClickListener listener) {
        this.positiveListener = listener;
    }

    public void setNegativeListener(View.OnClickListener listener) {
        this.negativeListener = listener;
    }
}
