/*
 * Holds the set of contact listeners and broadcasts tree changes and cloud-contact enable changes
 * to each of them.
 */
package com.lanvilio.common.contact;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class AbsContactManager {
    /**
     * Copy-on-write lets listeners be added or removed during a broadcast without breaking the
     * loop.
     */
    protected List<ContactLsnr> mLsnrs = new CopyOnWriteArrayList<ContactLsnr>();
    public AbsContactManager(){

    }

    public void addContactLsnr(ContactLsnr lsnr) {
        // Adding the same listener twice keeps only one entry.
        if (!mLsnrs.contains(lsnr))
            mLsnrs.add(lsnr);
    }

    public void removeContactLsnr(ContactLsnr lsnr) {
        mLsnrs.remove(lsnr);
    }

    protected void notifyContactChanged() {
        for (ContactLsnr lsnr : mLsnrs) {
            lsnr.orgNodeChanged();
        }
    }

    protected void notifyEnableChanged(boolean enable) {
        for (ContactLsnr lsnr : mLsnrs) {
            lsnr.orgCloudContactEnableStatusChanged(enable);
        }
    }
}
