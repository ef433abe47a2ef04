/*
 * Robolectric tests that drive the app from its launcher intent through the splash images into the
 * game activity, then exercise that activity's Lua calls, addresses and analytics preferences.
 * launch builds the splash, passImages steps the main looper's clock one second per image and
 * checks each image, and startGame pre-grants the phone-state permission so no request interrupts.
 * The commonCall checks capture standard output to see what reaches Lua.
 */
package cc.teldevex.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import cc.mellalia.erge3.R;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	/**
	 * The launcher intent is resolved from the package, so the test also checks that the
	 * manifest's launcher points at SplashActivity.
	 */
	static SplashActivity launch() {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("cc.mellalia.erge3");
		return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
	}

	/**
	 * Reads the resource id that the full-screen ImageView, the content root's first child, was
	 * created from.
	 */
	static int shownImage(Activity splash) {
		ViewGroup content = splash.findViewById(android.R.id.content);
		return shadowOf(((ImageView) content.getChildAt(0)).getDrawable()).getCreatedFromResId();
	}

	/** Lets the images pass in order, then creates the activity that the splash started. */
	static ActivityController<AppActivity> passImages(Activity splash) {
		for (int image : new int[] {R.drawable.splash1, R.drawable.splash2, R.drawable.splash3, R.drawable.splash4}) {
			assertEquals(image, shownImage(splash));
			assertFalse(splash.isFinishing());
			// Advancing the paused main looper by one second fires the delayed post that shows the
			// next image; after the fourth, the splash starts the game and finishes.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		}
		assertTrue(splash.isFinishing());
		// The splash is expected to have started exactly the game activity, which is then created
		// from that same intent.
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(AppActivity.class, next).setup();
	}

	static ActivityController<AppActivity> startGame() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		SplashActivity splash = launch();
		// With the permission granted beforehand, no request is made and the images begin at once.
		assertNull(shadowOf(splash).getLastRequestedPermission());
		return passImages(splash);
	}

	@Test
	public void launchAsksPermissionThenShowsImagesAndStartsTheGame() {
		SplashActivity splash = launch();
		PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
		assertArrayEquals(new String[] {Manifest.permission.READ_PHONE_STATE}, request.requestedPermissions);
		// Consumes the dialog's intent, so the next getNextStartedActivity call in passImages
		// returns the game's intent.
		shadowOf(splash).getNextStartedActivity(); // the permission dialog
		// The result -1 is a denial, yet the images and the game are still expected to follow.
		splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {-1});
		passImages(splash);
		System.out.println("AppActivity started and created");
	}

	@Test
	public void backAndHomeKeepTheSplash() {
		SplashActivity splash = launch();
		for (int key : new int[] {KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_HOME}) {
			// True means each key is consumed, so the splash is not closed.
			assertTrue(splash.onKeyDown(key, new KeyEvent(KeyEvent.ACTION_DOWN, key)));
		}
		assertFalse(splash.isFinishing());
	}

	/** What Lua is handed for the call, as Cocos2dxLuaJavaBridge prints it. */
	static String luaCall(String callName) {
		// System.out is swapped only for the call and restored, so later prints go to the console
		// again.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		AppActivity.commonCall(callName, "2", 7);
		System.setOut(out);
		// Drops every line containing "commonCall" up to its line break, leaving only the bridge's
		// output.
		return printed.toString().replaceAll("commonCall.*\\R", "").trim();
	}

	@Test
	public void commonCalls() {
		AppActivity game = startGame().get();
		WindowManager.LayoutParams window = game.getWindow().getAttributes();
		int keepOn = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
		// An empty string means the call reached no Lua callback.
		assertEquals("", luaCall("screenon"));
		assertNotEquals(0, window.flags & keepOn);
		assertEquals("", luaCall("noSuchCall"));
		assertNotEquals(0, window.flags & keepOn);
		luaCall("screenoff");
		assertEquals(0, window.flags & keepOn);
		// The 7 that luaCall passes as the Lua function id comes back with "true", since the
		// expiry check reports expired.
		assertEquals("callLuaFunctionWithString 7 true", luaCall("isExpireDate"));
	}

	@Test
	public void nameAndAddresses() throws Exception {
		AppActivity game = startGame().get();
		assertEquals("cc.mellalia.erge3", AppActivity.setName("cc.mellalia.erge3"));
		// With no Wi-Fi connection info set, the local address falls back to all zeros.
		assertEquals("0.0.0.0", AppActivity.getLocalIpAddress());
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setInetAddress(InetAddress.getByName("192.168.1.1"));
		shadowOf((WifiManager) game.getSystemService(AppActivity.WIFI_SERVICE)).setConnectionInfo(info);
		assertEquals("192.168.1.1", game.getHostIpAddress());
	}

	@Test
	public void analyticsRecordsTheForegroundSession() throws Exception {
		SharedPreferences config = startGame().pause().get().getSharedPreferences("umeng_general_config", 0);
		// Polls up to 50 times at 100 ms, about five seconds, until a nonzero session end time has
		// been written after the pause.
		for (int tries = 0; tries < 50 && config.getLong("session_end_time", 0) == 0; tries++) {
			Thread.sleep(100);
		}
		assertNotNull(config.getString("session_id", null));
		assertTrue(config.getLong("session_end_time", 0) > 0);
		assertEquals(1, config.getInt("vt", 0)); // the game type that UMGameAgent.init sets
	}
}
