/*
 * Runs AppHost.quiet until the condition holds. It gives up silently after 30 rounds, so callers
 * must check the condition again themselves.
 */
package host;

import java.util.function.BooleanSupplier;

/** Runs the app until an answer from another thread (the backend's) has arrived, up to about 10 s. */
public class Wait {
    public static void until(BooleanSupplier done) {
        for (int i = 0; i < 30 && !done.getAsBoolean(); i++) {
            AppHost.quiet();
        }
    }
}
