/*
 * Builds a page layout for an activity or a fragment: a wrapper inflated from content_wrapper
 * holds a navbar container and a content FrameLayout. When hasNavbar is true, a Toolbar layout is
 * inflated into the navbar container and driven through a NavbarController; on an activity page
 * the toolbar also becomes the support action bar. The constructors run this setup, after which
 * callers add content views and take the wrapper to display it.
 */
package com.drabera.dj.libs.base.view;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.drabera.dj.libs.base.R;

public class PageContent {

    private static int[] styleAttrs = {R.attr.windowActionBarOverlay,
            R.attr.actionBarSize};
    private Fragment fragment;
    private AppCompatActivity activity;
    private LayoutInflater inflater;
    private Toolbar toolbar;
    private LinearLayout contentWrapper;
    private FrameLayout contentContainer;
    private View contentView;
    private NavbarController navbarController;

    private boolean hasNavbar=false;

    /**
     * The fragment must already be attached, because its activity is cast to AppCompatActivity and
     * its context builds the inflater.
     */
    public PageContent(Fragment fragment, boolean hasNavbar) {
        this.fragment = fragment;
        activity = (AppCompatActivity) this.fragment.getActivity();
        inflater = LayoutInflater.from(this.fragment.getContext());
        this.hasNavbar = hasNavbar;
        initLayout();
    }

    public PageContent(AppCompatActivity activity, boolean hasNavbar) {
        this.activity = activity;
        inflater = LayoutInflater.from(this.activity);
        this.hasNavbar = hasNavbar;
        initLayout();
    }

    /**
     * The wrapper must be inflated first, since setupNavbar looks up navContainer inside it.
     */
    private void initLayout() {
        inflateWrapper();
        setupNavbar();
    }

    /**
     * A null view is ignored. Otherwise each call adds another full-size child without removing
     * earlier content, and contentView tracks only the last one.
     */
    public void setContent(View contentView) {
        if (contentView==null)
            return;
        this.contentView = contentView;
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        contentContainer.addView(this.contentView,lp);
    }

    public void setContent(int layoutId){
        // Inflating with a null root drops the layout root's own params, which setContent replaces
        // with MATCH_PARENT.
        setContent(inflater.inflate(layoutId,null));
    }

    private void inflateWrapper() {
        contentWrapper = (LinearLayout) inflater.inflate(R.layout.content_wrapper, null);
        contentWrapper.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        contentContainer = (FrameLayout) contentWrapper.findViewById(R.id.contentContainer);
    }

    @SuppressWarnings("ResourceType")
    private void setupNavbar() {
        // Without a navbar, toolbar and navbarController stay null, so getNavbarController returns
        // null.
        if (!hasNavbar)
            return;
        FrameLayout navContainer = (FrameLayout) contentWrapper.findViewById(R.id.navContainer);

        // With a non-null root the inflater attaches the layout and returns the root itself, so
        // toolbarWrapper is navContainer and the toolbar is searched for within it.
        View toolbarWrapper = inflater.inflate((R.layout.navbar), navContainer);
        toolbar = (Toolbar) toolbarWrapper.findViewById(R.id.toolbar);
        //Base page
        if (fragment==null){
            // Only activity pages claim the support action bar; fragment pages leave their host
            // activity's action bar as it is.
            activity.setSupportActionBar(toolbar);
        }
        navbarController = new NavbarController(activity,toolbar);
    }

    public void addView(View view) {
        contentContainer.addView(view);
    }


    public FrameLayout getContainer() {
        return contentContainer;
    }

    public View getContentView() {
        return contentView;
    }

    public LinearLayout getContentWrapper() {
        return contentWrapper;
    }

    public NavbarController getNavbarController() {
        return navbarController;
    }
}
