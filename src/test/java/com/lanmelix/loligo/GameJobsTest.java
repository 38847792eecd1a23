/*
 * Checks the game's platform jobs on a started game: sharing an image to the app whose package is
 * WXAPIFactory.WX_PACKAGE and passing its answer back as a game event, and logging game events
 * through FlurryAgent and the stats cache. It also covers toasts, dialogs that end in exitApp,
 * progress dialogs on vampire and GlobalCToJava, opening web pages, the SIM check, time and MD5
 * helpers, and the work done on exit. Calls that native code would make are made here as direct
 * static calls, and effects are read from the log, Robolectric shadows or the libraries' recorded
 * fields.
 */
package com.lanmelix.loligo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.jalvatia.hailstone.HSDataCache;
import com.lanmelix.loligo.joy.GameJoy;
import com.lanmelix.loligo.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;

import java.util.Calendar;
import java.util.List;

import org.cocos2dx.PBInstance;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class GameJobsTest extends GameCase {
	@Test
	public void sharingToWeixinNeedsWeixinAndItsAnswerReachesTheGame() throws Exception {
		// Before that package is installed, sharing only shows the install prompt as a toast.
		vampire.ShareToWeixin();
		Launcher.settle(game.get());
		assertEquals("请安装微信客户端", toast());

		PackageInfo weixin = new PackageInfo();
		weixin.packageName = WXAPIFactory.WX_PACKAGE;
		// Registering a package named WXAPIFactory.WX_PACKAGE is what lets the next share send a
		// request.
		shadowOf(game.get().getPackageManager()).installPackage(weixin);
		vampire.ShareToWeixin();
		SendMessageToWX.Req req = (SendMessageToWX.Req) ((WXAPIFactory.WXAPI) vampire.api).sent.get(0);
		assertTrue(((WXImageObject) req.message.mediaObject).imagePath.endsWith("/share.png"));

		// The entry activity treats errCode 0 as success, forwards share_wx_success to native code
		// and finishes itself.
		WXEntryActivity answer = Robolectric.buildActivity(WXEntryActivity.class,
				new Intent().putExtra("errCode", 0)).create().get();
		assertTrue(log.has(event("share_wx_success", "null", "null")));
		assertTrue(answer.isFinishing());
	}

	@Test
	public void gameEventsAreLoggedWithTheirFieldsByPosition() throws Exception {
		int before = FlurryAgent.events.size();
		// Fields are pipe-separated and mapped by position: for playerstate the ninth is heroid
		// and the second leftpetskill; storeitem's sixth is blood, useitem's third blooduse,
		// petinfo's second petlevel.
		vampire.YouMengMapLogEvent("playerstate", "1|2|3|4|5|6|7|8|9");
		assertEquals("9", FlurryAgent.params.get(before).get("heroid"));
		assertEquals("2", FlurryAgent.params.get(before).get("leftpetskill"));
		vampire.YouMengMapLogEvent("storeitem", "1|2|3|4|5|6");
		assertEquals("6", FlurryAgent.params.get(before + 1).get("blood"));
		vampire.YouMengMapLogEvent("useitem", "1|2|3");
		assertEquals("3", FlurryAgent.params.get(before + 2).get("blooduse"));
		vampire.YouMengMapLogEvent("petcount", "4");
		assertEquals("4", FlurryAgent.params.get(before + 3).get("petcount"));
		vampire.YouMengMapLogEvent("petinfo", "7|8");
		assertEquals("8", FlurryAgent.params.get(before + 4).get("petlevel"));
		vampire.YouMengMapLogEvent("unknown", "1");
		// Six calls give five new events: an unknown event name logs nothing.
		assertEquals(before + 5, FlurryAgent.events.size());

		vampire.newSPChannelLog();
		assertEquals("碗豆荚", FlurryAgent.params.get(before + 5).get("Game Channel ID"));

		// UserInfoLogEvent writes on another thread, and with no stats server reachable the line
		// is cached as colon-separated name=value fields after channel 116 and version 1.0.
		vampire.UserInfoLogEvent("1001", "r1", "lily", "level_up", "to 3");
		assertTrue(NativeLog.waitFor(() -> HSDataCache.getCachedData().toString().contains(
				"CustomEvent:channel=116:version=1.0:account=1001:roleid=r1:rolename=lily:type=level_up:description=to 3")));
	}

	@Test
	public void messagesReuseOneToastAndDialogsShow() throws Exception {
		// Both shows use the same Toast instance, whose text ends as the second message.
		vampire.showStringDialog("one");
		vampire.showStringDialog("two");
		Launcher.settle(game.get());
		assertEquals("two", toast());
		List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
		assertEquals(2, shown.size());
		assertSame(shown.get(0), shown.get(1));

		vampire.dialog();
		AlertDialog quit = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("确认退出吗？", shadowOf(quit).getMessage());

		JniTestHelper.showTipDialog("tip", "leave?");
		Launcher.settle(game.get());
		AlertDialog tip = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("leave?", shadowOf(tip).getMessage());
		// The negative button only closes the tip; the positive one exits through native exitApp.
		tip.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Launcher.settle(game.get());
		assertFalse(log.has("game: exitApp()"));
		JniTestHelper.showTipDialog("tip", "leave?");
		Launcher.settle(game.get());
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Launcher.settle(game.get());
		assertTrue(log.has("game: exitApp()"));

		vampire.dialog();
		// A fresh recording, so the exitApp already printed for the tip dialog cannot satisfy the
		// check for the quit dialog.
		log = NativeLog.record();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Launcher.settle(game.get());
		assertTrue(log.has("game: exitApp()"));
	}

	@Test
	public void progressDialogsShowUpdateAndClose() throws Exception {
		vampire.progress("loading");
		Launcher.settle(game.get());
		assertTrue(vampire.progressDialog.isShowing());
		// The message's what value is the progress: 40 updates the bar and leaves it open, 100
		// closes it.
		game.get().handler.sendEmptyMessage(40);
		Launcher.settle(game.get());
		assertEquals(40, vampire.progressDialog.getProgress());
		assertTrue(vampire.progressDialog.isShowing());
		game.get().handler.sendEmptyMessage(100);
		Launcher.settle(game.get());
		assertFalse(vampire.progressDialog.isShowing());
		vampire.progress("again");
		Launcher.settle(game.get());
		vampire.dismissProgress();
		assertFalse(vampire.progressDialog.isShowing());

		GlobalCToJava.progress(game.get());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// With no GlobalCToJava instance, getInstance and myprogress are expected to return
		// without throwing.
		GlobalCToJava.actInstance = null;
		GlobalCToJava.getInstance();
		GlobalCToJava.myprogress();
		ActivityController<GlobalCToJava> started = Robolectric.buildActivity(GlobalCToJava.class).create();
		GlobalCToJava screen = started.get();
		assertEquals(screen, GlobalCToJava.getInstance());
		GlobalCToJava.myprogress();
		ProgressDialog spinner = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(spinner.isShowing());
		screen.closeprogress();
		assertFalse(spinner.isShowing());
		// After the screen is destroyed myprogress shows no new dialog, so the latest dialog is
		// still the closed spinner.
		started.destroy();
		GlobalCToJava.myprogress();
		assertSame(spinner, ShadowDialog.getLatestDialog());
	}

	@Test
	public void aWebPageOpensOnlyWhenAnAppCanShowIt() throws Exception {
		// With no activity for an http VIEW intent nothing is started; once a browser with a VIEW,
		// DEFAULT and http filter is registered, the URL is started for result as the intent's
		// data.
		vampire.openweb("http://game.example/more");
		assertNull(shadowOf(game.get()).getNextStartedActivityForResult());

		ComponentName browser = new ComponentName("com.browser", "com.browser.Main");
		shadowOf(game.get().getPackageManager()).addActivityIfNotPresent(browser);
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme("http");
		shadowOf(game.get().getPackageManager()).addIntentFilterForActivity(browser, filter);
		vampire.openweb("http://game.example/more");
		assertEquals("http://game.example/more",
				shadowOf(game.get()).getNextStartedActivityForResult().intent.getDataString());
	}

	@Test
	public void moreGamesNeedsASim() throws Exception {
		shadowOf((TelephonyManager) game.get().getSystemService(Context.TELEPHONY_SERVICE))
				.setSimState(TelephonyManager.SIM_STATE_ABSENT);
		vampire.moreGame();
		Launcher.settle(game.get());
		assertEquals("没有SIM卡", toast());
	}

	@Test
	public void timeHelpersAndMd5() throws Exception {
		Calendar now = Calendar.getInstance();
		assertEquals(now.get(Calendar.YEAR), vampire.getcuryear());
		// Calendar.MONTH counts from 0 while getcurmonth counts from 1.
		assertEquals(now.get(Calendar.MONTH) + 1, vampire.getcurmonth());
		assertEquals(now.get(Calendar.DAY_OF_MONTH), vampire.getcurday());
		// getcurtime is in seconds and is compared with a two-second tolerance.
		assertEquals(System.currentTimeMillis() / 1000, vampire.getcurtime(), 2);
		// make_md5 returns a lowercase hex digest; an empty input and a non-ASCII input are
		// covered as well.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", vampire.make_md5("abc"));
		assertEquals("d41d8cd98f00b204e9800998ecf8427e", vampire.make_md5(""));
		assertEquals("75c040fcc23ed0dcd36cf71b87258e31", vampire.make_md5("吸血鬼"));
	}

	@Test
	public void exitingEndsTheSessionsAndCachesTheLogout() throws Exception {
		GameJoy.setUserID("1001");
		GameJoy.setUserName("lily");
		// GameCase clears every game. property before each test, so the level read on exit is the
		// 7 set here.
		System.setProperty("game.s_prop_level", "7");
		// A session that began 600 seconds before exit is expected to be cached as interval=60,
		// with the user name used as both roleid and rolename.
		vampire.s_start_time = vampire.getcurtime() - 600;
		vampire.onExitGame();
		// Exit ends both the PBInstance session and the FlurryAgent session.
		assertFalse(PBInstance.inSession);
		assertNull(FlurryAgent.sessionKey);
		String logout = HSDataCache.getCachedData().toString();
		assertTrue(logout, logout.contains("RoleLogout:channel=116:version=1.0:account=1001:roleid=lily:rolename=lily:level=7:interval=60"));
	}
}
