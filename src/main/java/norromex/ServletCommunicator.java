package norromex;

import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import calrovo.Card;
import calrovo.Constant;
import calrovo.GameStats;
import calrovo.PrisonMessages;
import calrovo.score.ScoreViewer;

/**
 * 
 * De communicatieengine voor de applet.
 * Ondersteunt initialisatie, doorgeven kaart, ophalen kaart,
 * ophalen scorebord, ophalen berichten, ophalen status, ophalen
 * statistieken.
 */
public class ServletCommunicator {
	
	private URL serverURL;
	/**
	 * Rebuilt from the request flags before every request.
	 */
	private Map postObjects;
	/**
	 * Null until the first reply is read; every query method assumes a request has completed. Each
	 * reply replaces the whole map, so getters only see the latest reply.
	 */
	private Map returnedObjects;
	
	/**
	 * The JSESSION Set-Cookie value from the last reply that had one. It is sent back as the
	 * Cookie header so successive requests share a servlet session.
	 */
	private String savedCookie;
	
	private boolean reqAbort;
	private boolean reqInitObjects;
	private boolean reqOppCard;
	private boolean reqGameStats;
	private boolean reqGameState;
	
	private Card postMyCard;
	
	
	/**
	 * Constructor
	 */
	public ServletCommunicator(String serverUrl) throws MalformedURLException {
		
		serverURL = new URL(serverUrl);
		
		clearSession();
		resetBits();
	
	}
	
	
	public void setReqAbort(boolean value) {
		reqAbort = value;
	}
	
	public void setReqInitObject(boolean value) {
		reqInitObjects = value;
	}
	
	public void setReqOppCard(boolean value) {
		reqOppCard = value;
	}
	
	public void setReqGameStats(boolean value) {
		reqGameStats = value;
	}

	public void setReqGameState(boolean value) {
		reqGameState = value;
	}
	
	public void setPostMyCard(Card value) {
		postMyCard = value;
	}
	
	
	/**
	 * Also drops the card to post. Every request helper calls this first so no flag carries over
	 * into the next request.
	 */
	public void resetBits() {
		reqAbort = false;
		reqInitObjects = false;
		reqOppCard = false;
		reqGameStats = false;
		reqGameState = false;
		postMyCard = null;
	}
	

	public boolean isAborted() {
		
		return checkForValue(Constant.RESPONSE_BOOL_ISABORTED);
		
	}
	
	/**
	 * Geeft aan of de opponent klaar is
	 * om zijn kaart te geven
	 */
	public boolean isOppReady() {
		
		return checkForValue(Constant.RESPONSE_BOOL_ISOPPREADY);
	
	}
	
	
	public boolean canMove() {
		
		return checkForValue(Constant.RESPONSE_BOOL_CANMOVE);
	
	}

	public boolean canSendMsg() {
		
		return checkForValue(Constant.RESPONSE_BOOL_CANSENDMSG);
		
	}
	
	public GameStats getGameStats() {
		
		return (GameStats) getObjectFromStream(Constant.RESPONSE_OBJ_GAMESTATS);
	
	}
	
	public Card getOppCard() {
		
		return (Card) getObjectFromStream(Constant.RESPONSE_OBJ_OPPCARD);
				
	}
	
	
	public PrisonMessages getMyPrisonMessages() {
		
		return (PrisonMessages) getObjectFromStream(Constant.RESPONSE_OBJ_MYPRISONMSGS);
	
	}
	
	
	public ScoreViewer getScoreViewer() {
		
		return (ScoreViewer) getObjectFromStream(Constant.RESPONSE_OBJ_SCOREMODEL);
		
	}
	
	public String getOppMsg() {
		
		return (String) getObjectFromStream(Constant.RESPONSE_OBJ_OPPMSG);
	
	}
			

