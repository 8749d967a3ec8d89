/*
 * Placeholder plugin with no behaviour of its own: all four lifecycle callbacks are empty, so it
 * adds nothing beyond what the Plugin base class provides.
 */
package com.ralbetec.framework.plugin;

import com.ralbetec.framework.activity.Plugin;
import com.ralbetec.framework.activity.PluginFrameworkActivity;

public class PluginADView extends Plugin {

    public PluginADView () {
        super();
    }

    public PluginADView(PluginFrameworkActivity activity) {
        super(activity);
    }

    @Override
    public void load() {
    }

    @Override
    public void unload() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }
}
