package mm.purchasesdk.click;

/**
 * 计费界面的当前步骤：0 无界面，1 确认订单，2 等待支付，3 支付中
 */
public class DialogState {
	public static int state = 0;
}
