/*
 * Builds wake-lock name strings and maps the Google Play services package name, alone or as a
 * one-item list, to null.
 */
package unnamed;

import android.os.PowerManager;
import android.text.TextUtils;

import java.util.List;

public class WakeLockNames {
    public static String createWakeLockName(PowerManager.WakeLock wakeLock, String tag) {
        // process id in the high bits, identity of the lock in the low bits
        String id = String.valueOf((((long) android.os.Process.myPid()) << 32) | System.identityHashCode(wakeLock));
        // A null or empty tag gives no suffix.
        String suffix = String.valueOf(TextUtils.isEmpty(tag) ? "" : tag);
        if (suffix.length() != 0) {
            return id.concat(suffix);
        }
        return new String(id);
    }

    public static List<String> nullIfGmsOnly(List<String> list) {
        // Only a list holding exactly that one package becomes null; any other list is returned
        // unchanged.
        if (list != null && list.size() == 1 && "com.google.android.gms".equals(list.get(0))) {
            list = null;
        }
        return list;
    }

    public static String nullIfGms(String str) {
        if ("com.google.android.gms".equals(str)) {
            return null;
        }
        return str;
    }
}
