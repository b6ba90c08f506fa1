package obvovio;

import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutputStream;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import weltania.ServerEngine;
import weltania.strats.AppletStrategist;

import calrovo.Constant;

/**
 * The DOT Cards Servlet that connects the applet to the game engine
 */
public class JavakaartServlet extends HttpServlet {
    // BEGIN FIELDS
    private ServerEngine theEngine;
    private static final String PARAMETER_APPLET = "connectedStrategist";

    // BEGIN METHODS
    /**
     * PURPOSE: Initializes the servlet
     */
    public void init() {
        theEngine = new ServerEngine();
    }

    /**
     * PURPOSE: Creates a new game and connects an AI to the session.
     * PARAI  : newSession - Session under which game must be initialized
     * POST   : Creates a game under the specified session
     */
    private void createNewGame(HttpSession newSession) {
        //Report if the session has no strategist yet
        if (newSession.getAttribute(PARAMETER_APPLET) == null) {
            System.out.println("No associated strategist detected!");
        }

        //Make new game
        int maxTurns = 15;
        Object commsA = Constant.COMMS_NONE;
        Object commsB = Constant.COMMS_EVEN;
        Object score = Constant.SCORE_ASYMMETRIC;
        AppletStrategist stratApplet = theEngine.spawnAppletvsTFT(maxTurns, commsA, commsB, score, false);
        System.out.println("Started a new game");

        //Put the AI in the game:
        newSession.setAttribute(PARAMETER_APPLET, stratApplet);
        //Expire after 1.5 minutes
        newSession.setMaxInactiveInterval(90);
    }

    /**
     * PURPOSE: Checks if the current session has a strategist connected
     * PARAI  : thisSession - The session to examine
     * POST   : returns false if the session attribute is missing or not a strategist, true otherwise
     */
    private boolean hasStrategist(HttpSession thisSession) {
        try {
            //Fetch the strategist and check that it can be cast
            Object possibleStrategist = thisSession.getAttribute(PARAMETER_APPLET);
            if (possibleStrategist != null) {
                AppletStrategist strategist = (AppletStrategist) possibleStrategist;
            }

            //All is okay when there is one
            return possibleStrategist != null;
        } catch (Exception e) {
            //Cannot cast, return false
            return false;
        }
    }

    /**
     * PURPOSE: Fetches the object transmitted through POST
     * PARAI  : &request - The requested object.
     * POST   : returns a Map containing all the contents as key-value pairs.
     */
    private Map getObjectSet(HttpServletRequest request) {
        Map gotIt = null;
        try {
            ObjectInputStream input = new ObjectInputStream(request.getInputStream()) {
                protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    Class resolved = super.resolveClass(desc);
                    if (!isAcceptedClass(resolved)) {
                        throw new InvalidClassException(desc.getName(), "Unexpected class in request");
                    }
                    return resolved;
                }
            };

            gotIt = (Map) (input.readObject());
            input.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (ClassNotFoundException ex) {
            ex.printStackTrace();
        }
        return gotIt;
    }

    /**
     * PURPOSE: Checks whether a class may appear in a request from the applet
     * PARAI  : type - The class to examine
     * POST   : returns true for primitives, core java.lang/java.util classes and the shared calrovo classes
     */
    private static boolean isAcceptedClass(Class type) {
        while (type.isArray()) {
            type = type.getComponentType();
        }
        if (type.isPrimitive()) {
            return true;
        }
        String name = type.getName();
        return name.startsWith("java.lang.") || name.startsWith("java.util.") || name.startsWith("calrovo.");
    }

    /**
     * PURPOSE: Serializes a Map and writes it to the response
     */
    private void sendObjectSet(HttpServletResponse response, Map returnObject) {
        //Send the object to the applet
        try {
            response.setContentType("application/x-java-serialized-object");
            ObjectOutputStream outputToApplet = new ObjectOutputStream(response.getOutputStream());
            outputToApplet.writeObject(returnObject);
            outputToApplet.flush();
            outputToApplet.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * PURPOSE: Send and receive the info from the Applet and process it in the server strategist
     */
    private void doAppletRequest(HttpServletRequest request, HttpServletResponse response) {
        //We fetch the session object and from that the AI
        HttpSession thisSession = request.getSession(false);    //The "false" flag prevents new sessions
        AppletStrategist appletStratter = (AppletStrategist) thisSession.getAttribute(PARAMETER_APPLET);

        //Fetch the object (Map) requested from applet:
        Map requestMap = getObjectSet(request);
        if (requestMap == null) {
            //The request could not be read, so there is nothing to process
            response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
            return;
        }

        //Start to process the requests!
        appletStratter.processRequestMap(requestMap);

        //Fetch return object (Map):
        Map returnMap = appletStratter.getReturnMap();

        //Send the object to the applet
        sendObjectSet(response, returnMap);
    }


    protected void processRequest(HttpServletRequest request, HttpServletResponse response) throws
            ServletException, IOException {
        // Control variables
        HttpSession thisSession;

        // Fetch Session
        thisSession = request.getSession();

        //Create a new game if the session is new
        if (thisSession.isNew())
            createNewGame(thisSession);

        //Process the request
        if (hasStrategist(thisSession)) {
            //If an applet stratter is connected, we interface with the applet
            doAppletRequest(request, response);
        } else {
            //If there is no valid path to process the input, invalidate session
            System.out.println("Invalidating session");
            thisSession.invalidate();
        }
    }

    /**
     * PURPOSE: Hand the request to the processRequest(HttpServletRequest, HttpServletResponse) method
     * parai  : request, response - Info to hand over to earlier method
     * POST   : Answers the HTTP request
     */
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws
            ServletException, IOException {
        processRequest(request, response);
    }

    /**
     * PURPOSE: Hand the request to the processRequest(HttpServletRequest, HttpServletResponse) method
     * parai  : request, response - Info to hand over to earlier method
     * POST   : Answers the HTTP request
     */
    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws
            ServletException, IOException {
        processRequest(request, response);
    }

    /**
     * PURPOSE: Return Servlet information
     * POST   : Returns servlet information
     */
    public String getServletInfo() {
        return "Short description";
    }
}
