/*
 * Swing window for one player of a two-card game against an opponent, driven by a NormalEngine.
 * The player picks a defect (red) or cooperate (blue) card and optionally one numbered message,
 * then presses 'Volgende' to hand the choice to the engine. The engine reports status changes
 * through strategicStatusChanged. Each report makes the window read the opponent's card and
 * message when a move is possible or no turns remain, rewrite the scores and turns-left field, and
 * enable or lock the choice controls. Every query and move goes through the single pdEngine, so
 * the constructor builds the components first and only then assigns the engine and fills the
 * message list. Closing the window goes through a confirmation that aborts a running game.
 */
package weltania.strats;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;

import calrovo.Card;
import calrovo.score.ScoreViewer;

/**
 * Both constructors leave the frame hidden, so the caller must show it. Only the no-argument
 * constructor registers the frame with its engine for status events.
 */
public class NormalGUI2 extends JFrame implements StrategicListener {

	/**
	 * Engine behind every query and move; assigned once in the constructor, after initComponents,
	 * and never replaced.
	 */
	private NormalEngine pdEngine;

	private int currentState;

	/**
	 * Use this constructor if you do not need a pointer to the logic engine
	 * 
	 */
	public NormalGUI2() {
		// Delegating builds the components and stores the engine first, and the listener is
		// registered only afterwards. It is registered only here, so a frame made with the other
		// constructor receives no status events unless its caller registers it.
		this(new NormalStrategist());
		((NormalStrategist) pdEngine).addStrategicListener(this);
	}

	/** Creates new form NormalGUI2 */
	public NormalGUI2(NormalEngine connectEngine) {
		// Must run first: every component field is null until built here, and the lines below
		// write into them.
		initComponents();

		pdEngine = connectEngine;

		// initComponents puts the placeholder 'M' in both marker labels; clearing them means no
		// message marker shows before the first move.
		lblMsgMe.setText("");
		lblMsgOther.setText("");

		// Reads pdEngine, so it can only run after the assignment above.
		refreshPrisonMessages();

		// Replaces the size chosen by pack() at the end of initComponents with the minimum size of
		// the frame's layout.
		setSize(getLayout().minimumLayoutSize(this));
	}

	/**
	 * Opens a ScoreGUI owned by this frame and filled from the engine's current score table; each
	 * call creates a new window.
	 */
	private void showScoreChart() {
		ScoreViewer table = pdEngine.getScoreTable();
		ScoreGUI dlgScoreBoard = new ScoreGUI(this, false);
		dlgScoreBoard.setScoreStats(table);
		dlgScoreBoard.setVisible(true);
	}

	/**
	 * Opponent data is read only when the engine allows a new move or no turns are left. Scores
	 * and the enabled state of the choice controls are refreshed on every call.
	 */
	private void refreshForMove() {
		if (pdEngine.canMove() || pdEngine.getTurnsLeft() == 0)
			retrieveOppData();
		refreshGameStats();
		lockComponents();
	}

	/**
	 * Shows the opponent's card in its preview panel and the received message, if any, in
	 * txtRecMsg. With a message, the text is the engine's message number followed by its text,
	 * e.g. number 3 with text 'abc' gives '3. abc', and the opponent card gets the 'B' marker.
	 * Without one, the marker is cleared and the default notice returns.
	 */
	private void retrieveOppData() {
		int oppCard = pdEngine.getOppCard();
		// show the received message, if any
		if (pdEngine.hasOppMsg()) {
			int oppMsg = pdEngine.getOppMsg();
			String oppMsgString = pdEngine.getOppMsgString();
			setOppCard(oppCard, oppMsg);
			oppMsgString = oppMsg + ". " + oppMsgString;
			txtRecMsg.setText(oppMsgString);
		} else {
			setOppCard(oppCard);
			txtRecMsg.setText("Geen bericht ontvangen");
		}
	}

