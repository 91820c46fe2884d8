/*
 * Lays out its keys once per reset, then handles each press in type or deleteLast, which check the
 * input rules, change the shared static inputBuffer and the counters inputLength and pointIndex,
 * and then report to the listener. Because an encrypted buffer cannot be read, the typed length
 * and the decimal point's position are kept in those counters rather than read from the text. The
 * key handlers only read the preset buffer, length and limits, so those must be in place before
 * show.
 */
package com.brinevik.mbank.util.security.activity.keyboard;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.brinevik.mbank.util.security.AesUtilExt;
import com.brinevik.mbank.util.security.SecureCipher;

import java.security.Key;
import java.util.ArrayList;
import java.util.List;

/**
 * In-app keyboard for the bank H5 pages, so typed secrets never pass through the system input
 * method. It shows at the bottom of the WebView in a PopupWindow built in code.
 * <p>
 * keyboardType 1 has letter rows above the digits, 2 only digits. inputType "11" is the money
 * keyboard (a decimal point, at most integerDigits before it and decimalDigits after it); "0" and
 * "9" take characters up to maxLength (0 = no limit). An encrypting keyboard keeps in inputBuffer
 * only the cipher text: each key is appended and the whole re-encrypted
 * (SecureCipher.encryptAppendWithKey with the page's random key), and delete undoes the last step
 * (decryptBufferWithKey). After every key the listener gets the buffer and the length typed.
 */
public class SecureKeyboard {

	/**
	 * The value being typed; the bridge sets it before show().
	 */
	public static StringBuffer inputBuffer = new StringBuffer("");

	private Activity activity;
	private boolean encrypt;
	private int keyboardType;
	private KeyboardListener listener;
	private boolean useCallback;
	private String inputType;
	private WebView webView;

	private Key randomKey;
	private int inputLength;
	private int maxLength;
	private int integerDigits;
	private int decimalDigits;
	private boolean upperCase;
	/**
	 * Index of the decimal point among the typed characters, or -1 when there is none; the money
	 * rules use it instead of searching the buffer when that buffer is encrypted.
	 */
	private int pointIndex = -1;

	private LinearLayout keyboardView;
	private PopupWindow popupWindow;
	private final List<Button> letterKeys = new ArrayList<Button>();

	public SecureKeyboard(Activity activity, boolean encrypt, int keyboardType,
			KeyboardListener listener, boolean useCallback, String inputType, WebView webView) {
		reset(activity, encrypt, keyboardType, listener, useCallback, inputType, webView);
	}

	/**
	 * Sets the keyboard up again with new settings; the random key is cleared.
	 */
	public void reset(Activity activity, boolean encrypt, int keyboardType,
			KeyboardListener listener, boolean useCallback, String inputType, WebView webView) {
		// The old popup is closed before the fields change, since buildKeyboard below replaces
		// keyboardView and popupWindow and the old window could no longer be reached to dismiss
		// it.
		if (popupWindow != null) {
			hide();
		}
		this.activity = activity;
		this.encrypt = encrypt;
		this.keyboardType = keyboardType;
		this.listener = listener;
		this.useCallback = useCallback;
		this.inputType = inputType;
		this.webView = webView;
		this.randomKey = null;
		this.maxLength = 0;
		this.upperCase = false;
		buildKeyboard();
	}

	public View getKeyboardView() {
		return keyboardView;
	}

	public void setRandomKey(String key) {
		// The key text's bytes, in the platform default charset, become the AES key; while
		// randomKey stays null, type and deleteLast use SecureCipher's keyless methods instead.
		this.randomKey = AesUtilExt.toAesKey(key.getBytes());
	}

