/*
 * Bridges an Android activity and a native library through one lazily created shared object. init
 * stores the GL object, the plugin manager, the app id and the channel, and passes the APK path to
 * native code. The login, contact and init requests then post native calls onto the GL thread
 * through that GL object, so init has to run first. Each request stores its callback in a static
 * slot, and the public static reply methods marked for native use turn the state and user fields
 * into JSON text for that callback. Contact lists are reshaped into one-key {number: name} objects
 * and sorted by name with the Chinese collator before they are delivered.
 */
package joy;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.util.Log;
import android.widget.FrameLayout;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import joy.sdk.JoyContacts;
import joy.sdk.JoyPay;
import joy.sdk.JoyPluginManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callback slots are static fields, while the GL object, the plugin manager and the init state
 * belong to the instance returned by Instance().
 */
public class JoySystem implements JoyISystem {

	public static String RESOURCE_CACHE_FOLDER = "JoyUCResource/";
	public static String RESOURCE_LIST_FILE = "JoyResource.lst";
	public static String RESOUCE_PAK_FILE = "joyucres.pak";
	
	/**
	 * Each login-type slot holds only the latest callback, so a second request made before the
	 * reply replaces the first. The reply methods do nothing while their slot is null.
	 */
	private static JoyCallback m_loginCallback = null;
	private static JoyCallback m_autoLoginCallback = null;
	private static JoyCallback m_guestLoginCallback = null;
	
	private static JoyCallback m_completeInfoCallback = null;
	
	public static JoyCallback m_contactsCallback=null;
	
	
	/**
	 * Created in init. onActivityResult, onPause and onResume check it for null, so calls made
	 * before init are ignored.
	 */
	private JoyPluginManager m_JoyManager=null;
	/**
	 * Caches for getFriendList and getContactList, filled by the first successful parse after init
	 * and returned as they are from then on.
	 */
	private JSONArray m_friends=null;
	private JSONArray m_contacts=null;
	
	private JoyLoginCallback m_initCallBack=null;
	private JoyGL m_gl;
	private String m_appId;
	private String m_channel;
	/**
	 * Set by init; until then both list getters return null.
	 */
	private boolean m_init;
	private static boolean hasCache=false;
	private static String cachePath="";
	

	
	private static JoyInviteFriendCallback m_inviteCallback=null;
	

	public JoySystem(){

		// Calling a native method here means the native library must already be loaded before the
		// first Instance() call, or the JVM throws UnsatisfiedLinkError.
		Log.d("nativeGetMinorVersion", "nativeGetMinorVersion "+nativeGetMinorVersion());
		
		m_gl=null;
		m_channel="";
		m_appId="";
		m_init=false;
	}
	
	private static JoySystem GInstance=null;
	
	public static JoySystem Instance(){
		if(GInstance==null){
			GInstance=new JoySystem();
		}
		return GInstance;
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(m_JoyManager!=null)
			m_JoyManager.onActivityResult(requestCode, resultCode, data);

	}
	@Override
	public void init(Activity context,JoyGL gl, String appId, String channel,FrameLayout layout,String payService) {
		JoyTextInputManager.initManager(context, layout);
		m_gl=gl;
		m_JoyManager=new JoyPluginManager(context,true);
		this.m_appId=appId;
		this.m_channel=channel;
		
		
        // sourceDir is the path of the installed APK; it reaches native code through
        // nativeSetApkPath.
        ApplicationInfo info = context.getApplicationInfo();  
        String path = info.sourceDir;
        
        m_init=true;
        JoyInterface.setPayService(payService);
        JoySystem.nativeSetApkPath(path);
	}

	@Override
	public void nativeInit() {
		// The runnable reads m_appId and m_channel when it runs on the GL thread, so the values
		// used are the ones init stored.
		JoySystem.Instance().runOnGLThread(new Runnable() {

			@Override
			public void run() {
				JoySystem.initJoy(m_appId,m_channel);
			}
			
		});
	}

