// Stand-in for Google Mobile Ads' initialisation status, a service not rebuilt here.
package com.google.android.gms.ads.initialization;

/**
 * Empty here; the SDK's status offers getAdapterStatusMap.
 */
public interface InitializationStatus {
}
