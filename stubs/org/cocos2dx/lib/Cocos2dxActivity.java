/*
 * Here init() is empty, unlike the engine's, which builds the GL view.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

/**
 * Stand-in for the Cocos2d-x engine's activity, which can't be had here: it keeps the context,
 * calls init() from onCreate and hands out the GL view. No engine runs behind it.
 */
public class Cocos2dxActivity extends Activity {
    private static Context sContext;
    protected Cocos2dxGLSurfaceView mGLSurfaceView;

    public static Context getContext() {
        return sContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
        init();
    }

    public void init() {
    }

    public Cocos2dxGLSurfaceView onCreateView() {
        return new Cocos2dxGLSurfaceView(this);
    }

    public boolean isAndroidEmulator() {
        return Build.PRODUCT.contains("sdk");
    }
}
