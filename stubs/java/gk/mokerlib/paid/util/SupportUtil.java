// Stand-in for the paid mock-test module (gk.mokerlib.paid): small UI helpers.
package gk.mokerlib.paid.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class SupportUtil {

    public static void showToastCentre(Context context, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