	public void login(JoyCallback callback)
	{
		// The callback is stored before the native call is posted, so loginCallback finds it set
		// when the reply arrives.
		m_loginCallback=callback;
		JoySystem.Instance().runOnGLThread(new Runnable() {

			@Override
			public void run() {
				JoySystem.nativeLogin();
			}
			
		});
	}
	
	//自动登陆
	public void autoLogin(JoyCallback callback)
	{
		m_autoLoginCallback=callback;
		JoySystem.Instance().runOnGLThread(new Runnable() {

			@Override
			public void run() {
				JoySystem.nativeAutoLogin();
			}
			
		});
	}
	
	
	//游客登陆
	public void guestLogin(JoyCallback callback)
	{
		m_guestLoginCallback=callback;
		JoySystem.Instance().runOnGLThread(new Runnable() {

			@Override
			public void run() {
				JoySystem.nativeGuestLogin();
			}
			
		});
	}
	
	//补全用户信息
		public void completeUserInfo(JoyCallback callback)
		{
			m_completeInfoCallback=callback;
			JoySystem.Instance().runOnGLThread(new Runnable() {

				@Override
				public void run() {
					JoySystem.nativeCompleteUserInfo();
				}
				
			});
		}
	
	
	@Override
	public void render(){
		// render must follow init, because m_gl is null until init sets it.
		m_gl.runOnGLThread(new Runnable(){
			@Override
			public void run() {
				JoySystem.joySystemRender();
			}
			
		});
	}
	 @Override
	 public void onPause() {
		 // Before init m_gl is null and the pause is dropped. After init the plugin manager is
		 // told on the GL thread.
		 if(m_gl!=null){
		 	m_gl.runOnGLThread(new Runnable(){
				@Override
				public void run() {
					if(m_JoyManager!=null)
						m_JoyManager.onPause();
				}
	
			});
		 }
	    }
	 @Override
	 public void onResume() {
		 if(m_gl!=null){
		    	m_gl.runOnGLThread(new Runnable(){
	
					@Override
					public void run() {
						if(m_JoyManager!=null)
							m_JoyManager.onResume();
					}
		
				});
		 }
	 }
	
