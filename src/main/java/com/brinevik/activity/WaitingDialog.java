/*
 * Modal dialog that shows a frame animation, with its layout and image view looked up by resource
 * name through ResourceHelper. The animation runs while the dialog is shown and stops on dismiss
 * or cancel.
 */
package com.brinevik.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.brinevik.ResourceHelper;

final public class WaitingDialog extends Dialog {
	private Context context;
	private ImageView imageView;
	private AnimationDrawable animation;

	public WaitingDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	@Override
	final protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceHelper.getLayoutId(this.context,"waiting_dialog_content"));
		imageView = ((ImageView) findViewById(
						ResourceHelper.getIdentifierByType(context,"id","content_img_wait")));
		// The image's drawable must be an AnimationDrawable, or this cast throws.
		animation = (AnimationDrawable) imageView.getDrawable();
	}

	@Override
	final public void show() {
		if (context != null) {
			super.show();
			animation.start();
		}
	}

	@Override
	final public void dismiss() {
		if (context != null) {
			super.dismiss();
			// dismiss or cancel can run before any show, when onCreate has not yet set animation.
			if (animation != null) {
				animation.stop();
			}
		}
	}

	@Override
	final public void cancel() {
		if (context != null) {
			super.cancel();
			if (animation != null) {
				animation.stop();
			}
		}
	}
}
