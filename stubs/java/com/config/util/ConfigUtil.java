// Stand-in for the config library (com.config): the app-identity code sent with requests.
package com.config.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import java.security.MessageDigest;

public class ConfigUtil {

    /** Base64 SHA-1 of the signing certificate, or "" when it cannot be read. */
    public static String getSecurityCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures != null && signatures.length > 0) {
                MessageDigest md = MessageDigest.getInstance("SHA-1");
                return Base64.encodeToString(md.digest(signatures[0].toByteArray()), Base64.NO_WRAP);
            }
        } catch (Exception e) {
            // fall through
        }
        return "";
    }
}
