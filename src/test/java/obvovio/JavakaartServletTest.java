/*
 * Runs JavakaartServlet inside an embedded Jetty server and drives it as the applets do. The tests
 * send ServletCommunicator requests, poll through the norromex and obsadex engines, and open the
 * NorroMexGUI applet window. A new session gets a 15-turn asymmetric game with the client as
 * player A against tit-for-tat, so the expected scores follow the asymmetric model. Most tests end
 * by sending an abort so the server ends the game. protocolRules also checks the server side
 * without HTTP, and which classes may be posted or read back.
 */
package obvovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static weltania.TestSupport.field;
import static weltania.TestSupport.onEdt;
import static weltania.TestSupport.waitFor;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.io.File;
import java.io.ObjectOutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JRadioButton;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import calrovo.Card;
import calrovo.Constant;
import calrovo.GameStats;
import calrovo.PrisonMessages;
import calrovo.score.ScoreViewer;
import norromex.NorroMexEngine;
import norromex.NorroMexGUI;
import norromex.ServletCommunicator;
import weltania.ServerEngine;
import weltania.strats.AppletStrategist;

/** The game servlet hosted in Jetty, with the applets' engines and communicator as the applets drive them. */
public class JavakaartServletTest {
    private static Server jetty;
    /**
     * The host part alone is what the applet receives as its hostname parameter.
     */
    private static String host;
    /**
     * The servlet's full URL: the host plus the context path and servlet mapping set up in
     * startServlet.
     */
    private static String address;

    @BeforeClass
    public static void startServlet() throws Exception {
        // Port 0 lets the system choose a free port; the real port is read back from the connector
        // once Jetty has started.
        jetty = new Server(0);
        ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
        context.setContextPath("/Javakaartspel");
        context.addServlet(JavakaartServlet.class, "/game");
        jetty.setHandler(context);
        jetty.start();
        host = "http://localhost:" + ((ServerConnector) jetty.getConnectors()[0]).getLocalPort();
        address = host + "/Javakaartspel/game";
    }

    @AfterClass
    public static void stopServlet() throws Exception {
        jetty.stop();
    }

    /** Runs the engine's cycles, as the applet's timer does, until the round is answered. */
    private static void playRound(NorroMexEngine engine, int card, int turnsLeftAfter) {
        // thinkCycle runs inside each poll, doing what the applet's timer would.
        waitFor("a move", 10, () -> { engine.thinkCycle(); return engine.canMove(); });
        engine.setMyCard(card);
        // The round counts as answered once turns left drops to the given value, for example from
        // 15 to 14 after the first round.
        waitFor("the answer", 10, () -> { engine.thinkCycle(); return engine.getTurnsLeft() == turnsLeftAfter; });
    }

    /** A new session gets a 15-turn asymmetric game as A without messages, against tit-for-tat. */
    @Test
    public void newSessionGetsAGameAgainstTitForTat() throws Exception {
        ServletCommunicator applet = new ServletCommunicator(address);
        // Both flags go into one request, so a single sendRequest returns the init object and the
        // game state together.
        applet.setReqInitObject(true);
        applet.setReqGameState(true);
        applet.sendRequest();
        GameStats stats = applet.getGameStats();
        assertEquals(15, stats.getTurnsPerGame());
        assertEquals(1, stats.getCurrentTurn());
        ScoreViewer scores = applet.getScoreViewer();
        // In the asymmetric model A gets 10 from B's cooperation and B gets 20 from A's.
        assertEquals(10, scores.getPointsMeFromCardOpp(new Card(Card.TYPE_COOP)));
        assertEquals(20, scores.getPointsOppFromCardMe(new Card(Card.TYPE_COOP)));
        // The asymmetric message list has 18 entries; symmetric games offer 14.
        assertEquals(18, applet.getMyPrisonMessages().getMessages().length);
        assertTrue(applet.canMove());
        // A plays with no communication, so it may never send a message.
        assertFalse(applet.canSendMsg());
        assertFalse(applet.isAborted());
        // resetBits clears the flags set above, so the abort goes out on its own and ends this
        // session's game.
        applet.resetBits();
        applet.setReqAbort(true);
        applet.sendRequest();
    }

    /** The norromex engine plays two rounds, then its abort ends the game on the server. */
    @Test
    public void appletEnginePlaysRoundsAndAborts() throws Exception {
        ServletCommunicator applet = new ServletCommunicator(address);
        NorroMexEngine engine = new NorroMexEngine(applet);
        playRound(engine, Card.TYPE_COOP, 14);
        // Round 1: both cooperate, so A gets 10 and B gets 20.
        assertTrue(engine.hasNewOppCard());
        assertEquals(Card.TYPE_COOP, engine.getOppCard());
        assertFalse(engine.hasOppMsg());
        assertEquals(10, engine.getMyScore());
        assertEquals(20, engine.getOppScore());

        playRound(engine, Card.TYPE_DEFECT, 13);
        assertEquals(Card.TYPE_COOP, engine.getOppCard());
        // B communicates on even turns, so on round 2 it has a message, whose text matches the
        // entry in PrisonMessages(true).
        assertTrue(engine.hasOppMsg());
        assertEquals(new PrisonMessages(true).getMessage(engine.getOppMsg()), engine.getOppMsgString());
        // A defects against cooperation: 5 from its own red plus 10 from B's blue adds 15, making
        // 25. A's defection gives B nothing, so B stays at 20.
        assertEquals(25, engine.getMyScore());
        assertEquals(20, engine.getOppScore());

        engine.abortGame();
        assertTrue(engine.isAborted());
        // A fresh state request confirms the abort reached the server: the game reports aborted
        // and allows no move.
        applet.resetBits();
        applet.setReqGameState(true);
        applet.sendRequest();
        assertTrue(applet.isAborted());
        assertFalse(applet.canMove());
    }

