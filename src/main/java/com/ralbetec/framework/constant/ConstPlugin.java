/*
 * Holds the names used to look up plugins and share platforms. The NAME_ plugin strings are fully
 * qualified class names that match the keys PluginFrameworkActivity stores under
 * getClass().getName(), so they can be passed to getPlugin or removePluginByName. The cn.sharesdk
 * names are the platform classes listed in Const.SHARE_PLATFORMS_SET. ShareType holds numeric
 * codes for share destinations.
 */
package com.ralbetec.framework.constant;

public class ConstPlugin {
    /**
     * NAME_SHARESDK and NAME_OPEN_UDID are the only plugin names here that are absent from
     * Const.PLUGIN_NAMES.
     */
    public static final String NAME_SHARESDK = "com.ralbetec.framework.plugin.PluginShareSDK";
    public static final String NAME_RECORDER = "com.ralbetec.framework.plugin.PluginRecorder";
    public static final String NAME_LUA_CALLBACK = "com.ralbetec.framework.plugin.PluginLuaCallback";
    public static final String NAME_CAMERA = "com.ralbetec.framework.plugin.PluginCamera";
    public static final String NAME_ALBUM = "com.ralbetec.framework.plugin.PluginAlbum";
    public static final String NAME_SOUND = "com.ralbetec.framework.plugin.PluginSound";
    public static final String NAME_OPEN_UDID = "com.ralbetec.framework.plugin.PluginOpenUDID";
    public static final String NAME_DATA_STATISTICS = "com.ralbetec.framework.plugin.PluginDataStatistics";
    public static final String NAME_ADVIEW = "com.ralbetec.framework.plugin.PluginADView";
    public static final String NAME_SINAWEIBO = "cn.sharesdk.sina.weibo.SinaWeibo";
    public static final String NAME_TENCENTWEIBO = "cn.sharesdk.tencent.weibo.TencentWeibo";
    public static final String NAME_QZONE = "cn.sharesdk.tencent.qzone.QZone";
    public static final String NAME_WECHAT = "cn.sharesdk.wechat.friends.Wechat";
    public static final String NAME_WECHATMOMENTS = "cn.sharesdk.wechat.moments.WechatMoments";
    public static final String NAME_FACEBOOK = "cn.sharesdk.facebook.Facebook";
    public static final String NAME_TWITTER = "cn.sharesdk.twitter.Twitter";
    public static final String NAME_EMAIL = "cn.sharesdk.system.email.Email";

    /**
     * Share destination codes as plain numbers. They are not contiguous, since 29 and 31 to 33 are
     * absent, and Any is 99.
     */
    public static class ShareType {
        /**
         * AnyKakaoTalk is the only code declared as int; all the others are short.
         */
        public static final int AnyKakaoTalk = 512714;
        public static final short AirPrint = 20;
        public static final short Mail = 18;
        public static final short SMS = 19;
        public static final short Copy = 21;
        public static final short WeixiSession = 22;
        public static final short WeixiTimeline = 23;
        public static final short QQ = 24;
        public static final short Instapaper = 25;
        public static final short Pocket = 26;
        public static final short YouDaoNote = 27;
        public static final short SohuKan = 28;
        public static final short Pinterest = 30;
        public static final short Flickr = 34;
        public static final short Dropbox = 35;
        public static final short VKontakte = 36;
        public static final short WeixiFav = 37;
        public static final short Facebook = 10;
        public static final short Twitter = 11;
        public static final short SinaWeibo = 1;
        public static final short TencentWeibo = 2;
        public static final short SohuWeibo = 3;
        public static final short WyWeibo = 4;
        public static final short DouBan = 5;
        public static final short QQSpace = 6;
        public static final short Renren = 7;
        public static final short Kaixin = 8;
        public static final short Pengyou = 9;
        public static final short Evernote = 12;
        public static final short Foursquare = 13;
        public static final short GooglePlus = 14;
        public static final short Instagram = 15;
        public static final short LinkedIn = 16;
        public static final short Tumblr = 17;
        public static final short Any = 99;
    }
}
