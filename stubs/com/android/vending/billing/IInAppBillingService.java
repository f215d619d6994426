/* Stand-in for Google Play's In-app Billing v3 AIDL interface (com/android/vending/billing/IInAppBillingService.aidl):
 * a hand-written Binder stub and proxy for the three calls the app's IabHelper makes. */
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The interface generated from the In-app Billing v3 AIDL also has getSkuDetails and
 * consumePurchase. It numbers transactions by that file's order, so there getBuyIntent is
 * transaction 3 and getPurchases is 4, not 2 and 3 as in this stub's Stub and Proxy.
 */
public interface IInAppBillingService extends IInterface {
    int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;

    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;

    /** Service side; transactions 1, 2, 3 are the three calls above in order. */
    abstract class Stub extends Binder implements IInAppBillingService {
        static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

        public Stub() { attachInterface(this, DESCRIPTOR); }

        public IBinder asBinder() { return this; }

        public static IInAppBillingService asInterface(IBinder b) {
            if (b == null) return null;
            IInterface local = b.queryLocalInterface(DESCRIPTOR);
            return local instanceof IInAppBillingService ? (IInAppBillingService) local : new Proxy(b);
        }

        @Override
        protected boolean onTransact(int code, Parcel in, Parcel out, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) { out.writeString(DESCRIPTOR); return true; }
            if (code < 1 || code > 3) return super.onTransact(code, in, out, flags);
            in.enforceInterface(DESCRIPTOR);
            int v = in.readInt();
            String p = in.readString(), a = in.readString(), b = code == 1 ? null : in.readString();
            int r = code == 1 ? isBillingSupported(v, p, a) : 0;
            Bundle res = code == 2 ? getBuyIntent(v, p, a, b, in.readString()) : code == 3 ? getPurchases(v, p, a, b) : null;
            out.writeNoException();
            if (code == 1) out.writeInt(r); else out.writeBundle(res);
            return true;
        }
    }

    /** Caller side for a service in another process. */
    class Proxy implements IInAppBillingService {
        private final IBinder remote;

        Proxy(IBinder remote) { this.remote = remote; }

        public IBinder asBinder() { return remote; }

        private Parcel call(int code, int v, String... args) throws RemoteException {
            Parcel in = Parcel.obtain(), out = Parcel.obtain();
            try {
                in.writeInterfaceToken(Stub.DESCRIPTOR);
                in.writeInt(v);
                for (String s : args) in.writeString(s);
                remote.transact(code, in, out, 0);
                out.readException();
                return out;
            } finally {
                in.recycle();
            }
        }

        private static Bundle bundle(Parcel out) {
            Bundle b = out.readBundle();
            out.recycle();
            return b;
        }

        public int isBillingSupported(int v, String packageName, String type) throws RemoteException {
            Parcel out = call(1, v, packageName, type);
            int r = out.readInt();
            out.recycle();
            return r;
        }

        public Bundle getBuyIntent(int v, String packageName, String sku, String type, String payload) throws RemoteException {
            return bundle(call(2, v, packageName, sku, type, payload));
        }

        public Bundle getPurchases(int v, String packageName, String type, String token) throws RemoteException {
            return bundle(call(3, v, packageName, type, token));
        }
    }
}
