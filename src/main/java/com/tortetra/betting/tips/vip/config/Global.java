/*
 * Mutable static settings shared across the app: a 30000 ms network timeout, a match id and three
 * flags.
 */
package com.tortetra.betting.tips.vip.config;

public class Global {

    //NETWORK CONFIGURATION
    public static int NETWORK_TIME_OUT = 30000;//ms

    //ALARM CONFIGURATION
    public static String MATCH_ID;

    public static boolean IS_PUSH = false;
    public static boolean IS_APP_RUNNING = false;

    public static boolean isSkip = false;

}
