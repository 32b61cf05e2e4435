package unnamed;

/**
 * R8 name of a measurement-library class, with only what BackgroundRunnable reads.
 * Its constants are feature flags, told apart by identity.
 */
public final class kk0 {
    /**
     * Each constant is its own stateless instance, so only identity tells them apart.
     */
    public static final kk0 v0 = new kk0();
    public static final kk0 m0 = new kk0();
}
