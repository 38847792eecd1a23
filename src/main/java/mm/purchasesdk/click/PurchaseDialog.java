/*
 * An order confirmation dialog stepped through DialogState.state. onCreate sets 1, proceed moves
 * it to 2, prepareSubmit to 3, and afterSubmit resets it to 0, dismisses the dialog and sends the
 * Result to the handler. canProceed and canSubmit allow a step only from the state just before it.
 * All three buttons share one DialogClickListener built on this dialog.
 */
package mm.purchasesdk.click;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;

import mm.purchasesdk.k.BillingService;
import mm.purchasesdk.ui.u;

/**
 * 订购确认界面：先确认订单（4），再支付（3），或关闭（5）。结果经handler交给观察者
 */
public class PurchaseDialog extends Dialog {
	/**
	 * One Result per dialog: submit fills it, and afterSubmit hands it over as msg.obj with what
	 * set to 3.
	 */
	final Result result = new Result();
	final Handler handler;
	private final String paycode;
	private final int count;
	private final String orderId;
	private TextView message;

	public PurchaseDialog(Context context, Handler handler, String paycode, int count, String orderId) {
		super(context);
		this.handler = handler;
		this.paycode = paycode;
		this.count = count;
		this.orderId = orderId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("订购确认");
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		message = new TextView(getContext());
		message.setText("计费点 " + paycode + " x " + count);
		layout.addView(message);
		layout.addView(button(4, "确认"));
		layout.addView(button(3, "支付"));
		layout.addView(button(5, "关闭"));
		setContentView(layout);
		// Not cancelable, so the back key and outside touches don't dismiss it, and closing is
		// left to the button handling.
		setCancelable(false);
		DialogState.state = 1;
		u.a().a(this);
	}

	private Button button(int id, String text) {
		Button button = new Button(getContext());
		button.setId(id);
		button.setText(text);
		button.setOnClickListener(new DialogClickListener(this));
		return button;
	}

	boolean canProceed() {
		return DialogState.state == 1;
	}

	void proceed() {
		DialogState.state = 2;
		message.setText("确认支付 " + paycode + " x " + count + " ?");
	}

	boolean canSubmit() {
		return DialogState.state == 2;
	}

	void prepareSubmit() {
		DialogState.state = 3;
	}

	void submit(View v) {
		// The pressed button is disabled before the order call, so a second press can't start
		// another order.
		v.setEnabled(false);
		HashMap<String, String> detail = new HashMap<String, String>();
		// The order call fills detail, and its return code becomes the status. Both end up in the
		// same Result.
		result.setStatus(BillingService.order(paycode, count, orderId, detail));
		result.setDetail(detail);
	}

	void afterSubmit() {
		DialogState.state = 0;
		dismiss();
		Message msg = handler.obtainMessage();
		msg.what = 3;
		msg.obj = result;
		msg.sendToTarget();
	}

	/**
	 * 计费结果：返回码和详情
	 */
	public static class Result {
		private int status;
		private HashMap detail;

		public void setStatus(int status) {
			this.status = status;
		}

		public int getStatus() {
			return status;
		}

		public void setDetail(HashMap detail) {
			this.detail = detail;
		}

		public HashMap getDetail() {
			return detail;
		}
	}
}
