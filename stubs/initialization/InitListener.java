/*
 * Stand-in for the ad SDK's initialization listener (the ad SDK is not rebuilt here).
 */
package initialization;

/**
 * Has no method, unlike the SDK listener, which declares a completion callback.
 */
public interface InitListener {
}
