// Stand-in for the cocos2d-x Lua bridge: there is no Lua state, so it prints what Lua would receive.
package org.cocos2dx.lib;

public class Cocos2dxLuaJavaBridge {
	public static int callLuaFunctionWithString(int luaFunctionId, String value) {
		System.out.println("callLuaFunctionWithString " + luaFunctionId + " " + value);
		return 0;
	}
}
