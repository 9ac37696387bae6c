/*
 * Binder interface of the shared-memory service (ShareMemoryServer / MemoryService), in the
 * form an AIDL compiler gives: an interface, a Stub that unpacks calls, a Proxy that packs them.
 */
package nortaDex;

public interface IMemoryService extends android.os.IInterface {

    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements nortaDex.IMemoryService {
        /**
         * Proxy writes this token and every call case checks it with enforceInterface, which
         * rejects a Parcel whose token differs, so both ends must use the same string.
         */
        private static final java.lang.String DESCRIPTOR = "nortaDex.IMemoryService";

        /**
         * These codes are the wire contract: Proxy sends them and onTransact dispatches on them,
         * so renumbering or reordering them makes a remote caller invoke a different method.
         */
        static final int TRANSACTION_createFD = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_getShareMemorySize = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_getFD = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_destoryShareMemory = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);

        /** Construct the stub and attach it to the interface. */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Casts an IBinder into an IMemoryService, making a proxy when the binder lives in
         * another process.
         */
        public static nortaDex.IMemoryService asInterface(android.os.IBinder obj) {
            // A null binder gives a null service rather than a Proxy around null.
            if (obj == null) {
                return null;
            }
            // When the binder lives in this process, this returns the Stub itself, so calls skip
            // parceling.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // The instanceof check keeps a different local interface registered under the same
            // descriptor from being cast here.
            if (iin != null && iin instanceof nortaDex.IMemoryService) {
                return (nortaDex.IMemoryService) iin;
            }
            return new nortaDex.IMemoryService.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags)
                throws android.os.RemoteException {
            java.lang.String descriptor = DESCRIPTOR;
            switch (code) {
                // This answers the framework's query for the interface descriptor and needs no
                // interface token.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_createFD: {
                    data.enforceInterface(descriptor);
                    // Parcel reads are positional and must match Proxy.createFD's write order:
                    // name, then size.
                    java.lang.String _arg0 = data.readString();
                    int _arg1 = data.readInt();
                    int _result = this.createFD(_arg0, _arg1);
                    // Proxy calls readException before readInt, so this header must come before
                    // the result.
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getShareMemorySize: {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0 = data.readString();
                    int _result = this.getShareMemorySize(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getFD: {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0 = data.readString();
                    int _arg1 = data.readInt();
                    // The fd goes back as a plain int, so Binder does not translate it into a
                    // descriptor in the caller's process.
                    int _result = this.getFD(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_destoryShareMemory: {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0 = data.readString();
                    this.destoryShareMemory(_arg0);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Other system codes, such as ping, go to Binder; an unknown code returns
                    // false.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /** Client side: packs each call into a Parcel and sends it through the remote binder. */
        private static class Proxy implements nortaDex.IMemoryService {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public int createFD(java.lang.String name, int size) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(name);
                    _data.writeInt(size);
                    // Flag 0 makes this a synchronous call that blocks until the reply arrives.
                    mRemote.transact(Stub.TRANSACTION_createFD, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int getShareMemorySize(java.lang.String name) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(name);
                    mRemote.transact(Stub.TRANSACTION_getShareMemorySize, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int getFD(java.lang.String name, int pid) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(name);
                    _data.writeInt(pid);
                    mRemote.transact(Stub.TRANSACTION_getFD, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void destoryShareMemory(java.lang.String name) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(name);
                    mRemote.transact(Stub.TRANSACTION_destoryShareMemory, _data, _reply, 0);
                    // The reply is still awaited and checked so that a failure on the service side
                    // is rethrown here.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    /** Creates a shared memory block called name of size bytes; returns its fd, -1 on failure. */
    public int createFD(java.lang.String name, int size) throws android.os.RemoteException;

    /** Size of the named block, 0 if unknown. */
    public int getShareMemorySize(java.lang.String name) throws android.os.RemoteException;

    /** fd of the named block for the calling process pid, -1 if unknown. */
    public int getFD(java.lang.String name, int pid) throws android.os.RemoteException;

    /** Closes and forgets the named block. */
    public void destoryShareMemory(java.lang.String name) throws android.os.RemoteException;
}
