/*
 * Holds one request's listener and posts each result onto the response handler, so the listener
 * callbacks run on that handler's looper rather than on the caller's thread.
 */
package mm.purchasesdk;

import android.os.Handler;

import java.util.HashMap;

import mm.purchasesdk.k.d;

/**
 * 一次请求的观察者：在响应线程上把结果交给监听器，并释放请求位
 */
class RequestObserver {
	final OnPurchaseListener listener;
	final Handler taskHandler;
	final Handler responseHandler;

	RequestObserver(OnPurchaseListener listener, Handler taskHandler, Handler responseHandler) {
		this.listener = listener;
		this.taskHandler = taskHandler;
		this.responseHandler = responseHandler;
	}

	// 订购结束
	void onBillingFinish(final int code, final HashMap map) {
		responseHandler.post(new Runnable() {
			public void run() {
				// All three methods follow the same order in one posted task: d.release first,
				// then the listener callback.
				d.release();
				listener.onBillingFinish(code, map);
			}
		});
	}

	void onQueryFinish(final int code, final HashMap map) {
		responseHandler.post(new Runnable() {
			public void run() {
				d.release();
				listener.onQueryFinish(code, map);
			}
		});
	}

	void onInitFinish(final int code) {
		responseHandler.post(new Runnable() {
			public void run() {
				d.release();
				listener.onInitFinish(code);
			}
		});
	}
}
