package com.jalvatia.hailstone;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.jalvatia.hailstone.util.HSUtils;

public class HSDataStat{
	private static final String BASE_URL = "http://gather.stats.example/sdk";
	
	private static final String KEY_IS_NEWUSER = "isNewUser";
	private static final String STAT_PREFERENCE = "HSStatPreference";
	private static final String LOG_TAG = "HSDataStat";
	
	/**
	 * User enter the game. Uploads cached messages and reports the activation of a new user.
	 */
	public static void startSession(){
		// send unsent logs first;
		HSDataCache.uploadCachedData(BASE_URL);
		checkIsNewUser();
	}
	
	/**
	 * Reports the registration of a user.
	 * @param username The username. null if there is no username.
	 * @param userId The account id.
	 */
	public static void registerUser(final String username, final String userId){
		String msg = HSUtils.getTimestamp() + "Register:"
							+ "channel=" + HSUtils.cleanValue(HSUtils.getChannel())
							+ ":version=" + HSUtils.cleanValue(HSUtils.getVersionName())
							+ ":ip=" + HSUtils.cleanValue(HSUtils.getIpAddress())
							+ ":platform=" + HSUtils.getPlatform()
							+ ":equdid=" + HSUtils.cleanValue(HSUtils.getDeviceId())
							+ ":eqtype=" + HSUtils.cleanValue(Build.MANUFACTURER + "-" + Build.MODEL)
							+ ":mac=" + HSUtils.cleanValue(HSUtils.getMacAddress2())
							+ ":account=" + HSUtils.cleanValue(username)
							+ ":accountid=" + HSUtils.cleanValue(userId)
							;
		HSInstance.LogD(LOG_TAG, "The msg of register is : " + msg);
		postDataToServer(msg);
	}
	
	/**
	 * Reports the login of a character.
	 * @param username The username.
	 * @param userId The role id.
	 * @param roleId The role name.
	 * @param level The character level, sent as 0000 if not positive.
	 */
	public static void roleLogin(final String username,
			final String userId, final String roleId, final int level){
		String msg = HSUtils.getTimestamp() + "RoleLogin:"
							+ "channel=" + HSUtils.cleanValue(HSUtils.getChannel())
							+ ":version=" + HSUtils.cleanValue(HSUtils.getVersionName())
							+ ":account=" + HSUtils.cleanValue(username)
							+ ":roleid=" + HSUtils.cleanValue(userId)
							+ ":rolename=" + HSUtils.cleanValue(roleId)
							+ ":level=" + HSUtils.cleanValue(level > 0 ? String.valueOf(level) : "0000")
							+ ":ip=" + HSUtils.cleanValue(HSUtils.getIpAddress())
							+ ":equdid=" + HSUtils.cleanValue(HSUtils.getDeviceId())
							+ ":eqtype=" + HSUtils.cleanValue(Build.MANUFACTURER + "-" + Build.MODEL)
							+ ":mac=" + HSUtils.cleanValue(HSUtils.getMacAddress2())
							;
		HSInstance.LogD(LOG_TAG, "The msg of role login is : " + msg);
		postDataToServer(msg);
	}
	
	/**
	 * Reports the creation of a character.
	 * @param username The username.
	 * @param roleId The role id.
	 * @param roleName The role name.
	 * @param roleJob The character job.
	 */
	public static void createRole(final String username,
			final String roleId, final String roleName, final String roleJob){
		String msg = HSUtils.getTimestamp() + "CreateRole:"
							+ "channel=" + HSUtils.cleanValue(HSUtils.getChannel())
							+ ":version=" + HSUtils.cleanValue(HSUtils.getVersionName())
							+ ":account=" + HSUtils.cleanValue(username)
							+ ":roleid=" + HSUtils.cleanValue(roleId)
							+ ":rolename=" + HSUtils.cleanValue(roleName)
							+ ":charactor=" + HSUtils.cleanValue(roleJob)
							+ ":ip=" + HSUtils.cleanValue(HSUtils.getIpAddress())
							+ ":platform=" + HSUtils.getPlatform()
							+ ":equdid=" + HSUtils.cleanValue(HSUtils.getDeviceId())
							+ ":eqtype=" + HSUtils.cleanValue(Build.MANUFACTURER + "-" + Build.MODEL)
							+ ":mac=" + HSUtils.cleanValue(HSUtils.getMacAddress2())
							;
		HSInstance.LogD(LOG_TAG, "The msg of create role is : " + msg);
		postDataToServer(msg);
	}
	
	/**
	 * When user enter the game first time, the activation message is sent.
	 */
	private static void checkIsNewUser(){
		SharedPreferences pref = getStatPreference();
		boolean isNew = true;
		if(pref != null){
			isNew = pref.getBoolean(KEY_IS_NEWUSER, true);
			SharedPreferences.Editor editor = pref.edit();
			editor.putBoolean(KEY_IS_NEWUSER, false);
			editor.commit();
		}
		if(isNew){
			String msg = HSUtils.getTimestamp() + "Activative:"
								+ "channel=" + HSUtils.cleanValue(HSUtils.getChannel())
								+ ":version=" + HSUtils.cleanValue(HSUtils.getVersionName())
								+ ":ip=" + HSUtils.cleanValue(HSUtils.getIpAddress())
								+ ":platform=" + HSUtils.getPlatform()
								+ ":equdid=" + HSUtils.cleanValue(HSUtils.getDeviceId())
								+ ":eqtype=" + HSUtils.cleanValue(Build.MANUFACTURER + "-" + Build.MODEL)
								+ ":mac=" + HSUtils.cleanValue(HSUtils.getMacAddress2())
								;
			HSInstance.LogD(LOG_TAG, "The msg of activative is : " + msg);
			postDataToServer(msg);
		}
	}
	
