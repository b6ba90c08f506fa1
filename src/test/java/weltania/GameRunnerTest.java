/*
 * Checks GameRunner with two manual NormalStrategist players. The first test covers the message
 * rules of each communication setting. The second configures a runner through its setters while
 * its thread is already running, then plays it to the end. Both tests act for each player by
 * calling setMyCard once canMove holds, and read results from the strategists and the
 * StatCollectorAdmin.
 */
package weltania;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static weltania.TestSupport.play;
import static weltania.TestSupport.waitFor;

import java.util.Arrays;

import org.junit.Test;

import calrovo.Card;
import calrovo.Constant;
import calrovo.score.ScoreSymmetric;
import weltania.statistics.StatCollectorAdmin;
import weltania.strats.NormalStrategist;

public class GameRunnerTest {
    /** Even allows messages on even turns only; a sent message is gone; 14 and 18 messages. */
    @Test
    public void messageRules() {
        ServerEngine engine = new ServerEngine();
        GameRunner symmetric = engine.spawnGame(Constant.STRAT_NORMAL, Constant.STRAT_NORMAL, 3,
                Constant.COMMS_NONE, Constant.COMMS_NONE, Constant.SCORE_SYMMETRIC);
        // A symmetric game with no communication still lists 14 messages; it is aborted at once so
        // its thread ends.
        assertEquals(14, ((NormalStrategist) symmetric.getStrategistA()).getPrisonMessages().length);
        ((NormalStrategist) symmetric.getStrategistA()).abortGame();

        GameRunner game = engine.spawnGame(Constant.STRAT_NORMAL, Constant.STRAT_NORMAL, 3,
                Constant.COMMS_EVEN, Constant.COMMS_FULL, Constant.SCORE_ASYMMETRIC);
        NormalStrategist a = (NormalStrategist) game.getStrategistA();
        NormalStrategist b = (NormalStrategist) game.getStrategistB();
        // The asymmetric list has 18 entries, among them one about the other side getting more
        // points.
        assertEquals(18, a.getPrisonMessages().length);
        assertTrue(Arrays.asList(b.getPrisonMessages()).contains(
                "Your behaviour is truly great - given the fact that they give you more points."));
        // Turn 1 is odd, so A on Even may not send, while B on Full may.
        assertFalse(a.canSendMessage());
        assertTrue(b.canSendMessage());

        // The message is read before the move, because sending removes it from B's list.
        String sent = b.getPrisonMessages()[3];
        play(a, Card.TYPE_COOP);
        waitFor("a move for B", 5, b::canMove);
        // The second argument picks index 3 of B's current list, the message read above.
        b.setMyCard(Card.TYPE_DEFECT, 3);
        // With three turns, turnsLeft is 2 on turn 2 and 1 on turn 3.
        waitFor("turn 2", 5, () -> a.getTurnsLeft() == 2 && a.canMove());
        assertEquals(sent, a.getOppMsgString());
        assertEquals(17, b.getPrisonMessages().length);
        assertFalse(Arrays.asList(b.getPrisonMessages()).contains(sent));
        assertTrue(a.canSendMessage());

        // A, now on an even turn, sends its first message; by turn 3 it has 17 left and may not
        // send again.
        a.setMyCard(Card.TYPE_COOP, 0);
        play(b, Card.TYPE_COOP);
        waitFor("turn 3", 5, () -> a.getTurnsLeft() == 1 && a.canMove());
        assertFalse(a.canSendMessage());
        assertEquals(17, a.getPrisonMessages().length);
        a.abortGame();
    }

    /** A GameRunner assembled by its setters, after its thread started, plays to its end, then stops. */
    @Test
    public void runnerAssembledBySettersPlaysToTheEnd() throws Exception {
        NormalStrategist a = new NormalStrategist();
        NormalStrategist b = new NormalStrategist();
        StatCollectorAdmin statistics = new StatCollectorAdmin();
        GameRunner runner = new GameRunner();
        Thread thread = new Thread(runner);
        thread.start();
        // The pause lets the thread start before any setter is called, so the game only goes ahead
        // once the setters have supplied its parts.
        Thread.sleep(300);
        runner.setScoreSetting(new ScoreSymmetric());
        runner.setTurnsPerGame(2);
        // The last argument places the strategist: 0 as A, 1 as B.
        runner.setStrategist(a, Constant.COMMS_NONE, 0);
        runner.setStrategist(b, Constant.COMMS_NONE, 1);
        runner.setStatRunner(statistics);

        play(a, Card.TYPE_COOP);
        play(b, Card.TYPE_DEFECT);
        waitFor("turn 2", 5, () -> a.getTurnsLeft() == 1 && a.canMove());
        assertEquals(Card.TYPE_DEFECT, a.getOppCard());
        // Symmetric round 1, A cooperates and B defects: A gets 0, and B gets 10 from its red plus
        // 30 from A's blue, 40.
        assertEquals(0, a.getMyScore());
        assertEquals(40, b.getMyScore());
        assertFalse(statistics.isFinished());

        play(a, Card.TYPE_DEFECT);
        play(b, Card.TYPE_DEFECT);
        waitFor("the end of the game", 5, () -> !thread.isAlive());
        assertFalse(a.isConnected());
        assertFalse(b.isConnected());
        assertEquals(0, a.getTurnsLeft());
        // Round 2, both defect: each adds 10, giving 10 for A and 50 for B.
        assertEquals(10, a.getMyScore());
        assertEquals(50, a.getOppScore());
        assertTrue(statistics.isFinished());
        // The playbook has one row per round, with A's card first and B's second.
        Card[][] rounds = statistics.getPlaybook();
        assertEquals(2, rounds.length);
        assertArrayEquals(new int[] {Card.TYPE_COOP, Card.TYPE_DEFECT},
                new int[] {rounds[0][0].getType(), rounds[0][1].getType()});
    }
}
