/*
 * Stand-in for the ad SDK's load error (the ad SDK is not rebuilt here): there is no ad network,
 * so a load that is not set to fill ends in this "no fill".
 */
package adsdk;

public class LoadError {
}
