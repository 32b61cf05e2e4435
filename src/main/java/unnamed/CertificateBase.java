package unnamed;

/**
 * Binder stub of the certificate data interface; subclasses give its bytes and hash.
 */
public abstract class CertificateBase extends RemoteStub implements Certificate2 {
    public CertificateBase() {
        // The descriptor must be identical on both sides of the binder.
        super("com.google.android.gms.common.internal.ICertData");
    }
}
