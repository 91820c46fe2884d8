/*
 * Keeps removed pager views as scrap, in one SparseArray per view type keyed by the position each
 * view last showed, and hands them back for reuse. setViewTypeCount must be called first, since it
 * creates the caches. With a single type, every call goes straight to the first cache. Retrieval
 * prefers a view from the same position and otherwise takes any cached view, and clearActive moves
 * tracked active views into scrap before trimming each cache.
 */
package com.pritatec.www.djjf.view.autopager;

import android.os.Build;
import android.util.SparseArray;
import android.view.View;

public class ViewRecycler {

    private SparseArray<View>[] viewTypeCaches;
    private SparseArray<View> typeCache;
    private int viewTypeCount;

    private View[] activeViews = new View[0];
    private int[] activeViewTypes = new int[0];


    public void setViewTypeCount(int viewTypeCount) {
        if (viewTypeCount < 1) {
            throw new IllegalArgumentException("Can't have a viewTypeCount < 1");
        }
        //noinspection unchecked
        SparseArray<View>[] scrapViews = new SparseArray[viewTypeCount];
        for (int i = 0; i < viewTypeCount; i++) {
            scrapViews[i] = new SparseArray<>();
        }
        this.viewTypeCount = viewTypeCount;
        // Shortcut to the only cache when there is a single type.
        this.typeCache = scrapViews[0];
        this.viewTypeCaches = scrapViews;
    }

    protected boolean isValidType(int someType) {
        return someType >= 0;
    }

    View getScrap(int position, int type) {
        if (viewTypeCount == 1) {
            return retrieveFromScrap(typeCache, position);
        } else if (type >= 0 && type < viewTypeCaches.length) {
            return retrieveFromScrap(viewTypeCaches[type], position);
        }
        return null;
    }

    void addScrap(View scrap, int position, int type) {
        if (viewTypeCount == 1) {
            typeCache.put(position, scrap);
        } else {
            // With several types, the type must lie in 0..viewTypeCount-1, or the array index
            // throws.
            viewTypeCaches[type].put(position, scrap);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // Drops any accessibility delegate so the parked view carries none into its next use.
            scrap.setAccessibilityDelegate(null);
        }
    }

    void clearActive() {
        final View[] activeViews = this.activeViews;
        final int[] activeViewTypes = this.activeViewTypes;
        final boolean multipleScraps = viewTypeCount > 1;
        SparseArray<View> scrapViews = typeCache;
        for (int i = activeViews.length - 1; i >= 0; i--) {
            View victim = activeViews[i];
            if (victim != null) {
                int which = activeViewTypes[i];
                activeViews[i] = null;
                activeViewTypes[i] = -1;
                if (isValidType(which)) {
                    if (multipleScraps) {
                        // With one type, scrapViews stays the shared cache. Otherwise each victim
                        // goes to the cache for its own type.
                        scrapViews = viewTypeCaches[which];
                    }
                    scrapViews.put(i, victim);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        victim.setAccessibilityDelegate(null);
                    }
                }
            }
        }
        pruneScrap();
    }

    private void pruneScrap() {
        final int activeViewCount = activeViews.length;
        final int viewTypeCount = this.viewTypeCount;
        final SparseArray<View>[] viewTypeCaches = this.viewTypeCaches;
        for (int typeIndex = 0; typeIndex < viewTypeCount; ++typeIndex) {
            final SparseArray<View> scrap = viewTypeCaches[typeIndex];
            final int scrapCount = scrap.size();
            // Example: 5 scraps and 2 active slots give an excess of 3, which removes the views at
            // the three largest keys. A negative excess removes nothing.
            final int excess = scrapCount - activeViewCount;
            // Drop the surplus scrap views, starting from the last one.
            int index = scrapCount - 1;
            for (int i = 0; i < excess; i++) {
                scrap.remove(scrap.keyAt(index--));
            }
        }
    }

    static View retrieveFromScrap(SparseArray<View> scrapViews, int position) {
        int size = scrapViews.size();
        if (size > 0) {
            // See if we still have a view for this position.
            for (int i = 0; i < size; i++) {
                int fromPosition = scrapViews.keyAt(i);
                View view = scrapViews.get(fromPosition);
                if (fromPosition == position) {
                    scrapViews.remove(fromPosition);
                    return view;
                }
            }
            // With no exact match, take the entry with the largest key, since SparseArray keeps
            // its keys in ascending order.
            int index = size - 1;
            View r = scrapViews.valueAt(index);
            scrapViews.remove(scrapViews.keyAt(index));
            return r;
        } else {
            return null;
        }
    }
}
