// Replacement for the publisher's splash, ad and expiry SDK. Its ad network (the GDT ids) is not
// rebuilt: the splash shows the given images only, and no ad.
package org.cocos2dx.lib.filter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

public class FilterMgr {
	private static final int PERMISSION_REQUEST = 1;
	private static final long IMAGE_MILLIS = 1000;
	private static FilterMgr instance;

	private Activity splash;
	private Class<?> next;
	private int[] images;

	public static synchronized FilterMgr getInstance(Context context) {
		if (instance == null) {
			instance = new FilterMgr();
		}
		return instance;
	}

	public static void showSplash(Activity activity, Class<?> next, String appId, String splashId, int... images) {
		FilterMgr mgr = getInstance(activity);
		mgr.splash = activity;
		mgr.next = next;
		mgr.images = images;
		if (activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
			activity.requestPermissions(new String[] {Manifest.permission.READ_PHONE_STATE}, PERMISSION_REQUEST);
		} else {
			mgr.show(0);
		}
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		show(0);
	}

	/** Each image fills the screen in turn, then the next activity starts. */
	private void show(int index) {
		if (index < images.length) {
			ImageView view = new ImageView(splash);
			view.setScaleType(ImageView.ScaleType.FIT_XY);
			view.setImageResource(images[index]);
			splash.setContentView(view);
			new Handler(Looper.getMainLooper()).postDelayed(() -> show(index + 1), IMAGE_MILLIS);
		} else {
			splash.startActivity(new Intent(splash, next));
			splash.finish();
		}
	}

	/** The ad network's call names are not rebuilt: none is handled. */
	public boolean commonCall(String callName, String commonType, int luaFunction) {
		return false;
	}

	/** The expiry check stays in force: nothing here passes it, so it reports expired. */
	public static boolean isExpireDate() {
		return true;
	}
}
