/*
 * Drives the app's web screens under Robolectric with a WebView shadow that also records POSTs.
 * The first test opens each web-page launcher and checks the URL, JavaScript and title. It then
 * runs the bank page through its JavaScript bridge, keyboard and result code, checks the payment
 * page's posted form and its callback close, and checks the SSO login page. Finally it opens
 * customer service for a user seeded into the test server, read through the chat client's static
 * history. The second test feeds URLs to a page's WebViewClient and checks which ones start other
 * apps, start a screen or close the page. The webView and find helpers locate the page's WebView
 * by walking the view tree.
 */
package com.pritatec.www.djjf.web;

import static com.pritatec.www.djjf.Screens.showsText;
import static com.pritatec.www.djjf.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.brinevik.activity.JsBridge;
import com.brinevik.activity.WebViewActivity;
import com.brinevik.mbank.util.security.AesUtilExt;
import com.brinevik.mbank.util.security.SecureCipher;
import com.misavik.mobilenewpay.NewPayActivity;
import com.pritatec.www.djjf.AppTestRunner;
import com.pritatec.www.djjf.MainActivity;
import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.api.UserManager;
import com.pritatec.www.djjf.base.CommonWebViewActivity;
import com.pritatec.www.djjf.base.EvaluationWebViewActivity;
import com.pritatec.www.djjf.base.PDFWebViewActivity;
import com.pritatec.www.djjf.bean.ApiResult;
import com.pritatec.www.djjf.common.IntentFactory;
import com.pritatec.www.djjf.http.ApiCallback;
import com.pritatec.www.djjf.http.ApiConfig;
import com.pritatec.www.djjf.http.ApiUrls;
import com.pritatec.www.djjf.sdk.internal.AppSettings;
import com.pritatec.www.djjf.sdk.internal.LoginActivity;
import com.pritatec.www.djjf.ui.project.DetailWebViewActivity;
import com.pritatec.www.djjf.ui.user.AboutActivity;
import com.pritatec.www.djjf.ui.user.HelpCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowWebView;

import java.util.HashMap;
import java.util.List;
import java.util.function.Predicate;

import okhttp3.Call;
import okhttp3.Response;
import standin.server.Store;

/**
 * The shadow is installed for every WebView the app builds, so postUrl calls are recorded rather
 * than dropped.
 */
@RunWith(AppTestRunner.class)
@Config(shadows = WebPagesTest.PostingWebView.class)
public class WebPagesTest {

    @Test
    public void eachPageLoadsWhatItIsGivenTheBankPageEndsWithItsCodeAndTheChatOpens() throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The header view may not exist straight after setup, so the test polls for it before
        // clicking.
        waitUntil("the home header", () -> home.findViewById(R.id.ll_anquanbaozhang) != null);
        home.findViewById(R.id.ll_anquanbaozhang).performClick();
        // Building WebActivity from the intent the click started reproduces the real launch.
        Activity safety = Robolectric.buildActivity(WebActivity.class, app.getNextStartedActivity()).setup().get();
        WebView web = webView(safety);
        assertEquals(ApiConfig.WebUrls.safetyGuaranteeUrl, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getUserAgentString().endsWith("Taurus/android/1.0"));
        assertTrue(CookieManager.getInstance().getCookie("app-site.example").contains("djappx=android/1.0"));
        // Even after the page reports the title "page", the screen must keep its own title.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "page");
        assertTrue(showsText(safety.getWindow().getDecorView(), "安全保障"));

        // One URL is reused so each launcher's loaded address can be compared exactly.
        String page = ApiUrls.baseUrl + "h5/help";
        CommonWebViewActivity.start(home, page, "常见问题");
        assertLoads(app.getNextStartedActivity(), page, "常见问题");
        HelpCenterActivity.launch(home, page, "帮助中心");
        assertLoads(app.getNextStartedActivity(), page, "帮助中心");
        EvaluationWebViewActivity.start(home, page, "风险测评", "token=t1");
        // The query string is appended after "?", giving page + "?token=t1".
        assertLoads(app.getNextStartedActivity(), page + "?token=t1", "风险测评");
        DetailWebViewActivity.start(home, 101, "项目详情", 0, "7");
        // The loaded URL is projectIntroUrl + "borrowId=" + the id. The remaining arguments (0,
        // "7") do not appear in it.
        assertLoads(app.getNextStartedActivity(), ApiUrls.projectIntroUrl + "borrowId=101", "项目详情");
        CookieSyncManager.createInstance(home); // as the host's WebView does once one is made
        // A null title skips the title check, as H5Activity is given only a url extra.
        assertLoads(new Intent(home, H5Activity.class).putExtra("url", page), page, null);
        PDFWebViewActivity.start(home, page + "?a=1&b=2", "合同");
        WebView pdf = webView(Robolectric.buildActivity(PDFWebViewActivity.class, app.getNextStartedActivity()).setup().get());
        // The PDF page is loaded as HTML data that embeds the document URL, first URI-encoded and
        // then HTML-escaped. For example, "?a=1&b=2" becomes "%3Fa%3D1%26b%3D2". The trailing
        // quote checks where the embedded value ends.
        assertTrue(shadowOf(pdf).getLastLoadDataWithBaseURL().data.contains("url=" + TextUtils.htmlEncode(Uri.encode(page + "?a=1&b=2")) + "'"));

