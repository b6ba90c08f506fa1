package weltania.strats;

import java.util.ArrayList;

import calrovo.Card;
import calrovo.GameStats;
import calrovo.PrisonMessages;
import calrovo.score.ScoreViewer;

/**
 * This strategic engine answers each opponent card with the same kind of card
 * (tit-for-tat), randomly flexing the answer and the message choice.
 *
 * This function proceeds to the READY state (awaiting command delivery
 * to the user) after a random delay.
 */
public class TitForTatStrategist implements Strategist {
    /**
     * Probabilities in the range 0 to 1. flexDefect is the chance of answering a defect with
     * cooperation, flexCoop the chance of answering cooperation with a defect, and flexMsg the
     * chance of sending no message. At 0 the answer is never flexed.
     */
    private double flexDefect = 0;
    private double flexCoop  = 0;
    private double flexMsg  = 0;
    
    /**
     * Bounds in milliseconds for the delay before a card is chosen.
     */
    private int minResponseDelay = 1000;
    private int maxResponseDelay = 5000;
    
    private volatile int currentState;
    private boolean allowMessage;
    private Card oppCard;
    private Card myNewCard;
    private PrisonMessages myMsgBox;
    private ArrayList stratListeners = new ArrayList();
    
    public TitForTatStrategist(){
        // Starting from a cooperative card makes the first answer cooperate unless flexCoop flips
        // it.
        currentState = STATE_DISCONNECTED;
        oppCard = new Card(Card.TYPE_COOP);
    }
    
    /** Returns true when an evenly distributed random number 0..1 is below the limit */
    private boolean randomCheck(double randomLimit){
        // Math.random() returns values in [0, 1), so a limit of 0 never passes and a limit of 1
        // always passes.
        if (Math.random() < randomLimit) return true;
        else return false;
    }
    
    
    /**
     * Calculates my next card and message for sending in order of the current situation.
     * The following strategy is used:
     * - Send the opponent the kind of card the opp also sent.
     * - Flex the response with a randomizer.
     */
    
    private Card calcMyCard(Card oppCard){
        
        int cardType = oppCard.getType();
        // Simple tit-for-tat with random flexibility
        if ((cardType == Card.TYPE_COOP) && (randomCheck(flexCoop))){
            // Randomly defect
            cardType = Card.TYPE_DEFECT;
        }
        else if ((cardType == Card.TYPE_DEFECT) && (randomCheck(flexDefect))){
            // Randomly cooperate
            cardType = Card.TYPE_COOP;
        }
        
        // Choose the message type matching the card.
        
        String msgType = PrisonMessages.TYPE_COOP;
        // The message type follows the final card, after any flex.
        if (cardType == Card.TYPE_DEFECT) msgType = PrisonMessages.TYPE_DEFECT;
        
        Card newCard = new Card(cardType);
        
        // Let's see if any messages are legal.
        
        String[] messageList = myMsgBox.getMessages(msgType);
        
        // Test if any messages are left
        
        if (allowMessage && (messageList.length>0) && (!randomCheck(flexMsg))) {
            
            // Now get a message number
            
            int selectedMsg = (int) (Math.random() * messageList.length);
            
            // Get the real message number
            
            selectedMsg = myMsgBox.getAbsoluteIndex(selectedMsg, msgType);
            
            // The random pick lies in [0, length), e.g. 0, 1 or 2 for three messages. It is mapped
            // to an absolute index and disabled, so it cannot be chosen again. setMyMessages must
            // have been called first.
            newCard.setMsg(selectedMsg);
            
            // Lock the message into the database
            
            myMsgBox.disableMsg(selectedMsg);
        }
        return newCard;
    }
    
    // Called after the response delay: chooses the card and moves to the READY state, unless the
    // strategist left the IDLE state during the delay, as a disconnect does.
    
    public synchronized void proceedToReady(){
        
        if (currentState != STATE_IDLE) return;
        
        // Calc the card
        
        myNewCard = calcMyCard(oppCard);
        
        // Change the status, we're ready
        
        currentState = STATE_READY;
    }
    
    //----------------------------    
    // Strategist interface stuff
    //----------------------------    
    
    public int getCurrentState(){
        return currentState;
    }
    
    public void resetState(){
        currentState = STATE_IDLE;
        // Each call starts a new thread. After 1000 to 5000 ms that thread chooses the card and
        // sets STATE_READY itself, not on the caller's thread.
        new sendDelay(this, minResponseDelay,maxResponseDelay);
    }
    
    public Card getCard(){
        return myNewCard;
    }
    
    public void setOppCard(Card newCard){
        oppCard = newCard;
    }
    
    public String getReadySig(){
        return "poing";
    }
    
    public void setReadySig(String signal){
        currentState = STATE_SENDCARD;
    }
    
    public boolean isConnected(){
        if (currentState != STATE_DISCONNECTED) return true;
        else return false;
    }
    
    public void connect(){
        // Connecting goes through resetState, so even the first card is chosen only after the
        // delay.
        resetState();
    }
    
    public synchronized void disconnect(){
        currentState = STATE_DISCONNECTED;
    }
    
    // Does nothing
    
    public void setGameStats(GameStats newStats){
        
    }
    
    public void setMyMessages(PrisonMessages myMsg){
        myMsgBox = myMsg;
    }
    
    // Does nothing
    
    public void setOppMessages(PrisonMessages oppMsg){
        
    }
    
    public void allowMessages(boolean allow){
        allowMessage = allow;
    }
    
    public void setStatusMsg(String message){
        
    }
    
    // Does nothing
    
    public void setScoreTable(ScoreViewer table){
        
    }
    
    // Listener stuff
    
    public void addStrategicListener(StrategicListener listen){
        stratListeners.add(listen);
    }
    
    private void reportToListeners(int oldStatus, int newStatus){
        StrategicStatusEvent evt = new StrategicStatusEvent(this, oldStatus,newStatus);
        int maxRunner = stratListeners.size();
        for(int runner=0; runner<maxRunner; runner++){
            StrategicListener listenToMe = (StrategicListener) stratListeners.get(runner);
            listenToMe.strategicStatusChanged(evt);
        }
    }
    
    /**
     * Timed induction for denying immediate responses to the opponents moves.
     * The actual delay is made by sleeping a thread for a random time.
     */
    
    private class sendDelay extends Thread{
        private TitForTatStrategist tftStrat;
        private int minTime;
        private int maxTime;
        
        public sendDelay(TitForTatStrategist newStrat, int minTime, int maxTime){
            super("DelayThread");
            tftStrat = newStrat;
            this.minTime = minTime;
            this.maxTime = maxTime;
            start();
        }
        
        public void run(){
            try{
                // With 1000 and 5000 the sleep falls in [1000, 5000) ms, e.g. a random value of
                // 0.5 gives 3000.
                long sleepTime = (long) (minTime + (Math.random()*(maxTime - minTime)));
                sleep(sleepTime);
            } catch (java.lang.InterruptedException uh) {
                uh.printStackTrace();
            }
            // Runs even after an interrupt, so an interrupted delay still ends in STATE_READY.
            tftStrat.proceedToReady();
        }
    }
}
