/*
 * Exposes methods that JavaScript in a WebView can call to drive native UI: a waiting dialog,
 * alert and choice dialogs, the title bar, secure keyboards, data encryption and finishing the
 * activity. JavaScript-interface calls arrive on a background thread, so methods that touch views
 * post their work with runOnUiThread. Results go back to the page as "javascript:" URLs built from
 * callback names taken from the request JSON. TitleBarUpdater and the two button listeners read
 * and write the title-bar views, buttonInfo and keyboard fields through package access.
 */
package com.brinevik.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinevik.mbank.util.security.AesUtilExt;
import com.brinevik.mbank.util.security.CryptoUtil;
import com.brinevik.mbank.util.security.SecureCipher;
import com.brinevik.mbank.util.security.activity.keyboard.KeyboardListener;
import com.brinevik.mbank.util.security.activity.keyboard.SecureKeyboard;

import java.security.Key;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 桥连接类
 * 
 * 
 */
public class JsBridge implements KeyboardListener {

	/**
	 * Created on the first showWaitPanel and then reused; until then hideWaitPanel does nothing.
	 */
	private WaitingDialog waitingDialog;
	/**
	 * Shared by every alertInfo call, and each call overwrites its title, message and positive
	 * button before showing.
	 */
	private AlertDialog.Builder alertBuilder;
	private AlertDialog.Builder chooseBuilder;
	/**
	 * Callback from the latest keyboard request, replaced by each show*KeyBoard call.
	 * updateMaskedText uses it either as a function name or as a template containing '@'.
	 */
	private String keyboardCallback;
	public static String TAG = "TAG";
	/**
	 * Null until the first keyboard request has run on the UI thread. showNumberKeyBoard without
	 * encryption resets an existing keyboard; every other path builds a new one.
	 */
	SecureKeyboard keyboard;
	WebView webView;
	/**
	 * Right-button JSON stored by TitleBarUpdater; RightButtonListener reads its "func" at click
	 * time.
	 */
	JSONObject buttonInfo;
	ImageView leftButton;
	TextView titleView;
	Button rightButton;
	LinearLayout titleBar;
	Activity activity;

	/**
	 * Only stores references; the title-bar views, keyboard and dialogs are filled in later by
	 * page calls.
	 */
	public JsBridge(Activity activity, WebView webView,
			LinearLayout titleBarLayout) {
		this.activity = activity;
		this.webView = webView;
		this.titleBar = titleBarLayout;
	}

	public SecureKeyboard getKeyboard() {
		return keyboard;
	}

	/**
	 * Looks up the CustomProgressDialog style by name (0 if missing). An outside touch cannot
	 * dismiss the dialog but the back key can, and nothing is shown while the activity is
	 * finishing.
	 */
	@JavascriptInterface
	public void showWaitPanel(String title) {
		JsBridge bridge = this;
		activity.runOnUiThread(new Runnable() {
			public final void run() {
				if (waitingDialog == null) {
					Activity activity = bridge.activity;
					int resourceId = activity.getResources()
							.getIdentifier("CustomProgressDialog", "style",
									activity.getPackageName());
					waitingDialog = new WaitingDialog(
							bridge.activity, resourceId);
					waitingDialog.setCanceledOnTouchOutside(false);
					waitingDialog.setCancelable(true);
				}

				if (!activity.isFinishing()) {
					waitingDialog.show();
				}
			}
		});
	}

	@JavascriptInterface
	public void hideWaitPanel() {
		JsBridge bridge = this;
		activity.runOnUiThread(new Runnable() {
			public final void run() {
				if (bridge.waitingDialog != null) {
					bridge.waitingDialog.dismiss();
				}
			}
		});
	}

	@JavascriptInterface
	public void updateTitleInfo(String titleJson) {
		activity.runOnUiThread(new TitleBarUpdater(this, titleJson));
	}

