package threading;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * One background thread for player work that must not block the main thread.
 */
public final class BackgroundExecutor {
    public static final Executor executor = Executors.newSingleThreadExecutor();

    private BackgroundExecutor() {
    }
}