    /** The applet's window, refreshed by its timer, keeps the message chosen for a move. */
    @Test
    @SuppressWarnings("removal")
    public void appletWindowKeepsTheChosenMessage() throws Exception {
        NorroMexGUI applet = new NorroMexGUI();
        // The stub answers only the hostname parameter, with the Jetty host; every other lookup
        // gets null.
        applet.setStub(new AppletStub() {
            public boolean isActive() { return true; }
            public URL getDocumentBase() { return null; }
            public URL getCodeBase() { return null; }
            public String getParameter(String name) { return "hostname".equals(name) ? host : null; }
            public AppletContext getAppletContext() { return null; }
            public void appletResize(int width, int height) { }
        });
        applet.init();
        JRadioButton coop = field(applet, "rbtnCoop");
        JComboBox messages = field(applet, "cmbMessage");
        waitFor("a move in the applet", 10, coop::isEnabled);
        // The selection is made on the event thread. The sleep then lets the applet's timer
        // refresh the window before the choice is read back.
        onEdt(() -> messages.setSelectedIndex(3));
        Thread.sleep(1200);
        assertEquals(3, messages.getSelectedIndex());
        applet.stop();
        applet.destroy();
    }

    /** The obsadex engine plays a round through the same servlet; its abort reaches the server too. */
    @Test
    public void secondAppletEnginePlaysARound() throws Exception {
        ServletCommunicator applet = new ServletCommunicator(address);
        obsadex.NorroMexEngine engine = new obsadex.NorroMexEngine(applet);
        waitFor("a move", 10, () -> { engine.thinkCycle(); return engine.canMove(); });
        engine.setMyCard(Card.TYPE_DEFECT);
        waitFor("the answer", 10, () -> { engine.thinkCycle(); return engine.getTurnsLeft() == 14; });
        assertEquals(Card.TYPE_COOP, engine.getOppCard());
        // Defecting on turn 1 against tit-for-tat's cooperation gives A 5 plus 10, and gives B 0.
        assertEquals(15, engine.getMyScore());
        assertEquals(0, engine.getOppScore());
        engine.abortGame();
        applet.resetBits();
        applet.setReqGameState(true);
        applet.sendRequest();
        assertTrue(applet.isAborted());
    }

    /** A card posted when no move is allowed is dropped; other classes than calrovo, java.lang and java.util are
     * refused; a blank card's code reads back as a blank card. */
    @Test
    public void protocolRules() throws Exception {
        // A blank Card written out with toString and parsed back by the String constructor is
        // still TYPE_NONE.
        assertEquals(Card.TYPE_NONE, new Card(new Card().toString()).getType());
        // This game comes straight from ServerEngine, so request maps go to processRequestMap
        // without HTTP.
        AppletStrategist server = new ServerEngine().spawnAppletvsTFT(15, Constant.COMMS_NONE, Constant.COMMS_EVEN,
                Constant.SCORE_ASYMMETRIC, false);
        Map request = new HashMap();
        request.put(Constant.COMMAND_POST_CARD, new Card(Card.TYPE_COOP));
        server.processRequestMap(request);
        // The first card was accepted, so this second post is made while no move is allowed. It is
        // dropped: the card stays cooperation and canmove reads false.
        request.put(Constant.COMMAND_POST_CARD, new Card(Card.TYPE_DEFECT));
        request.put(Constant.COMMAND_REQ_GAMESTATE, Boolean.TRUE);
        server.processRequestMap(request);
        assertEquals(Card.TYPE_COOP, server.getCard().getType());
        assertEquals(Boolean.FALSE, server.getReturnMap().get(Constant.RESPONSE_BOOL_CANMOVE));
        request.clear();
        // The abort ends this server-side game.
        request.put(Constant.COMMAND_REQ_ABORT, Boolean.TRUE);
        server.processRequestMap(request);

        // Over HTTP the servlet receives a serialized map holding the abort flag and a
        // java.io.File as the card, and it answers 400.
        HttpURLConnection post = (HttpURLConnection) new URL(address).openConnection();
        post.setDoOutput(true);
        request.put(Constant.COMMAND_POST_CARD, new File("card"));
        try (ObjectOutputStream out = new ObjectOutputStream(post.getOutputStream())) {
            out.writeObject(request);
        }
        assertEquals(400, post.getResponseCode());

        // isResponseClass is private and static, so it is called by reflection with a null target.
        Method accepted = ServletCommunicator.class.getDeclaredMethod("isResponseClass", String.class);
        accepted.setAccessible(true);
        String[] names = {"calrovo.score.ScoreViewer", "java.util.HashMap", "[Ljava.lang.String;", "[[I",
                "java.util.concurrent.ConcurrentHashMap", "java.io.File", "[Ljava.io.File;"};
        // An array name passes when its element class does, as for String and int.
        // java.util.concurrent is refused like java.io, and a File array is refused like a File.
        boolean[] expected = {true, true, true, true, false, false, false};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], expected[i], accepted.invoke(null, names[i]));
        }
    }
}
