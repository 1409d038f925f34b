// Stand-in for the Google Mobile Ads SDK: the start-up status.
package com.google.android.gms.ads.initialization;

/**
 * Declares no methods here, unlike the Google Mobile Ads SDK, whose InitializationStatus has
 * getAdapterStatusMap.
 */
public interface InitializationStatus {
}
