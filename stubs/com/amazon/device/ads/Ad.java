/* Stand-in for the Amazon Mobile Ads SDK: Ad, the ad an AdListener is told about. */
package com.amazon.device.ads;

public interface Ad {
}
