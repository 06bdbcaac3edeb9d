/*
 * Mutable holder for game and ad settings, with getters, setters and a copy constructor. No setter
 * checks or limits the values it stores.
 */
package app.state;

import adsdk.AdOptions;

public final class GameState
{
  private boolean ready = false;
  private int count = 0;
  private boolean consentGiven = false;
  /**
   * Level starts at 1, while count and rank start at 0 and every flag starts false.
   */
  private int level = 1;
  /**
   * Stays null until setConfig is called.
   */
  private AdOptions config;
  private boolean enabled = false;
  private boolean locked = false;
  private int rank = 0;
  
  public GameState() {}
  
  /**
   * Rank and the lock flag are always set together in this one call.
   */
  public final void setRankAndLock(int paramInt, boolean paramBoolean)
  {
    locked = paramBoolean;
    rank = paramInt;
  }
  
  public final int getLevel()
  {
    return level;
  }
  
  public final int getCount()
  {
    return count;
  }
  
  public final AdOptions getConfig()
  {
    return config;
  }
  
  public final void setLevel(int paramInt)
  {
    level = paramInt;
  }
  
  public final void setCount(int paramInt)
  {
    count = paramInt;
  }
  
  public final void setEnabled(boolean paramBoolean)
  {
    enabled = paramBoolean;
  }
  
  public final void setConsentGiven(boolean paramBoolean)
  {
    consentGiven = paramBoolean;
  }
  
  public final void setReady(boolean paramBoolean)
  {
    ready = paramBoolean;
  }
  
  public final void setConfig(AdOptions paramAdOptions)
  {
    config = paramAdOptions;
  }
  
  public final boolean isConsentGiven()
  {
    return consentGiven;
  }
  
  public final boolean isReady()
  {
    return ready;
  }
  
  public final int getRank()
  {
    return rank;
  }
  
  public final boolean isLocked()
  {
    return locked;
  }
  
  public final boolean isEnabled()
  {
    return enabled;
  }
  
  /**
   * Primitives are copied by value, but config is copied by reference, so both objects share the
   * same AdOptions instance.
   */
  public GameState(GameState other)
  {
    ready = other.ready;
    count = other.count;
    consentGiven = other.consentGiven;
    level = other.level;
    config = other.config;
    enabled = other.enabled;
    locked = other.locked;
    rank = other.rank;
  }
}