	public void setInputLength(int inputLength) {
		this.inputLength = inputLength;
		// A new starting length also clears the point position, so for an encrypting keyboard the
		// money rules treat the preset value as having no point.
		this.pointIndex = -1;
	}

	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}

	public void setIntegerDigits(String digits) {
		this.integerDigits = parse(digits);
	}

	public void setDecimalDigits(String digits) {
		this.decimalDigits = parse(digits);
	}

	public void show() {
		keyboardView.setVisibility(View.VISIBLE);
		// Nothing is shown while the activity is finishing or when the popup is already up;
		// otherwise the popup is placed along the bottom of the WebView's window.
		if (!popupWindow.isShowing() && !activity.isFinishing()) {
			popupWindow.showAtLocation(webView, Gravity.BOTTOM, 0, 0);
		}
	}

	public void hide() {
		keyboardView.setVisibility(View.GONE);
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	private static int parse(String digits) {
		try {
			// A null or non-numeric limit becomes 0, which means no integer limit and, for
			// decimals, that no point is accepted at all.
			return Integer.parseInt(digits.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	private boolean isMoney() {
		return "11".equals(inputType);
	}

	private void buildKeyboard() {
		keyboardView = new LinearLayout(activity);
		keyboardView.setOrientation(LinearLayout.VERTICAL);
		keyboardView.setBackgroundColor(Color.parseColor("#D1D5DB"));
		letterKeys.clear();

		LinearLayout bar = addRow();
		bar.setGravity(Gravity.END);
		Button done = newKey("完成", 0);
		done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hide();
			}
		});
		bar.addView(done, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		if (keyboardType == 1) {
			addCharRow("qwertyuiop", true);
			addCharRow("asdfghjkl", true);
			LinearLayout row = addCharRow("zxcvbnm", true);
			Button shift = newKey("大小写", 1.5f);
			shift.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					upperCase = !upperCase;
					for (Button key : letterKeys) {
						String text = key.getText().toString();
						// Only the key titles change; charKey reads the title at click time, so
						// the case shown on a key is the case it types.
						key.setText(upperCase ? text.toUpperCase() : text.toLowerCase());
					}
				}
			});
			// Inserted at index 0 so the case key sits to the left of z.
			row.addView(shift, 0, shift.getLayoutParams());
		}

		addCharRow("123", false);
		addCharRow("456", false);
		addCharRow("789", false);
		LinearLayout last = addRow();
		if (isMoney()) {
			last.addView(charKey('.', false));
		} else {
			// An empty cell with no listener keeps the bottom row three keys wide, aligned with
			// the digit rows above.
			last.addView(newKey("", 1));
		}
		last.addView(charKey('0', false));
		Button delete = newKey("删除", 1);
		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteLast();
			}
		});
		last.addView(delete);

		popupWindow = new PopupWindow(keyboardView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Not focusable, so the popup does not take input focus or key events away from the
		// activity and its WebView.
		popupWindow.setFocusable(false);
		popupWindow.setOutsideTouchable(false);
		keyboardView.setVisibility(View.GONE);
	}

	private LinearLayout addRow() {
		LinearLayout row = new LinearLayout(activity);
		row.setOrientation(LinearLayout.HORIZONTAL);
		keyboardView.addView(row, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return row;
	}

	private LinearLayout addCharRow(String chars, boolean letters) {
		LinearLayout row = addRow();
		for (int i = 0; i < chars.length(); i++) {
			row.addView(charKey(chars.charAt(i), letters));
		}
		return row;
	}

	private Button charKey(char c, boolean letter) {
		final Button key = newKey(String.valueOf(c), 1);
		// Without this the button would show capitals whatever the case setting, while the text it
		// types follows that setting.
		key.setAllCaps(false);
		key.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				type(key.getText().toString());
			}
		});
		if (letter) {
			letterKeys.add(key);
		}
		return key;
	}

	private Button newKey(String text, float weight) {
		Button key = new Button(activity);
		key.setText(text);
		key.setLayoutParams(weight > 0
				? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, weight)
				: new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
		return key;
	}

	private void type(String key) {
		if (isMoney()) {
			if (!acceptsMoneyKey(key)) {
				return;
			}
		} else if (maxLength > 0 && inputLength >= maxLength) {
			return;
		}

		if (encrypt) {
			// The cipher call gets a copy, so when it returns null the key is dropped and
			// inputBuffer stays exactly as it was.
			StringBuffer result = randomKey == null
					? SecureCipher.encryptAppend(new StringBuffer(inputBuffer), key)
					: SecureCipher.encryptAppendWithKey(new StringBuffer(inputBuffer), key, randomKey);
			if (result == null) {
				return;
			}
			inputBuffer = result;
		} else {
			inputBuffer.append(key);
		}
		if (".".equals(key)) {
			// Records the point's index before the count grows: with "12" typed, the point gets
			// index 2.
			pointIndex = inputLength;
		}
		inputLength++;
		notifyListener();
	}

	/**
	 * Money input: digits up to integerDigits before the point and decimalDigits after it, one
	 * point, and a point only after a digit.
	 */
	private boolean acceptsMoneyKey(String key) {
		String text = inputBuffer.toString();
		// Plain text is measured directly; cipher text cannot be, so the counters give its length
		// and point position.
		int length = encrypt ? inputLength : text.length();
		int point = encrypt ? pointIndex : text.indexOf('.');
		if (".".equals(key)) {
			return point < 0 && length > 0 && decimalDigits > 0;
		}
		if (point < 0) {
			// Before any point: with integerDigits 5 and "12345" typed, 5 is not below 5, so the
			// digit is refused.
			return integerDigits <= 0 || length < integerDigits;
		}
		// After the point: with decimalDigits 2 and "123.4" typed, length 5 and point 3 give one
		// decimal so far, so one more digit is accepted.
		return length - point - 1 < decimalDigits;
	}

	private void deleteLast() {
		if (inputLength <= 0 || inputBuffer.length() == 0) {
			return;
		}
		if (encrypt) {
			StringBuffer result = randomKey == null
					? SecureCipher.decryptBuffer(inputBuffer)
					: SecureCipher.decryptBufferWithKey(inputBuffer, randomKey);
			if (result == null) {
				return;
			}
			inputBuffer = result;
		} else {
			inputBuffer.deleteCharAt(inputBuffer.length() - 1);
		}
		inputLength--;
		// Deleting the character at pointIndex clears it: "12." has length 3 and point 2, and
		// after a delete the length of 2 reaches the point's index.
		if (pointIndex >= inputLength) {
			pointIndex = -1;
		}
		notifyListener();
	}

	private void notifyListener() {
		if (listener != null) {
			listener.updateMaskedText(inputBuffer, inputLength, useCallback);
		}
	}
}
