/*
 * Stand-in for the Amazon Mobile Ads SDK: AdError, the reason of a failed load (loads never fail
 * here).
 */
package com.amazon.device.ads;

public class AdError {
}
