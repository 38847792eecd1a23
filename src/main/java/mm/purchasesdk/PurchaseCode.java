/*
 * Maps billing return codes to a short label and a longer hint. Both switches cover the same eight
 * constants.
 */
package mm.purchasesdk;

/**
 * 计费返回码及其说明
 */
public class PurchaseCode {
	public static final int INIT_OK = 100;
	public static final int ORDER_OK = 102;
	public static final int AUTH_OK = 104;
	public static final int APPINFO_INVALID = 110;
	public static final int SIM_NOT_READY = 120;
	public static final int NETWORK_ERROR = 121;
	public static final int BILL_DIALOG_CANCEL = 222;
	public static final int NOT_PAID = 401;

	public static String getDescription(int code) {
		switch (code) {
		case INIT_OK:
			return "初始化成功";
		case ORDER_OK:
			return "订购成功";
		case AUTH_OK:
			return "已订购";
		case APPINFO_INVALID:
			return "应用信息无效";
		case SIM_NOT_READY:
			return "SIM卡不可用";
		case NETWORK_ERROR:
			return "网络不可用";
		case BILL_DIALOG_CANCEL:
			return "用户取消";
		case NOT_PAID:
			return "未支付";
		// Any code not listed, including 0, gets the generic failure label.
		default:
			return "计费失败";
		}
	}

	public static String getReason(int code) {
		switch (code) {
		case INIT_OK:
			return "计费初始化完成，可以订购";
		case ORDER_OK:
			return "订购请求已支付";
		case AUTH_OK:
			return "查询的商品已经支付";
		case APPINFO_INVALID:
			return "请先调用setAppInfo设置正确的appId和appKey";
		case SIM_NOT_READY:
			return "请插入可用的SIM卡";
		case NETWORK_ERROR:
			return "请检查网络连接";
		case BILL_DIALOG_CANCEL:
			return "用户关闭了计费界面";
		case NOT_PAID:
			return "计费服务未收到该订单的支付";
		default:
			// The unknown code is appended, so getReason(999) ends in "(999)" and different
			// unknown codes stay distinguishable.
			return "计费时发生未知错误(" + code + ")";
		}
	}
}