	/**
	 * The total is the plain sum of both scores, e.g. 30 and 10 show 40. The field under 'Ronde'
	 * receives the engine's turns-left count, not a round number.
	 */
	private void refreshGameStats() {
		int myIntScore = pdEngine.getMyScore();
		int oppIntScore = pdEngine.getOppScore();
		String myScore = String.valueOf(myIntScore);
		String oppScore = String.valueOf(oppIntScore);
		String totalScore = String.valueOf(oppIntScore + myIntScore);
		String turnLeft = String.valueOf(pdEngine.getTurnsLeft());
		txtMyScore.setText(myScore);
		txtOtherScore.setText(oppScore);
		txtTotal.setText(totalScore);
		txtRound.setText(turnLeft);
	}

	/**
	 * Rebuilds the message list from the engine on each call, which also discards the player's
	 * last choice. Index 0 is always 'Geen bericht', and engine message i sits at index i + 1
	 * labelled with the number i + 1. For example, the first engine message appears as '1. ...' at
	 * index 1. doReadyCheck relies on this one-place offset, and an empty array leaves only the
	 * no-message entry.
	 */
	private void refreshPrisonMessages() {
		String[] availableMsgs = pdEngine.getPrisonMessages();

		cmbMessage.removeAllItems();
		cmbMessage.addItem("Geen bericht");
		cmbMessage.setSelectedIndex(0);
		for (int runner = 0; runner < availableMsgs.length; runner++) {
			cmbMessage.addItem((runner + 1) + ". " + availableMsgs[runner]);
		}
	}

	/**
	 * Enables the card buttons and reloads the messages only while the engine accepts a move; the
	 * message box additionally needs canSendMessage. When no move is allowed, all three choice
	 * controls are disabled, and btnNext is not touched here.
	 */
	private void lockComponents() {
		if (pdEngine.canMove()) {
			rbtnCoop.setEnabled(true);
			rbtnDefect.setEnabled(true);

			// reload the available messages
			refreshPrisonMessages();

			// Keeps the box disabled in rounds where sending is not allowed; doReadyCheck ignores
			// the box whenever it is disabled.
			if (pdEngine.canSendMessage())
				cmbMessage.setEnabled(true);
			else
				cmbMessage.setEnabled(false);
		} else {
			// lock all components
			rbtnCoop.setEnabled(false);
			rbtnDefect.setEnabled(false);
			cmbMessage.setEnabled(false);
		}
	}

	// card types: 0 = none, 1 = defect (red), 2 = cooperate (blue)
	private void setTypeCard(JPanel cardPanel, int cardType) {
		// TYPE_NONE only turns background painting off and keeps the old colour for the next
		// opaque state. A value matching none of the three types leaves the panel as it was.
		if (cardType == Card.TYPE_NONE) {
			cardPanel.setOpaque(false);
		}	else if (cardType == Card.TYPE_DEFECT) {
			cardPanel.setBackground(Color.RED);
			cardPanel.setOpaque(true);
		} else if (cardType == Card.TYPE_COOP) {
			cardPanel.setBackground(Color.BLUE);
			cardPanel.setOpaque(true);
		} 
		// Both preview panels sit inside pnlPreview, so repainting the parent also redraws the
		// area behind a panel that has just become transparent.
		pnlPreview.repaint();
	}
	
	/**
	 * Colours the player's own preview card and leaves its message marker as it is.
	 */
	private void setMyCard(int cardType) {
		setTypeCard(pnlSelectedMe, cardType);
	}

	/**
	 * Colours the opponent's preview card and always clears its message marker; the two-argument
	 * overload sets the marker again afterwards.
	 */
	private void setOppCard(int cardType) {
		setTypeCard(pnlSelectedOther, cardType);
		lblMsgOther.setText("");
	}

	/**
	 * Sets the own card and the 'B' marker; the marker is the same whatever msgNum holds.
	 */
	private void setMyCard(int cardType, int msgNum) {
		setMyCard(cardType);
		lblMsgMe.setText("B");
	}

	/**
	 * Same as the one-argument form, then restores the 'B' marker it has just cleared;
	 * retrieveOppData uses this when a message arrived.
	 */
	private void setOppCard(int cardType, int msgNum) {
		setOppCard(cardType);
		lblMsgOther.setText("B");
	}

	/**
	 * Receives the combo's selected index. Any index above 0 is a real message and shows 'B',
	 * while 0 ('Geen bericht') and -1 (nothing selected) clear the marker.
	 */
	private void setMyMessage(int msgNum) {
		if (msgNum > 0)
			lblMsgMe.setText("B");
		else
			lblMsgMe.setText("");
	}

