/*
 * A Swing window for a two-player card game. Each round the player picks a red or blue card and
 * may attach a numbered message, then sends the choice to a NormalEngine. The engine calls
 * strategicStatusChanged, which routes through refreshForMove to show the opponent's card and
 * message, update the scores and turns left, and switch the controls on or off for the next round.
 * The radio buttons only update the local preview and enable Send; doReadyCheck is the one place
 * where a choice reaches the engine. Closing the window asks for confirmation and aborts the game,
 * unless the game has already ended.
 */
package weltania.strats;

import java.awt.Color;
import java.awt.Dimension;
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
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.border.LineBorder;

import calrovo.Card;
import calrovo.score.ScoreViewer;

/**
 * The window reads all game state from pdEngine on demand and keeps none of its own. Every
 * displayed value is refreshed from the engine after each status event.
 */
public class NormalGUI extends JFrame implements StrategicListener {
    /**
     * The engine that supplies moves, scores and messages. It is set once in the constructor, and
     * every refresh method relies on it being non-null.
     */
    private NormalEngine pdEngine;
    private int currentState;

    /**
     * The listener is registered only after the delegating constructor has built every component
     * and assigned pdEngine, so a status event cannot reach refreshForMove before the fields
     * exist. The cast holds because pdEngine is the NormalStrategist created on the line below.
     */
    public NormalGUI() {
        this(new NormalStrategist());
        ((NormalStrategist) pdEngine).addStrategicListener(this);
    }

    /**
     * This constructor does not subscribe to the supplied engine. Round updates reach this window
     * only if the caller registers it as a StrategicListener.
     */
    public NormalGUI(NormalEngine connectEngine) {
        // The components must exist first, because refreshPrisonMessages below fills cmbMessage.
        // pdEngine must be assigned before that call, because the combo list comes from the
        // engine.
        initComponents();
        pdEngine = connectEngine;

        // Clears the "M" placeholder text that initComponents puts on both card previews.
        lblMsgMe.setText("");
        lblMsgOther.setText("");

        refreshPrisonMessages();
        // Replaces the size chosen by pack() in initComponents with the layout's minimum size.
        setSize(getLayout().minimumLayoutSize(this));
    }

    /**
     * A new ScoreGUI dialog is built on every click and filled with the engine's current score
     * table.
     */
    private void showScoreChart() {
        ScoreViewer table = pdEngine.getScoreTable();
        ScoreGUI dlgScoreBoard = new ScoreGUI(this, false);
        dlgScoreBoard.setScoreStats(table);
        dlgScoreBoard.setVisible(true);
    }

    /**
     * Opponent data is fetched when the engine allows a new move, or when no turns are left. In
     * both cases the previous round is finished and its opposing card is known. On the final
     * round, canMove may be false but getTurnsLeft is 0, so the last opposing card is still shown.
     * Scores are refreshed in every case, and lockComponents runs last so the control states match
     * the engine's current state.
     */
    private void refreshForMove() {
        if (pdEngine.canMove() ||(pdEngine.getTurnsLeft()==0)) {
            retrieveOppData();
        }
        refreshGameStats();
        lockComponents();
    }

    /**
     * With a message, the text field shows the message number, a period and the text. For example,
     * number 3 with text "x" gives "3. x", the same numbering style as the combo entries. The card
     * preview also gets the "B" marker. Without a message, the marker is cleared and the default
     * text is restored.
     */
    private void retrieveOppData() {
        int oppCard = pdEngine.getOppCard();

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
     * The total is the plain sum of both players' scores. For example, 3 and 5 show "8". Turns
     * left are read from the engine on each refresh.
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
        txtTurns.setText(turnLeft);
    }