        // The depository bank's page: the device form goes to its transUrl, the page speaks through SysClientJs.
        String transUrl = ApiUrls.baseUrl + "bank/recharge-1";
        IntentFactory.startWebViewForResult(home, transUrl);
        WebViewActivity bank = Robolectric.buildActivity(WebViewActivity.class, app.getNextStartedActivity()).setup().get();
        WebView bankWeb = webView(bank);
        // Shadow.extract returns the PostingWebView behind this WebView, holding what postUrl
        // recorded.
        PostingWebView posted = Shadow.extract(bankWeb);
        assertEquals(transUrl, posted.postedUrl);
        // The device fields lead the form in this fixed order.
        assertTrue(posted.postedForm.startsWith("OSType=android&PHONE_FLAG=1&OS_FLAG=Y&AppVersion=1.0&"));
        JsBridge bridge = (JsBridge) posted.getJavascriptInterface("SysClientJs");
        // Bridge arguments are JavaScript object literals with unquoted keys and single-quoted
        // strings.
        bridge.updateTitleInfo("{title:'确认充值',leftButton:{exist:true,func:'goBack()'},rightButton:{exist:false}}");
        bridge.alertInfo("{title:'提示',msg:'请输入交易密码',ok_text:'好的'}");
        bridge.encryptKeyData("{callback:'onKey',text:'135790',key:'0123456789abcdef'}");
        // Bridge calls post their UI work to the main looper, so it must be drained before
        // asserting.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(showsText(bank.getWindow().getDecorView(), "确认充值"));
        assertEquals("请输入交易密码", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The reply is a javascript: URL calling the named callback. Its argument is the text
        // encrypted with the AES key derived from the given key bytes, recomputed here with the
        // same SecureCipher.
        assertEquals("javascript:onKey('" + SecureCipher.encryptString("135790", AesUtilExt.toAesKey("0123456789abcdef".getBytes()))
                + "')", posted.getLastLoadedUrl());
        bridge.showNumberKeyBoard("{encry:'N',length:6,callback:'onPwd'}");
        shadowOf(Looper.getMainLooper()).idle();
        // Presses the keyboard's "7" button, found by its label among the keyboard view's buttons.
        find(bridge.getKeyboard().getKeyboardView(), Button.class, b -> b.getText().toString().equals("7")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With encry 'N', the callback gets '*' and the pressed digit in double quotes.
        assertEquals("javascript:onPwd('*',\"7\")", posted.getLastLoadedUrl());
        // Pay state "0000" finishes the bank page with RESULT_OK and hands the code back in the
        // "URL" extra.
        bridge.getPayState("0000");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(bank.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(bank).getResultCode());
        assertEquals("0000", shadowOf(bank).getResultIntent().getStringExtra("URL"));

        HashMap<String, String> auth = new HashMap<>();
        auth.put("merOrderNum", "M20261217");
        auth.put("tranAmt", "10000");
        NewPayActivity pay = Robolectric.buildActivity(NewPayActivity.class,
                new Intent(home, NewPayActivity.class).putExtra("AuthInfo", auth)).setup().get();
        PostingWebView payWeb = Shadow.extract(webView(pay));
        // The AuthInfo entries are posted as key=value pairs joined by '&' within the form.
        assertTrue(payWeb.postedForm.contains("&merOrderNum=M20261217&tranAmt=10000&"));
        // A load of the callback.shtml address is how the payment page learns to close itself.
        payWeb.getWebViewClient().shouldOverrideUrlLoading(webView(pay), "https://pay.example/pay/front/callback.shtml?r=1");
        assertTrue(pay.isFinishing());

        LoginActivity sso = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(AppSettings.getInstance().getSsoUrl(), shadowOf(webView(sso)).getLastLoadedUrl());
        // The SSO page exposes a JavaScript interface named "YZT".
        assertNotNull(shadowOf(webView(sso)).getJavascriptInterface("YZT"));

        // Customer service, for a signed-in user.
        Store.User user = new Store.User();
        user.id = 7001;
        user.mobile = "13800007001";
        user.token = "token7001";
        // Seeding the server's store lets the API calls behind openOnlineService find this token's
        // user.
        AppTestRunner.server.store.users.add(user);
        UserManager.saveLoginToken(user.token);
        // A one-element array lets the anonymous callback hand its result out to the test.
        final ApiResult<?>[] opened = new ApiResult<?>[1];
        UserManager.openOnlineService(home, "Android我的", new ApiCallback<String>(String.class) {
            @Override
            public void onResult(ApiResult<String> result, Call call, Response response) {
                opened[0] = result;
            }
        });
        waitUntil("the chat", () -> opened[0] != null);
        assertTrue(opened[0].isOk());
        // The chat client is a single static instance, so its history holds earlier calls too.
        // Only the last two entries belong to this open.
        List<String> chat = cn.xiaoneng.m.c.a().history;
        // The login entry comes before the chat entry; the chat entry's user=7001 comes from this
        // login.
        assertTrue(chat.get(chat.size() - 2).startsWith("login userId=7001 userName=13800007001"));
        assertTrue(chat.get(chat.size() - 1).startsWith("chat skillId=kf_djjf_1000 user=7001 title=Android我的"));
        // "-> 0" is the client's OK code, so the chat opened with no missing argument.
        assertTrue(chat.get(chat.size() - 1).endsWith("-> 0"));
    }

    @Test
    public void linksGoToTheirAppsOrScreensAndCloseThePage() throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // The page is opened through a WebSettings extra instead of a plain url extra.
        WebSettings settings = new WebSettings();
        settings.setUrl(ApiUrls.baseUrl + "h5/account");
        Activity page = Robolectric.buildActivity(WebActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("WebSettings", settings)).setup().get();
        WebView web = webView(page);
        WebViewClient client = shadowOf(web).getWebViewClient();

        // Each of these schemes is consumed and handed to the system as ACTION_VIEW with the URL
        // as its data.
        for (String url : new String[] {"tel:4008001234", "weixin://dl/business", "alipays://platformapi/startapp", "mailto:kf@finance.example"}) {
            assertTrue(url, client.shouldOverrideUrlLoading(web, url));
            Intent other = app.getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, other.getAction());
            assertEquals(url, other.getDataString());
        }
        // These two schemes are also consumed, but they start nothing, as checked below.
        assertTrue(client.shouldOverrideUrlLoading(web, "dianping://shopinfo?id=1"));
        assertTrue(client.shouldOverrideUrlLoading(web, "tbopen://m.example"));
        // Ordinary web addresses return false, so the WebView loads them itself.
        assertFalse(client.shouldOverrideUrlLoading(web, ApiUrls.baseUrl + "h5/next"));
        assertFalse(client.shouldOverrideUrlLoading(web, "https://links.example/account/other"));
        assertNull(app.getNextStartedActivity());
        // None of the URLs above may close the page.
        assertFalse(page.isFinishing());

