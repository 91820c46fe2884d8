/*
 * Builds alert dialogs through one DialogBuilder interface, using the platform AlertDialog on
 * Lollipop and later and the v7 support AlertDialog before that. Both builders forward each setter
 * to the wrapped builder and return themselves for chaining. create() builds the dialog, wraps it
 * in a Dialog2 subclass that only exposes show(), and shows it at once.
 */
package com.yanzhenjie.alertdialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;

/**
 * <p>
 * Dialog2,
 * 兼容5.0新的Dialog和support包中的Dialog。
 * </p>
 */
public abstract class Dialog2 {

    /**
     * SDK_INT 19 gives SupportDialogBuilder; 21 (LOLLIPOP) or higher gives NativeDialogBuilder.
     */
    public static DialogBuilder create(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            return new NativeDialogBuilder(context);
        return new SupportDialogBuilder(context);
    }

    public abstract void show();

    private static class NativeDialogBuilder implements DialogBuilder {
        private AlertDialog.Builder builder;

        private NativeDialogBuilder(Context context) {
            // Theme 0 makes AlertDialog.Builder use the context's default alert dialog theme.
            this(context, 0);
        }

        private NativeDialogBuilder(Context context, int themeResId) {
            builder = new AlertDialog.Builder(context, themeResId);
        }

        @Override
        public DialogBuilder setTitle(int titleId) {
            builder.setTitle(titleId);
            return this;
        }

        @Override
        public DialogBuilder setMessage(int messageId) {
            builder.setMessage(messageId);
            return this;
        }

        @Override
        public DialogBuilder setMessage(CharSequence message) {
            builder.setMessage(message);
            return this;
        }

        @Override
        public DialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(textId, listener);
            return this;
        }

        @Override
        public DialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(textId, listener);
            return this;
        }

        @Override
        public DialogBuilder setCancelable(boolean cancelable) {
            builder.setCancelable(cancelable);
            return this;
        }

        /**
         * Builds and wraps the dialog without showing it; create() below adds the show.
         */
        public Dialog2 buildDialog() {
            AlertDialog dialog = builder.create();
            return new NativeDialog(dialog);
        }

        /**
         * Unlike AlertDialog.Builder.create(), this returns a dialog that is already visible.
         */
        @Override
        public Dialog2 create() {
            Dialog2 dialog2 = buildDialog();
            dialog2.show();
            return dialog2;
        }
    }

    private static class SupportDialogBuilder implements DialogBuilder {
        /**
         * Fully qualified to keep it apart from the platform AlertDialog imported above.
         */
        private android.support.v7.app.AlertDialog.Builder builder;

        private SupportDialogBuilder(Context context) {
            // Theme 0 means the context's default alert dialog theme, as in the native builder.
            this(context, 0);
        }

        private SupportDialogBuilder(Context context, int themeResId) {
            builder = new android.support.v7.app.AlertDialog.Builder(context, themeResId);
        }

        @Override
        public DialogBuilder setTitle(int titleId) {
            builder.setTitle(titleId);
            return this;
        }

        @Override
        public DialogBuilder setMessage(int messageId) {
            builder.setMessage(messageId);
            return this;
        }

        @Override
        public DialogBuilder setMessage(CharSequence message) {
            builder.setMessage(message);
            return this;
        }

        @Override
        public DialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(textId, listener);
            return this;
        }

        @Override
        public DialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(textId, listener);
            return this;
        }

        @Override
        public DialogBuilder setCancelable(boolean cancelable) {
            builder.setCancelable(cancelable);
            return this;
        }

        public Dialog2 buildDialog() {
            // Same wrap step as the native builder, over the support AlertDialog type.
            android.support.v7.app.AlertDialog dialog = builder.create();
            return new SupportDialog(dialog);
        }

        @Override
        public Dialog2 create() {
            Dialog2 dialog2 = buildDialog();
            dialog2.show();
            return dialog2;
        }
    }

    /**
     * <p>
     * DialogBuilder，
     * 兼容5.0新的Dialog和support包中的Dialog。
     * </p>
     */
    public interface DialogBuilder {

        /**
         * Only the message also accepts a CharSequence; the title and button labels take resource
         * IDs only.
         */
        DialogBuilder setTitle(int titleId);

        DialogBuilder setMessage(int messageId);

        DialogBuilder setMessage(CharSequence message);

        DialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener);

        DialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener);

        DialogBuilder setCancelable(boolean cancelable);

        /**
         * Both implementations build and immediately show the dialog.
         */
        Dialog2 create();

    }

    /**
     * Lets callers show the dialog again without knowing which AlertDialog class backs it.
     */
    private static class NativeDialog extends Dialog2 {
        private AlertDialog dialog;

        private NativeDialog(AlertDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void show() {
            dialog.show();
        }
    }

    private static class SupportDialog extends Dialog2 {
        private android.support.v7.app.AlertDialog dialog;

        private SupportDialog(android.support.v7.app.AlertDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void show() {
            dialog.show();
        }
    }

}
