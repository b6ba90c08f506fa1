package weltania;

import static org.junit.Assert.fail;

import java.awt.Frame;
import java.awt.Window;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import weltania.strats.NormalGUI;
import weltania.strats.NormalStrategist;

/** Shared by the tests: reading the windows' components, running on the event thread, waiting. */
public class TestSupport {
    /** The value of a private field, such as a window's component. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(owner);
        } catch (ReflectiveOperationException ex) {
            throw new AssertionError(ex);
        }
    }

    public static void onEdt(Runnable action) {
        try {
            SwingUtilities.invokeAndWait(action);
        } catch (Exception ex) {
            throw new AssertionError(ex);
        }
    }

    /** Waits up to the given seconds for the condition; fails with the description if it never holds. */
    public static void waitFor(String description, int seconds, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for: " + description);
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException ex) {
                throw new AssertionError(ex);
            }
        }
    }

    /** The player window that NormalStrategist opened for itself. */
    public static NormalGUI windowOf(NormalStrategist player) {
        for (Frame frame : Frame.getFrames()) {
            if (frame instanceof NormalGUI && field(frame, "pdEngine") == player) {
                return (NormalGUI) frame;
            }
        }
        throw new AssertionError("no window for " + player);
    }

    /** The player windows opened since the given list of frames was taken. */
    public static List<NormalGUI> newWindows(Frame[] before) {
        List<NormalGUI> windows = new ArrayList<>();
        for (Frame frame : Frame.getFrames()) {
            if (frame instanceof NormalGUI && !Arrays.asList(before).contains(frame)) {
                windows.add((NormalGUI) frame);
            }
        }
        return windows;
    }

    /** The message of a message dialog shown over the given window, or null. */
    public static Object dialogMessage(Window owner) {
        for (Window window : owner.getOwnedWindows()) {
            if (window instanceof JDialog && window.isVisible()
                    && ((JDialog) window).getContentPane().getComponent(0) instanceof JOptionPane) {
                return ((JOptionPane) ((JDialog) window).getContentPane().getComponent(0)).getMessage();
            }
        }
        return null;
    }

    /** Plays a card for a manual player, as its window does, once a move is allowed. */
    public static void play(NormalStrategist player, int card) {
        waitFor("a move for " + player, 10, player::canMove);
        player.setMyCard(card);
    }
}