	/**
	 * 弹出提示框
	 */
	@JavascriptInterface
	public void alertInfo(String title) {
		// title is JSON with required title, msg and ok_text and an optional ok_func. A missing
		// required key throws JSONException, which is printed, and no dialog is shown.
		try {
			JSONObject alertInfo = new JSONObject(title);
			String okAction = "";
			if (alertInfo.has("ok_func")) {
				okAction = alertInfo.getString("ok_func");
			}

			if (alertBuilder == null) {
				alertBuilder = new AlertDialog.Builder(this.activity);
			}


			alertBuilder.setTitle(alertInfo.getString("title"));
			alertBuilder.setMessage(alertInfo.getString("msg"));

			JsBridge bridge = this;
			String okAction2 = okAction;
			alertBuilder.setPositiveButton(
					alertInfo.getString("ok_text"),
					new DialogInterface.OnClickListener() {
						public final void onClick(DialogInterface dialog,
								int which) {
							// An empty ok_func makes OK only dismiss. "fingerPrintClose" finishes
							// the activity, and any other value runs as script, e.g. "reload()"
							// loads javascript:reload().
							if (okAction2 != null && !"".equals(okAction2)) {
								if ("fingerPrintClose".equals(okAction2)) {
									bridge.activity.finish();
								} else {
									bridge.webView.loadUrl("javascript:"
											+ okAction2);
								}
							}
							dialog.dismiss();
						}
					});

			alertBuilder.create();
			this.activity.runOnUiThread(new Runnable() {
				public final void run() {
					if (!bridge.activity.isFinishing()) {
						bridge.alertBuilder.show();
					}
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 弹出选择提示框
	 */
	@JavascriptInterface
	public void alertChooseInfo(String title) {
		// Takes the same JSON as alertInfo. The positive button has the fixed label "取消" and only
		// dismisses, while the negative button shows ok_text and runs ok_func as script, with no
		// fingerPrintClose case.
		try {
			JSONObject alertInfo = new JSONObject(title);
			String okAction = "";
			if (alertInfo.has("ok_func")) {
				okAction = alertInfo.getString("ok_func");
			}

			if (this.chooseBuilder == null) {
				this.chooseBuilder = new AlertDialog.Builder(this.activity);
			}

			this.chooseBuilder.setTitle(alertInfo.getString("title"));
			this.chooseBuilder.setMessage(alertInfo.getString("msg"));

			this.chooseBuilder.setPositiveButton("取消",
					new DialogInterface.OnClickListener() {
						public final void onClick(DialogInterface dialog,
								int which) {
							dialog.dismiss();
						}
					});

			JsBridge bridge = this;
			String okAction2 = okAction;
			this.chooseBuilder.setNegativeButton(alertInfo
					.getString("ok_text"),
					new DialogInterface.OnClickListener() {
						public final void onClick(DialogInterface dialog,
								int which) {
							try {
								if (okAction2 != null && !"".equals(okAction2)) {
									bridge.webView.loadUrl("javascript:"
											+ okAction2);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							dialog.dismiss();
						}
					});
			this.chooseBuilder.create();
			// With cancel disabled, the back key cannot close the dialog, so one of the two
			// buttons must.
			this.chooseBuilder.setCancelable(false);
			this.activity.runOnUiThread(new Runnable() {
				public final void run() {
					bridge.chooseBuilder.show();
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Finishes the hosting activity on the UI thread; goLogin below does exactly the same.
	 */
	@JavascriptInterface
	public void goLastPage() {
		JsBridge bridge = this;
		activity.runOnUiThread(new Runnable() {
			public final void run() {
				bridge.activity.finish();
			}
		});
	}

	@JavascriptInterface
	public void goLogin() {
		JsBridge bridge = this;
		activity.runOnUiThread(new Runnable() {
			public final void run() {
				bridge.activity.finish();
			}
		});
	}

	/**
	 * 显示全键盘
	 */
	@JavascriptInterface
	public void showAllKeyBoard(String position) {
		// position is JSON with length and callback. A new keyboard is always built, input starts
		// empty and length sets the maximum; a parse error is printed and nothing is shown.
		JsBridge bridge = this;
		final String params = position;
		activity.runOnUiThread(new Runnable() {
			public final void run() {
				try {
					JSONObject json = new JSONObject(params);
					int passwordLength = json.getInt("length");
					bridge.keyboardCallback = (String) json.get("callback");

					bridge.keyboard = new SecureKeyboard(bridge.activity,
							false, 1, bridge, true, "0",bridge.webView);

					// inputBuffer is static on SecureKeyboard, so every keyboard shares it, and
					// each show method replaces it first.
					SecureKeyboard.inputBuffer = new StringBuffer("");
					bridge.keyboard.setInputLength(0);
					bridge.keyboard.setMaxLength(passwordLength);
					bridge.keyboard.show();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 显示数字键盘
	 */
	@JavascriptInterface
	public void showNumberKeyBoard(String position) {
		// Expects JSON keys encry, length and callback, an optional text to prefill, and randKey
		// when encry is "Y". With "Y" a new keyboard is built and given randKey; otherwise the
		// existing keyboard is reset in place, or created if there is none.
		JsBridge bridge = this;
		final String params = position;
		activity.runOnUiThread(new Runnable() {
			public final void run() {
				try {
					JSONObject json = new JSONObject(params);
					String needEncry = (String) json.get("encry");
					String inputText = "";
					int currentPosition = 0;
					if (json.has("text")) {
						inputText = (String) json.get("text");
						// The input position starts after the prefilled text, e.g. text "123"
						// gives 3.
						currentPosition = json.get("text").toString().length();
					}

					int passwordLength = json.getInt("length");
					bridge.keyboardCallback = (String) json.get("callback");

					if (needEncry.equals("Y")) {
						bridge.keyboard = new SecureKeyboard(bridge.activity,
								true, 2, bridge, true, "9",bridge.webView);
						bridge.keyboard.setRandomKey((String) json.getString("randKey"));
					} else {
						if (bridge.keyboard == null) {
							bridge.keyboard = new SecureKeyboard(
									bridge.activity, false, 2, bridge, true,
									"9",bridge.webView);
						} else {
							bridge.keyboard.reset(bridge.activity, false, 2, bridge,
									true, "9",bridge.webView);
						}
					}

					SecureKeyboard.inputBuffer = new StringBuffer(inputText);
					bridge.keyboard.setInputLength(currentPosition);
					bridge.keyboard.setMaxLength(passwordLength);
					bridge.keyboard.show();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 显示金额键盘
	 */
	@JavascriptInterface
	public void showMoneyKeyBoard(String point) {
		// JSON keys left and right go to setIntegerDigits and setDecimalDigits as strings (left 8
		// becomes "8"). Unlike the other keyboards, no max length is set.
		JsBridge bridge = this;
		final String params = point;
		activity.runOnUiThread(new Runnable() {
			public final void run() {
				try {
					JSONObject json = new JSONObject(params);
					int leftMoneyPoint = json.getInt("left");
					int rightMoneyPoint = json.getInt("right");
					bridge.keyboardCallback = (String) json.get("callback");

					bridge.keyboard = new SecureKeyboard(bridge.activity,
							false, 2, bridge, true, "11",bridge.webView);
					SecureKeyboard.inputBuffer = new StringBuffer("");
					bridge.keyboard.setInputLength(0);
					bridge.keyboard.setIntegerDigits(leftMoneyPoint + "");
					bridge.keyboard.setDecimalDigits(rightMoneyPoint + "");
					bridge.keyboard.show();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}


	/**
	 * 组交易数据包
	 */
	@JavascriptInterface
	public void encryptTransData(String transData) {
		// gParam is itself a JSON string holding data and _callback, while key passes through
		// unchanged. data is encrypted on the calling thread, then the page gets
		// _callback('<encrypted>','<key>') on the UI thread.
		try {
			JSONObject json = new JSONObject(transData);
			final String param2 = json.getString("gParam");
			final String randKey = json.getString("key");
			final JSONObject param2Json = new JSONObject(param2);

			final String sourceData = param2Json.getString("data");
			final String callback = param2Json.getString("_callback");

			final String encrypt = CryptoUtil.encryptData(this.activity
					.getApplication(), sourceData);

			activity.runOnUiThread(new Runnable() {
				public final void run() {
					webView.loadUrl("javascript:" + callback + "('" + encrypt
							+ "','" + randKey + "')");
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that built the bridge. Message 1
	 * carries {callback, result} and calls callback('result') in the page.
	 */
	private Handler handler = new Handler() {
		@Override
		public final void handleMessage(Message msg) {
			if (msg.what == 1) {
				String[] data = (String[]) msg.obj;
				webView.loadUrl("javascript:" + data[0] + "('"
						+ data[1] + "')");
			}
		}
	};
	@JavascriptInterface
	public void encryptKeyData(String transData) {
		// JSON keys are callback, text and key. key's bytes in the platform default charset become
		// an AES key, text is encrypted with it, and the result is posted as message 1 to handler
		// rather than through runOnUiThread.
		try {
			JSONObject json = new JSONObject(transData);

			String callback = json.getString("callback");
			String text = json.getString("text");
			String encryKeyStr = json.getString("key");

			Key encryKey = AesUtilExt.toAesKey(encryKeyStr.getBytes());

			StringBuffer textBuffer = new StringBuffer(SecureCipher.encryptString(text, encryKey));
			handler.obtainMessage(1, new String[] { callback, textBuffer.toString() }).sendToTarget();

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Receives the keyboard's input. With useCallback the page gets
	 * keyboardCallback('<asterisks>', <quoted input>), e.g. length 3 and "abc" give
	 * cb('***',"abc"). Otherwise every '@' in keyboardCallback is replaced by the escaped input
	 * and the result runs as script.
	 */
	@Override
	public void updateMaskedText(final StringBuffer stringBuffer,
			final int length, final boolean useCallback) {
		JsBridge bridge = this;
		activity.runOnUiThread(new Runnable() {
			public final void run() {
				if (useCallback) {
					StringBuffer buffer = new StringBuffer("");
					for (int i = 0; i < length; i++) {
						buffer.append("*");
					}

					// 输入内容作为转义后的JS字符串传入
					bridge.webView.loadUrl("javascript:"
							+ bridge.keyboardCallback + "('" + buffer.toString()
							+ "'" + ","
							+ JSONObject.quote(stringBuffer.toString())
							+ ")");
				} else {
					String callbackStr = bridge.keyboardCallback.replace("@",
							escapeJsText(stringBuffer.toString()));
					bridge.webView.loadUrl("javascript:" + callbackStr);
				}
			}
		});
	}


	/**
	 * JSONObject.quote escapes backslashes, double quotes and control characters and adds
	 * surrounding double quotes. Those quotes are stripped and single quotes are escaped too, so
	 * the text fits in either quote style, e.g. it's becomes it\'s.
	 */
	private static String escapeJsText(String text) {
		String quoted = JSONObject.quote(text);
		return quoted.substring(1, quoted.length() - 1).replace("'", "\\'");
	}

	/**
	 * 将支付结果url返回给上一页面
	 * 
	 */
	@JavascriptInterface
	public void getPayState(final String url) {
		// Returns url to the calling activity as the "URL" extra with RESULT_OK, then finishes.
		Log.i(TAG, url);
		JsBridge bridge = this;
		activity.runOnUiThread(new Runnable() {
			public final void run() {
				Intent intent = new Intent();
				intent.putExtra("URL", url);
				bridge.activity.setResult(Activity.RESULT_OK, intent);
				bridge.activity.finish();
			}
		});

	}



}
