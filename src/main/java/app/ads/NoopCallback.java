/*
 * Init listener with no members, passed to the ad SDK initializer in init.
 */
package app.ads;

import initialization.InitListener;

final class NoopCallback
  implements InitListener
{}
