package calrovo;

import java.io.Serializable;

/**
 * PURPOSE: A small class that stores some information on the status of a game. It takes four arguments in it's
 *          constructor.
 */
public class GameStats implements Serializable {
    // BEGIN FIELDS
    private int turnsPerGame;
    private int currentTurn;
    private int pointsMe;
    private int pointsOpp;

    // BEGIN FACTORIES
    /**
     * PURPOSE: As discussed in the class header
     * PARAI  : pointsA, pointsB, currentTurn, turnsPerGame - As discussed in class header
     * POST   : Returns a GameStats object that contains the info
     */
    public GameStats(int pointsA, int pointsB, int currentTurn, int turnsPerGame) {
        this.pointsMe = pointsA;
        this.pointsOpp = pointsB;
        this.turnsPerGame = turnsPerGame;
        this.currentTurn = currentTurn;
    }

    // BEGIN METHODS
    /**
     * PURPOSE: To supply total number of turns to objects that use this class
     * POST   : returns the int value of the total number of turns in the game
     */
    public int getTurnsPerGame() {
        return turnsPerGame;
    }

    /**
     * PURPOSE: To supply turn number of current turn to objects that use this class
     * POST   : returns the int value of current turn in the game
     */
    public int getCurrentTurn() {
        return currentTurn;
    }

    /**
     * PURPOSE: To supply number of points of "own" player to objects that use this class
     * POST   : returns the int value of total player points
     */
    public int getMyPoints() {
        return pointsMe;
    }

    /**
     * PURPOSE: To supply number of points of opponent to objects that use this class
     * POST   : returns the int value of total opponent points
     */
    public int getOppPoints() {
        return pointsOpp;
    }
}
