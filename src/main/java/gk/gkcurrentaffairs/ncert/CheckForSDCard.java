package gk.gkcurrentaffairs.ncert;

import android.os.Environment;

/**
 * Tells whether external storage is mounted, so downloads can go to its download folder.
 */
public class CheckForSDCard {

    public boolean isSDCardPresent() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
