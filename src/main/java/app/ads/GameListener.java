package app.ads;

/**
 * The game that AdManager hands back to, as TelteRaActivity.
 */
public interface GameListener {
}
