// Stand-in for Firebase Storage's StorageException: why a storage task failed, as an error code.
package com.google.firebase.storage;

public class StorageException extends Exception {

    /**
     * These codes are not Firebase Storage's values, where ERROR_UNKNOWN is -13000.
     */
    public static final int ERROR_UNKNOWN = 1;
    public static final int ERROR_OBJECT_NOT_FOUND = 2;
    public static final int ERROR_RETRY_LIMIT_EXCEEDED = 3;

    public final int errorCode;

    public StorageException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
