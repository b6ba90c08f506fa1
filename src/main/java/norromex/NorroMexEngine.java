package norromex;

import calrovo.Card;
import calrovo.GameStats;
import calrovo.PrisonMessages;
import calrovo.score.ScoreViewer;

/**
 * NorroMexEngine.java
 * 
 * Dit is de engine die de Prisoner's Dilemma Applet
 * betreft. Deze bevat alle nodige state variabelen en
 * bepaalt/genereert de statusupdates voor de GUI's.
 */
public class NorroMexEngine {
		
	/**
	 * Always one of the STATE_ constants. It starts at 0 (STATE_DISCONNECTED) even before the
	 * constructor runs. Once it reaches STATE_ABORTED it never changes again, because changeStatus
	 * refuses every later write.
	 */
	private int currentState;
	
	private boolean allowMessage;
	private boolean allowMove;
	
	private Card oppCard;
	private String oppMsg;
	/**
	 * Set only by setOppCard. Cleared only when getOppCard reads a non-null card, so reading the
	 * card counts as acknowledging it.
	 */
	private boolean newOppCard;
	private Card myCard;
	/**
	 * Non-null from construction, so the score and turn getters work before the first server
	 * reply. It is replaced by the server's stats on connect and after every fetched opponent
	 * card.
	 */
	private GameStats turnStats = new GameStats(0,0,1,0);
	
	private PrisonMessages myMessages;
	
	private ScoreViewer scoreTable;
	
	private ServletCommunicator commChannel;
	
	// Status direct na constructie
	private static final int STATE_DISCONNECTED = 0;
	// Status als afbreking uitgevoerd is
	private static final int STATE_ABORTED = 1;
	// Status als gewacht wordt op input van de gebruiker
	private static final int STATE_IDLE = 2;
	// Status als een kaart ingesteld is
	private static final int STATE_READY = 3;
	// Status als de kaart verzonden is, en wordt gewacht op die
	// van de medespeler
	private static final int STATE_SENDCARD = 4;
	// Als het spel volledig afgelopen is
	private static final int STATE_ENDED = 5;
	
	
	/**
	 * No server traffic happens here; the first thinkCycle call makes the connection.
	 */
	public NorroMexEngine(ServletCommunicator newComms) {
		commChannel = newComms;
		changeStatus(STATE_DISCONNECTED);
	}
	
	/**
	 * abortGame()
	 * 
	 * Voer een afbreking uit; indien dat al
	 * gebeurd is, doe niets.
	 */
	public synchronized void abortGame() {
		// The abort request tells the servlet, which ends the game on the server too; once
		// aborted, nothing is sent again.
		if (!isAborted()) {
			commChannel.resetBits();
			commChannel.setReqAbort(true);
			commChannel.sendRequest();
		}
		changeStatus(STATE_ABORTED);
	}
	
