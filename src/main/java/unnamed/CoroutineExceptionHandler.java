/*
 * Declares a coroutine context element whose handleException receives a context and a throwable,
 * together with Java-callable helpers and a single key. The DefaultImpls methods forward each
 * CoroutineContext operation to CoroutineContext.Element.DefaultImpls, passing the handler in as
 * the element. KEY exposes the only Key instance.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine context element that handles uncaught exceptions.
 */
public interface CoroutineExceptionHandler extends CoroutineContext.Element {
    /**
     * Implementations may throw the two reflection exceptions, so callers must catch or declare
     * them.
     */
    void handleException(CoroutineContext context, Throwable exception) throws IllegalAccessException, InvocationTargetException;

    /**
     * Static bodies for get, fold, plus and minusKey, in the form Kotlin uses for interface
     * default methods, so Java implementers can delegate instead of rewriting them.
     */
    final class DefaultImpls {
        public static <E extends CoroutineContext.Element> E get(CoroutineExceptionHandler exceptionHandler, CoroutineContext.Key<E> key) {
            return CoroutineContext.Element.DefaultImpls.get(exceptionHandler, key);
        }

        public static <R> R fold(CoroutineExceptionHandler exceptionHandler, R initial,
                                 Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
            return CoroutineContext.Element.DefaultImpls.fold(exceptionHandler, initial, operation);
        }

        public static CoroutineContext plus(CoroutineExceptionHandler exceptionHandler, CoroutineContext context) {
            return CoroutineContext.Element.DefaultImpls.plus(exceptionHandler, context);
        }

        public static CoroutineContext minusKey(CoroutineExceptionHandler exceptionHandler, CoroutineContext.Key<?> key) {
            return CoroutineContext.Element.DefaultImpls.minusKey(exceptionHandler, key);
        }
    }

    /**
     * The private constructor leaves instance as the only Key, which matters because element
     * lookup compares keys.
     */
    final class Key implements CoroutineContext.Key<CoroutineExceptionHandler> {
        static final Key instance = new Key();
        private Key() {
        }
    }
    Key KEY = Key.instance;
}
