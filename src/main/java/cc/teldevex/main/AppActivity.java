/*
 * Main Cocos2d-x game activity, which exposes static entry points that Lua code reaches through
 * the bridge. onCreate stores this activity and the FilterMgr instance in static fields, and
 * commonCall and setName depend on those fields, so they must run after it. commonCall lets
 * FilterMgr handle a request first and handles a few screen and expiry requests itself. setName
 * reads package names and passes them to native code. Analytics are told of resume and pause.
 */
package cc.teldevex.main;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;

import com.umeng.analytics.game.UMGameAgent;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lib.blue.BlueActivity;
import org.cocos2dx.lib.filter.FilterMgr;

public class AppActivity  extends BlueActivity{
	static String localIpAddress = "0.0.0.0";
	private static Cocos2dxActivity selfActivity = null;
	private static FilterMgr filterMgr = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Static so that the static bridge methods can reach the live activity; it is null until
		// this runs.
		selfActivity = this;
		filterMgr = FilterMgr.getInstance(this);
		UMGameAgent.init(this);
		
		// Gives native code the package name as soon as the activity is created.
		setPackageName(getPackageName());
	}

	@Override
    protected void onStart() {
        super.onStart();
	}

    @Override
	protected void onResume() {
		super.onResume();
		UMGameAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		UMGameAgent.onPause(this);
	}
	

	/**
	 * Returns true only when the active network is Wi-Fi, or Ethernet where that constant exists;
	 * mobile data or no active network gives false.
	 */
	private boolean isNetworkConnected() { 
		ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE); 
		
		if (cm != null) { 
			NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
			List<Integer> networkTypes = new ArrayList<Integer>();
			networkTypes.add(ConnectivityManager.TYPE_WIFI);
			
			// TYPE_ETHERNET is read by reflection, so its absence only leaves Wi-Fi in the list.
			try{
				Field TYPE_ETHERNET = ConnectivityManager.class.getDeclaredField("TYPE_ETHERNET");
				networkTypes.add(TYPE_ETHERNET.getInt(null));
			} catch (NoSuchFieldException nsfe) {
			} catch (IllegalAccessException iae) {
				throw new RuntimeException(iae);
			}
			if (activeNetwork != null && networkTypes.contains(activeNetwork.getType())) { 
				return true; 
			} 
		}
        return false; 
	}
	
	public String getHostIpAddress() { 
		WifiManager wifiMgr = (WifiManager) getSystemService(WIFI_SERVICE); 
		WifiInfo wifiInfo = wifiMgr.getConnectionInfo(); 
		int ipAddress = wifiInfo.getIpAddress(); 
		// The address int holds the first octet in its low byte, so 0x0100A8C0 gives 192, 168, 0
		// and 1.
		return ((ipAddress & 0xFF) + "." + 
				((ipAddress >>>= 8) & 0xFF) + "." + 
				((ipAddress >>>= 8) & 0xFF) + "." + 
				((ipAddress >>>= 8) & 0xFF)); 
	}
	
    public static String getLocalIpAddress() { 
		return localIpAddress;
    }
    
	public static void commonCall(String callName, String commonType, int nLuafun){
		System.out.println("commonCall    " + callName + "    callType2 " + commonType);
		
		// A true result means FilterMgr has consumed the call, so the local cases are skipped.
		if (filterMgr.commonCall(callName, commonType, nLuafun)) {
			return;
		}
		
		// matches with a plain word works as whole-string equality.
		if (callName.matches("screenon")) {
			selfActivity.setKeepScreenOn(true);
		}else if (callName.matches("screenoff")) {
			selfActivity.setKeepScreenOn(false);
		}else if (callName.matches("isExpireDate")) {
			if (FilterMgr.isExpireDate()) {
				// The result goes back to the Lua callback as the string "true" or "false".
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(nLuafun, "true");
			} else {
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(nLuafun, "false");
			}
		}
	}


    //设置信息
    public static String setName(String packageName) {
        try {
            //PackageManager对象包含各种信息
            PackageManager pm = selfActivity.getPackageManager();
            // PackageInfo对象包含了包名等信息
            PackageInfo pi = pm.getPackageInfo(packageName, 1);
            // 获取包名
            String version = pi.packageName;
            // Native code receives the name from the package lookup first and the activity's own
            // package name next.
            getName(version);
            
            // 通过反射调用 Context.getPackageName
            char c = 'p';
        	Class<?> Context = Class.forName("android.content.Context");
        	String className = Character.toUpperCase(c) + "ack" + "age";
        	String methordname = "get" + className + "Name";
        	// The method name is built from pieces, then called with no arguments on the activity.
        	Method method = Context.getMethod(methordname , new Class[0]); 
        	className = (String) method.invoke(selfActivity, new Object[0]);
        	getName(className);
        	
            return className;
        } catch (Exception e) {
			// Any failure in the lookups or the reflection ends the process with status 1.
			System.exit(1);
        }
        return "";
    }
    
    public static native void getName(String strName);
    public static native void setPackageName(String strName);
}
