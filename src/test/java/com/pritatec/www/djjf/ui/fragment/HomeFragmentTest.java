/*
 * Checks the home page of MainActivity against the server's Store. Notices, product floors, the
 * user count and total earnings must appear, and each tappable area must start the right screen or
 * web page. The private tap helper clicks a view and returns the class of the activity it started,
 * so each check sees the intent its own click made. A second test marks the server down so the
 * first load fails, then brings the server up and retries from the prompt.
 */
package com.pritatec.www.djjf.ui.fragment;

import static com.pritatec.www.djjf.Screens.clickText;
import static com.pritatec.www.djjf.Screens.showsText;
import static com.pritatec.www.djjf.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;

import com.pritatec.www.djjf.AppTestRunner;
import com.pritatec.www.djjf.MainActivity;
import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.Screens;
import com.pritatec.www.djjf.ui.investment.InterestRecordActivity;
import com.pritatec.www.djjf.http.ApiConfig;
import com.pritatec.www.djjf.ui.investment.ProductDetailActivity;
import com.pritatec.www.djjf.ui.market.coupon.CouponListActivity;
import com.pritatec.www.djjf.ui.market.finance.NewsIndexActivity;
import com.pritatec.www.djjf.ui.user.settings.signin.SignInActivity;
import com.pritatec.www.djjf.web.WebActivity;
import com.pritatec.www.djjf.web.WebSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

import standin.server.Store;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "h4000dp")
public class HomeFragmentTest {

    /**
     * The Store lives on AppTestRunner.server, not on this instance, so changes to it outlast the
     * test; the refresh step removes its added notice for that reason.
     */
    private final Store store = AppTestRunner.server.store;
    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

    @Test
    public void homeShowsTheServersFloorsAndOpensWhatIsTapped() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = main.getWindow().getDecorView();
        // Earnings add interest and coupon interest over every order, shown with two decimals:
        // orders of 12.5 plus 0 and 3.2 plus 0.05 give 15.75 元.
        double earned = 0;
        for (Store.Order order : store.orders) {
            earned += order.interest + order.couponInterest;
        }
        String earnings = String.format("%.2f 元", earned);
        // The user count is the size of the Store's user list followed by 人.
        waitUntil("the floors", () -> showsText(home, store.notices.get(0).title) && showsText(home, "稳盈 90天")
                && showsText(home, "月月盈 30天") && showsText(home, store.users.size() + " 人") && showsText(home, earnings));

        clickText(home, "月月盈 30天");
        // The tapped product must open ProductDetailActivity with projectId 103.
        Intent detail = app.getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(103, detail.getIntExtra("projectId", 0));

        clickText(home, store.notices.get(1).title);
        // A notice opens a web page described by the serialized WebSettings extra; its URL carries
        // the notice id, and fetching it checks the content.
        WebSettings page = (WebSettings) app.getNextStartedActivity().getSerializableExtra("WebSettings");
        assertEquals(ApiConfig.WebUrls.noticeDetailUrl + "?noticeId=2", page.getUrl());
        assertEquals("资讯公告", page.getTitle());
        assertTrue(Screens.post(page.getUrl(), "").contains(store.notices.get(1).content));

        ViewGroup banner = main.findViewById(R.id.autoScrollViewPager);
        banner.getChildAt(0).findViewById(R.id.imageView).performClick();
        // The first banner image opens WebActivity.
        assertEquals(WebActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());

        main.findViewById(R.id.ll_anquanbaozhang).performClick();
        page = (WebSettings) app.getNextStartedActivity().getSerializableExtra("WebSettings");
        assertEquals(ApiConfig.WebUrls.safetyGuaranteeUrl, page.getUrl());
        // Finance opens without sign-in, while coupons and earnings send a signed-out user to
        // SignInActivity first.
        assertEquals(NewsIndexActivity.class.getName(), tap(main, R.id.ll_finance));
        assertEquals(SignInActivity.class.getName(), tap(main, R.id.ll_youhuiquan));
        assertEquals(SignInActivity.class.getName(), tap(main, R.id.ll_wodeshouyi));
        // After signing in, the same two areas reach their own screens.
        Screens.signIn("13800000001");
        assertEquals(CouponListActivity.class.getName(), tap(main, R.id.ll_youhuiquan));
        assertEquals(InterestRecordActivity.class.getName(), tap(main, R.id.ll_wodeshouyi));

        Store.Notice notice = new Store.Notice();
        notice.id = 9;
        notice.title = "节假日安排公告";
        store.notices.add(0, notice);
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipeRefreshLayout_home);
        ((SwipeRefreshLayout.OnRefreshListener) main.getSupportFragmentManager()
                .findFragmentByTag("HomeFloorFragment")).onRefresh();
        waitUntil("the reloaded floors", () -> showsText(home, "节假日安排公告") && !swipe.isRefreshing());
        // Removing the added notice restores the shared Store's notice list.
        store.notices.remove(notice);
    }

    @Test
    public void aFailedLoadShowsTheRetryPromptAndRetryingLoadsThePage() throws Exception {
        // With the server down, the first load fails and the page shows the retry prompt.
        AppTestRunner.server.down = true;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = main.getWindow().getDecorView();
        waitUntil("the retry prompt", () -> showsText(home, "重新加载"));

        // The server is up again before the retry is clicked, so the reload can succeed.
        AppTestRunner.server.down = false;
        clickText(home, "重新加载");
        waitUntil("the floors", () -> showsText(home, "稳盈 90天"));
    }

    private String tap(MainActivity main, int id) {
        main.findViewById(id).performClick();
        // The intent is taken off the queue; if the click started nothing, the null intent makes
        // getComponent throw and the test fails.
        return app.getNextStartedActivity().getComponent().getClassName();
    }
}
