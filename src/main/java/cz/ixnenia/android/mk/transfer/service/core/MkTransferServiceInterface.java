/*
 * Defines the Binder IPC contract a client uses to ask the transfer service whether user consent
 * is needed before a deadline, and to start the data transfer. In both calls a callback object is
 * passed along as a binder. Stub.asInterface turns an IBinder into this interface, returning the
 * local object for an in-process binder and a Proxy otherwise. The Proxy writes the interface
 * token and the arguments into a Parcel and sends a transaction code. On the service side,
 * Stub.onTransact checks the token, reads the arguments in the same order and dispatches to the
 * methods the service implements.
 */
package cz.ixnenia.android.mk.transfer.service.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import cz.ixnenia.android.mk.transfer.service.core.callback.ObservableCallback;
import cz.ixnenia.android.mk.transfer.service.core.callback.SingleCallback;

/**
 * Api surface of MK Transfer Service for client.
 */
public interface MkTransferServiceInterface extends android.os.IInterface
{
  /**
   * The Proxy writes this token first and enforceInterface checks it, so both sides must hold the
   * same string or the call is rejected.
   */
  public static final java.lang.String DESCRIPTOR = "cz.ixnenia.android.mk.transfer.service.core.MkTransferServiceInterface";
  /** Default implementation for MkTransferServiceInterface. */
  class Default implements MkTransferServiceInterface
  {
    @Override public void isUserConsentForDataTransferRequired(long deadline, SingleCallback callback) throws RemoteException
    {
    }
    /**
     * Starts data transfer.
     * @param callback Callback which result of data transfer
     */
    @Override public void performDataTransfer(ObservableCallback callback) throws RemoteException
    {
    }
    @Override
    public android.os.IBinder asBinder() {
      return null;
    }
  }
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements MkTransferServiceInterface
  {
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      // Registering under DESCRIPTOR lets queryLocalInterface in the same process return this
      // object directly instead of a proxy.
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an cz.ixnenia.android.mk.transfer.service.core.MkTransferServiceInterface interface,
     * generating a proxy if needed.
     */
    public static MkTransferServiceInterface asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof MkTransferServiceInterface))) {
        return ((MkTransferServiceInterface)iin);
      }
      return new MkTransferServiceInterface.Stub.Proxy(obj);
    }
    @Override public android.os.IBinder asBinder()
    {
      return this;
    }
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      java.lang.String descriptor = DESCRIPTOR;
      // Only user call codes carry an interface token; system codes such as INTERFACE_TRANSACTION
      // arrive without one, so the check is skipped for them.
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
        case TRANSACTION_isUserConsentForDataTransferRequired:
        {
          long _arg0;
          // Arguments are read in the order the Proxy wrote them: the deadline long first, then
          // the callback binder.
          _arg0 = data.readLong();
          SingleCallback _arg1;
          _arg1 = SingleCallback.Stub.asInterface(data.readStrongBinder());
          this.isUserConsentForDataTransferRequired(_arg0, _arg1);
          // The method returns nothing, so writeNoException only lets the Proxy's readException
          // finish normally; any result reaches the client through the callback.
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_performDataTransfer:
        {
          ObservableCallback _arg0;
          _arg0 = ObservableCallback.Stub.asInterface(data.readStrongBinder());
          this.performDataTransfer(_arg0);
          reply.writeNoException();
          return true;
        }
        default:
        {
          // Codes not handled here go to Binder, which answers the remaining system transactions
          // and returns false for unknown codes.
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    private static class Proxy implements MkTransferServiceInterface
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
      @Override public void isUserConsentForDataTransferRequired(long deadline, SingleCallback callback) throws RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeLong(deadline);
          _data.writeStrongInterface(callback);
          // Flags 0 makes this a blocking two-way call; readException rethrows an exception the
          // service side wrote into the reply.
          mRemote.transact(Stub.TRANSACTION_isUserConsentForDataTransferRequired, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      /**
       * Starts data transfer.
       * @param callback Callback which result of data transfer
       */
      @Override public void performDataTransfer(ObservableCallback callback) throws RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongInterface(callback);
          mRemote.transact(Stub.TRANSACTION_performDataTransfer, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
    }
    /**
     * Proxy and Stub must use the same code values; if one side differs, a call is dispatched to
     * the wrong method or falls through to Binder's default handling.
     */
    static final int TRANSACTION_isUserConsentForDataTransferRequired = (IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_performDataTransfer = (IBinder.FIRST_CALL_TRANSACTION + 1);
  }
  public void isUserConsentForDataTransferRequired(long deadline, SingleCallback callback) throws RemoteException;
  /**
   * Starts data transfer.
   * @param callback Callback which result of data transfer
   */
  public void performDataTransfer(ObservableCallback callback) throws RemoteException;
}
