/*
 * Static native hooks for launch flag, exit, pause and resume, implemented outside Java.
 */
package com.ralbetec.framework.jni;

public class CallNative {
	public static native void setLaunchFlag();
	public static native void gameExit();
	public static native void gamePause();
	public static native void gameResume();
}
