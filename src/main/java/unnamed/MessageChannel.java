package unnamed;

/** A channel: both its sending and its receiving side. */
public interface MessageChannel<E> extends SendChannel<E>, ReceiveChannel<E> {
}
