/*
 * Static helper, never instantiated, that forwards info messages to Android's log unchanged.
 */
package celb.utils;

import android.util.Log;

public class MLog {
    private MLog() {
    }

    /**
     * Writes the message to the Android log under the tag.
     */
    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }
}
