/*
 * Hosts the Cocos2d-x game activity and bridges native game code to Android: it loads the native
 * libraries, starts the Joy, PB, HS and Flurry sessions, and exposes static methods that native
 * code calls for dialogs, toasts, purchases, login, contacts and analytics. State lives in static
 * fields set in onCreate, so any static method that uses s_vampire, I() or progressDialog needs
 * onCreate to have run first. Replies go back to native code through sendEventFromJavaToCpp with
 * the s_jc_ event names, and game values are read through getGameProperty with the s_prop_ keys.
 */
package com.lanmelix.loligo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.lanmelix.loligo.joy.GameJoy;
import com.lanmelix.loligo.share.ShareSina;
import com.lanmelix.loligo.util.Tutil;
import com.lanmelix.loligo.wxapi.WXEntryActivity;
import com.jalvatia.hailstone.HSAppInfo;
import com.jalvatia.hailstone.HSInstance;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import joy.JoyCallback;
import joy.JoyGL;
import joy.JoyInterface;

import org.cocos2dx.PBAppInfo;
import org.cocos2dx.PBInstance;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONArray;
import org.json.JSONException;

/*定义个类继承Cocos2dxActivity*/
public class vampire extends Cocos2dxActivity implements JoyGL {
	/**
	 * Set to the running activity in onCreate and kept for the life of the process.
	 */
	static Activity acty;

	static {
		// Loading happens at class initialization, so the native methods declared below are bound
		// before any instance exists.
		System.loadLibrary("game");
		System.loadLibrary("joygamesdk");
	}

	// 判断是否安装微信客户端
	private static boolean wx_installed = false;
	/**
	 * Backs I(); the static helpers reach the activity through it for dialogs, toasts and the
	 * package manager.
	 */
	private static vampire s_vampire;
	private static GlobalCToJava gtojava;
	/**
	 * Created once per onCreate with the horizontal style; progress, dismissProgress and handler
	 * all act on this one dialog.
	 */
	public static ProgressDialog progressDialog;

	/**
	 * Shared by all showStringDialog calls; it is created lazily on the UI thread.
	 */
	private static Toast cur_toast = null;
	/**
	 * Static, so it outlives a recreated activity: only the first onLoginGame call in the process
	 * takes the auto-login path.
	 */
	static boolean is_first_enter_game = true;
	/**
	 * True once requestFriendList has started the first contacts request; firstGetLocalContact
	 * resets it when its checks fail.
	 */
	private static boolean is_first_login = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// s_vampire is assigned right after the super call, so regToWx and everything after it can
		// already use I().
		super.onCreate(savedInstanceState);
		s_vampire = this;
		regToWx(this);

		ShareSina.I().setContent(this);
		// 获取Activity实例
		acty = this;

		// A GlobalCToJava made with new is not started by the framework, so its onCreate does not
		// run.
		gtojava = new GlobalCToJava();
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

		// 在cpp调用中设置均为static 故需要在oncreate方法中初始化
		JniTestHelper.init(mHandler);
		/*
		 * joysdk初始化
		 */
		JoyInterface.initialize(this, this, "YOUR_JOY_APP_ID", "000116", getLayout(),
				"com.lanmelix.loligo.wdj.iydpay");
		/*
		 * PBInstance统计
		 */
		PBAppInfo appInfo = new PBAppInfo(this, "YOUR_PB_APP_ID", "000116");
		// The PB analytics session is configured, given logging, and then started, in that order.
		PBInstance.initialized(appInfo);
		PBInstance.setIsLogEnabled(true);
		PBInstance.AppSessionStart();
		/*
		 * 海石统计
		 */
		HSAppInfo hs_appinfo = new HSAppInfo(this, "YOUR_HS_APP_ID", Integer.parseInt("000116"), "1");
		// HS is initialized before startSession, and s_start_time is taken last; onExitGame
		// subtracts it to get the online time.
		HSInstance.initialized(hs_appinfo);
		HSInstance.setIsLogEnabled(true);
		
