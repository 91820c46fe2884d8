/*
 * A ButterKnife view binder for ProductDetailActivity. The constructor looks up each required view
 * by id, assigns it into the activity's package-visible fields and wires four clickable views to
 * the activity's handlers through DebouncingOnClickListener. findRequiredView and
 * findRequiredViewAsType throw when an id is missing or has the wrong type. unbind reverses this:
 * it nulls the fields and detaches the listeners.
 */
package com.pritatec.www.djjf.ui.investment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.ui.widget.ListMenu;
import com.pritatec.www.djjf.view.HeaderView;

public class ProductDetailActivity_ViewBinding<T extends ProductDetailActivity> implements Unbinder {
    protected T target;

    /**
     * These four views hold listeners and are kept so unbind can detach them. The plus and
     * decrease buttons have no field in the activity and are held only here.
     */
    private View viewBuy;

    private View viewEvaluate;

    private View viewPlus;

    private View viewDecrease;

    /**
     * target is the activity that receives views and clicks; source is the root view that the ids
     * are searched in.
     */
    public ProductDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mHeader = Utils.findRequiredViewAsType(source, R.id.header_product_detail, "field 'mHeader'", HeaderView.class);
        target.mPagerTab = Utils.findRequiredViewAsType(source, R.id.tab_product_detail, "field 'mPagerTab'", TabLayout.class);
        target.mTvPeroid = Utils.findRequiredViewAsType(source, R.id.tv_detail_period, "field 'mTvPeroid'", TextView.class);
        target.mTvRate = Utils.findRequiredViewAsType(source, R.id.tv_detail_rate, "field 'mTvRate'", TextView.class);
        target.mTvMinMoney = Utils.findRequiredViewAsType(source, R.id.tv_detail_minMoney, "field 'mTvMinMoney'", TextView.class);
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress_detail, "field 'mProgress'", ProgressBar.class);
        target.mTvProjectCode = Utils.findRequiredViewAsType(source, R.id.tv_detail_projectCode, "field 'mTvProjectCode'", TextView.class);
        target.mLayoutActivity = Utils.findRequiredViewAsType(source, R.id.ll_activity, "field 'mLayoutActivity'", LinearLayout.class);
        target.mMenuBalance = Utils.findRequiredViewAsType(source, R.id.menu_detail_balance, "field 'mMenuBalance'", ListMenu.class);
        target.mMenuLimit = Utils.findRequiredViewAsType(source, R.id.menu_detail_limitmoney, "field 'mMenuLimit'", ListMenu.class);
        target.mMenuRepayType = Utils.findRequiredViewAsType(source, R.id.menu_detail_repaytype, "field 'mMenuRepayType'", ListMenu.class);
        target.mMenuStartTime = Utils.findRequiredViewAsType(source, R.id.menu_detail_startTime, "field 'mMenuStartTime'", ListMenu.class);
        target.mMenuEndTime = Utils.findRequiredViewAsType(source, R.id.menu_detail_endTime, "field 'mMenuEndTime'", ListMenu.class);
        target.mEtMoney = Utils.findRequiredViewAsType(source, R.id.tv_detail_money, "field 'mEtMoney'", EditText.class);
        // One lookup serves both the mBtnBuy field (after the cast) and the goToBuy listener.
        view = Utils.findRequiredView(source, R.id.btn_detail_buy, "field 'mBtnBuy' and method 'goToBuy'");
        target.mBtnBuy = Utils.castView(view, R.id.btn_detail_buy, "field 'mBtnBuy'", Button.class);
        viewBuy = view;
        // DebouncingOnClickListener ignores extra clicks that arrive before the next main-loop
        // pass, so a double tap calls goToBuy only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goToBuy();
            }
        });
        target.mLayoutEva = Utils.findRequiredViewAsType(source, R.id.ll_detail_eva, "field 'mLayoutEva'", LinearLayout.class);
        target.mTvEva = Utils.findRequiredViewAsType(source, R.id.tv_detail_eva, "field 'mTvEva'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_detail_eva, "field 'mBtnEva' and method 'gotoEvaluate'");
        target.mBtnEva = Utils.castView(view, R.id.btn_detail_eva, "field 'mBtnEva'", Button.class);
        viewEvaluate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gotoEvaluate();
            }
        });
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager_product_detail, "field 'mViewPager'", ViewPager.class);
        // This button has a method binding only, with no field assigned.
        view = Utils.findRequiredView(source, R.id.btn_detail_plus, "method 'increaseMoney'");
        viewPlus = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.increaseMoney();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_detail_decrease, "method 'decreaseMoney'");
        viewDecrease = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.decreaseMoney();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one sets target to null at the end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mHeader = null;
        target.mPagerTab = null;
        target.mTvPeroid = null;
        target.mTvRate = null;
        target.mTvMinMoney = null;
        target.mProgress = null;
        target.mTvProjectCode = null;
        target.mLayoutActivity = null;
        target.mMenuBalance = null;
        target.mMenuLimit = null;
        target.mMenuRepayType = null;
        target.mMenuStartTime = null;
        target.mMenuEndTime = null;
        target.mEtMoney = null;
        target.mBtnBuy = null;
        target.mLayoutEva = null;
        target.mTvEva = null;
        target.mBtnEva = null;
        target.mViewPager = null;

        // Detaching the listeners stops these views from calling into the activity after unbind.
        viewBuy.setOnClickListener(null);
        viewBuy = null;
        viewEvaluate.setOnClickListener(null);
        viewEvaluate = null;
        viewPlus.setOnClickListener(null);
        viewPlus = null;
        viewDecrease.setOnClickListener(null);
        viewDecrease = null;

        // Cleared last; this is the marker that the check at the top of unbind tests.
        this.target = null;
    }
}
