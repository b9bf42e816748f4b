// Stand-in for the PDA printer/scanner service's callback interface (com.smartdevice.aidl), a
// device service that is not rebuilt: the scanner hands its result to onReturnValue.
package com.smartdevice.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ICallBack extends IInterface {

    void onReturnValue(byte[] buffer, int size) throws RemoteException;

    abstract class Stub extends Binder implements ICallBack {

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
