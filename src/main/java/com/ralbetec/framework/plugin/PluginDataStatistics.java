/*
 * Keeps the MobclickAgent and TCAgent analytics agents informed of activity pause and resume,
 * forwarding each call to both with the host activity; load and unload do nothing.
 */
package com.ralbetec.framework.plugin;

import com.ralbetec.framework.activity.Plugin;
import com.ralbetec.framework.activity.PluginFrameworkActivity;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

public class PluginDataStatistics extends Plugin {

    public PluginDataStatistics () {
        super();
    }

    public PluginDataStatistics(PluginFrameworkActivity activity) {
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
        MobclickAgent.onPause(activity);
        TCAgent.onPause(activity);
    }

    @Override
    public void resume() {
        MobclickAgent.onResume(activity);
        TCAgent.onResume(activity);
    }
}
