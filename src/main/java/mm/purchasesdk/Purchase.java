/*
 * Singleton entry point for in-app purchase requests. init, order and query each check their
 * arguments and require d.a, given a per-request number, to return true. They then record the
 * request through d and run RequestCheck.check on the calling thread. A nonzero check code is
 * reported at once through a RequestObserver; otherwise the observer is posted as message 0 to the
 * task thread's handler, created when the instance was built.
 */
package mm.purchasesdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import mm.purchasesdk.f.b;
import mm.purchasesdk.k.d;
import mm.purchasesdk.k.e;
import mm.purchasesdk.k.g;
import mm.purchasesdk.ui.u;

public class Purchase {
   public static final String TAG=Purchase.class.getSimpleName();
   private static Purchase instance;
   Handler responseHandler ;
   private HandlerThread responseThread;
   private TaskThread taskThread ;
   Handler taskHandler ;
   
   private Purchase(){
	   // The response handler is built before setResponseHandler receives it, and
	   // taskThread.init() runs before its handler is read.
	   taskThread=new TaskThread("purchase-task");
	   taskThread.start();
	   taskThread.init();
	   
	   responseThread = new HandlerThread("Response-thread");
	   responseThread.start();
	   responseHandler = new ResponseHandler(this,responseThread.getLooper());
	   
	   taskThread.setResponseHandler(responseHandler);
	   taskHandler = taskThread.getTaskHandler();
   }
	
   public static String getDescription(int code){
	   return PurchaseCode.getDescription(code);
   }
   
   public static Purchase getInstance(){
	   // Created lazily on the first call; later calls get the same instance and its two threads.
	   if(instance==null){
		   instance=new Purchase();
	   }
	   return instance;
   }
   
   public static String getReason(int code){
	   return PurchaseCode.getReason(code);
   }

	public void clearCache(Context context) throws Exception{
		if(context==null||(!(context instanceof Activity))){
			throw new Exception("Context Object is null or Context Object is not instance of Activity");
		}
		// Uses the same Activity check as the other entry points.
		new b().b(context);
	}
	
    public void enableCache(boolean boo){
    	d.enableCache(boo);
    }
    
	/**
	 * 获取MM平台sdk的版本号 ,未取到时返回unknown
	 * @param context
	 * @return
	 * @throws Exception
	 */
	public String getSDKVersion(Context context) throws Exception{
		if(context==null||(!(context instanceof Activity))){
			throw new Exception("Context Object is null or Context Object is not instance of Activity");
		}
		String version =  mm.purchasesdk.f.d.b(context);
		if(version==null)
			return "unknown";
		// A non-null version is returned trimmed.
		version=version.trim();
		return  version;
	}
	
	
	 public String order(Context context, String payCode, OnPurchaseListener listener)throws Exception{
	    	// Uses the defaults of order count 1 and smsFlow false.
	    	return order(context,payCode,1,false,listener);
	    }

	    public String order(Context context, String paycode, int orderCount, OnPurchaseListener listener) throws Exception{
	    	return order(context, paycode, orderCount, false,listener);
	    }
	    
	    public String order(Context context, String paycode, int orderCount, boolean smsFlow, OnPurchaseListener listener)throws Exception{
	    	// Checks run in this order, and the first failure throws: non-Activity context, null
	    	// listener, blank paycode, count of 0 or less, then d.a(2) returning false. For
	    	// example, a null listener with count 0 reports only the listener error.
	    	if(context==null||(!(context instanceof Activity))){
	    		throw new Exception("Context Object is null or Context Object is not instance of Activity");
	    	}else if(listener==null){
	    		throw new Exception("OnPurchaseListener Object is null");
	    	}else if(paycode==null||paycode.trim().length()==0){
	    		throw new Exception("Paycode is null");
	    	}else if(orderCount<=0){
	    		throw new Exception("orderCout must be greater than 0 ");
	    	}else if(!d.a(2)){
	    		throw new Exception("Another request is processing");
	    	}else{
	    		d.setContext(context);
	    		d.e(paycode);
	    		// d.e is overloaded: this call passes the count to the int overload, while the
	    		// line above passes the paycode to the String overload.
	    		d.e(orderCount);
	    		d.a(smsFlow);
	    		u.a().p();
	    		
	    		RequestObserver observer= new RequestObserver(listener,taskHandler,responseHandler);
	    		
	    		d.w();
				int code=RequestCheck.check(context);
				String orderID=null;
				// A nonzero check code goes straight to onBillingFinish on the calling thread, and
				// null is returned. Only a zero code fetches an order id, stores it through d.S
				// and posts the observer to the task thread.
				if(code!=0){
					observer.onBillingFinish(code,null);
				}else{
					orderID=d.O();
					d.S(orderID);
					Message msg=taskHandler.obtainMessage();
					msg.what=0;
					msg.obj=observer;
					msg.sendToTarget();
				}
		    	return orderID;
	    	}
	    	
	    }

