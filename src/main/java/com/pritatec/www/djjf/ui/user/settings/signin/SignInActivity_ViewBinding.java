/*
 * Finds the tab strip and the pager by id in the activity's root view and assigns them to its
 * fields. unbind nulls those fields and may run only once, because a second call throws when
 * target is already null.
 */
package com.pritatec.www.djjf.ui.user.settings.signin;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritatec.www.djjf.R;
import com.flyco.tablayout.SlidingTabLayout;

public class SignInActivity_ViewBinding<T extends SignInActivity> implements Unbinder {
  protected T target;

  public SignInActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view is of another type.
    target.mTab = Utils.findRequiredViewAsType(source, R.id.tab_user_signin, "field 'mTab'", SlidingTabLayout.class);
    target.mSignInPager = Utils.findRequiredViewAsType(source, R.id.pager_user_signin, "field 'mSignInPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTab = null;
    target.mSignInPager = null;

    this.target = null;
  }
}
