/*
 * Stand-in for the iydpay library: holds the payment listener IydNet reports failures to; the
 * default one prints them.
 */
package com.iydpay.iydpay_lib;

public class Iydpay {
	public interface GetPaymentListener {
		void onPaymentResultFail(String reason);
	}

	public static GetPaymentListener mGetPaymentListener = new GetPaymentListener() {
		public void onPaymentResultFail(String reason) {
			System.out.println("iydpay: payment failed " + reason);
		}
	};
}
