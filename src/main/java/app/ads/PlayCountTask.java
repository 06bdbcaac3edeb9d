package app.ads;

/**
 * Carries the level to onPlayStart on the UI thread.
 */
final class PlayCountTask
  implements Runnable
{
  final int level;
  
  PlayCountTask(int paramInt)
  {
    level = paramInt;
  }
  
  public final void run()
  {
    AdManager.instance.onPlayStart(level);
  }
}
