package com.tortetra.betting.tips.vip.config;

public class Constant {

    //TAG VARIABLES
    public final static String KEY_MESSAGE_ALARM = "message";
    public final static String KEY_TITLE_ALARM = "title";

    //FROM GCM SERVICE
    public static final String NOTIFICATION_CHANNEL_ID = "default_notification_channel_id";
    /**
     * This has the same "message" value as KEY_MESSAGE_ALARM.
     */
    public static final String MESSAGE_KEY = "message";

    //SHARE PREFERENCE CONSTANTS
    public static final String SHARE_PREFERENCE_NAME = "share_prefences";

}
