/*
 * Drives NormalGUI, the manual player's window, through its private components. It sends cards and
 * messages against tit-for-tat, reads ScoreGUI's score board, aborts with Reset, and checks
 * windows that make their own NormalStrategist. Games come from ServerEngine.spawnGame or a
 * GameRunner thread, and windowOf finds the window that belongs to a player. Clicks and selections
 * run on the event thread, while results are polled because each game runs on its own thread.
 */
package weltania.strats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static weltania.TestSupport.dialogMessage;
import static weltania.TestSupport.field;
import static weltania.TestSupport.onEdt;
import static weltania.TestSupport.waitFor;
import static weltania.TestSupport.windowOf;

import java.awt.Color;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.junit.Test;

import calrovo.Card;
import calrovo.Constant;
import calrovo.PrisonMessages;
import calrovo.score.ScoreSymmetric;
import weltania.GameRunner;
import weltania.ServerEngine;
import weltania.statistics.StatCollectorAdmin;

/** The manual player's window: playing, the score board and an abort. */
public class NormalPlayerTest {
    private static String text(NormalGUI window, String name) {
        return ((JTextField) field(window, name)).getText();
    }

    private static void click(NormalGUI window, String name) {
        onEdt(() -> ((JButton) field(window, name)).doClick());
    }

    /** Chooses a card and a message entry in the window and presses Verzenden, once a move is allowed. */
    private static void send(NormalGUI window, String cardButton, int messageEntry) {
        JComboBox messages = field(window, "cmbMessage");
        // The enabled message box is taken as the sign that a move is allowed.
        waitFor("a move in the window", 10, messages::isEnabled);
        onEdt(() -> {
            ((JRadioButton) field(window, cardButton)).doClick();
            messages.setSelectedIndex(messageEntry);
            ((JButton) field(window, "btnSend")).doClick();
        });
    }

    /** Two rounds against tit-for-tat as the window shows them, locked at the end. */
    @Test
    public void playsRoundsAgainstTitForTatInTheWindow() {
        GameRunner game = new ServerEngine().spawnGame(Constant.STRAT_NORMAL, Constant.STRAT_TFT, 2,
                Constant.COMMS_FULL, Constant.COMMS_FULL, Constant.SCORE_SYMMETRIC);
        NormalStrategist player = (NormalStrategist) game.getStrategistA();
        NormalGUI window = windowOf(player);
        // Two turns remain at the start, and a symmetric game offers 14 messages.
        assertEquals("2", text(window, "txtTurns"));
        assertEquals(14, player.getPrisonMessages().length);

        // Entry 1 sends a message, which leaves 13 in the list after the round.
        send(window, "rbtnCoop", 1);
        waitFor("the first round", 10, () -> "1".equals(text(window, "txtTurns")));
        // Tit-for-tat cooperates on turn 1, which the window shows in blue.
        assertEquals(Color.BLUE, ((JPanel) field(window, "pnlSelectedOther")).getBackground());
        String received = text(window, "txtRecMsg");
        // The received text is the message's number, a dot, and the text at that number in a new
        // PrisonMessages.
        int number = Integer.parseInt(received.substring(0, received.indexOf('.')));
        assertEquals(number + ". " + new PrisonMessages().getMessage(number), received);
        // Mutual cooperation in the symmetric model gives each player 30, and the total adds both.
        assertEquals("30", text(window, "txtMyScore"));
        assertEquals("30", text(window, "txtOtherScore"));
        assertEquals("60", text(window, "txtTotal"));
        assertEquals(13, player.getPrisonMessages().length);

        send(window, "rbtnDefect", 0);
        waitFor("the last round", 10, () -> "0".equals(text(window, "txtTurns")));
        waitFor("the end of the game", 5, () -> !player.isConnected());
        // Round 2, A defects against cooperation: 40 more for A makes 70, B gains 0 and stays at
        // 30, total 100.
        assertEquals("70", text(window, "txtMyScore"));
        assertEquals("30", text(window, "txtOtherScore"));
        assertEquals("100", text(window, "txtTotal"));
        // After the last round all move controls are disabled.
        assertFalse(((JRadioButton) field(window, "rbtnCoop")).isEnabled());
        assertFalse(((JRadioButton) field(window, "rbtnDefect")).isEnabled());
        assertFalse(((JButton) field(window, "btnSend")).isEnabled());
        onEdt(window::dispose);
    }

