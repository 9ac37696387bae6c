/*
 * Runtime with two business manager slots, IDs 0 and 1, created on demand under one static lock.
 * getManager checks the ID, allocates the array and then the slot with double-checked locking, and
 * addObserver and removeObserver route an observer to each manager it names in deliveryByManager.
 */
package com.lanvilio.base.core;

import android.util.Log;

import java.util.concurrent.locks.ReentrantLock;

public class LanvilioRuntime extends AppRuntime {
	/**
	 * Valid IDs lie strictly between MANAGER_START and MANAGER_END, that is 0 and 1, and
	 * MANAGER_END is also the array length.
	 */
	private static final int MANAGER_START = -1;
	private static final int MANAGER_END = 2;
	public static final int PROTOCOL_LOGIC = 0;
	public static final int PROTOCOL_EVENT = 1;

	private BusinessManager[] arrManagers;

	/**
	 * Static, so one lock is shared by every runtime instance even though each instance has its
	 * own array.
	 */
	public static final ReentrantLock lock = new ReentrantLock();

	@Override
	public void onDestroy() {
		// managers are created lazily, nothing to destroy yet
		if (arrManagers == null)
			return;
		for (int i = 0; i < MANAGER_END; i++) {
			BusinessManager manager = arrManagers[i];
			if (manager != null) {
				try {
					// Each manager is destroyed in isolation; a throw is logged and the remaining
					// managers still run.
					manager.onDestroy();
				} catch (Throwable e) {
					Log.e("ElnRuntime", "", e);
				}
			}
		}
	}

	@Override
	public BusinessManager getManager(int id) {
		// For example id 2 fails since 2 >= MANAGER_END, while 0 and 1 pass.
		if (id <= MANAGER_START || id >= MANAGER_END)
			throw new IllegalArgumentException("manager id=" + id
					+ " isn't valid[0,1].");
		if (arrManagers == null) {

			lock.lock();
			try {
				// Checked again under the lock so that two threads racing past the first test do
				// not both allocate and lose each other's managers.
				if (arrManagers == null)
					arrManagers = new BusinessManager[MANAGER_END];
			} finally {
				lock.unlock();
			}
		}

		BusinessManager manager = arrManagers[id];
		if (manager == null) {
			lock.lock();

			try {
				manager = arrManagers[id];
				if (manager == null) {
					try {
						// A creation failure is only logged; the slot then stays null and the next
						// call tries again.
						manager = createManager(id);
					} catch (Throwable e) {
						Log.e("ElnRuntime", "getManager()", e);
					}
					arrManagers[id] = manager;
				}
			} finally {
				lock.unlock();
			}
		}
		return manager;
	}

	public void addObserver(BusinessObserver observer) {
		if (observer == null)
			return;
		int[] deliveryTold = observer.deliveryByManager();
		if (deliveryTold == null || deliveryTold.length == 0) {
			return;
		}
		for (int deliveryTo : deliveryTold) {
			// An out-of-range ID or a null manager stops the whole loop, so for IDs {0, 5, 1} the
			// observer is added to manager 0 but never to manager 1.
			if (deliveryTo <= MANAGER_START || deliveryTo >= MANAGER_END) {
				return;
			}
			BusinessManager manager = getManager(deliveryTo);
			if (manager == null)
				return;
			manager.addObserver(observer);
		}
	}

	public void removeObserver(BusinessObserver observer) {
		if (observer == null)
			return;
		int[] deliveryTold = observer.deliveryByManager();
		if (deliveryTold == null || deliveryTold.length == 0) {
			return;
		}
		for (int deliveryTo : deliveryTold) {
			// Same early stop as addObserver: managers listed after a bad ID or a null manager
			// keep the observer.
			if (deliveryTo <= MANAGER_START || deliveryTo >= MANAGER_END)
				return;
			BusinessManager manager = getManager(deliveryTo);
			if (manager == null)
				return;
			manager.removeObserver(observer);
		}
	}

	private BusinessManager createManager(int id) {
		BusinessManager manager = null;

		return manager;
	}
}
