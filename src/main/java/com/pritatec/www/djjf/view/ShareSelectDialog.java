/*
 * Bottom-anchored share sheet with two targets and a cancel button. Both share buttons pass the
 * same shareInfo to WeChatShareUtils.shareWebpage and differ only in the boolean flag. Call
 * setShareInfo before the user taps a share button, because the field is read only at click time.
 * Every button dismisses the dialog.
 */
package com.pritatec.www.djjf.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.bean.ShareInfo;
import com.pritatec.www.djjf.utils.WeChatShareUtils;

/**
 * 分享
 */
public class ShareSelectDialog extends Dialog implements View.OnClickListener {
    private Context context;

    public static String emptyText = "";

    /**
     * Stays null until setShareInfo is called, and that null is passed straight to shareWebpage.
     */
    private ShareInfo shareInfo;

    public ShareSelectDialog(Context context) {
        super(context, R.style.CommonDialog);
        this.context = context;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        dismiss();
    }

    @Override
    @SuppressLint("HandlerLeak")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_selected_dialog);
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.AnimBottom);

        // Listeners can only be bound once setContentView has inflated the layout.
        bindClickListeners();
    }

    public void bindClickListeners() {
        TextView session = (TextView) findViewById(R.id.btn_session);
        session.setOnClickListener(this);
        TextView linetime = (TextView) findViewById(R.id.btn_linetime);
        linetime.setOnClickListener(this);

        TextView btn_cancle = (TextView) findViewById(R.id.btn_cancle);
        btn_cancle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_cancle:
                dismiss();
                break;
            case R.id.btn_session:
                // False here and true for btn_linetime; this flag is the only difference between
                // the two share actions.
                WeChatShareUtils.shareWebpage(shareInfo, false);
                dismiss();
                break;
            case R.id.btn_linetime:
                WeChatShareUtils.shareWebpage(shareInfo, true);
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Can be called before or after show(), since the value is read only when a share button is
     * clicked.
     */
    public void setShareInfo(ShareInfo info) {
        shareInfo = info;
    }
}
