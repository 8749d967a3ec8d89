/*
 * Adds to the letterboxed activity a registry of Plugin objects keyed by each plugin's runtime
 * class name. onCreate calls load on every registered plugin before the parent's setup, and
 * onDestroy calls unload before the parent's teardown, so a plugin must be added before onCreate
 * to be loaded. A second plugin of the same class replaces the first.
 */
package com.ralbetec.framework.activity;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class PluginFrameworkActivity extends FrameworkActivity {
    /**
     * HashMap iteration order is unspecified, so plugins load and unload in no guaranteed order.
     */
    protected Map<String, Plugin> plugins = new HashMap<String, Plugin>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (!this.plugins.isEmpty()) {
            for (String name : this.plugins.keySet()) {
                Plugin plugin = this.plugins.get(name);
                plugin.load();
            }
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (!this.plugins.isEmpty()) {
            for (String name : this.plugins.keySet()) {
                Plugin plugin = this.plugins.get(name);
                plugin.unload();
            }
        }
        super.onDestroy();
    }

    protected void addPlugin(Plugin plugin) {
        this.plugins.put(plugin.getClass().getName(), plugin);
    }

    protected void removePlugin(Plugin plugin) {
        if (0 < this.plugins.size()) {
            String name = plugin.getClass().getName();
            Set<String> keys = this.plugins.keySet();
            Iterator<String> it = keys.iterator();
            while (it.hasNext()) {
                String tempName = it.next();
                if (tempName.equals(name)) {
                    this.plugins.remove(tempName);
                    return;
                }
            }
        }
    }

    protected void removePluginByName(String name) {
        if (!this.plugins.isEmpty()) {
            Set<String> keys = this.plugins.keySet();
            if (keys.contains(name)) {
                this.plugins.remove(name);
            }
        }
    }

    /**
     * Returns null when nothing is registered under name; keys are fully qualified class names
     * such as ConstPlugin.NAME_SOUND.
     */
    public Plugin getPlugin(String name) {
        if (!this.plugins.isEmpty()) {
            return this.plugins.get(name);
        }
        return null;
    }

    /**
     * Returns the live map, so changes made through it alter which plugins onDestroy unloads.
     */
    public Map<String, Plugin> getPlugins() {
        return this.plugins;
    }
}
