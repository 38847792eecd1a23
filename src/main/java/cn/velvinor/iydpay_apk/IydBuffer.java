/*
 * Caches response strings in SQLite under a normalized form of a JSON request, so two requests
 * with the same fields in a different order share one entry. getKey turns the JSON into a sorted
 * key=value string. The helper stores the value as bytes with creation and access times.
 * Constructing an instance deletes entries created before the start of the current day.
 */
package cn.velvinor.iydpay_apk;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONObject;

public class IydBuffer {
	// 数据库操作
	IydDataBaseHelper iydHelper;
	private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "iydpay";
	
	public IydBuffer(Context context){
		iydHelper = new IydDataBaseHelper(context, DATABASE_NAME, null, DATABASE_VERSION);
		// Cleanup runs only here, once per constructed IydBuffer.
		iydHelper.clear();
	}
	
	public String getBuffer(String jsonKey){
		String key = getKey(jsonKey);
		return  iydHelper.getBuffer(key);
	}
	
	public void putBuffer(String jsonKey,String value){
		String key = getKey(jsonKey);
		iydHelper.putBuffer(key,value);
	}
	
	/**
	 * Sorts the top-level fields by name through a TreeMap and joins them as name=value pairs
	 * separated by &. For example, {"b":"2","a":"1"} becomes a=1&b=2. Null input returns null.
	 * Text that is not a JSON object, or an object with no fields, is returned unchanged.
	 */
	private String getKey(String s){
		if(s==null)
				return s;
		try{
			JSONObject jo = new JSONObject(s);
			Iterator i = jo.keys();
			
			   //保存Map对象所有的键值对
			   TreeMap<String,String> map = new TreeMap<String,String>();
			   //将可遍历对象的值放入一个Map对象里
			   while(i.hasNext()){
			    String theName=i.next().toString(); //取出可遍历对象里的一个值
			    String theValue;
				theValue = jo.getString(theName); //在JSON中根据键名(theName)得到键值
			    map.put(theName, theValue); //将对应的键值放入map
			   }
			   String newKey = "";
			   if(map!=null){
			    Set<Map.Entry<String,String>> set = map.entrySet(); //获取Map对象所有的键值对的Set集合
			    Iterator<Map.Entry<String,String>> iterator = set.iterator(); //迭代对象
			    while(iterator.hasNext()){ //如果集合中还有键值对
			     Map.Entry<String,String> entry = iterator.next(); //放入entry对象里
			     newKey += entry.getKey()+"="+entry.getValue()+"&"; //返回的正确格式为key=value&key=value&key=value
			    }
			    if(!newKey.equals("")){
			    s = newKey.substring(0, newKey.length()-1); //去除最后一个&无效符号
			    }
			    return s;
			   }
			  return s;
		}
		catch (Exception et) {
			return s;
    	}
	}
	
	
	private class IydDataBaseHelper extends SQLiteOpenHelper {

		/**
		 * _id only numbers the rows; lookups go by key, which is not declared unique, so one row
		 * per key rests on putBuffer calling existKey first.
		 */
		private final String DATABASE_CREATE = "CREATE TABLE payment" + " ( " + 
	      "_id" + " INTEGER primary KEY autoincrement" + "," +
	      "key" + " varchar(512)" + "," + 
          "value" + " Blob" + "," + 
    	  "createTime" + " LONG" + "," +
	      "accessTime" + " LONG" + ");";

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
			db.execSQL("DROP TABLE IF EXISTS payment");
			onCreate(db);
		}
		
		public String getBuffer(String key){
			String s = null;
			SQLiteDatabase sd = this.getWritableDatabase();
            Cursor cursor = sd.query("payment", new String[]{"value"},
           		    "key=?",
           		    new String[]{key},
           		    null,
                    null,
                    null);
            
            if(cursor.moveToFirst()){
            	byte[] buf = cursor.getBlob(cursor.getColumnIndex("value"));
            	// Decodes with the platform default charset, the same charset getBytes uses in
            	// putBuffer.
            	s = new String(buf);
            }
            cursor.close();
            this.close();
			return s;
		}
		
		public void putBuffer(String key,String value){
			boolean b = existKey(key);
			SQLiteDatabase sd = this.getWritableDatabase();
			if(b){
				// Overwriting also resets createTime, so a refreshed entry survives the next daily
				// clear.
				Object[] obj = new Object[]{value.getBytes(),System.currentTimeMillis(),System.currentTimeMillis(),key};
				sd.execSQL("UPDATE payment SET value=?,createTime=?,accessTime=? WHERE key=?",obj);
			}
			else{
				Object[] obj = new Object[]{key,value.getBytes(),System.currentTimeMillis(),System.currentTimeMillis()};
				sd.execSQL("INSERT INTO payment(key,value,createTime,accessTime)" +
						"VALUES(?,?,?,?)",obj);
			}
			this.close();
		}
		
		/**
		 * Reports whether any row has this key; it closes the database, and putBuffer reopens it
		 * afterwards.
		 */
		private boolean existKey(String key){
			boolean b;
			SQLiteDatabase sd = this.getWritableDatabase();
            Cursor cursor = sd.query("payment", new String[]{"value"},
           		    "key=?",
           		    new String[]{key},
           		    null,
                    null,
                    null);
            
            if(cursor.moveToFirst()){
            	b = true;
            }
            else
            	b = false;
            cursor.close();
            this.close();
			return b;
		}
		
		public void clear(){
			Object[] obj;
			
			Date date=new Date();
			// Builds midnight of the current local day from year, month and day. Rows created
			// before that time are deleted, so entries written today disappear when an IydBuffer
			// is constructed on a later day.
			Date currentTime = new Date(date.getYear(),date.getMonth(),date.getDate());
			Long l = currentTime.getTime();
			
			obj = new Object[]{l};
			this.getWritableDatabase().execSQL("DELETE FROM payment WHERE createTime<?",obj);
			this.close();
		}
		
	}


}
