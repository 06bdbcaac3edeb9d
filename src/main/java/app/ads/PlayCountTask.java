package app.ads;

/**
 * Carries the mode kind to onPlayStart on the UI thread.
 */
final class PlayCountTask
  implements Runnable
{
  final int modeKind;
  
  PlayCountTask(int paramInt)
  {
    modeKind = paramInt;
  }
  
  public final void run()
  {
    AdManager.instance.onPlayStart(modeKind);
  }
}
