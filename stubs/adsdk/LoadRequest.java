/*
 * Stand-in for the ad SDK's ad request (the ad SDK is not rebuilt here).
 */
package adsdk;

public class LoadRequest {
}
