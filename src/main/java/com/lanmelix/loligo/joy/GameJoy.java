/*
 * Connects the game to the joy account and payment SDK, and reports results to the native side
 * through vampire events and dialogs. Login, guest login and guest registration each pass an SDK
 * callback that parses a JSON reply. The callback updates the shared static session fields (token,
 * id, name, login code, login flag) and then opens the start or register panel. The query methods
 * isRegisted, isRegistedPhone and hasNetwork only read the stored login code, so their answers
 * reflect the last callback that set it. Purchases go through onBuyProduct, which builds the
 * product table and then dispatches to one of eight identical buy methods keyed by table index.
 */
package com.lanmelix.loligo.joy;

import android.util.Log;

import com.lanmelix.loligo.util.Tutil;
import com.lanmelix.loligo.vampire;
import com.jalvatia.hailstone.HSInstance;

import java.util.ArrayList;
import java.util.List;

import joy.JoyCallback;
import joy.JoyInterface;
import joy.JoyInviteFriendCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameJoy implements JoyCallback {
	// game config
	
	static final public String kJoyAppID = "YOUR_JOY_APP_ID";
	
	static final public String kJoyPackage = "com.lanmelix.loligo.wdj.iydpay";
	
	static final public String kJoyChannelName = "碗豆荚";

	// 渠道号
	// 官网
	static final public String kJoyGuanWangChannel = "000000";
	static final public String kJoyMuBaoChannel = "000001";
	// oppo
	static final public String kJoyOppoChannel = "000020";
	// 91
	static final public String kJoy91AssisChannel = "000007";
	// 安智
	static final public String kJoyAnZhiChannel = "000005";
	// 华为
	static final public String kJoyHuaWeiAppChannel = "000054";
	// 联通
	static final public String kJoyLianTongChannel = "000056";
	// 移动
	static final public String kJoyYiDongChannel = "000266";
	// 电信
	static final public String kJoyDianXinChannel = "000032";
	// 司凯
	static final public String kJoySiKaiAppChannel = "000316";
	// 酷派
	static final public String kJoyKuPaiAppChannel = "000078";
	// 360
	static final public String kJoy360Channel = "000023";
	/**
	 * This is the only channel constant this class passes to the SDK, in inviteFriend; its value
	 * equals kJoyWanDouJiaChannel.
	 */
	static final public String kJoyChannel = "000116";
	// 金立应用商店
	static final public String kJoyJinLiAppChannel = "000084";
	// 欧朋浏览器
	static final public String kJoyOuPengBrowserChannel = "000349";
	// 七匣子
	static final public String kJoyQiXiaZiChannel = "000243";
	// 豌豆荚
	static final public String kJoyWanDouJiaChannel = "000116";
	// 酷安
	static final public String kJoyKuAnChannel = "000398";
	// 金立游戏
	static final public String kJoyJinLiGameChannel = "000286";
	// 天翼大厅
	static final public String kJoyTianYiDaAppChannel = "000341";
	// 三星单机游戏
	static final public String kJoySamSungGameChannel = "000328";
	
	// social apis' const
	static final public int kJoyLoginCodeNotConnect = 0;
	/**
	 * These values mirror the "state" integer in login replies: onCallback stores the raw state,
	 * and isRegisted, isRegistedPhone and hasNetwork compare it against these constants.
	 */
	static final public int kJoyLoginCodeNotLogin = 1;
	/**
	 * Code 2 is the only state that onCallback treats as a logged-in account, and the only code
	 * inviteFriend accepts.
	 */
	static final public int kJoyLoginCodeValidateUser = 2;
	static final public int kJoyLoginCodeRegisteUser = 3;
	static final public int kJoyLoginCodeGuest = 4;

	//成员变量
	private static boolean is_login = false;
	/**
	 * The session fields are static and shared by every callback instance. Each login path
	 * overwrites them in place, and nothing in this class resets them when a login fails.
	 */
	private static String user_token = "";
	private static String user_id = "";
	private static String user_name = "";
	/**
	 * Starts at 0, equal to kJoyLoginCodeNotConnect, so hasNetwork reports false until some
	 * callback stores a state.
	 */
	private static int login_code = 0;
	/**
	 * Recomputed on every onBuyProduct call and forwarded as the last argument of payBilling.
	 */
	private static boolean disable_show_joy_ui = false;
	/**
	 * Index i holds the configuration for product code i. The list is built lazily by initConfig,
	 * so it stays null until the first onBuyProduct call.
	 */
	private static List<ProductConfig> product_config = null;

	/**
	 * The null check fills the table once and keeps the same list instance on later calls. Its
	 * eight entries map to product codes 0 through 7.
	 */
	static private void initConfig(){
		if (product_config == null) {
			product_config = new ArrayList<ProductConfig>();
			product_config.add(new ProductConfig(2, "4000"));
			product_config.add(new ProductConfig(5, "10500"));
			product_config.add(new ProductConfig(10, "22000"));
			product_config.add(new ProductConfig(20, "48000"));
			product_config.add(new ProductConfig(30, "78000"));
			product_config.add(new ProductConfig(50, "138000"));
			product_config.add(new ProductConfig(80, "228000"));
			product_config.add(new ProductConfig(120, "348000"));
		}
	}
	
	static public String getUserID(){
		return user_id;
	}
	
	static public void setUserID(String value){
		user_id = value;
	}
	
	static public String getUserName(){
		return user_name;
	}
	
	static public void setUserName(String value){
		user_name = value;
	}
	
	static public String getUserToken(){
		return user_token;
	}
	
	static public void setUserToken(String value){
		user_token = value;
	}
	
	static public void setLoginCode(int code){
		login_code = code;
	}
	
	static public int getLoginCode(){
		return login_code;
	}
	
	/**
	 * Reads product_config directly, so it needs onBuyProduct to have run initConfig first; before
	 * that the list is null. A code outside 0..7 throws IndexOutOfBoundsException, and gold must
	 * parse as a decimal int.
	 */
	static public int getProductGoldCount(int code){
		ProductConfig cfg = product_config.get(code);
		return Integer.parseInt(cfg.gold);
	}
	
	/**
	 * Has the same precondition and index range as getProductGoldCount, but returns the int field
	 * without parsing.
	 */
	static public int getProductRMBCount(int code){
		ProductConfig cfg = product_config.get(code);
		return cfg.rmb;
	}

	@Override
	public void onCallback(String jsonStr) {
		// The busy indicators are lowered before parsing, so they go away even when the reply
		// fails to parse.
		vampire.sendEventFromJavaToCpp("connecting_joy", "0", null);
		vampire.sendEventFromJavaToCpp("show_busy_dialog", "0", null);
		try {
			System.out.println("gamejoy: login JoyCallback.." + jsonStr);
			JSONObject obj = new JSONObject(jsonStr);
			System.out.println("gamejoy:state: " + obj.get("state"));
			// "state" may arrive as a number or a string; toString followed by parseInt handles
			// both. A non-numeric value throws NumberFormatException, which the JSONException
			// catch does not cover.
			int nstate = Integer.parseInt(obj.get("state").toString());
			setLoginCode(nstate);
			// Only state 2 reads tkn, coco and un. A missing key throws JSONException before
			// is_login is set, and any fields already assigned keep their new values.
			if (kJoyLoginCodeValidateUser == nstate) {
				System.out.println("gamejoy: tkn: " + obj.get("tkn"));
				System.out.println("gamejoy: cocoId: " + obj.get("coco"));
				user_token = obj.get("tkn").toString();
				user_id = obj.get("coco").toString();
				user_name = obj.get("un").toString();
				is_login = true;
				setLoginCode(kJoyLoginCodeValidateUser);
				onRegistedUserLogin();
			} else {
				// Every other state, including 3 and 4, clears the login flag and shows the
				// register panel; state 0 also raises the connection error event.
				is_login = false;
				onNewUserLogin();
				if (kJoyLoginCodeNotConnect == nstate) {
					vampire.sendEventFromJavaToCpp("show_connect_platform_error", null, null);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	static public boolean isLogin(){
		return is_login;
	}
	
	/**
	 * Raises both busy indicators, which GameJoy.onCallback lowers when the SDK replies. A fresh
	 * GameJoy instance works as the callback because all session state is static.
	 */
	static public void onLogin() {
		vampire.sendEventFromJavaToCpp("connecting_joy", "1", null);
		vampire.sendEventFromJavaToCpp("show_busy_dialog", "1", null);
		JoyInterface.login(new GameJoy());
	}
	
	/**
	 * Raises the same indicators as onLogin, but the reply goes to JoyAutoLoginCallback instead of
	 * onCallback.
	 */
	static public void autoLogin() {
		vampire.sendEventFromJavaToCpp("connecting_joy", "1", null);
		vampire.sendEventFromJavaToCpp("show_busy_dialog", "1", null);
		JoyInterface.autoLogin(new JoyAutoLoginCallback());
	}
	
	/**
	 * Raises only the connecting indicator, and the guest callback lowers only that one.
	 */
	static public void onGuestLogin(){
		vampire.sendEventFromJavaToCpp("connecting_joy", "1", null);
		class MyGuestCallback implements JoyCallback {
			public void onCallback(String jsonStr) {
				Log.e("joy guest", "guestLogin JoyCallback.." + jsonStr);
				vampire.sendEventFromJavaToCpp("connecting_joy", "0", null);
				try {
					JSONObject obj = new JSONObject(jsonStr);
					System.out.println("joy guest login: state: " + obj.get("state"));
					int nstate = Integer.parseInt(obj.get("state").toString());
					System.out.println("joy guest login: nstate: " + nstate);
					// States 2, 3 and 4 count as success. Any other state shows a network failure
					// dialog and leaves the session fields untouched.
					if (kJoyLoginCodeValidateUser == nstate
							|| kJoyLoginCodeRegisteUser == nstate
							|| kJoyLoginCodeGuest == nstate) {
						// Only state 2 marks the session logged in and stores a login code. For 3
						// and 4 the code keeps its previous value, so isRegisted still answers
						// from the earlier state.
						is_login = false;
						if (obj.opt("tkn") != null) {
							System.out.println("joy guest: tkn: " + obj.opt("tkn"));
						}
						if (obj.opt("coco") != null) {
							System.out.println("joy guest: cocoId: " + obj.opt("coco"));
						}
						if (kJoyLoginCodeValidateUser == nstate) {
							is_login = true;
							setLoginCode(kJoyLoginCodeValidateUser);
						}
						System.out.println("joy guest: " + (is_login ? "guest" : "host"));
						// opt returns null for an absent key, so each field is replaced only when
						// the reply carries it and otherwise keeps its old value.
						if (obj.opt("tkn") != null) {
							user_token = obj.opt("tkn").toString();
						}
						if (obj.opt("coco") != null) {
							user_id = obj.opt("coco").toString();
						}
						if (obj.opt("un") != null) {
							user_name = obj.opt("un").toString();
						}
						// All three success states go on to the start panel, even though is_login
						// stays false for states 3 and 4.
						onRegistedUserLogin();
					}else{
						System.out.println("joy guest error: state: " + obj.get("state"));
						vampire.showStringDialog("网络连接失败,请稍后再试");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		JoyInterface.guestLogin(new MyGuestCallback());
	}
	
	/**
	 * True for codes 2 and 3; for example, after a normal login that stored state 4, it returns
	 * false.
	 */
	static public boolean isRegisted() {
		return kJoyLoginCodeValidateUser == getLoginCode() || kJoyLoginCodeRegisteUser == getLoginCode();
	}
	
	static public boolean isRegistedPhone() {
		return kJoyLoginCodeValidateUser == getLoginCode();
	}
	
	/**
	 * Codes 1 to 4 all count as connected; only a stored 0, including the initial value, returns
	 * false.
	 */
	static public boolean hasNetwork(){
		return getLoginCode() != kJoyLoginCodeNotConnect;
	}
	
	/**
	 * While is_login is false it returns the literal "[]" without calling the SDK; otherwise it
	 * serializes the SDK array as returned.
	 */
	static public String requestFriendList() {
		String s = "[]";
		if(!is_login){
			return s;
		}
		JSONArray friendList = JoyInterface.getFriendList();
		System.out.println("joy friend list: " + friendList.toString());
		s = friendList.toString();
		return s;
	}
	
	/**
	 * Requires login code 2; any other code shows a dialog and returns without contacting the SDK.
	 */
	static public void inviteFriend(String otherName, String otherPhone){
		if(!isRegistedPhone()){
			vampire.showStringDialog("亲,注册手机号后才能邀请好友哦~");
			return ;
		}
		// success fires the invite_success event as well as showing a dialog, while fail only
		// shows a dialog; count and max are only logged.
		class InviteCallback implements JoyInviteFriendCallback{
			@Override
			public void success(int count, int max) {
				System.out.println("joy sdk: InviteCallback" + "success count " + count + " max: " + max);
				vampire.showStringDialog("邀请成功");
				vampire.sendEventFromJavaToCpp("invite_success", null, null);
			}
			@Override
			public void fail(int count, int max) {
				System.out.println("joy sdk: InviteCallback" + "fail count " + count + " max: " + max);
				vampire.showStringDialog("邀请失败");
			}
		}
		JoyInterface.inviteFriend(otherName, otherPhone, kJoyAppID, kJoyChannel, new InviteCallback());
	}
	
	// 本地通讯录好友
	static public void getLocalContactFriendList(boolean disableDialog){
		// disableDialog is forwarded to getContacts. A successfully parsed reply always produces a
		// get_local_friend_list event, with "[]" standing for no contacts.
		System.out.println("joy sdk: getContacsCallback start, query permession: " + (disableDialog ? "1" : "0"));
		class ContacsCallback implements JoyCallback {
			public void onCallback(String jsonStr) {
				System.out.println("joy sdk: ContacsCallback JoyCallback.." + jsonStr);
				vampire.sendEventFromJavaToCpp("show_busy_dialog", "0", null);
				// Replies of two characters or fewer, such as "[]" or an empty string, skip
				// parsing and send "[]" directly. Longer replies are parsed and reserialized, and
				// a parse failure sends no event at all.
				if(2 < jsonStr.length()){
					try {
						JSONArray aArr = new JSONArray(jsonStr);
						System.out.println("joy sdk: local contact: " + aArr.toString());
						String s = aArr.toString();
						vampire.sendEventFromJavaToCpp("get_local_friend_list", s, null);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else{
					vampire.sendEventFromJavaToCpp("get_local_friend_list", "[]", null);
				}
			}
		}
		JoyInterface.getContacts(new ContacsCallback(), disableDialog);
		System.out.println("joy sdk: getContacsCallback end");
	}
	
	// 登陆回调
	static public void onNewUserLogin(){
		// Clearing is_login here makes requestFriendList return "[]" for an unregistered user.
		is_login = false;
		System.out.println("joy sdk: new user login, show register panel");
		vampire.showRegistePanel();
	}
	
	/**
	 * Leaves is_login and the login code as the caller set them; the guest path can arrive here
	 * with is_login still false.
	 */
	static public void onRegistedUserLogin(){
		System.out.println("joy sdk: registed user login, show start panel");
		vampire.showStartGamePanel();
		vampire.requestFriendList();
	}
	
	// 注册或者或绑定回调
	static public void onGuestRegist() {
		// Starts the SDK flow that completes a guest account. The reply's state selects one of
		// five outcomes, and only states 1 and 2 change the session.
		vampire.sendEventFromJavaToCpp("connecting_joy", "1", null);
		class GuestRegCallback implements JoyCallback {
			@Override
			public void onCallback(String jsonStr) {
				System.out.println("joy sdk: guest regist JoyCallback.." + jsonStr);
				vampire.sendEventFromJavaToCpp("connecting_joy", "0", null);
				try {
					JSONObject obj = new JSONObject(jsonStr);
					System.out.println("joy guest regist: state: " + obj.get("state"));
					int nstate = Integer.parseInt(obj.get("state").toString());
					// States -1, 0 and 3 only show a dialog. A state outside -1..3 does nothing
					// beyond lowering the connecting indicator.
					if (-1 == nstate) {
						vampire.showStringDialog("没有可以绑定的账号");
					} else if (0 == nstate) {
						vampire.showStringDialog("由于网络原因,注册失败");
					} else if (1 == nstate) {
						vampire.showStringDialog("注册成功");
						// State 1 keeps the current user id and name and registers them with
						// HSInstance, so those fields must already hold values from an earlier
						// login.
						is_login = true;
						GameJoy.setLoginCode(GameJoy.kJoyLoginCodeValidateUser);
						HSInstance.registerUser(getUserID(), getUserName());
						vampire.sendEventFromJavaToCpp("guest_register_state", "1", null);
					} else if (2 == nstate) {
						vampire.showStringDialog("切换账号");
						// State 2 switches account using credentials from the reply. A missing key
						// throws before is_login is set, and any fields assigned before it keep
						// their new values.
						System.out.println("joy guest change regist: tkn: " + obj.get("tkn"));
						System.out.println("joy guest change regist: cocoId: " + obj.get("coco"));
						user_token = obj.get("tkn").toString();
						user_id = obj.get("coco").toString();
						user_name = obj.get("un").toString();
						is_login = true;
						GameJoy.setLoginCode(GameJoy.kJoyLoginCodeValidateUser);
						// 切换账号
						vampire.refreshAccountInfo();
					}else if(3 == nstate){
						vampire.showStringDialog("绑定失败");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		JoyInterface.completeUserInfo(new GuestRegCallback());
	}
	
	/**
	 * Product codes 0 to 7 select buy0 to buy7; any other code does nothing once the table is
	 * built.
	 */
	static public void onBuyProduct(int product) {
		// Must run before dispatch, because each buy method indexes product_config directly.
		initConfig();
		// Recomputed on each purchase from Tutil.isYiDongSIMCard, so payBilling gets the current
		// result rather than one cached from an earlier purchase.
		disable_show_joy_ui = Tutil.isYiDongSIMCard(vampire.I());
		switch (product) {
		case 0:
			buy0();
			break;
		case 1:
			buy1();
			break;
		case 2:
			buy2();
			break;
		case 3:
			buy3();
			break;
		case 4:
			buy4();
			break;
		case 5:
			buy5();
			break;
		case 6:
			buy6();
			break;
		case 7:
			buy7();
			break;
		}
	}
	
	/**
	 * Reason codes 0 to 3 each map to a failure dialog; any other code is only printed.
	 */
	static private void buyError(int err) {
		System.out.println("buyErr " + err);
		switch (err) {
		case 0:
			vampire.showStringDialog("购买失败,未初始化");
			break;
		case 1:
			vampire.showStringDialog("购买失败,取消购买");
			break;
		case 2:
			vampire.showStringDialog("购买失败,支付失败");
			break;
		case 3:
			vampire.showStringDialog("购买失败,传入数值非法");
			break;
		}
	}
	
	/**
	 * True only for the exact string "cmg"; null, the default "none" and any other text give
	 * false.
	 */
	static private boolean isCMGCPay(String ext) {
		boolean flag = false;
		if(null != ext){
			if (ext.equals("cmg")) {
				flag = true;
			}
		}
		return flag;
	}
	
	/**
	 * Each buySucsessN passes its own product index and the isCMGCPay result to buyProductSuccess;
	 * the eight methods differ only in that index.
	 */
	static private void buySucsess0(String ext) {
		boolean b = isCMGCPay(ext);
		vampire.I().buyProductSuccess(0, b);
	}

	static private void buySucsess1(String ext) {
		boolean b = isCMGCPay(ext);
		vampire.I().buyProductSuccess(1, b);
	}

	static private void buySucsess2(String ext) {
		boolean b = isCMGCPay(ext);
		vampire.I().buyProductSuccess(2, b);
	}

	static private void buySucsess3(String ext) {
		boolean b = isCMGCPay(ext);
		vampire.I().buyProductSuccess(3, b);
	}

	static private void buySucsess4(String ext) {
		boolean b = isCMGCPay(ext);
		vampire.I().buyProductSuccess(4, b);
	}

	static private void buySucsess5(String ext) {
		boolean b = isCMGCPay(ext);
		vampire.I().buyProductSuccess(5, b);
	}

	static private void buySucsess6(String ext) {
		boolean b = isCMGCPay(ext);
		vampire.I().buyProductSuccess(6, b);
	}

	static private void buySucsess7(String ext) {
		boolean b = isCMGCPay(ext);
		vampire.I().buyProductSuccess(7, b);
	}

	/**
	 * Each buyN reads table entry N and sends one payBilling request. Its callback routes status 1
	 * to buySucsessN and any other status to buyError with the parsed reason.
	 */
	private static void buy0(){
		ProductConfig cfg = product_config.get(0);
		class PayCallback implements JoyCallback{
			@Override
			public void onCallback(String jsonStr) {
				try {
					System.out.println("gamejoy: payBilling Callback.." + jsonStr);
					JSONObject  obj = new JSONObject(jsonStr);
					System.out.println("gamejoy: payBilling " + obj.toString());
					String status = obj.get("status").toString();
					// Status 1 means success. For example, the reply {"status":1,"ext":"cmg"}
					// leads to buySucsess0("cmg"), which reports product 0 with a CMGC flag of
					// true.
					if(Integer.parseInt(status) == 1){
						String ext = "none";
						// JSONObject.get throws JSONException for an absent key rather than
						// returning null, so a success reply without ext ends in the catch and
						// buySucsess0 is never called.
						Object ext_obj = obj.get("ext");
						if (null != ext_obj) {
							ext = ext_obj.toString();
						}
						buySucsess0(ext);
					}else{
						// A failed reply must carry a numeric reason, whose value picks the dialog
						// in buyError.
						String reason = obj.get("reason").toString();
						buyError(Integer.parseInt(reason));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} 
			}
		}
		// The amount goes both as the int rmb field and as its decimal string. The four ext
		// strings are fixed literals, and the last argument is the flag set in onBuyProduct.
		JoyInterface.payBilling(cfg.rmb, cfg.type, "" + cfg.rmb, cfg.gold, "", new PayCallback(), "ext1", "ext2", "ext3", "ext4", disable_show_joy_ui);
		System.out.println("joy sdk: payment " + cfg.rmb + " " + cfg.type + " " + cfg.gold );
	}
	/**
	 * Same flow as buy0, for table entry 1, ending in buySucsess1.
	 */
	private static void buy1(){
		ProductConfig cfg = product_config.get(1);
		class PayCallback implements JoyCallback{
			@Override
			public void onCallback(String jsonStr) {
				try {
					System.out.println("gamejoy: payBilling Callback.." + jsonStr);
					JSONObject  obj = new JSONObject(jsonStr);
					System.out.println("gamejoy: payBilling " + obj.toString());
					String status = obj.get("status").toString();
					if(Integer.parseInt(status) == 1){
						String ext = "none";
						Object ext_obj = obj.get("ext");
						if (null != ext_obj) {
							ext = ext_obj.toString();
						}
						buySucsess1(ext);
					}else{
						String reason = obj.get("reason").toString();
						buyError(Integer.parseInt(reason));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} 
			}
		}
		JoyInterface.payBilling(cfg.rmb, cfg.type, "" + cfg.rmb, cfg.gold, "", new PayCallback(), "ext1", "ext2", "ext3", "ext4", disable_show_joy_ui);
		System.out.println("joy sdk: payment " + cfg.rmb + " " + cfg.type + " " + cfg.gold);
	}
	/**
	 * Same flow as buy0, for table entry 2, ending in buySucsess2.
	 */
	private static void buy2(){
		ProductConfig cfg = product_config.get(2);
		class PayCallback implements JoyCallback{
			@Override
			public void onCallback(String jsonStr) {
				try {
					System.out.println("gamejoy: payBilling Callback.." + jsonStr);
					JSONObject  obj = new JSONObject(jsonStr);
					System.out.println("gamejoy: payBilling " + obj.toString());
					String status = obj.get("status").toString();
					if(Integer.parseInt(status) == 1){
						String ext = "none";
						Object ext_obj = obj.get("ext");
						if (null != ext_obj) {
							ext = ext_obj.toString();
						}
						buySucsess2(ext);
					}else{
						String reason = obj.get("reason").toString();
						buyError(Integer.parseInt(reason));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} 
			}
		}
		JoyInterface.payBilling(cfg.rmb, cfg.type, "" + cfg.rmb, cfg.gold, "", new PayCallback(), "ext1", "ext2", "ext3", "ext4", disable_show_joy_ui);
		System.out.println("joy sdk: payment " + cfg.rmb + " " + cfg.type + " " + cfg.gold);
	}
	/**
	 * Same flow as buy0, for table entry 3, ending in buySucsess3.
	 */
	private static void buy3(){
		ProductConfig cfg = product_config.get(3);
		class PayCallback implements JoyCallback{
			@Override
			public void onCallback(String jsonStr) {
				try {
					System.out.println("gamejoy: payBilling Callback.." + jsonStr);
					JSONObject  obj = new JSONObject(jsonStr);
					System.out.println("gamejoy: payBilling " + obj.toString());
					String status = obj.get("status").toString();
					if(Integer.parseInt(status) == 1){
						String ext = "none";
						Object ext_obj = obj.get("ext");
						if (null != ext_obj) {
							ext = ext_obj.toString();
						}
						buySucsess3(ext);
					}else{
						String reason = obj.get("reason").toString();
						buyError(Integer.parseInt(reason));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} 
			}
		}
		JoyInterface.payBilling(cfg.rmb, cfg.type, "" + cfg.rmb, cfg.gold, "", new PayCallback(), "ext1", "ext2", "ext3", "ext4", disable_show_joy_ui);
		System.out.println("joy sdk: payment " + cfg.rmb + " " + cfg.type + " " + cfg.gold);
	}
	/**
	 * Same flow as buy0, for table entry 4, ending in buySucsess4.
	 */
	private static void buy4(){
		ProductConfig cfg = product_config.get(4);
		class PayCallback implements JoyCallback{
			@Override
			public void onCallback(String jsonStr) {
				try {
					System.out.println("gamejoy: payBilling Callback.." + jsonStr);
					JSONObject  obj = new JSONObject(jsonStr);
					System.out.println("gamejoy: payBilling " + obj.toString());
					String status = obj.get("status").toString();
					if(Integer.parseInt(status) == 1){
						String ext = "none";
						Object ext_obj = obj.get("ext");
						if (null != ext_obj) {
							ext = ext_obj.toString();
						}
						buySucsess4(ext);
					}else{
						String reason = obj.get("reason").toString();
						buyError(Integer.parseInt(reason));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} 
			}
		}
		JoyInterface.payBilling(cfg.rmb, cfg.type, "" + cfg.rmb, cfg.gold, "", new PayCallback(), "ext1", "ext2", "ext3", "ext4", disable_show_joy_ui);
		System.out.println("joy sdk: payment " + cfg.rmb + " " + cfg.type + " " + cfg.gold);
	}
	/**
	 * Same flow as buy0, for table entry 5, ending in buySucsess5.
	 */
	private static void buy5(){
		ProductConfig cfg = product_config.get(5);
		class PayCallback implements JoyCallback{
			@Override
			public void onCallback(String jsonStr) {
				try {
					System.out.println("gamejoy: payBilling Callback.." + jsonStr);
					JSONObject  obj = new JSONObject(jsonStr);
					System.out.println("gamejoy: payBilling " + obj.toString());
					String status = obj.get("status").toString();
					if(Integer.parseInt(status) == 1){
						String ext = "none";
						Object ext_obj = obj.get("ext");
						if (null != ext_obj) {
							ext = ext_obj.toString();
						}
						buySucsess5(ext);
					}else{
						String reason = obj.get("reason").toString();
						buyError(Integer.parseInt(reason));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} 
			}
		}
		JoyInterface.payBilling(cfg.rmb, cfg.type, "" + cfg.rmb, cfg.gold, "", new PayCallback(), "ext1", "ext2", "ext3", "ext4", disable_show_joy_ui);
		System.out.println("joy sdk: payment " + cfg.rmb + " " + cfg.type + " " + cfg.gold);
	}
	/**
	 * Same flow as buy0, for table entry 6, ending in buySucsess6.
	 */
	private static void buy6(){
		ProductConfig cfg = product_config.get(6);
		class PayCallback implements JoyCallback{
			@Override
			public void onCallback(String jsonStr) {
				try {
					System.out.println("gamejoy: payBilling Callback.." + jsonStr);
					JSONObject  obj = new JSONObject(jsonStr);
					System.out.println("gamejoy: payBilling " + obj.toString());
					String status = obj.get("status").toString();
					if(Integer.parseInt(status) == 1){
						String ext = "none";
						Object ext_obj = obj.get("ext");
						if (null != ext_obj) {
							ext = ext_obj.toString();
						}
						buySucsess6(ext);
					}else{
						String reason = obj.get("reason").toString();
						buyError(Integer.parseInt(reason));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} 
			}
		}
		JoyInterface.payBilling(cfg.rmb, cfg.type, "" + cfg.rmb, cfg.gold, "", new PayCallback(), "ext1", "ext2", "ext3", "ext4", disable_show_joy_ui);
		System.out.println("joy sdk: payment " + cfg.rmb + " " + cfg.type + " " + cfg.gold);
	}
	/**
	 * Uses index 7, the last of the eight entries initConfig adds, so this is the highest product
	 * code onBuyProduct dispatches.
	 */
	private static void buy7(){
		ProductConfig cfg = product_config.get(7);
		class PayCallback implements JoyCallback{
			@Override
			public void onCallback(String jsonStr) {
				try {
					System.out.println("gamejoy: payBilling Callback.." + jsonStr);
					JSONObject  obj = new JSONObject(jsonStr);
					System.out.println("gamejoy: payBilling " + obj.toString());
					String status = obj.get("status").toString();
					if(Integer.parseInt(status) == 1){
						String ext = "none";
						Object ext_obj = obj.get("ext");
						if (null != ext_obj) {
							ext = ext_obj.toString();
						}
						buySucsess7(ext);
					}else{
						String reason = obj.get("reason").toString();
						buyError(Integer.parseInt(reason));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} 
			}
		}
		JoyInterface.payBilling(cfg.rmb, cfg.type, "" + cfg.rmb, cfg.gold, "", new PayCallback(), "ext1", "ext2", "ext3", "ext4", disable_show_joy_ui);
		System.out.println("joy sdk: payment " + cfg.rmb + " " + cfg.type + " " + cfg.gold);
	}

	/**
	 * Sets only the flag; the login code and credentials stay as they were, so isRegisted,
	 * isRegistedPhone and hasNetwork give the same answers as before.
	 */
	static public void setIsLogin(boolean value) {
		is_login = value;
	}
}
