/*
 * Tracks in-app purchases in a local SQLite table keyed by trade id and reports paid orders to a
 * billing server. pay records a trade. The purchase SDK's onQueryFinish then marks it paid and
 * calls notificationServer, which posts the order and flags the row as notified when a non-null
 * response comes back. check re-scans the table for trades still waiting and sends their
 * notifications on a background thread. One shared instance comes from getInstance, and each
 * database helper call opens and closes the database itself.
 */
package cn.velvinor.iydpay_apk;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class Iap implements OnPurchaseListener{
	
	Context mContext;
	
	/**
	 * User and merchant ids are fixed at construction and sent with every server notification.
	 */
	String user_id;
	String merchant_id;
	
	

	private static final int DATABASE_VERSION = 1;
	
    private static final String DATABASE_NAME = "iydpay_mmiap";
    
	// 数据库操作
	IydDataBaseHelper iydHelper;
	IydNet iydnet;
	private Iap(Context context,String userid,String merchantid){
		mContext = context;
		user_id = userid;
		merchant_id = merchantid;
		iydHelper = new IydDataBaseHelper(context, DATABASE_NAME, null, DATABASE_VERSION);
		iydnet = new IydNet(context);
	}
	
	
	/**
	 * Lazily created shared instance. Once it exists, later getInstance calls return it unchanged
	 * and do not use their context or ids.
	 */
	static Iap mIap = null;
	public static Iap getInstance(Context context,String userid,String merchantid){
		if(mIap==null)
			mIap = new Iap(context,userid,merchantid);
		return mIap;
	}
	
	/**
	 * Inserts or replaces the row for tradeid with an empty order id and empty statuses, so the
	 * trade counts as awaiting a query result until billingFinish runs.
	 */
	public void pay(String paycode,String tradeid){
		iydHelper.add(paycode,tradeid);
	}
	
	/**
	 * Only the outcome, tradeid and orderid reach the table; the paycode stored by the earlier pay
	 * call is kept.
	 */
	public void billingFinish(boolean isSuccess,String tradeid,String orderid,String paycode){
		iydHelper.billingFinish(isSuccess, tradeid, orderid);
	}
	
	/**
	 * Copies the map into a JSONObject, then requires its TradeID and Paycode entries. If either
	 * is missing, or a value is rejected by JSONObject, it returns null before any request is
	 * sent. Otherwise it returns the server's response text.
	 */
	public String notificationServer(HashMap map){
		System.out.println("notificationServer:"+map);
		if(map!=null){
			JSONObject jo = new JSONObject();
			Iterator it = map.keySet().iterator();
			while(it.hasNext()){
				String key = (String)it.next();
				Object value = map.get(key);
				try {
					jo.put(key, value);
				} catch (JSONException e) {
					e.printStackTrace();
					return null;
				}
			}
			String tradeid = null;
			try {
				tradeid = jo.getString("TradeID");
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
			// The form body names the server method and version, identifies merchant and user, and
			// carries the whole map as JSON in iap_data, with Paycode also sent as product_id.
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("method", "billing.makePayment"));
			params.add(new BasicNameValuePair("merchant_id", this.merchant_id));
			params.add(new BasicNameValuePair("user_id", this.user_id));
			params.add(new BasicNameValuePair("v", "2"));
			params.add(new BasicNameValuePair("payment_type", "iap"));
			try {
				params.add(new BasicNameValuePair("product_id",jo.getString("Paycode")));
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
			params.add(new BasicNameValuePair("iap_data",jo.toString()));
			System.out.println(params);
			String result = this.iydnet.httpPostResponse("http://payments.example/billing/services", params);
			System.out.println("notificationServer:<"+result+">");
			// A null result leaves notifyStatus empty. Because billingFinish has already set
			// payStatus, a later check picks the trade up and posts it again.
			if(result!=null){
				iydHelper.notifyFinish(tradeid);
				
				return result;
			}
			else
				return null;
		}
		else
			return null;
	}

	// 数据库管理类
	private class IydDataBaseHelper extends SQLiteOpenHelper {

		/**
		 * One row per trade id, where empty strings mean pending: payStatus stays empty until
		 * billingFinish, and notifyStatus until a server post returns a result. payTime holds the
		 * insert time in milliseconds.
		 */
		private final String DATABASE_CREATE = "CREATE TABLE mmiap" + " ( " + 
		      "tradeid" + " varchar(64) primary KEY " + "," +
		      "orderid" + " varchar(64)" + "," + 
              "paycode" + " varchar(64)" + "," +
		      "payStatus" + " varchar(28)" + "," + 
              "notifyStatus" + " varchar(28)" + "," +
    	      "payTime" + " LONG" + ");";

		public IydDataBaseHelper(Context context, String name,
				SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(DATABASE_CREATE);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Upgrading drops the table, so every pending trade is lost.
			db.execSQL("DROP TABLE IF EXISTS mmiap");
			onCreate(db);
		}
		
		public void add(String paycode,String tradeid){
			Object[] obj = new Object[]{tradeid,"",paycode,"","",System.currentTimeMillis()};
			// INSERT OR REPLACE on the tradeid key means that reusing a trade id resets its row,
			// including earlier statuses and order id.
			this.getWritableDatabase().execSQL("INSERT OR REPLACE INTO mmiap(tradeid,orderid,paycode,payStatus,notifyStatus,payTime)" +
			        "VALUES(?,?,?,?,?,?)",obj);
			// Closing after each statement means the next helper call reopens the database.
			this.close();
		}
		public void billingFinish(boolean isSuccess,String tradeid,String orderid){
			String payStatus = isSuccess?"success":"fail";
			Object obj[] = new Object[]{payStatus,orderid,tradeid};
			this.getWritableDatabase().execSQL("UPDATE mmiap SET payStatus=?,orderid=? WHERE tradeid=?",obj);
			this.close();
		}
		public void notifyFinish(String tradeid){
			String notifyStatus = "success";
			Object obj[] = new Object[]{notifyStatus,tradeid};
			this.getWritableDatabase().execSQL("UPDATE mmiap SET notifyStatus=? WHERE tradeid=?",obj);
			this.close();
		}
		
		/**
		 * Collects trade ids whose payment outcome is still unknown. It returns null rather than
		 * an empty array when there are none, so callers check for null.
		 */
		public String[] getNeedQuery(){
			String[] s = null;
			System.out.println("getNeedQuery");
			SQLiteDatabase sd = this.getWritableDatabase();
            Cursor cursor = sd.query("mmiap", null,
           		    "payStatus=?",
           		    new String[]{""},
           		    null,
                    null,
                    null);
            int n = cursor.getCount();
            
            int i = 0;
            if(n>0){
            	s = new String[n];
	            while (cursor.moveToNext()) {
	            	String tradeid = cursor.getString(cursor.getColumnIndex("tradeid"));
	            	s[i++] = tradeid;
	            }

            }
            cursor.close();
            this.close();
            System.out.println(s);
            return s;
		}

		/**
		 * Selects trades that have an outcome, successful or failed, but no notification yet. For
		 * example, a row with payStatus fail and an empty notifyStatus is included.
		 */
		public String[] getNeedNotify(){
			String[] s = null;
			System.out.println("getNeedNotify");
			SQLiteDatabase sd = this.getWritableDatabase();
            Cursor cursor = sd.query("mmiap", null,
           		    "notifyStatus=? and payStatus <> ?",
           		    new String[]{"",""},
           		    null,
                    null,
                    null);
            int n = cursor.getCount();
            if(n>0){
            	s = new String[n];
            	
	            int i = 0;
	            while (cursor.moveToNext()) {
	            	String tradeid = cursor.getString(cursor.getColumnIndex("tradeid"));
	            	s[i++] = tradeid;
	            
	            }

            }
            cursor.close();
            this.close();
            System.out.println(s);
            return s;
		}
		
		
		/**
		 * Loads one row into a Data snapshot, or returns null when the trade id is not in the
		 * table.
		 */
		public Data getData(String trade_id){
			String[] args = {trade_id};
			Data data = null;
			SQLiteDatabase sd = this.getWritableDatabase();
            Cursor cursor = sd.query("mmiap", null,
           		    "tradeid=?",
           		    args,
           		    null,
                    null,
                    null);
           
            if(cursor.moveToNext()){
        	   
            	String tradeid = cursor.getString(cursor.getColumnIndex("tradeid"));
            	String orderid = cursor.getString(cursor.getColumnIndex("orderid"));
            	String paycode = cursor.getString(cursor.getColumnIndex("paycode"));
            	String payStatus = cursor.getString(cursor.getColumnIndex("payStatus"));
            	String notifyStatus = cursor.getString(cursor.getColumnIndex("notifyStatus"));
            	Long payTime = cursor.getLong(cursor.getColumnIndex("payTime"));
	            
	           
            	System.out.println(tradeid+","+orderid+","+paycode+","+payStatus+","+notifyStatus);
            	
            	data = new Data();
            	data.tradeid = tradeid;
            	data.orderid = orderid;
            	data.paycode = paycode;
            	data.payStatus = payStatus;
            	data.notifyStatus = notifyStatus;
            	data.payTime = payTime;
	            
	            
            }
            cursor.close();
            this.close();
            return data;
		}
		
		/**
		 * Prints every row to standard output, numbered from 1.
		 */
		public void log(){
			int i=0;
			System.out.println("-------------------------------log-------------------------------");
			SQLiteDatabase sd = this.getWritableDatabase();
            Cursor cursor = sd.query("mmiap", null,
           		    null,
           		    null,
           		    null,
                    null,
                    null);
           
            while(cursor.moveToNext()){
        	   i++;
            	String tradeid = cursor.getString(cursor.getColumnIndex("tradeid"));
            	String orderid = cursor.getString(cursor.getColumnIndex("orderid"));
            	String paycode = cursor.getString(cursor.getColumnIndex("paycode"));
            	String payStatus = cursor.getString(cursor.getColumnIndex("payStatus"));
            	String notifyStatus = cursor.getString(cursor.getColumnIndex("notifyStatus"));
	            
            	System.out.println(i+" "+tradeid+","+orderid+","+paycode+","+payStatus+","+notifyStatus);
	            
	            
            }
            cursor.close();
            this.close();
		}
		
	}
	
	
	/**
	 * Plain copy of one mmiap row, so the worker thread can read it after the database is closed.
	 */
	class Data{
		String tradeid;
		String orderid;
		String paycode;
		String payStatus;
		String notifyStatus;
		long payTime;
	}
	
	public void log(){
		iydHelper.log();
	}
	
	/**
	 * Returns true when any trade awaits a query result or a notification. Rows are loaded on the
	 * calling thread, and only the notify list reaches the worker. Trades that only await a query
	 * result count toward the return value but are not posted.
	 */
	public boolean check(){
		boolean b = false;
		String[] string_array_query = iydHelper.getNeedQuery();
		String[] string_array_notify = iydHelper.getNeedNotify();
		if((string_array_query!=null&&string_array_query.length>0)||
		   (string_array_notify!=null&&string_array_notify.length>0)){

			// Both arrays are cleared on each scan, so rows found by an earlier check are not sent
			// again here.
			query_data = null;
			notify_data = null;

		    if(string_array_notify!=null&&string_array_notify.length>0){
		    	System.out.println("string_array_notify:"+string_array_notify.length);
		    	notify_data = new Data[string_array_notify.length];
		    	for(int i=0;i<string_array_notify.length;i++){
		    		notify_data[i] = iydHelper.getData(string_array_notify[i]);
		    		System.out.println(""+i+":"+string_array_notify[i]+" "+notify_data[i]);
		    				
		    	}
		    }
		    Thread worker = new Thread()
			{
		    	@Override
		    	public void run(){
		    		if(notify_data!=null){
		    			for(int i=0;i<notify_data.length;i++){
		    				if(notify_data[i]!=null){
		    					Purchase.getInstance();
		    					System.out.println("notificationServer:"+i);
		    					System.out.println("paycode:"+notify_data[i].paycode);
		    					System.out.println("tradeid:"+notify_data[i].tradeid);
		    					
				    		    // Rebuilds the same TradeID, Paycode and OrderId keys that
				    		    // onQueryFinish receives from the SDK, so notificationServer sees
				    		    // the same shape either way.
				    		    HashMap<String, String> map = new HashMap<String, String>();
				    			map.put("TradeID",notify_data[i].tradeid);
				    			map.put("Paycode",notify_data[i].paycode);
				    			map.put("OrderId",notify_data[i].orderid);
				    			notificationServer(map);
		    				}
		    			}
		    			
		    		}
		    			
		    	}
			};
		    // The worker is not joined, so b reports pending work, not whether any post succeeded.
		    worker.start();
		    b = true;
		}
		return b;
	}
	Data[] query_data = null;
	/**
	 * Filled by check and read by its worker thread.
	 */
	Data[] notify_data = null;
	/**
	 * The other SDK callbacks are left empty; only onQueryFinish acts.
	 */
	@Override
	public void onAfterApply() {}

	@Override
	public void onAfterDownload() {}

	@Override
	public void onBeforeApply() {}

	@Override
	public void onBeforeDownload() {}

	@Override
	public void onBillingFinish(int arg0, HashMap arg1) {}

	@Override
	public void onInitFinish(int arg0) {}

	@Override
	public void onQueryFinish(int code, HashMap arg1) {
		System.out.println("onQueryFinish: code"+code+" "+arg1);
		// 102、104 表示订单已支付，其余均按失败处理
		if (code != 102 && code != 104) {
			billingFinish(false,null,null,null);
		} else {
			// 订单已经支付成功
			String orderID = (String) arg1.get("OrderId");
			// 计费点信息
			String paycode = (String) arg1.get("Paycode");
			// The order is fixed: billingFinish sets payStatus first, so if the post below fails,
			// getNeedNotify still lists the trade for a later check. The post runs on whatever
			// thread delivers this callback.
			String tradeID = (String) arg1.get("TradeID");
			
			billingFinish(true,tradeID,orderID,paycode);
			//向服务器发送通知
            notificationServer(arg1);
		}
		
	}
	
	
}
