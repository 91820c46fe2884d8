/*
 * Gives each screen that extends it a shared frame: a top bar with back, home and my icons, a
 * FrameLayout for content, a network warning strip, a progress overlay and a tip with a reload
 * link. onCreate builds that frame and checks connectivity. It then runs the subclass hooks
 * initViews, initData and reload in that order, so reload can rely on what the first two set up.
 * Showing progress hides the tip and showing the tip hides progress, and both the retry button and
 * the reload link lead back to reload. Launch helpers add the open animation, and the exit paths
 * add the close animation and hide the keyboard.
 */
package com.pritatec.www.djjf.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritatec.www.djjf.MainTabController;
import com.pritatec.www.djjf.MyApplication;
import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.common.IntentFactory;
import com.pritatec.www.djjf.sdk.ResultCallback;
import com.pritatec.www.djjf.sdk.Sdk;
import com.pritatec.www.djjf.utils.NetworkUtils;
import com.pritatec.www.djjf.utils.ToastUtils;
import com.zhy.autolayout.AutoLayoutActivity;

/**
 * 基类
 */
public abstract class BaseActivity extends AutoLayoutActivity {
    private Intent launchIntent;
    public ImageView myIcon;
    public RelativeLayout topBar;
    public ImageView homeIcon;
    public ImageView backIcon;
    public FrameLayout contentContainer;
    private LinearLayout progressLayout;
    private TextView progressMessageView;
    private Button retryButton;
    protected RelativeLayout networkLayout;
    private TextView tipView;
    public Button networkButton;
    private TextView reloadView;
    public TextView titleView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks every subclass to portrait before any layout is set.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        getWindow().setBackgroundDrawable(null);
        // Android only accepts requestFeature before content is added, so this call must stay
        // ahead of setContentView.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_base);
        topBar = (RelativeLayout) findViewById(R.id.rl_top);

