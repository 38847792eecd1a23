package joy.sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface JoyPush extends IInterface{

	/**
	 * 发送推送消息
	 */
	public void SendMsg(String serviceid, String msg) throws RemoteException;

	public abstract static class Stub extends Binder implements JoyPush
	{
		private static final String DESCRIPTOR = "joy.sdk.JoyPush";

		public Stub()
		{
			this.attachInterface(this, DESCRIPTOR);
		}

		/** JoyService runs in the game's process, so its binder is always the local Stub. */
		public static JoyPush asInterface(IBinder obj)
		{
			return obj == null ? null : (JoyPush) obj.queryLocalInterface(DESCRIPTOR);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
