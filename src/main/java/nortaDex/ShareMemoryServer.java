/*
 * Runs as an Android Service that builds one MemoryService in onCreate and hands it out from
 * onBind, so every bound client reaches the same Binder and its shared-memory list. The other
 * lifecycle callbacks only log, and most of them then defer to the superclass.
 */
package nortaDex;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class ShareMemoryServer extends Service {
    MemoryService mMemService = null;

	@Override
	public IBinder onBind(Intent intent) {
		if(mMemService == null)
			YlLog.d("MessengerService","mMemService is null");
		else
			YlLog.d("MessengerService","Onbind");
		
		// A null result gives the client no Binder, and the log above records that case.
		return mMemService;
	}

	@Override
	public void onCreate() {
		YlLog.d("MessengerService","onCreate");		
		mMemService = new MemoryService();
		super.onCreate();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		YlLog.d("MessengerService","onStart");	
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		YlLog.d("MessengerService","onStartCommand");
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		YlLog.d("MessengerService","onDestroy");
		super.onDestroy();
	}

	@Override
	public boolean onUnbind(Intent intent) {
		YlLog.d("MessengerService","onUnbind");		
		return super.onUnbind(intent);
	}

	@Override
	public void onRebind(Intent intent) {
		YlLog.d("MessengerService","onRebind");	
		super.onRebind(intent);
	}

}
