/*
 * Base fragment that inflates its content once and keeps it when the view is recreated. It runs
 * loadData() only when the fragment is both visible and has its activity created, and only the
 * first time. setUserVisibleHint and onActivityCreated each call lazyLoad, so whichever condition
 * is met last starts the load. It also owns a loading dialog and a shared login flow that reloads
 * data on success.
 */
package com.pritatec.www.djjf.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pritatec.www.djjf.MyApplication;
import com.pritatec.www.djjf.sdk.ResultCallback;
import com.pritatec.www.djjf.sdk.Sdk;
import com.pritatec.www.djjf.ui.widget.LoadingDialog;
import com.pritatec.www.djjf.utils.ToastUtils;

public abstract class BaseFragment extends Fragment {
    private View rootView;
    private LoadingDialog loadingDialog;
    private FragmentActivity activity;

    /**
     * 是否需要初始化, 去网络加载数据
     */
    private boolean firstLoad = true;

    /**
     * 是否对用户可见的标记
     */
    protected boolean visibleToUser;

    /**
     * 是否已经初始化ui
     */
    private boolean viewCreated;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for initDialog, which builds the loading dialog on this activity; onCreate runs
        // before onCreateView, so it is set by then.
        activity = getActivity();
        setHasOptionsMenu(true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            visibleToUser = true;
            lazyLoad();
        } else {
            visibleToUser = false;
            onInvisible();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = createContentView(inflater, container);
        }
        // The dialog and initViews are redone on every onCreateView even when rootView is reused,
        // so initViews must tolerate running again on the same views.
        initDialog();
        initViews();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewCreated = true;
        lazyLoad();
    }

    public void initDialog() {
        loadingDialog = new LoadingDialog(activity);
    }

    /**
     * 懒加载
     */
    protected void lazyLoad() {
        // All three gates must pass: the view exists, it is visible, and no load has happened yet.
        // Nothing here sets firstLoad back to true, so later visibility changes do not reload.
        if (!viewCreated || !visibleToUser || !firstLoad) {
            return;
        }

        //实现懒加载代码
        loadData();

        firstLoad = false;
    }

    /**
     * 当视图不可见时调用（可自定义实现）
     */
    protected void onInvisible() {}


    /**
     * 创建UI视图
     */
    protected abstract View createContentView(LayoutInflater inflater, ViewGroup container);


    protected abstract void initViews();

    protected abstract void loadData();


    /**
     * 统一的登录方法。
     */
    public void login() {
        Sdk.login(getActivity(), new ResultCallback() {
            @Override
            public void onResult(int status, String msg) {
                StringBuilder sb = new StringBuilder();
                Log.i("当前回调信息：", "" + msg);
                Log.i("当前回调信息：", "" + status);
                // Status 0 counts as a successful login and reloads the data; any other status
                // only shows a failure toast.
                if (status == 0) {
                    //刷新列表
                    loadData();

                } else {
                    ToastUtils.show3(MyApplication.getInstance(), "登录失败!!!");
                }

                Log.i("当前信息：", sb.toString());
            }
        }, false);


    }


    /**
     * loadingDialog is created in onCreateView, so this and hideLoading need the view to exist
     * first; a null or empty message sets an empty text.
     */
    public void showLoading(String message) {
        if (!TextUtils.isEmpty(message)) {
            loadingDialog.setMessage(message);
        } else {
            loadingDialog.setMessage("");
        }
        loadingDialog.show();
    }

    public void hideLoading() {
        loadingDialog.dismiss();
    }

}
