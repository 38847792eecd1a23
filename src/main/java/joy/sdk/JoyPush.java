package joy.sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface JoyPush extends IInterface{

	/**
	 * 发送推送消息
	 */
	public void SendMsg(String serviceid, String msg) throws RemoteException;

	public abstract static class Stub extends Binder implements JoyPush
	{
		private static final String DESCRIPTOR = "joy.sdk.JoyPush";

		static final int TRANSACTION_SendMsg = IBinder.FIRST_CALL_TRANSACTION + 0;
		public Stub()
		{
			this.attachInterface(this, DESCRIPTOR);
		}

		public static JoyPush asInterface(IBinder obj)
		{
			if(obj == null){
				return null;
			}else{
				IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                return (iin!=null && iin instanceof JoyPush) ? (JoyPush)iin : new Proxy(obj);
			}
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			switch (code) {
	            case INTERFACE_TRANSACTION: {
	                reply.writeString(DESCRIPTOR);
	                return true;
	            }
	            case TRANSACTION_SendMsg: {	//发送消息
	            	data.enforceInterface(DESCRIPTOR);
	            	String arg0 = data.readString();
	            	String arg1 = data.readString();
	            	SendMsg(arg0, arg1);
	            	reply.writeNoException();
	            	return true;
	             }
	        }
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements JoyPush
		{
			private IBinder mRemote;
			Proxy(IBinder remote){
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			public String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}

			@Override
			public void SendMsg(String serviceid, String msg) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try{
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(serviceid);
					_data.writeString(msg);
					mRemote.transact(TRANSACTION_SendMsg, _data, _reply, 0);
					_reply.readException();
				}finally{
					_reply.recycle();
					_data.recycle();
				}
			}
		}
	}
}
