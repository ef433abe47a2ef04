/*
 * Launch screen that hands all display work to FilterMgr, which gets the activity to open next, ad
 * IDs and four splash images. Back and Home presses are consumed here, and permission results are
 * passed on to FilterMgr.
 */
package cc.teldevex.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import cc.mellalia.erge3.R;

import org.cocos2dx.lib.filter.FilterMgr;

public class SplashActivity extends Activity

{
	
	private static String gdtAppID = "YOUR_GDT_APP_ID";
	private static String gdtSplashID = "YOUR_GDT_SPLASH_ID";

	@Override

	protected void onCreate(Bundle savedInstanceState)

	{
		super.onCreate(savedInstanceState);
		// AppActivity.class tells FilterMgr which screen follows the splash.
		FilterMgr.showSplash(this, AppActivity.class, gdtAppID, gdtSplashID, 
				
				R.drawable.splash1,
				R.drawable.splash2,
				R.drawable.splash3,
				R.drawable.splash4
				
				 
										);

	}
/*
*
* 在开屏界面禁用返回键和Home键
*/
	@Override

	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Returning true marks the key as handled, so the default Back action does not run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}else if(keyCode == KeyEvent.KEYCODE_HOME){
			return true;
		}
		return super.onKeyDown(keyCode, event);

	}
	
	
	@Override
	    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
	        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	        // FilterMgr needs the results because it asked for the permissions while showing the
	        // splash.
	        FilterMgr.getInstance(this).onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

}
