/*
 * Forwards events and results from Java into Lua through the Cocos2d-x Lua bridge. Global events
 * always go to one fixed Lua function, posted to the UI thread. Per-call handlers are invoked by
 * numeric id with a string argument.
 */
package com.ralbetec.framework.jni;

import android.app.Activity;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public final class LuaCaller {

	private static final String NAMING_GLOBAL_EVENT_HANDLER = "game_global_event_handler";

	public static void callGlobalLuaFunction(Activity activity, final String eventName) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(NAMING_GLOBAL_EVENT_HANDLER, eventName);
				} catch (Exception e) {
					System.err.println("[LuaCaller]callGlobalLuaFunction!");
				}
			}
		});
	}

	public static void callLuaFunction(int handlerId) {
		// A zero id means no handler was registered, so the call is skipped and "{}" is passed
		// only to real handlers.
		if (handlerId != 0) {
			Cocos2dxLuaJavaBridge.callLuaFunctionWithString(handlerId, "{}");
		}
	}

	public static void callLuaFunction(int handlerId, String params) {
		if (handlerId != 0) {
			Cocos2dxLuaJavaBridge.callLuaFunctionWithString(handlerId, params);
		}
	}
}
