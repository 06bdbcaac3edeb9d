/*
 * Runnable that carries a kind and a target object: kind 0 shows the home screen once, kind 1
 * opens the developer page, and any other kind installs the target as the game listener.
 */
package app.ads;

import com.teltera.game.TelteRaActivity;

final class UiTask
  implements Runnable
{
  public final int kind;
  final Object target;
  
  public UiTask(int paramInt, Object paramObject)
  {
    kind = paramInt;
    target = paramObject;
  }
  
  public final void run()
  {
    int i = kind;
    Object localObject = target;
    switch (i)
    {
    case 0: 
      AdManager localAdManager = (AdManager)localObject;
      // homeShown keeps the home screen from being shown twice.
      if (!localAdManager.homeShown)
      {
        localAdManager.homeShown = true;
        ((TelteRaActivity)localAdManager.game).showHomeScreen();
      }
      return;
    case 1: 
      ((AdManager)localObject).openDeveloperPage();
      return;
    // The target is cast to GameListener here. attachGame posts kind 2 to reach this branch.
    default: 
      AdManager.instance.setGame((GameListener)localObject);
      return;
    }
  }
}
