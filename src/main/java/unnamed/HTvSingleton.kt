package unnamed

/**
 * Re-checks, after the config has changed, whether ads may be shown (the check reports itself).
 */
class HTvSingleton private constructor() {

    fun evaluateState() {
        ConfigManager.getInstance().isAdReady()
    }

    companion object {
        private val instance = HTvSingleton()

        @JvmStatic
        fun getInstance(): HTvSingleton = instance
    }
}
