/*
 * Exercises the game's contact features against a contacts provider that each test fills itself.
 * It covers the friend-list events sent to native code, the login and SIM checks before contacts
 * are read, the JoyContacts search, create, save and remove calls, the local-contact callback, and
 * the number-cleaning and sorting helpers. Every test gets a freshly started game from GameCase
 * with login off, so tests call GameJoy.setIsLogin before asking for contacts and read results
 * from the printed log.
 */
package com.lanmelix.loligo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.telephony.TelephonyManager;

import com.lanmelix.loligo.joy.GameJoy;

import java.util.concurrent.atomic.AtomicReference;

import joy.JoyGetLocalContactCallback;
import joy.JoySystem;
import joy.sdk.JoyContacts;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class ContactsTest extends GameCase {
	/** Adds a contact to the phone's contacts, as its contacts app would. */
	private long contact(String name, String... numbers) {
		// The empty raw contact's id is parsed from its returned URI; every data row written below
		// links to it.
		long id = ContentUris.parseId(game.get().getContentResolver().insert(RawContacts.CONTENT_URI, new ContentValues()));
		row(id, StructuredName.CONTENT_ITEM_TYPE, name);
		for (String number : numbers) {
			row(id, Phone.CONTENT_ITEM_TYPE, number);
		}
		return id;
	}

	/**
	 * Writes one data row of the given mimetype with its value in DATA1, which the platform uses
	 * as the display name for StructuredName rows and as the number for Phone rows.
	 */
	private void row(long id, String mimetype, String value) {
		ContentValues values = new ContentValues();
		values.put(Data.RAW_CONTACT_ID, id);
		values.put(Data.MIMETYPE, mimetype);
		values.put(Data.DATA1, value);
		game.get().getContentResolver().insert(Data.CONTENT_URI, values);
	}

	/**
	 * Three contacts with four numbers in all: one number in +86 and dash form, and one contact
	 * with two numbers, so each number has to become its own entry.
	 */
	private void phoneBook() {
		contact("张三", "+86 138-0000-0001");
		contact("Bob", "13900000002", "13900000003");
		contact("阿明", "13700000004");
	}

	@Test
	public void theFirstFriendListSendsTheSortedLocalContacts() throws Exception {
		phoneBook();
		GameJoy.setIsLogin(true);
		vampire.requestFriendList();
		// Each number becomes a one-entry object mapping number to name, so Bob appears twice; the
		// Latin name precedes both Chinese names, and on this path the +86 number is sent as
		// stored.
		String sorted = "[{\"13900000002\":\"Bob\"},{\"13900000003\":\"Bob\"},{\"13700000004\":\"阿明\"},{\"+86 138-0000-0001\":\"张三\"}]";
		// Through requestFriendList the local list carries data2 "1", while the direct requests in
		// the next tests give "null"; an empty refresh_friend_list follows.
		assertTrue(until(event("get_local_friend_list", sorted, "1")));
		assertTrue(until(event("refresh_friend_list", "[]", "null")));
	}

	@Test
	public void theLocalContactListNeedsALoginAndASim() throws Exception {
		// Without a login the request stops at once: it hides the busy dialog with data "0" and
		// logs the missing login.
		vampire.getLocalContactFriendList();
		assertTrue(log.has(event("show_busy_dialog", "0", "null")));
		assertTrue(log.has("joy sdk: user has no login"));

		GameJoy.setIsLogin(true);
		shadowOf((TelephonyManager) game.get().getSystemService(Context.TELEPHONY_SERVICE))
				.setSimState(TelephonyManager.SIM_STATE_ABSENT);
		// A new recording, so the checks below see only output from the SIM-less request.
		log = NativeLog.record();
		vampire.enableGetContact();
		Launcher.settle(game.get());
		assertEquals("没有SIM卡", toast());
		assertTrue(log.has(event("show_busy_dialog", "0", "null")));
		// The SIM check comes before the native contact count, which is never reported here.
		assertEquals(false, log.has("nativeGetContacts"));
	}

	@Test
	public void theLocalContactListIsEmptyWithoutContacts() throws Exception {
		GameJoy.setIsLogin(true);
		vampire.enableGetContact();
		// With login and a SIM but no contacts, an empty list is sent and the native side is told
		// the count is 0.
		assertTrue(until(event("get_local_friend_list", "[]", "null")));
		assertTrue(log.has("joysdk: nativeGetContacts(0)"));
		assertTrue(log.has(event("show_busy_dialog", "0", "null")));

		contact("Amy", "1");
		log = NativeLog.record();
		vampire.getLocalContactFriendList();
		assertTrue(until(event("get_local_friend_list", "[{\"1\":\"Amy\"}]", "null")));
		assertTrue(log.has("joysdk: nativeGetContacts(1)"));
	}

	@Test
	public void nativeCodeSearchesCreatesSavesAndRemovesContacts() throws Exception {
		phoneBook();
		// Only displayName is asked for, with the filter 阿 and multiple results, so the match
		// carries its name, callback id 5 ends the line, and no phoneNumbers field appears.
		JoyContacts.searchStatic("[\"displayName\"]", "{\"filter\":\"阿\",\"multiple\":true}", 5);
		assertTrue(until("\"displayName\":\"阿明\""));
		assertTrue(log.has(", 5)"));
		assertEquals(false, log.has("phoneNumbers"));

		JoyContacts.createStatic(6);
		// After the three phone-book raw contacts, the created contact gets id 4.
		assertTrue(until("joysdk: createSuccess({\"id\":\"4\""));
		JoyContacts.saveStatic("{\"id\":\"4\",\"displayName\":\"Carl\",\"phoneNumbers\":[{\"value\":\"15000000005\"}]}", 7);
		// The saved contact comes back with name.formatted filled from displayName, and its number
		// with a new data row id and type 2, which is Phone.TYPE_MOBILE.
		assertTrue(until("joysdk: saveSuccess({\"id\":\"4\",\"displayName\":\"Carl\",\"name\":{\"formatted\":\"Carl\"},\"phoneNumbers\":[{\"id\":\"9\",\"value\":\"15000000005\",\"type\":\"2\"}]}, 7)"));
		// removeStatic takes the callback id first and the contact id second; the success line
		// prints them the other way round.
		JoyContacts.removeStatic(8, 4);
		assertTrue(until("joysdk: removeSuccess(4, 8)"));
		// Removing the same contact again, or saving an id that does not exist, fails with code 0
		// and UNKNOWN_ERROR under the caller's callback id.
		JoyContacts.removeStatic(9, 4);
		assertTrue(until("joysdk: failed(0, UNKNOWN_ERROR, 9)"));
		JoyContacts.saveStatic("{\"id\":\"99\",\"displayName\":\"Dan\"}", 11);
		assertTrue(until("joysdk: failed(0, UNKNOWN_ERROR, 11)"));
		// Malformed JSON also fails with code 0; only the trailing callback id 10 is checked, not
		// the message.
		JoyContacts.saveStatic("{not json", 10);
		assertTrue(until("joysdk: failed(0, "));
		assertTrue(log.has(", 10)"));
	}

	@Test
	public void localContactsComeCleanedAndSortedToTheCallback() throws Exception {
		phoneBook();
		// A name containing a double quote checks that the quote arrives escaped in the JSON text.
		contact("O\"Neil", "13600000005");
		final AtomicReference<JSONArray> got = new AtomicReference<JSONArray>();
		JoySystem.requrestLoacalContact(new JoyGetLocalContactCallback() {
			public void contactListSuccess(JSONArray content) {
				got.set(content);
			}
		});
		// The callback comes after work on the GL thread and the main looper, so each poll settles
		// both first; the InterruptedException is wrapped because BooleanSupplier cannot throw
		// checked exceptions.
		assertTrue(NativeLog.waitFor(() -> {
			try {
				Launcher.settle(game.get());
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			return got.get() != null;
		}));
		// On this path the +86 number is cleaned to 13800000001, and the list is sorted with Latin
		// names first alphabetically, Bob's two numbers in input order, then the Chinese names.
		assertEquals("[{\"13900000002\":\"Bob\"},{\"13900000003\":\"Bob\"},{\"13600000005\":\"O\\\"Neil\"},{\"13700000004\":\"阿明\"},{\"13800000001\":\"张三\"}]",
				got.get().toString());
	}

	@Test
	public void numbersAreCleanedAndNamesSortedRotatedAndSplit() throws Exception {
		// checkNum drops the +86 prefix, spaces and dashes, and a leading 17951; in the third case
		// 17951 goes but the 86 without a plus stays, giving 8613800000000.
		assertEquals("13800000000", JoySystem.checkNum("+86 138-0000-0000"));
		assertEquals("13800000000", JoySystem.checkNum("17951 13800000000"));
		assertEquals("8613800000000", JoySystem.checkNum("1795186-13800000000"));

		JSONArray sameName = new JSONArray("[{\"1\":\"Bob\"},{\"2\":\"Amy\"},{\"3\":\"Bob\"}]");
		// ckSort orders by name and keeps equal names in input order, so Bob with key 1 stays
		// ahead of Bob with key 3.
		assertEquals("[{\"2\":\"Amy\"},{\"1\":\"Bob\"},{\"3\":\"Bob\"}]", JoySystem.ckSort(sameName).toString());

		JSONArray found = new JSONArray("[{\"displayName\":\"Bob\"},{\"displayName\":\"1x\"},{\"displayName\":\"张三\"},{\"displayName\":\"Amy\"}]");
		// gmSort puts the digit-led name first, then Latin, then Chinese; gmSort2 starts at the
		// first Latin name and moves what came before it to the end, keeping gmSort's order when
		// no name is Latin.
		assertEquals("[1x, Amy, Bob, 张三]", names(JoyContacts.gmSort(found)));
		assertEquals("[Amy, Bob, 张三, 1x]", names(JoyContacts.Singleton().gmSort2(found)));
		JSONArray noLatin = new JSONArray("[{\"displayName\":\"张三\"},{\"displayName\":\"9\"}]");
		assertEquals("[9, 张三]", names(JoyContacts.Singleton().gmSort2(noLatin)));
		JSONArray sameDisplayName = new JSONArray("[{\"displayName\":\"Li\",\"id\":\"1\"},{\"displayName\":\"Li\",\"id\":\"2\"}]");
		assertEquals(sameDisplayName.toString(), JoyContacts.gmSort(sameDisplayName).toString());
		assertEquals(sameDisplayName.toString(), JoyContacts.Singleton().gmSort2(sameDisplayName).toString());
		JSONArray unnamed = new JSONArray("[{\"id\":\"1\"},{\"displayName\":\"Amy\",\"id\":\"3\"}]");
		// An entry without displayName goes after named ones; an empty displayName appended later
		// stays last in gmSort2.
		assertEquals("[{\"displayName\":\"Amy\",\"id\":\"3\"},{\"id\":\"1\"}]", JoyContacts.gmSort(unnamed).toString());
		unnamed.put(new JSONObject("{\"displayName\":\"\",\"id\":\"2\"}"));
		assertEquals("[{\"displayName\":\"Amy\",\"id\":\"3\"},{\"id\":\"1\"},{\"displayName\":\"\",\"id\":\"2\"}]",
				JoyContacts.Singleton().gmSort2(unnamed).toString());

		// ckStringToJsonArray turns an object into one single-key object per key, in order; an
		// array input gives an empty array.
		assertEquals("[{\"a\":1},{\"b\":2}]", JoySystem.ckStringToJsonArray("{\"a\":1,\"b\":2}").toString());
		assertEquals("[]", JoySystem.ckStringToJsonArray("[1,2]").toString());
	}

	/**
	 * getString throws if an entry lacks displayName, so this helper is only given arrays whose
	 * entries all have one.
	 */
	private static String names(JSONArray contacts) throws Exception {
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < contacts.length(); i++) {
			names.append(i == 0 ? "" : ", ").append(contacts.getJSONObject(i).getString("displayName"));
		}
		return "[" + names + "]";
	}
}
