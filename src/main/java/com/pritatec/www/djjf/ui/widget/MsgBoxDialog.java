/*
 * Builds message-box dialogs through a nested Builder, with a title, an optional message, an
 * optional icon and one or two buttons. Builder setters only store values. create() inflates
 * dialog_msgbox, fills the title, the message and then the buttons into that view, and returns the
 * dialog without showing it. The dialog widens its own window on every show, and the icon callback
 * runs on show so the caller can load an image into the icon view. A button with a callback leaves
 * dismissal to that callback, and a button without one just dismisses.
 */
package com.pritatec.www.djjf.ui.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritatec.www.djjf.R;
import com.drabera.dj.libs.base.utils.AndroidUtils;

public class MsgBoxDialog extends AlertDialog {
    protected MsgBoxDialog(Context context) {
        super(context, R.style.CommonDialog);
    }

    @Override
    public void show() {
        // The window size is set after super.show() so it applies to the window as shown. The
        // width is 80% of the screen width, for example 1080 px gives 864 px.
        super.show();
        // 重设宽度
        int width = (int) (AndroidUtils.getScreenWidth(getContext()) * 0.8);
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Called from the dialog's show listener with the icon view found in the inflated layout.
     */
    public interface IconCallback {
        void onIconReady(Context context, ImageView iconView);
    }

    /**
     * Receives the dialog so the handler can dismiss it; a click with a callback does not dismiss
     * on its own.
     */
    public interface ButtonCallback {
        void onButtonClick(MsgBoxDialog dialog, View v);
    }

    public static class Builder {
        private Context context;
        private View view;
        private MsgBoxDialog dialog;
        private CharSequence title;
        private CharSequence message;
        private CharSequence confirmText;
        private CharSequence cancelText;
        private ButtonCallback confirmListener;
        private ButtonCallback cancelListener;
        private IconCallback iconCallback;
        /**
         * Turned on only by setCancelButton(). The confirm button is filled either way.
         */
        private boolean showCancel = false;
        /**
         * Never reassigned, so every created dialog cancels when touched outside.
         */
        private boolean cancelOnTouchOutside = true;
        private int layoutRes;

        public Builder(Context context) {
            this.context = context;
            layoutRes = R.layout.dialog_msgbox;
        }

        public Builder setTitle(
                CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setIconListener(IconCallback callback) {
            this.iconCallback = callback;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setCancelButton(CharSequence text,
                                       ButtonCallback callback) {
            this.cancelText = text;
            this.cancelListener = callback;
            this.showCancel = true;
            return this;
        }

        /**
         * Leaves showCancel untouched. If this is never called, the confirm button still appears,
         * with null text and a dismiss-only click.
         */
        public Builder setConfirmButton(CharSequence text,
                                        ButtonCallback callback) {
            this.confirmText = text;
            this.confirmListener = callback;
            return this;
        }

        /**
         * Creates a new dialog and inflated view on each call. The fill methods look up their
         * views in this view, so this step must come first.
         */
        private void createDialog() {
            dialog = new MsgBoxDialog(context);
            view = LayoutInflater.from(context).inflate(R.layout.dialog_msgbox,
                    null);
            dialog.setView(view);
            dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
            // The icon callback is deferred to show time and runs again on every show.
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface orgDialog) {
                    if (iconCallback != null) {
                        ImageView iconView = (ImageView) view
                                .findViewById(R.id.img_msgbox_icon);
                        iconCallback.onIconReady(context, iconView);
                    }
                }
            });
        }

        private void fillTitle() {
            TextView titleView = (TextView) view.findViewById(R.id.tv_msgbox_title);
            // The title is set even when null, which leaves the title view with no text.
            titleView.setText(title);
        }

        private void fillMessage() {
            TextView messageView = (TextView) view.findViewById(R.id.tv_msgbox_msg);
            // The message view is revealed only for non-empty text; otherwise it keeps the
            // visibility set in the layout.
            if (!TextUtils.isEmpty(message)) {
                messageView.setVisibility(View.VISIBLE);
                messageView.setText(message);
            }
        }

        private void fillCancelButton() {
            Button button = (Button) view.findViewById(R.id.btn_msgbox_cancel);
            button.setVisibility(View.VISIBLE);
            button.setText(cancelText);
            if (cancelListener != null) {
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelListener.onButtonClick(dialog, v);
                    }
                });
            } else {
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
            }
        }

        /**
         * mu is true when confirm is the only button. It then gets the rounded primary background;
         * beside a cancel button it keeps the layout's background.
         */
        private void fillConfirmButton(boolean mu) {
            Button button = (Button) view.findViewById(R.id.btn_msgbox_confirm);
            button.setVisibility(View.VISIBLE);
            button.setText(confirmText);
            if (mu) {
                button.setBackgroundResource(R.drawable.selector_primary_round_down);
            }

            // A callback replaces the default dismiss, so it must close the dialog itself if that
            // is wanted.
            if (confirmListener != null) {
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmListener.onButtonClick(dialog, v);
                    }
                });
            } else {
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
            }
        }

        /**
         * Cancel set: both buttons are filled, and confirm keeps its layout background. Otherwise:
         * confirm is filled alone with the rounded background.
         */
        private void applyButtons() {
            if (showCancel) {
                fillCancelButton();
                fillConfirmButton(false);
            } else {
                fillConfirmButton(true);
            }
        }

        /**
         * Each step searches the view that createDialog() produces, so the order here is required.
         * The caller still has to call show().
         */
        public MsgBoxDialog create() {
            createDialog();
            fillTitle();
            fillMessage();
            applyButtons();
            return dialog;
        }
    }
}
