// Stand-in for the MaterialRefreshLayout library's listener (com.cjj), which the registry does not serve.
package com.cjj;

/**
 * Told by {@link MaterialRefreshLayout} when the user pulls down to refresh or pulls up to load
 * more. Load-more is optional, so only onRefresh has to be written.
 */
public abstract class MaterialRefreshListener {

    public abstract void onRefresh(MaterialRefreshLayout materialRefreshLayout);

    public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
    }
}
