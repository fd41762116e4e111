// Stand-in for the AdColony ad SDK (not rebuilt here): an ad zone.
package com.adcolony.sdk;

/**
 * Carries no zone data, unlike the SDK's zone, which reports its zone ID.
 */
public class AdColonyZone {
}
