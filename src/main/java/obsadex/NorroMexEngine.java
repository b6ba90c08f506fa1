package obsadex;

import calrovo.Card;
import calrovo.GameStats;
import calrovo.PrisonMessages;
import calrovo.score.ScoreViewer;
import norromex.ServletCommunicator;

/**
 * Engine for the Applet, containing control information for Applet.
 */
public class NorroMexEngine
{
    /** Whether the current PrisonMessages allow you to write new messages */
    private boolean allowMessage, allowMove;
    /** Opponent's card, opponent's message, and whether we got a new opp card */
    private Card oppCard;
    private String oppMsg;
    private boolean newOppCard;
    /** Current card for my player */
    private Card myCard;
    /** GameStats for initialization purposes */
    private GameStats turnStats = new GameStats(0, 0, 1, 0);
    /** My prison messages. */
    private PrisonMessages myMessages;
    /** The score keeping table. */
    private ServletCommunicator commChannel;
    private ScoreViewer scoreTable;

    /** Disconnected, used when can't find servlet */
    private static final int STATE_DISCONNECTED = 0;
    /** Aborted any operation (shutting down) */
    private static final int STATE_ABORTED = 1;
    /** Idle state. Was called back last thinkCycle. */
    private static final int STATE_IDLE = 2;
    /** Ready state. Just set up box, so send at next thinkCycle. */
    private static final int STATE_READY = 3;
    /** Newly sent card, at which we look for an opp card */
    private static final int STATE_SENDCARD = 4;
    /** Ended state. */
    private static final int STATE_ENDED = 5;
    /** Current state of engine, default to disconnected (so can connect) */
    private int currentState;

    /** Create an engine with the specific objects.
     * @param newComms The communications link (needed to reset state)
     */
    public NorroMexEngine(ServletCommunicator newComms)
    {
	commChannel = newComms;
	// This goes through changeStatus() so the abort guard applies; the fields start at zero, which
	// already equals STATE_DISCONNECTED.
	changeStatus(STATE_DISCONNECTED);
    }

    /** Abort the game in progress. */
    public synchronized void abortGame()
    {
	// The abort request tells the servlet, which ends the game on the server too; once aborted,
	// nothing is sent again.
	if(!isAborted())
	{
	    commChannel.resetBits();
	    commChannel.setReqAbort(true);
	    commChannel.sendRequest();
	}
	changeStatus(STATE_ABORTED);
    }

    /** @return Whether the current game is aborted.
     */
    public boolean isAborted()
    {
	if(currentState == STATE_ABORTED)
	    return true;
	else
	    return false;
    }

    /** @return Array of Strings representing current messages we
     * can send.
     */
    public String[] getPrisonMessages()
    {
	if(myMessages != null)
	    return myMessages.getMessages();
	else
	    return new String[0];
    }

    /** Change the status of our engine, if we're aborted, don't allow changes.
     * @param newStatus The new status we want, one of the above states.
     */
    private void changeStatus(int newStatus)
    {
	// Aborted is terminal: once there, every later transition, including resetState() and connect,
	// is ignored.
	if(currentState != STATE_ABORTED)
	    currentState = newStatus;
    }

    /** @return Whether we are allowed to make a move based on status and
     * turn information.
     */
    public boolean canMove()
    {
	// Moving needs both server permission and the idle state, so no new move is taken while a card
	// is being sent.
	if(allowMove && currentState == STATE_IDLE)
	    return true;
	else
	    return false;
    }

    /** @return Whether we are allowed to send a message based on our status
     * and turn information.
     */
    public boolean canSendMessage()
    {
	return allowMessage;
    }

    /** @return Our current score.
     */
    public int getMyScore()
    {
	return turnStats.getMyPoints();
    }

    /** @return The opponent's current score.
     */
    public int getOppScore()
    {
	return turnStats.getOppPoints();
    }

    /** @return Calculated number of turns left in the game.
     */
    public int getTurnsLeft()
    {
	int currTurn = turnStats.getCurrentTurn();
	int maxTurn = turnStats.getTurnsPerGame();
	// Counts the current turn as still left. For example, turn 1 of 10 gives 10, and turn 10 of 10
	// gives 1.
	return maxTurn - (currTurn - 1);
    }

    /** Set a type-only card.
     * @param cardType The card type we wish to send
     */
    public void setMyCard(int cardType)
    {
	setMyCard(cardType, 0, false);
    }

    /** Set a card that has a message.
     * @param cardType The card type we wish to send
     * @param msgNum The relative message number of the message we wish to send
     */
    public void setMyCard(int cardType, int msgNum)
    {
	setMyCard(cardType, msgNum, true);
    }

    /** Set a card, with or without a message.
     * @param cardType The card type we wish to send
     * @param msgNum The relative message number of the message we wish to send
     * @param gotMsg Whether the card gets a message or not.
     */
    private void setMyCard(int cardType, int msgNum, boolean gotMsg)
    {
	if(gotMsg)
	{
	    // The card keeps the absolute index, so setOppCard() can disable the right entry. This
	    // needs myMessages, which is only loaded by connectToHost().
	    int absMsgNum = myMessages.getAbsoluteIndex(msgNum);
	    myCard = new Card(cardType, absMsgNum);
	}
	else
	    myCard = new Card(cardType);

	// STATE_READY makes the next thinkCycle() send myCard.
	changeStatus(STATE_READY);
    }

    /** @return Whether the opponent cards has changed since last call
     * to <tt>getOppCard()</tt>.
     */
    public boolean hasNewOppCard()
    {
	return newOppCard;
    }

