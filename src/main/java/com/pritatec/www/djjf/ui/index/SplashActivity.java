/*
 * Runs the launch screen. It shows the start image saved from an earlier launch, refreshes that
 * saved info from the server for the next launch, and after three seconds opens MainActivity, plus
 * GuideActivity on top when the guide is still needed. The timer is posted in onResume and removed
 * in onPause, so leaving the screen stops the jump and returning restarts the full delay. If the
 * saved info has an action URL, tapping the image skips the wait and opens MainActivity followed
 * by a web page for that URL.
 */
package com.pritatec.www.djjf.ui.index;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pritatec.www.djjf.MainActivity;
import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.api.AppInitializer;
import com.pritatec.www.djjf.base.BaseV2Activity;
import com.pritatec.www.djjf.base.CommonWebViewActivity;
import com.pritatec.www.djjf.bean.ApiResult;
import com.pritatec.www.djjf.bean.AppStartInfo;
import com.pritatec.www.djjf.bean.main.MainModelMapper;
import com.pritatec.www.djjf.bean.main.MainStartPic;
import com.pritatec.www.djjf.http.ApiCallback;
import com.pritatec.www.djjf.utils.PrefsStore;
import com.google.gson.Gson;

import java.io.File;
import java.util.concurrent.ExecutionException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * app 启动页
 */
public class SplashActivity extends BaseV2Activity implements View.OnClickListener{

    /**
     * Glide requests tied to this activity's lifecycle.
     */
    private RequestManager glideManager;

    @Override
    protected boolean isContentWrapped() {
        return false;
    }

    @Override
    protected boolean isDrawnUnderStatusBar() {
        return true;
    }

    @BindView(R.id.iv_welcome)
    ImageView ivWelcome;

    private Handler handler;
    private Runnable jumpRunnable;
    /**
     * Parsed from the JSON saved in PrefsStore; it stays null when nothing has been saved, and
     * then no click listener is set on ivWelcome.
     */
    private AppStartInfo startInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        glideManager = Glide.with(this);
        // Must follow ButterKnife.bind and the glideManager assignment, because it uses both.
        // createJumpRunnable must run before onResume, since scheduleJump needs the handler it
        // creates.
        showStartImage();
        createJumpRunnable();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            View decorView = window.getDecorView();
            //两个 flag 要结合使用，表示让应用的主体内容占用系统状态栏的空间
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
            //设置状态栏颜色为透明
            window.setStatusBarColor(getResources().getColor(R.color.trans));

        }

    }
    public void showStartImage(){

        final String startInfoJson = PrefsStore.getAppStartInfo();
        // With no saved info the image view is left as the layout defines it, and only the server
        // fetch below runs.
        if(!TextUtils.isEmpty(startInfoJson)){
            startInfo = new Gson().fromJson(startInfoJson, AppStartInfo.class);
            Log.d("currentTime",String.valueOf(System.currentTimeMillis()));
            if(!TextUtils.isEmpty(startInfo.getImgUrl())){
                preloadStartImage();
                // launcher_bg is shown while loading and when the URL fails.
                glideManager.load(startInfo.getImgUrl())
                        .error(R.mipmap.launcher_bg)
                        .placeholder(R.mipmap.launcher_bg)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(ivWelcome);
                // Clicks are handled only when there is a page to open, which also guarantees that
                // onClick sees a non-null startInfo.
                if(!TextUtils.isEmpty(startInfo.getActUrl())){
                    ivWelcome.setOnClickListener(this);
                }else{
                    ivWelcome.setOnClickListener(null);
                }
            }else{
                Glide.with(this).load(Integer.valueOf(R.mipmap.launcher_bg)).into(ivWelcome);
            }
        }
        // Runs on every launch; what it saves is read only by the next call to showStartImage, so
        // a new image appears from the following launch.
        fetchStartInfo();
    }
    public void createJumpRunnable() {
        handler = new Handler();
        jumpRunnable = new Runnable() {
            @Override
            public void run() {
                // Both activities are started, MainActivity first, so the guide is shown over
                // MainActivity.
                if (PrefsStore.isNeedStartGuide()) {
                    SplashActivity.this.openActivity(MainActivity.class);
                    SplashActivity.this.openActivity(GuideActivity.class);
                    SplashActivity.this.overridePendingTransition(R.anim.slow_fade_in, R.anim.slow_fade_out);
                    SplashActivity.this.finish();
                } else {
                    SplashActivity.this.openActivity(MainActivity.class);
                    SplashActivity.this.overridePendingTransition(R.anim.slow_fade_in, R.anim.slow_fade_out);
                    SplashActivity.this.finish();
                }
            }
        };

    }

    @Override
    protected void onResume() {
        super.onResume();
        scheduleJump();
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(jumpRunnable);
    }

    private void scheduleJump() {
        // Removing first keeps repeated onResume calls from queueing two jumps; for example, if
        // the screen is paused at 2 s and resumed, the jump fires 3 s after the resume.
        handler.removeCallbacks(jumpRunnable);
        handler.postDelayed(jumpRunnable, 3000);
    }

    @Override
    protected void handleBack() {

    }

    @Override
    public void onClick(View v) {
        // Cancels the timed jump so MainActivity is not opened twice.
        handler.removeCallbacks(jumpRunnable);
        openActivity(MainActivity.class);
        finish();
        // Started after finish(), so the web page sits on top of MainActivity with the splash
        // gone.
        CommonWebViewActivity.start(this,startInfo.getActUrl(),startInfo.getActTitle());
    }
    public void preloadStartImage(){
        // downloadOnly(...).get() blocks until the image is fetched, so it runs off the main
        // thread; failures are only printed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Integer.MIN_VALUE requests the image at its original size
                    File file = (File) Glide.with(getApplicationContext())
                            .load(startInfo.getImgUrl())
                            .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE)
                            .get();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public void fetchStartInfo(){
        AppInitializer.getBootImages(this, new ApiCallback<MainStartPic>(MainStartPic.class) {
            @Override
            public void onResult(ApiResult<MainStartPic> result, Call call, Response response) {
                // Only a successful, non-empty, mappable result overwrites the saved info;
                // otherwise the previous one is kept.
                if(result.isOk() && result.getData() != null){
                    AppStartInfo info = MainModelMapper.INSTANCE.mapStartPic(result.getData());
                    if(info != null){
                        PrefsStore.setAppStartInfo(new Gson().toJson(info));
                    }
                }
            }
        });
    }
}
