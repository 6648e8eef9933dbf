package unnamed

/**
 * Base of a slot's presenter ([AdSlotController]).
 */
abstract class AdBaseController
