/*
 * Holds only compile-time constants: names, a version string, string keys, a class name and a
 * message. There is no state and no logic.
 */
package com.ec.union.notice;

public class Config {
    public static final String PLATFORM_NM = "Notice";
    public static final String NOTICE_TAG = "Notice";
    public static final String PLATFORM_VER = "1.0.3";
    /**
     * Empty array, so no permission names are listed.
     */
    public static final String[] PLATFORM_PERMISSION = new String[]{};

    /**
     * Plain key names. Four of them appear again below with a "_y" suffix, so each pair is two
     * distinct strings.
     */
    public static final String IS_SHOW = "is_show_notice";
    public static final String IS_ONLY_ONE = "is_only_one";
    public static final String IS_EXIT = "is_exit_game";
    public static final String DATA = "data";
    public static final String CONTENT = "content";
    public static final String TITLE = "title";
    public static final String CONFIRM_TEXT = "confirm_text";
    public static final String EXIT_BTN_TEXT = "exit_btn_text";
    public static final String IS_SHOW_EXIT_BTN = "is_show_exit_btn";

    public static final String IS_SHOW_NOTICE_Y = "is_show_notice_y";
    public static final String IS_ONLY_ONE_Y = "is_only_one_y";
    public static final String IS_EXIT_GAME_Y = "is_exit_game_y";
    public static final String IS_SHOW_EXIT_BTN_Y = "is_show_exit_btn_y";

    /**
     * A fully qualified class name kept as text rather than as a compile-time class reference.
     */
    public static final String MAIN_CLS_NM = "com.recy.sloit.BBNoticeUtil";

    /**
     * Chinese message text that reports the main class as not found.
     */
    public static final String MAIN_CLS_NOT_EXIST = "找不到jar主类...";

    /**
     * The values do not follow the suffixes: NOTE_2 holds "q3", not "q2".
     */
    public static final String NOTE_0 = "q";
    public static final String NOTE_1 = "q1";
    public static final String NOTE_2 = "q3";
}
