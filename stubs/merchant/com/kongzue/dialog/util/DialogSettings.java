// Stand-in for the Kongzue dialogs v3 DialogSettings (com.kongzue.dialog.util, not served): the global
// look of the stand-in dialogs. theme picks a light or dark window for MessageDialog, CustomDialog
// and BottomMenu, tipTheme the one for WaitDialog; style is kept as the callers set it (every
// stand-in dialog draws one plain style).
package com.kongzue.dialog.util;

public final class DialogSettings {

    public enum STYLE { STYLE_IOS, STYLE_MATERIAL }

    public enum THEME { LIGHT, DARK }

    public static STYLE style = STYLE.STYLE_MATERIAL;
    public static THEME theme = THEME.LIGHT;
    public static THEME tipTheme = THEME.DARK;
    /** Only read by input dialogs, which the app doesn't use. */
    public static boolean autoShowInputKeyboard = false;

    private DialogSettings() {
    }

    /** Nothing to prepare: the stand-in dialogs are plain Android dialogs built when shown. */
    public static void init() {
    }
}
