/*
 * Checks ServerGUI. Its choice lists hold ServerEngine's strategists, communication systems and
 * score models. Launch starts a game that opens a window for each manual player. A turns text that
 * isn't a number, here "vijf", gives 5 turns.
 */
package weltania;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static weltania.TestSupport.field;
import static weltania.TestSupport.newWindows;
import static weltania.TestSupport.onEdt;
import static weltania.TestSupport.waitFor;

import java.awt.Frame;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.Test;

import calrovo.Constant;
import weltania.strats.NormalGUI;

public class ServerGUITest {
    /**
     * Copies the combo box's items into an array so they can be compared with ServerEngine's
     * lists.
     */
    private static Object[] items(JComboBox box) {
        Object[] items = new Object[box.getItemCount()];
        for (int i = 0; i < items.length; i++) {
            items[i] = box.getItemAt(i);
        }
        return items;
    }

    /** The lists come from ServerEngine; a turns text that is not a number launches 5 turns. */
    @Test
    public void launchesTheChosenGameWithFiveTurnsForAnInvalidNumber() {
        ServerGUI[] starter = new ServerGUI[1];
        // The window is built on the event thread; the one-element array carries it out of the
        // lambda.
        onEdt(() -> starter[0] = new ServerGUI());
        ServerGUI gui = starter[0];
        ServerEngine engine = field(gui, "theServer");
        assertArrayEquals(engine.getStrategists(), items(field(gui, "cmbStratA")));
        assertArrayEquals(engine.getStrategists(), items(field(gui, "cmbStratB")));
        assertArrayEquals(engine.getCommSystems(), items(field(gui, "cmbCommsA")));
        assertArrayEquals(engine.getCommSystems(), items(field(gui, "cmbCommsB")));
        assertArrayEquals(engine.getScoreModels(), items(field(gui, "cmbScore")));

        // Frames that already exist, including those left by other tests, are excluded when the
        // new windows are searched.
        Frame[] before = Frame.getFrames();
        onEdt(() -> {
            ((JComboBox) field(gui, "cmbStratA")).setSelectedItem(Constant.STRAT_NORMAL);
            ((JComboBox) field(gui, "cmbStratB")).setSelectedItem(Constant.STRAT_NORMAL);
            ((JTextField) field(gui, "txtTurns")).setText("vijf");
            ((JButton) field(gui, "btnLaunch")).doClick();
        });
        List<NormalGUI> players = newWindows(before);
        assertEquals(2, players.size());
        for (NormalGUI player : players) {
            // Each window's turns field is polled rather than read at once.
            waitFor("5 turns left", 5, () -> "5".equals(((JTextField) field(player, "txtTurns")).getText()));
        }
        onEdt(() -> {
            ((JButton) field(players.get(0), "btnReset")).doClick();
            gui.dispose();
        });
    }
}
