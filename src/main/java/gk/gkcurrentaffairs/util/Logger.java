/*
 * Logging helpers: both e overloads discard their message, while release writes it under tag
 * DevLog and into textView when set.
 */
package gk.gkcurrentaffairs.util;

import android.util.Log;
import android.widget.TextView;

public class Logger {
    public static void e(String message)
    {
    }

    public static void e(@SuppressWarnings("unused") String tag, String message)
    {
    }

    public static TextView textView;
    public static void release(String message)
    {
        if (textView != null)
            textView.setText(message);
        Log.d("DevLog", message);
    }
}
