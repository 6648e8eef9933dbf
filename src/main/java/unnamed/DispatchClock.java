package unnamed;

/** The clock that a {@link MainThreadDispatcher} holds. */
interface DispatchClock {
}
