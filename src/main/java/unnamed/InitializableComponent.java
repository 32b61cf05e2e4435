package unnamed;

/**
 * Common base class for components that are initialized once.
 *
 * <p>Subclasses implement doInitialize(); initialize() ensures it runs only once and then calls
 * ready().
 */
public abstract class InitializableComponent extends AppComponentWrapper {
    /**
     * Set only after doInitialize and ready both complete.
     */
    public boolean initialized;

    public InitializableComponent(Context2 context) {
        super(context);
        // Registers itself with the container during construction, before any subclass constructor
        // has run.
        component.register(this);
    }

    public final boolean isInitialized() {
        return initialized;
    }

    /**
     * Throws an IllegalStateException if initialize() hasn't been called for this instance.
     */
    public final void checkInitialized() {
        if (!isInitialized()) {
            throw new IllegalStateException("Not initialized");
        }
    }

    /**
     * Runs doInitialize() and then calls ready(); throws if already initialized.
     */
    public final void initialize() {
        if (initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        // The boolean result of doInitialize is ignored; ready runs whatever it returns.
        doInitialize();

        // If doInitialize or ready throws, initialized stays false and initialize can be attempted
        // again.
        component.ready(); // call ready() after initialize()
        initialized = true;
    }

    /** Initializes the component. */
    public abstract boolean doInitialize();
}
