/*
 * Holds five string parts built through a chained Builder. It renders four of them, ms, cam, adg
 * and ads, between separators from DigestHelper.combine.
 */
package unnamed

public class UriParts private constructor(
	public val host: String,
	public val ms: String,
	public val cam: String,
	public val adg: String,
	public val ads: String
) {
	
	/**
	 * Produces separator, ms, separator, cam, separator, adg, separator, ads, separator, where
	 * each separator is a fresh DigestHelper.combine call on two empty byte arrays; host is not
	 * part of the result.
	 */
	public override fun toString(): String  {
		return StringBuilder(DigestHelper.combine(byteArrayOf(), byteArrayOf()))
		.append(ms)
		.append(DigestHelper.combine(byteArrayOf(), byteArrayOf()))
		.append(cam)
		.append(DigestHelper.combine(byteArrayOf(), byteArrayOf()))
		.append(adg)
		.append(DigestHelper.combine(byteArrayOf(), byteArrayOf()))
		.append(ads)
		.append(DigestHelper.combine(byteArrayOf(), byteArrayOf())).toString()
	}
	
	/**
	 * Every part defaults to "", so build succeeds with no setter called. Each setter returns the
	 * same Builder for chaining. Build copies the current values, so later setter calls leave an
	 * already built UriParts unchanged.
	 */
	public open class Builder {
		private var host: String = ""

		private var ms: String = ""
		
		private var cam: String = ""
		
		private var adg: String = ""
		
		private var ads: String = ""
		
		public fun setHost(host: String): Builder {
			this.host = host
			return this
		}

		public fun setMs(ms: String): Builder {
			this.ms = ms
			return this
		}
		
		public fun setCam(cam: String): Builder {
			this.cam = cam
			return this
		}
		
		public fun setAdg(adg: String): Builder {
			this.adg = adg
			return this
		}
		
		public fun setAds(ads: String): Builder {
			this.ads = ads
			return this
		}
		
		public open fun build(): UriParts {
			return UriParts(host, ms, cam, adg, ads)
		}
	}
}
