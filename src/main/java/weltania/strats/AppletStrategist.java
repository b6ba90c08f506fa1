package weltania.strats;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import calrovo.Card;
import calrovo.Constant;
import calrovo.GameStats;
import calrovo.PrisonMessages;
import calrovo.score.ScoreViewer;

/**
 * Class used to get information for the GUI applet.
 *
 */
public class AppletStrategist implements Strategist {

  /** the card you must respond with */
  private Card oppCard;
  /** true if the opponent has selected a new card */
  private boolean newOppCard;

  /** true now that the opponent is ready to start a game */
  private boolean oppReady;
  /** the card you played this round */
  private Card myCard;

  /** the scores for the game */
  private ScoreViewer scoreTable;
  /** this arraylist holds all strategic listeners */
  private ArrayList stratListeners = new ArrayList();
  /**
   * 0 disconnected, 1 aborted, 2 waiting for my move,
   * 3 my card played, 4 opponent ready
   */
  private int currentState;
  private boolean allowMessage;

  public AppletStrategist() {
    // The listener list is still empty here, so starting disconnected notifies no one.
    changeStatus ( STATE_DISCONNECTED );
  }

  public void processRequestMap ( Map requestMap ) {
    // Each request gets a fresh map, so getReturnMap only holds the answers to the most recent
    // request.
    returnMap = new HashMap();

    // Abort is handled first and the aborted state never changes, so a card posted in the same
    // request is refused.
    if ( requestMap.containsKey ( Constant.COMMAND_REQ_ABORT ) )
      abortGame();

    if ( requestMap.containsKey ( Constant.COMMAND_REQ_INITOBJECTS ) ) {
      returnMap.put ( Constant.RESPONSE_OBJ_SCOREMODEL, scoreTable );
      returnMap.put ( Constant.RESPONSE_OBJ_MYPRISONMSGS, myMessages );
      returnMap.put ( Constant.RESPONSE_OBJ_GAMESTATS, turnStats );
    }

    if ( requestMap.containsKey ( Constant.COMMAND_REQ_GAMESTATS ) )
      returnMap.put ( Constant.RESPONSE_OBJ_GAMESTATS, turnStats );

    // Expects setOppCard to have run first. Reading the card clears the new-card and ready flags.
    if ( requestMap.containsKey ( Constant.COMMAND_REQ_OPPCARD ) ) {
      returnMap.put ( Constant.RESPONSE_OBJ_OPPCARD, oppCard );
      if ( oppCard.hasMsg() ) {
        String oppMessage = oppMessages.getMessage ( oppCard.getMsgNum() );
        returnMap.put ( Constant.RESPONSE_OBJ_OPPMSG, oppMessage );
      }

      newOppCard = false;
      oppReady = false;
    }

    // A posted card is accepted only while waiting for my move; otherwise it is dropped without a
    // reply entry.
    if ( requestMap.containsKey ( Constant.COMMAND_POST_CARD ) )
      if ( canMove() ) {
        setMyCard ( ( Card ) requestMap.get ( Constant.COMMAND_POST_CARD ) );
      }

    // The state is read last, so it reflects any abort or card handled in this same request.
    if ( requestMap.containsKey ( Constant.COMMAND_REQ_GAMESTATE ) ) {
      returnMap.put ( Constant.RESPONSE_BOOL_ISABORTED, Boolean.valueOf ( isAborted() ) );
      returnMap.put ( Constant.RESPONSE_BOOL_ISOPPREADY, Boolean.valueOf ( isOppReady() ) );
      returnMap.put ( Constant.RESPONSE_BOOL_CANMOVE, Boolean.valueOf ( canMove() ) );
      returnMap.put ( Constant.RESPONSE_BOOL_CANSENDMSG, Boolean.valueOf ( canSendMessage() ) );

    }

  }

  private Map returnMap;

  public Map getReturnMap() {
    return returnMap;
  }

  private void abortGame() {
    changeStatus ( STATE_ABORTED );
  }

  private boolean isAborted() {
    if ( currentState == STATE_ABORTED )
      return true;
    return false;
  }

  /**
   * Listeners hear the requested status even when an abort keeps the state at STATE_ABORTED, and
   * also when it is unchanged.
   */
  private void changeStatus ( int newStatus ) {
    reportToListeners ( currentState, newStatus );
    // once aborted, the state is kept
    if ( currentState != STATE_ABORTED )
      currentState = newStatus;
  }

  private boolean canMove() {
    if ( currentState == STATE_IDLE )
      return true;
    return false;
  }

  private boolean canSendMessage() {
    return allowMessage;
  }

  private boolean isOppReady() {
    return oppReady;
  }

  /**
   * Returns TYPE_NONE when no opponent card has arrived.
   */
  private int getOppCard() {
    if ( oppCard == null )
      return Card.TYPE_NONE;
    return oppCard.getType();
  }

  public int getCurrentState() {
    return currentState;
  }

  public void resetState() {
    changeStatus ( STATE_IDLE );
  }

  public Card getCard() {
    return myCard;
  }

  /**
   * Expects myCard to be set; the message sent with my card is disabled once the opponent answers.
   */
  public void setOppCard ( Card newCard ) {
    oppCard = newCard;
    if ( myCard.hasMsg() )
      myMessages.disableMsg ( myCard.getMsgNum() );

    newOppCard = true;
  }

  public String getReadySig() {
    return "poing";
  }

  /**
   * The signal text is ignored; any call counts as the opponent being ready.
   */
  public void setReadySig ( String signal ) {
    oppReady = true;
    changeStatus ( STATE_SENDCARD );
  }

  /**
   * Every state other than STATE_DISCONNECTED, aborted included, counts as connected.
   */
  public boolean isConnected() {
    if ( currentState == STATE_DISCONNECTED )
      return false;
    else
      return true;

  }

  public void disconnect() {
    changeStatus ( STATE_DISCONNECTED );
  }

  public void connect() {
    changeStatus ( STATE_IDLE );
  }

  /** this is the shared gamestats object */
  private GameStats turnStats = new GameStats ( 0, 0, 1, 0 );

  public void setGameStats ( GameStats newStats ) {
    turnStats = newStats;
  }

  private PrisonMessages myMessages;

  public void setMyMessages ( PrisonMessages myMsg ) {
    myMessages = myMsg;
  }

  private PrisonMessages oppMessages;

  public void setOppMessages ( PrisonMessages oppMsg ) {
    oppMessages = oppMsg;
  }

  public void setStatusMsg ( String message ) {
  }

  /**
   * A second post after my card is played is ignored until the state returns to STATE_IDLE.
   */
  private void setMyCard ( Card newCard ) {
    if ( currentState != STATE_IDLE )
      return;

    myCard = newCard;
    changeStatus ( STATE_READY );

  }

  public void allowMessages ( boolean allow ) {
    allowMessage = allow;
  }

  public void setScoreTable ( ScoreViewer table ) {
    scoreTable = table;
  }

  public void addStrategicListener ( StrategicListener listen ) {
    stratListeners.add ( listen );
  }

  /**
   * Listeners run in the order they were added, on the caller's thread.
   */
  private void reportToListeners ( int oldStatus, int newStatus ) {
    StrategicStatusEvent evt = new StrategicStatusEvent ( this, oldStatus, newStatus );
    int maxRunner = stratListeners.size();
    for ( int runner = 0; runner < maxRunner; runner++ ) {
      StrategicListener listenToMe = ( StrategicListener ) stratListeners.get ( runner );
      listenToMe.strategicStatusChanged ( evt );
    }
  }
}
