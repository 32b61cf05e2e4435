package unnamed;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The content tabs on the server: the document content/tabs, whose "tabs" list gives each tab's
 * name and its items, each with a "title" and an HTML "body".
 */
public class TabsRemoteDataSource {

    public interface TabsCallback {
        // The items of each tab by the tab's name, in the tabs' order.
        void onSuccess(Map<String, List<Map<String, String>>> tabs);

        void onError();
    }

    public void loadTabs(final TabsCallback callback) {
        // Asked of the server rather than a local cache, so a failed read ends in onError.
        FirebaseFirestore.getInstance().collection("content").document("tabs").get(FetchSource.SERVER)
                .addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                        // A missing document counts as a failure, the same as a failed read.
                        if (!task.isSuccessful() || !task.getResult().exists()) {
                            callback.onError();
                            return;
                        }
                        Map<String, List<Map<String, String>>> tabs = new LinkedHashMap<>();
                        // The casts are unchecked; a missing "tabs" field throws here instead of
                        // calling onError.
                        for (Map<String, Object> tab : (List<Map<String, Object>>) task.getResult().get("tabs")) {
                            // A repeated name keeps the last items but the first position; the
                            // item values are not checked to be strings.
                            tabs.put((String) tab.get("name"), (List<Map<String, String>>) tab.get("items"));
                        }
                        callback.onSuccess(tabs);
                    }
                });
    }
}
