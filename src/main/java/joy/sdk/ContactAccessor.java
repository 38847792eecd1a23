package joy.sdk;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The phone's contacts as JSON: each contact carries id, displayName, name {formatted} and the
 * fields asked for.
 */
public abstract class ContactAccessor {
	/**
	 * options.filter matches display names (empty: all); options.multiple false keeps one.
	 */
	public abstract JSONArray search(JSONArray fields, JSONObject options);

	/**
	 * Inserts the contact, or with an id updates its name and phone numbers. Returns the id, or
	 * null when it could not be saved.
	 */
	public abstract String save(JSONObject contact);

	/**
	 * Returns null when there is no such contact.
	 */
	public abstract JSONObject getContactById(String id) throws JSONException;

	public abstract boolean remove(String id);
}
