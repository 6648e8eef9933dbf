/*
 * Tracks per-key access counters in a CacheStore and turns them into a state code of 0, 1 or 2,
 * which evaluate returns. logCount and logStats bump the counters while enabled. evaluate checks,
 * in order, the window limit, a still-running expiry period, and the hit ratio against
 * percentThreshold. recordAccess stamps the key's last-access time, and the expiry check reads
 * that stamp back on later calls. Subclasses supply the tag, the enable switch and the state,
 * expiry and rejection callbacks.
 */
package unnamed

import com.bytedance.sdk.openadsdk.core.cache.StringFog

/**
 * 缓存监控抽象基类，提供缓存状态管理的公共逻辑。
 */
abstract class AbstractCacheMonitor : CacheEventListener {

  // ============ 需要初始化的字段 ============

  /** 缓存存储实例 */
  lateinit var cache: CacheStore

  /** 窗口计数上限，达到后直接进入受限状态（1） */
  var limit = 0

  /** 最小总计数，低于该值时不做命中率判断 */
  var minCount = 0

  /** 阈值百分比 */
  var percentThreshold = 0

  /** 过期时间，单位分钟 */
  var expiryMinutes = 0

  // ============ 公共成员变量 ============

  /** 缓存状态：0 为初始状态，1 为受限，2 为不再可用 */
  var state: Int = 0

  /**
   * 记录访问。
   */
  protected fun recordAccess(key: String) {
    cache.touch(key)
    // Stamping the current time here makes a later evaluate call for the same key, made within
    // expiryMinutes, take the rejection branch and return 2.
    cache.setLastAccess(key, System.currentTimeMillis())
    val windowCount = cache.getAccessCount(key)
    val totalCount = cache.getTotalCount(key)
    val hitCount = cache.getHitCount(key)
    // When called from evaluate, state has already been set to 1 or 2, so the callback fires
    // there. It is skipped only while state is still 0.
    if (state != 0) {
      onStateChanged(key, state, windowCount, totalCount, hitCount)
    }
    if (AdSdkInitializer.logger.isLoggable()) {
      val lastAccess = cache.getLastAccessTime(key)
      val msg = "[" +
        key +
        StringFog.decrypt(byteArrayOf(), byteArrayOf()) +
        windowCount +
        StringFog.decrypt(byteArrayOf(), byteArrayOf()) +
        (if (lastAccess == 0L) StringFog.decrypt(byteArrayOf(), byteArrayOf()) else DateUtil.formatTimestamp(lastAccess, StringFog.decrypt(byteArrayOf(), byteArrayOf())))
      log(msg)
    }
  }

  /**
   * 评估缓存状态。
   */
  protected fun evaluate(key: String): Int {
    // When disabled, no counters are read and the last computed state is returned unchanged.
    if (!isEnabled()) return state

    val windowCount = cache.getWindowCount(key)
    log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + key + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + windowCount + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + limit)
    // The range is empty when limit is 0 or less, so a non-positive limit turns this check off.
    // With limit 5, a window count of 5 or more sets state 1.
    if (limit in 1..windowCount) {
      log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
      state = 1
      recordAccess(key)
      return state
    }

    val lastAccess = cache.getLastAccessTime(key)
    val now = System.currentTimeMillis()
    if (AdSdkInitializer.logger.isLoggable()) {
      log(
        StringFog.decrypt(byteArrayOf(), byteArrayOf()) +
          key +
          StringFog.decrypt(byteArrayOf(), byteArrayOf()) +
          (if (lastAccess == 0L) StringFog.decrypt(byteArrayOf(), byteArrayOf()) else DateUtil.formatTimestamp(lastAccess, StringFog.decrypt(byteArrayOf(), byteArrayOf()))) +
          StringFog.decrypt(byteArrayOf(), byteArrayOf()) +
          DateUtil.formatTimestamp(now, StringFog.decrypt(byteArrayOf(), byteArrayOf())) +
          StringFog.decrypt(byteArrayOf(), byteArrayOf()) +
          expiryMinutes +
          StringFog.decrypt(byteArrayOf(), byteArrayOf())
      )
    }
    // A zero timestamp means no access is recorded. With expiryMinutes 10 and a stamp at time t, a
    // call at t+5 minutes is rejected. A call at t+11 minutes clears the stamp, fires onExpired
    // and falls through to the hit-ratio check.
    if (lastAccess != 0L) {
      val expireTime = lastAccess + expiryMinutes * 60000L
      if (now < expireTime) {
        log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        state = 2
        onRejected(key)
        return state
      } else {
        cache.setLastAccess(key, 0)
        log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        onExpired(key)
      }
    }

    val totalCount = cache.getTotalCount(key)
    log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + key + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + totalCount + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + minCount)
    // Below the minimum sample size the ratio is not judged and state stays as it was.
    if (totalCount < minCount) return state

    val hitCount = cache.getHitCount(key)
    // The result is truncated: 3 hits of 7 gives 42.857, so 42, and with threshold 40 state
    // becomes 2. A zero total, reachable only when minCount is 0 or less, divides to NaN or
    // Infinity, which toInt maps to 0 or Int.MAX_VALUE.
    val percent = (hitCount.toFloat() / totalCount * 100).toInt()
    log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + key + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + hitCount + "/" + totalCount + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + percent + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + percentThreshold)
    if (percent >= percentThreshold) {
      log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
      state = 2
      recordAccess(key)
      return state
    }
    return state
  }

  /**
   * 记录命中/未命中次数。
   */
  override fun logStats(key: String) {
    if (!isEnabled()) return
    // Each call adds one to both the hit and miss counters, and the returned totals are used only
    // for the log line.
    val hitCount = cache.addHits(key, 1)
    val missCount = cache.addMisses(key, 1)
    log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + key + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + hitCount + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + missCount)
  }

  override fun logCount(key: String) {
    if (!isEnabled()) return
    // addAccess returns the updated count, which is used only for logging.
    val count = cache.addAccess(key, 1)
    log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + key + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + count)
  }

  // ============ 需要子类实现的抽象方法 ============

  /** 获取日志标签 */
  abstract fun getTag(): String

  /** 状态变化回调 */
  abstract fun onStateChanged(key: String, state: Int, windowCount: Int, totalCount: Int, hitCount: Int)

  /** 缓存过期回调 */
  abstract fun onExpired(key: String)

  /** 缓存拒绝回调 */
  abstract fun onRejected(key: String)

  /** 输出日志 */
  fun log(message: String) {
    // Every message is prefixed with the subclass tag from getTag.
    AdSdkInitializer.logger.logMessage(getTag() + message, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
  }
}
