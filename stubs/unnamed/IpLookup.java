// Stand-in for the IP-lookup web service that the sign-in record asks for the device's address:
// the service's address is the setting "iplookup.url" (a system property), which points at this
// machine; a service there answers with the address as plain text. With nothing there the lookup
// takes its error path.
package unnamed;

import android.content.Context;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

public final class IpLookup {

    public static String getAddress() {
        return System.getProperty("iplookup.url", "http://localhost:8765/");
    }

    // Asks on a network thread; the callback comes on the main thread.
    public static void fetch(Context context, final Callback callback) {
        final AppExecutors executors = Injection.provideExecutors();
        executors.getNetworkIO().execute(new Runnable() {
            @Override
            public void run() {
                String ip = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(getAddress()).openConnection();
                    connection.setConnectTimeout(3000);
                    connection.setReadTimeout(3000);
                    try (InputStream in = connection.getInputStream()) {
                        ip = new Scanner(in, "UTF-8").useDelimiter("\\A").next().trim();
                    }
                } catch (Exception e) {
                    ip = null;
                }
                final String result = ip;
                executors.getMainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (result == null || result.isEmpty()) {
                            callback.onError();
                        } else {
                            callback.onResult(result);
                        }
                    }
                });
            }
        });
    }

    public interface Callback {
        void onError();

        void onResult(String ip);
    }
}
