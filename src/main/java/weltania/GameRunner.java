package weltania;

import weltania.statistics.StatCollector;
import weltania.strats.Strategist;

import calrovo.Card;
import calrovo.Constant;
import calrovo.GameStats;
import calrovo.score.ScoreModel;
import calrovo.score.ScoreViewer;

/**
 * Start een game van Prison Dilemma...
 * Uitstippelen van de commandostromen -
 * 1. De strategist krijgt een charge om (sturing van links naar rechts) om de strategist te starten
 * 2. De strategist krijgt een charge om op de toekomst te wachten, dus level 3..
 * 3. De strategist krijgt een charge om een kaart te produceren.
 * 4. De gameRunner berekent de output van deze kaart met levels 1-2-1
 * 5. Feedback wordt weer teruggestuurd
 * 6. gameRunner start een nieuwe strategist op level 1..
 * 
 * Er is momenteel slechts een prototype, welke eigenlijk een loop inbouwt
 * Het beste is om een threadpooler te gebruiken om een spelrun weer te geven..
 * 
 */
public class GameRunner implements Runnable
{

	/**
	 * No strategists, score model or stat collector are attached, so all of them must be set,
	 * before or after run() starts; hasValidGame keeps the game in STATE_INITIALISING until
	 * players, score model and a valid turn count are present.
	 */
	public GameRunner()
	{
		
		this(null, null, 0, null, Constant.COMMS_NONE, Constant.COMMS_NONE, null );
	}
		
	public GameRunner( Strategist playA, Strategist playB, int maxTurns, 
						ScoreModel scoreSys, Object commSetA, Object commSetB, StatCollector totalStats)
	{
		//Defaults doen ...
		gameState = STATE_INITIALISING;
		// Turn count, turn number and score model are assigned before setStrategist runs below,
		// because setStrategist builds its GameStats from them and reads the score viewers from
		// scoreSetting.
		turnsPerGame = maxTurns;
		currentTurn = 1;
		scoreSetting = scoreSys;
		// A null player is skipped so it can be attached later through setStrategist.
		if ( playA != null)
		{
			setStrategist( playA, commSetA, 0);
		}
		if ( playB != null)
		{
			setStrategist( playB, commSetB, 1);
		}
		statRunner = totalStats;
	}
	
	
	/**
	 * Voeg de strategist toe... Geef meteen de mogelijkheid om de threadcontrol vast te leggen..
	 * @param attStrat het object
	 * 
	 * @param comm de foutmeldingen die verstuurd worden..
	 * 
	 * @param position 0 is A, 1 is B.. andere getallen geven een ongeldige uitkomst..
	 * Het controleren hiervan kost te veel overhead, voer experimentele validatie (unit testing) uit.
	 */
	public void setStrategist( Strategist attStrat , Object comm, int position )
	{	
		// Built from the current totals and turn; at construction both totals are still 0 and
		// currentTurn is 1.
		GameStats newStat = new GameStats( pointsA, pointsB, currentTurn, turnsPerGame);
		attStrat.setGameStats( newStat);
		// Compared by reference, so only the exact Constant.COMMS_FULL object enables messages
		// here; COMMS_EVEN and COMMS_NONE are applied per turn by processCommSettings.
		if ( comm ==  Constant.COMMS_FULL)
		{
			attStrat.allowMessages( true);
		}
		attStrat.connect();
		// Spins without sleeping until the strategist reports connected, so the calling thread
		// (the constructor's caller, i.e. spawnGame) is blocked until then.
		while ( !attStrat.isConnected()) //Hoe we dit voorkomen???!
		{
		}
		
		// Dit is volgens mij redelijk veilig (simple mapping) - 
		// Wel moeten alle derivaten van de scoreViewer statles zijn..
		// Het argument wordt slechts de referentie - niets meer
		ScoreViewer scoreChart = null;
		// Only 1 selects B; 0 and every other value are stored as player A.
		if ( position == 1)
		{
			playerB = attStrat;
			playerCommB = comm;
			// scoreSetting must already be set, otherwise getScoreViewerB throws a
			// NullPointerException.
			scoreChart = scoreSetting.getScoreViewerB();
		}
		else //Expereimenteel vanaf 2..
		{
			playerA = attStrat;
			playerCommA = comm;
			scoreChart = scoreSetting.getScoreViewerA();
		}
		attStrat.setScoreTable( scoreChart);
	}
	
	
	public void setStatRunner(StatCollector newCollector)
	{
		statRunner = newCollector;
	}
	
	
	
