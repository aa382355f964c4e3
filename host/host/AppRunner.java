/*
 * A Robolectric runner that gives each test method its own class-loader configuration and keeps
 * the backend package out of instrumentation.
 */
package host;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric with a fresh sandbox for each test: the SDK keeps its state in static singletons
 * and its EventBus, as one app process does, so each test gets a process of its own. The backend
 * stand-in is loaded outside the sandboxes and shared by all of them.
 */
public class AppRunner extends RobolectricTestRunner {
    private static int sandboxes;

    public AppRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // The excluded class name is new on every call, so each configuration differs from all
        // earlier ones, no cached sandbox matches, and every test gets a sandbox of its own.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("backend")
                .doNotAcquireClass("host.Process" + (++sandboxes))
                .build();
    }
}