    /**
     * Index 0 is always the "Geen bericht" (no message) placeholder, so engine message i sits at
     * combo index i + 1. For example, messages {"a", "b"} become "Geen bericht", "1. a", "2. b".
     * Selecting the index 0 entry each time means a message chosen in an earlier round is never
     * carried into the next one.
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
     * The abort button stays enabled in every state. The card and message controls follow canMove.
     * Send is disabled when no move is possible, but is not re-enabled here; only a card radio
     * click turns it back on, so a player must pick a card before sending each round.
     */
    private void lockComponents() {
        btnReset.setEnabled(true);

        if (pdEngine.canMove()) {
            rbtnCoop.setEnabled(true);
            rbtnDefect.setEnabled(true);

            // The list is rebuilt on every movable refresh, which also resets the selection to the
            // no-message entry.
            refreshPrisonMessages();

            // Messages can be blocked independently of moves. A disabled combo also makes
            // doReadyCheck ignore any selection.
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

    // card types: 0 = no card, 1 = defect (red), 2 = co-operate (blue)
    private void setTypeCard(JPanel cardPanel, int cardType) {
        // TYPE_NONE only makes the panel transparent and leaves its old background colour in
        // place. A value matching none of the three constants changes nothing, but the panel is
        // still repainted.
        if (cardType == Card.TYPE_NONE) {
            cardPanel.setOpaque(false);
        } else if (cardType == Card.TYPE_DEFECT) {
            cardPanel.setBackground(Color.RED);
            cardPanel.setOpaque(true);
        } else if (cardType == Card.TYPE_COOP) {
            cardPanel.setBackground(Color.BLUE);
            cardPanel.setOpaque(true);
        }

        // Repaints the parent panel that holds both previews, so a change in opacity shows on
        // screen immediately.
        pnlPreview.repaint();
    }

    private void setMyCard(int cardType) {
        setTypeCard(pnlSelectedMe, cardType);
    }

    /**
     * Clears the message marker, so showing a card through this overload always means "no message
     * attached".
     */
    private void setOppCard(int cardType) {
        setTypeCard(pnlSelectedOther, cardType);
        lblMsgOther.setText("");
    }

    /**
     * Shows the card, then puts the "B" marker on the preview to signal that a message goes with
     * it.
     */
    private void setMyCard(int cardType, int msgNum) {
        setMyCard(cardType);
        lblMsgMe.setText("B");
    }

    /**
     * Same as setOppCard(int), but adds the "B" marker, as retrieveOppData does when the opponent
     * sent a message.
     */
    private void setOppCard(int cardType, int msgNum) {
        setOppCard(cardType);
        lblMsgOther.setText("B");
    }

    /**
     * The argument is the combo index. Index 0 (the placeholder) or -1 (empty combo) clears the
     * marker, and any higher index shows "B".
     */
    private void setMyMessage(int msgNum) {
        if (msgNum > 0) {
            lblMsgMe.setText("B");
        } else {
            lblMsgMe.setText("");
        }
    }

    /**
     * Nothing is sent if neither card is selected. Defect is checked first; grpCard allows only
     * one radio to be selected at a time, so the order does not change the result.
     */
    private void doReadyCheck() {
        if (rbtnDefect.isSelected() || rbtnCoop.isSelected()) {
            int cardSelect;

            if (rbtnDefect.isSelected()) {
                cardSelect = Card.TYPE_DEFECT;
            } else {
                cardSelect = Card.TYPE_COOP;
            }

            // The combo index is shifted down by one to turn it into the engine's message index.
            // For example, selecting "1. a" gives index 1, which is sent as message 0. The message
            // is only attached while the combo is enabled.
            int myMsg = cmbMessage.getSelectedIndex();

            if (cmbMessage.isEnabled() && (myMsg > 0)) {
                pdEngine.setMyCard(cardSelect, myMsg - 1);
            } else {
                pdEngine.setMyCard(cardSelect);
            }
        }
    }

    /**
     * The engine's single entry point into this window. Each status change triggers a full refresh
     * of opponent data, scores and control states.
     */
    public void strategicStatusChanged(StrategicStatusEvent evt) {
        refreshForMove();
    }

    /**
     * If the game has already been aborted or the connection is gone, the window closes without
     * asking. Otherwise, only a Yes answer aborts the game and disposes the window; No or
     * dismissing the dialog leaves both running.
     */
    private void abortMyGame() {
        if (pdEngine.isAborted() || !pdEngine.isConnected())//check if the game has already ended
        {
            dispose();
        } else {
            //warn the user that closing this window aborts the game
            int chosenOption = JOptionPane.showConfirmDialog(this, 
                                                             "Het sluiten van dit scherm zal ook het spel be\u00ebindigen\nWeet u zeker dat u door wilt gaan?", 
                                                             "Sluit spelscherm",
                                                             JOptionPane.YES_NO_OPTION);

            if (chosenOption == JOptionPane.YES_OPTION) {
                pdEngine.abortGame();
                dispose();
            }
        }
    }

    /**
     * Builds the content pane as a grid. Row 0 holds card selection on the left and the previews
     * with Send on the right. Row 1 is the message combo. Row 2 is the statistics panel, and rows
     * 3–4 show the received message. Every component is constructed before any is configured or
     * placed.
     */
    private void initComponents() {
        grpCard = new ButtonGroup();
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
        cmbMessage = new JComboBox();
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
        lblRecMsg = new JLabel();
        txtRecMsg = new JTextField();
        getContentPane().setLayout(new GridBagLayout());
        // With the default close action disabled, the window-closing listener below is the only
        // way out, so closing always goes through abortMyGame.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Het Java-kaartspel");
        addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent evt) {
                    formWindowClosing(evt);
                }
            });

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

