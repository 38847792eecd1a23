package com.jalvatia.hailstone;

import android.util.Log;

public class HSInstance {
	private static boolean	mLogEnabled					= false;
	private static String	mLOG_TAG					= "HSInstance";

	private static final String mCUR_VERSION = "v0.1.1";
	
	private static HSAppInfo		mAppInfo					= null;
	public static void LogD(String tag, String msg){
		if(mLogEnabled ){
			Log.d(tag, msg);
		}
	}
	
	public static void LogE(String tag, String msg){
		Log.e(tag, msg);
	}

	/**
	 * Reports cash added to an account.
	 * @param username
	 * @param payType
	 * @param cashAdd
	 * @param delta
	 */
	public static void addCash(final String username,
			final int payType, final int cashAdd, final int delta)
	{
		try{
			if(haveInited()){
				HSDataStat.addCash(username, payType, cashAdd, delta);	
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Reports the creation of a character.
	 * @param username The username.
	 * @param roleId The character id.
	 * @param roleName The character name.
	 * @param roleJob The character job.
	 */
	public static void createRole(final String username,
			final String roleId, final String roleName, final String roleJob)
	{
		try{
			if(haveInited()){
				HSDataStat.createRole(username, roleId, roleName, roleJob);	
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Reports a custom event.
	 * @param type
	 * @param description
	 */
	public static void customEvent(final String username,
			final String roleId, final String roleName, final String type, final String description)
	{
		try{
			if(haveInited()){
				HSDataStat.customEvent(username, roleId, roleName, type, description);	
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public static HSAppInfo getCurrentAppInfo(){
		return mAppInfo;
	}

	public static String getSDKVersion(){
		return mCUR_VERSION;
	}
	
	private static boolean haveInited(){
		boolean result = ((mAppInfo != null) && (mAppInfo.mContext != null)
				&& (mAppInfo.mAppID != null && mAppInfo.mAppID.length() != 0)
				&& (mAppInfo.mChannel != -1)
				);
		
		if(!result){
			Log.e(mLOG_TAG, "HSInstance dosn't have initialized rightly!");
		}
		
		return result;
	}

	/**
	 * Initialize the statistics with the application information.
	 * @param appInfo
	 *            The application information (context, app id, channel and server).
	 */
	public static void initialized(HSAppInfo appInfo)
	{
		mAppInfo = appInfo;
		LogD(mLOG_TAG, "init with appid : " + mAppInfo.mAppID + " , pathID : " + mAppInfo.mChannel +
				" , server : " + mAppInfo.mServer);
	}

	/**
	 * Sets whether debug logs are written.
	 */
	public static void setIsLogEnabled(boolean enabled)
	{
		mLogEnabled = enabled;
	}

	/**
	 * Reports the registration of a user.
	 * @param username The username. null if there is no username.
	 * @param userId The account id.
	 */
	public static void registerUser(final String username, final String userId)
	{
		try{
			if(haveInited()){
				HSDataStat.registerUser(username, userId);	
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Reports the login of a character.
	 * @param username The username.
	 * @param charid The character id.
	 * @param charname The character name.
	 * @param charLevel The character level.
	 */
	public static void roleLogin(final String username,
			final String charid, final String charname, final int charLevel)
	{
		try{
			if(haveInited()){
				HSDataStat.roleLogin(username, charid, charname, charLevel);	
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Reports a purchase in the shop.
	 * @param username
	 * @param orderid
	 * @param itemID
	 * @param itemcount
	 * @param buytype
	 * @param cash_left
	 * @param delta
	 */
	public static void shopTrade(final String username, final String orderid,
			final String itemID, final int itemcount, final int buytype, final int cash_left, final int delta)
	{
		try{
			if(haveInited()){
				HSDataStat.shopTrade(username, orderid, itemID, itemcount, buytype, cash_left, delta);	
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Starts a session when the user enters the game.
	 */
	public static void startSession()
	{
		try{
			if(haveInited()){
				HSDataStat.startSession();	
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Reports the logout of a character.
	 * @param duration The duration of user play in this game.
	 * @param charlevel The character level.
	 */
	public static void roleLogout(final String username,
			final String charId, final String charName, final int charlevel, final long duration)
	{
		try{
			if(haveInited()){
				HSDataStat.roleLogout(username, charId, charName, charlevel, duration);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
