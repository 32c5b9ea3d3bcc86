/*
 * Declares a Binder interface for an OpenID service under the descriptor
 * "com.heytap.openid.IOpenID", with a stub that turns an IBinder into that interface. asInterface
 * prefers an in-process implementation and otherwise wraps the binder in Proxy2, which marshals
 * getOaid calls as transaction code 1.
 */
package com.alipay.sdk.AAADyu103AAADyu774u103.openid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IOpenId extends IInterface {

    public static abstract class Stub extends Binder implements IOpenId {

        public static IOpenId asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iface = binder.queryLocalInterface("com.heytap.openid.IOpenID");
            // A local object is used only if it also implements IOpenId; otherwise calls go
            // through the proxy.
            if (iface != null && (iface instanceof IOpenId)) {
                return (IOpenId) iface;
            }
            return new Proxy2(binder);
        }

        // 内部代理类
        public static class Proxy2 implements IOpenId {
            public IBinder mRemote;

            public Proxy2(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Writes the interface token, then package name, signature and algorithm in that
             * order, which the remote side must read the same way. readException rethrows any
             * remote failure before the result string is read.
             */
            public String getOaid(String packageName, String signature, String algorithm) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result = null;
                try {
                    data.writeInterfaceToken("com.heytap.openid.IOpenID");
                    data.writeString(packageName);
                    data.writeString(signature);
                    data.writeString(algorithm);

                    // 只发起一次调用，丢弃 status
                    mRemote.transact(1, data, reply, 0);

                    reply.readException();
                    result = reply.readString();
                } finally {
                    // Both parcels are recycled in finally, so they go back to the pool even when
                    // transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }
        }
    }
}
