/*
 * Tests login, guest, register, list and invite flows on vampire. System properties set each state
 * the platform returns, plus the account, friend and contact JSON. The events sent to the game are
 * matched in the native log.
 */
package com.lanmelix.loligo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.jalvatia.hailstone.HSDataCache;
import com.lanmelix.loligo.joy.GameJoy;

import joy.JoySystem;

import org.json.JSONArray;
import org.junit.Test;

public class AccountTest extends GameCase {
	/**
	 * The coco 1001 and tkn t1 here reappear as the start panel's id and the stored user token.
	 */
	private static final String ACCOUNT = "{\"un\":\"lily\",\"coco\":\"1001\",\"tkn\":\"t1\"}";

	private void account(String stateProperty, int state) {
		System.setProperty(stateProperty, "" + state);
		System.setProperty("joy.account", ACCOUNT);
	}

	@Test
	public void loginWithAnAccountShowsTheStartPanelAndTheFriendList() throws Exception {
		account("joy.login.state", 2);
		System.setProperty("joy.friends", "[{\"13800000000\":\"Amy\"}]");
		vampire.onLoginGame();
		// State 2 is a full login: the start panel shows with coco and "yourself", the token is
		// stored, and then the friend JSON is forwarded unchanged.
		assertTrue(until(event("show_start_panel", "1001", "yourself")));
		assertTrue(GameJoy.isLogin());
		assertEquals("t1", GameJoy.getUserToken());
		assertTrue(until(event("refresh_friend_list", "[{\"13800000000\":\"Amy\"}]", "null")));
	}

	@Test
	public void loginOfANewUserOrWithoutThePlatformShowsTheRegisterPanel() throws Exception {
		account("joy.login.state", 1);
		vampire.onLoginGame();
		// State 1 shows the register panel and keeps the network flag set. State 0 also shows the
		// platform error, and clears both login and network.
		assertTrue(until(event("show_regist_panel", "null", "null")));
		assertFalse(log.has("show_connect_platform_error"));
		assertTrue(GameJoy.hasNetwork());

		account("joy.login.state", 0);
		// Re-recording the log means the checks below see only this login's events.
		log = NativeLog.record();
		vampire.onLoginGame();
		assertTrue(until(event("show_connect_platform_error", "null", "null")));
		assertTrue(log.has(event("show_regist_panel", "null", "null")));
		assertFalse(GameJoy.isLogin());
		assertFalse(GameJoy.hasNetwork());
	}

	@Test
	public void theFirstLoginIsAutomaticAndLaterOnesAreNot() throws Exception {
		// The first entry logs in automatically. State 3 shows the start panel with an empty
		// second field and keeps the user name, but does not count as logged in. A later login
		// goes through nativeLogin instead.
		vampire.is_first_enter_game = true;
		account("joy.autologin.state", 3);
		vampire.onLoginGame();
		assertTrue(until(event("show_start_panel", "1001", "")));
		assertTrue(log.has("joysdk: nativeAutoLogin()"));
		assertFalse(GameJoy.isLogin());
		assertEquals("lily", GameJoy.getUserName());

		account("joy.autologin.state", 0);
		vampire.onLoginGame();
		assertTrue(until("joysdk: nativeLogin()"));
		assertTrue(until(event("show_connect_platform_error", "null", "null")));
	}

	@Test
	public void guestLoginAcceptsStatesTwoToFourOnly() throws Exception {
		account("joy.guest.state", 4);
		vampire.onGuestLogin();
		assertTrue(until(event("show_start_panel", "1001", "")));
		assertFalse(GameJoy.isLogin());
		// A second guest login with another account still shows coco 1001.
		System.setProperty("joy.account", "{\"coco\":\"1002\"}");
		log = NativeLog.record();
		vampire.onGuestLogin();
		assertTrue(until(event("show_start_panel", "1001", "")));

		account("joy.guest.state", 1);
		vampire.onGuestLogin();
		// State 1 is outside 2 to 4, so the network failure toast shows.
		assertTrue(until("nativeGuestLogin() -> guestLoginCallback(1"));
		Launcher.settle(game.get());
		assertEquals("网络连接失败,请稍后再试", toast());
	}

	@Test
	public void registeringAGuestReportsEachState() throws Exception {
		String[] toasts = { "没有可以绑定的账号", "由于网络原因,注册失败", "注册成功", "切换账号", "绑定失败" };
		GameJoy.setUserID("guest7");
		// States -1 to 3 pick their toast at index state+1. Only state 1 sends
		// guest_register_state, marks the phone registered and caches data whose account is the
		// guest id.
		for (int state = -1; state <= 3; state++) {
			account("joy.complete.state", state);
			vampire.onGuestRegist();
			assertTrue(until("completeInfoCallback(" + state));
			Launcher.settle(game.get());
			assertEquals(toasts[state + 1], toast());
			if (state == 1) {
				assertTrue(log.has(event("guest_register_state", "1", "null")));
				assertTrue(GameJoy.isRegistedPhone());
				assertTrue(NativeLog.waitFor(() -> HSDataCache.getCachedData().toString().contains(":account=guest7:accountid=")));
			}
		}
		assertTrue(log.has(event("guest_change_account", "1001", "yourself")));
	}

	@Test
	public void theFriendAndContactListsNeedALoginAndAreCachedOnceParsed() throws Exception {
		// Without a login, the friend list request returns [] and logs that no user is logged in.
		vampire.requestFriendList();
		assertEquals("[]", GameJoy.requestFriendList());
		assertTrue(log.has("joy sdk: user has no login"));

		System.setProperty("joy.friends", "[{\"1\":\"a\"}]");
		// Once parsed, each list is cached: changing the property still returns the same
		// JSONArray.
		JSONArray first = JoySystem.Instance().getFriendList();
		System.setProperty("joy.friends", "[{\"2\":\"b\"}]");
		assertSame(first, JoySystem.Instance().getFriendList());
		assertEquals("[{\"1\":\"a\"}]", first.toString());

		System.setProperty("joy.contacts", "[{\"3\":\"c\"}]");
		JSONArray contacts = JoySystem.Instance().getContactList();
		System.setProperty("joy.contacts", "[]");
		assertSame(contacts, JoySystem.Instance().getContactList());
	}

	@Test
	public void invitingNeedsARegisteredPhoneThenSucceedsOrFails() throws Exception {
		// Inviting needs the validated-user login code. Without it, only the toast shows and no
		// invite call is logged.
		vampire.inviteFriend("Amy", "13800000000");
		Launcher.settle(game.get());
		assertEquals("亲,注册手机号后才能邀请好友哦~", toast());
		assertFalse(log.has("joyInviteFriend"));

		GameJoy.setLoginCode(GameJoy.kJoyLoginCodeValidateUser);
		vampire.inviteFriend("Amy", "13800000000");
		assertTrue(until(event("invite_success", "null", "null")));
		assertEquals("邀请成功", toast());

		System.setProperty("joy.invite", "fail");
		vampire.inviteFriend("Bob", "13900000000");
		assertTrue(until("joy sdk: InviteCallbackfail"));
		assertEquals("邀请失败", toast());
	}
}