		HSInstance.startSession();
		//记录系统启动时间
		s_start_time = getcurtime();
	}
	
	public static vampire I(){
		return s_vampire;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Each onStart begins a Flurry session; onExitGame ends it.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}

	private void getImieStatus() {
		// The device id is read from TelephonyManager and handed to WXEntryActivity.
		TelephonyManager tm = (TelephonyManager) this
				.getSystemService(TELEPHONY_SERVICE);

		String deviceId = tm.getDeviceId();

		WXEntryActivity.getAndroidDeviceUID(deviceId);
	}

	/*
	 * 微信Api接口相关
	 */
	public static IWXAPI api;

	// to微信
	public static void regToWx(Context context) {
		// 通过WXAPIFactory工厂，获取IWXAPI的实例

		api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", true);

		// 将应用的appId注册到微信
		if (api.isWXAppInstalled()) {
			// The flag is set only when the WeChat app is found; otherwise it keeps its previous
			// value and registerApp is never called.
			wx_installed = true;
			boolean reg = api.registerApp("YOUR_WX_APP_ID");

			// The registration result is only printed; nothing else depends on it.
			System.out.println("weixin: register to weixin "
					+ (reg ? ("true") : ("false")));
		}
	}

	public static void ShareToWeixin() {
		// Depends on regToWx having set api in onCreate; without WeChat a toast is shown instead
		// of sharing.
		if (!api.isWXAppInstalled()) {
			// 提醒用户没有安装微信
			I().showStringDialog("请安装微信客户端");

		} else {
			WXEntryActivity.shareImage();
		}
	}

	protected static void dialog() {
		// Built on s_vampire, so it can be shown only after onCreate; confirming dismisses the
		// dialog and then asks native code to exit.
		AlertDialog.Builder builder = new AlertDialog.Builder(s_vampire);
		builder.setMessage("确认退出吗？");
		builder.setTitle("提示");
		builder.setPositiveButton("确认",
				new android.content.DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {

								dialog.dismiss();
								JniTestHelper.exitApp();
							}
						});
		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
		builder.create().show();
	}

	// 游戏内置事件统计
	// value 为以“|”分隔的各项数据
	public static void YouMengMapLogEvent(String strevent, String value) {
		// Only these five event names are handled; any other strevent logs nothing.
		String playerstatusevent = "playerstate";
		String useItemevent = "useitem";
		String petcountevent = "petcount";
		String petinfoevent = "petinfo";
		String storeitemevent = "storeitem";
		if (strevent.equals(playerstatusevent)) {
			HashMap<String, String> mapresult = new HashMap<String, String>();
			// The value is split on "|" with a regex, so the bar is escaped; for playerstate fewer
			// than nine fields make result[8] throw ArrayIndexOutOfBoundsException.
			String[] result = value.split("\\|");
			String playerlevel = result[0];
			mapresult.put("playerlevel", playerlevel);

			String leftpetskill = result[1];
			mapresult.put("leftpetskill", leftpetskill);

			String leftpetlevel = result[2];
			mapresult.put("leftpetlevel", leftpetlevel);

			String rightpetskill = result[3];
			mapresult.put("rightpetskill", rightpetskill);

			String rightpetlevel = result[4];
			mapresult.put("rightpetlevel", rightpetlevel);

			String getmoney = result[5];
			mapresult.put("getmoney", getmoney);

			String rundis = result[6];
			mapresult.put("rundis", rundis);

			String getpoint = result[7];
			mapresult.put("getpoint", getpoint);

			String heroid = result[8];
			mapresult.put("heroid", heroid);

			FlurryAgent.logEvent(strevent, mapresult);
		} else if (strevent.equals(storeitemevent)) {
			HashMap<String, String> mapresult = new HashMap<String, String>();
			// storeitem needs at least six fields, in this order; extra fields are ignored.
			String[] result = value.split("\\|");
			String smallbombcount = result[0];
			mapresult.put("smallbombcount", smallbombcount);
			String bigbombcount = result[1];
			mapresult.put("bigbombcount", bigbombcount);
			String boost1500 = result[2];
			mapresult.put("boost1500", boost1500);
			String boost3000 = result[3];
			mapresult.put("boost3000", boost3000);
			String deadbosst = result[4];
			mapresult.put("deadbosst", deadbosst);
			String blood = result[5];
			mapresult.put("blood", blood);

			FlurryAgent.logEvent(strevent, mapresult);

		} else if (strevent.equals(useItemevent)) {
			HashMap<String, String> mapresult = new HashMap<String, String>();
			// useitem needs three fields: small bomb, big bomb and blood use.
			String[] result = value.split("\\|");
			String smallbombuse = result[0];
			mapresult.put("smallbombuse", smallbombuse);
			String bigbombuse = result[1];
			mapresult.put("bigbombuse", bigbombuse);
			String blooduse = result[2];
			mapresult.put("blooduse", blooduse);
			FlurryAgent.logEvent(strevent, mapresult);

		} else if (strevent.equals(petcountevent)) {
			HashMap<String, String> mapresult = new HashMap<String, String>();
			// petcount reads only the first field.
			String[] result = value.split("\\|");
			String petcount = result[0];
			mapresult.put("petcount", petcount);
			FlurryAgent.logEvent(strevent, mapresult);
		} else if (strevent.equals(petinfoevent)) {
			HashMap<String, String> mapresult = new HashMap<String, String>();
			// petinfo needs two fields, type then level.
			String[] result = value.split("\\|");
			String petstype = result[0];
			mapresult.put("petstype", petstype);

			String petlevel = result[1];
			mapresult.put("petlevel", petlevel);
			FlurryAgent.logEvent(strevent, mapresult);
		}
	}

	public static void openweb(String url) {
		Uri marketUri = Uri.parse(url);
		Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
		// resolveActivity returns null when no installed app can open the URL, and then nothing is
		// started, so startActivityForResult never fails for lack of a handler.
		if (marketIntent.resolveActivity(s_vampire.getPackageManager()) != null) {
			// Request code 0 comes back through onActivityResult, which forwards it to
			// JoyInterface first.
			s_vampire.startActivityForResult(marketIntent, 0);
		}
	}

	// 埋点统计
	public static void FlurryLogEvent(String strevent, String strtype,
			String value) {
		// Every event goes to Flurry as a one-entry map keyed by strtype; only "purchase" also
		// reports a trade to HS.
		HashMap<String, String> mapresult = new HashMap<String, String>();
		mapresult.put(strtype, value);
		FlurryAgent.logEvent(strevent, mapresult);
		System.out.println("java shoptrade: "+strevent);
		// 内购埋点
		if ("purchase".equals(strevent)) {
			// The current time in whole seconds is passed as the trade id string.
			long now = Calendar.getInstance().getTimeInMillis() / 1000;
			// For a purchase, strtype must be a decimal price string, or parseInt throws
			// NumberFormatException after Flurry has already logged the event.
			int cur_gold = getGameProperty(vampire.s_prop_gold);
			int price = Integer.parseInt(strtype);

			// Example: a purchase at 1700000000123 ms gives the trade id "1700000000", with
			// quantity 1 and the current gold read from native code.
			HSInstance.shopTrade(GameJoy.getUserID(), "" + now, value, 1, 0, cur_gold, price);
			System.out.println("joy shoptrade: "+strevent);
		}
	}
	
	public static void UserInfoLogEvent(String account, String roleID, String rolename, String eventType, String desc){
		HSInstance.customEvent(account, roleID, rolename, eventType, desc);
	}

	public static int getcurtime() {
		// Seconds since the epoch, narrowed from long to int.
		return (int) (System.currentTimeMillis() / 1000);
	}

	public static int getcuryear() {
		return Calendar.getInstance().get(Calendar.YEAR);
	}

	public static int getcurmonth() {
		// Calendar.MONTH counts from 0, so adding 1 gives 1 for January through 12 for December.
		return Calendar.getInstance().get(Calendar.MONTH) + 1;
	}

	public static int getcurday() {
		return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
	}

	public static void dismissProgress() {
		// Acts on the dialog made in onCreate.
		progressDialog.dismiss();
	}

	// 更新进度条，进度达到100时关闭
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// At 100 or more the dialog is cancelled, but setProgress still runs with the same
			// value afterwards.
			if (msg.what >= 100) {
				progressDialog.cancel();
			}
			progressDialog.setProgress(msg.what);
			super.handleMessage(msg);
		}
	};

	/*
	 * 受到自cpp的消息
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			DialogMessage dm;
			switch (msg.what) {
			// Only SHOW_DIALOG is handled; any other what value is ignored, and msg.obj must be a
			// DialogMessage.
			case SHOW_DIALOG:
				dm = (DialogMessage) msg.obj;
				new AlertDialog.Builder(vampire.this)
						.setTitle(dm.title)
						.setMessage(dm.msg)
						.setNegativeButton("cancle",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								})
						.setPositiveButton("Ok",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();

										// Choosing Ok exits through native code, while cancel only
										// closes the dialog.
										JniTestHelper.exitApp();
									}
								}).create().show();
				break;
			}
		}
	};
	public static final int SHOW_DIALOG = 1;

	@Override
	public void runOnGLThread(Runnable r) {
		// queueEvent runs the runnable on the renderer thread of the GL surface, where the native
		// game code runs.
		this.getGl().queueEvent(r);
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		// Joy sees the result before the Cocos2dx superclass handles it.
		JoyInterface.onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onPause() {
		super.onPause();
		JoyInterface.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		JoyInterface.onResume();
	}

	/**
	 * Bridge into native code; the first argument is one of the s_jc_ event names, and either data
	 * argument may be null.
	 */
	public static native void sendEventFromJavaToCpp(String event,
			String data, String data2);

	public static void progress(final String s) {
		// The message is set on the calling thread, but show is posted to the UI thread, so the
		// dialog appears after this method returns.
		progressDialog.setMessage(s);
		s_vampire.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				progressDialog.show();
			}
		});
		
		System.out.println("data:progress.....");
	}

	public static void moreGame() {
		// Without a SIM card a toast is shown.
		if (!Tutil.hasSIMCard(I())) {
			showStringDialog("没有SIM卡");

		} else {
			if (Tutil.isYiDongSIMCard(I())) {

			} else if (Tutil.isDianXinSIMCard(I())) {

			} else if (Tutil.isLianTongSIMCard(I())) {

			} else {

			}
		}

	}

	public static void showStringDialog(final String message){
		// Safe to call from any thread, since the work is posted to the UI thread; message is
		// final so the runnable can capture it.
		s_vampire.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				// One toast is reused, so a new message replaces the text of the one on screen
				// instead of queuing behind it.
				if(cur_toast == null){
					cur_toast = Toast.makeText(vampire.I(),  message, Toast.LENGTH_SHORT);
				} else {
					cur_toast.setText(message);
				}
				cur_toast.show();
			}
		});
	}
	public static void buyProduct(int code) {
		// With no network only a toast is shown and no purchase starts.
		if(!Tutil.isNetworking(s_vampire)){
			showStringDialog("网络连接失败,请稍后再试");
		} else {
			System.out.println("buyproduct code: " + code);
			GameJoy.onBuyProduct(code);
		}
	}
	

	public static void buyProductSuccess(int code, boolean cmgc) {
		int need_request = 1;
		// need_request drops to 0 only when Tutil.isYiDongSIMCard holds and cmgc is true; in every
		// other case native code is told a further request is needed and a waiting toast is shown.
		if(Tutil.isYiDongSIMCard(I()) && cmgc){
			need_request = 0;
		}
		// State 1 reports success to native code before the analytics calls run.
		nativeBuyState(1, code, need_request);
		FlurryLogEvent("java_buy_product_success", "碗豆荚","" +code);
		// 获取当前游戏内金币数量
		int pre_gold = getGameProperty(vampire.s_prop_gold);
		// 获取购买商品买到的金币数量
		int buy_gold = GameJoy.getProductGoldCount(code);
		// Example: 200 gold before plus a 500-gold product gives 700 reported to HS.
		int after_gold = pre_gold + buy_gold;
		// 获取已经花费的金额
		// 单位为分
		int rmb_percent = GameJoy.getProductRMBCount(code) * 100;
		HSInstance.addCash(GameJoy.getUserID(), Integer.parseInt("000116"), after_gold, rmb_percent);
		
		if(need_request == 1){
			showStringDialog("购买成功,到账需要些时间,请稍候.");
		}
	}

	public static void onLoginGame() {
		// The first call in the process auto-logs in; later calls open the regular login.
		if (is_first_enter_game) {
			is_first_enter_game = false;
			GameJoy.autoLogin();
		} else {
			GameJoy.onLogin();
		}
	}
	
	/**
	 * Event names sent as the first argument of sendEventFromJavaToCpp.
	 */
	public static final String s_jc_show_regist_panel = "show_regist_panel";
	public static final String s_jc_show_start_panel = "show_start_panel";
	public static final String s_jc_guest_register_state = "guest_register_state";
	public static final String s_jc_guest_change_account = "guest_change_account";
	public static final String s_jc_enable_sounds = "enable_sounds";
	public static final String s_jc_get_local_friend_list = "get_local_friend_list";
	public static final String s_jc_refresh_friend_list = "refresh_friend_list";
	public static final String s_jc_invite_success = "invite_success";
	public static final String s_jc_show_connect_platform_error = "show_connect_platform_error";
	public static final String s_jc_connecting_joy = "connecting_joy";
	public static final String s_jc_show_busy_dialog = "show_busy_dialog";
	public static final String s_jc_share_wb_success = "share_wb_success";
	public static final String s_jc_share_wx_success = "share_wx_success";
	
	/**
	 * Keys passed to the native getGameProperty.
	 */
	public static final String s_prop_gold = "s_prop_gold";
	public static final String s_prop_score = "s_prop_score";
	public static final String s_prop_distance = "s_prop_distance";
	public static final String s_prop_level = "s_prop_level";
	public static final String s_prop_kill = "s_prop_kill";
	public static native int getGameProperty(String key);

	public static native void nativeBuyState(int state, int code, int need_request);
	public static void showRegistePanel() {
		sendEventFromJavaToCpp(s_jc_show_regist_panel, null, null);
	}
	
	@SuppressLint("SdCardPath")
	public static void showStartGamePanel() {
		String user_id = GameJoy.getUserID();
		// The name stays empty unless GameJoy reports a login, and the same value is sent both to
		// native code and to HS as the role name.
		String user_name = "";
		if(GameJoy.isLogin()){
			user_name = "yourself";
		}
		System.out.println("joy sdk show start user_name:["+user_name+"]");
		sendEventFromJavaToCpp(s_jc_show_start_panel, user_id,user_name);
		
		// hai shi yun
		int level = getGameProperty(vampire.s_prop_level);
		HSInstance.roleLogin(user_id, user_name, user_name, level);
	}
	
	public static void refreshAccountInfo(){
		String user_id = GameJoy.getUserID();
		String user_name = "";
		if(GameJoy.isLogin()){
			user_name = "yourself";
		}
		System.out.println("joy sdk refresh account info: "+user_id);
		// Same flow as showStartGamePanel, but native code receives the change-account event.
		sendEventFromJavaToCpp(s_jc_guest_change_account, user_id, user_name);

		// hai shi yun
		int level = getGameProperty(vampire.s_prop_level);
		HSInstance.roleLogin(user_id, user_name, user_name, level);
	}

	public static void inviteFriend(String otherName, String otherPhone){
		System.out.println("joy sdk: inviteFriend "+otherName+" "+otherPhone);
		GameJoy.inviteFriend(otherName, otherPhone);		
	}
	
	/**
	 * Not logged in: nothing is sent. First call after login: the contacts are fetched first.
	 * Later calls: the friend list is requested and sent straight to native code.
	 */
	public static void requestFriendList(){
		if(!GameJoy.isLogin()){
			System.out.println("joy sdk: user has no login");
		} else if(!is_first_login){
			// The flag is set before the contacts request. If firstGetLocalContact stops for a
			// missing SIM card, it clears the flag, so a later call asks for the contacts again.
			is_first_login = true;
			firstGetLocalContact();
		} else {
			System.out.println("joy sdk: "+"vampire::requestFriendList");
			String friendList = GameJoy.requestFriendList();
			sendEventFromJavaToCpp(s_jc_refresh_friend_list, friendList, null);
		}
	}
	
	private static void firstGetLocalContact(){
		// Both checks always run, so a missing SIM card is reported by toast even when the user is
		// also not logged in.
		boolean isok = true;
		if(!GameJoy.isLogin()){
			System.out.println("joy sdk: user has no login");
			isok = false;
		}
		if(!Tutil.hasSIMCard(I())){
			I().showStringDialog("没有SIM卡");
			isok = false;
		}
		
		if(!isok){
			is_first_login = false;
			// Native code receives "0" with the busy-dialog event whenever either check fails.
			sendEventFromJavaToCpp(s_jc_show_busy_dialog,"0", null);
		} else {
			System.out.println("joy sdk: first getContacsCallback start");
			class ContacsCallback implements JoyCallback {

				@Override
				public void onCallback(String jsonStr) {
					System.out.println("joy sdk: first ContacsCallback JoyCallback.."+jsonStr);
					// "[]" has length 2, so an empty array skips parsing and only the friend list
					// is refreshed.
					if(2 < jsonStr.length()){
						JSONArray aArr;
						try {
							// Parsing and printing again turns the JSON text into compact form
							// before it reaches native code, tagged "1".
							aArr = new JSONArray(jsonStr);
							System.out.println("joy sdk: local contact: "+aArr.toString());
							String s = aArr.toString();
							sendEventFromJavaToCpp(s_jc_get_local_friend_list, s, "1");
							
							String friendList = GameJoy.requestFriendList();
							sendEventFromJavaToCpp(s_jc_refresh_friend_list, friendList, null);
							
						} catch (JSONException e) {
							// On a parse error the stack trace is printed and no friend list is
							// sent for this callback.
							e.printStackTrace();
						}
					} else {
						String friendList = GameJoy.requestFriendList();
						sendEventFromJavaToCpp(s_jc_refresh_friend_list, friendList, null);
					}
				}
				
			}
			// The contacts arrive later through ContacsCallback, so the end message prints before
			// the callback has run.
			JoyInterface.getContacts(new ContacsCallback(),true);
			System.out.println("joy sdk: first getContacsCallback end");
		}

	}
	
	public static void getLocalContactFriendList(){
		boolean isok = true;
		if(!GameJoy.isLogin()){
			System.out.println("joy sdk: user has no login");
			isok = false;
		}
		if(!Tutil.hasSIMCard(I())){
			I().showStringDialog("没有SIM卡");
			isok = false;
		}
		
		if(!isok){
			sendEventFromJavaToCpp(s_jc_show_busy_dialog,"0", null);
		} else {
			// Same checks as firstGetLocalContact; this method and enableGetContact differ only in
			// the flag passed to GameJoy.
			GameJoy.getLocalContactFriendList(true);
		}
	}
	
	/*
	 * 获取本地联系人
	 */
	public static void enableGetContact(){
		boolean isok = true;
		if(!GameJoy.isLogin()){
			System.out.println("joy sdk: user has no login");
			isok = false;
		}
		if(!Tutil.hasSIMCard(I())){
			I().showStringDialog("没有SIM卡");
			isok = false;
		}
		
		if(!isok){
			sendEventFromJavaToCpp(s_jc_show_busy_dialog,"0", null);
		} else {
			GameJoy.getLocalContactFriendList(false);
		}
		
	}
	
	
	
	public static void newSPChannelLog() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("Game Channel ID", "碗豆荚");
		// The event name ends with a space, and Flurry receives it that way.
		FlurryAgent.logEvent("Channel info ", params);
		Log.d("cocos2dx", "new client, channel 000116");
	}
	
	public static void onGuestLogin(){
		GameJoy.onGuestLogin();
	}
	public static void onGuestRegist(){
		GameJoy.onGuestRegist();
	}

	public static void onExitGame() {
		PBInstance.AppSessionEnd();
		FlurryAgent.onEndSession(I());
		
		// HShaiYun
		int level = getGameProperty(vampire.s_prop_level);
		int now = getcurtime();
		// Example: started at 1000 s and exiting at 1600 s gives 600 seconds online.
		int online_time = now - s_start_time;
		HSInstance.roleLogout(GameJoy.getUserID(),GameJoy.getUserName(), GameJoy.getUserName(), level, online_time); 
		System.out.println("HSInstance roleLogout ["+GameJoy.getUserID()+"]["+GameJoy.getUserName()+"["+level+"]["+online_time+"]");
	}
	
	/**
	 * Written once in onCreate with getcurtime.
	 */
	public static int s_start_time = 0;
	
	
	public static String make_md5(String src){
		// Stays empty when no MD5 provider exists, so callers then get "" instead of an exception.
		String desc = "";
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			// getBytes uses the platform default charset, so non-ASCII input hashes by that
			// encoding.
			md.update(src.getBytes());

			byte[] mdbytes = md.digest();

			// convert the byte to hex format
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < mdbytes.length; i++) {
				// Adding 0x100 forces three hex digits, and substring(1) keeps the last two; byte
				// 0x0a gives 266, "10a", then "0a".
				sb.append(Integer.toString((mdbytes[i] & 0xff) + 0x100, 16)
						.substring(1));
			}
			System.out.println("Digest(in hex format):: " + sb.toString());
			
			// convert the byte to hex format
		    StringBuffer hexString = new StringBuffer();
		    for (int i=0;i<mdbytes.length;i++) {
		        String hex=Integer.toHexString(0xff & mdbytes[i]);
		   	     // toHexString drops the leading zero, so one-digit values are padded; 16 bytes
		   	     // always give 32 lowercase hex characters, the same text the first loop printed.
		   	     if(hex.length()==1) hexString.append('0');
		   	     hexString.append(hex);
		    }
		    System.out.println("Digest(in hex format):: " + hexString.toString());
		    desc = hexString.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
	    return desc;
	}
	
}
