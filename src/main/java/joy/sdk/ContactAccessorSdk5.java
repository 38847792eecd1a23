/*
 * Implements the JSON contact accessor on the ContactsContract provider. A contact's id is its raw
 * contact id; search and getContactById build contacts from the name and phone data rows through
 * toContact, and save replaces those rows wholesale, deleting then inserting. Every cursor is
 * closed in a finally block.
 */
package joy.sdk;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ContactAccessor on the ContactsContract provider (Android 2.0 and later): a contact is a raw
 * contact, its name a StructuredName data row and its numbers Phone data rows.
 */
public class ContactAccessorSdk5 extends ContactAccessor {
	private static final String LOG_TAG = "ContactsAccessor";
	private ContentResolver mResolver;

	public ContactAccessorSdk5(JoyInstance instance) {
		mResolver = instance.getContext().getContentResolver();
	}

	@Override
	public JSONArray search(JSONArray fields, JSONObject options) {
		String filter = options.optString("filter", "");
		boolean multiple = options.optBoolean("multiple", true);
		// Checks the serialized fields for the quoted name, e.g. ["displayName","phoneNumbers"]
		// gives true, so phone rows are queried only when asked for.
		boolean withPhones = fields.toString().contains("\"phoneNumbers\"");
		String selection = Data.MIMETYPE + "=?";
		String[] args = { StructuredName.CONTENT_ITEM_TYPE };
		if (filter.length() > 0) {
			selection += " AND " + StructuredName.DISPLAY_NAME + " LIKE ?";
			// With filter "ann" the display name must match %ann%, so the text may appear anywhere
			// in it.
			args = new String[] { StructuredName.CONTENT_ITEM_TYPE, "%" + filter + "%" };
		}
		JSONArray contacts = new JSONArray();
		// One name row per result, ordered by raw contact id, so the first row found has the
		// lowest id.
		Cursor c = mResolver.query(Data.CONTENT_URI,
				new String[] { Data.RAW_CONTACT_ID, StructuredName.DISPLAY_NAME }, selection, args,
				Data.RAW_CONTACT_ID);
		try {
			while (c.moveToNext()) {
				contacts.put(toContact(c.getString(0), c.getString(1), withPhones));
				if (!multiple) {
					break;
				}
			}
		} catch (JSONException e) {
			// A JSON error stops the loop; the contacts built so far are returned.
			Log.e(LOG_TAG, e.getMessage(), e);
		} finally {
			c.close();
		}
		return contacts;
	}

	@Override
	public String save(JSONObject contact) {
		// A missing id means insert: an empty raw contact is created and its new row id becomes
		// the contact's id; a failed insert returns null.
		String id = contact.optString("id", null);
		if (id == null) {
			Uri uri = mResolver.insert(RawContacts.CONTENT_URI, new ContentValues());
			if (uri == null) {
				return null;
			}
			id = String.valueOf(ContentUris.parseId(uri));
		} else if (!exists(id)) {
			return null;
		}
		String name = contact.optString("displayName", null);
		JSONObject structured = contact.optJSONObject("name");
		// displayName wins over name.formatted; when both are absent the stored name is left
		// untouched.
		if (name == null && structured != null) {
			name = structured.optString("formatted", null);
		}
		if (name != null) {
			deleteData(id, StructuredName.CONTENT_ITEM_TYPE);
			insertData(id, StructuredName.CONTENT_ITEM_TYPE, name, null);
		}
		JSONArray phones = contact.optJSONArray("phoneNumbers");
		// Present phoneNumbers replace all numbers, so an empty array clears them, while an absent
		// key leaves them. Entries that are not objects are skipped, and a missing type defaults
		// to TYPE_MOBILE.
		if (phones != null) {
			deleteData(id, Phone.CONTENT_ITEM_TYPE);
			for (int i = 0; i < phones.length(); i++) {
				JSONObject phone = phones.optJSONObject(i);
				if (phone != null) {
					insertData(id, Phone.CONTENT_ITEM_TYPE, phone.optString("value"),
							phone.optString("type", String.valueOf(Phone.TYPE_MOBILE)));
				}
			}
		}
		return id;
	}

	@Override
	public JSONObject getContactById(String id) throws JSONException {
		if (!exists(id)) {
			return null;
		}
		// getName may give null when the raw contact has no name row; phones are always included.
		return toContact(id, getName(id), true);
	}

	@Override
	public boolean remove(String id) {
		// True when at least one raw contact row was deleted.
		return mResolver.delete(RawContacts.CONTENT_URI, RawContacts._ID + "=?",
				new String[] { id }) > 0;
	}

	private boolean exists(String id) {
		Cursor c = mResolver.query(RawContacts.CONTENT_URI, new String[] { RawContacts._ID },
				RawContacts._ID + "=?", new String[] { id }, null);
		try {
			return c.moveToFirst();
		} finally {
			c.close();
		}
	}

	private String getName(String id) {
		Cursor c = queryData(id, StructuredName.CONTENT_ITEM_TYPE);
		try {
			// Column 1 is DATA1, which for a name row holds the display name.
			return c.moveToFirst() ? c.getString(1) : null;
		} finally {
			c.close();
		}
	}

	private JSONObject toContact(String id, String displayName, boolean withPhones)
			throws JSONException {
		JSONObject contact = new JSONObject();
		contact.put("id", id);
		contact.put("displayName", displayName);
		JSONObject name = new JSONObject();
		name.put("formatted", displayName);
		contact.put("name", name);
		if (withPhones) {
			JSONArray phones = new JSONArray();
			Cursor c = queryData(id, Phone.CONTENT_ITEM_TYPE);
			try {
				while (c.moveToNext()) {
					JSONObject phone = new JSONObject();
					phone.put("id", c.getString(0));
					phone.put("value", c.getString(1));
					phone.put("type", c.getString(2));
					phones.put(phone);
				}
			} finally {
				c.close();
			}
			contact.put("phoneNumbers", phones);
		}
		return contact;
	}

	/**
	 * Columns are used by position: toContact reads a phone's id, number and type from columns 0,
	 * 1 and 2.
	 */
	private Cursor queryData(String id, String mimetype) {
		return mResolver.query(Data.CONTENT_URI, new String[] { Data._ID, Data.DATA1, Data.DATA2 },
				Data.RAW_CONTACT_ID + "=? AND " + Data.MIMETYPE + "=?",
				new String[] { id, mimetype }, Data._ID);
	}

	private void deleteData(String id, String mimetype) {
		mResolver.delete(Data.CONTENT_URI, Data.RAW_CONTACT_ID + "=? AND " + Data.MIMETYPE + "=?",
				new String[] { id, mimetype });
	}

	private void insertData(String id, String mimetype, String data1, String data2) {
		ContentValues values = new ContentValues();
		// The id must be a decimal row id, as parseLong requires.
		values.put(Data.RAW_CONTACT_ID, Long.parseLong(id));
		values.put(Data.MIMETYPE, mimetype);
		values.put(Data.DATA1, data1);
		values.put(Data.DATA2, data2);
		mResolver.insert(Data.CONTENT_URI, values);
	}
}
