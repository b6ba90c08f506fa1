/*
 * Checks that StatisticDatabase stores a game that ServerEngine runs, by querying the pdstatistics
 * MySQL database directly with JDBC. The database keeps earlier games, so the test first notes the
 * newest matching game id. It then counts rows only for a game above that id.
 */
package weltania.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static weltania.TestSupport.waitFor;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.junit.Test;

import calrovo.Constant;
import weltania.GameRunner;
import weltania.ServerEngine;

public class StatisticDatabaseTest {
    /**
     * Opens a new connection on each call, binds the single int parameter, and returns the first
     * column of the first row, so each query must yield at least one row.
     */
    static int number(String query, int parameter) {
        try (Connection db = DriverManager.getConnection("jdbc:mysql://localhost/pdstatistics", "prisoner",
                "DB_PASSWORD"); PreparedStatement statement = db.prepareStatement(query)) {
            statement.setInt(1, parameter);
            ResultSet result = statement.executeQuery();
            result.next();
            return result.getInt(1);
        } catch (SQLException ex) {
            throw new AssertionError(ex);
        }
    }

    private static int lastTitForTatGame(int after) {
        // Returns the newest game after the given id that has a tit-for-tat player on Full
        // communication; COALESCE makes the result 0 when there is none.
        return number("SELECT COALESCE(MAX(Game.gameid), 0) FROM Game JOIN Player ON Player.gameid = Game.gameid"
                + " WHERE Game.gameid > ? AND Player.strattype = 'TFT' AND Player.commtype = 'Full'", after);
    }

    /** A game that ServerEngine runs is stored: one Game, two Player and two Move rows a round. */
    @Test
    public void storesTheGamesThatServerEngineRuns() {
        int before = lastTitForTatGame(0);
        GameRunner game = new ServerEngine().spawnGame(Constant.STRAT_TFT, Constant.STRAT_TFT, 2,
                Constant.COMMS_FULL, Constant.COMMS_FULL, Constant.SCORE_SYMMETRIC);
        // Waits first for the game to end, then separately for its rows to appear.
        waitFor("the end of the game", 12, () -> !game.getStrategistA().isConnected());
        waitFor("the stored game", 8, () -> lastTitForTatGame(before) > 0);
        int gameid = lastTitForTatGame(before);
        assertEquals(1, number("SELECT COUNT(*) FROM Game WHERE scoretype = 'Symmetric' AND gameid = ?", gameid));
        assertEquals(2, number("SELECT COUNT(*) FROM Player WHERE gameid = ?", gameid));
        // Two rounds times two players gives 4 Move rows, and with Full communication every one of
        // them has a message id.
        assertEquals(4, number("SELECT COUNT(*) FROM Move WHERE gameid = ?", gameid));
        assertEquals(4, number("SELECT COUNT(*) FROM Move WHERE messageid IS NOT NULL AND gameid = ?", gameid));

        StatisticDatabase storage = new StatisticDatabase();
        storage.connect();
        // A connect followed by disconnect must leave isConnected false.
        storage.disconnect();
        assertFalse(storage.isConnected());
    }
}