        // Adding both radios to one group makes them mutually exclusive, which doReadyCheck relies
        // on.
        grpCard.add(rbtnDefect);
        rbtnDefect.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rbtnDefect.setContentAreaFilled(false);
        // The image must be present on the classpath at this path; a missing resource returns null
        // here, and the window cannot be built.
        rbtnDefect.setIcon(new ImageIcon(getClass().getResource("/weltania/strats/img/jrood.gif")));
        rbtnDefect.setMargin(new Insets(0, 0, 0, 0));
        rbtnDefect.addActionListener(new ActionListener() {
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

        grpCard.add(rbtnCoop);
        rbtnCoop.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rbtnCoop.setContentAreaFilled(false);
        rbtnCoop.setIcon(new ImageIcon(getClass().getResource("/weltania/strats/img/jblauw.gif")));
        rbtnCoop.setMargin(new Insets(0, 0, 0, 0));
        rbtnCoop.addActionListener(new ActionListener() {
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

        // Equal minimum and preferred sizes keep the card previews at a fixed 50×71 pixels when
        // the layout is squeezed.
        pnlSelectedMe.setBorder(new LineBorder(new Color(0, 0, 0), 1, true));
        pnlSelectedMe.setMinimumSize(new Dimension(50, 71));
        pnlSelectedMe.setPreferredSize(new Dimension(50, 71));
        // The placeholder text is cleared by the constructor once the window is built.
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
        btnSend.addActionListener(new ActionListener() {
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

        cmbMessage.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    cmbMessageActionPerformed(evt);
                }
            });

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new Insets(4, 4, 4, 4);
        getContentPane().add(cmbMessage, gridBagConstraints1);

        pnlGameStats.setLayout(new GridBagLayout());

        lblGameStat.setText("Statistieken");

        gridBagConstraints1 = new GridBagConstraints();
        // No gridx or gridy is set, so the relative defaults put this first-added heading in cell
        // (0,0), spanning both columns.
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.insets = new Insets(4, 4, 4, 4);
        pnlGameStats.add(lblGameStat, gridBagConstraints1);

        lblMyScore.setText("Uw score");

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(2, 4, 2, 2);
        pnlGameStats.add(lblMyScore, gridBagConstraints1);

        // Score and turn fields are read-only displays, written only by refreshGameStats.
        txtMyScore.setEditable(false);
        txtMyScore.setHorizontalAlignment(JTextField.RIGHT);
        txtMyScore.setText("0");
        txtMyScore.setMinimumSize(new Dimension(57, 19));
        txtMyScore.setPreferredSize(new Dimension(57, 19));

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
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
        gridBagConstraints1.anchor = GridBagConstraints.EAST;
        gridBagConstraints1.insets = new Insets(2, 2, 2, 4);
        pnlGameStats.add(txtOtherScore, gridBagConstraints1);

        lblTurn.setText("Beurten te gaan");

        // Rows are fixed by gridy, not by the order of adding. Turns left appears in row 4, below
        // the total added later in row 3.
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
        gridBagConstraints1.anchor = GridBagConstraints.EAST;
        gridBagConstraints1.insets = new Insets(2, 2, 2, 4);
        pnlGameStats.add(txtTurns, gridBagConstraints1);

        btnReset.setText("Spel afbreken");
        btnReset.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    btnResetActionPerformed(evt);
                }
            });

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 5;
        gridBagConstraints1.insets = new Insets(4, 4, 4, 4);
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
        gridBagConstraints1.anchor = GridBagConstraints.EAST;
        gridBagConstraints1.insets = new Insets(2, 2, 2, 4);
        pnlGameStats.add(txtTotal, gridBagConstraints1);

        btnShowScore.setText("Scorebord weergeven");
        btnShowScore.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    btnShowScoreActionPerformed(evt);
                }
            });

        // Without insets or an anchor, this button sits centred in column 0 of the last statistics
        // row, beside the abort button.
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 5;
        pnlGameStats.add(btnShowScore, gridBagConstraints1);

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

        // pack() sets an initial size, which the constructor then replaces with the layout's
        // minimum size.
        pack();
    }

    private void btnShowScoreActionPerformed(ActionEvent evt) {
        showScoreChart();
    }

    private void formWindowClosing(WindowEvent evt) {
        abortMyGame();
    }

    /**
     * Unlike closing the window, this aborts immediately without confirmation and leaves the
     * window open.
     */
    private void btnResetActionPerformed(ActionEvent evt) {
        pdEngine.abortGame();
    }

    private void btnSendActionPerformed(ActionEvent evt) {
        doReadyCheck();
    }

    /**
     * Each selection change updates only the local "B" marker. Nothing is sent until Send is
     * pressed.
     */
    private void cmbMessageActionPerformed(ActionEvent evt) {
        setMyMessage(cmbMessage.getSelectedIndex());
    }

    /**
     * Picking a card clears the opponent's previous card from the preview and enables Send, which
     * lockComponents does not do.
     */
    private void rbtnCoopActionPerformed(ActionEvent evt) {
        setMyCard(Card.TYPE_COOP);
        setOppCard(Card.TYPE_NONE);
        btnSend.setEnabled(true);
    }

    private void rbtnDefectActionPerformed(ActionEvent evt) {
        setMyCard(Card.TYPE_DEFECT);
        setOppCard(Card.TYPE_NONE);
        btnSend.setEnabled(true);
    }
    /**
     * Every field below is created in initComponents. The refresh methods use them directly, so
     * engine callbacks must not arrive before construction finishes.
     */
    private ButtonGroup grpCard;
    private JButton btnReset;
    private JButton btnSend;
    private JButton btnShowScore;
    private JComboBox cmbMessage;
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
}
