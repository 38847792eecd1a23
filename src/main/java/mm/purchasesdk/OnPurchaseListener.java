/*
 * Callbacks for billing results: init reports only an int code, while billing and query also pass
 * a result map.
 */
package mm.purchasesdk;

import java.util.HashMap;

/**
 * 计费结果监听器：初始化、订购和查询的结果都在响应线程上回调
 */
public interface OnPurchaseListener {
	public void onAfterApply();

	public void onAfterDownload();

	public void onBeforeApply();

	public void onBeforeDownload();

	public void onBillingFinish(int code, HashMap result);

	public void onInitFinish(int code);

	public void onQueryFinish(int code, HashMap result);
}
