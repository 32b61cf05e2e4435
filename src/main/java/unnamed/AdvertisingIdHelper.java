/*
 * Supplies the device advertising id and its limit-ad-tracking flag, caching both until a refresh
 * time derived from config. getAdvertisingIdIfAllowed gates getAdvertisingIdInfo behind a consent
 * check. getHashedAdvertisingId hashes the cached or freshly fetched id into a hex string. The
 * three public fields are the cache that these calls share.
 */
package unnamed;

import android.util.Pair;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Locale;

public final class AdvertisingIdHelper extends InitializableComponent {
    public String advertisingId;
    public boolean limitAdTracking;
    public long nextRefreshTime;

    public AdvertisingIdHelper(Context2 context) {
        super(context);
    }

    public final Pair<String, Boolean> getAdvertisingIdIfAllowed(final String adsId, final ConsentSettings config) {
        // Empty id when the feature and its flag are on and the settings deny access
        if (ConsentFeature.isEnabled() && this.getConfig().isEnabled(Flags.CONSENT_CHECK) && !config.isAllowed()) {
            // The limit flag is reported as false here, and the cache is neither read nor
            // refreshed.
            return new Pair<>("", false);
        }
        return this.getAdvertisingIdInfo(adsId);
    }

    @Deprecated
    public final Pair<String, Boolean> getAdvertisingIdInfo(final String s) {
        this.checkInitialized();
        final long now = this.getClock().currentTimeMillis();
        if (this.advertisingId == null || now >= this.nextRefreshTime) {
            // Set before fetching, so a failed fetch also waits a full interval; for example, an
            // interval of 60000 at now 1000 means every call before 61000 reuses the cache.
            this.nextRefreshTime = now + this.getConfig().getRefreshInterval(s);
            AdIdClient.setFetching(true);
            try {
                final AdIdClient.Info info = AdIdClient.getInfo(this.getContext());
                // A null info keeps any earlier id and flag.
                if (info != null) {
                    this.advertisingId = info.getId();
                    this.limitAdTracking = info.isLimitAdTrackingEnabled();
                }
                // When no fetch has produced an id, an empty string is cached, so the null test
                // above no longer forces a fetch before the refresh time.
                if (this.advertisingId == null) {
                    this.advertisingId = "";
                }
            }
            catch (Exception ex) {
                this.getLogger().warn().log("Unable to get advertising id", ex);
                // A failed fetch stores an empty id and keeps the previous limit flag.
                this.advertisingId = "";
            }
            AdIdClient.setFetching(false);
            return new Pair<>(this.advertisingId, this.limitAdTracking);
        }
        return new Pair<>(this.advertisingId, this.limitAdTracking);
    }

    @Deprecated
    public final String getHashedAdvertisingId(final String s) {
        this.checkInitialized();
        final Pair<String, Boolean> advertisingIdInfo = this.getAdvertisingIdInfo(s);
        final MessageDigest digest = HashUtils.getMessageDigest();
        if (digest == null) {
            return null;
        }
        // BigInteger(1, ...) reads the digest as unsigned, and %032X zero-pads to at least 32
        // uppercase hex digits; getBytes uses the platform default charset.
        return String.format(Locale.US, "%032X", new BigInteger(1, digest.digest(((String) advertisingIdInfo.first).getBytes())));
    }

    @Override
    public final boolean doInitialize() {
        return false;
    }
}
