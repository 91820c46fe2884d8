/*
 * Keeps one fragment per TabTag in R.id.mainContentContainer and switches tabs in a single
 * transaction that hides the old fragment and shows, attaches or adds the new one. Lookups try the
 * FragmentManager by tag first and a local cache second, so fragments the system restored are
 * reused rather than duplicated. MainActivity drives the controller: switchTab on taps,
 * restoreFragments after state restore, reattachFragments when the window attaches, and
 * getCurrentTab when saving state. currentTab starts null and is the controller's only record of
 * the visible tab.
 */
package com.pritatec.www.djjf;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.pritatec.www.djjf.ui.fragment.HomeFragment;
import com.pritatec.www.djjf.ui.fragment.InvestFragment;
import com.pritatec.www.djjf.ui.fragment.UserCenterFragment;
import com.drabera.dj.libs.base.utils.CollectionUtils;

import java.util.HashMap;

public class MainTabController {

    private MainActivity activity;

    /**
     * Assigned only in getOrCreateFragment; lookups use fragmentCache and the manager instead.
     */
    private Fragment homeFragment, investFragment, meFragment,loanFragment;

    public enum TabTag {
        /**
         * fragmentTag is the FragmentManager tag. Loan creates an InvestFragment under its own
         * tag, so it gets an instance separate from Invest's.
         */
        Home("HomeFloorFragment"), Invest("InvestFragment"), Me("MeFragment"),
        Loan("LoanFragment");
        public final String fragmentTag;

        /**
         * Maps each fragmentTag back to its TabTag and is filled once by the static block.
         */
        private static final HashMap<String, TabTag> tagsByName = new HashMap<>();

        private static final TabTag[] allTags = TabTag.values();

        static {
            for (TabTag it : allTags) {
                tagsByName.put(it.fragmentTag, it);
            }
        }

        TabTag(final String fragmentTag) {
            this.fragmentTag = fragmentTag;
        }
    }

    private TabTag currentTab;
    private final HashMap<TabTag, Fragment> fragmentCache = CollectionUtils.newHashMap();
    private FragmentManager fragmentManager;

    public MainTabController(final MainActivity activity) {
        this.activity = activity;
        fragmentManager = this.activity.getSupportFragmentManager();
    }

    /**
     * The unchecked cast returns whatever type the caller assigns to, such as HomeFragment in
     * switchTabInTransaction, so a mismatch shows up as a ClassCastException at the caller. A
     * fragment found in the manager takes precedence over the cached one.
     */
    private <T> T findFragment(TabTag tabTag) {
        final Object existedFragment = fragmentManager.findFragmentByTag(tabTag.fragmentTag);
        if (null == existedFragment) {
            Fragment fragment = fragmentCache.get(tabTag);
            return (T) fragment;
        }

        return (T) existedFragment;
    }

    /**
     * Creates a fragment only when findFragment finds none. The new fragment is neither added nor
     * cached here; switchTabInTransaction does both.
     */
    private Fragment getOrCreateFragment(final TabTag newTag) {
        Fragment wantedFragment = findFragment(newTag);
        if (null == wantedFragment) {
            switch (newTag) {
                case Home:
                    wantedFragment = new HomeFragment();
                    homeFragment = wantedFragment;
                    break;
                case Invest:
                    wantedFragment = new InvestFragment();
                    investFragment = wantedFragment;
                    break;

                case Me:
                    wantedFragment = new UserCenterFragment();
                    meFragment = wantedFragment;
                    break;
                case Loan:
                    wantedFragment = new InvestFragment();
                    loanFragment=wantedFragment;
                    break;
                default:
                    throw new IllegalStateException("tag:" + newTag);
            }
        }

        return wantedFragment;
    }

    public void switchTabInTransaction(final TabTag newTab, FragmentTransaction ft){
        // A null ft starts a new transaction. This branch always commits before it returns.
        if (this.currentTab != newTab) {
            if (null == ft) {
                ft = fragmentManager.beginTransaction();
            }

            if (null != this.currentTab) {
                final Fragment oldFrag = findFragment(this.currentTab);
                if (null != oldFrag) {
                    ft.hide(oldFrag);
                }
            }

            if (null != newTab) {
                Fragment newFrag = findFragment(newTab);
                // On the first visit to a tab, the new fragment is added under its tag and cached.
                // The cache lets later lookups find it before the transaction has executed.
                if (null == newFrag) {
                    newFrag = getOrCreateFragment(newTab);
                    ft.add(R.id.mainContentContainer, newFrag, newTab.fragmentTag);
                    fragmentCache.put(newTab, newFrag);
                } else {
                    // A fragment detached by reattachFragments needs attach before show can
                    // display its view again.
                    if (newFrag.isDetached()) {
                        ft.attach(newFrag);
                    }
                    ft.show(newFrag);
                }
            }
            this.currentTab = newTab;

            // commitAllowingStateLoss allows a switch after state has been saved without throwing,
            // at the cost that this switch may not survive a restore.
            ft.commitAllowingStateLoss();
        } else if (newTab == TabTag.Home) {
            HomeFragment fragment = findFragment(currentTab);
            if (null != fragment) {
                fragment.scrollToTop();
            }
        }
    }

    public void switchTab(final TabTag newTab) {
        switchTabInTransaction(newTab, null);
    }

    /**
     * Removes every attached tab fragment except the one for currentTab, all in one transaction.
     * When currentTab is null, all of them are removed.
     */
    public void restoreFragments(final Parcelable state) {
        FragmentTransaction ft = this.fragmentManager.beginTransaction();
        for (int i = 0; i < TabTag.values().length; ++i) {
            final TabTag tab = TabTag.values()[i];
            final Fragment frag = this.fragmentManager.findFragmentByTag(tab.fragmentTag);
            if (null != frag && !frag.isDetached()) {
                if (!tab.equals(this.currentTab)) {
                    ft.remove(frag);
                }
            }
        }

        ft.commitAllowingStateLoss();
    }


    public void reattachFragments() {
        // Detaches every attached tab fragment other than lastTab's, beginning the transaction
        // only when something needs detaching. currentTab always equals lastTab here, so
        // switchTabInTransaction does not commit. The commit below therefore completes the
        // detaches, and executePendingTransactions applies them immediately.
        final TabTag lastTab = this.currentTab;

        FragmentTransaction ft = null;

        for (int i = 0; i < TabTag.values().length; ++i) {
            final TabTag tab = TabTag.values()[i];
            final Fragment frag = this.fragmentManager.findFragmentByTag(tab.fragmentTag);
            if (null != frag && !frag.isDetached()) {
                if (tab.equals(lastTab)) {
                    this.currentTab = tab;
                } else {
                    if (null == ft) {
                        ft = this.fragmentManager.beginTransaction();
                    }
                    ft.detach(frag);
                }
            }
        }

        switchTabInTransaction(lastTab, ft);
        if (null != ft) {
            ft.commitAllowingStateLoss();
            this.fragmentManager.executePendingTransactions();
        }
    }


    public void onDetached() {
    }

    public TabTag getCurrentTab() {
        return currentTab;
    }
}
