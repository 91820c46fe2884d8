/*
 * Connects the settings activity's fields and click handlers to its inflated views. The
 * constructor looks up each view by ID in source and stores it, cast to its expected type, in the
 * matching target field. For clickable items it also attaches a debouncing listener that calls the
 * activity's handler. The clickable views are kept in this object so unbind can detach their
 * listeners. unbind then nulls every field and refuses a second call.
 */
package com.pritatec.www.djjf.ui.user.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.ui.widget.ListMenu;
import com.pritatec.www.djjf.view.HeaderView;

public class UserSettingActivity_ViewBinding<T extends UserSettingActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses a null value to detect a repeated call.
     */
    protected T target;

    /**
     * These references exist only so unbind can remove the click listeners, including those on the
     * evaluation, about and exit views, which have no field on the activity.
     */
    private View menuPwdView;
    private View menuLockView;
    private View menuCardView;
    private View menuTradePwdView;
    private View menuServiceView;
    private View evaMenuView;
    private View aboutView;
    private View exitView;

    public UserSettingActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // The findRequiredView methods throw when an ID is missing from source, and the quoted
        // text names the field or method in that error.
        target.mHeader = Utils.findRequiredViewAsType(source, R.id.header_setting, "field 'mHeader'", HeaderView.class);
        target.mAvatar = Utils.findRequiredViewAsType(source, R.id.img_setting_avatar, "field 'mAvatar'", ImageView.class);

        View view;
        // Views that are both fields and click targets are found once, then cast to ListMenu and
        // given a listener, so the field and the listener refer to the same view.
        view = Utils.findRequiredView(source, R.id.menu_setting_pwd, "field 'mMenuPwd' and method 'onMenuPwdClick'");
        target.mMenuPwd = Utils.castView(view, R.id.menu_setting_pwd, "field 'mMenuPwd'", ListMenu.class);
        menuPwdView = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap does not start
        // the same screen or request twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMenuPwdClick();
            }
        });
        // The mobile and bank-mobile menus are only displayed, so they get fields but no listener.
        target.mMenuMobile = Utils.findRequiredViewAsType(source, R.id.menu_setting_mobile, "field 'mMenuMobile'",
                ListMenu.class);

        view = Utils.findRequiredView(source, R.id.menu_setting_lock, "field 'mMenuLock' and method 'onMenuLockClick'");
        target.mMenuLock = Utils.castView(view, R.id.menu_setting_lock, "field 'mMenuLock'", ListMenu.class);
        menuLockView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMenuLockClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.menu_setting_card, "field 'mMenuCard' and method 'onMenuBankCardClick'");
        target.mMenuCard = Utils.castView(view, R.id.menu_setting_card, "field 'mMenuCard'", ListMenu.class);
        menuCardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMenuBankCardClick();
            }
        });
        target.mMenuBankMobile = Utils.findRequiredViewAsType(source, R.id.menu_setting_bankmobile, "field 'mMenuBankMobile'",
                ListMenu.class);
        view = Utils.findRequiredView(source, R.id.menu_setting_tradepwd, "field 'mMenuTradePwd' and method" +
                " 'onMenuTransCodeClick'");
        target.mMenuTradePwd = Utils.castView(view, R.id.menu_setting_tradepwd, "field 'mMenuTradePwd'", ListMenu.class);
        menuTradePwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMenuTransCodeClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.menu_setting_call, "field 'mMenuService' and method 'onMenuServiceClick'");
        target.mMenuService = Utils.castView(view, R.id.menu_setting_call, "field 'mMenuService'", ListMenu.class);
        menuServiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMenuServiceClick();
            }
        });
        target.mTvRealName = Utils.findRequiredViewAsType(source, R.id.tv_setting_realName, "field 'mTvRealName'",
                TextView.class);
        target.mTvId = Utils.findRequiredViewAsType(source, R.id.tv_setting_id, "field 'mTvId'", TextView.class);

        // These three views have a handler but no activity field, so the view is held only here.
        view = Utils.findRequiredView(source, R.id.menu_setting_eva, "method 'onMenuEvaClick'");
        evaMenuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMenuEvaClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.menu_setting_about, "method 'onAboutClick'");
        aboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAboutClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_user_exit, "method 'onExitClick'");
        exitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onExitClick();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind fails fast instead of dereferencing the already-cleared view references
        // below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mHeader = null;
        target.mAvatar = null;
        target.mMenuPwd = null;
        target.mMenuMobile = null;
        target.mMenuLock = null;
        target.mMenuCard = null;
        target.mMenuBankMobile = null;
        target.mMenuTradePwd = null;
        target.mMenuService = null;
        target.mTvRealName = null;
        target.mTvId = null;

        // Listeners are removed before the references are dropped, so the views no longer hold
        // callbacks into the activity.
        menuPwdView.setOnClickListener(null);
        menuPwdView = null;
        menuLockView.setOnClickListener(null);
        menuLockView = null;
        menuCardView.setOnClickListener(null);
        menuCardView = null;
        menuTradePwdView.setOnClickListener(null);
        menuTradePwdView = null;
        menuServiceView.setOnClickListener(null);
        menuServiceView = null;
        evaMenuView.setOnClickListener(null);
        evaMenuView = null;
        aboutView.setOnClickListener(null);
        aboutView = null;
        exitView.setOnClickListener(null);
        exitView = null;

        // Clearing target last marks this binding as released for the check at the top.
        this.target = null;
    }
}
