/*
 * Runs a native game library inside a framework activity and moves a set of plugins, named in
 * Const.PLUGIN_NAMES, through the activity lifecycle. Plugins are built by reflection and
 * registered before super.onCreate, then loaded after it returns. Pause, resume, activity results
 * and destroy are passed to every registered plugin, each call guarded so that one plugin's
 * exception is only logged and the rest still run. Resume takes a wake lock and resumes the native
 * game; pause releases the lock and pauses the game. The live instance is published in the static
 * THIS, and copyAssets streams one asset file to disk.
 */
package com.ralbetec.babybus.moonexplorer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.KeyEvent;

import com.argtfuqian.ShowHDK;
import com.ralbetec.framework.activity.FrameworkActivity;
import com.ralbetec.framework.activity.Plugin;
import com.ralbetec.framework.activity.PluginFrameworkActivity;
import com.ralbetec.framework.constant.Const;
import com.ralbetec.framework.jni.CallNative;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import org.apache.commons.lang.ArrayUtils;

public class Main extends PluginFrameworkActivity {

	// ===========================================================
	// Constants
	// ===========================================================

	private static final String TAG = Main.class.getSimpleName();

	/**
	 * Set once creation finishes and cleared in onDestroy only while it still points at this
	 * instance, so a newer activity that has already replaced it is not wiped.
	 */
	public static Activity THIS;
	/**
	 * A new lock is made on every resume; pause releases whichever lock the last resume created.
	 */
	PowerManager.WakeLock mWakeLock;

	static {
		// Runs when the class is first initialised, so the native library is present before any
		// lifecycle method calls into CallNative.
		System.loadLibrary("game");
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Frames and plugins are registered before the superclass onCreate runs, and plugins are
		// only loaded after it returns.
		handleCreateBefore();
		super.onCreate(savedInstanceState);
		handleCreateAfter();
		ShowHDK.ShowPOP(this);
	}

	private void handleCreateBefore() {
		//加载游戏边框
		loadGameFrames();
		//加载插件
		loadPlugins();
	}

	private void handleCreateAfter() {
		configActivityFlags();
		//配置插件
		configPlugins();
		//单例化本activty
		singletonThis();
	}

	@Override
	protected void onDestroy() {
		//卸载插件
		unloadPlugins();
		if (THIS == this) {
			THIS = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The null check covers a pause that arrives before any resume has created a lock.
		if (mWakeLock != null) {
			mWakeLock.release();
		}
		//暂停插件
		pausePlugins();
		//暂停游戏
		CallNative.gamePause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		PowerManager pManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// SCREEN_BRIGHT_WAKE_LOCK keeps the screen on at full brightness while the game is in
		// front; ON_AFTER_RELEASE resets the user activity timer on release, so the screen does
		// not go dark the instant the game pauses.
		mWakeLock = pManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, TAG);
		mWakeLock.acquire();
		//继续插件
		resumePlugins();
		//继续游戏
		CallNative.gameResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		//获取插件的装配状态
		Map<String, Plugin> plugins = getPlugins();
		//是否有插件被装配
		if (!plugins.isEmpty()) {
			//装配了插件，遍历每一个插件
			for (String pluginName : plugins.keySet()) {
				// Every plugin receives every result, whatever the request code; a plugin that
				// throws is logged and the loop moves on to the next.
				try {
					//获取插件并转交Activity结果
					Plugin plugin = getPlugin(pluginName);
					plugin.onActivityResult(requestCode, resultCode, data);
				} catch (Exception e) {
					e.printStackTrace();
					System.err.println("[Static]Plugin resume fail! Plugin Name is [" + pluginName + "]!");
				}
			}
		}
	}

	// ===========================================================
	// Methods
	// ===========================================================

	//加载插件
	private void loadPlugins() {
		//从常量类获取插件名称
		final String[] pluginNames = Const.PLUGIN_NAMES;
		//是否有需要加载的插件
		if (ArrayUtils.isNotEmpty(pluginNames)) {
			//有加载的插件，便利使用反射加载
			for (String pluginName : pluginNames) {
				// ArrayUtils.isNotEmpty is false for a null or empty array, so then nothing is
				// registered. Each name must be a class with a public no-argument constructor that
				// is a Plugin; a missing class, failed construction or failed cast skips only that
				// name.
				try {
					//使用反射无参构造创建对象并转换实例成Plugin类型
					Plugin plugin = (Plugin) Class.forName(pluginName).newInstance();
					//装配插件
					plugin.setActivity(this);
					//注册插件
					addPlugin(plugin);
				} catch (Exception e) {
					e.printStackTrace();
					System.err.println("[Static]Plugin add fail! Plugin Name is [" + pluginName + "]!");
				}
			}
		}

	}

