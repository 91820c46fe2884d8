/*
 * Hosts two tab fragments, invite-friend and partner, in the R.id.content container. Clicks on
 * rb_friend and rb_partner switch between them. setupFragments creates or reuses both fragments
 * and adds each one once. switchTab then only hides and shows them, so each keeps its state while
 * the other is visible. The friends tab is shown first.
 */
package com.pritatec.www.djjf.ui.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.base.BaseV2Activity;
import com.pritatec.www.djjf.ui.fragment.InviteFriendFragment;
import com.pritatec.www.djjf.ui.fragment.PartnerFragment;
import com.drabera.dj.libs.base.view.NavbarController;

import java.util.HashMap;

public class InviteRebateActivity extends BaseV2Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invite_rebate);
		ButterKnife.bind(this);
		setupFragments();
	}

	@Override
	protected void initNavbar(NavbarController navbar) {
		super.initNavbar(navbar);
		navbar.setCenterText("邀请返利");
		navbar.setCenterTextColor(getResources().getColor(R.color.white));
	}

	FragmentManager fragmentManager;
	FragmentTransaction fragmentTransaction;
	/**
	 * These strings serve both as map keys and as fragment-manager tags, which lets
	 * findFragmentByTag find fragments the system restored.
	 */
	private final String friendsTag = "friends";
	private final String partnerTag = "partner";
	HashMap<String, Fragment> fragments = new HashMap<>();
	/**
	 * switchTab hides every fragment listed here, so each tag must also have an entry in
	 * fragments.
	 */
	String[] tabTags = {friendsTag, partnerTag};

	public void setupFragments() {
		fragmentManager = getSupportFragmentManager();
		fragmentTransaction = fragmentManager.beginTransaction();

		// Both tab fragments are created once, or taken back from the fragment manager when it has
		// restored them, and added to R.id.content under their tags, then toggled rather than recreated.
		Fragment restoredFriends = fragmentManager.findFragmentByTag(friendsTag);
		Fragment restoredPartner = fragmentManager.findFragmentByTag(partnerTag);
		fragments.put(friendsTag, restoredFriends != null ? restoredFriends : new InviteFriendFragment());
		fragments.put(partnerTag, restoredPartner != null ? restoredPartner : new PartnerFragment());

		if (restoredFriends == null) {
			fragmentTransaction.add(R.id.content, fragments.get(friendsTag), friendsTag);
		}
		if (restoredPartner == null) {
			fragmentTransaction.add(R.id.content, fragments.get(partnerTag), partnerTag);
		}
		fragmentTransaction.commit();
		switchTab(friendsTag);
	}

	@OnClick({R.id.rb_friend})
	void inviteFriend() {
		switchTab(friendsTag);
	}

	@OnClick({R.id.rb_partner})
	void partner() {
		switchTab(partnerTag);
	}

	// Hides every tab fragment, then shows the one for the given tag
	private void switchTab(String fragmentTag) {
		// A new transaction is needed each time, because a committed transaction cannot be reused.
		fragmentTransaction = fragmentManager.beginTransaction();
		for (int i = 0; i < tabTags.length; i++) {
			String tabTag = tabTags[i];
			Fragment fragment = fragments.get(tabTag);
			fragmentTransaction.hide(fragment);
		}
		// Example: tapping the partner tab hides both fragments, then shows partner in the same
		// commit.
		fragmentTransaction.show(fragments.get(fragmentTag)).commit();
	}
}
