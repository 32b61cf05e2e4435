/*
 * Finds the current process name by reading the first line of /proc/<pid>/cmdline, and caches the
 * name and the pid in static fields. Later calls return the cached name without reading the file
 * again.
 */
package unnamed;

import android.os.StrictMode;

import com.google.android.gms.common.util.IOUtils;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class ProcessNameReader {
    public static String cachedName;
    public static int cachedPid;

    public static String getProcessName() {
        // A failed read leaves cachedName null, so the next call tries the file again. The pid is
        // fetched from the system only the first time.
        if (cachedName == null) {
            if (cachedPid == 0) {
                cachedPid = android.os.Process.myPid();
            }
            cachedName = readProcessName(cachedPid);
        }
        return cachedName;
    }

    public static String readProcessName(int pid) {
        String name = null;
        // A pid of zero or less returns null without touching the file system.
        if (pid <= 0) {
            return null;
        }
        BufferedReader bufferedReader = null;
        try {
            StringBuilder sb = new StringBuilder(25);
            sb.append("/proc/");
            sb.append(pid);
            sb.append("/cmdline");
            bufferedReader = openCmdlineReader(sb.toString());
            // trim also strips the NUL separators at either end, because it removes every leading
            // and trailing character at or below a space.
            name = bufferedReader.readLine().trim();
        } catch (IOException e) {
            // the name stays null when the file cannot be read
        } finally {
            IOUtils.closeQuietly(bufferedReader);
        }
        return name;
    }

    public static BufferedReader openCmdlineReader(String path) throws FileNotFoundException {
        // Disk reads are allowed on this thread only while the file is opened, and the previous
        // policy is restored in finally even if the open throws. The readLine in readProcessName
        // runs under the restored policy.
        StrictMode.ThreadPolicy oldPolicy = StrictMode.allowThreadDiskReads();
        try {
            return new BufferedReader(new FileReader(path));
        } finally {
            StrictMode.setThreadPolicy(oldPolicy);
        }
    }
}
