/*
 * Fixed settings for the framework: flags that enable two statistics SDKs along with their keys,
 * ad identifiers, publishing language choices and version values. It also holds the list of plugin
 * class names and the share platforms offered for each language. Every field is static and final,
 * so each value is set once when the class loads.
 */
package com.ralbetec.framework.constant;

import java.util.Locale;

public class Const {
    public static final boolean ENABLE_TALKINGDATA = true;
    public static final String KEY_TALKINGDATA = "YOUR_SDK_KEY";
    public static final boolean ENABLE_UMENG = true;
    public static final String KEY_UMENG = "YOUR_SDK_KEY";
    public static final String DOLPHIN_APP_ID = "YOUR_DOLPHIN_APP_ID";
    public static final String DOLPHIN_PUBLISHER_ID = "YOUR_DOLPHIN_PUBLISHER_ID";
    public static final String ADVIEW_ID = "YOUR_SDK_KEY";
    public static final boolean SCREEN_PROTRAIT = false;
    public static final boolean PUB_LANGUAGE_ASSIGN = true;
    public static final String PUB_LANGUAGE_DEFAULT = "en";
    public static final String VERSION_NAME = "1.0";
    public static final long VERSION_CODE = 1;
    /**
     * Read once from the default Locale when the class initializes, so a later locale change is
     * not reflected here.
     */
    public static final String LANGUAGE = Locale.getDefault().getLanguage();
    public static final String COUNTRY = Locale.getDefault().getCountry();
    /**
     * These are the language codes that begin the rows of SHARE_PLATFORMS_SET.
     */
    public static final String[] PUB_LANGUAGES = {"zh", "zht", "ja", "en"};
    /**
     * These strings are the same as ConstPlugin.NAME_ADVIEW, NAME_DATA_STATISTICS, NAME_ALBUM,
     * NAME_CAMERA, NAME_RECORDER, NAME_SOUND and NAME_LUA_CALLBACK.
     */
    public static final String[] PLUGIN_NAMES = {"com.ralbetec.framework.plugin.PluginADView", "com.ralbetec.framework.plugin.PluginDataStatistics", "com.ralbetec.framework.plugin.PluginAlbum", "com.ralbetec.framework.plugin.PluginCamera", "com.ralbetec.framework.plugin.PluginRecorder", "com.ralbetec.framework.plugin.PluginSound", "com.ralbetec.framework.plugin.PluginLuaCallback"};
    /**
     * Each row is a language code followed by the ShareSDK platform class names offered for it,
     * which match the ConstPlugin NAME_ values. For example, the "ja" row lists Facebook and
     * Twitter.
     */
    public static final String[][] SHARE_PLATFORMS_SET = {new String[]{"en", "cn.sharesdk.facebook.Facebook", "cn.sharesdk.twitter.Twitter"}, new String[]{"ja", "cn.sharesdk.facebook.Facebook", "cn.sharesdk.twitter.Twitter"}, new String[]{"zh", "cn.sharesdk.sina.weibo.SinaWeibo", "cn.sharesdk.tencent.weibo.TencentWeibo", "cn.sharesdk.tencent.qzone.QZone", "cn.sharesdk.wechat.friends.Wechat", "cn.sharesdk.wechat.moments.WechatMoments", "cn.sharesdk.system.email.Email"}, new String[]{"zht", "cn.sharesdk.facebook.Facebook", "cn.sharesdk.twitter.Twitter", "cn.sharesdk.sina.weibo.SinaWeibo", "cn.sharesdk.tencent.weibo.TencentWeibo", "cn.sharesdk.tencent.qzone.QZone", "cn.sharesdk.wechat.friends.Wechat", "cn.sharesdk.wechat.moments.WechatMoments", "cn.sharesdk.system.email.Email"}};
}