	/**
	 * Absent key gives false, and a Boolean gives its value. Any other object counts as true, and
	 * so does a key mapped to null, because booleanValue then throws.
	 */
	private boolean checkForValue(Object constant) {
		
		if (returnedObjects.containsKey(constant)) {
			// Hier forceren wij de boolean-cast ondanks dat er
			// ook andere zaken kunnen op zitten.
			try {
				Boolean testMe = (Boolean) returnedObjects.get(constant);
				return testMe.booleanValue();
			} catch (Exception e) {
				// Object bestaat gewoon
				return true;
			}
			
		} else {
			return false;
		}
		
	}
	
	/**
	 * Returns null when the latest reply lacks the key; the typed getters then return null as
	 * well.
	 */
	private Object getObjectFromStream(Object constant) {
		
		return returnedObjects.get(constant);
	}
	
	public void clearSession() {
		savedCookie = null;
	}
	
	
	/**
	 * Returns false, leaving savedCookie unchanged, only when there is no Set-Cookie header. If
	 * the header exists but no value starts with JSESSION (case ignored), the saved cookie is
	 * cleared. With several matches the last one wins, and the whole header value is kept.
	 */
	private boolean storeCookies(Map headers) {
	
		// JSESSIONID
		
		if (!headers.containsKey("Set-Cookie")) {
			return false;
		}
		
		List cookieValues = (List) headers.get("Set-Cookie");
		
		Iterator loop = cookieValues.iterator();
		String cookieInfo = null;
		while (loop.hasNext()) {
			String v = (String) loop.next();
			String testV = v.toUpperCase();
			if (testV.startsWith("JSESSION")) {
				cookieInfo = v;
			}
		}
		
		savedCookie = cookieInfo;
	
		return true;
		
	}
	
	
	/**
	 *  Voer de HTTP communicatie met de servlet uit
	 */
	private void communicateNow() throws IOException {
		
		// A new connection for every request; caching is disabled so each poll reaches the
		// servlet.
		HttpURLConnection servletConnection = (HttpURLConnection) serverURL.openConnection();
		{
			servletConnection.setDoInput(true);
			servletConnection.setDoOutput(true);
			
			servletConnection.setUseCaches(false);
			servletConnection.setDefaultUseCaches(false);
			
			servletConnection.setRequestProperty("Content-Type", "prisonerapplet");
			
			// Als een cookie werd opgeslagen, gebruik deze dan opnieuw
			if (savedCookie != null) {
				servletConnection.setRequestProperty("Cookie", savedCookie);
			}
		}
	
	
		// Stuur de posthoeveelheid naar de servlet toe
		
		ObjectOutputStream outputToServlet = new ObjectOutputStream(servletConnection.getOutputStream());
		{
			outputToServlet.writeObject(postObjects);
			outputToServlet.flush();
			
			// Neem het uitsturen af en sluit de streams
			outputToServlet.close();
		}
			
		// Opened only after the request body has been written and closed.
		ObjectInputStream inputFromServlet = new ObjectInputStream(servletConnection.getInputStream()) {
			protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
				// Runs for every class descriptor in the reply, nested ones included. A rejection
				// throws InvalidClassException, an IOException, so readObject fails and
				// returnedObjects keeps the previous reply.
				if (!isResponseClass(desc.getName())) {
					throw new InvalidClassException(desc.getName(), "unexpected class in servlet response");
				}
				return super.resolveClass(desc);
			}
		};
		{
			try {
				returnedObjects = (Map) inputFromServlet.readObject();
			} catch (ClassNotFoundException ex) {
				ex.printStackTrace();
			} catch (IOException ex) {
				inputFromServlet.close();
				throw ex;
			}
			
			
			Map headers = servletConnection.getHeaderFields();
			
			// Stop de koekjes (indien aanwezig)
			storeCookies(headers);
			
			inputFromServlet.close();
		}
		
		
	}
	
	
	/**
	 * Geeft aan of een klasse in het antwoord van de servlet mag voorkomen:
	 * de eigen calrovo-klassen, java.lang en java.util, en arrays daarvan
	 */
	private static boolean isResponseClass(String name) {
		// Examples: "[[I" has 2 dimensions and base "I" of length 1, so it is accepted as a
		// primitive array. "[Ljava.lang.String;" becomes "java.lang.String" and is accepted.
		// "java.util.concurrent.X" is rejected because a dot follows the prefix. Any name under
		// "calrovo." is accepted, subpackages included.
		int dims = 0;
		while (dims < name.length() && name.charAt(dims) == '[') {
			dims++;
		}
		String base = name.substring(dims);
		if (dims > 0) {
			if (base.length() == 1) {
				return true;
			}
			if (base.startsWith("L") && base.endsWith(";")) {
				base = base.substring(1, base.length() - 1);
			} else {
				return false;
			}
		}
		if (base.startsWith("calrovo.")) {
			return true;
		}
		if (base.startsWith("java.lang.")) {
			return base.indexOf('.', "java.lang.".length()) < 0;
		}
		if (base.startsWith("java.util.")) {
			return base.indexOf('.', "java.util.".length()) < 0;
		}
		return false;
	}
	
	
	private void generateSendObject() {
		
		postObjects = new HashMap();
		
		// Must stay in the same order as booleanList below; entries are paired by index.
		Object[] constantList = { Constant.COMMAND_REQ_ABORT, Constant.COMMAND_REQ_INITOBJECTS, 
									Constant.COMMAND_REQ_OPPCARD, Constant.COMMAND_REQ_GAMESTATS, 
									Constant.COMMAND_REQ_GAMESTATE };
		
		boolean[] booleanList = { reqAbort, reqInitObjects, reqOppCard, reqGameStats, reqGameState };
		
		
		for (int runner=0; runner < booleanList.length; runner++) {
			// False flags are left out of the map rather than sent as false.
			if (booleanList[runner] == true) {
				postObjects.put(constantList[runner], Boolean.valueOf(booleanList[runner]));
			}
		}
		
		if (postMyCard != null) {
			postObjects.put(Constant.COMMAND_POST_CARD, postMyCard);
		}
		
	}
	
	
		
	/**
	 * I/O errors are printed, not thrown. returnedObjects then keeps the previous reply, and
	 * callers cannot tell that the request failed.
	 */
	public void sendRequest() {
		
		generateSendObject();
		
		try {
			communicateNow();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		
	}
	
	
	/**
	 * Vraag de spelstatus opnieuw op bij de server en
	 * vergelijk deze met de vorige
	 */
	public boolean isGameStateUpdated() {
		
		// The baseline is whatever the last reply was, possibly one for a card or stats request
		// that holds none of these keys. Such a reply reads as all false.
		boolean[] storedState = { this.isAborted(), this.canMove(), this.isOppReady(), this.canSendMsg() };
		resetBits();
		this.setReqGameState(true);
		sendRequest();
	
		boolean[] returnedState = { this.isAborted(), this.canMove(), this.isOppReady(), this.canSendMsg() };
		
		// Check for differences
		for (int runner=0; runner < storedState.length; runner++) {
			if (storedState[runner] != returnedState[runner]) {
				return true;
			}
		}
		
		return false;
		
	}
	
	
	/**
	 * Post een kaart -- je kunt hier niet op wachten natuurlijk
	 */
	public void sendMyCard(Card myCard) {
		
		// The card goes out alone, with no request flags.
		resetBits();
		setPostMyCard(myCard);
		sendRequest();
		
	}
	
	
	public void requestOppCard() {
		
		resetBits();
		setReqOppCard(true);
		sendRequest();
	
	}
	
	
	/**
	 * Ook deze wordt pas opgevraagd als we zeker zijn dat de opponent de kaart
	 * geplaatst heeft.
	 */
	public void requestGameStats() {
		
		resetBits();
		setReqGameStats(true);
		sendRequest();
		
	}
	
	
	
	
}
