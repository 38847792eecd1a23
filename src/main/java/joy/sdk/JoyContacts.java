/*
 * Passes native contact requests on to an Android contact accessor. The static entry points pack
 * their string or int arguments into a JSONArray and hand it, with an action name, through
 * executeStatic to the singleton's execute. execute creates the accessor on first use, runs each
 * action on the instance's thread pool and answers through native callbacks, with success replies
 * posted via runOnGLThread. Search results are reordered by gmSort2, and the static javaInterface
 * flag chooses whether they go to searchSuccess or to JoySystem.getLoacalContact. A JoyContacts
 * must be constructed before any static call, because each one goes through Singleton().
 */
package joy.sdk;

import android.os.Build;
import android.util.Log;

import java.text.Collator;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Locale;

import joy.JoySystem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JoyContacts extends JoyPlugin
{
    private static final String LOG_TAG = "Contact Query";

    // Error codes
    public static final int UNKNOWN_ERROR = 0;
    public static final int INVALID_ARGUMENT_ERROR = 1;
    public static final int TIMEOUT_ERROR = 2;
    public static final int PENDING_OPERATION_ERROR = 3;
    public static final int IO_ERROR = 4;
    public static final int NOT_SUPPORTED_ERROR = 5;
    /**
     * PERMISSION_DENIED_ERROR breaks the sequence at 20. Every failed call in this class passes
     * UNKNOWN_ERROR.
     */
    public static final int PERMISSION_DENIED_ERROR = 20;
    
    /**
     * Created lazily in execute by the first call that passes the version check, then reused by
     * every later action, including work already queued on the pool.
     */
    private ContactAccessor contactAccessor;
    
    /**
     * Chooses the search reply path. It is read when the reply runs on the GL thread, so it holds
     * the value set by the most recent searchJavaInterface or searchStatic call, not necessarily
     * the call that started that search.
     */
    private static boolean javaInterface = false;
    
    /**
     * Holds the most recently constructed instance. Singleton returns null until the constructor
     * has run.
     */
    private static JoyContacts GJoyContacts = null;
    public static JoyContacts Singleton()
    {
    	return GJoyContacts;
    }    
    public JoyContacts(JoyInstance instance)
    {
    	super(instance);
    	GJoyContacts = this;
    }
    @Override
    public void initialize()
    {
    
    }
    
    /**
     * Packs the two JSON strings as [fieldsArray, optionsObject], the positions execute reads with
     * getJSONArray(0) and getJSONObject(1). Malformed JSON in either string sends UNKNOWN_ERROR
     * with the parser message to resultHandle, and no search is queued.
     */
    public static void searchS(String fields, String key, int resultHandle)
    {
    	try
    	{
    		JSONArray json = new JSONArray(fields);
    		JSONObject jobj = new JSONObject(key);
    		JSONArray array = new JSONArray();
    		array.put(json);
    		array.put(jobj);
    		executeStatic("search", array, resultHandle);
    	}
    	catch(JSONException e)
    	{
    		failed(JoyContacts.UNKNOWN_ERROR, e.getMessage(), resultHandle); 
    	}
    }
    /**
     * Handle 0 is passed because this path replies through JoySystem.getLoacalContact, which takes
     * no handle.
     */
    public static void searchJavaInterface(String fields, String key)
    {
    	javaInterface = true;
    	searchS(fields, key, 0);
    }
    public static void searchStatic(String fields, String key, int resultHandle)
    {
    	javaInterface = false;
    	searchS(fields, key, resultHandle);
    }
    /**
     * The parsed contact becomes the single element that execute reads at index 0.
     */
    public static void saveStatic(String contact, int resultHandle)
    {
    	try
    	{
    		JSONObject jcontact = new JSONObject(contact);
    		JSONArray array = new JSONArray();
    		array.put(jcontact);
    		executeStatic("save", array, resultHandle);
    	}
    	catch(JSONException e)
    	{
    		failed(JoyContacts.UNKNOWN_ERROR, e.getMessage(), resultHandle); 
    	}
    }
    /**
     * Takes no contact data, so the accessor's save receives an empty JSON object.
     */
    public static void createStatic(int resultHandle)
    {
    	JSONObject jcontact = new JSONObject();
		JSONArray array = new JSONArray();
		array.put(jcontact);
		executeStatic("create", array, resultHandle);
    }
    /**
     * The int id is sent as a string under "id" because execute reads it with getString and hands
     * that string to the accessor's remove. The success path parses it back to an int for
     * removeSuccess.
     */
    public static void removeStatic(int resultHandle, int contactId)
    {
    	try
    	{			
			JSONObject json = new JSONObject();
			String strId = "" + contactId;
			json.put("id", strId);
			JSONArray array = new JSONArray();
			array.put(json);					
    		executeStatic("remove", array, resultHandle);
    	}
    	catch(JSONException e)
    	{
    		failed(JoyContacts.UNKNOWN_ERROR, e.getMessage(), resultHandle); 
    	}	
    }
    public static void executeStatic(String action, JSONArray args, int resultHandle)
    {
    	Singleton().execute(action, args, resultHandle);
    }

    /**
     * Dispatches on action. Any name other than search, create, save or remove queues no work and
     * sends no reply. Arguments are read on the calling thread, so a JSONException there is
     * reported through failed before anything is queued, while all accessor calls run on the pool
     * thread.
     */
    public void execute(String action, JSONArray args, int resultHandle)
    {
    	try 
        {
            // A release string beginning with "1." is refused with UNKNOWN_ERROR before the
            // accessor is created.
            if (Build.VERSION.RELEASE.startsWith("1.")) 
            {
            	failed(JoyContacts.UNKNOWN_ERROR, "ContactManager not support", resultHandle);
	        } 
            else 
            {
            	if (contactAccessor == null)
                {
            		contactAccessor = new ContactAccessorSdk5(m_Instance);
                }

            if (action.equals("search")) 
            {
                final JSONArray filter = args.getJSONArray(0);
                final JSONObject options = args.getJSONObject(1);
                // Copied into a final local so the anonymous Runnables can capture it.
                final int handle = resultHandle;

                m_Instance.getThreadPool().execute(new Runnable() 
                {
                    @Override
					public void run() 
                    {
                    	// The accessor search and the sort run on the pool thread. Only the reply
                    	// runs on the GL thread.
                    	JSONArray found = contactAccessor.search(filter, options);
                    	Log.e("输入","[" + found.toString() + "]");
                    	final JSONArray res = gmSort2(found);
                    	Log.e("输出","[" + res.toString() + "]");
                    	m_Instance.runOnGLThread(new Runnable()
                    	{
                    		public void run()
                    		{
    							if(!javaInterface)
    							{
    								searchSuccess(res.toString(), handle);
    							}
    							else
    							{
    								try 
    								{
										JoySystem.getLoacalContact(res.toString());
									} 
    								catch (JSONException e) 
									{
										// A JSONException from getLoacalContact is only printed,
										// and no failure reply is sent on this path.
										e.printStackTrace();
									}
    							}

                    		}
                    	});
                    }
                });
            } 
            else if (action.equals("create")) 
            {
            	final JSONObject contact = args.getJSONObject(0);
            	final int handle = resultHandle;
                m_Instance.getThreadPool().execute(new Runnable()
                {
					@Override
					public void run()
					{
						// create and save follow the same steps and differ only in the success
						// callback. save returns an id or null, and a non-null id is then looked
						// up again, so the reply carries the record that getContactById returns
						// rather than the input object.
						final String id = contactAccessor.save(contact);
                        try
                        {
                            if (id != null) 
                            {
                                final JSONObject res = contactAccessor.getContactById(id);
                                if (res != null) 
                                {
                                	JoySystem.Instance().runOnGLThread(new Runnable()
                                	{
                                		public void run()
                                		{
                                			createSuccess(res.toString(), handle);
                                		}
                                	});
                                } 
                                else 
                                {
                                	// Failure replies are called directly on the pool thread,
                                	// while success replies are posted to the GL thread.
                                	JoyContacts.failed(JoyContacts.UNKNOWN_ERROR, "can't get contact", handle);
                                }
                            } 
                            else 
                            {
                            	JoyContacts.failed(JoyContacts.UNKNOWN_ERROR, "UNKNOWN_ERROR", handle);
                            }
                        } 
                        catch (JSONException e) 
                        {
                        	JoyContacts.failed(JoyContacts.UNKNOWN_ERROR, "UNKNOWN_ERROR", handle);
                        }
					}
                });
            } 
            else if (action.equals("save")) 
            {
            	final JSONObject contact = args.getJSONObject(0);
            	final int handle = resultHandle;
                m_Instance.getThreadPool().execute(new Runnable()
                {
					@Override
					public void run()
					{
						final String id = contactAccessor.save(contact);
                        try
                        {
                            if (id != null) 
                            {
                                final JSONObject res = contactAccessor.getContactById(id);
                                if (res != null) 
                                {
                                	JoySystem.Instance().runOnGLThread(new Runnable()
                                	{
                                		public void run()
                                		{
                                			saveSuccess(res.toString(), handle);
                                		}
                                	});
                                } 
                                else 
                                {
                                	JoyContacts.failed(JoyContacts.UNKNOWN_ERROR, "UNKNOWN_ERROR", handle);
                                }
                            }
                            else 
                            {
                            	JoyContacts.failed(JoyContacts.UNKNOWN_ERROR, "UNKNOWN_ERROR", handle);
                            }
                        } 
                        catch (JSONException e)
                        {
                            Log.e(LOG_TAG, "JSON fail.", e);
                            JoyContacts.failed(JoyContacts.UNKNOWN_ERROR, "UNKNOWN_ERROR", handle);
                        }
					}
                });
            } 
            else if (action.equals("remove")) 
            {
            	// Read before queuing, so a missing "id" key fails at once through the outer
            	// catch.
            	final String contactId = args.getJSONObject(0).getString("id");
            	final int handle = resultHandle;
                m_Instance.getThreadPool().execute(new Runnable()
                {
					@Override
					public void run()
					{
						if (contactAccessor.remove(contactId)) 
	                    {
	                        // Parsed only after a successful remove. removeStatic always supplies
	                        // a decimal string, for example 42 is sent as "42" and parsed back to
	                        // 42.
	                        final int id = Integer.parseInt(contactId);
	                       	JoySystem.Instance().runOnGLThread(new Runnable()
	                       	{
	                       		public void run()
	                       		{
	                       			removeSuccess(id, handle);
	                       		}
	                       	});
	                    } 
	                    else 
	                    {
	                    	JoyContacts.failed(JoyContacts.UNKNOWN_ERROR, "UNKNOWN_ERROR", handle);
	                    }
					}
                });
            }
            }
		} 
        catch (JSONException e) 
        {
        	failed(JoyContacts.UNKNOWN_ERROR, e.getMessage(), resultHandle);
        }
    }
    /**
     * Sorts entries by displayName with a Chinese-locale Collator and lays them out in that order,
     * with no rotation step. For example, displayNames ["Bob", "Amy", "Bob"] come out as Amy, then
     * the first Bob, then the second Bob.
     */
    public static JSONArray gmSort(JSONArray ja) 
	{
		/**
		 * 输入参数为:JSONArray
		 * 输出的JSONArray 根据原名字（displayName）进行从A-Z的排列,如果是中文字符，则用汉字拼音A-Z排列
		 * */
		long startTime = System.currentTimeMillis();
		JSONArray ja2 = new JSONArray();  		//定义一个输出的Json数组
		String[] name = new String[ja.length()];
		for (int i = 0; i < ja.length(); i++) 
		{
			JSONObject jo = null;
			try 
			{
				jo = ja.getJSONObject(i);
			} 
			catch (JSONException e) 
			{
				e.printStackTrace();
			}
			try 
			{
				name[i] = jo.get("displayName").toString();
			} 
			catch (JSONException e) 
			{
				// Entries without displayName get this placeholder, which the rebuild loop
				// matches them by.
				name[i] = "ck _gm";
			}
		}
		Log.d("test", Arrays.toString(name));
		// Collator compares by locale collation rules rather than by raw UTF-16 code values, which
		// decides where non-Latin names fall relative to Latin ones.
		Comparator<Object> com = Collator.getInstance(java.util.Locale.CHINA);
		Arrays.sort(name, com);
		Log.d("test", Arrays.toString(name));

		// Rebuild takes O(n²) time. Each slot receives the first input entry of that sorted name
		// that no slot holds yet, so entries with equal names come out in the order they came in.
		boolean[] placed = new boolean[ja.length()];
		for (int j = 0; j < name.length; j++) 
		{
			for (int z = 0; z < ja.length(); z++) 
			{
				try 
				{
					if (!placed[z] && name[j].equals(ja.getJSONObject(z).optString("displayName", "ck _gm"))) 
					{
						ja2.put(j, ja.getJSONObject(z));
						placed[z] = true;
						break;
					}
				} 
				catch (JSONException e) 
				{
				}
			}
		}
		long endTime = System.currentTimeMillis(); // 获取结束时间
		Log.e("gmSort", "" + (endTime - startTime) + "毫秒(1/1000秒)"
				+ " <- 排序一共消耗时间Java");
		Log.e("gmSort", "" + ja2.length() + "联系人个数" + " <- 排序一共消耗时间Java");
		return ja2;
	} 
    
    /**
     * Works like gmSort with one extra step. After the Collator sort, the name array is rotated to
     * start at the first name whose first character is an ASCII letter, and the names sorted
     * before it move to the end. The rebuild then places entries in that rotated order and keeps
     * equal names in input order.
     */
    public JSONArray gmSort2(JSONArray ja) 
	{
		long startTime = System.currentTimeMillis(); // 获取开始时间
		/**
		 * 输入参数为:JSONArray
		 * 输出的JSONArray 根据原名字（displayName）进行从A-Z的排列,如果是中文字符，则用汉字拼音A-Z排列
		 * */
		JSONArray ja2 = new JSONArray(); 		//定义一个输出的Json数组
		String[] name = new String[ja.length()];
		for (int i = 0; i < ja.length(); i++) 
		{
			JSONObject jo = null;
			try 
			{
				jo = ja.getJSONObject(i);
			} 
			catch (JSONException e) 
			{
				e.printStackTrace();
			}
			try 
			{
				name[i] = jo.get("displayName").toString();
			} 
			catch (JSONException e) 
			{
				// Same placeholder as gmSort. The optString fallback in the rebuild loop must use
				// the identical string, or these entries are never placed.
				name[i] = "ck _gm";
			}
		}
		Log.d("test", Arrays.toString(name));
		Comparator<Object> com = Collator.getInstance(java.util.Locale.CHINA);
		Arrays.sort(name, com);
		Log.d("test", "名字：" + Arrays.toString(name));
		// Rotate the sorted names so the list starts at the first name beginning with a Latin letter
		String[] array = null;
		for (int i = 0; i <  name.length; i++)
		{			
			// Takes at most one character, so an empty name gives "" instead of throwing. "" fails
			// the regex because + needs at least one letter, so an empty name never starts the
			// rotation.
			String tempStr = name[i].substring(0, Math.min(1, name[i].length()));
			String Regex =  "^[a-zA-Z]+"; 
			if(!(tempStr.matches(Regex))) 
			{
				continue;
			} 
			else 
			{
				array = new String[name.length];
				Log.d("test", "i:" + i);
				// Example: if the sorted names are ["#1", "Amy", "Bob"], i is 1. This copy fills
				// [Amy, Bob, _], and the next copy puts "#1" in the last slot, giving [Amy, Bob,
				// #1].
				System.arraycopy(name, i, array, 0, name.length - i);
				Log.d("test", "名字3：" + Arrays.toString(array));
				System.arraycopy(name, 0, array, name.length - i,  i);
				Log.d("test", "名字4：" + Arrays.toString(array));
				break;
			}
		}
		// When no name starts with an ASCII letter, including empty input, the sorted order is
		// used unrotated.
		if(array == null)
			array = name;
		Log.d("test", "名字2：" + Arrays.toString(array));
		
		boolean[] placed = new boolean[ja.length()];
		// ja.length() equals array.length, so each rotated slot is checked against every entry
		// that has not yet been placed.
		for (int j = 0; j < ja.length(); j++) 
		{
			for (int z = 0; z < ja.length(); z++) 
			{
				try 
				{
					if (!placed[z] && array[j].equals(ja.getJSONObject(z).optString("displayName", "ck _gm"))) 
					{
						ja2.put(j, ja.getJSONObject(z));
						placed[z] = true;
						break;
					}
				} 
				catch (JSONException e) 
				{
				}
			}
		}
		long endTime = System.currentTimeMillis(); // 获取结束时间
		Log.e("gmSort2", "" + (endTime - startTime) + "毫秒(1/1000秒)"
				+ " <- 排序一共消耗时间Java");
		Log.e("gmSort2", "" + ja2.length() + "联系人个数" + " <- 排序一共消耗时间Java");
		return ja2;
	}
    
    
    /**
     * Implemented in native code. Each reply carries the caller's resultHandle, and removeSuccess
     * receives the numeric id instead of JSON.
     */
    private static native void searchSuccess(String data, int resultHandle);
    private static native void createSuccess(String data, int resultHandle);
    private static native void saveSuccess(String data, int resultHandle);
    private static native void removeSuccess(int contactId, int resultHandle);
    private static native void failed(int err, String msg, int resultHandle);
}
