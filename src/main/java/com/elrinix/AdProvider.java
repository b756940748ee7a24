package com.elrinix;

/**
 * Ad network behind an AdLayoutAdsKit; each has its own AdLayout.
 */
public enum AdProvider {
	ADMOBMEDIATION,
	AMAZON,
	MOPUB,
	NOADS
}
