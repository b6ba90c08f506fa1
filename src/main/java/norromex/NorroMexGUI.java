package norromex;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.MalformedURLException;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;

import calrovo.Card;
import calrovo.score.ScoreViewer;

/**
 * The GUI of the applet, also contains de {@link NorroMexEngine} that drives the game.
 */
public class NorroMexGUI extends JApplet {

	private NorroMexEngine pdEngine;
	private int currentState;
	// Timer needed for game master communication.
	private Timer refresher;

	private static final String HOST_PARAM = "hostname";
	private static final String PATH_PARAM = "path";
	private static final String DEFAULT_SERVLET_HOST = "http://localhost:8084";
	private static final String DEFAULT_SERVLET_PATH = "/Javakaartspel/game";

	private JButton btnRefresh;
	private JButton btnReset;
	private JButton btnSend;
	private JButton btnShowScore;
	private JComboBox cmbMessage;
	private ButtonGroup grpCards;
	private JLabel lblCardSel;
	private JLabel lblGameStat;
	private JLabel lblMsgMe;
	private JLabel lblMsgOther;
	private JLabel lblMyScore;
	private JLabel lblOtherScore;
	private JLabel lblRecMsg;
	private JLabel lblToBeSend;
	private JLabel lblTotal;
	private JLabel lblTurn;
	private JPanel pnlCardSelection;
	private JPanel pnlGameStats;
	private JPanel pnlPreview;
	private JPanel pnlSelectedMe;
	private JPanel pnlSelectedOther;
	private JRadioButton rbtnCoop;
	private JRadioButton rbtnDefect;
	private JTextField txtMyScore;
	private JTextField txtOtherScore;
	private JTextField txtRecMsg;
	private JTextField txtTotal;
	private JTextField txtTurns;

