package com.brinevik.mbank.util.security.activity.keyboard;

/**
 * Receives the SecureKeyboard's value after every key: the buffer (plain text, or cipher text for
 * an encrypting keyboard), the number of characters typed, and whether the page's callback takes
 * (mask, value) arguments or is a script with "@" standing for the value.
 */
public interface KeyboardListener {

	void updateMaskedText(StringBuffer stringBuffer, int length, boolean useCallback);
}