	public void setScoreSetting(ScoreModel scoreSys)
	{
		scoreSetting = scoreSys;
	}
	
	
	public void setTurnsPerGame(int maxTurns)
	{
		turnsPerGame = maxTurns;
	}
	
	/**
	 * Op basis van de commands..
	 * @param commA
	 * @param commB
	 */
	public void setPlayerComms(Object commA, Object commB)
	{
		playerCommA = commA;
		playerCommB = commB;
	}
	
	public Strategist getStrategistA()
	{
		return playerA;
	}
			
	public Strategist getStrategistB()
	{
		return playerB;
	}
	

	
	/**
	 * Only sets the flag; run() notices it after its current pass and sleep, so it stops within
	 * about 250 ms plus processing time.
	 */
	public void forceShutdown()
	{
		shutdownThread = true;
		gameState = STATE_SHUTTING_DOWN;
	}
	
	// --- Variabelen ---

	private Strategist playerA;
	private Strategist playerB;
	private Card cardA;
	private Card cardB;
	private ScoreModel scoreSetting;
	private StatCollector statRunner;
	//-----------------------
	
	private int gameReference;
	private int pointsA;
	private int pointsB;
	private int turnsPerGame;
	private int currentTurn; //Van 1 tm turnsPerGame
	
	/**
	 * Codes match the STATE_ constants below.
	 */
	private volatile int gameState; //0 = waiting for gamesettings, 1 = waiting for all ready, 2 = waiting for cards, 3 = processing, 4 = ended, 5 = shutting down
	
	//States die bij de rungs horen..
	private static final int STATE_INITIALISING = 0; //Settings waiten..
	private static final int STATE_WAITFORREADY = 1; //Connect en waiting op Ready
	private static final int STATE_WAITFORCARDS = 2; //Ben met 2 spelers bezig
	private static final int STATE_PROCESSING = 3; //de strategist scoort...
	private static final int STATE_ENDED = 4; //Alle punten scoren..?
	private static final int STATE_SHUTTING_DOWN = 5;
	
	public static final int COMMS_NONE = 0;
	public static final int COMMS_EVEN = 1;
	public static final int COMMS_FULL = 2;
	
	
	private Object playerCommA;
	private Object playerCommB;
	
	/**
	 * Alternatief voor Interrupt & wait-notification, om de netjes te 
	 * Kunnen afsluiten..
	 */
	private volatile boolean shutdownThread=false;
	
	/**
	 * TODO: Testgebieden! Input --> Output.. (Verifieren met kaarten + scores..)
	 * 
	 * Gebaseerd op de gameState...
	 */
	@Override
	public void run() 
	{
		// The state checks are separate ifs, not else-ifs, so one pass can advance several states,
		// e.g. processCards sets STATE_PROCESSING and processData then runs in the same pass.
		essentialCheck: for (;;)
		{
			//State INIT gaat af- terwijl 1 klasse verwijst naar de gameRunner..
			if ( gameState == STATE_INITIALISING)
			{
				if ( hasValidGame())
				{
					gameState = STATE_WAITFORREADY;
				}
			}
		
			//Method voor het afhandelen van het 'Ready'-signal
			if ( gameState == STATE_WAITFORREADY)
			{
				//Strategist-state 3: wacht op kaarten
				if ( checkPlayersState( Strategist.STATE_READY))
				{
					processReady();
				}
			}
			
			if ( gameState == STATE_WAITFORCARDS)
			{
				//Strategist-state 4: kaart gekozen, wacht op de gameRunner
				if ( checkPlayersState( Strategist.STATE_SENDCARD))
				{
					processCards();
				}
			}
			
			
			if ( gameState == STATE_PROCESSING)
			{
				processData();
			}
			
			//Strategist-state 1: verbinding verbroken (pas als beide spelers er zijn)
			if ( playerA != null && playerB != null && ( playerA.getCurrentState() == Strategist.STATE_ABORTED || playerB.getCurrentState() == Strategist.STATE_ABORTED ))
			{
				abortGameFlow();
			}
			
			//Open gamer
			try {
				// The 250 ms poll bounds how quickly the runner reacts to player state changes. An
				// interrupt is only printed; the loop continues and only shutdownThread ends it.
				Thread.sleep(250);
			} catch (InterruptedException ex) {
				//TODO: Alternatief voor sysouts, al handig.. Systeem netjes afsluiten (zie threadPool Executor)..!
				// Temporaire maatregel..
				ex.printStackTrace();
		
			}
			if ( shutdownThread)
			{
				break essentialCheck;
			}
		}
		
		System.out.println("GameRunner is all done");
	}
	
	
	/**
	 * Controleer of we aan een player en aan de scoreTable zitten...
	 * Dit zou de game officieel moeten starten.. Maar mag pas geactiveerd worden als alle data op zijn..
	 * @return true als alles oke is..
	 */
	private boolean hasValidGame()
	{
		// checkPlayersState(STATE_DISCONNECTED) is true only when both players are in that state, so
		// its negation is already true once either player has left it.
		boolean playersReady = false;
		if (playerA!=null && playerB!=null)
		{
			//Op INITIAL (state 0) kijken natuurlijk..
			playersReady = !checkPlayersState(Strategist.STATE_DISCONNECTED);
		}
		boolean scoreReady = scoreSetting !=null;
		//Aantal turns moet altijd valide zijn..
		boolean turnsReady = (turnsPerGame > 0) && (currentTurn <= turnsPerGame);
		
		if ( playersReady && scoreReady && turnsReady)
		{
			return true;
		}
		return false;
	}
	
