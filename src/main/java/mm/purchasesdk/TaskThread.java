/*
 * A HandlerThread whose handler takes what==0 messages carrying a RequestObserver. The value of
 * d.request() picks the work: 0 runs init, 1 runs a query and 2 shows the order dialog. Each
 * branch reports through the observer.
 */
package mm.purchasesdk;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.util.HashMap;

import mm.purchasesdk.click.PurchaseDialog;
import mm.purchasesdk.k.BillingService;
import mm.purchasesdk.k.d;

/**
 * 任务线程：依次处理当前的请求（初始化、查询或订购）
 */
class TaskThread extends HandlerThread {
	private Handler responseHandler;
	private Handler taskHandler;

	TaskThread(String name) {
		super(name);
	}

	/**
	 * Call only after start(), because HandlerThread.getLooper() returns null until the thread is
	 * alive. Messages with other what values are dropped.
	 */
	void init() {
		taskHandler = new Handler(getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					run((RequestObserver) msg.obj);
				}
			}
		};
	}

	void setResponseHandler(Handler handler) {
		responseHandler = handler;
	}

	Handler getTaskHandler() {
		return taskHandler;
	}

	private void run(final RequestObserver observer) {
		switch (d.request()) {
		case 0:
			observer.onInitFinish(BillingService.init());
			break;
		case 1: {
			HashMap<String, String> map = new HashMap<String, String>();
			// The query fills this map, and the same map goes to the observer with the code.
			observer.onQueryFinish(BillingService.query(d.paycode(), d.orderId(), map), map);
			break;
		}
		case 2: {
			// 计费界面在主线程显示，其结果回到任务线程再交给观察者
			final Handler result = new Handler(getLooper()) {
				@Override
				public void handleMessage(Message msg) {
					PurchaseDialog.Result r = (PurchaseDialog.Result) msg.obj;
					observer.onBillingFinish(r.getStatus(), r.getDetail());
				}
			};
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					new PurchaseDialog(d.getContext(), result, d.paycode(), d.count(), d.orderId()).show();
				}
			});
			break;
		}
		}
	}
}
