/*
 * Wraps a caller's view in a full-screen PopupWindow. A LinearLayout tinted with a translucent
 * color pins the view to the bottom, and show() slides the view in with the slide_up animation.
 * setContent() must run before show() or dismiss(), because it creates the PopupWindow both of
 * them use. A click that reaches the wrapper layout dismisses the popup.
 */
package com.pritatec.www.djjf.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.pritatec.www.djjf.R;

public class SlidePopup {
	private Context context;
	private Animation slideAnimation;
	private View contentView;
	private PopupWindow popup;

	public SlidePopup(Context context) {
		this.context = context;
		slideAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_up);
	}

	/**
	 * Each call builds a new wrapper and PopupWindow, replacing the previous one.
	 */
	public SlidePopup setContent(View view) {
		this.contentView = view;
		int color = ContextCompat.getColor(context, R.color.primary_bg_transparent_heavy);
		LinearLayout layout = new LinearLayout(context);
		layout.setGravity(Gravity.BOTTOM);
		layout.setBackgroundColor(color);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layout.setLayoutParams(params);
		// Full width with wrap-content height, so the wrapper's bottom gravity places the view at
		// the screen's bottom.
		contentView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// The view must not already have a parent, or addView throws IllegalStateException.
		layout.addView(contentView);
		popup = new PopupWindow(layout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		popup.setFocusable(true);
		popup.setBackgroundDrawable(new ColorDrawable(color));
		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popup.dismiss();
			}
		});
		return this;
	}

	public void show(View parent) {
		popup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		// The animation is started after showAtLocation so it runs on the attached view. The same
		// loaded Animation instance is reused on every show.
		contentView.startAnimation(slideAnimation);
	}

	public void dismiss() {
		popup.dismiss();
	}
}
