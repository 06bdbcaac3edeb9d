/*
 * Creates and initializes the shared AdManager on its thread, with placement 1.
 */
package app.ads;

final class InitTask
  implements Runnable
{
  final int placement = 1;
  
  public final void run()
  {
    AdManager.instance = new AdManager();
    AdManager.instance.init(AdManager.hostActivity, placement);
  }
}
