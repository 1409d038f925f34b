// Stand-in for the Audience Network SDK: any ad.
package com.facebook.ads;

/**
 * This declares no methods, unlike the SDK's Ad, which declares loadAd and destroy.
 */
public interface Ad {
}
