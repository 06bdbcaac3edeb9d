/*
 * Routes AlertDialog button presses back to AdManager through a code fixed when the listener is
 * built.
 */
package app.ads;

import android.content.DialogInterface;

import com.teltera.game.TelteRaActivity;

/**
 * The action code picks the behavior. Codes 0, 4 and 6 open the developer page, 1 shows the
 * rewarded ad, 5 starts the chosen mode and 7 ends the process.
 */
final class DialogClickListener
  implements DialogInterface.OnClickListener
{
  public final int action;
  final AdManager owner;
  
  public DialogClickListener(AdManager paramAdManager, int paramInt)
  {
    action = paramInt;
    owner = paramAdManager;
  }
  
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    int i = action;
    AdManager localAdManager = owner;
    switch (i)
    {
    case 0: 
    case 6: 
    case 4: 
      localAdManager.openDeveloperPageOnUi();
      return;
    case 1: 
      localAdManager.showRewardedAd();
      return;
    // Codes 2, 3 and 8, and any code not listed, only cancel and dismiss the dialog.
    case 2: 
    case 8: 
      paramDialogInterface.cancel();
      paramDialogInterface.dismiss();
      return;
    // Code 5 starts the mode that onPlayStart stored in modeKind, then closes the dialog.
    case 5: 
      ((TelteRaActivity)localAdManager.game).startMode(localAdManager.modeKind);
      paramDialogInterface.cancel();
      paramDialogInterface.dismiss();
      return;
    case 3: 
      paramDialogInterface.cancel();
      paramDialogInterface.dismiss();
      return;
    case 7: 
      // System.exit(0) ends the process directly, without finishing the activity.
      System.exit(0);
      return;
    }
    paramDialogInterface.cancel();
    paramDialogInterface.dismiss();
  }
}
