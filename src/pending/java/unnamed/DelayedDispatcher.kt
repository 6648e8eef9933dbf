package unnamed

sealed class DelayedDispatcher : BaseDispatcher(), TimeoutSupport
