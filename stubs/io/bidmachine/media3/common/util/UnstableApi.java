package io.bidmachine.media3.common.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Stand-in for BidMachine's copy of media3's UnstableApi marker. */
@Retention(RetentionPolicy.CLASS)
public @interface UnstableApi {
}
