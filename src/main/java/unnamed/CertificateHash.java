/*
 * A certificate value whose identity is its bytes. The constructor requires exactly 25 bytes and
 * stores their Arrays.hashCode, which both hashCode and getHashCode return. equals accepts any
 * Certificate2. It compares hash codes first and only then fetches the other side's bytes through
 * its IObjectWrapper, checking them against getCertificateBytes. A RemoteException during that
 * fetch is logged and the result is not equal.
 */
package unnamed;

import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.common.base.Preconditions;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public abstract class CertificateHash extends CertificateBase {
    public int hash;

    public CertificateHash(byte[] bytes) {
        // Any other length throws IllegalArgumentException before the hash is stored; a null array
        // fails earlier, on reading its length.
        Preconditions.checkArgument(bytes.length == 25);
        this.hash = Arrays.hashCode(bytes);
    }

    public static byte[] toLatin1Bytes(String str) {
        try {
            // ISO-8859-1 gives one byte per char, so the array is as long as the string; chars
            // above 255 become '?'.
            return str.getBytes("ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support ISO-8859-1, so this branch is not expected to run.
            throw new AssertionError(e);
        }
    }

    @Override
    public final IObjectWrapper getWrappedBytes() {
        return ObjectWrapper.wrap(getCertificateBytes());
    }

    @Override
    public final int getHashCode() {
        return hashCode();
    }

    public abstract byte[] getCertificateBytes();

    @Override
    public boolean equals(Object obj) {
        if (obj != null && (obj instanceof Certificate2)) {
            try {
                Certificate2 certificate2 = (Certificate2) obj;
                // The cheap hash test comes first, so the remote byte fetch happens only when the
                // hashes already match.
                if (certificate2.getHashCode() != hashCode()) {
                    return false;
                }
                IObjectWrapper wrapper = certificate2.getWrappedBytes();
                if (wrapper == null) {
                    return false;
                }
                byte[] otherBytes = (byte[]) ObjectWrapper.unwrap(wrapper);
                return Arrays.equals(getCertificateBytes(), otherBytes);
            } catch (RemoteException e) {
                Log.e("GoogleCertificates", "Failed to get Google certificates from remote", e);
                return false;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.hash;
    }
}
