/*
 * Shows a LENGTH_LONG Snackbar with its own text and background colors and an optional action.
 * show fixes the duration and delegates to showStyled, which builds the bar, recolors its view,
 * adds the action if there is one, and shows it. The most recent bar is kept only through a weak
 * reference.
 */
package com.pritatec.www.djjf.utils;

import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.TextView;

import com.pritatec.www.djjf.R;

import java.lang.ref.WeakReference;

public class SnackbarUtils {

    /**
     * A weak reference, so the last bar and its view do not stay reachable through this static
     * field alone.
     */
    private static WeakReference<Snackbar> snackbar;

    /**
     * Note the mapping: actionColor colors the message text, color is the background, and intColor
     * colors the action button.
     */
    public static void show(View view,CharSequence text,int actionColor, int color, CharSequence action, int intColor, View.OnClickListener listener) {

        SnackbarUtils.showStyled(view, text, Snackbar.LENGTH_LONG, actionColor, color, action, intColor, listener);

    }

    private static void showStyled(View view, CharSequence text,int duration, int actionColor, int color, CharSequence action, int intColor, View.OnClickListener listener) {
        Snackbar bar;
        switch (duration) {
            case Snackbar.LENGTH_INDEFINITE:
                bar = Snackbar.make(view, text, Snackbar.LENGTH_INDEFINITE).setDuration(duration);
                break;
            default:
                bar = Snackbar.make(view, text, duration);
                break;
        }
        snackbar = new WeakReference<>(bar);
        View snackbarLayout = bar.getView();
        // Looks up the design library's own message TextView by id so that its color can be
        // changed.
        TextView textView = (TextView) snackbarLayout.findViewById(R.id.snackbar_text);
        textView.setTextColor(actionColor);
        snackbarLayout.setBackgroundColor(color);
        // The action is added only when the action text is non-empty and a listener is given;
        // otherwise a plain message is shown.
        if (action != null && action.length() > 0) {
            if (listener != null) {
                bar.setActionTextColor(intColor);
                bar.setAction(action, listener);

            }
        }
        bar.show();
    }
}