    /** The score board shows the asymmetric model from side B. */
    @Test
    public void scoreBoardShowsTheModelFromThePlayersSide() {
        GameRunner game = new ServerEngine().spawnGame(Constant.STRAT_NORMAL, Constant.STRAT_NORMAL, 2,
                Constant.COMMS_NONE, Constant.COMMS_NONE, Constant.SCORE_ASYMMETRIC);
        // Side B's window, whose score board must show the asymmetric model as B sees it.
        NormalGUI window = windowOf((NormalStrategist) game.getStrategistB());
        click(window, "btnShowScore");
        ScoreGUI board = null;
        for (Window owned : window.getOwnedWindows()) {
            if (owned instanceof ScoreGUI && owned.isVisible()) {
                board = (ScoreGUI) owned;
            }
        }
        String[] fields = {"txtSRM", "txtSRO", "txtSBM", "txtSBO", "txtRRM", "txtRRO", "txtRBM", "txtRBO"};
        // The values match ScoreViewer B: 10 for A from B's blue, 20 for B from A's blue, 5 for
        // each side's own red, and 0 in the other cells.
        String[] expected = {"5", "0", "0", "10", "0", "5", "20", "0"};
        for (int i = 0; i < fields.length; i++) {
            assertEquals(fields[i], expected[i], ((JTextField) field(board, fields[i])).getText());
        }
        ((NormalStrategist) game.getStrategistA()).abortGame();
    }

    /** "Spel afbreken" ends the game for both, tells the other player, and ends its statistics. */
    @Test
    public void abortEndsTheGameAndTellsTheOtherPlayer() {
        NormalStrategist quitter = new NormalStrategist();
        NormalStrategist other = new NormalStrategist();
        StatCollectorAdmin statistics = new StatCollectorAdmin();
        Thread game = new Thread(new GameRunner(quitter, other, 3, new ScoreSymmetric(),
                Constant.COMMS_NONE, Constant.COMMS_NONE, statistics));
        game.start();
        NormalGUI otherWindow = windowOf(other);

        // Reset in the quitter's window aborts the game, and the runner thread then ends.
        click(windowOf(quitter), "btnReset");
        waitFor("the end of the game", 5, () -> !game.isAlive());
        assertTrue(quitter.isAborted());
        assertFalse(other.isConnected());
        assertTrue(statistics.isFinished());
        assertFalse(((JRadioButton) field(otherWindow, "rbtnCoop")).isEnabled());
        // The dialog is polled rather than checked at once.
        waitFor("the message to the other player", 5,
                () -> "The other player disconnected from the game".equals(dialogMessage(otherWindow)));
    }

    /** Windows made without an engine follow the one they make; NormalGUI2's Volgende sends the chosen card. */
    @Test
    public void windowsMadeWithoutAnEngineFollowTheirOwn() {
        // Built without an engine, the window makes its own NormalStrategist, read here from
        // pdEngine.
        NormalGUI window = new NormalGUI();
        NormalStrategist engine = field(window, "pdEngine");
        List<Integer> oldStates = new ArrayList<>();
        // The listener records the status each change leaves. Connect leaves DISCONNECTED and
        // disconnect leaves IDLE, so connect puts the engine in IDLE.
        engine.addStrategicListener(evt -> oldStates.add(evt.getOldStatus()));
        engine.connect();
        engine.disconnect();
        // Disconnecting disables the window's card buttons.
        assertFalse(((JRadioButton) field(window, "rbtnCoop")).isEnabled());
        assertEquals(List.of(Strategist.STATE_DISCONNECTED, Strategist.STATE_IDLE), oldStates);

        NormalGUI2 second = new NormalGUI2();
        NormalStrategist secondEngine = field(second, "pdEngine");
        // Connected but with no GameRunner, the engine still takes the card that Volgende sends.
        secondEngine.connect();
        onEdt(() -> {
            ((JRadioButton) field(second, "rbtnDefect")).doClick();
            ((JButton) field(second, "btnNext")).doClick();
        });
        assertEquals(Card.TYPE_DEFECT, secondEngine.getCard().getType());
    }
}
