/*
 * Carries onEmission, onComplete and onError calls between processes over Binder. Whoever holds an
 * IBinder turns it into an ObservableCallback with Stub.asInterface. In the same process that
 * yields the Stub itself; otherwise it yields a Proxy that writes the interface token and
 * arguments into a Parcel and calls transact. On the receiving side Stub.onTransact checks the
 * token, reads the arguments in the same order and dispatches to the abstract methods a subclass
 * implements. Proxy and Stub must agree on the three TRANSACTION_ codes and on each call's
 * argument layout.
 */
package cz.ixnenia.android.mk.transfer.service.core.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback of a streaming call of MK Transfer Service: emissions, then completion or one error code.
 */
public interface ObservableCallback extends android.os.IInterface
{
  /**
   * The proxy writes this string as the interface token and the stub checks it.
   */
  public static final java.lang.String DESCRIPTOR = "cz.ixnenia.android.mk.transfer.service.core.callback.ObservableCallback";
  /** Default implementation for ObservableCallback. */
  class Default implements ObservableCallback
  {
    /**
     * Every method here is empty, so a Default instance silently drops emissions, completion and
     * errors.
     */
    @Override public void onEmission(Emission emission) throws RemoteException
    {
    }
    @Override public void onComplete() throws RemoteException
    {
    }
    @Override public void onError(int errorCode) throws RemoteException
    {
    }
    @Override
    public android.os.IBinder asBinder() {
      // There is no Binder behind this object, so there is nothing to hand to another process.
      return null;
    }
  }
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements ObservableCallback
  {
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      // Registering this object under DESCRIPTOR lets queryLocalInterface on this binder return
      // it, which is how asInterface skips the Proxy within one process.
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an cz.ixnenia.android.mk.transfer.service.core.callback.ObservableCallback interface,
     * generating a proxy if needed.
     */
    public static ObservableCallback asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      // Non-null only when the binder is a local object attached under this exact descriptor; a
      // binder from another process gives null and falls through to a new Proxy.
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof ObservableCallback))) {
        return ((ObservableCallback)iin);
      }
      return new ObservableCallback.Stub.Proxy(obj);
    }
    @Override public android.os.IBinder asBinder()
    {
      return this;
    }
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      java.lang.String descriptor = DESCRIPTOR;
      // Only codes in the user call range carry an interface token. System codes such as
      // INTERFACE_TRANSACTION are handled without one. enforceInterface throws SecurityException
      // when the token read differs from DESCRIPTOR.
      if ((code>=android.os.IBinder.FIRST_CALL_TRANSACTION && code<=android.os.IBinder.LAST_CALL_TRANSACTION)) {
        data.enforceInterface(descriptor);
      }
      switch (code)
      {
        case INTERFACE_TRANSACTION:
        {
          reply.writeString(descriptor);
          return true;
        }
        case TRANSACTION_onEmission:
        {
          Emission _arg0;
          // Reads the presence marker written by writeTypedObject; when it is set, the Emission is
          // built through its CREATOR, so a null emission sent by the proxy arrives here as null.
          _arg0 = data.readTypedObject(Emission.CREATOR);
          this.onEmission(_arg0);
          // Reached only after onEmission returns, so the proxy's readException returns normally.
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_onComplete:
        {
          this.onComplete();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_onError:
        {
          int _arg0;
          _arg0 = data.readInt();
          this.onError(_arg0);
          reply.writeNoException();
          return true;
        }
        default:
        {
          // Codes not listed go to Binder, which handles its own system transactions and returns
          // false for the rest.
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    private static class Proxy implements ObservableCallback
    {
      private android.os.IBinder mRemote;
      Proxy(android.os.IBinder remote)
      {
        mRemote = remote;
      }
      @Override public android.os.IBinder asBinder()
      {
        return mRemote;
      }
      public java.lang.String getInterfaceDescriptor()
      {
        return DESCRIPTOR;
      }
      @Override public void onEmission(Emission emission) throws RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeTypedObject(emission, 0);
          // Flag 0 makes the call synchronous: the calling thread waits until the receiver's
          // onEmission has returned, and readException then rethrows any exception the receiver
          // reported.
          mRemote.transact(Stub.TRANSACTION_onEmission, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          // Recycling in finally returns both Parcels to the pool even when transact or
          // readException throws.
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void onComplete() throws RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_onComplete, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void onError(int errorCode) throws RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // The error code travels as a bare int, and both sides must give it the same meaning.
          _data.writeInt(errorCode);
          mRemote.transact(Stub.TRANSACTION_onError, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
    }
    /**
     * Codes are offsets from FIRST_CALL_TRANSACTION in declaration order. Proxy and onTransact
     * must use the same numbers, so reordering them misroutes calls between builds that disagree.
     */
    static final int TRANSACTION_onEmission = (IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_onComplete = (IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_onError = (IBinder.FIRST_CALL_TRANSACTION + 2);
  }
  /**
   * When the call arrives from another process, the implementation runs on a Binder thread rather
   * than the caller's thread.
   */
  public void onEmission(Emission emission) throws RemoteException;
  public void onComplete() throws RemoteException;
  public void onError(int errorCode) throws RemoteException;
}
