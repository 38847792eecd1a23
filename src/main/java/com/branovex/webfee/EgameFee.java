/*
 * Holds process-wide static billing settings and runs one SMS charge from the user's confirmation
 * to a result callback. `init` stores the context, listener and ids, formats the channel, and
 * starts `GetPayListInfoTask`. `payBySms` drops calls that come too close together, checks the
 * amount and the SIM, and asks the user to confirm in a dialog. On confirmation it runs
 * `SmsFeeTask` and maps that task's result code to the listener's succeed, timeout or failed
 * callback. The static `Handler` sets the shared `SEND_SMS` flag, which `SmsFeeTask` resets and
 * polls. `init` must run before `payBySms`, because the dialog and toasts use the stored context.
 */
package com.branovex.webfee;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.branovex.sms.SmsFeeListener;
import com.branovex.utils.EgameDeviceUtils;
import com.branovex.utils.EgameSimOperator;
import com.branovex.webfee.common.L;
import com.branovex.webfee.task.GetPayListInfoTask;
import com.branovex.webfee.task.SmsFeeTask;

public class EgameFee {

    /**
     * These stay at their defaults until `init` runs, and are read by `DecToHex` and `SmsFeeTask`
     * while a fee code is built.
     */
    private static int mGameId = 0;
    private static String mCpCode = "";
    private static String mServiceCode = "";
    /**
     * Always eight characters once `init` has run with a channel below 100000000, because
     * `getFeeCode` embeds it in the fee code.
     */
    public static String mChannel = "";
    private static final int MAX_SERIAL_NUMBER = 0xfffffff;
    private static final int MIN_SERIAL_NUMBER = 1;

    /**
     * May be null; every call site in this class checks for null before calling it, so a missing
     * listener skips callbacks silently.
     */
    static EgameFeeResultListener mEgameFeeResultListener = null;

    public static EgameFeeResultListener getEgameFeeResultListener() {
        return mEgameFeeResultListener;
    }

    /**
     * Used for the confirmation dialog, the toasts and both tasks; only `init` sets it.
     */
    static Context mContext;

    public static int getGameId() {
        return mGameId;
    }

    /**
     * Returns "90" followed by the game id in decimal, e.g. a game id of 123 gives "90123".
     */
    public static String getCFromer() {
        return "90" + mGameId;
    }

    public static String getCpCode() {
        return mCpCode;
    }

    public static String getServiceCode() {
        return mServiceCode;
    }

    /**
     * Each call replaces all stored settings and starts a new pay-list fetch for the game id.
     */
    public static void init(Context context, EgameFeeResultListener listener, int gameId, String cpCode,
            String serviceCode, int chanel) {
        L.d("EgameSdkWebFee", "init");
        mContext = context;
        EgameDeviceUtils.init(context);
        mEgameFeeResultListener = listener;
        mGameId = gameId;
        mCpCode = cpCode;
        mServiceCode = serviceCode;
        // Values of 100000000 or more have nine or more digits and cannot fit eight, so they are
        // replaced by all zeros; otherwise the value is left-padded, e.g. 1234 becomes "00001234".
        if (chanel >= 100000000) {
            mChannel = "00000000";
            Log.e("EgameFee", "渠道号长度不能大于8");
        } else {
            mChannel = String.format("%08d", chanel);
        }
        // Runs in the background with the stored game id and context.
        new GetPayListInfoTask(mGameId, mContext).execute("");

    }

    /**
     * Only logs; it releases none of the stored static state.
     */
    public static void destroy() {
        L.d("EgameSdkWebFee", "destroy");
    }

    /**
     * Time of the last accepted `payBySms` call in milliseconds, used as a one-second throttle.
     */
    private static long PAY_SMS_TIME = 0;
    private static long PAY_TIME = 0;

