/*
 * Loads nineteen ogg sound effects from the app assets into one SoundPool and keeps a single
 * shared manager. The constructor lists nineteen resource ids in a fixed order, maps each to an
 * asset path and loads it. It stores the pool id at the same position in soundIds, so callers pick
 * a sound by that position. getInstance builds the manager on first use when sound is on, and
 * stopThread releases it so the next call loads everything again.
 */
package app.engine;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;
import com.teltera.app.R;
import java.io.IOException;

public final class SoundManager extends SoundPlayer
{
  /**
   * Shared manager, written only while holding the SoundManager class lock.
   */
  private static volatile SoundManager instance;

  private SoundManager(Context paramContext)
  {
    int[] arr = new int[19];
    int count = 0;
    arr[(count++)] = R.color.abc_search_url_text_normal;
    arr[(count++)] = R.color.abc_search_url_text;
    arr[(count++)] = R.color.abc_primary_text_material_light;
    arr[(count++)] = R.color.abc_primary_text_disable_only_material_dark;
    arr[(count++)] = R.color.abc_primary_text_disable_only_material_light;
    arr[(count++)] = R.color.abc_search_url_text_selected;
    arr[(count++)] = R.color.abc_search_url_text_pressed;
    arr[(count++)] = R.color.abc_tint_default;
    arr[(count++)] = R.color.abc_tint_btn_checkable;
    arr[(count++)] = R.color.abc_tint_seek_thumb;
    arr[(count++)] = R.color.abc_tint_edittext;
    arr[(count++)] = R.color.abc_hint_foreground_material_light;
    arr[(count++)] = R.color.abc_background_cache_hint_selector_material_dark;
    arr[(count++)] = R.color.abc_background_cache_hint_selector_material_light;
    arr[(count++)] = R.color.abc_secondary_text_material_light;
    arr[(count++)] = R.color.abc_btn_colored_borderless_text_material;
    arr[(count++)] = R.color.abc_color_highlight_material;
    arr[(count++)] = R.color.abc_primary_text_material_dark;
    // The last entry fills index 18 without advancing count, so all 19 slots hold an id.
    arr[count] = R.color.abc_secondary_text_material_dark;

    paramContext.getApplicationContext();

    // At most six sounds play at once, on the music stream; the last argument is the sample-rate
    // converter quality.
    this.soundPool = new SoundPool(6, AudioManager.STREAM_MUSIC, 0);
    this.soundIds = new int[19];
    for (int i = 0; i < 19; i++)
    {
      int[] ids = this.soundIds;
      SoundPool sp = this.soundPool;

      int res = arr[i];
      String name;

      if (res == R.color.abc_search_url_text_normal) name = "beladata/strawberry.ogg";
      else if (res == R.color.abc_search_url_text) name = "beladata/pear.ogg";
      else if (res == R.color.abc_primary_text_material_light) name = "beladata/kiwifriut.ogg";
      else if (res == R.color.abc_primary_text_disable_only_material_dark) name = "beladata/sd1.ogg";
      else if (res == R.color.abc_primary_text_disable_only_material_light) name = "beladata/sd2.ogg";
      else if (res == R.color.abc_search_url_text_selected) name = "beladata/sd3.ogg";
      else if (res == R.color.abc_search_url_text_pressed) name = "beladata/sd4.ogg";
      else if (res == R.color.abc_tint_default) name = "beladata/ywnornal.ogg";
      else if (res == R.color.abc_tint_btn_checkable) name = "beladata/sound1.ogg";
      else if (res == R.color.abc_tint_seek_thumb) name = "beladata/sound2.ogg";
      else if (res == R.color.abc_tint_edittext) name = "beladata/sound3.ogg";
      else if (res == R.color.abc_hint_foreground_material_light) name = "beladata/shoot.ogg";
      else if (res == R.color.abc_background_cache_hint_selector_material_dark) name = "beladata/buring.ogg";
      else if (res == R.color.abc_background_cache_hint_selector_material_light) name = "beladata/combo.ogg";
      else if (res == R.color.abc_secondary_text_material_light) name = "beladata/sound4.ogg";
      else if (res == R.color.abc_btn_colored_borderless_text_material) name = "beladata/fruit_fallout.ogg";
      else if (res == R.color.abc_color_highlight_material) name = "beladata/gameover.ogg";
      else if (res == R.color.abc_primary_text_material_dark) name = "beladata/bomb.ogg";
      else if (res == R.color.abc_secondary_text_material_dark) name = "beladata/stageup.ogg";
      else name = "";

      // A sound that fails to open keeps id 0 in its slot, and the loop goes on to the next one.
      int soundId = 0;
      try
      {
        AssetFileDescriptor afd = paramContext.getAssets().openFd(name);
        // Every sound gets priority 1; the descriptor is closed once the pool has loaded from it.
        soundId = sp.load(afd, 1);
        afd.close();
      }
      catch (IOException ex)
      {
        ex.printStackTrace();
      }
      ids[i] = soundId;
    }
  }

  public static void stopThread()
  {
    // Same lock as getInstance, so a release cannot interleave with a first build.
    synchronized (SoundManager.class)
    {
      SoundPlayer p = instance;
      if (p != null) p.release();
      instance = null;
    }
  }

  /**
   * With false, this returns SoundOutput.defaultInstance() and loads nothing. With true, the
   * manager is built once under the class lock.
   */
  public static SoundOutput getInstance(Activity paramContext, boolean paramBoolean)
  {
    if (!paramBoolean) return SoundOutput.defaultInstance();
    synchronized (SoundManager.class)
    {
      if (instance == null) {
        if (instance == null)
          instance = new SoundManager(paramContext);
      }
      return instance;
    }
  }
}
