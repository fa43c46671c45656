/*
 * Binder contract for a trusted web activity service: Stub unpacks incoming transactions and calls
 * the implementation, and Proxy packs each call into a transaction on a remote binder. Every call
 * has a fixed code (checkPermission 2, dispatchNotification 3, getVersion 4, getSmallIconInfo 5,
 * resolveRequest 6, getSessionState 7, registerCallback 9) that Proxy sends and Stub's switch
 * matches. Both sides write and read arguments in the same order after the DESCRIPTOR token, and
 * ParcelUtils frames nullable Bundles with a presence flag on both ends. asInterface hands back
 * the local object in-process and a Proxy otherwise.
 */
package trusted;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface TrustedWebActivityService
        extends IInterface
{
    /**
     * Built by replacing every '$' with '.'; Proxy writes this string as the interface token and
     * Stub checks it, so changing it on one side only makes calls fail that check.
     */
    String DESCRIPTOR = "android$support$customtabs$trusted$ITrustedWebActivityService".replace('$', '.');

    public abstract Bundle checkPermission(Bundle bundle)
            throws RemoteException;

    public abstract void dispatchNotification(Bundle bundle)
            throws RemoteException;

    public abstract Bundle getSessionState()
            throws RemoteException;

    public abstract Bundle getSmallIconInfo()
            throws RemoteException;

    public abstract int getVersion()
            throws RemoteException;

    public abstract Bundle registerCallback(String s, Bundle bundle, IBinder ibinder)
            throws RemoteException;

    public abstract Bundle resolveRequest(Bundle bundle)
            throws RemoteException;

    public static abstract class ParcelUtils
    {

        /**
         * Reads the flag written by writeParcelable: any nonzero value means an object follows and
         * is built by the given creator, while 0 yields null and consumes nothing more.
         */
        private static Object readParcelable(Parcel parcel, android.os.Parcelable.Creator creator)
        {
            if(parcel.readInt() != 0)
                return creator.createFromParcel(parcel);
            else
                return null;
        }

        /**
         * Writes 1 then the object, or only 0 for null, so a null Bundle survives the round trip.
         * The flag i goes to writeToParcel: Stub passes 1, the return-value flag, and Proxy passes
         * 0 for arguments.
         */
        private static void writeParcelable(Parcel parcel, Parcelable parcelable, int i)
        {
            if(parcelable != null)
            {
                parcel.writeInt(1);
                parcelable.writeToParcel(parcel, i);
                return;
            } else
            {
                parcel.writeInt(0);
                return;
            }
        }
    }

    public static abstract class Stub extends Binder
            implements TrustedWebActivityService
    {

        public static TrustedWebActivityService asInterface(IBinder ibinder)
        {
            // A null binder yields null rather than a Proxy.
            if(ibinder == null)
                return null;
            // Finds an object only when the binder lives in this process and was attached under
            // this descriptor, as the Stub constructor does; calls then skip parceling entirely.
            IInterface iinterface = ibinder.queryLocalInterface(TrustedWebActivityService.DESCRIPTOR);
            if(iinterface != null && iinterface instanceof TrustedWebActivityService)
                return (TrustedWebActivityService)iinterface;
            else
                return new Proxy(ibinder);
        }

        public IBinder asBinder()
        {
            return this;
        }

        public boolean onTransact(int i, Parcel parcel, Parcel parcel1, int j)
                throws RemoteException
        {
            String s = TrustedWebActivityService.DESCRIPTOR;
            // Codes 1 to 0xffffff are the user call range, where the caller's token must equal
            // DESCRIPTOR before any argument is read; enforceInterface throws on a mismatch.
            if(i >= 1 && i <= 0xffffff)
                parcel.enforceInterface(s);
            // This is IBinder.INTERFACE_TRANSACTION; the reply carries the descriptor so a caller
            // can ask which interface the binder implements.
            if(i == 0x5f4e5446)
            {
                parcel1.writeString(s);
                return true;
            }
            // Codes with no case, such as 1 or 8, go to Binder.onTransact.
            switch(i)
            {
                default:
                    return super.onTransact(i, parcel, parcel1, j);

                case 9: // '\t'
                    // Arguments are read in the order Proxy.registerCallback writes them: string,
                    // flagged Bundle, then binder.
                    Bundle bundle3 = registerCallback(parcel.readString(), (Bundle)ParcelUtils.readParcelable(parcel, Bundle.CREATOR), parcel.readStrongBinder());
                    // The no-exception header goes before the result so the caller's readException
                    // passes and the payload follows it.
                    parcel1.writeNoException();
                    ParcelUtils.writeParcelable(parcel1, bundle3, 1);
                    return true;

                case 7: // '\007'
                    Bundle bundle2 = getSessionState();
                    parcel1.writeNoException();
                    ParcelUtils.writeParcelable(parcel1, bundle2, 1);
                    return true;

                case 6: // '\006'
                    Bundle bundle1 = resolveRequest((Bundle)ParcelUtils.readParcelable(parcel, Bundle.CREATOR));
                    parcel1.writeNoException();
                    ParcelUtils.writeParcelable(parcel1, bundle1, 1);
                    return true;

                case 5: // '\005'
                    Bundle bundle = getSmallIconInfo();
                    parcel1.writeNoException();
                    ParcelUtils.writeParcelable(parcel1, bundle, 1);
                    return true;

                case 4: // '\004'
                    int k = getVersion();
                    parcel1.writeNoException();
                    parcel1.writeInt(k);
                    return true;

                case 3: // '\003'
                    dispatchNotification((Bundle)ParcelUtils.readParcelable(parcel, Bundle.CREATOR));
                    parcel1.writeNoException();
                    return true;

                case 2: // '\002'
                    // Code 2 leaves the switch instead of returning, so checkPermission is handled
                    // by the code after the switch.
                    break;
            }
            Bundle bundle4 = checkPermission((Bundle)ParcelUtils.readParcelable(parcel, Bundle.CREATOR));
            parcel1.writeNoException();
            ParcelUtils.writeParcelable(parcel1, bundle4, 1);
            return true;
        }


        public Stub()
        {
            // Registering under DESCRIPTOR is what lets queryLocalInterface in asInterface return
            // this object directly to callers in the same process.
            attachInterface(this, TrustedWebActivityService.DESCRIPTOR);
        }

        /**
         * Client side: each method becomes one synchronous transaction on remote, and its result
         * is read back from the reply.
         */
        private static class Proxy
                implements TrustedWebActivityService
        {

            public IBinder asBinder()
            {
                return remote;
            }

            public Bundle checkPermission(Bundle bundle)
                    throws RemoteException
            {
                // Both parcels are recycled in finally, so they go back to the pool even when
                // transact or readException throws.
                Parcel parcel = Parcel.obtain();
                Parcel parcel1 = Parcel.obtain();
                try
                {
                    Bundle bundle1;
                    parcel.writeInterfaceToken(TrustedWebActivityService.DESCRIPTOR);
                    ParcelUtils.writeParcelable(parcel, bundle, 0);
                    // Flags 0 makes this a blocking two-way call; code 2 reaches the handling
                    // after Stub's switch.
                    remote.transact(2, parcel, parcel1, 0);
                    // Rethrows an exception that the remote side wrote into the reply; otherwise
                    // moves past the header to the result.
                    parcel1.readException();
                    bundle1 = (Bundle)ParcelUtils.readParcelable(parcel1, Bundle.CREATOR);
                    return bundle1;
                } finally
                {
                    parcel1.recycle();
                    parcel.recycle();
                }
            }

            public void dispatchNotification(Bundle bundle)
                    throws RemoteException
            {
                Parcel parcel = Parcel.obtain();
                Parcel parcel1 = Parcel.obtain();
                try
                {
                    parcel.writeInterfaceToken(TrustedWebActivityService.DESCRIPTOR);
                    ParcelUtils.writeParcelable(parcel, bundle, 0);
                    // dispatchNotification returns nothing, yet it still reads the reply so remote
                    // exceptions reach the caller.
                    remote.transact(3, parcel, parcel1, 0);
                    parcel1.readException();
                } finally
                {
                    parcel1.recycle();
                    parcel.recycle();
                }
            }

            public Bundle getSessionState()
                    throws RemoteException
            {
                Parcel parcel = Parcel.obtain();
                Parcel parcel1 = Parcel.obtain();
                try
                {
                    parcel.writeInterfaceToken(TrustedWebActivityService.DESCRIPTOR);
                    // No arguments follow the token, matching Stub case 7, which reads nothing.
                    remote.transact(7, parcel, parcel1, 0);
                    parcel1.readException();
                    Bundle bundle = (Bundle)ParcelUtils.readParcelable(parcel1, Bundle.CREATOR);
                    return bundle;
                } finally
                {
                    parcel1.recycle();
                    parcel.recycle();
                }
            }

            public Bundle getSmallIconInfo()
                    throws RemoteException
            {
                Parcel parcel = Parcel.obtain();
                Parcel parcel1 = Parcel.obtain();
                try
                {
                    parcel.writeInterfaceToken(TrustedWebActivityService.DESCRIPTOR);
                    remote.transact(5, parcel, parcel1, 0);
                    parcel1.readException();
                    Bundle bundle = (Bundle)ParcelUtils.readParcelable(parcel1, Bundle.CREATOR);
                    return bundle;
                } finally
                {
                    parcel1.recycle();
                    parcel.recycle();
                }
            }

            public int getVersion()
                    throws RemoteException
            {
                Parcel parcel = Parcel.obtain();
                Parcel parcel1 = Parcel.obtain();
                try
                {
                    parcel.writeInterfaceToken(TrustedWebActivityService.DESCRIPTOR);
                    remote.transact(4, parcel, parcel1, 0);
                    parcel1.readException();
                    // The version comes back as a plain int without a presence flag, matching Stub
                    // case 4.
                    int i = parcel1.readInt();
                    return i;
                } finally
                {
                    parcel1.recycle();
                    parcel.recycle();
                }
            }

            public Bundle registerCallback(String s, Bundle bundle, IBinder ibinder)
                    throws RemoteException
            {
                Parcel parcel = Parcel.obtain();
                Parcel parcel1 = Parcel.obtain();
                try
                {
                    parcel.writeInterfaceToken(TrustedWebActivityService.DESCRIPTOR);
                    parcel.writeString(s);
                    ParcelUtils.writeParcelable(parcel, bundle, 0);
                    // Written last, after the string and the Bundle, in the order Stub case 9
                    // reads them.
                    parcel.writeStrongBinder(ibinder);
                    remote.transact(9, parcel, parcel1, 0);
                    parcel1.readException();
                    Bundle bundle1 = (Bundle)ParcelUtils.readParcelable(parcel1, Bundle.CREATOR);
                    return bundle1;
                } finally
                {
                    parcel1.recycle();
                    parcel.recycle();
                }
            }

            public Bundle resolveRequest(Bundle bundle)
                    throws RemoteException
            {
                Parcel parcel = Parcel.obtain();
                Parcel parcel1 = Parcel.obtain();
                try
                {
                    parcel.writeInterfaceToken(TrustedWebActivityService.DESCRIPTOR);
                    ParcelUtils.writeParcelable(parcel, bundle, 0);
                    remote.transact(6, parcel, parcel1, 0);
                    parcel1.readException();
                    Bundle bundle1 = (Bundle)ParcelUtils.readParcelable(parcel1, Bundle.CREATOR);
                    return bundle1;
                } finally
                {
                    parcel1.recycle();
                    parcel.recycle();
                }
            }

            /**
             * The binder passed to asInterface; every transaction goes to it and asBinder returns
             * it.
             */
            private IBinder remote;

            Proxy(IBinder ibinder)
            {
                remote = ibinder;
            }
        }
    }

}
