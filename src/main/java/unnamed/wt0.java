package unnamed;

import android.os.Bundle;

/**
 * R8 name of a measurement-library class, with only what BackgroundRunnable reads.
 * It is the session tracker; BackgroundRunnable reaches the measurement engine through it.
 */
public final class wt0 {
    public final Engine b;

    /**
     * The engine is fixed at construction.
     */
    public wt0(Engine b) {
        this.b = b;
    }

    /**
     * The measurement engine, with its members as BackgroundRunnable calls them.
     */
    public abstract static class Engine {
        public final Timer e;

        public Engine(Timer e) {
            this.e = e;
        }

        public abstract void b();

        public abstract Log i();

        public abstract Config j();

        public abstract Prefs h();

        public abstract long a(long elapsedTime);

        public abstract Screens r();

        public abstract void a(boolean flush, boolean engagementLogged, long elapsedTime);

        public abstract Events o();
    }

    public interface Timer {
        void b(long elapsedTime);
    }

    public interface Log {
        Level z();
    }

    public interface Level {
        void a(String message);
    }

    /**
     * Its first test takes a kk0 constant, so flags are told apart by identity.
     */
    public interface Config {
        boolean a(kk0 flag);

        boolean q();
    }

    /**
     * Holds one Flag, fixed at construction.
     */
    public static final class Prefs {
        public final Flag w;

        public Prefs(Flag w) {
            this.w = w;
        }
    }

    public interface Flag {
        void a(boolean value);
    }

    /**
     * May hand back a null gs0; the static gs0.a then writes nothing.
     */
    public interface Screens {
        gs0 a(boolean current);
    }

    public interface Events {
        void a(String origin, String name, long time, Bundle params);
    }
}
