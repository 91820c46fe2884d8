/*
 * A loading dialog in the CommonDialog style with an optional message line, which is shown only
 * for non-empty text.
 */
package com.pritatec.www.djjf.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pritatec.www.djjf.R;

/**
 * Loading 提示框
 */
public class LoadingDialog extends Dialog {
    private TextView msgView;
    private String message;

    public LoadingDialog(Context context) {
        super(context, R.style.CommonDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pub_loading_dialog);
        msgView = (TextView) findViewById(R.id.progressMsgView);
        // Applies any message stored before the view existed. Before onCreate, msgView is null and
        // setMessage() only records the text.
        setMessage(message);
    }

    public void setMessage(String message) {
        this.message = message;
        if (msgView != null) {
            // Empty or null text hides the line rather than showing a blank one.
            if (!TextUtils.isEmpty(message)) {
                msgView.setText(message);
                msgView.setVisibility(View.VISIBLE);
            } else {
                msgView.setVisibility(View.GONE);
            }
        }
    }
}