	/**
	 * Geeft aan of de states van de Strategists met elkaar overeenkomen..
	 * @return true als de players geleijk zijn
	 */
	private boolean checkPlayersState( int checkedState)
	{
		// Both players must be in exactly the requested state; one player ahead of the other
		// counts as not ready.
		int statA = playerA.getCurrentState();
		int statB = playerB.getCurrentState();
		if (statA == checkedState && statB == checkedState)
		{
			return true;
		} //Waiting for cards...
		return false;
	}
	
	
	/**
	 * Op zich zijn er 2 flows mogelijk, als ipv de strategists de
	 * gameRunner de rug klopt, die allen de gameRunner een action verstrekken.
	 * Ik zou de feedback ook kunnen overzetten richting de strategy, hoe iignoreren
	 * we dan de andere player (de sigReady --> SyncMethode???)
	 */
	private void processReady()
	{
		// The signals are read and handed back unchanged to the same player; nothing is checked.
		String signalA = playerA.getReadySig();
		String signalB = playerB.getReadySig();
		//Nu eigenlijk op correct signal controleren..
		//TODO: Doe niets mee - 2x doen is gek..
		playerA.setReadySig(signalA);
		playerB.setReadySig(signalB);
		gameState = STATE_WAITFORCARDS;
	}
	
	/**
	 * Haal de kaarten op en hou een randje rekening met disconnect
	 * 
	 * Het wisselen van state dient gauw verbeterd te worden!
	 */
	private void processCards()
	{
		// Reached only after both players reported state 4, so both cards are present for this
		// turn.
		cardA = playerA.getCard();
		cardB = playerB.getCard();
		gameState = STATE_PROCESSING;
	}
	