	private static SharedPreferences getStatPreference(){
		SharedPreferences pref = null;
		if(HSUtils.getContext() != null){
			pref = HSUtils.getContext().getSharedPreferences(STAT_PREFERENCE, Context.MODE_PRIVATE);
		}
		return pref;
	}
	
	/**
	 * Reports a custom event.
	 * @param username The username.
	 * @param userId The role id.
	 * @param roleId The role name.
	 * @param type The event type.
	 * @param description The event description.
	 */
	public static void customEvent(final String username,
			final String userId, final String roleId, final String type, final String description){
		String msg = HSUtils.getTimestamp() + "CustomEvent:"
				+ "channel=" + HSUtils.cleanValue(HSUtils.getChannel())
				+ ":version=" + HSUtils.cleanValue(HSUtils.getVersionName())
				+ ":account=" + HSUtils.cleanValue(username)
				+ ":roleid=" + HSUtils.cleanValue(userId)
				+ ":rolename=" + HSUtils.cleanValue(roleId)
				+ ":type=" + HSUtils.cleanValue(type)
				+ ":description=" + HSUtils.cleanValue(description)
				+ ":ip=" + HSUtils.cleanValue(HSUtils.getIpAddress())
				+ ":equdid=" + HSUtils.cleanValue(HSUtils.getDeviceId())
				+ ":eqtype=" + HSUtils.cleanValue(Build.MANUFACTURER + "-" + Build.MODEL)
				+ ":mac=" + HSUtils.cleanValue(HSUtils.getMacAddress2())
				;
		HSInstance.LogD(LOG_TAG, "The msg of custom event is : " + msg);
		postDataToServer(msg);
	}

	/**
	 * Reports the logout of a character. The message is cached and sent with the next session.
	 * @param username The username.
	 * @param userId The role id.
	 * @param roleId The role name.
	 * @param level The character level.
	 * @param duration The duration of the session.
	 */
	public static void roleLogout(final String username,
			final String userId, final String roleId, final int level, final long duration){
		String msg = HSUtils.getTimestamp() + "RoleLogout:"
							+ "channel=" + HSUtils.cleanValue(HSUtils.getChannel())
							+ ":version=" + HSUtils.cleanValue(HSUtils.getVersionName())
							+ ":account=" + HSUtils.cleanValue(username)
							+ ":roleid=" + HSUtils.cleanValue(userId)
							+ ":rolename=" + HSUtils.cleanValue(roleId)
							+ ":level=" + HSUtils.cleanValue(level > 0 ? String.valueOf(level) : "0000")
							+ ":interval=" + HSUtils.cleanValue(duration > 0 ? String.valueOf(duration) : "0000")
							;
		HSInstance.LogD(LOG_TAG, "The msg of role logout is : " + msg);
		HSDataCache.cacheData(msg);
	}

	/**
	 * Reports a purchase in the shop.
	 * @param username The username.
	 * @param orderid The order id.
	 * @param itemid The item id.
	 * @param ItemCount The item count.
	 * @param paytype The buy type.
	 * @param cashLeft The cash left.
	 * @param delta The cash change.
	 */
	public static void shopTrade(final String username, final String orderid,
			final String itemid, final int ItemCount, final int paytype, final int cashLeft, final int delta){
		String msg = HSUtils.getTimestamp() + "ShopTrade:"
				+ "channel=" + HSUtils.cleanValue(HSUtils.getChannel())
				+ ":version=" + HSUtils.cleanValue(HSUtils.getVersionName())
				+ ":account=" + HSUtils.cleanValue(username)
				+ ":order_id=" + HSUtils.cleanValue(orderid)
				+ ":item_id=" + HSUtils.cleanValue(itemid)
				+ ":item_count=" + HSUtils.cleanValue(String.valueOf(ItemCount))
				+ ":buytype=" + HSUtils.cleanValue(String.valueOf(paytype))
				+ ":cash_left=" + HSUtils.cleanValue(cashLeft > 0 ? String.valueOf(cashLeft) : "0000")
				+ ":delta=" + HSUtils.cleanValue(delta > 0 ? String.valueOf(delta) : "0000")
				;
		HSInstance.LogD(LOG_TAG, "The msg of shor trade is : " + msg);
		postDataToServer(msg);
	}

	/**
	 * Reports cash added to an account.
	 * @param username The username.
	 * @param payType The pay type.
	 * @param cashAdd The cash added.
	 * @param delta The cash change.
	 */
	public static void addCash(final String username,
			final int payType, final int cashAdd, final int delta){
		String msg = HSUtils.getTimestamp() + "AddCash:"
				+ "channel=" + HSUtils.cleanValue(HSUtils.getChannel())
				+ ":version=" + HSUtils.cleanValue(HSUtils.getVersionName())
				+ ":account=" + HSUtils.cleanValue(username)
				+ ":paytype=" + HSUtils.cleanValue(String.valueOf(payType))
				+ ":cash_add=" + HSUtils.cleanValue(cashAdd > 0 ? String.valueOf(cashAdd) : "0000")
				+ ":delta=" + HSUtils.cleanValue(delta > 0 ? String.valueOf(delta) : "0000")
				;
		HSInstance.LogD(LOG_TAG, "The msg of addCash is : " + msg);
		postDataToServer(msg);
	}
	
	// Sends the message on a background thread; caches it if sending fails.
	private static void postDataToServer(final String msg){
		new Thread(){
			public void run(){
				if(!HSUtils.postData(BASE_URL, msg)){
					HSDataCache.cacheData(msg);
				}
			}
		}.start();
	}
}