    /** @return The type of the card the opponent sent (0 if not set).
     */
    public int getOppCard()
    {
	if(oppCard == null)
	    return Card.TYPE_NONE;
	else
	{
	    // The flag is cleared only when a card exists, so hasNewOppCard() stays true until a real
	    // card is read.
	    newOppCard = false;
	    return oppCard.getType();
	}
    }

    /** @return Whether the oppCard has a message or not.
     */
    public boolean hasOppMsg()
    {
	if(oppCard != null)
	    return oppCard.hasMsg();
	else
	    return false;
    }

    /** @return The message sent from opponent. 
     */
    public int getOppMsg()
    {
	// Call only when hasOppMsg() is true, because oppCard is used without a null check.
	return oppCard.getMsgNum();
    }

    /** @return The String form of the message sent from the opponent.
     */
    public String getOppMsgString()
    {
	if(oppCard != null && oppCard.hasMsg())
	    return oppMsg;
	else
	    return "";
    }

    /** @return our scoreTable. Might want to give it to some for read only
     * benefit.
     */
    public ScoreViewer getScoreTable()
    {
	return scoreTable;
    }

    /** @return Current state we are in.
     */
    public int getCurrentState()
    {
	return currentState;
    }

    /** Put the engine back into the idle state.
     */
    public void resetState()
    {
	changeStatus(STATE_IDLE);
    }

    /** @return Our current card.
     */
    public Card getCard()
    {
	return myCard;
    }

    /** Tell the object what is the opponent's card. If our own card had a
     * message, that message is disabled.
     * @param newCard Opponent just sent this card.
     */
    public void setOppCard(Card newCard)
    {
	oppCard = newCard;
	// myCard must already be set, since it is dereferenced here.
	if(myCard.hasMsg())
	{
	    myMessages.disableMsg(myCard.getMsgNum());
	}
	newOppCard = true;
    }

    /** Just return a token String to show the player that we're connected and
     * ready for opponent's move.
     */
    public String getReadySig()
    {
	return "poing";
    }

    /** Indicate that the opponent sent a card to the servlet side.
     * @param signal Unused.
     */
    public void setReadySig(String signal)
    {
	// The next thinkCycle() will poll for the opponent card.
	changeStatus(STATE_SENDCARD);
    }
    
    /** @return Whether we are connected to the server or not. Connected means
     * we have received a scoreTable, and can play.
     */
    public boolean isConnected()
    {
	// An aborted or ended engine still counts as connected.
	if(currentState == STATE_DISCONNECTED)
	    return false;
	else
	    return true;
    }

    /** Inform the ServletCommunicator what we currently expect, and connect
     * to it.
     */
    private void connectToHost()
    {
	// Clear old request flags so only the initial object and game state are asked for.
	commChannel.resetBits();
	commChannel.setReqInitObject(true);
	commChannel.setReqGameState(true);
	commChannel.sendRequest();

	scoreTable = commChannel.getScoreViewer();
	turnStats = commChannel.getGameStats();
	myMessages = commChannel.getMyPrisonMessages();
	allowMessage = commChannel.canSendMsg();
	allowMove = commChannel.canMove();
	// The score table is the sign of a completed connection. The state leaves disconnected only
	// when it arrives.
	if (scoreTable != null)
	    changeStatus(STATE_IDLE);
    }

    /** Check if our game state information has been updated from last call
     * to <tt>connectToHost()</tt>. Only called in a thinkCycle.
     */
    private void updateGameState()
    {
	if(commChannel.isGameStateUpdated())
	{
	    allowMessage = commChannel.canSendMsg();
	    allowMove = commChannel.canMove();
	    if(commChannel.isAborted())
		changeStatus(STATE_ABORTED);
	    else
		changeStatus(currentState);
	}
    }

    /** Inform the ServletCommunicator that we want the opponent's card. Since
     * we have already logged ourselves in, we should be able to request an
     * update on the servlet's side soon.
     */
    private void fetchOppCard()
    {
	commChannel.requestOppCard();
	Card tempCard = commChannel.getOppCard();
	if(tempCard != null)
	{
	    // This sets newOppCard and disables our own sent message before the stats refresh.
	    setOppCard(tempCard);
	    // oppMsg is replaced only for cards with a message. getOppMsgString() checks hasMsg(), so
	    // an older text is never returned.
	    if(tempCard.hasMsg())
		oppMsg = commChannel.getOppMsg(); 
	    commChannel.requestGameStats();
	    turnStats = commChannel.getGameStats();
	    // Idle is restored only once an opponent card arrives; otherwise the state stays at
	    // STATE_SENDCARD and the next cycle polls again.
	    changeStatus(STATE_IDLE);
	}
    }

    /** Send your card to the Server. */
    public synchronized void thinkCycle()
    {
	// A successful connect falls through, so play can begin in this same cycle. If no score table
	// arrived, the state stays disconnected and the next cycle retries.
	if(currentState == STATE_DISCONNECTED)
	    connectToHost();
	if(currentState == STATE_ABORTED ||
	    currentState == STATE_ENDED ||
	    currentState == STATE_DISCONNECTED)
	    return;

	updateGameState(); // Check for game state related changes.
	// These two checks are not exclusive, so a card sent here is polled for an opponent reply in
	// the same cycle.
	if(currentState == STATE_READY)
	{
	    // Mark that we have sent a card.
	    commChannel.sendMyCard(myCard);
	    changeStatus(STATE_SENDCARD);
	}
	if(currentState == STATE_SENDCARD)
	    if(commChannel.isOppReady())
		fetchOppCard();
	return;
    }
}
