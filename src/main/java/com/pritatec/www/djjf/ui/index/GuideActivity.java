/*
 * Shows a one-page guide that covers the status bar and leads to MainActivity. Opening it clears
 * the stored need-start-guide flag, which SplashActivity reads to decide whether to show it.
 * Tapping the go-now button, the skip view or the page itself all call openMain, which starts
 * MainActivity with a slow fade and finishes this activity.
 */
package com.pritatec.www.djjf.ui.index;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pritatec.www.djjf.MainActivity;
import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.base.BaseV2Activity;
import com.pritatec.www.djjf.utils.PrefsStore;
import com.pritatec.www.djjf.view.autopager.GuideView;
import com.drabera.dj.libs.base.utils.CollectionUtils;

import java.util.ArrayList;

public class GuideActivity extends BaseV2Activity {

    @BindView(R.id.guideView)
    GuideView guideView;
    ArrayList<Integer> guideImages = CollectionUtils.newArrayList();

    @Override
    protected boolean isContentWrapped() {
        return false;
    }

    @Override
    protected boolean isDrawnUnderStatusBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        // Cleared as soon as the guide opens, so the next launch skips it even if the user leaves
        // without tapping anything.
        PrefsStore.setNeedStartGuide(false);
        ButterKnife.bind(this);
        // setStatusBarColor needs API 21, so older devices keep the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            View decorView = window.getDecorView();
            //两个 flag 要结合使用，表示让应用的主体内容占用系统状态栏的空间
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
            //设置状态栏颜色为透明
            window.setStatusBarColor(getResources().getColor(R.color.trans));

        }
        guideView.setOnClickGoNow(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMain();
            }
        });
        guideView.setOnClickJumpView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMain();
            }
        });
        // Only one image is added, so the pager has a single page.
        guideImages.add(R.mipmap.guide_0);
        guideView.setDataList(guideImages);
        guideView.getmBannerPagerAdapter().setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMain();
            }
        });
    }

    @Override
    protected void handleBack() {

    }

    void openMain() {
        openActivity(MainActivity.class);
        overridePendingTransition(R.anim.slow_fade_in, R.anim.slow_fade_out);
        // Finishing removes the guide from the back stack, so Back from MainActivity does not
        // return here.
        GuideActivity.this.finish();
    }
}
