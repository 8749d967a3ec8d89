/*
 * Relays activity pause and resume to Lua as the GLOBAL_EVENT_PAUSE and GLOBAL_EVENT_RESUME global
 * events.
 */
package com.ralbetec.framework.plugin;

import com.ralbetec.framework.activity.Plugin;
import com.ralbetec.framework.activity.PluginFrameworkActivity;
import com.ralbetec.framework.jni.LuaCaller;

public class PluginLuaCallback extends Plugin {

    /**
     * Set by pause and cleared by resume, so a resume reaches Lua only after a pause, and repeated
     * resumes send one event.
     */
    private boolean canResume = false;

    public PluginLuaCallback () {
        super();
    }

    public PluginLuaCallback(PluginFrameworkActivity activity) {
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
        // The flag is set before posting, so the next resume is still sent even if posting the
        // pause event throws.
        try {
            canResume = true;
            LuaCaller.callGlobalLuaFunction(activity, "GLOBAL_EVENT_PAUSE");
        } catch (Exception e) {
            System.err.println("[Plugin]LuaCallback pause()!");
        }
    }

    @Override
    public void resume() {
        if (canResume) {
            canResume = false;
            try {
                LuaCaller.callGlobalLuaFunction(activity, "GLOBAL_EVENT_RESUME");
            } catch (Exception e) {
                System.err.println("[Plugin]LuaCallback resume()!");
            }
        }
    }
}
