/*
 * Supplies the coroutine main dispatcher as a Plugin. createInstance wraps a Handler on the
 * Android main looper in a HandlerDispatcher and throws IllegalStateException when there is no
 * main looper.
 */
package unnamed;

import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Creates the main thread dispatcher for Android.
 */
public final class AndroidDispatcherFactory implements Plugin {

    @Override
    public CoroutineDispatcher createInstance(List<? extends Plugin> allFactories) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        Looper mainLooper = Looper.getMainLooper();

        if (mainLooper == null) {
            throw new IllegalStateException("The main looper is not available");
        }

        return new HandlerDispatcher(HandlerFactory.createHandler(mainLooper, true), null);
    }

    @Override
    public String getName() {
        return "For tests Dispatchers.setMain from kotlinx-coroutines-test module can be used";
    }

    @Override
    public int getPriority() {
        // Integer.MAX_VALUE / 2 evaluates to 1073741823.
        return Integer.MAX_VALUE / 2;
    }
}