	/**
	 * isAborted()
	 * 
	 * Geef true als het spel afgebroken was
	 * 
	 * Retourneert:
	 * Boolean
	 */
	public boolean isAborted() {
		if (currentState == STATE_ABORTED) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * getPrisonMessages()
	 * 
	 * Geef de berichten terug die de gevangene
	 * kan versturen
	 * 
	 * Retourneert:  String[]
	 * myMessages.getMessages()
	 */
	public String[] getPrisonMessages() {
		if (myMessages != null) {
			return myMessages.getMessages();
		}
		
		return new String[0];
	}
	
	/**
	 * Every state write goes through here, which makes STATE_ABORTED terminal: even resetState and
	 * a successful fetchOppCard cannot leave it.
	 */
	private void changeStatus(int newStatus) {
		
		// Als we geabort zijn -> niets veranderen!
		if (currentState != STATE_ABORTED) {
			currentState = newStatus;
		}
		
	}
	
	/**
	 * canMove()
	 * 
	 * Geeft aan of de speler een beurt mag uitvoeren
	 * oftwel of de state op idle staat 
	 * (mag de speler klikken)
	 */
	
	public boolean canMove() {
		// Both conditions are required: the server's canMove flag and a local idle state. A card
		// set but not yet answered therefore blocks a second move.
		if ((allowMove) && (currentState == STATE_IDLE)) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * canSendMessage()
	 * 
	 * Geef true als de speler berichten mag sturen
	 */
	public boolean canSendMessage() {
		return allowMessage;
	}
	
	/**
	 * getMyScore()
	 * 
	 * Geef de score terug die u tot nu toe behaald hebt
	 * 
	 * Retourneert: Integer
	 * Score van de gebruiker
	 */
	public int getMyScore() {
		return turnStats.getMyPoints();
	}
	
	/**
	 * getOppScore()
	 * 
	 * Geeft de score terug die tegenstander tot
	 * nog toe behaald heeft volgens ons
	 * 
	 * Retourneert: Integer
	 * Score van andere speler
	 */	
	public int getOppScore() {
		return turnStats.getOppPoints();
	}
	
	/** 
	 * getTurnsLeft()
	 * 
	 * Bepaal het aantal beurten dat nog te gaan is
	 * Hierbij is de eerste beurt standaard 1, niet 0
	 * 
	 * Retourneert: Integer
	 * Aantal beurten nog te gaan
	 */
	public int getTurnsLeft() {
		int currTurn = turnStats.getCurrentTurn();
		int maxTurn = turnStats.getTurnsPerGame();
		// The current turn still counts as left. With 10 turns per game, turn 1 gives 10 - 0 = 10
		// and turn 10 gives 10 - 9 = 1.
		return (maxTurn - (currTurn-1));
	}
	
	/**
	 * setMyCard()
	 * 
	 * Koppel een nieuwe kaart zonder bericht
	 * 
	 * Argumenten:
	 *   cardType  Type van de nieuwe kaart
	 */
	public void setMyCard(int cardType) {
	
		setMyCard(cardType,0,false);
		
	}
	
	/**
	 * setMyCard
	 * 
	 * Koppel een nieuwe kaart met een meegegeven bericht
	 *
	 * Argumenten:
	 *   cardType  Type van de nieuwe kaart
	 *   msgNum    Index van het bericht in de eigen berichtenlijst
	 */
	public void setMyCard(int cardType, int msgNum) {
		
		setMyCard(cardType,msgNum,true);
		
	}
	
	/**
	 * With gotMsg, myMessages must already be loaded, so this needs a completed connect. msgNum is
	 * a position in the list from getPrisonMessages and is stored in the card as the absolute
	 * index. STATE_READY makes the next thinkCycle send the card.
	 */
	private void setMyCard(int cardType, int msgNum,boolean gotMsg) {
		
		if (gotMsg) {
			int absMsgNum = myMessages.getAbsoluteIndex(msgNum);
			myCard = new Card(cardType, absMsgNum);
		} else {
			myCard = new Card(cardType);
		}
		
		changeStatus(STATE_READY);
	
	}
	
	/**
	 * hasNewOppCard()
	 * 
	 * Geeft aan of de opponent een nieuwe kaart 'gespeeld' heeft
	 * ten opzichte van onze laatste kaart.
	 * 
	 * Retourneert:
	 * Boolean
	 */
	public boolean hasNewOppCard() {
		return newOppCard;
	}
		
	/**
	 * getOppCard()
	 * 
	 * Geeft het type van de kaart die de opponent 'gespeeld' heeft
	 * terug.
	 * 
	 * Retourneert: Integer
	 * 0 als er nog geen kaart van de opponent is
	 */
	public int getOppCard() {
		// Reading has a side effect: a non-null card clears newOppCard. With no card yet it
		// returns TYPE_NONE and leaves the flag alone.
		if (oppCard == null) {
			return Card.TYPE_NONE;
		} else {
			// Er werd 'gekeken', dus geen nieuwe kaarten
			newOppCard = false;
			return oppCard.getType();
		}
	}
	
	/**
	 * hasOppMsg()
	 * 
	 * Geef aan of de opponent een bericht meegestuurd had
	 * althans, voor zover wij het weten.
	 * 
	 * Retourneert: Boolean
	 * false als oppCard null werd
	 */
	public boolean hasOppMsg() {
		if (oppCard != null) {
			return oppCard.hasMsg();
		} else {
			return false;
		}
	}
	
	/**
	 * getOppMsg()
	 * 
	 * Zal de absolute index van de gekozen message
	 * teruggeven
	 * 
	 * Retourneert: int
	 */
	public int getOppMsg() {
		// Requires a received opponent card; check hasOppMsg first.
		return oppCard.getMsgNum();
	}
	
	/**
	 * getOppMsgString()
	 * 
	 * Zal de werkelijke string van de boodschap
	 * teruggeven
	 * 
	 * Retourneert: String
	 */
	public String getOppMsgString() {
		// oppMsg is only overwritten for cards that carry a message. This check keeps an earlier
		// card's text from showing with a card that has none.
		if ((oppCard != null) && (oppCard.hasMsg())) {
			return oppMsg;
		} else {
			return "";
		}
	}
	
	/**
	 * getScoreTable()
	 * 
	 * Geeft de score-lookuptabel terug voor deze gevangene
	 * 
	 * Retourneert: ScoreViewer
	 *   scoreTable
	 */
	public ScoreViewer getScoreTable() {
		return scoreTable;
	}
	
	
	
	public int getCurrentState() {
		return currentState;
	}
	
	/**
	 * resetState()
	 * 
	 * Zet de 'state' op wachten zodat de gebruiker terug
	 * kan klikken.
	 */
	public void resetState() {
		changeStatus(STATE_IDLE);
	}
	
	
	/**
	 * getCard()
	 * 
	 * Deze geeft de 'current card' van de gebruiker
	 * terug -- zo dit bestaat.
	 *
	 */
	public Card getCard() {
		return myCard;
	}
	
	/**
	 * setOppCard()
	 * 
	 * Deze 'schrijft' nieuw kaart-object van de opponent in de huidige
	 * componentstate
	 * 
	 * Argumenten:
	 *   newCard  Nieuwe kaart van de opponent
	 */
	public void setOppCard(Card newCard) {
		// Requires myCard to be set, i.e. a card of our own was sent first. Its message number is
		// already the absolute index, which is what disableMsg receives.
		oppCard = newCard;
			
		if (myCard.hasMsg()) {
			// Het verstuurde bericht kan niet opnieuw gebruikt worden
			myMessages.disableMsg(myCard.getMsgNum());
		}
		
		// Je hebt net een kaart 'herkregen' van je medespeler
		newOppCard = true;
	}
	
	
	
	/**
	 * getReadySig()
	 * 
	 * Geef een vast 'signaal' terug
	 * 
	 * Retourneert: String
	 */
	public String getReadySig() {
		// Fixed value; setReadySig ignores its argument, so the two do not need to match.
		return "poing";
	}
	
	
	/**
	 * setReadySig()
	 * 
	 * Zet de status op 'kaart verzonden'; het signaal zelf wordt genegeerd
	 */
	public void setReadySig(String signal) {
		changeStatus(STATE_SENDCARD);
	}
	
	
	/**
	 * isConnected
	 * 
	 * Geef aan of de verbinding met de server opgezet is
	 * 
	 * Retourneert: Boolean
	 */
	public boolean isConnected() {
		// True in every state except STATE_DISCONNECTED, including STATE_ABORTED and STATE_ENDED.
		if (currentState != STATE_DISCONNECTED) {
			return true;
		} else {
			return false;
		}
	}
	 

	/**
	 * connectToHost
	 * 
	 * Maak verbinding met de server. Tevens wordt ook reeds
	 * de kaartentabel opgehaald, en andere initialisatievoorwaarden.
	 */
	private void connectToHost() {
		
		// Flags left over from an earlier request are cleared first. Init objects and game state
		// then come back in one round trip.
		commChannel.resetBits();

		commChannel.setReqInitObject(true);
		commChannel.setReqGameState(true);
		commChannel.sendRequest();
		
		scoreTable = commChannel.getScoreViewer();
		turnStats = commChannel.getGameStats();
		myMessages = commChannel.getMyPrisonMessages();
		allowMessage = commChannel.canSendMsg();
		allowMove = commChannel.canMove();
		
		// Without a score table the state stays STATE_DISCONNECTED, so the next thinkCycle retries
		// the whole connect.
		if (scoreTable != null) {
			changeStatus(STATE_IDLE);
		}
	}
	
	/**
	 * isGameStateUpdated sends a request on every call. Flags are only copied when a value
	 * changed. changeStatus(currentState) changes nothing, so only an abort alters the state here.
	 */
	private void updateGameState() {
		
		if (commChannel.isGameStateUpdated()) {
			allowMessage = commChannel.canSendMsg();
			allowMove = commChannel.canMove();
			if (commChannel.isAborted()) {
				changeStatus(STATE_ABORTED);
			} else {
				changeStatus(currentState);
			}
		}
		
		
	}

	/**
	 * The message must be read before requestGameStats, because every request replaces the whole
	 * reply that getOppMsg reads from.
	 */
	private void fetchOppCard() {
		
		commChannel.requestOppCard();
		Card tempCard = commChannel.getOppCard();
		if (tempCard != null) {
			setOppCard(tempCard);
			if (tempCard.hasMsg()) {
				oppMsg = commChannel.getOppMsg();
			}
			// haal gamestats op
			commChannel.requestGameStats();
			turnStats = commChannel.getGameStats();
			// Only reached when a card arrived; otherwise the state stays STATE_SENDCARD and the
			// next cycle asks again.
			changeStatus(STATE_IDLE);
		}
	}
	
	/**
	 * thinkCycle()
	 * 
	 * Wordt iteratief aangeroepen om de nodige werkzaamheden
	 * uit te voeren.
	 */

	public synchronized void thinkCycle() {
		
				
		// A successful connect falls through, so the same cycle already polls the game state.
		if (currentState == STATE_DISCONNECTED) {
			connectToHost();
		}
		// STATE_DISCONNECTED here means the connect just attempted did not deliver a score table.
		if ((currentState == STATE_ABORTED) || (currentState == STATE_ENDED) || (currentState == STATE_DISCONNECTED)) {
			return;
		} else {
			// normale inpingelstatus
			updateGameState();
		}
		
		// Sending and the readiness check run in the same cycle. isOppReady then reads the reply
		// to sendMyCard itself.
		if (currentState == STATE_READY) {
			commChannel.sendMyCard(myCard);
			changeStatus(STATE_SENDCARD);
		}
		
		if (currentState == STATE_SENDCARD) {
			if (commChannel.isOppReady()) {
				fetchOppCard();
			}
		}
		return;
	}
}
