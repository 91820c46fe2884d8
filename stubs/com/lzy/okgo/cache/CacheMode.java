// Stand-in for the com.lzy.okgo library (not served by the registry): the cache modes the app sets.
package com.lzy.okgo.cache;

public enum CacheMode {
    /** Every call goes to the network; nothing is kept. */
    NO_CACHE,
    /** A good answer is kept under the request's cache key; when the network fails, the last one kept is given instead. */
    REQUEST_FAILED_READ_CACHE
}