	    public void query(Context context, String payCode,OnPurchaseListener listener)throws Exception{
	    	// An empty order id makes the query run without one.
	    	query(context,payCode,"",listener);
	    }
	    
	    public void query(Context context, String paycode, String orderId,OnPurchaseListener listener)throws Exception{
	    	if(context==null||!(context instanceof Activity)){
	    		throw new Exception("Context Object is null or Constext Objext is not instanse of Activity");
	    	}else if(listener==null){
	    		throw new Exception("OnPurchaseListener Object is null!");
	    	}else if(paycode==null||paycode.trim().length()==0){
	    		throw new Exception("Error! Paycode is null!");
	    	}else if(!d.a(1)){
	    		throw new Exception("Another request is processing");
	    	}else{
	    		d.setContext(context);
	    		d.e(paycode);
	    		// A null or blank order id stores an empty id and false; otherwise the given id
	    		// and true are passed, the flag going to the boolean overload.
	    		if(orderId==null||orderId.trim().length()==0){
	    			d.S("");
		    		d.e(false);
	    		}else{
		    		d.S(orderId);
		    		d.e(true);
	    		}
	    		

	    		RequestObserver observer= new RequestObserver(listener,taskHandler,responseHandler);
	    		d.w(); 
				int code=RequestCheck.check(context);
				// There is no return value, so both a failed check and a posted query report only
				// through the listener.
				if(code!=0){
					observer.onQueryFinish(code,null);
				}else{
					Message msg=taskHandler.obtainMessage();
					msg.what=0;
					msg.obj=observer;
					msg.sendToTarget();
				}
	    	}
	    }

		public void setAppInfo(String appId,String appKey) throws Exception{
			// Both values are rejected when null or blank and are passed on trimmed, so " id "
			// becomes "id".
			if(appId==null||appKey==null||appId.trim().length()==0||appKey.trim().length()==0){
				throw new Exception("invalid app parameter, pls check it");
			}
			e.x();
			d.b(appId.trim(), appKey.trim());
		}
		
		
		public void init(Context context, OnPurchaseListener listener){
			try{
				if(context==null||(!(context instanceof Activity))){
					throw new Exception("Context Object is null or Context Object is not instance of Activity");
				}else if(listener==null){
					throw new Exception("OnPurchaseListener Object is null");
				}else if(!d.a(0)){
					throw new Exception("Another request is processing");
				}	    	
				d.setContext(context);
				
				RequestObserver observer = new RequestObserver(listener,taskHandler,responseHandler);
				
				d.w();
				int code=RequestCheck.check(context);
				if(code!=0){
					observer.onInitFinish(code);
				}else if(!d.d()){
					// Reports INIT_OK when d.d() returns false.
					observer.onInitFinish(PurchaseCode.INIT_OK);
				}else{
					Message msg=taskHandler.obtainMessage();
					msg.what=0;
					msg.obj=observer;
					msg.sendToTarget();
				}
			
			} catch(Throwable t){
				// Any Throwable, including the checked Exceptions thrown above, leaves init
				// unchanged and undeclared. A null listener, for example, surfaces as that same
				// Exception, not as a wrapper.
				throw Purchase.<RuntimeException>sneakyThrow(t);
			}
			
		}
		
		
		
		public void setTimeout(int userTimeOut, int bufferTimeout){
			// Both values pass through unchanged, with no range check here.
			g.setTimeout(userTimeOut, bufferTimeout);
		}
		
		// rethrows the original throwable unchanged without declaring it
		@SuppressWarnings("unchecked")
		private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
			throw (T) t;
		}
		
}