	@Override
	public JSONArray getFriendList() {
		// Returns null before init, the cached array once one has parsed, and otherwise parses the
		// JSON text from getFriends. If parsing fails, the exception is only printed, m_friends
		// stays null and is returned, and the next call tries again.
		if(false==m_init){
			return null;
		}
		else if(null!=m_friends){
			return m_friends;
		}
		else{
			Log.d("AppTest","getFriend begin");
			try {
				m_friends=new JSONArray(getFriends());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			Log.d("AppTest","getFriend end");
			return m_friends;
		}
	}
	
	@Override
	public JSONArray getContactList() {
		// Same caching rule as getFriendList, with the text coming from joyGetContactList.
		if(false==m_init){
			return null;
		}
		else if(null!=m_contacts){
			return m_contacts;
		}
		else{
			Log.d("AppTest","m_contacts begin");

			try {
				m_contacts=new JSONArray(joyGetContactList());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			Log.d("AppTest","m_contacts end");
			return m_contacts;
		}
	}
	
	//这是给native调用的函数
	
	//登陆回调
	public static void loginCallback(int state,String ext) throws JSONException{
		// The reply always carries state, and for any nonzero state also un, coco and tkn read
		// from ext. Keys are added in order, so fields read before a failure stay. Example: state
		// 1 with ext {"un":"a"} gives {"state":1,"un":"a","error":"json error"}.
		if(JoySystem.Instance().m_loginCallback!=null){
			JSONObject obj=new JSONObject();
			try {
				obj.put("state", state);
				if(state!=0){
					JSONObject extData=new JSONObject(ext);
					
					obj.put("un", extData.getString("un"));
					obj.put("coco", extData.getString("coco"));
					obj.put("tkn", extData.getString("tkn"));
				}
				
			} catch (JSONException e) {
				obj.put("error", "json error");
			}
			JoySystem.Instance().m_loginCallback.onCallback(obj.toString());
		}
	}
	
	//自动登陆回调
		public static void autoLoginCallback(int state,String ext) throws JSONException{
			if(JoySystem.Instance().m_autoLoginCallback!=null){
				JSONObject obj=new JSONObject();
				try {
					obj.put("state", state);
					// Only states 2 and 3 carry user fields here. Any other state is reported
					// alone, without parsing ext.
					if(2==state||3==state){
						JSONObject extData=new JSONObject(ext);
						
						obj.put("un", extData.getString("un"));
						obj.put("coco", extData.getString("coco"));
						obj.put("tkn", extData.getString("tkn"));
					}
					
				} catch (JSONException e) {
					obj.put("error", "json error");
				}
				JoySystem.Instance().m_autoLoginCallback.onCallback(obj.toString());
			}
		}
		
	//游客登陆回调
	public static void guestLoginCallback(int state,String ext) throws JSONException{
		if(JoySystem.Instance().m_guestLoginCallback!=null){
			
			Log.e("游客登陆","state["+state+"]");
			JSONObject obj=new JSONObject();
			try {
				obj.put("state", state);
				// States 2, 3 and 4 carry user fields for guest login.
				if(4==state||3==state||2==state){
					JSONObject extData=new JSONObject(ext);
					
					obj.put("un", extData.getString("un"));
					obj.put("coco", extData.getString("coco"));
					obj.put("tkn", extData.getString("tkn"));
				}
				
			} catch (JSONException e) {
				obj.put("error", "json error");
			}
			JoySystem.Instance().m_guestLoginCallback.onCallback(obj.toString());
		}
	}
	
	//补全信息回调
	public static void completeInfoCallback(int state,String ext) throws JSONException{
		if(JoySystem.Instance().m_completeInfoCallback!=null){
			
			Log.e("补全信息","state["+state+"]");
			JSONObject obj=new JSONObject();
			try {
				obj.put("state", state);
				// Only state 2 carries user fields for this reply.
				if(2==state){
					JSONObject extData=new JSONObject(ext);
					
					obj.put("un", extData.getString("un"));
					obj.put("coco", extData.getString("coco"));
					obj.put("tkn", extData.getString("tkn"));
				}
				
			} catch (JSONException e) {
				obj.put("error", "json error");
			}
			JoySystem.Instance().m_completeInfoCallback.onCallback(obj.toString());
		}
	}
	
	
	// 在GL线程中执行
	public static void runOnGLThread(Runnable r)
	{
		// Reads m_gl from the shared instance, so every request routed through here needs init to
		// have run.
		JoySystem.Instance().m_gl.runOnGLThread(r);
	}
	
	//邀请好友
	@Override
	public void inviteFriend(String content,String name,String recommendCode,String appId,JoyInviteFriendCallback callback){
		// Replies come back through inviteFriendSuccess and inviteFriendFail, which use whatever
		// callback m_inviteCallback holds at that moment.
		JoySystem.joyInviteFriend(content, name, recommendCode,appId);
		m_inviteCallback=callback;
	}
	
	private static JoyGetLocalContactCallback m_contactCallBack=null;
	public static void requrestLoacalContact(JoyGetLocalContactCallback callback){
		m_contactCallBack=callback;
		// Asks for the display name and phone numbers of every contact, with an empty filter and
		// multiple set to true.
		String feildstr="[\"displayName\",\"phoneNumbers\"]";
		String optionstr="{\"filter\":\"\",\"multiple\":true}";
		JoyContacts.searchJavaInterface(feildstr, optionstr);
	    
	}
	
	//[ { "name":{"formatted":"name"}, "phoneNumbers":[{"value":"mobile"}...] }....];
	public static void getLoacalContact(String contacts) throws JSONException{
		JSONArray arr=new JSONArray(contacts);
		int arrLen=arr.length();
		// Returns early only when the array is empty and no callback is registered. An empty array
		// with a callback set skips the loop and still delivers an empty result.
		if(0 >= arrLen && null == m_contactCallBack){
			return ;
		}
			
		JSONArray retcontactArr = new JSONArray();
		JSONObject tmpContact = null;
		String contactOneNumber = "";
		JSONArray tNumbersArr = null;
		int numsLen = 0; 
		String contactStr = "";
		for(int i=0;i<arrLen;i++){
			tmpContact = null;
			try {
				tmpContact = arr.getJSONObject(i);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Contacts lacking either key are skipped.
			if(!tmpContact.has("phoneNumbers") || !tmpContact.has("name"))
				continue;
			
			tNumbersArr = null;
			try {
				tNumbersArr = tmpContact.getJSONArray("phoneNumbers");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if(null != tNumbersArr){
				numsLen = tNumbersArr.length();
				// Each phone number becomes its own one-key object {cleaned number: formatted
				// name}, so a contact with two numbers yields two entries with the same name.
				for(int j=0;j<numsLen;j++){
					contactOneNumber = tNumbersArr.getJSONObject(j).getString("value");
					contactOneNumber = checkNum(contactOneNumber);
					contactStr = tmpContact.getJSONObject("name").getString("formatted");
					JSONObject value = new JSONObject().put(contactOneNumber, contactStr);
					retcontactArr.put(value);
				}
			}
		}
	    Log.e("lvtest","retcontactArr len "+retcontactArr.length());
	    // Sorting is done only when a callback is waiting for the result.
	    if(JoySystem.m_contactCallBack!=null){
	    	retcontactArr=ckSort(retcontactArr);
	    	Log.e("lvtest","after len "+retcontactArr.length());
	    	JoySystem.m_contactCallBack.contactListSuccess(retcontactArr);
	    }
	}
	
	
	  /**
	   * Reads each entry's first key as the number and its value as the name, then sorts the names
	   * with the Chinese collator. Each name keeps its numbers in reading order, and each number
	   * leaves that list once it is placed, so every entry comes out once.
	   */
	  public static JSONArray ckSort(JSONArray jsonArray){
	      	long start = System.currentTimeMillis();
	      	JSONArray returnArray = new JSONArray();
	      	HashMap<String, LinkedList<String>> hashMap = new HashMap<String, LinkedList<String>>();
	      	// strings holds one name per entry, duplicates included, so the output has as many
	      	// entries as the input.
	      	String[] strings = new String[jsonArray.length()];
	      	try {
	      		for (int i = 0; i < jsonArray.length(); i++) {
	      			JSONObject jsonOb = jsonArray.getJSONObject(i);
	      			JSONArray names = jsonOb.names();
	      			// Only the first key of each object is read; getLoacalContact builds each
	      			// object with a single key.
	      			String number = names.get(0).toString();
	      			String name = jsonOb.get(names.get(0).toString()).toString();
	      			// 将名字作为key，电话作为value
	      			if (!hashMap.containsKey(name))
	      				hashMap.put(name, new LinkedList<String>());
	      			hashMap.get(name).add(number);
	      			strings[i] = name;
	      		}
	      		Comparator cmp = Collator.getInstance(java.util.Locale.CHINA);
	      		Arrays.sort(strings, cmp);
	      		Log.d("test", Arrays.toString(strings));
	          for (int i = 0; i < strings.length; i++) {
	              JSONObject returnObject = new JSONObject();
	              // poll removes the oldest stored number for this name. Example: {"1":"A"},
	              // {"2":"B"}, {"3":"A"} give A -> [1, 3]. The two sorted copies of A poll 1 and
	              // then 3, so both numbers survive.
	              String number = hashMap.get(strings[i]).poll();
	              returnObject.put(number, strings[i]);
	              returnArray.put(returnObject);
	          }

	      	} catch (JSONException e) {
	      		// A JSONException stops the work, and the entries placed so far are returned.
	      		e.printStackTrace();
	      	}
	      	long end = System.currentTimeMillis();
	      	Log.e("cksort",(end-start)+"<- 排序一共消耗时间");
	              return returnArray;
	  }
	
	     /**
	      * Keeps only digit characters, then drops a leading 86 and after that a leading 17951.
	      * Example: "(86) 12-34" becomes "861234" and then "1234". Text with no digits becomes
	      * empty. Character.isDigit also accepts non-ASCII digits such as full-width ones.
	      */
	     public static String checkNum(String str) {
	        char[] chars = str.toCharArray();
	            StringBuffer buffer = new StringBuffer();
	            for (char c : chars) {
	                if (Character.isDigit(c)) {
	                    buffer.append(c);
	                }
	            }

	            String nunber = buffer.toString();
	            if (nunber.startsWith("86")) {
	                nunber = nunber.substring(2);
	            }
	            if (nunber.startsWith("17951")) {
	                nunber = nunber.substring(5);
	            }
	        return nunber;
	      }
	
	/**
	 * Forwards to the callback stored by the latest inviteFriend; with none stored, the result is
	 * dropped.
	 */
	public static void inviteFriendSuccess(int totalAward,int dayNum){
		if(JoySystem.m_inviteCallback!=null){
			JoySystem.m_inviteCallback.success(totalAward, dayNum);
		}
	}
	
	public static void inviteFriendFail(int totalAward,int dayNum){
		if(JoySystem.m_inviteCallback!=null){
			JoySystem.m_inviteCallback.fail(totalAward, dayNum);
		}
	}
	
	@Override
	public void payBilling(int payCode, String goodsdesc, String goodsName,
			String money, String payPropsInfo, JoyCallback callback,
			String gameAccountType, String propsDesc, String gameArea,
			String gameServer,boolean charge){
		// Passes every argument straight to JoyPay; the callback is handed over rather than stored
		// here.
		JoyPay.payBilling(payCode, goodsdesc, goodsName, money, payPropsInfo, callback, gameAccountType, propsDesc, gameArea, gameServer, charge);
	}
	

	public void getContacts(JoyCallback contactsCallback,boolean encrypt)
	{
		// The static slot is assigned through this. The encrypt flag becomes 1 or 0 for
		// nativeGetContacts, and getContactsCallback delivers the result to this slot.
		this.m_contactsCallback=contactsCallback;
		runOnGLThread(new Runnable() {
			@Override
			public void run() {
				if(encrypt)
					JoySystem.nativeGetContacts(1);
				else 
					JoySystem.nativeGetContacts(0);
			}
			
		});
	}
	
	/**
	 * Splits an object into an array of one-key objects in the order names() lists the keys.
	 * Example: {"1":"A","2":"B"} gives [{"1":"A"},{"2":"B"}]. Text that is not an object yields an
	 * empty array, and an error partway through returns the items already built.
	 */
	public static JSONArray ckStringToJsonArray(String input){
		JSONArray ret=new JSONArray();
		JSONObject mainObject;
		try {
			mainObject =new JSONObject(input);
		} catch (JSONException e1) {//返回空数组
			return ret;
		}
		try {
			JSONArray innerItemNames = mainObject.names();
			int itemCount=innerItemNames.length();
			for(int i=0;i<itemCount;i++){
				JSONObject tmpObject=new JSONObject();
				String key=innerItemNames.get(i).toString();
				tmpObject.put(key, mainObject.get(key));
				ret.put(tmpObject);
			}
		} catch (JSONException e) {//返回已解析的部分
			return ret;
		}
		return ret;
	}

	static String TAG = "joy_test";
	/**
	 * Each key becomes a Person's mobile and its value the name. Parse errors are only printed, so
	 * the list comes back empty when the text is not an object.
	 */
	private static List<Person> json2List(String json) {
		List<Person> mlist = new ArrayList<Person>();
		try {
			JSONObject json_list = new JSONObject(json);
			try {

				JSONArray ja = new JSONArray();
				JSONArray names = json_list.names();
				Log.e("test","names: "+names.toString());
				Log.d(TAG, "ja:" + ja.toString());
				for(int index = 0;index<names.length();index++){
					String key = names.get(index).toString();
					String value = json_list.get(key).toString();
					Log.d(TAG, "key:"+key + " index:" + index);
					Log.d(TAG, "value:"+value + " index:" + index);
					Person person = new Person();
					person.setMobile(key);
					person.setName(value);
					mlist.add(person);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mlist;
	}
	
	/**
	 * Sorts only the names, then pairs each sorted name with the first remaining Person of that
	 * name and removes that Person. Because name_list has one entry per Person, the caller's mlist
	 * ends up empty.
	 */
	private static JSONArray sortJSONArray(List<Person> mlist) throws JSONException {
		List<String> name_list = new ArrayList<String>();
		for (Person person : mlist) {
			String name = person.getName();
			name_list.add(name);
		}
		//按照中文的排序规则来排序
		Collator collatorChinese = java.text.Collator.getInstance(Locale.CHINA);
		Collections.sort(name_list, collatorChinese);

		JSONArray final_json = new JSONArray();
		for (int index = 0; index < name_list.size(); index++) {
			String name = name_list.get(index);
			Person final_person = getAssignPerson(name, mlist);
			mlist.remove(final_person);
			Log.d(TAG, "final:======= name:" + final_person.getName() + " number:" + final_person.getMobile());
			JSONObject jo = new JSONObject();
			jo.put(final_person.getMobile(), final_person.getName());
			final_json.put(jo);
		}
		Log.d(TAG, "final json array:" + final_json.toString());
		return final_json;
	}
		
	/**
	 * Returns the first person whose name matches; sortJSONArray removes each person it has
	 * placed, so people who share a name each come out with their own number. Returns null when
	 * no name matches.
	 */
	private static Person getAssignPerson(String assignName,List<Person> mlist){
		Person final_person = null;
		for (Person person : mlist) {
			if(assignName.equals(person.getName())){
				final_person = person;
				break;
			}
		}
		return final_person;
	}
	
	// 按姓名排序后回调
	public static void getContactsCallback(String contacts) throws JSONException {
		Log.e("Contacts是啥", "Contacts: " + contacts);
		String s = contacts;
		// Text of two characters or fewer, such as "{}", is passed on unchanged. Longer text is
		// reparsed, sorted and sent on as a JSON array of one-key objects.
		if (contacts.length() > 2){
			long start = System.currentTimeMillis();
			List<Person> personList = json2List(contacts);
			JSONArray sortJson = sortJSONArray(personList);
			s = sortJson.toString();
			long end = System.currentTimeMillis();
			Log.e("lihua", (end - start) + "毫秒(1/1000秒) <- 李华排序一共消耗时间Java");
		}
		JoySystem.m_contactsCallback.onCallback(s);
	}
	
	/**
	 * Native entry points. getFriends and joyGetContactList return the JSON array text that the
	 * list getters parse.
	 */
	private native static void initJoy( String appId,String channel);

	private native static void nativeSetApkPath(String path);
	private native static void joySystemRender();

	private native static String getFriends();
	
	private native static String joyGetContactList();

	private native static void nativeLogin();
	
	private native static void nativeCompleteUserInfo();


	
	private native static void nativeGuestLogin();

	public native static String joyDecodeString(String param);
	public native static String joyEncodeString(String param);
	public native static int nativeGetMinorVersion();

	private native static void nativeAutoLogin();
	public native static int nativeGetTouchEnable();
	
	private native static void  nativeGetContacts(int encrypt);
	
	private native static void joySystemUpdate();
	
	private native static void joyInviteFriend(String cmd,String shotname,String receinfo,String appId);
	
	
	private native static void initPackage(boolean isEfuture,String pkName);
}