	/**
	 * TODO. Voor de toekomst, de volgende dingen. Afhankelijk van de segmerging, probeer de user feedback eerder te maken.
	 * Dit omdat er ruimte is voor het reageren op het netwerk..  Dan ook weer meteen kijken of we niet SetStrategistState moeten
	 * aanpassen....
	 * 
	 * Ook gaan we plekken reserveren voor debugging naar de strategists toe - Zo kunnen we werken aan het niveau van de clients.
	 * 
	 * Iemand disconnected, zet hem netjes in creation - For now single client? .. Hierdoor wordt de gameRunner instant dood..!
	 * Onder deze methode is de laatstgeplaatste kaart geldig..! Dan niet, de kaart had nooit gestraft mogen worden
	 * Omdat dit flag moeilijk uit de flow te krijgen is, is het handiger om een 'abort' teh oordelen..
	 */
	private void processData()
	{		
		GameStats statA, statB;
		//Zet de kaarten uit
		statRunner.addScore( currentTurn, cardA, cardB);
		
		//Tel de stap op
		currentTurn++;
		
		//En zorg dat player 1 speler 1 blijft..
		//Todo: Iedere keer een nieuw array..? Decide...
		// De hoofdregel is wel 1 speler.. Het transformeren van klasse maakt zooi wijziger..
		//Houd in de gaten dat dit verandert - nu voor 2 spelers..!
		pointsA +=  scoreSetting.getPointsAFromCardA( cardA);
		// Each total takes a share from both cards, e.g. 3 from A's own card plus 0 from B's card
		// adds 3 to pointsA.
		pointsA +=  scoreSetting.getPointsAFromCardB( cardB);
		
		pointsB +=  scoreSetting.getPointsBFromCardA( cardA); 
		pointsB +=  scoreSetting.getPointsBFromCardB( cardB);
		
		// currentTurn is already incremented here, so the stats carry the number of the next turn;
		// after turn 15 of 15 they show 16.
		statA = new GameStats(pointsA, pointsB, currentTurn, turnsPerGame);
		// Points are swapped so that each strategist receives its own total first.
		statB = new GameStats(pointsB, pointsA, currentTurn, turnsPerGame);
		
		
		/* Nu enkel chartGUI (en helemaal niet voor wat voor game dan ook)
		 * Dezelfde data (Natuurlijk zonder connectie...) ...
		 */
		playerA.setOppCard( cardB);
		playerB.setOppCard( cardA);
		
		/* Is nu zinloos - het maken van statA/B doet dit denk ik ook nog dat
		 * de score-viewer wordt gebruikt, maar verder gaat er relatief aardig paren vist ..
		
		
		
		 * Maar denk wel dat we deze splitsing niet willen behouden - niet vergeetten na key-rotatie...
		 * Of punten, wordt net iets anders dan cards, geeft conflict met de setGameStats
		 * ik denk dat onderstaande de stats aangepast hebben voor 1 persoon (waarom?)
		 */
		playerA.setGameStats( statA);
		playerB.setGameStats( statB);
		
		// With turnsPerGame 15, the game ends after the 15th turn is scored, when currentTurn
		// becomes 16.
		if (currentTurn > turnsPerGame)
		{
			processEndgame(true);
		}
		else //Nog een ronde te gaan? Ja toe maar..
		{
			// The permissions below use the incremented currentTurn, so COMMS_EVEN applies to the
			// turn about to be played.
			gameState = STATE_WAITFORREADY;
			processCommSettings( playerA, playerCommA);
			processCommSettings( playerB, playerCommB);
			playerA.resetState();
			playerB.resetState();
		}
	}
	
	/**
	 * Dump player, schrijf stats, cleanup ideeen..
	 * 
	 * Er zijn 2 manieren om dit te doen, de semi-veilige en de zekere..
	 * Game met WaitReady en handelen, Player -> Game
	 * 
	 * Game met contact opzeggen.. Dit is nu het geval..
	 * 
	 * Overigens is er een probleem als de controller wordt gedumpt wat we moeten protecten door alles field-based te zetten.
	 * Anders krijg je hashfouten. Of punten moet blijven hangen, dat blijft ook ter controle anders..
	 */
	private void processEndgame( boolean cleanExit)
	{
		// forceShutdown at the end overwrites this with STATE_SHUTTING_DOWN, so STATE_ENDED is
		// only held during disconnect and stat closing.
		gameState = STATE_ENDED;
		playerA.disconnect();
		playerB.disconnect();
		statRunner.endGame(cleanExit);
		forceShutdown();
	}
	
	/**
	 * Als er een onverhoopt spel zou verplettern, wat je gewisselde pp tov vorig
	 * Nu in OO-stijl, laag ontsnappen anti-pattern..
	 */
	private void abortGameFlow()
	{
		// A is the default; B is tested second, so if both report STATE_ABORTED the status message
		// goes to A.
		Strategist victim = playerB;
		//Strategist-state 1: verbinding verbroken
		if (playerB.getCurrentState() == Strategist.STATE_ABORTED)
		{
			victim = playerA;
		}
		victim.setStatusMsg( "The other player disconnected from the game");
		// false marks the game as aborted in the stat collector.
		processEndgame(false);
	}
	
	
	
	
	private void processCommSettings( Strategist subject, Object commSetting)
	{
		// Compared by reference; a setting matching none of the three constants leaves the
		// previous message permission unchanged.
		if (commSetting == Constant.COMMS_NONE)
		{
			subject.allowMessages(false);
		}
		else if ( commSetting ==  Constant.COMMS_FULL)
		{
			subject.allowMessages(true);
		}
		else if ( commSetting ==  Constant.COMMS_EVEN)
		{
			// Messages are allowed when the upcoming turn is even, e.g. on turn 2 after turn 1 has
			// been scored, and not on turn 3.
			int turnTest = currentTurn % 2;
			//Alle spellen die 2x zijn aanzetten..
			subject.allowMessages(turnTest==0);
		}
	}
	
}
