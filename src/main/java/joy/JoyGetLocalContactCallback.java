/*
 * Callback that receives a contact list as a JSONArray, with no failure method.
 */
package joy;

import org.json.JSONArray;

public interface JoyGetLocalContactCallback {
    public void contactListSuccess(JSONArray content);
}
