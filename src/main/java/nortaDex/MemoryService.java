/*
 * Exposes, as a Binder stub, a name-keyed list of shared-memory regions. Their descriptors come
 * from the native getShareMem and are released through the native closefd. createFD registers a
 * region, getFD and getShareMemorySize look it up by name, and destoryShareMemory closes it and
 * drops it from the list.
 */
package nortaDex;

import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;

public class MemoryService extends IMemoryService.Stub {
	List<ShareMemory> mlistFd;

	private class ShareMemory {
		public int fd = -1;
		public String name = "";
		public int size = 0;
	}
	
	static {
		System.loadLibrary("memoryService");
	}

	public native int getShareMem(String name, int nSize);

	public native void closefd(int fd);

	@Override
	public int createFD(String name, int size) {
		for (int i = 0; i < mlistFd.size(); i++) {
			final ShareMemory mem = mlistFd.get(i);
			if (mem.name.equals(name)) {
				// A name already in the list returns -1, the same value as a native failure, so a
				// caller cannot tell the two cases apart.
				return -1;
			}
		}

		ShareMemory mem = new ShareMemory();

		int fd = getShareMem(name, size);
		// Only a successful region is recorded, so a name that failed can be tried again.
		if (fd != -1) {
			mem.fd = fd;
			mem.size = size;
			mem.name = name;
			mlistFd.add(mem);
		} else
			YlLog.e("MemoryService", "createFD failed!" + mem.name + " "
					+ name);
		return fd;
	}

	@Override
	public int getShareMemorySize(String name) {
		for (int i = 0; i < mlistFd.size(); i++) {
			final ShareMemory mem = mlistFd.get(i);
			if (mem.name.equals(name)) {
				return mem.size;
			}
		}
		return 0;
	}

	@Override
	public int getFD(String name, int pid) {
		for (int i = 0; i < mlistFd.size(); i++) {
			final ShareMemory mem = mlistFd.get(i);
			if (mem.name.equals(name)) {
				return mem.fd;
			}
		}
		return -1;
	}

	@Override
	public void destoryShareMemory(String name) {
		for (int i = 0; i < mlistFd.size(); i++) {
			final ShareMemory mem = mlistFd.get(i);
			if (mem.name.equals(name)) {
				closefd(mem.fd);
				mlistFd.remove(i);
				return;
			}
		}
	}

	public MemoryService() {
		mlistFd = new ArrayList<ShareMemory>();
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

}
