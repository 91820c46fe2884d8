package com.pritatec.www.djjf.ui.market;

import static com.pritatec.www.djjf.Screens.showsText;
import static com.pritatec.www.djjf.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.pritatec.www.djjf.AppTestRunner;
import com.pritatec.www.djjf.MainActivity;
import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.Screens;
import com.pritatec.www.djjf.http.ApiConfig;
import com.pritatec.www.djjf.ui.market.finance.NewsIndexActivity;
import com.pritatec.www.djjf.web.WebActivity;
import com.pritatec.www.djjf.web.WebSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

@RunWith(AppTestRunner.class)
public class NewsTest {

    @Test
    public void eachCategoryShowsItsOwnArticlesPagedAndAnArticleOpensItsPage() throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil("the home header", () -> home.findViewById(R.id.ll_finance) != null);
        home.findViewById(R.id.ll_finance).performClick();
        Intent news = app.getNextStartedActivity();
        assertEquals(NewsIndexActivity.class.getName(), news.getComponent().getClassName());

        ActivityController<NewsIndexActivity> screen = Robolectric.buildActivity(NewsIndexActivity.class, news).setup();
        NewsIndexActivity activity = screen.get();
        View root = activity.getWindow().getDecorView();
        waitUntil("the first category's articles", () -> showsText(root, "行业动态 第1篇") && showsText(root, "行业动态 第2篇"));

        ViewPager pager = activity.findViewById(R.id.pager_finance_index);
        pager.setCurrentItem(1);
        waitUntil("the second category's articles", () -> showsText(pager.getChildAt(1), "理财课堂 第2篇"));
        assertFalse(showsText(pager.getChildAt(1), "行业动态"));

        RecyclerView list = pager.getChildAt(1).findViewById(R.id.rv_finance_list);
        waitUntil("the second page", () -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return list.getAdapter().getItemCount() == 13;
        });

        waitUntil("the last row laid out", () -> list.getLayoutManager().findViewByPosition(12) != null);
        list.getLayoutManager().findViewByPosition(12).performClick();
        Intent article = app.getNextStartedActivity();
        WebSettings settings = (WebSettings) article.getSerializableExtra("WebSettings");
        assertEquals(ApiConfig.WebUrls.articleDetailUrl + "?newsId=1113", settings.getUrl());
        assertEquals("资讯详情", settings.getTitle());
        WebActivity page = Robolectric.buildActivity(WebActivity.class, article).setup().get();
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.flayout_web_content)).getChildAt(0);
        assertEquals(settings.getUrl(), shadowOf(web).getLastLoadedUrl());
        assertTrue(Screens.post(settings.getUrl(), "").contains("理财课堂 第14篇</h1>"));

        // a page that comes after the screen is left is taken in without a crash
        RecyclerView first = pager.getChildAt(0).findViewById(R.id.rv_finance_list);
        first.scrollBy(0, 100000);
        screen.pause().stop().destroy();
        waitUntil("the first category's second page", () -> first.getAdapter().getItemCount() == 13);
    }
}
