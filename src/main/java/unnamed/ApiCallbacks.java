package unnamed;

/**
 * Callbacks of the users source.
 */
public interface ApiCallbacks {

    interface Callback {
        void onProfileLoaded(Language profile);

        /**
         * On this, SignInActivity writes a new profile built from the device's values.
         */
        void onProfileError();
    }
}
