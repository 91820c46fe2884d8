/*
 * Offers take-photo, pick-photo and cancel buttons in a full-width popup that animates in and out.
 * All three buttons share one caller-supplied listener, which must tell them apart by view id. The
 * popup does not dismiss itself on these clicks. A touch released above the pop_layout container
 * dismisses it.
 */
package com.pritatec.www.djjf.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.pritatec.www.djjf.R;

/**
 * 相机或照片选择
 */
public class PhotoPickPopup extends PopupWindow {
	private View contentView;
	private Button takePhotoButton;
	private Button pickPhotoButton;
	private Button cancelButton;

	@SuppressLint("InflateParams")
	public PhotoPickPopup(Context mContext, View.OnClickListener itemsOnClick) {
		super(mContext);
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.layout_dialog_pic, null);
		takePhotoButton = (Button) contentView.findViewById(R.id.takePhotoBtn);
		pickPhotoButton = (Button) contentView.findViewById(R.id.pickPhotoBtn);
		cancelButton = (Button) contentView.findViewById(R.id.cancelBtn);
		// The same listener serves all three buttons, so the caller switches on the view id.
		cancelButton.setOnClickListener(itemsOnClick);
		pickPhotoButton.setOnClickListener(itemsOnClick);
		takePhotoButton.setOnClickListener(itemsOnClick);
		this.setContentView(contentView);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.PopupAnimation);
		// ColorDrawable takes an ARGB int: black at alpha 0x80, about half transparent.
		ColorDrawable dw = new ColorDrawable(0x80000000);
		this.setBackgroundDrawable(dw);
		contentView.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Dismisses only on ACTION_UP above the top of pop_layout. For example, with a top
				// of 400, a release at y 250 closes the popup and one at y 500 does not. Every
				// touch is consumed by returning true.
				int height = contentView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});
	}

}
