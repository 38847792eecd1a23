/*
 * Defines a binder IPC contract for a payment service together with both of its ends. Stub is
 * extended by the service: it decodes incoming transactions and calls the abstract methods. Proxy
 * is used by clients: it packs each call into a Parcel and sends it through an IBinder.
 * asInterface chooses between them and hands back the local object when caller and service share a
 * process. Both ends depend on the same descriptor string, the same transaction codes and the same
 * order of writing and reading arguments.
 */
package cn.velvinor.iydpay_apk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPay extends IInterface{
	
	/**
	 * The payment calls take and return JSON text as plain strings, and each throws
	 * RemoteException when the remote call fails.
	 */
	public String getPayment(String json_param) throws RemoteException;    

	public String getQueryResults(String json_param) throws RemoteException;

	public String payOrder(String json_param) throws RemoteException;

	/**
	 * 获取支付应用包名称
	 */
	public  String getPackageName() throws RemoteException;
	/**
	 * 获取支付应用Activity名称
	 */
	public String getActivityName() throws RemoteException;
	/**
	 * 支付初始化
	 */
	public boolean iydpayInit(String merchant_id, String app_id, String user_id) throws RemoteException;
	
	
	/**
	 * Returns the service's registration check; over binder the boolean travels as an int 1 or 0.
	 */
	public boolean checkRegist() throws RemoteException;

	public abstract static class Stub extends Binder implements IPay
	{
		/**
		 * Interface token: Proxy writes it first into every request, and enforceInterface checks
		 * it in onTransact. attachInterface also registers the local object under this key.
		 */
		private static final String DESCRIPTOR = "cn.velvinor.iydpay_apk.IPay";
		
		/**
		 * Codes are numbered from FIRST_CALL_TRANSACTION in declaration order. Client and service
		 * must use the same numbering, so inserting or reordering one code sends every later call
		 * to the wrong handler.
		 */
		static final int TRANSACTION_getPayment = IBinder.FIRST_CALL_TRANSACTION + 0;
		static final int TRANSACTION_getQueryResults = IBinder.FIRST_CALL_TRANSACTION + 1;
		static final int TRANSACTION_payOrder = IBinder.FIRST_CALL_TRANSACTION + 2;
		static final int TRANSACTION_getPackageName = IBinder.FIRST_CALL_TRANSACTION + 3;
		static final int TRANSACTION_getActivityName = IBinder.FIRST_CALL_TRANSACTION + 4;
		static final int TRANSACTION_iydpayInit = IBinder.FIRST_CALL_TRANSACTION + 5;
		static final int TRANSACTION_checkRegist = IBinder.FIRST_CALL_TRANSACTION + 6;
		/**
		 * Registering this object under DESCRIPTOR lets queryLocalInterface on its own binder find
		 * it, so asInterface skips the Proxy within one process.
		 */
		public Stub()
		{
			this.attachInterface(this, DESCRIPTOR);
		}
		
		/**
		 * Returns null for a null binder and the binder's own IPay when it lives in this process.
		 * Otherwise it returns a Proxy that marshals every call across processes.
		 */
		public static IPay asInterface(IBinder obj)
		{
			if(obj == null){
				return null;
			}else{
				IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                return (iin!=null && iin instanceof IPay) ? (IPay)iin : new Proxy(obj);
			}
		}
		
		@Override
		public IBinder asBinder() {
			return this;
		}
		
		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			// Each handled case checks the token and reads arguments in the order Proxy wrote
			// them. It then calls the implementation and writes the no-exception header before the
			// result. Returning true marks the code as consumed.
			switch (code) {
	            case INTERFACE_TRANSACTION: {	//默认 code值 1598968902
	                reply.writeString(DESCRIPTOR);
	                return true;
	            }
	            case TRANSACTION_getPayment: {	//计费支付接口
	            	data.enforceInterface(DESCRIPTOR);
	            	String arg0 = data.readString();
	            	String _result = getPayment(arg0);
	            	reply.writeNoException();
	            	reply.writeString(_result);
	            	return true;
	             }
	            case TRANSACTION_getQueryResults: {	//查询结果
	            	data.enforceInterface(DESCRIPTOR);
	            	String arg0 = data.readString();
	            	String _result = getQueryResults(arg0);
	            	reply.writeNoException();
	            	reply.writeString(_result);
	            	return true;
	             }
	            case TRANSACTION_payOrder: {	//下订单
	            	data.enforceInterface(DESCRIPTOR);
	            	String arg0 = data.readString();
	            	String _result = payOrder(arg0);
	            	reply.writeNoException();
	            	reply.writeString(_result);
	            	return true;
	             }
	            case TRANSACTION_getPackageName: {	//获取支付应用包名称
	            	data.enforceInterface(DESCRIPTOR);
	            	String _result = getPackageName();
	            	reply.writeNoException();
	            	reply.writeString(_result);
	            	return true;
	             }
	            case TRANSACTION_getActivityName: {	//获取支付应用Activity名称
	            	data.enforceInterface(DESCRIPTOR);
	            	String _result = getActivityName();
	            	reply.writeNoException();
	            	reply.writeString(_result);
	            	return true;
	             }
	            case TRANSACTION_iydpayInit: {	//支付初始化
	            	data.enforceInterface(DESCRIPTOR);
	            	String arg0 = data.readString();
	            	String arg1 = data.readString();
	            	String arg2 = data.readString();
	            	boolean _result = iydpayInit(arg0, arg1, arg2);
	            	reply.writeNoException();
	            	// Booleans cross the binder as int 1 or 0, and Proxy turns any nonzero value
	            	// back into true.
	            	reply.writeInt(_result? 1 : 0);
	            	return true;
	             }
	            case TRANSACTION_checkRegist: {//检查是否注册
	            	data.enforceInterface(DESCRIPTOR);
	            	boolean _result = checkRegist();
	            	reply.writeNoException();
	            	reply.writeInt(_result? 1 : 0);
	            	return true;
	             }
	        }
			// Codes not listed here fall through to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements IPay
		{
			private IBinder mRemote;
			Proxy(IBinder remote){
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			/**
			 * Returns the same token that the Stub checks.
			 */
			public String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}

			@Override
			public String getPayment(String json_param) throws RemoteException {
				// Parcels come from a pool and are recycled in finally, so they go back to the
				// pool even when transact or readException throws.
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				String _result;
				try{
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(json_param);
					// Flag 0 makes the call blocking: transact returns only after the service has
					// filled _reply.
					mRemote.transact(TRANSACTION_getPayment, _data, _reply, 0);
					// Rethrows an exception the service wrote into the reply. On success it
					// consumes the no-exception header, so the next read lands on the result.
					_reply.readException();
					_result = _reply.readString();
				}finally{
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public String getQueryResults(String json_param) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				String _result;
				try{
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(json_param);
					mRemote.transact(TRANSACTION_getQueryResults, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readString();
				}finally{
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public String payOrder(String json_param) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				String _result;
				try{
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(json_param);
					mRemote.transact(TRANSACTION_payOrder, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readString();
				}finally{
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public String getPackageName() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				String _result;
				try{
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_getPackageName, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readString();
				}finally{
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			} 
			@Override
			public String getActivityName() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				String _result;
				try{
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_getActivityName, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readString();
				}finally{
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
			@Override
			public boolean iydpayInit(String merchant_id, String app_id,
					String user_id) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result;
				try{
					_data.writeInterfaceToken(DESCRIPTOR);
					// Arguments are written as merchant, app, user, and onTransact reads them as
					// arg0, arg1, arg2 in this same order.
					_data.writeString(merchant_id);
					_data.writeString(app_id);
					_data.writeString(user_id);
					mRemote.transact(TRANSACTION_iydpayInit, _data, _reply, 0);
					_reply.readException();
					_result = (0!=_reply.readInt());
				}finally{
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
			@Override
			public boolean checkRegist() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result;
				try{
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_checkRegist, _data, _reply, 0);
					_reply.readException();
					_result = (0!=_reply.readInt());
				}finally{
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
		}
	}
}