        // A tradepwd edit_result address is consumed: it opens AboutActivity and finishes the
        // page.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://links.example/account/tradepwd/edit_result?code=0000&info=ok"));
        assertEquals(AboutActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    private static void assertLoads(Intent intent, String url, String title) throws Exception {
        // The activity class is taken from the intent's component, so one helper serves every
        // launcher.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        WebView web = webView(activity);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        if (title != null) {
            assertTrue(title, showsText(activity.getWindow().getDecorView(), title));
        }
    }

    /** The page's WebView: the one that loaded something. */
    private static WebView webView(Activity activity) {
        // The page's WebView is the first one found that loaded a URL, loaded data, or was posted
        // to. The cast holds because every WebView gets the PostingWebView shadow.
        return find(activity.getWindow().getDecorView(), WebView.class, web -> shadowOf(web).getLastLoadedUrl() != null
                || shadowOf(web).getLastLoadDataWithBaseURL() != null || ((PostingWebView) Shadow.extract(web)).postedUrl != null);
    }

    /**
     * Depth-first search in which a view is tested before its children. Returns null when nothing
     * matches.
     */
    private static <T extends View> T find(View view, Class<T> type, Predicate<T> wanted) {
        if (type.isInstance(view) && wanted.test(type.cast(view))) {
            return type.cast(view);
        }
        // The loop condition ends at once for a view that is not a ViewGroup.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type, wanted);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The host's WebView also keeps what a page was posted. */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        /**
         * Stays null until postUrl runs, and webView relies on that to skip WebViews that were
         * never posted to.
         */
        String postedUrl;
        String postedForm;

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            postedUrl = url;
            // Decoded with the platform default charset.
            postedForm = new String(postData);
        }
    }
}
