package mm.purchasesdk;

import android.os.Handler;
import android.os.Looper;

/**
 * 响应线程的Handler：结果在这里回调给监听器
 */
class c_2 extends Handler {
	final Purchase purchase;

	c_2(Purchase purchase, Looper looper) {
		super(looper);
		this.purchase = purchase;
	}
}