	/** Initializes the GUI, also takes care of the communication with the game master.
	 */
	public void init() {
		// Builds the GUI on the AWT event dispatch thread.
		try {
			// invokeAndWait blocks until initComponents has run, so the component fields used
			// below are set before init continues. A failure is only printed, and init goes on.
			EventQueue.invokeAndWait(new Runnable() {
				public void run() {
					initComponents();
				}
			});
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// Gets data needed for connection to the servlet.
		String testHost = getParameter(HOST_PARAM);
		String testPath = getParameter(PATH_PARAM);
		// The URL is the host followed directly by the path, each falling back to its default on
		// its own; a "hostname" parameter carries its scheme (http://host:port). With neither
		// parameter set it is "http://localhost:8084" + "/Javakaartspel/game". A "path" parameter
		// is appended to the default host when "hostname" is absent.
		String connectionUrl = DEFAULT_SERVLET_HOST;
		if (testHost != null) {
			connectionUrl = testHost;
		}
		if (testPath != null) {
			connectionUrl += testPath;
		} else {
			connectionUrl += DEFAULT_SERVLET_PATH;
		}
		// If the constructor throws MalformedURLException, newComms stays null and the engine
		// below is built with that null.
		ServletCommunicator newComms = null;
		try {
			newComms = new ServletCommunicator(connectionUrl);
		} catch (MalformedURLException ex) {
			ex.printStackTrace();
		}
		// The engine must exist before the next calls, since refreshPrisonMessages and
		// refreshForMove both query pdEngine.
		pdEngine = new NorroMexEngine(newComms);
		// Clears the "M" placeholder that initComponents puts on both card panels.
		lblMsgMe.setText("");
		lblMsgOther.setText("");
		refreshPrisonMessages();
		refreshForMove();

		setSize(getLayout().minimumLayoutSize(this));

		/// A timer that makes sure the engine can receive messages even if the game finished.
		TimerTask refreshMe = new TimerTask() {
			@Override
			public void run() {
				// The step itself runs on the event dispatch thread, like the buttons, so the two
				// never touch the engine and the components at the same time.
				try {
					EventQueue.invokeAndWait(new Runnable() {
						public void run() {
							pdEngine.thinkCycle();
							refreshForMove();
						}
					});
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		};

		// A daemon timer does not keep the JVM alive. The task waits on the timer's own thread
		// until the event dispatch thread has run the step.
		refresher = new Timer(true);
		// The first run is after 500 ms, then every 500 ms at a fixed rate, so late runs are
		// caught up rather than skipped.
		refresher.scheduleAtFixedRate(refreshMe, 500, 500);
	}

	/** Gets the score information from the engine and displays it in a dialog.
	 */
	private void showScoreChart() {
		ScoreViewer table = pdEngine.getScoreTable();
		// A null table means no score model is available yet, and the user gets an error dialog
		// instead.
		if (table != null) {
			ScoreGUI dlgScoreBoard = new ScoreGUI(null, false);
			dlgScoreBoard.setScoreStats(table);
			dlgScoreBoard.setVisible(true);
		} else {

			JOptionPane.showMessageDialog(this, "Er is op dit moment " +
					"nog geen scoremodel beschikbaar\n" +
					"Probeert u het later nog eens.", "Geen scoremodel aanwezig", JOptionPane.ERROR_MESSAGE);
		}
	}

	/** Rechecks the state of the game if a move can be made or a new card is available.
	 */
	private void refreshForMove() {
		// The opponent's card is only fetched while a move is possible or when no turns are left,
		// so the last round's card still appears after the game ends. Stats and enabled states are
		// refreshed in every case.
		if (pdEngine.canMove() || pdEngine.getTurnsLeft() == 0) {
			if (pdEngine.hasNewOppCard()) {
				retrieveOppData();
			}
		}
		refreshGameStats();
		lockComponents();
	}

	/** Gets the card and possible message from the engine and displays them.
	 */
	private void retrieveOppData() {
		int oppCard = pdEngine.getOppCard();
		if (pdEngine.hasOppMsg()) {
			int oppMsg = pdEngine.getOppMsg();
			String oppMsgString = pdEngine.getOppMsgString();
			setOppCard(oppCard, oppMsg);
			// The number is prefixed to the text, e.g. message 3 is shown as "3. " followed by its
			// text.
			oppMsgString = (oppMsg + ". ") + oppMsgString;
			txtRecMsg.setText(oppMsgString);
		} else {
			setOppCard(oppCard);
			txtRecMsg.setText("Geen bericht ontvangen");
		}
	}

	/** Refreshes the score-text boxes, displays total score turns left.
	 */
	private void refreshGameStats() {
		int myIntScore, oppIntScore;

		myIntScore = pdEngine.getMyScore();
		oppIntScore =  pdEngine.getOppScore();
		String myScore = String.valueOf(myIntScore);
		String oppScore = String.valueOf(oppIntScore);
		// The total is the sum of both scores, e.g. 3 and 5 give "8".
		String totalScore = String.valueOf(oppIntScore + myIntScore);
		String turnLeft = String.valueOf(pdEngine.getTurnsLeft());
		txtMyScore.setText(myScore);
		txtOtherScore.setText(oppScore);
		txtTotal.setText(totalScore);
		txtTurns.setText(turnLeft);
	}

	/** Rechecks the mesages available in the game. 
	 */
	private void refreshPrisonMessages() {
		String[] availableMsgs = pdEngine.getPrisonMessages();
		// Index 0 is always "Geen bericht". Message i of the array sits at index i + 1 with the
		// label "i+1. text", e.g. array entry 0 becomes "1. ...". An empty array leaves only "Geen
		// bericht".
		cmbMessage.removeAllItems();
		cmbMessage.addItem("Geen bericht");
		// Rebuilding resets the choice to "Geen bericht". lockComponents calls this when a move
		// becomes possible, so a message chosen for that move stays chosen on later refreshes. The
		// combo's listener then clears the player's message letter.
		cmbMessage.setSelectedIndex(0);
		for (int runner = 0; runner < availableMsgs.length; runner++) {
			cmbMessage.addItem((runner + 1) + ". " + availableMsgs[runner]);
		}
	}

	/** Makes sure if a move can be made, a card can be selected and sent off.
	 */
	private void lockComponents() {
		// The reset button stays enabled in every state. btnSend is only ever disabled here; the
		// radio button handlers enable it. While a move is possible it keeps its current state.
		btnReset.setEnabled(true);
		if (pdEngine.canMove()) {
			// The cards are still locked only when the move has just become possible.
			boolean newMove = !rbtnCoop.isEnabled();
			rbtnCoop.setEnabled(true);
			rbtnDefect.setEnabled(true);
			if (newMove) {
				refreshPrisonMessages();
			}
			// Only the engine decides whether a message may go with this move. doReadyCheck also
			// checks isEnabled, so a selection left on a disabled combo is ignored.
			if (pdEngine.canSendMessage()) {
				cmbMessage.setEnabled(true);
			} else {
				cmbMessage.setEnabled(false);
			}
		} else {
			rbtnCoop.setEnabled(false);
			rbtnDefect.setEnabled(false);
			cmbMessage.setEnabled(false);
			btnSend.setEnabled(false);
		}
	}

	/** Sets the color of the panel based on the passed card type.
	 *  @param cardPanel JPanel in which the color will be set.
	 *  @param cardType Int Type of card. 0 = No card, 1 = Defect, 2 = Coop.
	 */
	private void setTypeCard(JPanel cardPanel, int cardType) {
		// Card codes: 0 = no card (transparent), 1 = defect (red), 2 = coop (blue). Any other
		// value leaves the panel unchanged but still repaints.
		if (cardType == Card.TYPE_NONE) {
			cardPanel.setOpaque(false);
		} else if (cardType == Card.TYPE_DEFECT) {
			cardPanel.setBackground(Color.RED);
			cardPanel.setOpaque(true);
		} else if (cardType == Card.TYPE_COOP) {
			cardPanel.setBackground(Color.BLUE);
			cardPanel.setOpaque(true);
		}
		// pnlPreview holds both card panels, so repainting it covers either one.
		pnlPreview.repaint();
	}

	/** Shows the card selected by the player.
	 *  @param cardType Int Type for the card selected by the player.
	 */
	private void setMyCard(int cardType) {
		setTypeCard(pnlSelectedMe, cardType);
	}

	/** Shows the card selected by the other player.
	 *  @param cardType Int Type for the card selected by the other player.
	 */
	private void setOppCard(int cardType) {
		setTypeCard(pnlSelectedOther, cardType);
		// This clears the opponent's message letter. The two-argument version sets "B" after
		// calling this, so the order there matters.
		lblMsgOther.setText("");
	}

	/** see {@link #setMyCard(int)}. Also places the letter B on the card
	 * @param cardType see {@link #setMyCard(int)}
	 * @param msgNum Int Message number of message send by the engine.
	 */
	private void setMyCard(int cardType, int msgNum) {
		setMyCard(cardType);
		lblMsgMe.setText("B");
	}

	/** see {@link #setOppCard(int)}. Also places the letter B on the card
	 * @param cardType see {@link #setOppCard(int)}
	 * @param msgNum Int Message number of message send by the engine.
	 */
	private void setOppCard(int cardType, int msgNum) {
		setOppCard(cardType);
		lblMsgOther.setText("B");
	}

	/** Places or removes the message letter based on the passed
	 * messages-number.
	 * @param msgNum 0 Remove message letter, number > 0, place message letter..
	 */
	private void setMyMessage(int msgNum) {
		// Index 0 ("Geen bericht") and -1 (no selection) remove the letter. Any message index
		// shows "B".
		if (msgNum > 0) {
			lblMsgMe.setText("B");
		} else {
			lblMsgMe.setText("");
		}
	}

	/** Checks if the player has selected a card and a possible message.
	 *  It also sends the selected data off for further processing.
	 */
	private void doReadyCheck() {
		// Without a selected card the send does nothing.
		if (rbtnDefect.isSelected() || rbtnCoop.isSelected()) {
			// Coop (2) is the default and is replaced by defect (1) when that button is selected.
			// These are the same codes setTypeCard uses.
			int cardSelect = Card.TYPE_COOP;
			if (rbtnDefect.isSelected()) {
				cardSelect = Card.TYPE_DEFECT;
			}
			System.out.println("Selected cardtype: " + cardSelect);
			int myMsg = cmbMessage.getSelectedIndex();
			// A disabled combo sends no message even if an index is selected. Otherwise the combo
			// index is shifted back by one to the array position, e.g. index 2 ("2. ...") sends
			// message 1.
			if (cmbMessage.isEnabled() && myMsg > 0) {
				pdEngine.setMyCard(cardSelect, myMsg - 1);
			} else {
				pdEngine.setMyCard(cardSelect);
			}
			refreshForMove();
		}
	}

	/** Aborts the game either by button press or by closing the window
	 */
	private void abortMyGame() {
		// The confirmation only appears while the game is connected and not yet aborted. Otherwise
		// nothing happens.
		if (!pdEngine.isAborted() && pdEngine.isConnected()) {
			int chosenOption = JOptionPane.showConfirmDialog(this, "Het sluiten van dit scherm zal ook het spel be\u00c3\u00abindigen\nWeet u zeker dat u door wilt gaan?", "Sluit spelscherm", JOptionPane.YES_NO_OPTION);

			// Any answer other than yes, including closing the dialog, leaves the game running.
			// The display is refreshed either way.
			if (chosenOption == JOptionPane.YES_OPTION) {
				pdEngine.abortGame();
			}
			refreshForMove();
		}
	}

	// <editor-fold defaultstate="collapsed" desc="Generated Code">
	private void initComponents() {//GEN-BEGIN:initComponents
		grpCards = new ButtonGroup();
		pnlCardSelection = new JPanel();
		lblCardSel = new JLabel();
		rbtnDefect = new JRadioButton();
		rbtnCoop = new JRadioButton();
		pnlPreview = new JPanel();
		lblToBeSend = new JLabel();
		pnlSelectedMe = new JPanel();
		lblMsgMe = new JLabel();
		pnlSelectedOther = new JPanel();
		lblMsgOther = new JLabel();
		btnSend = new JButton();
		cmbMessage = new JComboBox<String>();
		pnlGameStats = new JPanel();
		lblGameStat = new JLabel();
		lblMyScore = new JLabel();
		txtMyScore = new JTextField();
		lblOtherScore = new JLabel();
		txtOtherScore = new JTextField();
		lblTurn = new JLabel();
		txtTurns = new JTextField();
		btnReset = new JButton();
		lblTotal = new JLabel();
		txtTotal = new JTextField();
		btnShowScore = new JButton();
		btnRefresh = new JButton();
		lblRecMsg = new JLabel();
		txtRecMsg = new JTextField();

		// Content pane rows: 0 = card selection (column 0) and preview (column 1), 1 = message
		// combo, 2 = statistics, 3 = received message label, 4 = received message text.
		getContentPane().setLayout(new GridBagLayout());

		pnlCardSelection.setLayout(new GridBagLayout());

		lblCardSel.setText("Selecteer de te verzenden kaart");
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.gridwidth = 4;
		gridBagConstraints1.weightx = 0.7;
		gridBagConstraints1.weighty = 0.1;
		gridBagConstraints1.insets = new Insets(4, 4, 4, 4);
		pnlCardSelection.add(lblCardSel, gridBagConstraints1);

		grpCards.add(rbtnDefect);
		rbtnDefect.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		rbtnDefect.setContentAreaFilled(false);
		// getResource returns null if the image is not on the classpath, and building the icon
		// from that fails.
		rbtnDefect.setIcon(new ImageIcon(getClass().getResource("/norromex/img/jrood.gif")));
		rbtnDefect.setMargin(new Insets(0, 0, 0, 0));
		rbtnDefect.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				rbtnDefectActionPerformed(evt);
			}
		});

		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 1;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.anchor = GridBagConstraints.EAST;
		gridBagConstraints1.weightx = 0.3;
		gridBagConstraints1.weighty = 0.5;
		gridBagConstraints1.insets = new Insets(2, 2, 2, 2);
		pnlCardSelection.add(rbtnDefect, gridBagConstraints1);

		grpCards.add(rbtnCoop);
		rbtnCoop.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		rbtnCoop.setContentAreaFilled(false);
		rbtnCoop.setIcon(new ImageIcon(getClass().getResource("/norromex/img/jblauw.gif")));
		rbtnCoop.setMargin(new Insets(0, 0, 0, 0));
		rbtnCoop.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				rbtnCoopActionPerformed(evt);
			}
		});

		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 2;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		gridBagConstraints1.weightx = 0.3;
		gridBagConstraints1.weighty = 0.5;
		gridBagConstraints1.insets = new Insets(2, 2, 2, 2);
		pnlCardSelection.add(rbtnCoop, gridBagConstraints1);

		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.weightx = 0.7;
		gridBagConstraints1.weighty = 0.4;
		getContentPane().add(pnlCardSelection, gridBagConstraints1);

		pnlPreview.setLayout(new GridBagLayout());

		lblToBeSend.setText("Geselecteerde kaarten");
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.insets = new Insets(4, 4, 4, 4);
		pnlPreview.add(lblToBeSend, gridBagConstraints1);

		pnlSelectedMe.setBorder(new LineBorder(new Color(0, 0, 0), 1, true));
		// Minimum and preferred size are both 50x71, so the card panels keep this size when the
		// layout has room.
		pnlSelectedMe.setMinimumSize(new Dimension(50, 71));
		pnlSelectedMe.setPreferredSize(new Dimension(50, 71));
		lblMsgMe.setText("M");
		pnlSelectedMe.add(lblMsgMe);

		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.anchor = GridBagConstraints.EAST;
		gridBagConstraints1.weightx = 0.5;
		gridBagConstraints1.insets = new Insets(2, 2, 2, 2);
		pnlPreview.add(pnlSelectedMe, gridBagConstraints1);

		pnlSelectedOther.setBorder(new LineBorder(new Color(0, 0, 0), 1, true));
		pnlSelectedOther.setMinimumSize(new Dimension(50, 71));
		pnlSelectedOther.setPreferredSize(new Dimension(50, 71));
		lblMsgOther.setText("M");
		pnlSelectedOther.add(lblMsgOther);

		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 1;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		gridBagConstraints1.weightx = 0.5;
		gridBagConstraints1.insets = new Insets(2, 2, 2, 2);
		pnlPreview.add(pnlSelectedOther, gridBagConstraints1);

		btnSend.setText("Verzenden");
		btnSend.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				btnSendActionPerformed(evt);
			}
		});

		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 2;
		gridBagConstraints1.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.insets = new Insets(4, 4, 4, 4);
		pnlPreview.add(btnSend, gridBagConstraints1);

		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 1;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.fill = GridBagConstraints.VERTICAL;
		gridBagConstraints1.weightx = 0.3;
		gridBagConstraints1.insets = new Insets(4, 4, 4, 4);
		getContentPane().add(pnlPreview, gridBagConstraints1);

		cmbMessage.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				cmbMessageActionPerformed(evt);
			}
		});

		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 1;
		// A gridwidth of 0 is the value of GridBagConstraints.REMAINDER, so the combo spans to the
		// end of its row.
		gridBagConstraints1.gridwidth = 0;
		gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.insets = new Insets(4, 4, 4, 4);
		getContentPane().add(cmbMessage, gridBagConstraints1);

		pnlGameStats.setLayout(new GridBagLayout());

		lblGameStat.setText("Statistieken");
		// No gridx or gridy is set, so the defaults place the title at the start of the stats
		// panel's first row.
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints1.insets = new Insets(4, 4, 4, 4);
		pnlGameStats.add(lblGameStat, gridBagConstraints1);

		// Stats panel rows: 1 = own score, 2 = other's score, 3 = total, 4 = turns left, 5 =
		// buttons. The rows are not added in that order.
		lblMyScore.setText("Uw score");
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		gridBagConstraints1.insets = new Insets(2, 4, 2, 2);
		pnlGameStats.add(lblMyScore, gridBagConstraints1);

		txtMyScore.setEditable(false);
		txtMyScore.setHorizontalAlignment(JTextField.RIGHT);
		txtMyScore.setText("0");
		txtMyScore.setMinimumSize(new Dimension(57, 19));
		txtMyScore.setPreferredSize(new Dimension(57, 19));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 1;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints1.anchor = GridBagConstraints.EAST;
		gridBagConstraints1.insets = new Insets(2, 2, 2, 4);
		pnlGameStats.add(txtMyScore, gridBagConstraints1);

		lblOtherScore.setText("Score van de ander");
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 2;
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		gridBagConstraints1.insets = new Insets(2, 4, 2, 2);
		pnlGameStats.add(lblOtherScore, gridBagConstraints1);

		txtOtherScore.setEditable(false);
		txtOtherScore.setHorizontalAlignment(JTextField.RIGHT);
		txtOtherScore.setText("0");
		txtOtherScore.setMinimumSize(new Dimension(57, 19));
		txtOtherScore.setPreferredSize(new Dimension(57, 19));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 1;
		gridBagConstraints1.gridy = 2;
		gridBagConstraints1.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints1.anchor = GridBagConstraints.EAST;
		gridBagConstraints1.insets = new Insets(2, 2, 2, 4);
		pnlGameStats.add(txtOtherScore, gridBagConstraints1);

		lblTurn.setText("Beurten te gaan");
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 4;
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		gridBagConstraints1.insets = new Insets(2, 4, 2, 2);
		pnlGameStats.add(lblTurn, gridBagConstraints1);

		txtTurns.setEditable(false);
		txtTurns.setHorizontalAlignment(JTextField.RIGHT);
		txtTurns.setText("0");
		txtTurns.setMinimumSize(new Dimension(57, 19));
		txtTurns.setPreferredSize(new Dimension(57, 19));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 1;
		gridBagConstraints1.gridy = 4;
		gridBagConstraints1.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints1.anchor = GridBagConstraints.EAST;
		gridBagConstraints1.insets = new Insets(2, 2, 2, 4);
		pnlGameStats.add(txtTurns, gridBagConstraints1);

		btnReset.setText("Spel afbreken");
		btnReset.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				btnResetActionPerformed(evt);
			}
		});

		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 2;
		gridBagConstraints1.gridy = 5;
		gridBagConstraints1.insets = new Insets(2, 2, 2, 4);
		pnlGameStats.add(btnReset, gridBagConstraints1);

		lblTotal.setText("Totale score");
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 3;
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		gridBagConstraints1.insets = new Insets(2, 4, 2, 2);
		pnlGameStats.add(lblTotal, gridBagConstraints1);

		txtTotal.setEditable(false);
		txtTotal.setHorizontalAlignment(JTextField.RIGHT);
		txtTotal.setText("0");
		txtTotal.setMinimumSize(new Dimension(57, 19));
		txtTotal.setPreferredSize(new Dimension(57, 19));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 1;
		gridBagConstraints1.gridy = 3;
		gridBagConstraints1.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints1.anchor = GridBagConstraints.EAST;
		gridBagConstraints1.insets = new Insets(2, 2, 2, 4);
		pnlGameStats.add(txtTotal, gridBagConstraints1);

		btnShowScore.setText("Scorebord weergeven");
		btnShowScore.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				btnShowScoreActionPerformed(evt);
			}
		});

		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 5;
		gridBagConstraints1.insets = new Insets(2, 4, 2, 2);
		pnlGameStats.add(btnShowScore, gridBagConstraints1);

		btnRefresh.setText("Refresh");
		btnRefresh.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				btnRefreshActionPerformed(evt);
			}
		});

		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 1;
		gridBagConstraints1.gridy = 5;
		gridBagConstraints1.insets = new Insets(2, 2, 2, 2);
		pnlGameStats.add(btnRefresh, gridBagConstraints1);

		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 2;
		gridBagConstraints1.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.weighty = 0.4;
		getContentPane().add(pnlGameStats, gridBagConstraints1);

		lblRecMsg.setText("Ontvangen bericht");
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 3;
		gridBagConstraints1.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.anchor = GridBagConstraints.SOUTHWEST;
		gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
		getContentPane().add(lblRecMsg, gridBagConstraints1);

		txtRecMsg.setEditable(false);
		txtRecMsg.setText("Geen bericht ontvangen");
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 4;
		gridBagConstraints1.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.anchor = GridBagConstraints.SOUTHWEST;
		gridBagConstraints1.insets = new Insets(0, 4, 4, 4);
		getContentPane().add(txtRecMsg, gridBagConstraints1);

	}//GEN-END:initComponents

	private void btnRefreshActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnRefreshActionPerformed
		// Same steps as a timer tick, triggered by hand.
		pdEngine.thinkCycle();
		refreshForMove();
	}//GEN-LAST:event_btnRefreshActionPerformed

	private void btnShowScoreActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnShowScoreActionPerformed
		showScoreChart();
	}//GEN-LAST:event_btnShowScoreActionPerformed

	private void btnResetActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnResetActionPerformed
		// Aborts without the confirmation dialog. The display updates on the next refresh.
		pdEngine.abortGame();
	}//GEN-LAST:event_btnResetActionPerformed

	private void cmbMessageActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cmbMessageActionPerformed
		setMyMessage(cmbMessage.getSelectedIndex());
	}//GEN-LAST:event_cmbMessageActionPerformed

	private void btnSendActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnSendActionPerformed
		doReadyCheck();
	}//GEN-LAST:event_btnSendActionPerformed

	/** Shows the selected card, clears the other player's card and enables the button for sending the move. */
	private void rbtnCoopActionPerformed(ActionEvent evt) {//GEN-FIRST:event_rbtnCoopActionPerformed
		setMyCard(Card.TYPE_COOP);
		// Choosing a card clears the opponent's card still shown from the previous round.
		setOppCard(Card.TYPE_NONE);
		btnSend.setEnabled(true);
	}//GEN-LAST:event_rbtnCoopActionPerformed

	/** Shows the selected card, clears the other player's card and enables the button for sending the move. */
	private void rbtnDefectActionPerformed(ActionEvent evt) {//GEN-FIRST:event_rbtnDefectActionPerformed
		setMyCard(Card.TYPE_DEFECT);
		setOppCard(Card.TYPE_NONE);
		btnSend.setEnabled(true);
	}//GEN-LAST:event_rbtnDefectActionPerformed

	/**
	 * Aborts the game when the applet is stopped.
	 */
	@Override
	public void stop() {
		// Stopping the applet always aborts the game, whatever its state.
		pdEngine.abortGame();
	}

	/**
	 * Stops the refresher timer when the applet is unloaded.
	 */
	@Override
	public void destroy() {
		refresher.cancel();
	}
	//</editor-fold>
}