	/**
	 * Hands the chosen card to the engine. If neither radio button is selected, nothing happens
	 * and no warning is shown.
	 */
	private void doReadyCheck() {
		if (rbtnDefect.isSelected() || rbtnCoop.isSelected()) {
			int cardSelect;
			if (rbtnDefect.isSelected()) {
				cardSelect = Card.TYPE_DEFECT;
			} else {
				cardSelect = Card.TYPE_COOP;
			}
			// Combo index 0 means no message, so a real choice is converted back to the engine's
			// zero-based index. For example, index 2, labelled '2. ...', is sent as message 1. A
			// disabled box is ignored even if it still shows a message.
			int myMsg = cmbMessage.getSelectedIndex();
			if (cmbMessage.isEnabled() && myMsg > 0) {
				pdEngine.setMyCard(cardSelect, (myMsg - 1));
			} else {
				pdEngine.setMyCard(cardSelect);
			}
		}
	}

	/**
	 * Refreshes the interface when the engine reports a status change.
	 * 
	 * @param evt the event triggered by the engine
	 */
	public void strategicStatusChanged(StrategicStatusEvent evt) {
		// Every engine event leads to the same full refresh; evt itself is not read.
		refreshForMove();
	}

	/**
	 * With the game already aborted or disconnected, the frame closes at once. Otherwise the
	 * player must confirm: Yes aborts the game in the engine before disposing. No, or closing the
	 * dialog, leaves both game and window as they are.
	 */
	private void abortMyGame() {
		if (pdEngine.isAborted() || !pdEngine.isConnected()) {
			dispose();
		} else {
			int chosenOption = JOptionPane.showConfirmDialog(this, "Het sluiten van dit scherm zal ook het spel be"
					+ "\u00c3\u00abindigen\nWeet u zeker dat u door wilt gaan?", "Sluit spelscherm", JOptionPane.YES_NO_OPTION);
			if (chosenOption == JOptionPane.YES_OPTION) {
				pdEngine.abortGame();
				dispose();
			}
		}
	}

