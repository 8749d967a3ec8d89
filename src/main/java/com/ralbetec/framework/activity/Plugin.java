/*
 * Base for add-ons hosted by PluginFrameworkActivity: subclasses implement load and unload and may
 * override the empty resume, pause and onActivityResult hooks; the host comes from the constructor
 * or setActivity.
 */
package com.ralbetec.framework.activity;

import android.content.Intent;

public abstract class Plugin {
    protected PluginFrameworkActivity activity;

    public Plugin() {
    }

    public Plugin(PluginFrameworkActivity activity) {
        setActivity(activity);
    }

    public abstract void load();

    public abstract void unload();

    public void resume() {
    }

    public void pause() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void setActivity(PluginFrameworkActivity activity) {
        this.activity = activity;
    }
}
