package com.ralbetec.babybus.moonexplorer;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