	//移除（卸载）已经添加的插件
	private void unloadPlugins() {
		//获取插件的装配状态
		Map<String, Plugin> plugins = getPlugins();
		//是否有插件被装配
		if (!plugins.isEmpty()) {
			//装配了插件，遍历每一个插件
			for (String pluginName : plugins.keySet()) {
				// Failures are isolated per plugin, so onDestroy still reaches super.onDestroy.
				try {
					//获取插件并进行卸载工作
					Plugin plugin = getPlugin(pluginName);
					plugin.unload();
				} catch (Exception e) {
					e.printStackTrace();
					System.err.println("[Static]Plugin unload fail! Plugin Name is [" + pluginName + "]!");
				}
			}
		}
	}

	//配置已经添加的插件
	private void configPlugins() {
		//获取插件的装配状态
		Map<String, Plugin> plugins = getPlugins();
		//是否有插件被装配
		if (!plugins.isEmpty()) {
			//装配了插件，遍历每一个插件
			for (String pluginName : plugins.keySet()) {
				try {
					//获取插件并进行配置工作
					Plugin plugin = getPlugin(pluginName);
					// Loading happens here, after super.onCreate, not at registration in
					// loadPlugins.
					plugin.load();
				} catch (Exception e) {
					e.printStackTrace();
					System.err.println("[Static]Plugin unload fail! Plugin Name is [" + pluginName + "]!");
				}
			}
		}
	}

	//暂停已经添加的插件
	private void pausePlugins() {
		//获取插件的装配状态
		Map<String, Plugin> plugins = getPlugins();
		//是否有插件被装配
		if (!plugins.isEmpty()) {
			//装配了插件，遍历每一个插件
			for (String pluginName : plugins.keySet()) {
				try {
					//获取插件并进行暂停工作
					Plugin plugin = getPlugin(pluginName);
					plugin.pause();
				} catch (Exception e) {
					e.printStackTrace();
					System.err.println("[Static]Plugin pause fail! Plugin Name is [" + pluginName + "]!");
				}
			}
		}
	}

	//唤醒已经添加的插件
	private void resumePlugins() {
		//获取插件的装配状态
		Map<String, Plugin> plugins = getPlugins();
		//是否有插件被装配
		if (!plugins.isEmpty()) {
			//装配了插件，遍历每一个插件
			for (String pluginName : plugins.keySet()) {
				try {
					//获取插件并进行继续工作
					Plugin plugin = getPlugin(pluginName);
					plugin.resume();
				} catch (Exception e) {
					e.printStackTrace();
					System.err.println("[Static]Plugin resume fail! Plugin Name is [" + pluginName + "]!");
				}
			}
		}
	}

	/**
	 * All four paths are relative names passed with the same FrameType.ASSERT.
	 */
	private void loadGameFrames() {
		//配置顶部边框图片
		setTopFrame("frame/frame_top.png", FrameworkActivity.FrameType.ASSERT);
		//配置左边从框图片
		setLeftFrame("frame/frame_left.png", FrameworkActivity.FrameType.ASSERT);
		//配置右边边框图片
		setRightFrame("frame/frame_right.png", FrameworkActivity.FrameType.ASSERT);
		//配置底部边框图片
		setBottomFrame("frame/frame_bottom.png", FrameworkActivity.FrameType.ASSERT);
	}

	private void configActivityFlags() {
	}

	private void singletonThis() {
		THIS = this;
	}

	/**
	 * Makes pFilePath and any missing parents, then copies pAssetsFileName from getContext()'s
	 * assets to pFilePath/pTargetFileName, replacing an existing file. If mkdirs fails it only
	 * logs, and opening the output then throws an IOException that is printed.
	 */
	public static void copyAssets(String pAssetsFileName, String pFilePath, String pTargetFileName) {
		final File mWorkingPath = new File(pFilePath);
		// create this directory if not already created

		if (!mWorkingPath.exists()) {
			if (!mWorkingPath.mkdirs()) {
				Log.e("--CopyAssets--", "cannot create directory.");
			}
		}
		InputStream in = null;
		OutputStream out = null;
		try {
			in = getContext().getResources().getAssets().open(pAssetsFileName);

			final File outFile = new File(mWorkingPath, pTargetFileName);
			out = new FileOutputStream(outFile);
			byte[] buf = new byte[1024];
			int len;
			// read returns -1 at end of stream, which ends the loop; a 2500-byte asset is written
			// as chunks of 1024, 1024 and 452.
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Each stream is closed in its own try, so a failure closing the input still lets the
			// output be closed.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