    public static void payBySms(final int gameUserId, final int feeMoney) {
        long time = System.currentTimeMillis();
        // A call within 1000 ms of the last accepted one returns with no listener callback. For
        // example, a call at 5000 is accepted, one at 5800 is dropped, and one at 6000 proceeds.
        // The stamp is set before the amount and SIM checks, so a rejected call also starts a new
        // window.
        if (time - PAY_SMS_TIME < 1000) {
            return;
        }
        PAY_SMS_TIME = time;
        // Amounts that `EgameFeeCode` does not accept for SMS are reported as a cancel, followed
        // by a toast.
        if (EgameFeeCode.isSmsFeeMoney(feeMoney)) {
            if (EgameSimOperator.canSmsCharge(EgameDeviceUtils.getImis())) {
                // The dialog cannot be cancelled by touching outside it, so only the back key or
                // one of its two buttons closes it. Each of these paths makes one listener
                // callback.
                new AlertDialog.Builder(mContext)
                        .setCancelable(false)
                        .setTitle("提示信息")
                        .setTitle("计费确认")
                        .setMessage(
                                "本次支付将收取您" + feeMoney + "元话费，您确定要进行本次操作吗？")
                        .setOnKeyListener(new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface dialog,
                                    int keyCode, KeyEvent event) {
                                // The back key is treated like the cancel button and consumed by
                                // returning true; other keys fall through unhandled.
                                if (keyCode == KeyEvent.KEYCODE_BACK) {
                                    dialog.dismiss();
                                    if (mEgameFeeResultListener != null) {
                                        mEgameFeeResultListener
                                                .egameFeeCancel();
                                    }
                                    return true;
                                }
                                return false;
                            }
                        })
                        .setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                            int which) {
                                        dialog.dismiss();
                                        // Passes `canOtherPay` as false, so the daily or monthly
                                        // limit toasts leave out the hint to pick another payment
                                        // method.
                                        new SmsFeeTask(mContext,gameUserId, feeMoney,
                                                new SmsFeeListener() {
                                                    @Override
                                                    public void smsResult(
                                                            String resultCode,
                                                            String resultMsg) {
                                                        // "feeOk" reports success on the SMS channel and
                                                        // "feeTimeout" reports a timeout; any other code,
                                                        // including "feeFail", reports a failure.
                                                        if ("feeOk".equals(resultCode)) {
                                                            if (mEgameFeeResultListener != null) {
                                                                mEgameFeeResultListener
                                                                        .egameFeeSucceed(
                                                                                gameUserId,
                                                                                feeMoney,
                                                                                EgameFeeChannel.SMS);
                                                            }
                                                        } else if ("feeTimeout".equals(resultCode)) {
                                                            if (mEgameFeeResultListener != null) {
                                                                mEgameFeeResultListener
                                                                        .egameFeeTimeout();
                                                            }
                                                        } else {
                                                            if (mEgameFeeResultListener != null) {
                                                                mEgameFeeResultListener
                                                                        .egameFeeFailed();
                                                            }
                                                        }
                                                    }
                                                },false).execute();
                                    }
                                })
                        .setNegativeButton("取消",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                            int which) {
                                        dialog.dismiss();
                                        if (mEgameFeeResultListener != null) {
                                            mEgameFeeResultListener
                                                    .egameFeeCancel();
                                        }
                                    }
                                }).show();
            } else {
                // A SIM that fails the operator check is reported as a cancel, not a failure, and
                // the toast follows.
                if (mEgameFeeResultListener != null) {
                    mEgameFeeResultListener.egameFeeCancel();
                }
                Toast.makeText(mContext, "非天翼手机用户不支持短代计费方式", Toast.LENGTH_LONG)
                        .show();
            }
        } else {
            if (mEgameFeeResultListener != null) {
                mEgameFeeResultListener.egameFeeCancel();
            }
            Toast.makeText(mContext, "不支持此金额的短代计费方式", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Message codes for `mHandler`; any other `what` value is ignored.
     */
    public static final int SMS_SENT_OK = 100;
    public static final int SMS_SENT_ERR = 101;
    /**
     * Shared between the main thread, which sets it through `mHandler`, and the background loop of
     * `SmsFeeTask`, which polls it and clears it.
     */
    public static boolean SEND_SMS = false;

    /**
     * Created when the class is first loaded, using the no-argument constructor, so it is bound to
     * the looper of the thread that loads `EgameFee` first.
     */
    protected static Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case SMS_SENT_OK:
                SEND_SMS = true;
                break;
            case SMS_SENT_ERR:
                SEND_SMS = false;
                break;
            }
        }
    };

}
