/*
 * Swing applet that lets a player choose a red (defect) or blue (coop) card and an optional
 * numbered message, hands that choice to NorroMexEngine, and mirrors the engine's state in the
 * widgets. init() builds the form on the event thread, creates the engine over a
 * ServletCommunicator, and then starts a daemon timer that every 500 ms runs one engine step
 * followed by refreshForMove(). refreshForMove() is the one redraw path. It pulls the opponent's
 * card and message when the engine has them, copies scores and turns into the stats fields, and
 * enables or disables input through lockComponents(). The engine is the shared state: the timer
 * task and the button handlers reach it only on the event thread, while init() and stop() call it
 * from the applet's own thread.
 */
package obsadex;

import javax.swing.JApplet;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import calrovo.Card;
import calrovo.score.ScoreViewer;
import norromex.ScoreGUI;
import norromex.ServletCommunicator;

/**
 * Applet front end for the card game: it shows the cards, scores and messages from NorroMexEngine
 * and polls that engine on a timer, so the display follows the opponent without any user input.
 */
public class NorroMexGUI extends JApplet {

  /**
   * Engine that holds the game state; it is assigned once in init() and dereferenced without a
   * null check by the refresh, send and abort methods, so they all depend on init() having run.
   */
  private NorroMexEngine pdEngine;
  private int currentState;
  /**
   * Timer started at the end of init() and cancelled in destroy(); it is created as a daemon, so
   * it does not keep the JVM alive by itself.
   */
  private java.util.Timer refresher;
  /**
   * Endpoint handed to ServletCommunicator in init(); if it fails to parse as a URL, the stack
   * trace is printed and the engine is built without a communicator.
   */
  private static final String SERVLET_ADDRESS = "http://pdgame.example:8084/Javakaartspel/game";

  /** Creates new form NorroMexGUI */
  public NorroMexGUI() {
  }

