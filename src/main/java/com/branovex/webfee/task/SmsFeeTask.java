/*
 * Sends one billing SMS, then confirms the charge by polling an HTTP result URL. The constructor
 * clears `SEND_SMS`, builds the hex user id, serial and fee code, and registers a receiver for the
 * sent broadcast. `doInBackground` sends the message, waits for `SEND_SMS` to turn true, then
 * polls the server. `onPostExecute` dismisses the progress dialog, unregisters the receiver, shows
 * limit toasts and passes the result code and message to the listener. The receiver registered in
 * the constructor is unregistered only in `onPostExecute`, so each instance must be executed.
 */
package com.branovex.webfee.task;

import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.telephony.SmsManager;
import android.widget.Toast;

import com.branovex.sms.SmsFeeListener;
import com.branovex.sms.SmsUtils;
import com.branovex.webfee.EgameFee;
import com.branovex.webfee.SmsBroadcastReceiver;
import com.branovex.webfee.common.DecToHex;
import com.branovex.webfee.common.HttpConnect;
import com.branovex.webfee.common.Urls;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONObject;

public class SmsFeeTask extends AsyncTask<String, Integer, String> {

    private ProgressDialog mProgressDialog;
    private SmsFeeListener mListener;
    private int mFeeMoney;
    private Context mContext;
    private SmsBroadcastReceiver mSmsReceiver;
    private String mSmsFeeCode;

    private String mGameUserIdHex;
    private String mSerialnoHex;
    private String mResultMsg;
    private String mResultKey = "";
    private boolean mCanOtherPay = true;

    public SmsFeeTask(Context context,int gameUserId,int feeMoney, SmsFeeListener listener,boolean canOtherPay) {
        // Cleared here so a true value left over from an earlier send is not taken as confirmation
        // of this one.
        EgameFee.SEND_SMS = false;
        mContext = context;
        mListener = listener;
        mFeeMoney = feeMoney;
        mCanOtherPay = canOtherPay;
        // Seven "0" entries make the user id exactly seven hex digits, left-padded with zeros,
        // e.g. 255 gives "00000FF".
        String[] temp = new String[] { "0", "0", "0", "0", "0", "0", "0" };
        mGameUserIdHex = DecToHex.getDecToHexString(temp, temp.length, gameUserId);
        mSerialnoHex = SmsUtils.createSerialnoHex();

        mSmsFeeCode = DecToHex.getFeeCode(mFeeMoney, EgameFee.getCpCode(),
                EgameFee.getServiceCode(), mGameUserIdHex,
                mSerialnoHex);
        mSmsReceiver = new SmsBroadcastReceiver();
        // Listens for the same action that the sent `PendingIntent` in `doInBackground`
        // broadcasts.
        mContext.registerReceiver(mSmsReceiver, new IntentFilter("com.branovex.webfee.sent"));

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        mProgressDialog = ProgressDialog.show(mContext, null, "短信发送中，请稍候...", true);
    }

    @Override
    protected String doInBackground(String... args) {

        String sms_fee_server = "106598110";

        try {
            SmsManager smsManager = SmsManager.getDefault();
            PendingIntent sentIntent = PendingIntent.getBroadcast(mContext, 0, new Intent("com.branovex.webfee.sent"),
                    0);

            // The destination is the fixed prefix plus the first two characters of the fee code,
            // which are its amount field.
            smsManager.sendTextMessage(sms_fee_server + mSmsFeeCode.substring(0, 2), null, mSmsFeeCode, sentIntent,
                    null);
        } catch (Exception e) {
            e.printStackTrace();
            mResultMsg = "短信发送失败";
            return "feeFail";
        }

        // Set before waiting, so this message is the one reported if the send is never confirmed.
        mResultMsg = "无法验证短信扣费成功";
        boolean sendSmsResult;
        // Waits at most 30 one-second sleeps, about 30 seconds, and stops as soon as the flag is
        // true; interrupted sleeps are ignored.
        for (int i = 0; i < 30; i++) {
            try {
                if (EgameFee.SEND_SMS) {
                    break;
                }
                Thread.sleep(1000);
            } catch (Exception e) {
            }
        }
        sendSmsResult = EgameFee.SEND_SMS;

        if (sendSmsResult) {
            // Switches the progress dialog to the verification message on the main thread.
            publishProgress();
            EgameFee.SEND_SMS = false;
            // Up to ten attempts, each followed by a 3-second pause unless it decides the result.
            for (int i = 0; i < 10; i++) {
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Calendar c = Calendar.getInstance();
                    String requestDay = "" + sdf.format(c.getTime());
                    String result = HttpConnect.getHttpString(Urls.getresultOfSMS(mGameUserIdHex, requestDay,
                            mSerialnoHex, mSmsFeeCode));
                    JSONObject object = new JSONObject(result);
                    JSONObject resultObj = object.getJSONObject("result");
                    int resultCode = resultObj.optInt("resultcode", 1);
                    mResultMsg = resultObj.optString("resultmsg", "");
                    System.out.println("resultcode=" + resultCode);
                    System.out.println("mResultMsg="+mResultMsg);
                    // A resultcode of 0 with key "00" means success. The literal text "null" means
                    // the result is still pending, so the loop retries. Any other key, including a
                    // missing one that reads as "", fails and stays in `mResultKey` for
                    // `onPostExecute`. A non-zero or missing resultcode, which defaults to 1, also
                    // retries.
                    if (resultCode == 0) {
                        mResultKey = object.optString("resultKey", "");
                        System.out.println("mResultKey="+mResultKey);
                        if (mResultKey.equals("00")) {
                        	
                            return "feeOk";
                            
                        } else if (!mResultKey.equals("null")) {
                            return "feeFail";
                        }
                        Thread.sleep(3000);
                    } else {
                        Thread.sleep(3000);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    SystemClock.sleep(3000);
                }
            }
            // Reached only after ten attempts without a decisive key.
            return "feeTimeout";
            
        } else {
            return "feeFail";
        }

    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        mProgressDialog.setMessage("支付验证中，请稍候...");
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        // Errors here are swallowed so that unregistering and the listener call still happen.
        try {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        } catch (Exception e) {
        }

        try {
            mContext.unregisterReceiver(mSmsReceiver);
        } catch (Exception e) {
        }

        if (mListener != null) {
            // Keys "07" and "08" are the daily and monthly limits. `mCanOtherPay` chooses whether
            // to add the hint about other payment methods. With no listener, no toast is shown.
            if (mResultKey.equals("07")) {
                if (mCanOtherPay) {
                    Toast.makeText(mContext, "您今日使用短代充值超出限额，请选择其他计费方式", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, "您今日使用短代充值超出限额", Toast.LENGTH_SHORT).show();
                }
                mResultKey = "";
            } else if (mResultKey.equals("08")) {
                if (mCanOtherPay) {
                    Toast.makeText(mContext, "您当月使用短代充值超出限额，请选择其他计费方式", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, "您当月使用短代充值超出限额 ", Toast.LENGTH_SHORT).show();
                }
                mResultKey = "";
            }
            mListener.smsResult(result, mResultMsg);
        }
    }

}
