/*
 * A Handler bound to the given looper that also keeps a reference to its Purchase.
 */
package mm.purchasesdk;

import android.os.Handler;
import android.os.Looper;

/**
 * 响应线程的Handler：结果在这里回调给监听器
 */
class ResponseHandler extends Handler {
	final Purchase purchase;

	ResponseHandler(Purchase purchase, Looper looper) {
		super(looper);
		this.purchase = purchase;
	}
}
