/*
 * Stand-in for the ad SDK's request options (the ad SDK is not rebuilt here). app.state.GameState
 * only stores and returns it.
 */
package adsdk;

public final class AdOptions {
}
