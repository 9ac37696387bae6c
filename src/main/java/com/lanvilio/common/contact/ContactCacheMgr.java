/*
 * Keeps number-to-name lookups in memory in an Android LruCache capped at 50 entries, which drops
 * the least recently used entry first.
 */
package com.lanvilio.common.contact;

import android.util.LruCache;

public class ContactCacheMgr implements IContactCache {
    /**
     * Android's LruCache rejects null keys and values with NullPointerException.
     */
    private LruCache<String, String> mContactNameCache = new LruCache<>(50);

    @Override
    public String getNumberCache(String number) {
        return mContactNameCache.get(number);
    }

    @Override
    public void putNumberCache(String number, String name) {
        mContactNameCache.put(number, name);
    }

    @Override
    public void removteNumberCache(String number) {
        mContactNameCache.remove(number);
    }
}