  /**
   * Initializes the applet
   */
  @Override
  public void init() {
    // Building the form on the event thread and waiting for it keeps Swing construction off the
    // applet thread and ensures every widget field is assigned before the code below touches them;
    // if construction throws, the trace is printed and init() carries on.
    try {
      java.awt.EventQueue.invokeAndWait(new Runnable() {

        public void run() {
          initComponents();
        }
      });
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    // Stays null when the address is malformed, and that null is what the engine then receives.
    ServletCommunicator newComms = null;
    try {
      newComms = new ServletCommunicator(SERVLET_ADDRESS);
    } catch(java.net.MalformedURLException ex) {
      ex.printStackTrace();
    }
    // The engine must exist before the two refresh calls below, because both read from it.
    pdEngine = new NorroMexEngine(newComms);
    // Clears the "M" placeholder text set in initComponents(), so both preview cards start without
    // a message marker.
    lblMsgMe.setText("");
    lblMsgOther.setText("");
    refreshPrisonMessages();
    // This first refresh fills scores and turns and sets the enabled states before the first timer
    // tick, 500 ms later.
    refreshForMove();
    // Sizing to the layout's minimum packs the applet tightly around its components.
    this.setSize(this.getLayout().minimumLayoutSize(this));
    java.util.TimerTask refreshMe = new java.util.TimerTask() {

      @Override
      public void run() {
        // One engine step, then a redraw from the engine's new state. This is the same pair
        // btnRefreshActionPerformed() runs, and like it, it runs on the event thread.
        try {
          java.awt.EventQueue.invokeAndWait(new Runnable() {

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
    refresher = new java.util.Timer(true);
    // First run after 500 ms, then every 500 ms at a fixed rate. Timer runs its tasks on a single
    // thread, and each task waits for the event thread, so two engine steps never overlap; a step
    // that finishes late is followed by quick catch-up runs.
    refresher.scheduleAtFixedRate(refreshMe, 500, 500);
  }

  /**
   * Asks the engine for its score table. While that table is null, an error dialog says no score
   * model is available yet; otherwise a new ScoreGUI with no owner is filled with the table and
   * shown, so each click opens a separate dialog.
   */
  private void showScoreChart() {
    ScoreViewer table = pdEngine.getScoreTable();
    if(table != null) {
      ScoreGUI dlgScoreBoard = new ScoreGUI(null, false);
      dlgScoreBoard.setScoreStats(table);
      dlgScoreBoard.setVisible(true);
    } else {
      JOptionPane.showMessageDialog(
              this,
              "Er is op dit moment nog geen scoremodel beschikbaar\n" +
              "Probeert u het later nog eens.",
              "Geen scoremodel aanwezig",
              JOptionPane.ERROR_MESSAGE);
    }
  }

  /**
   * refreshForMove is the main loop of the applet that is called every
   * iteration. It takes care of refreshing screen components and updating
   * the game statistics.
   */
  private void refreshForMove() {
    // First, check if the other player has already made a move;
    // if so, the engine has received the info and we can display
    // the stats accordingly
    if((pdEngine.canMove() || pdEngine.getTurnsLeft() == 0) && pdEngine.hasNewOppCard()) {
      // The opponent's card is fetched only when the engine reports a new one and it may be shown:
      // either the player can move, or no turns remain, so the last round's card still appears
      // when no further move opens.
      retrieveOppData();
    }
    // Stats and locking run on every call, even when nothing new arrived; a tick with no change
    // simply writes the same values again.
    refreshGameStats();
    lockComponents();
  }

  private void retrieveOppData() {
    // The overload of setOppCard chosen decides whether the opponent's preview shows the message
    // marker. The text field shows "number. text", e.g. engine number 2 with text "x" gives "2.
    // x"; without a message the marker is cleared and the default text returns.
    int oppCard = pdEngine.getOppCard();
    if(pdEngine.hasOppMsg()) {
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
   * Refreshes the game statistics.
   */
  private void refreshGameStats() {
    int myIntScore = pdEngine.getMyScore();
    int oppIntScore = pdEngine.getOppScore();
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

  /**
   * Loads the selectable prison messages into the combo box.
   */
  private void refreshPrisonMessages() {
    // Index 0 is the no-message entry, so the engine message at array index i sits at combo index
    // i + 1 and is labelled "i+1. text"; doReadyCheck() subtracts 1 to map back. An empty array
    // leaves only the no-message entry.
    String[] availableMsgs = pdEngine.getPrisonMessages();
    cmbMessage.removeAllItems();
    cmbMessage.addItem("Geen bericht");
    cmbMessage.setSelectedIndex(0);
    for(int runner=0;runner<availableMsgs.length;runner++) {
      cmbMessage.addItem((runner + 1) + ". " + availableMsgs[runner]);
    }
  }

  /**
   * Updates component locking; some components should only be available when it's the client's turn.
   */
  private void lockComponents() {
    // The abort button stays enabled in every state.
    btnReset.setEnabled(true);
    // When no move is allowed, the cards, the message list and the send button are all disabled.
    // Send is enabled again only by the card radio handlers, so after each move the player must
    // click a card before sending.
    if(pdEngine.canMove()) {
      // The cards are still locked only when the move has just become possible.
      boolean newMove = !rbtnCoop.isEnabled();
      rbtnCoop.setEnabled(true);
      rbtnDefect.setEnabled(true);
      // Rebuilding the list selects index 0 again, so it runs only when a move becomes possible,
      // and a message chosen for that move stays chosen on later refreshes.
      if(newMove)
        refreshPrisonMessages();
      // The list is enabled only when the engine allows a message this turn. A selection made
      // earlier survives the disabling, but doReadyCheck() ignores it while the list is disabled.
      if(pdEngine.canSendMessage()) {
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

  /**
   * Changes the color of the card panels to the given card type.
   * Note that since there is no detail panel, no prison message will be added to the preview.
   * @param cardPanel
   * @param cardType
   */
  private void setTypeCard(JPanel cardPanel, int cardType) {
    // TYPE_NONE makes the panel transparent, so its old colour disappears while the background
    // value stays unchanged. Defect paints red and coop paints blue, and each is made opaque so
    // the colour is drawn. Any other value leaves the panel as it is. Repainting the parent
    // pnlPreview redraws both cards after an opacity change.
    if(cardType == Card.TYPE_NONE) {
      cardPanel.setOpaque(false);
    } else if(cardType == Card.TYPE_DEFECT) {
      cardPanel.setBackground(java.awt.Color.RED);
      cardPanel.setOpaque(true);
    } else if(cardType == Card.TYPE_COOP) {
      cardPanel.setBackground(java.awt.Color.BLUE);
      cardPanel.setOpaque(true);
    }
    pnlPreview.repaint();
  }

  /**
   * Set's the color of the client's preview card.
   * @param cardType
   */
  private void setMyCard(int cardType) {
    setTypeCard(pnlSelectedMe, cardType);
  }

  /**
   * Set's the color of the opponent's preview card.
   * @param cardType
   */
  private void setOppCard(int cardType) {
    setTypeCard(pnlSelectedOther, cardType);
    // Because the marker is cleared here, the two-argument form has to set its own marker after
    // calling this method.
    lblMsgOther.setText("");
  }

  /**
   * Set's the color of the client's preview card and sets the prison message
   * to be shown on the preview.
   * @param cardType
   * @param msgNum
   */
  private void setMyCard(int cardType, int msgNum) {
    // The one-argument form leaves lblMsgMe untouched, so the marker set on the next line stays.
    // The marker is always "B", whatever msgNum holds.
    setMyCard(cardType);
    lblMsgMe.setText("B");
  }

  /**
   * Set's the color of the opponent's preview card and sets the prison message
   * to be shown on the preview.
   * @param cardType
   * @param msgNum
   */
  private void setOppCard(int cardType, int msgNum) {
    // The order matters: the one-argument call clears lblMsgOther, so setting the marker first
    // would leave it blank.
    setOppCard(cardType);
    lblMsgOther.setText("B");
  }

  private void setMyMessage(int msgNum) {
    // Takes a combo index. Index 0 is the no-message entry and -1 means nothing is selected, for
    // example while the list is empty; both clear the marker.
    if(msgNum > 0) {
      lblMsgMe.setText("B");
    } else {
      lblMsgMe.setText("");
    }
  }

  /**
   * Handles the pressing of the "Send" button;
   * Determines wether a card is selected, and if so, sends this info to the engine.
   */
  private void doReadyCheck() {
    // Nothing happens until a card is chosen. Coop is the default and is replaced by defect when
    // that radio button is selected.
    if(rbtnDefect.isSelected() || rbtnCoop.isSelected()) {
      int cardSelect = Card.TYPE_COOP;
      if(rbtnDefect.isSelected())
        cardSelect = Card.TYPE_DEFECT;
      System.out.println("Selected cardtype: " + cardSelect);
      // Combo index 0 means no message; an index k > 0 is sent as engine message k - 1, e.g. the
      // entry "3. ..." at index 3 is sent as 2. A message picked before the list was disabled is
      // dropped.
      int myMsg = cmbMessage.getSelectedIndex();
      if(cmbMessage.isEnabled() && myMsg > 0) {
        pdEngine.setMyCard(cardSelect, myMsg - 1);
      } else {
        pdEngine.setMyCard(cardSelect);
      }
      // Refreshing right after submitting locks the controls at once if the engine no longer
      // allows a move, instead of waiting for the next timer tick.
      refreshForMove();
    }
  }

  /**
   * Asks the user for confirmation and aborts the game if it's still running.
   */
  private void abortMyGame() {
    // Asks only while the game is neither aborted nor disconnected. In JOptionPane, YES_OPTION and
    // OK_OPTION are both 0, so answering Yes aborts the game. The refresh runs after either
    // answer.
    if(! pdEngine.isAborted() && pdEngine.isConnected()) {
      int chosenOption = JOptionPane.showConfirmDialog(
              this,
              "Het sluiten van dit scherm zal ook het spel be\u00c3\u00abindigen\n" +
              "Weet u zeker dat u door wilt gaan?",
              "Sluit spelscherm",
              JOptionPane.YES_NO_OPTION);
      if(chosenOption == JOptionPane.OK_OPTION)
        pdEngine.abortGame();
      refreshForMove();
    }
  }

  /** This method is called from within the init() method to
   * initialize the form.
   */
  private void initComponents() {
    // Content pane grid: row 0 holds card selection on the left and the preview on the right, row
    // 1 the message list across the full width, row 2 the stats, and rows 3 and 4 the
    // received-message label and field. Each widget gets a fresh constraints object, so settings
    // never carry over from one widget to the next.
    grpCards = new javax.swing.ButtonGroup();
    pnlCardSelection = new javax.swing.JPanel();
    lblCardSel = new javax.swing.JLabel();
    rbtnDefect = new javax.swing.JRadioButton();
    rbtnCoop = new javax.swing.JRadioButton();
    pnlPreview = new javax.swing.JPanel();
    lblToBeSend = new javax.swing.JLabel();
    pnlSelectedMe = new javax.swing.JPanel();
    lblMsgMe = new javax.swing.JLabel();
    pnlSelectedOther = new javax.swing.JPanel();
    lblMsgOther = new javax.swing.JLabel();
    btnSend = new javax.swing.JButton();
    cmbMessage = new javax.swing.JComboBox();
    pnlGameStats = new javax.swing.JPanel();
    lblGameStat = new javax.swing.JLabel();
    lblMyScore = new javax.swing.JLabel();
    txtMyScore = new javax.swing.JTextField();
    lblOtherScore = new javax.swing.JLabel();
    txtOtherScore = new javax.swing.JTextField();
    lblTurn = new javax.swing.JLabel();
    txtTurns = new javax.swing.JTextField();
    btnReset = new javax.swing.JButton();
    lblTotal = new javax.swing.JLabel();
    txtTotal = new javax.swing.JTextField();
    btnShowScore = new javax.swing.JButton();
    btnRefresh = new javax.swing.JButton();
    lblRecMsg = new javax.swing.JLabel();
    txtRecMsg = new javax.swing.JTextField();

    getContentPane().setLayout(new java.awt.GridBagLayout());

    pnlCardSelection.setLayout(new java.awt.GridBagLayout());

    lblCardSel.setText("Selecteer de te verzenden kaart");
    java.awt.GridBagConstraints gridBagConstraints1;
    gridBagConstraints1 = new java.awt.GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 0;
    gridBagConstraints1.gridwidth = 4;
    gridBagConstraints1.weightx = 0.7;
    gridBagConstraints1.weighty = 0.1;
    gridBagConstraints1.insets = new java.awt.Insets(4, 4, 4, 4);
    pnlCardSelection.add(lblCardSel, gridBagConstraints1);

    // The button group makes the two cards mutually exclusive. Borders and content area are turned
    // off so only the card image shows; the images are loaded from the classpath under
    // norromex/img.
    grpCards.add(rbtnDefect);
    rbtnDefect.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
    rbtnDefect.setContentAreaFilled(false);
    rbtnDefect.setIcon(new javax.swing.ImageIcon(getClass().getResource("/norromex/img/jrood.gif")));
    rbtnDefect.setMargin(new java.awt.Insets(0, 0, 0, 0));
    rbtnDefect.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        rbtnDefectActionPerformed(evt);
      }
    });

    gridBagConstraints1 = new java.awt.GridBagConstraints();
    gridBagConstraints1.gridx = 1;
    gridBagConstraints1.gridy = 1;
    gridBagConstraints1.anchor = java.awt.GridBagConstraints.EAST;
    gridBagConstraints1.weightx = 0.3;
    gridBagConstraints1.weighty = 0.5;
    gridBagConstraints1.insets = new java.awt.Insets(2, 2, 2, 2);
    pnlCardSelection.add(rbtnDefect, gridBagConstraints1);

    grpCards.add(rbtnCoop);
    rbtnCoop.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
    rbtnCoop.setContentAreaFilled(false);
    rbtnCoop.setIcon(new javax.swing.ImageIcon(getClass().getResource("/norromex/img/jblauw.gif")));
    rbtnCoop.setMargin(new java.awt.Insets(0, 0, 0, 0));
    rbtnCoop.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        rbtnCoopActionPerformed(evt);
      }
    });

    gridBagConstraints1 = new java.awt.GridBagConstraints();
    gridBagConstraints1.gridx = 2;
    gridBagConstraints1.gridy = 1;
    gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints1.weightx = 0.3;
    gridBagConstraints1.weighty = 0.5;
    gridBagConstraints1.insets = new java.awt.Insets(2, 2, 2, 2);
    pnlCardSelection.add(rbtnCoop, gridBagConstraints1);

    gridBagConstraints1 = new java.awt.GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 0;
    gridBagConstraints1.weightx = 0.7;
    gridBagConstraints1.weighty = 0.4;
    getContentPane().add(pnlCardSelection, gridBagConstraints1);

    pnlPreview.setLayout(new java.awt.GridBagLayout());

    lblToBeSend.setText("Geselecteerde kaarten");
    gridBagConstraints1 = new java.awt.GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 0;
    gridBagConstraints1.gridwidth = java.awt.GridBagConstraints.REMAINDER;
    gridBagConstraints1.weightx = 1.0;
    gridBagConstraints1.insets = new java.awt.Insets(4, 4, 4, 4);
    pnlPreview.add(lblToBeSend, gridBagConstraints1);

    // Minimum and preferred sizes are both 50x71, so a preview card keeps its shape whether it is
    // transparent, coloured or empty.
    pnlSelectedMe.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 0, 0), 1, true));
    pnlSelectedMe.setMinimumSize(new java.awt.Dimension(50, 71));
    pnlSelectedMe.setPreferredSize(new java.awt.Dimension(50, 71));
    lblMsgMe.setText("M");
    pnlSelectedMe.add(lblMsgMe);

    gridBagConstraints1 = new java.awt.GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 1;
    gridBagConstraints1.anchor = java.awt.GridBagConstraints.EAST;
    gridBagConstraints1.weightx = 0.5;
    gridBagConstraints1.insets = new java.awt.Insets(2, 2, 2, 2);
    pnlPreview.add(pnlSelectedMe, gridBagConstraints1);

    pnlSelectedOther.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 0, 0), 1, true));
    pnlSelectedOther.setMinimumSize(new java.awt.Dimension(50, 71));
    pnlSelectedOther.setPreferredSize(new java.awt.Dimension(50, 71));
    lblMsgOther.setText("M");
    pnlSelectedOther.add(lblMsgOther);

    gridBagConstraints1 = new java.awt.GridBagConstraints();
    gridBagConstraints1.gridx = 1;
    gridBagConstraints1.gridy = 1;
    gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints1.weightx = 0.5;
    gridBagConstraints1.insets = new java.awt.Insets(2, 2, 2, 2);
    pnlPreview.add(pnlSelectedOther, gridBagConstraints1);

    btnSend.setText("Verzenden");
    btnSend.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        btnSendActionPerformed(evt);
      }
    });

    gridBagConstraints1 = new java.awt.GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 2;
    gridBagConstraints1.gridwidth = java.awt.GridBagConstraints.REMAINDER;
    gridBagConstraints1.weightx = 1.0;
    gridBagConstraints1.insets = new java.awt.Insets(4, 4, 4, 4);
    pnlPreview.add(btnSend, gridBagConstraints1);

    gridBagConstraints1 = new java.awt.GridBagConstraints();
    gridBagConstraints1.gridx = 1;
    gridBagConstraints1.gridy = 0;
    gridBagConstraints1.fill = java.awt.GridBagConstraints.VERTICAL;
    gridBagConstraints1.weightx = 0.3;
    gridBagConstraints1.insets = new java.awt.Insets(4, 4, 4, 4);
    getContentPane().add(pnlPreview, gridBagConstraints1);

    // Fires when the selection changes. It updates only the preview marker; the message itself is
    // read when the player sends.
    cmbMessage.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        cmbMessageActionPerformed(evt);
      }
    });

    gridBagConstraints1 = new java.awt.GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 1;
    gridBagConstraints1.gridwidth = java.awt.GridBagConstraints.REMAINDER;
    gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints1.insets = new java.awt.Insets(4, 4, 4, 4);
    getContentPane().add(cmbMessage, gridBagConstraints1);

    // Stats grid: title in row 0, the three scores in rows 1-3, turns in row 4 and the buttons in
    // row 5. Position comes from gridx/gridy rather than add order, so turns, added before total,
    // still appears below it.
    pnlGameStats.setLayout(new java.awt.GridBagLayout());

    lblGameStat.setText("Statistieken");
    gridBagConstraints1 = new java.awt.GridBagConstraints();
    gridBagConstraints1.gridwidth = java.awt.GridBagConstraints.REMAINDER;
    gridBagConstraints1.insets = new java.awt.Insets(4, 4, 4, 4);
    pnlGameStats.add(lblGameStat, gridBagConstraints1);

    lblMyScore.setText("Uw score");
    gridBagConstraints1 = new java.awt.GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 1;
    gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints1.insets = new java.awt.Insets(2, 4, 2, 2);
    pnlGameStats.add(lblMyScore, gridBagConstraints1);

    // Score fields are read-only and right-aligned, with a fixed 57x19 size so they do not resize
    // as digits change.
    txtMyScore.setEditable(false);
    txtMyScore.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
    txtMyScore.setText("0");
    txtMyScore.setMinimumSize(new java.awt.Dimension(57, 19));
    txtMyScore.setPreferredSize(new java.awt.Dimension(57, 19));
    gridBagConstraints1 = new java.awt.GridBagConstraints();
    gridBagConstraints1.gridx = 1;
    gridBagConstraints1.gridy = 1;
    gridBagConstraints1.gridwidth = java.awt.GridBagConstraints.REMAINDER;
    gridBagConstraints1.anchor = java.awt.GridBagConstraints.EAST;
    gridBagConstraints1.insets = new java.awt.Insets(2, 2, 2, 4);
    pnlGameStats.add(txtMyScore, gridBagConstraints1);

    lblOtherScore.setText("Score van de ander");
    gridBagConstraints1 = new java.awt.GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 2;
    gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints1.insets = new java.awt.Insets(2, 4, 2, 2);
    pnlGameStats.add(lblOtherScore, gridBagConstraints1);

    txtOtherScore.setEditable(false);
    txtOtherScore.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
    txtOtherScore.setText("0");
    txtOtherScore.setMinimumSize(new java.awt.Dimension(57, 19));
    txtOtherScore.setPreferredSize(new java.awt.Dimension(57, 19));
    gridBagConstraints1 = new java.awt.GridBagConstraints();
    gridBagConstraints1.gridx = 1;
    gridBagConstraints1.gridy = 2;
    gridBagConstraints1.gridwidth = java.awt.GridBagConstraints.REMAINDER;
    gridBagConstraints1.anchor = java.awt.GridBagConstraints.EAST;
    gridBagConstraints1.insets = new java.awt.Insets(2, 2, 2, 4);
    pnlGameStats.add(txtOtherScore, gridBagConstraints1);

    lblTurn.setText("Beurten te gaan");
    gridBagConstraints1 = new java.awt.GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 4;
    gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints1.insets = new java.awt.Insets(2, 4, 2, 2);
    pnlGameStats.add(lblTurn, gridBagConstraints1);

    txtTurns.setEditable(false);
    txtTurns.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
    txtTurns.setText("0");
    txtTurns.setMinimumSize(new java.awt.Dimension(57, 19));
    txtTurns.setPreferredSize(new java.awt.Dimension(57, 19));
    gridBagConstraints1 = new java.awt.GridBagConstraints();
    gridBagConstraints1.gridx = 1;
    gridBagConstraints1.gridy = 4;
    gridBagConstraints1.gridwidth = java.awt.GridBagConstraints.REMAINDER;
    gridBagConstraints1.anchor = java.awt.GridBagConstraints.EAST;
    gridBagConstraints1.insets = new java.awt.Insets(2, 2, 2, 4);
    pnlGameStats.add(txtTurns, gridBagConstraints1);

    // This button aborts immediately, without the confirmation dialog in abortMyGame().
    btnReset.setText("Spel afbreken");
    btnReset.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        btnResetActionPerformed(evt);
      }
    });

    gridBagConstraints1 = new java.awt.GridBagConstraints();
    gridBagConstraints1.gridx = 2;
    gridBagConstraints1.gridy = 5;
    gridBagConstraints1.insets = new java.awt.Insets(2, 2, 2, 4);
    pnlGameStats.add(btnReset, gridBagConstraints1);

    lblTotal.setText("Totale score");
    gridBagConstraints1 = new java.awt.GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 3;
    gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints1.insets = new java.awt.Insets(2, 4, 2, 2);
    pnlGameStats.add(lblTotal, gridBagConstraints1);

    txtTotal.setEditable(false);
    txtTotal.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
    txtTotal.setText("0");
    txtTotal.setMinimumSize(new java.awt.Dimension(57, 19));
    txtTotal.setPreferredSize(new java.awt.Dimension(57, 19));
    gridBagConstraints1 = new java.awt.GridBagConstraints();
    gridBagConstraints1.gridx = 1;
    gridBagConstraints1.gridy = 3;
    gridBagConstraints1.gridwidth = java.awt.GridBagConstraints.REMAINDER;
    gridBagConstraints1.anchor = java.awt.GridBagConstraints.EAST;
    gridBagConstraints1.insets = new java.awt.Insets(2, 2, 2, 4);
    pnlGameStats.add(txtTotal, gridBagConstraints1);

    btnShowScore.setText("Scorebord weergeven");
    btnShowScore.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        btnShowScoreActionPerformed(evt);
      }
    });

    gridBagConstraints1 = new java.awt.GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 5;
    gridBagConstraints1.insets = new java.awt.Insets(2, 4, 2, 2);
    pnlGameStats.add(btnShowScore, gridBagConstraints1);

    // Manual refresh runs the same engine step plus redraw as the timer.
    btnRefresh.setText("Refresh");
    btnRefresh.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        btnRefreshActionPerformed(evt);
      }
    });

    gridBagConstraints1 = new java.awt.GridBagConstraints();
    gridBagConstraints1.gridx = 1;
    gridBagConstraints1.gridy = 5;
    gridBagConstraints1.insets = new java.awt.Insets(2, 2, 2, 2);
    pnlGameStats.add(btnRefresh, gridBagConstraints1);

    gridBagConstraints1 = new java.awt.GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 2;
    gridBagConstraints1.gridwidth = java.awt.GridBagConstraints.REMAINDER;
    gridBagConstraints1.weightx = 1.0;
    gridBagConstraints1.weighty = 0.4;
    getContentPane().add(pnlGameStats, gridBagConstraints1);

    lblRecMsg.setText("Ontvangen bericht");
    gridBagConstraints1 = new java.awt.GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 3;
    gridBagConstraints1.gridwidth = java.awt.GridBagConstraints.REMAINDER;
    gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints1.anchor = java.awt.GridBagConstraints.SOUTHWEST;
    gridBagConstraints1.insets = new java.awt.Insets(5, 5, 5, 5);
    getContentPane().add(lblRecMsg, gridBagConstraints1);

    txtRecMsg.setEditable(false);
    txtRecMsg.setText("Geen bericht ontvangen");
    gridBagConstraints1 = new java.awt.GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 4;
    gridBagConstraints1.gridwidth = java.awt.GridBagConstraints.REMAINDER;
    gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints1.anchor = java.awt.GridBagConstraints.SOUTHWEST;
    gridBagConstraints1.insets = new java.awt.Insets(0, 4, 4, 4);
    getContentPane().add(txtRecMsg, gridBagConstraints1);

  }

  /**
   * Lets the user force an engine step between timer ticks. Here the call already runs on the
   * event thread, so no invokeAndWait is needed.
   */
  private void btnRefreshActionPerformed(java.awt.event.ActionEvent evt) {
    pdEngine.thinkCycle();
    refreshForMove();
  }

  private void btnShowScoreActionPerformed(java.awt.event.ActionEvent evt) {
    showScoreChart();
  }

  /**
   * Aborts straight away, with no dialog and no redraw; the next timer tick shows the new state.
   */
  private void btnResetActionPerformed(java.awt.event.ActionEvent evt) {
    pdEngine.abortGame();
  }

  private void cmbMessageActionPerformed(java.awt.event.ActionEvent evt) {
    setMyMessage(cmbMessage.getSelectedIndex());
  }

  private void btnSendActionPerformed(java.awt.event.ActionEvent evt) {
    doReadyCheck();
  }

  /**
   * Choosing a card clears the opponent's preview left from the previous round and enables send;
   * lockComponents() disables send again once a move is no longer possible.
   */
  private void rbtnCoopActionPerformed(java.awt.event.ActionEvent evt) {
    setMyCard(Card.TYPE_COOP);
    setOppCard(Card.TYPE_NONE);
    btnSend.setEnabled(true);
  }

  /**
   * Same steps as the coop handler, with the red defect card.
   */
  private void rbtnDefectActionPerformed(java.awt.event.ActionEvent evt) {
    setMyCard(Card.TYPE_DEFECT);
    setOppCard(Card.TYPE_NONE);
    btnSend.setEnabled(true);
  }

  /**
   * Stopping the applet aborts the game; the timer keeps ticking until destroy() cancels it.
   */
  @Override
  public void stop() {
    pdEngine.abortGame();
  }

  /**
   * Stops the refresher timer when the applet is unloaded.
   */
  @Override
  public void destroy() {
    // Cancelling stops any further ticks; a tick that is already running is allowed to finish.
    refresher.cancel();
  }

  // Variables declaration
  private javax.swing.JButton btnRefresh;
  private javax.swing.JButton btnReset;
  private javax.swing.JButton btnSend;
  private javax.swing.JButton btnShowScore;
  /**
   * Index 0 is always the no-message entry; the engine's messages follow from index 1.
   */
  private javax.swing.JComboBox cmbMessage;
  private javax.swing.ButtonGroup grpCards;
  private javax.swing.JLabel lblCardSel;
  private javax.swing.JLabel lblGameStat;
  /**
   * Shows "B" on the player's preview card while a message is selected, and is empty otherwise.
   */
  private javax.swing.JLabel lblMsgMe;
  private javax.swing.JLabel lblMsgOther;
  private javax.swing.JLabel lblMyScore;
  private javax.swing.JLabel lblOtherScore;
  private javax.swing.JLabel lblRecMsg;
  private javax.swing.JLabel lblToBeSend;
  private javax.swing.JLabel lblTotal;
  private javax.swing.JLabel lblTurn;
  private javax.swing.JPanel pnlCardSelection;
  private javax.swing.JPanel pnlGameStats;
  private javax.swing.JPanel pnlPreview;
  private javax.swing.JPanel pnlSelectedMe;
  private javax.swing.JPanel pnlSelectedOther;
  /**
   * Apart from taking input, its enabled state tells lockComponents() whether a move has just
   * become possible.
   */
  private javax.swing.JRadioButton rbtnCoop;
  private javax.swing.JRadioButton rbtnDefect;
  private javax.swing.JTextField txtMyScore;
  private javax.swing.JTextField txtOtherScore;
  private javax.swing.JTextField txtRecMsg;
  private javax.swing.JTextField txtTotal;
  private javax.swing.JTextField txtTurns;
  // End of variables declaration
}
