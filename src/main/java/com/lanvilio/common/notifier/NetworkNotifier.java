/*
 * Process-wide singleton that caches network availability, mobile-network use, the local IP and
 * the NAT type and address, and tells three separate listener lists when the matching cached value
 * changes. updateState polls availability from NetworkUtils, while callers push the IP and NAT
 * state in. Listeners run on the updating thread while the notifier's lock is held.
 */
package com.lanvilio.common.notifier;

import com.lanvilio.base.util.YLog;
import com.lanvilio.common.AppWrapper;
import com.lanvilio.utils.NetworkUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NetworkNotifier {
    private static final String TAG = NetworkNotifier.class.getSimpleName();
    /**
     * Copy-on-write lists let each notify loop iterate a snapshot, so a listener can register or
     * unregister during a callback without breaking the loop.
     */
    private List<NetworkStateListener> mLsnrs = new CopyOnWriteArrayList<NetworkStateListener>();
    private List<IpAddressChangeListener> mIpLsnrs = new CopyOnWriteArrayList<IpAddressChangeListener>();
    private List<NatStateChangedListener> mNatStateChangeLsnrs = new CopyOnWriteArrayList<NatStateChangedListener>();
    private boolean mFirstTime = true;
    private boolean mAvailable;
    private boolean mUsingMobileNetwork;
    private String mIp;
    private static NetworkNotifier sInstance;
    private String mNatAddress;
    /**
     * A type of -1 with a null address means no NAT state yet, so the first updateNatState call
     * always notifies.
     */
    private int mNatType = -1;

    public static synchronized NetworkNotifier getInstance() {
        if (sInstance == null) {
            sInstance = new NetworkNotifier();
        }
        return sInstance;
    }

    public synchronized void registerNetworkStateListener(NetworkStateListener lsnr) {
        if (!mLsnrs.contains(lsnr)) {
            mLsnrs.add(lsnr);
        }
        YLog.i(TAG, "register network listener size " + mLsnrs.size());
    }

    public synchronized void registerIpListener(IpAddressChangeListener lsnr) {
        if (!mIpLsnrs.contains(lsnr)) {
            mIpLsnrs.add(lsnr);
        }
        YLog.i(TAG, "register ip listener size " + mIpLsnrs.size());
    }

    public synchronized void unregisterNetworkStateListener(NetworkStateListener lsnr) {
        mLsnrs.remove(lsnr);
        YLog.i(TAG, "unregisterListener size " + mLsnrs.size());
    }

    public synchronized void unregisterIpListener(IpAddressChangeListener lsnr) {
        mIpLsnrs.remove(lsnr);
        YLog.i(TAG, "unregister ip listener size " + mIpLsnrs.size());
    }

    public synchronized void registerNatStateChangeListener(NatStateChangedListener lsnr) {
        if (!mNatStateChangeLsnrs.contains(lsnr)) {
            mNatStateChangeLsnrs.add(lsnr);
        }
    }

    public synchronized void unregisterNatStateChangeListener(NatStateChangedListener lsnr) {
        mNatStateChangeLsnrs.remove(lsnr);
    }

    public synchronized void updateState() {
        boolean available = NetworkUtils.isNetworkAvailable(AppWrapper.getApp());
        boolean usingMobileNetwork = NetworkUtils.isUsingMobileNetwork(AppWrapper.getApp());
        // The first call notifies availability unconditionally but leaves mUsingMobileNetwork
        // false, so on a mobile network the check below also fires and listeners hear the same
        // value twice.
        if (mFirstTime) {
            mFirstTime = false;
            mAvailable = available;
            notifyState(available);
        }
        // A change in mobile use alone also notifies and passes the unchanged availability;
        // switching between mobile and another network while connected sends true again.
        if (mAvailable != available || mUsingMobileNetwork != usingMobileNetwork) {
            mAvailable = available;
            mUsingMobileNetwork = usingMobileNetwork;
            notifyState(mAvailable);
            YLog.w(TAG, "network available:" + mAvailable + ",isUsingMobileNetwork:" + mUsingMobileNetwork);
        }
    }

    private void notifyState(boolean available) {
        for (NetworkStateListener listener : mLsnrs) {
            listener.onNetworkStateChanged(available);
        }
    }

    public synchronized void updateIp(String ip) {
        if (mIp == null || !mIp.equals(ip)) {
            YLog.i(TAG, "updateIp " + ip);
            mIp = ip;
            for (IpAddressChangeListener listener : mIpLsnrs) {
                listener.onIpAddressChanged(mIp);
            }
        }
    }

    public synchronized void updateNatState(int type, String address) {
        // The update is skipped only when the type matches and a non-null address matches: (1,
        // "a") sent twice notifies once, but (1, null) sent twice notifies twice.
        if (!(mNatType == type && (mNatAddress != null && mNatAddress.equals(address)))) {
            mNatType = type;
            mNatAddress = address;
            for (NatStateChangedListener lsnr : mNatStateChangeLsnrs) {
                lsnr.onNatStateChanged(mNatType, mNatAddress);
            }
        }
    }

    public interface NetworkStateListener {
        void onNetworkStateChanged(boolean availble);
    }

    public interface IpAddressChangeListener {
        void onIpAddressChanged(String ipAddress);
    }

    public interface NatStateChangedListener {
        void onNatStateChanged(int itemType, String address);
    }
}
