package weltania.strats;

/**
 * This interface should be
 * implemented by the core to listen to moves from the strategic engine.
 * Using this interface the strategic engine can alter what the user can do (no message sending
 * when the other side doesn't allow this) and what additional transactions need to be done
 * by the core.
 */
public interface StrategicListener {
    /**
     * Receives the old and new state as Strategist STATE_ constants, with the strategist as the
     * event source.
     */
    void strategicStatusChanged(StrategicStatusEvent evt);
}