        // setStatusBarColor exists only from API 21; older devices instead get the top bar's
        // children centred vertically.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.title_bg));
        } else {
            topBar.setGravity(RelativeLayout.CENTER_VERTICAL);
        }

        contentContainer = (FrameLayout) findViewById(R.id.fl_contains);
        homeIcon = (ImageView) findViewById(R.id.iv_home);
        titleView = (TextView) findViewById(R.id.tv_title);
        myIcon = (ImageView) findViewById(R.id.iv_my);
        reloadView = (TextView) findViewById(R.id.reLoadBtn);
        tipView = (TextView) findViewById(R.id.tipView);

        networkButton = (Button) findViewById(R.id.bt_network);
        backIcon = (ImageView)findViewById(R.id.iv_back);

        networkLayout = (RelativeLayout)findViewById(R.id.rl_network);

        // Looked up by the same id as networkButton, so both fields hold one Button, and the
        // listener below is what that button runs.
        retryButton = (Button) findViewById(R.id.bt_network);
        progressLayout = (LinearLayout) findViewById(R.id.progressLayout);
        progressMessageView = (TextView) findViewById(R.id.progressMsgView);

        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reload();
            }
        });
        // finish here also hides the keyboard through the finish override at the end of this
        // class.
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.activity_close_in, R.anim.activity_close_out);
            }
        });

        // Runs before the subclass hooks, so networkLayout's visibility is already set when
        // initViews runs; reload is still called when the network is off.
        checkNetwork();
        initViews();
        initData();

        reload();
    }

    protected abstract void initViews();

    protected abstract void initData();

    protected abstract void reload();

    public void startHome(View view) {
        // Goes through openIntent so the open animation is applied, as startMy does for the Me
        // tab.
        Intent intent = IntentFactory.createMainIntent(this, MainTabController.TabTag.Home);
        openIntent(intent);
    }

    public void onBack(View view) {
        onBackPressed();
    }

    public void startMy(View view) {
        // The intent is built from the application context, but openIntent still starts it from
        // this activity.
        Intent intent = IntentFactory.createMainIntent(MyApplication.getAppContext(), MainTabController.TabTag.Me);
        openIntent(intent);
    }

    /**
     * 登录
     */
    public void login() {
        Sdk.login(this, new ResultCallback() {
            @Override
            public void onResult(int status, String msg) {
                StringBuilder rtn = new StringBuilder();
                Log.i("当前回调信息：", msg + "");
                Log.i("当前回调信息：", status + "");
                // Status 0 counts as success and re-runs reload; any other status closes this
                // screen and shows a failure toast.
                if (status == 0) {
                    reload();
                } else {
                    finish();
                    ToastUtils.show3(MyApplication.getAppContext(),"登录失败!!!");
                }
                Log.i("当前信息：", rtn.toString());
            }
        }, false);
    }

    /**
     * 退出App
     */
    public void exitApp() {
        // The application is notified first because killProcess ends the process and nothing after
        // it runs.
        MyApplication.getInstance().onInitialized();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reports this activity each time it comes to the foreground; the matching
        // onActivityHidden is called only from onBackPressed, not from finish.
        MyApplication.getInstance().onActivityShown(this);
    }

    private void checkNetwork() {
        // With no network it shows a dialog and reveals networkLayout; otherwise networkLayout is
        // hidden. The cancel button only dismisses the dialog.
        if (!NetworkUtils.isNetworkAvailable(MyApplication.getInstance())) {

            AlertDialog builder = new AlertDialog.Builder(this)
                    .setTitle("提示!")
                    .setIcon(android.R.drawable.ic_dialog_info)
                    .setMessage("检测到你还没开启网络，请开启")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("开启", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Wireless settings then Wi-Fi settings are started back to back, so
                            // the Wi-Fi screen is the one left on top.
                            Intent mIntent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
                            startActivity(mIntent);
                            Intent mIntent2 = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
                            startActivity(mIntent2);
                        }
                    }).show();
            networkLayout.setVisibility(View.VISIBLE);
        } else {
            networkLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // The default onBackPressed finishes the activity, so the close animation and keyboard
        // hiding follow it.
        super.onBackPressed();

        MyApplication.getInstance().onActivityHidden(this);
        overridePendingTransition(R.anim.activity_close_in, R.anim.activity_close_out);
        hideKeyboard();
    }

    /**
     * 打开指定界面
     */
    public void openActivity(Context ctx, Class targetClass) {
        // The intent is built with this activity as its context and kept in launchIntent.
        launchIntent = new Intent(this, targetClass);
        startActivity(launchIntent);
        overridePendingTransition(R.anim.activity_open_in, R.anim.activity_open_out);
    }

    public void openIntent(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.activity_open_in, R.anim.activity_open_out);
    }

    public void showProgress(String message, boolean intercept) {
        // A null or empty message clears any text left from an earlier call.
        if (!TextUtils.isEmpty(message)) {
            progressMessageView.setText(message);
        } else {
            progressMessageView.setText("");
        }
        setProgressVisible(true, intercept);
    }

    public void hideProgress() {
        // intercept stays true, so the touch-consuming listener remains attached, but a GONE
        // layout receives no touches.
        setProgressVisible(false, true);
    }

    private void setProgressVisible(boolean isShow, boolean intercept) {
        // Tip and reload link are always hidden first, so progress and tip never show together.
        tipView.setVisibility(View.GONE);
        reloadView.setVisibility(View.GONE);
        progressLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
        if (intercept) {
            // Consuming every touch on the overlay stops taps from reaching the content underneath
            // while loading; with intercept false the listener is removed so touches pass through.
            progressLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        } else {
            progressLayout.setOnTouchListener(null);
        }
    }

    public void showTip(String tipMessage) {
        tipView.setVisibility(View.VISIBLE);
        reloadView.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.GONE);
        tipView.setText(tipMessage);
        // A new listener is set on each call; it goes through retryLoad, which subclasses can
        // override to change what the reload link does.
        reloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                retryLoad();
            }
        });
    }

    public void retryLoad() {
        reload();
    }

    protected void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            // The content container lives in this activity's window, so its token hides the
            // keyboard for whichever field has focus.
            inputMethodManager.hideSoftInputFromWindow(contentContainer.getWindowToken(), 0);
        }
    }

    @Override
    public void finish() {
        // Because every close path ends here, the keyboard is cleared whether the screen closes
        // from the back icon, a failed login or a subclass call.
        super.finish();
        hideKeyboard();
    }
}
