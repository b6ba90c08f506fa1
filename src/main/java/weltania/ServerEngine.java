package weltania;

import weltania.statistics.StatCollector;
import weltania.statistics.StatisticDatabase;
import weltania.statistics.StatisticDump;
import weltania.statistics.StatisticStorage;
import weltania.strats.AppletStrategist;
import weltania.strats.NormalStrategist;
import weltania.strats.Strategist;
import weltania.strats.TitForTatStrategist;

import calrovo.Constant;
import calrovo.PrisonMessages;
import calrovo.score.ScoreAsymmetric;
import calrovo.score.ScoreModel;
import calrovo.score.ScoreSymmetric;

/**
 * Om het invullen te verbeteren, in plaats van de launcher...
 */

public class ServerEngine
{
    // Statische invulgegevens (bad practice - maar GUI-gebaseerd :P )
    public static final int STRAT_NORMAL = 0;
    public static final int STRAT_TFT = 1;
    public static final int STRAT_APPLET = 2;

    public static final int SCORE_SYMMETRIC = 0;
    public static final int SCORE_ASYMMETRIC = 1;

    public static final int COMMS_NONE = 0;
    public static final int COMMS_EVEN = 1;
    public static final int COMMS_FULL = 2;

    /**
     * Swichable..
     */
    private StatisticStorage statisticStorage = null;

    /**
     * One storage is created and connected per engine; every game it spawns shares it.
     */
    public ServerEngine()
    {
        //De database als die verbindt, anders de dump naar de console
        statisticStorage = new StatisticDatabase();
        statisticStorage.connect();
        if (!statisticStorage.isConnected())
        {
            statisticStorage = new StatisticDump();
            statisticStorage.connect();
        }
    }

    private Strategist getProperStrat(Object selected)
    {
        // Identity comparison: only the exact Constant objects match, so null or any other object
        // falls through to a TitForTatStrategist.
        if (selected == Constant.STRAT_NORMAL)
        {
            return new NormalStrategist();
        }
        if (selected == Constant.STRAT_TFT)
        {
            return new TitForTatStrategist();
        }
        if (selected == Constant.STRAT_APPLET)
        {
            return new AppletStrategist();
        }
        return new TitForTatStrategist();
    }

    private ScoreModel getProperScore( Object selected)
    {
        // Any selection other than the two constants, including null, gives the symmetric model.
        if (selected == Constant.SCORE_ASYMMETRIC)
        {
            return new ScoreAsymmetric();

        }
        if (selected == Constant.SCORE_SYMMETRIC)
        {
            return new ScoreSymmetric();
        }
        return new ScoreSymmetric();
    }

    private PrisonMessages getProperMessages(Object selected, int player)
    {

        if (selected == Constant.SCORE_ASYMMETRIC)
        {
            // Player 1 matches position 1 (B) in GameRunner; only the asymmetric model gives the
            // two sides different message sets.
            if (player == 1)
            {
                return new PrisonMessages(true);
            }
            else
            {
                return new PrisonMessages(false);
            }
        }
        if (selected == Constant.SCORE_SYMMETRIC)
        {
            return new PrisonMessages();
        }
        return new PrisonMessages();
    }

    /**
     * Behaviour van de strategist Teruggeven aan launcher,zodat window evt
     * nog...
     */
    public GameRunner spawnGame(Object playerA, Object playerB, int maxTurns, Object commsA, Object commsB, Object score)
    {

        Strategist stratA = getProperStrat(playerA);
        Strategist stratB = getProperStrat(playerB);
        ScoreModel scoreMod = getProperScore(score);

        // Indexes 0 and 1 give A and B their own sets; each strategist gets its own set plus the
        // opponent's, crosswise.
        PrisonMessages msgA = getProperMessages(score, 0);
        PrisonMessages msgB = getProperMessages(score, 1);
        stratA.setMyMessages(msgA);
        stratA.setOppMessages(msgB);
        stratB.setMyMessages(msgB);
        stratB.setOppMessages(msgA);
        /*
         * //utility (ofz serv) op hen ook doen, voeg game/
         * statsCollector toe (met main??????)
         */
        StatCollector statRunner = this.statisticStorage.createStatCollector(playerA, playerB, commsA, commsB, score);
        // The constructor blocks until both strategists connect, so the thread is started only
        // after that, and spawnGame returns only after that.
        GameRunner gameSystem = new GameRunner(stratA, stratB, maxTurns, scoreMod, commsA, commsB, statRunner);
        Thread newGame = new Thread(gameSystem);
        newGame.start();
        return gameSystem;
    }

    // Zie gameRunner. We hebben waarschijnlijk ook een clientside tft (en
    // normal)
    // Op zich is de spawn niet te complex, omat we de strategist bewaken...
    /**
     * We doen dit in plaats van waiting for main..
     *
     * @return geeft de appletreferentie terug.
     */
    public AppletStrategist spawnAppletvsTFT( int maxTurns, Object commsA, Object commsB, Object score, boolean appletIsB)
    {
        Object stratA = Constant.STRAT_APPLET;
        Object stratB = Constant.STRAT_TFT;

        //Verwissel ze, voor de GUI... Han Han Han
        if (appletIsB)
        {
            stratA = Constant.STRAT_TFT;
            stratB = Constant.STRAT_APPLET;
        }
        GameRunner newGame = spawnGame(stratA, stratB, maxTurns, commsA, commsB, score);
        // The cast holds because the side chosen here is STRAT_APPLET, which getProperStrat maps
        // to AppletStrategist.
        Strategist stratApplet = newGame.getStrategistA();
        if (appletIsB)
        {
            stratApplet = newGame.getStrategistB();
        }
        return (AppletStrategist) stratApplet;
    }

    /**
     * Start een singleMachine / sidemachine spelletje op.
     */
    public void spawnGame()
    {
        // Both players normal, 15 turns, full messaging, symmetric scoring.
        spawnGame(Constant.STRAT_NORMAL, Constant.STRAT_NORMAL, 15, Constant.COMMS_FULL, Constant.COMMS_FULL, Constant.SCORE_SYMMETRIC);
    }

    /**
     * Geeft een array met strategen terug waar je wat mee kunt.
     */
    public Object[] getStrategists()
    {
        // STRAT_APPLET is not offered, so it cannot be picked from the GUI lists.
        return new Object[] {Constant.STRAT_NORMAL, Constant.STRAT_TFT};
    }

    public Object[] getScoreModels()
    {
        return new Object[] {Constant.SCORE_SYMMETRIC, Constant.SCORE_ASYMMETRIC};
    }

    public Object[] getCommSystems()
    {
        // The Constant objects themselves are returned, so items selected in the GUI still match
        // the identity comparisons in GameRunner and here.
        return new Object[] {Constant.COMMS_NONE, Constant.COMMS_EVEN, Constant.COMMS_FULL};
    }
}