	/**
	 * Builds and places every component and ends with pack(). It reads no engine state, so it can
	 * run before pdEngine is set.
	 */
	private void initComponents() {
		pnlPreview = new JPanel();
		lblToBeSend = new JLabel();
		pnlSelectedMe = new JPanel();
		lblMsgMe = new JLabel();
		pnlSelectedOther = new JPanel();
		lblMsgOther = new JLabel();
		lblCardYou = new JLabel();
		lblCardOther = new JLabel();
		grpCard = new ButtonGroup();
		lblRecMsg = new JLabel();
		txtRecMsg = new JTextField();
		pnlMain = new JPanel();
		pnlScreen4 = new JPanel();
		pnlGameStats = new JPanel();
		lblGameStat = new JLabel();
		lblMyScore = new JLabel();
		txtMyScore = new JTextField();
		lblOtherScore = new JLabel();
		txtOtherScore = new JTextField();
		lblTotal = new JLabel();
		txtTotal = new JTextField();
		txrScoreSummary = new JTextArea();
		pnlScreen3 = new JPanel();
		txrMsgSummary = new JTextArea();
		pnlScreen2 = new JPanel();
		txrPleaseWait = new JTextArea();
		lblWaitReady = new JLabel();
		pnlScreen1 = new JPanel();
		lbl1Round = new JLabel();
		cmbMessage = new JComboBox<Object>();
		pnlCardSelection = new JPanel();
		lblCardSel = new JLabel();
		rbtnDefect = new JRadioButton();
		rbtnCoop = new JRadioButton();
		txt1Round = new JTextField();
		lblRoundExpl = new JLabel();
		txtPointsituations = new JTextArea();
		pnlNavigation = new JPanel();
		pnlRoundNav = new JPanel();
		lblRound = new JLabel();
		txtRound = new JTextField();
		lblMaxRound = new JLabel();
		txtMaxRound = new JTextField();
		pnlStepNav = new JPanel();
		lblStep = new JLabel();
		txtStep = new JTextField();
		btnNext = new JButton();
		
		pnlPreview.setLayout(new GridBagLayout());
		lblToBeSend.setText("Verzonden kaarten");
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		// A gridwidth of 0 equals GridBagConstraints.REMAINDER, so the caption spans the rest of
		// the row above both cards.
		gridBagConstraints.gridwidth = 0;		
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(4, 4, 4, 4);
		pnlPreview.add(lblToBeSend, gridBagConstraints);

		pnlSelectedMe.setBorder(new LineBorder(new Color(0, 0, 0), 1, true));

		// Equal minimum and preferred sizes keep the card preview at 50 by 71 pixels whatever
		// space the GridBagLayout has to spare.
		pnlSelectedMe.setMinimumSize(new Dimension(50, 71));
		pnlSelectedMe.setPreferredSize(new Dimension(50, 71));

		// Placeholder text; the constructor clears it before the frame is used.
		lblMsgMe.setText("M");

		pnlSelectedMe.add(lblMsgMe);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		// EAST here and WEST for the opponent's card, each with half the spare width, push the two
		// cards together in the middle.
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.weightx = 0.5;
		gridBagConstraints.insets = new Insets(2, 2, 2, 2);
		pnlPreview.add(pnlSelectedMe, gridBagConstraints);

		pnlSelectedOther.setBorder(new LineBorder(new java.awt.Color(0, 0, 0), 1, true));

		pnlSelectedOther.setMinimumSize(new Dimension(50, 71));
		pnlSelectedOther.setPreferredSize(new Dimension(50, 71));

		lblMsgOther.setText("M");

		pnlSelectedOther.add(lblMsgOther);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 0.5;
		gridBagConstraints.insets = new Insets(2, 2, 2, 2);
		pnlPreview.add(pnlSelectedOther, gridBagConstraints);

		lblCardYou.setText("U");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.insets = new Insets(2, 0, 0, 0);
		pnlPreview.add(lblCardYou, gridBagConstraints);

		lblCardOther.setText("Ander");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.insets = new Insets(2, 0, 0, 0);
		pnlPreview.add(lblCardOther, gridBagConstraints);

		lblRecMsg.setText("Ontvangen bericht");

		// Read-only for the player; only retrieveOppData changes this text.
		txtRecMsg.setEditable(false);
		txtRecMsg.setText("Geen bericht ontvangen");
		getContentPane().setLayout(new BorderLayout(4, 4));

		// Closing by the title bar does nothing by itself. The window listener below sends it
		// through abortMyGame, which decides whether to dispose.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		setTitle("Het Java-kaartspel");
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent evt) {
				formWindowClosing(evt);
			}
		});

		// Four screens share one CardLayout under the names 'card2' to 'card5'. CardLayout shows
		// the first one added, pnlScreen4 ('card5'), until another is chosen by name.
		pnlMain.setLayout(new CardLayout());

		pnlScreen4.setLayout(new BorderLayout());

		pnlGameStats.setLayout(new GridBagLayout());

		lblGameStat.setText("Statistieken");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.insets = new Insets(4, 4, 4, 4);
		pnlGameStats.add(lblGameStat, gridBagConstraints);

		lblMyScore.setText("Uw score");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(2, 4, 2, 2);
		pnlGameStats.add(lblMyScore, gridBagConstraints);

		txtMyScore.setEditable(false);
		txtMyScore.setHorizontalAlignment(JTextField.RIGHT);
		txtMyScore.setText("0");

		txtMyScore.setMinimumSize(new Dimension(57, 19));
		txtMyScore.setPreferredSize(new Dimension(57, 19));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.insets = new Insets(2, 2, 2, 4);
		pnlGameStats.add(txtMyScore, gridBagConstraints);

		lblOtherScore.setText("Score van de ander");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(2, 4, 2, 2);
		pnlGameStats.add(lblOtherScore, gridBagConstraints);

		txtOtherScore.setEditable(false);
		txtOtherScore.setHorizontalAlignment(JTextField.RIGHT);
		txtOtherScore.setText("0");

		txtOtherScore.setMinimumSize(new Dimension(57, 19));
		txtOtherScore.setPreferredSize(new Dimension(57, 19));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.insets = new Insets(2, 2, 2, 4);
		pnlGameStats.add(txtOtherScore, gridBagConstraints);

		lblTotal.setText("Totale score");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(2, 4, 2, 2);
		pnlGameStats.add(lblTotal, gridBagConstraints);

		txtTotal.setEditable(false);
		txtTotal.setHorizontalAlignment(JTextField.RIGHT);
		txtTotal.setText("0");

		txtTotal.setMinimumSize(new Dimension(57, 19));
		txtTotal.setPreferredSize(new Dimension(57, 19));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.insets = new Insets(2, 2, 2, 4);
		pnlGameStats.add(txtTotal, gridBagConstraints);

		pnlScreen4.add(pnlGameStats, BorderLayout.SOUTH);

		// Using the panel background colour makes the text area look like a plain label.
		txrScoreSummary.setBackground(UIManager.getDefaults().getColor("Panel.background"));
		txrScoreSummary.setColumns(20);
		txrScoreSummary.setFont(new Font("Dialog", Font.BOLD, 12));
		txrScoreSummary.setLineWrap(true);
		txrScoreSummary.setRows(5);
		txrScoreSummary.setText("U stuurde zelf een %yourcard% met het volgende bericht:");
		txrScoreSummary.setWrapStyleWord(true);
		pnlScreen4.add(txrScoreSummary, BorderLayout.CENTER);

		pnlMain.add(pnlScreen4, "card5");

		pnlScreen3.setLayout(new BorderLayout());

		txrMsgSummary.setBackground(UIManager.getDefaults().getColor("Panel.background"));
		txrMsgSummary.setColumns(20);
		txrMsgSummary.setFont(new Font("Dialog", Font.BOLD, 12));
		txrMsgSummary.setLineWrap(true);
		txrMsgSummary.setRows(5);
		txrMsgSummary.setText("U stuurde zelf een %yourcard% met het volgende bericht:");
		txrMsgSummary.setWrapStyleWord(true);
		pnlScreen3.add(txrMsgSummary, BorderLayout.CENTER);

		pnlMain.add(pnlScreen3, "card4");

		pnlScreen2.setLayout(new GridBagLayout());

		txrPleaseWait.setBackground(UIManager.getDefaults().getColor("Panel.background"));
		txrPleaseWait.setColumns(20);
		txrPleaseWait.setEditable(false);
		txrPleaseWait.setFont(new Font("Dialog", Font.BOLD, 12));
		txrPleaseWait.setLineWrap(true);
		txrPleaseWait.setRows(5);
		txrPleaseWait.setText("Een moment geduld alstublieft terwijl uw medespeler een kaart voor u uitzoekt...");
		txrPleaseWait.setWrapStyleWord(true);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		pnlScreen2.add(txrPleaseWait, gridBagConstraints);

		lblWaitReady.setText("Gereed. Klik op 'Volgende' om door te gaan.");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		pnlScreen2.add(lblWaitReady, gridBagConstraints);

		pnlMain.add(pnlScreen2, "card3");

		pnlScreen1.setLayout(new GridBagLayout());

		lbl1Round.setText("Ronde");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(0, 2, 0, 2);
		pnlScreen1.add(lbl1Round, gridBagConstraints);

		// Each change of the selected message updates the own 'B' marker at once, before anything
		// is sent to the engine.
		cmbMessage.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				cmbMessageActionPerformed(evt);
			}
		});

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.gridwidth = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(4, 4, 4, 4);
		pnlScreen1.add(cmbMessage, gridBagConstraints);

		pnlCardSelection.setLayout(new GridBagLayout());

		lblCardSel.setText("Maak nu uw keuze");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = 4;
		gridBagConstraints.weightx = 0.7;
		gridBagConstraints.weighty = 0.1;
		gridBagConstraints.insets = new Insets(4, 4, 4, 4);
		pnlCardSelection.add(lblCardSel, gridBagConstraints);

		// The group allows at most one of the two cards to be selected. With no border, margin or
		// filled content area, each button shows only its icon.
		grpCard.add(rbtnDefect);
		rbtnDefect.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		rbtnDefect.setContentAreaFilled(false);
		// Icons are loaded from the classpath while the frame is constructed.
		rbtnDefect.setIcon(new ImageIcon(getClass().getResource("/weltania/img/jrood.gif")));
		rbtnDefect.setMargin(new Insets(0, 0, 0, 0));
		rbtnDefect.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				rbtnDefectActionPerformed(evt);
			}
		});

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.weightx = 0.3;
		gridBagConstraints.weighty = 0.5;
		gridBagConstraints.insets = new Insets(2, 2, 2, 2);
		pnlCardSelection.add(rbtnDefect, gridBagConstraints);

		grpCard.add(rbtnCoop);
		rbtnCoop.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		rbtnCoop.setContentAreaFilled(false);
		rbtnCoop.setIcon(new ImageIcon(getClass().getResource("/weltania/img/jblauw.gif")));
		rbtnCoop.setMargin(new Insets(0, 0, 0, 0));
		rbtnCoop.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				rbtnCoopActionPerformed(evt);
			}
		});

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 0.3;
		gridBagConstraints.weighty = 0.5;
		gridBagConstraints.insets = new Insets(2, 2, 2, 2);
		pnlCardSelection.add(rbtnCoop, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.gridwidth = 0;
		gridBagConstraints.weightx = 0.7;
		gridBagConstraints.weighty = 0.4;
		pnlScreen1.add(pnlCardSelection, gridBagConstraints);

		txt1Round.setEditable(false);

		txt1Round.setMinimumSize(new Dimension(28, 19));
		txt1Round.setPreferredSize(new Dimension(28, 19));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.insets = new Insets(0, 2, 0, 2);
		pnlScreen1.add(txt1Round, gridBagConstraints);

		lblRoundExpl.setText("(Dit loopt van 1 tot 15)");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 3.0;
		gridBagConstraints.insets = new Insets(0, 2, 0, 0);
		pnlScreen1.add(lblRoundExpl, gridBagConstraints);

		txtPointsituations.setBackground(UIManager.getDefaults().getColor("Panel.background"));
		txtPointsituations.setColumns(20);
		txtPointsituations.setEditable(false);
		txtPointsituations.setFont(new Font("Dialog", Font.BOLD, 12));
		txtPointsituations.setLineWrap(true);
		txtPointsituations.setRows(5);
		txtPointsituations.setText("Ter herinnering: u krijgt 10 punten door het versturen van een rode kaart en 30 punten door het ontvangen van een blauwe kaart.");
		txtPointsituations.setWrapStyleWord(true);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.gridwidth = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		pnlScreen1.add(txtPointsituations, gridBagConstraints);

		pnlMain.add(pnlScreen1, "card2");

		getContentPane().add(pnlMain, BorderLayout.CENTER);

		pnlNavigation.setLayout(new GridBagLayout());

		pnlRoundNav.setLayout(new FlowLayout(FlowLayout.LEFT));

		lblRound.setText("Ronde");
		pnlRoundNav.add(lblRound);

		txtRound.setEditable(false);

		txtRound.setMinimumSize(new Dimension(28, 19));
		txtRound.setPreferredSize(new Dimension(28, 19));
		pnlRoundNav.add(txtRound);

		lblMaxRound.setText("van");
		pnlRoundNav.add(lblMaxRound);

		txtMaxRound.setEditable(false);

		txtMaxRound.setMinimumSize(new Dimension(28, 19));
		txtMaxRound.setPreferredSize(new Dimension(28, 19));
		pnlRoundNav.add(txtMaxRound);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		pnlNavigation.add(pnlRoundNav, gridBagConstraints);

		pnlStepNav.setLayout(new FlowLayout(FlowLayout.RIGHT));

		lblStep.setText("Stap");
		pnlStepNav.add(lblStep);

		txtStep.setEditable(false);

		txtStep.setMinimumSize(new Dimension(12, 19));
		txtStep.setPreferredSize(new Dimension(12, 19));
		pnlStepNav.add(txtStep);

		btnNext.setText("Volgende");
		// 'Volgende' only submits the current choice through doReadyCheck.
		btnNext.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				btnNextActionPerformed(evt);
			}
		});
		pnlStepNav.add(btnNext);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.weightx = 0.5;
		pnlNavigation.add(pnlStepNav, gridBagConstraints);

		getContentPane().add(pnlNavigation, BorderLayout.SOUTH);

		// pack() sizes the frame to the preferred sizes; the constructor then overrides this with
		// setSize.
		pack();
	}

	/**
	 * Every close request from the title bar ends up in abortMyGame.
	 */
	private void formWindowClosing(WindowEvent evt) {
		abortMyGame();
	}

	private void btnNextActionPerformed(ActionEvent evt) {
		doReadyCheck();
	}

	private void cmbMessageActionPerformed(ActionEvent evt) {
		setMyMessage(cmbMessage.getSelectedIndex());
	}

	/**
	 * Choosing a card clears the opponent's card and marker in the preview, so last round's result
	 * is not shown next to the new choice.
	 */
	private void rbtnCoopActionPerformed(ActionEvent evt) {
		setMyCard(Card.TYPE_COOP);
		setOppCard(Card.TYPE_NONE);
	}

	/**
	 * Same as the cooperate handler, with the red defect card.
	 */
	private void rbtnDefectActionPerformed(ActionEvent evt) {
		setMyCard(Card.TYPE_DEFECT);
		setOppCard(Card.TYPE_NONE);
	}

	// Variables declaration
	private javax.swing.JPanel pnlPreview;
	private javax.swing.JLabel lblToBeSend;
	/**
	 * Preview panel for the player's own card: setTypeCard colours it, and lblMsgMe inside it
	 * shows the message marker.
	 */
	private javax.swing.JPanel pnlSelectedMe;
	private javax.swing.JLabel lblMsgMe;
	/**
	 * Preview panel for the opponent's card, with lblMsgOther as its message marker.
	 */
	private javax.swing.JPanel pnlSelectedOther;
	private javax.swing.JLabel lblMsgOther;
	private javax.swing.JLabel lblCardYou;
	private javax.swing.JLabel lblCardOther;
	private javax.swing.ButtonGroup grpCard;
	private javax.swing.JLabel lblRecMsg;
	private javax.swing.JTextField txtRecMsg;
	private javax.swing.JPanel pnlMain;
	private javax.swing.JPanel pnlScreen4;
	private javax.swing.JPanel pnlGameStats;
	private javax.swing.JLabel lblGameStat;
	private javax.swing.JLabel lblMyScore;
	private javax.swing.JTextField txtMyScore;
	private javax.swing.JLabel lblOtherScore;
	private javax.swing.JTextField txtOtherScore;
	private javax.swing.JLabel lblTotal;
	private javax.swing.JTextField txtTotal;
	private javax.swing.JTextArea txrScoreSummary;
	private javax.swing.JPanel pnlScreen3;
	private javax.swing.JTextArea txrMsgSummary;
	private javax.swing.JPanel pnlScreen2;
	private javax.swing.JTextArea txrPleaseWait;
	private javax.swing.JLabel lblWaitReady;
	private javax.swing.JPanel pnlScreen1;
	private javax.swing.JLabel lbl1Round;
	/**
	 * Index 0 is the no-message entry; index i above 0 maps to engine message i - 1.
	 */
	private javax.swing.JComboBox<Object> cmbMessage;
	private javax.swing.JPanel pnlCardSelection;
	private javax.swing.JLabel lblCardSel;
	private javax.swing.JRadioButton rbtnDefect;
	private javax.swing.JRadioButton rbtnCoop;
	private javax.swing.JTextField txt1Round;
	private javax.swing.JLabel lblRoundExpl;
	private javax.swing.JTextArea txtPointsituations;
	private javax.swing.JPanel pnlNavigation;
	private javax.swing.JPanel pnlRoundNav;
	private javax.swing.JLabel lblRound;
	/**
	 * Holds the engine's turns-left count, written by refreshGameStats.
	 */
	private javax.swing.JTextField txtRound;
	private javax.swing.JLabel lblMaxRound;
	private javax.swing.JTextField txtMaxRound;
	private javax.swing.JPanel pnlStepNav;
	private javax.swing.JLabel lblStep;
	private javax.swing.JTextField txtStep;
	private javax.swing.JButton btnNext;

}
