// Stand-in for the purchase-verification server the app calls (the repository behind
// Injection.providePurchasesRepository()): for the signed-in user it checks a purchase with the
// billing stand-in's record and, when valid, sets users/{uid}.purchased.{key} in the Firestore
// stand-in for the practice bought, or for every practice with the full pack. Answers come on the
// main thread, as a call's would; error codes are those of NotificationMaps.errorMessageIds.
package unnamed;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class PurchasesRepository {

    // Purchase tokens verified already, and users whose verification is under way.
    public static final Set<String> verifiedTokens = new HashSet<>();
    public static final Set<String> running = new HashSet<>();

    public void verifyPurchase(final Purchase purchase, final VerifyCallback callback) {
        AuthUser user = FirebaseAuth.getInstance().getCurrentUser();
        final String uid = user == null ? null : user.getUid();
        final boolean started = uid != null && start(uid);
        BillingClient.post(new Runnable() {
            public void run() {
                String error = "OPERATION_ALREADY_EXECUTING";
                if (uid == null) {
                    error = "VERIFICATION_FAILED_NOT_AUTHORIZED";
                } else if (started) {
                    error = verify(uid, purchase);
                    finish(uid);
                }
                if (error == null) {
                    callback.onSuccess();
                } else {
                    callback.onError(error);
                }
            }
        });
    }

    public static synchronized boolean start(String uid) {
        return running.add(uid);
    }

    public static synchronized void finish(String uid) {
        running.remove(uid);
    }

    /**
     * The server's check and grant: null when the practices were granted, else the error code.
     */
    public static synchronized String verify(String uid, Purchase purchase) {
        if (!BillingClient.isCompleted(purchase)) {
            return "VERIFICATION_FAILED_PURCHASE_INVALID";
        }
        if (verifiedTokens.contains(purchase.getPurchaseToken())) {
            return "VERIFICATION_FAILED_ALREADY_VERIFIED";
        }
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        DocumentSnapshot description = firestore.collection("practices").document("description").get(FetchSource.SERVER).getResult();
        Map<String, Map<String, Object>> practices = (Map<String, Map<String, Object>>) description.data.get("practices");
        FirestoreRef userRef = firestore.collection("users").document(uid);
        Map<String, Object> user = userRef.get(FetchSource.SERVER).getResult().data;
        if (user == null) {
            user = new LinkedHashMap<>();
        }
        Map<String, Object> purchased = user.get("purchased") instanceof Map
                ? (Map<String, Object>) user.get("purchased") : new LinkedHashMap<String, Object>();
        boolean granted = false;
        for (Map.Entry<String, Map<String, Object>> practice : practices.entrySet()) {
            if (purchase.getSku().equals("sixpractices.full_prac") || purchase.getSku().equals(practice.getValue().get("sku"))) {
                purchased.put(practice.getKey(), true);
                granted = true;
            }
        }
        if (!granted) {
            return "VERIFICATION_FAILED_PURCHASE_INVALID";
        }
        user.put("purchased", purchased);
        userRef.set(user);
        verifiedTokens.add(purchase.getPurchaseToken());
        return null;
    }

    public interface VerifyCallback {
        void onSuccess();

        void onError(String code);
    }
}
