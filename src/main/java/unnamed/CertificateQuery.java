package unnamed;

import android.os.Parcelable;

/**
 * The certificate lookup sent to the certificates service.
 */
public interface CertificateQuery extends Parcelable {
}
