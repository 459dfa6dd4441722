package vn.renritia.common;

import android.content.Intent;
import android.widget.TabHost;

import java.util.ArrayList;

import vn.renritia.model.Menus;

public class Common {

    /**
     * Static flags and state shared across screens; they reset when the process is restarted.
     */
    public static boolean IS_TAB_ACCESS = false;

    /** Is main screen. */
    public static boolean IS_MAINSCREEN = false;

    /**
     * Static reference to the tab host; it holds a view and its context for as long as it stays
     * set.
     */
    public static TabHost tabHost;

    /** Current tab index. */
    public static int tabIndex = -1;

    /** Menu list. */
    public static ArrayList<Menus> stMenusList;

    /** Application is running. */
    public static boolean isRunning;

    public static boolean hasOption710 = false;

    public static boolean isRingAlarm = false;

    public static Intent intent;

    /**
     * Placeholder sender id; Constant.SENDER_ID starts with the same text, and MainActivity
     * replaces only that one with R.string.sender_id.
     */
    public static String sender_id = "YOUR_GCM_SENDER_ID";

    public static boolean isOneShop;

    public static boolean isVisible;

    public static boolean onBack = false;

    public static boolean isBackToMenu = false;

}
