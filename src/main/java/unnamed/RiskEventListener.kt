package unnamed

/**
 * Listens to the risk-control SDK's risk events.
 */
object RiskEventListener
