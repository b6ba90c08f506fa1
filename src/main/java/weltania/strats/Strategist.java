package weltania.strats;

import calrovo.Card;
import calrovo.GameStats;
import calrovo.PrisonMessages;
import calrovo.score.ScoreViewer;

/**
 * The interface between the core and
 * the strategic engine. Calls are made to this interface from the
 * core to determine the core's response to the outside interface.
 */
public interface Strategist {
    
    // Strategy states
    
    public static final int STATE_DISCONNECTED = 0;
    /**
     * Both implementations treat every state other than STATE_DISCONNECTED as connected.
     */
    public static final int STATE_ABORTED = 1;
    public static final int STATE_IDLE = 2;
    /**
     * Reached once a card has been chosen. The ready signal then moves it on to STATE_SENDCARD,
     * and resetState returns it to STATE_IDLE.
     */
    public static final int STATE_READY = 3;
    public static final int STATE_SENDCARD = 4;
    
    // Retrieving and updating the status
    
    public int getCurrentState();
    public void resetState();
    public Card getCard();
    public void setOppCard(Card newCard);
    public String getReadySig();
    /**
     * Both implementations ignore the content of the signal.
     */
    public void setReadySig(String signal);
    public boolean isConnected();
    public void connect();
    public void disconnect();
    
    // Setup stuff
    
    public void setGameStats(GameStats newStats);
    public void setMyMessages(PrisonMessages myMsg);
    public void setOppMessages(PrisonMessages oppMsg);
    public void allowMessages(boolean allow);
    
    public void setStatusMsg(String message);
    
    public void setScoreTable(ScoreViewer table);
    
    // Listener management
    
    public void addStrategicListener(StrategicListener listen);
}
