/*
 * Checks DataExtractor against the statistics database. A game stored through a StatCollector
 * appears in getGames with its settings and in getMoves with each round. A query that fails, or a
 * connection that can't be made, makes getGames return null. Earlier games stay stored, so the
 * first test notes the newest game with a manual player B and only looks above that id.
 */
package obvovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static weltania.TestSupport.waitFor;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import calrovo.Card;
import calrovo.Constant;
import weltania.statistics.StatCollector;
import weltania.statistics.StatisticDatabase;

public class DataExtractorTest {
    /** The listed game with the highest id after the given one whose player B is a manual player. */
    private static Map storedAfter(DataExtractor extractor, int after) {
        Map found = null;
        for (Object game : extractor.getGames()) {
            int id = (Integer) ((Map) game).get("GameId");
            if (id > after && "Normal".equals(((Map) game).get("Player B"))) {
                found = (Map) game;
                // Raising after to the matching id means later matches need a higher id, so the
                // newest qualifying game is the one returned.
                after = id;
            }
        }
        return found;
    }

    /** A stored applet game is listed with its moves, "None" where no message was sent. */
    @Test
    public void listsStoredAppletGamesAndTheirMoves() {
        DataExtractor extractor = new DataExtractor();
        Map previous = storedAfter(extractor, 0);
        // The baseline is 0 when no such game exists yet, so any stored one counts as new.
        int before = previous == null ? 0 : (Integer) previous.get("GameId");
        StatisticDatabase storage = new StatisticDatabase();
        storage.connect();
        StatCollector game = storage.createStatCollector(Constant.STRAT_APPLET, Constant.STRAT_NORMAL,
                Constant.COMMS_NONE, Constant.COMMS_EVEN, Constant.SCORE_ASYMMETRIC);
        game.addScore(1, new Card(Card.TYPE_COOP), new Card(Card.TYPE_COOP));
        // This card carries message 3, which the listing shows as "3" under Message B; a card
        // without a message shows "None".
        game.addScore(2, new Card(Card.TYPE_DEFECT), new Card(Card.TYPE_COOP, 3));
        game.endGame(true);
        // The stored game is polled for up to 8 seconds rather than read straight after endGame.
        waitFor("the stored game", 8, () -> storedAfter(extractor, before) != null);

        Map listed = storedAfter(extractor, before);
        assertEquals("Applet", listed.get("Player A"));
        assertEquals("Asymmetric", listed.get("Score Model"));
        assertEquals(2, listed.get("Turns"));
        List moves = extractor.getMoves((Integer) listed.get("GameId"));
        assertEquals(2, moves.size());
        Map first = (Map) moves.get(0);
        assertEquals("Cooperation", first.get("Card A"));
        assertEquals("None", first.get("Message B"));
        Map second = (Map) moves.get(1);
        assertEquals(2, second.get("Round"));
        assertEquals("Defection", second.get("Card A"));
        assertEquals("None", second.get("Message A"));
        assertEquals("3", second.get("Message B"));
    }

    /** A query that fails, and a database that can't be reached, give no list instead of a crash. */
    @Test
    public void failuresGiveNoList() throws Exception {
        DataExtractor extractor = new DataExtractor();
        Field database = DataExtractor.class.getDeclaredField("databaseName");
        database.setAccessible(true);
        // The private databaseName is set by reflection: with this schema the connection succeeds
        // but the query fails, and the next name gives no connection at all.
        database.set(extractor, "information_schema");
        assertNull(extractor.getGames());
        database.set(extractor, "nosuchdatabase");
        assertNull(extractor.getGames());
    }
}
