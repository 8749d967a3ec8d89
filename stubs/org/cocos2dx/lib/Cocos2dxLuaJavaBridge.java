/*
 * Logs each call and returns 0, unlike the engine's native calls into Lua.
 */
package org.cocos2dx.lib;

import android.util.Log;

/**
 * Stand-in for the engine's Java-to-Lua bridge: no Lua runtime runs here, so each call is logged
 * with its function or handler id and params, to show what Lua would receive.
 */
public class Cocos2dxLuaJavaBridge {
    private static final String TAG = "Cocos2dxLuaJavaBridge";

    public static int callLuaFunctionWithString(int luaFunctionId, String value) {
        Log.i(TAG, "handler " + luaFunctionId + " <- " + value);
        return 0;
    }

    public static int callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
        Log.i(TAG, luaFunctionName + " <- " + value);
        return 0;
    }
}
