package unnamed;

/**
 * Interface to assist with logging internal messages.
 */
public interface LogCallback {

  /**
   * Receives a log message.
   *
   * @param shouldLog flag passed along with the message
   * @param logMessage the message
   */
  void log(boolean shouldLog, String logMessage);
}
