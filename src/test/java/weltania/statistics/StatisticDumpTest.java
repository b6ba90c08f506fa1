/*
 * Checks StatisticDump, which prints each ended game's rounds as a report. Two manual players are
 * driven through a GameRunner that uses the dump's collector. The printed text is then checked for
 * the header, the cards and the message that was sent.
 */
package weltania.statistics;

import static org.junit.Assert.assertTrue;
import static weltania.TestSupport.play;
import static weltania.TestSupport.waitFor;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

import calrovo.Card;
import calrovo.Constant;
import calrovo.PrisonMessages;
import calrovo.score.ScoreSymmetric;
import weltania.GameRunner;
import weltania.strats.NormalStrategist;

public class StatisticDumpTest {
    /** An ended game is printed with its players, settings, cards and messages within about 5 s. */
    @Test
    public void printsTheRoundsOfAnEndedGame() {
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // System.out is swapped only while the dump is built, yet the report still lands in
        // printed, so the dump keeps the stream it found at construction.
        System.setOut(new PrintStream(printed, true));
        StatisticDump dump = new StatisticDump();
        System.setOut(console);
        dump.connect();
        NormalStrategist a = new NormalStrategist();
        NormalStrategist b = new NormalStrategist();
        a.setMyMessages(new PrisonMessages());
        b.setOppMessages(new PrisonMessages());
        // The collector prints the labels it is given, even though B is a manual player here.
        StatCollector collector = dump.createStatCollector(Constant.STRAT_NORMAL, Constant.STRAT_TFT,
                Constant.COMMS_FULL, Constant.COMMS_NONE, Constant.SCORE_SYMMETRIC);
        new Thread(new GameRunner(a, b, 2, new ScoreSymmetric(), Constant.COMMS_FULL, Constant.COMMS_NONE,
                collector)).start();
        waitFor("a move", 5, a::canMove);
        // A cooperates and sends message 2, reported as "Player A sent msg 2". Cards print as
        // numbers, 2 for cooperation and 1 for defection, as the round lines show.
        a.setMyCard(Card.TYPE_COOP, 2);
        play(b, Card.TYPE_DEFECT);
        play(a, Card.TYPE_DEFECT);
        play(b, Card.TYPE_COOP);

        // "=====" closes the report, so polling for it waits until the whole game has been
        // printed.
        waitFor("the report", 8, () -> printed.toString().contains("====="));
        dump.disconnect();
        String report = printed.toString();
        assertTrue(report, report.contains("Player A type, communication: Manual, Full\n"
                + "Player B type, communication: TFT, None\nScore type: Symmetric\n"));
        assertTrue(report, report.contains("Round\t1: 2 vs 1\nPlayer A sent msg 2\n"));
        assertTrue(report, report.contains("Round\t2: 1 vs 2\n----------\n"));
    }
}
