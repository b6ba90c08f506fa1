/*
 * Runs one player's side of the card game as a state machine over the Strategist STATE_ constants,
 * with a NormalGUI window as the player's interface. The constructor opens the window and
 * registers it as the first listener, and every state change goes through changeStatus, which
 * tells all listeners. The core passes in game stats, both message sets, the score table and the
 * message permission through the setters, and the window reads them back through the getters and
 * picks the player's card with setMyCard. connect and resetState lead to IDLE, setMyCard to READY,
 * setReadySig to SENDCARD, disconnect to DISCONNECTED and abortGame to ABORTED, which no later
 * call leaves.
 */
package weltania.strats;

import java.util.ArrayList;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import calrovo.Card;
import calrovo.GameStats;
import calrovo.PrisonMessages;
import calrovo.score.ScoreViewer;

public class NormalStrategist implements Strategist, NormalEngine{
    /**
     * Holds one of the Strategist STATE_ constants and starts at 0, which equals
     * STATE_DISCONNECTED; only changeStatus writes it.
     */
    private int currentState; 
    private boolean allowMessage;
    private Card oppCard;
    private Card myCard;
    /**
     * Default stats object read by the score and turn getters until setGameStats replaces it.
     */
    private GameStats turnStats = new GameStats(0,0,1,0);
    private PrisonMessages myMessages;
    private PrisonMessages oppMessages;
    private ScoreViewer scoreTable;
    /**
     * Listeners are kept in registration order in a raw list and cast back to StrategicListener on
     * each report.
     */
    private ArrayList stratListeners = new ArrayList();
    private NormalGUI playerWindow;
    
    /**
     * Creates a strategy engine
     */
    public NormalStrategist(){
        // The window is built with this engine, so it can call the getters, before it is
        // registered; the changeStatus below then reports a DISCONNECTED to DISCONNECTED change
        // (both 0) so the window starts in that state.
        playerWindow = new NormalGUI(this);
        playerWindow.setVisible (true);
        addStrategicListener(playerWindow);
        changeStatus (STATE_DISCONNECTED);
    }
    
    // NormalEngine adds a abort function and an abort test.
    
    public void abortGame(){
        changeStatus(STATE_ABORTED);
    }
    
    public boolean isAborted(){
        if (currentState == STATE_ABORTED) return true;
        else return false;
    }
    
    // Functions for the GUI
    
    public String[] getPrisonMessages(){
        if (myMessages != null) return myMessages.getMessages();
        else return new String[0]; // Empty list
    }
    
    // This function implements the state machine that controls the game.
    private void changeStatus(int newStatus){
        int oldStatus = currentState;
        // Once ABORTED the state never changes again, yet listeners still receive the requested
        // newStatus, so an event's new status can differ from getCurrentState.
        if (currentState != STATE_ABORTED) currentState = newStatus;
        reportToListeners(oldStatus, newStatus);
    }
    
    public boolean canMove(){
        if (currentState == STATE_IDLE) return true;
        return false;
    }
    
    public boolean canSendMessage(){
        return allowMessage;
    }
    
    public int getMyScore(){
        return turnStats.getMyPoints();
    }
    
    public int getOppScore(){
        return turnStats.getOppPoints();
    }
    
    public int getTurnsLeft(){
        // Counts the current turn as not yet played: with 10 turns per game, turn 1 gives 10-(1-1)
        // = 10 and turn 10 gives 1.
        int currTurn = turnStats.getCurrentTurn();
        int maxTurn = turnStats.getTurnsPerGame();
        return maxTurn-(currTurn-1);
    }
    
    public void setMyCard(int cardType){
        setMyCard(cardType,0,false);
    }
    
    public void setMyCard(int cardType, int msgNum){
        setMyCard(cardType,msgNum,true);
    }
    
    /**
     * msgNum is an index into the list the window shows, and getAbsoluteIndex turns it into the
     * number stored in the card; this needs setMyMessages to have run first.
     */
    private void setMyCard(int cardType, int msgNum, boolean gotMsg){
        if (gotMsg) {
            int absMsgNum = myMessages.getAbsoluteIndex(msgNum);
            myCard = new Card(cardType,absMsgNum);
        }
        else myCard = new Card(cardType);
        changeStatus(STATE_READY);
    }
    
    public int getOppCard(){
        // Returns TYPE_NONE until a card from the opponent has arrived.
        if (oppCard == null) return Card.TYPE_NONE;
        return oppCard.getType();
    }
    
    public boolean hasOppMsg(){
        if (oppCard != null) return oppCard.hasMsg();
        else return false;
    }
    
    /**
     * Dereferences oppCard directly, so callers check hasOppMsg first.
     */
    public int getOppMsg(){
        return oppCard.getMsgNum();
    }
    
    public String getOppMsgString(){
        if ((oppCard != null) && oppCard.hasMsg()) {
            return oppMessages.getMessage(oppCard.getMsgNum());
        }
        else return "";
    }
    
    public ScoreViewer getScoreTable(){
        return scoreTable;
    }
    
    //----------------------------------------------------------------------
    // Strategist interface implementation
    //----------------------------------------------------------------------
    
    public int getCurrentState(){
        return currentState;
    }
    
    public void resetState(){
        changeStatus(STATE_IDLE);
    }
    
    public Card getCard(){
        return myCard;
    }
    
    /**
     * Relies on setMyCard having run, since myCard is dereferenced whatever the opponent sent.
     */
    public void setOppCard(Card newCard){
        oppCard = newCard;
        // Mark my own sent message number as used up.
        if (myCard.hasMsg()) myMessages.disableMsg(myCard.getMsgNum());
    }
    
    public String getReadySig(){
        return "poing";
    }
    
    public void setReadySig(String signal){
        // The signal's content is not checked; any call moves to SENDCARD.
        changeStatus(STATE_SENDCARD);
    }
    
    public boolean isConnected(){
        // Also true in ABORTED, since only DISCONNECTED counts as not connected.
        if (currentState != STATE_DISCONNECTED) return true;
        else return false;
    }
    
    public void disconnect(){
        changeStatus(STATE_DISCONNECTED);
    }
    
    public void connect(){
        changeStatus(STATE_IDLE);
    }
    
    public void setGameStats(GameStats newStats){
        turnStats = newStats;
    }
    
    public void setMyMessages(PrisonMessages myMsg){
        myMessages = myMsg;
    }
    
    public void setOppMessages(PrisonMessages oppMsg){
        oppMessages = oppMsg;
    }
    
    public void setStatusMsg(final String message) {
        // Shown on the event thread, so the game thread does not wait until the player closes it.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                JOptionPane.showMessageDialog(playerWindow, message);
            }
        });
    }
    
    public void allowMessages(boolean allow){
        allowMessage = allow;
    }
    
    public void setScoreTable(ScoreViewer table){
        scoreTable = table;
    }
    
    // Listener management and event generator
    
    public void addStrategicListener(StrategicListener listen){
        stratListeners.add(listen);
    }
    
    /**
     * One event object is shared by all listeners, which are called in registration order on the
     * caller's thread, so the state-changing call returns only after every listener has finished.
     */
    private void reportToListeners(int oldStatus, int newStatus){
        StrategicStatusEvent evt = new StrategicStatusEvent(this, oldStatus,newStatus);
        int maxRunner = stratListeners.size();
        for(int runner=0; runner<maxRunner; runner++){
            StrategicListener listenToMe = (StrategicListener) stratListeners.get(runner);
            listenToMe.strategicStatusChanged(evt);
        }
    }
}
