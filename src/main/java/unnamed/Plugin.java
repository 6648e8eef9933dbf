/*
 * Describes a named, prioritized plugin that builds a coroutine dispatcher from the full plugin
 * list; creating it may throw reflection exceptions.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

import kotlinx.coroutines.CoroutineDispatcher;

public interface Plugin {
    public String getName();

    public int getPriority();

    public CoroutineDispatcher createInstance(List<? extends Plugin> plugins) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException;
}
