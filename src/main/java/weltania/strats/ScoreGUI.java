/*
 * Shows a read-only dialog of the points each side gets, laid out as labelled rows of a
 * GridBagLayout grid. The constructor builds all components through initComponents, and
 * setScoreStats fills the eight fields later from a ScoreViewer. setScoreStats asks the table for
 * four point values for each side, once with a defect card and once with a coop card, first
 * storing them in a 4×2 string array and then copying each cell to its field. Column 1 of the grid
 * holds the local player's points and column 2 the other player's; the Close button and the
 * window's close both dispose the dialog.
 */
package weltania.strats;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

import calrovo.Card;
import calrovo.score.ScoreViewer;

/**
 * Score matrix
 */

public class ScoreGUI extends JDialog {

    private JButton btnCloseMe;
    private JLabel lblMe;
    private JLabel lblOther;
    private JLabel lblRecRed;
    private JLabel lblRecBlue;
    private JLabel lblSendBlue;
    private JLabel lblSendRed;
    /**
     * The eight fields fill grid columns 1 and 2 of rows 1 to 4, one field per row label and
     * column header; the other row and column placements are set in initComponents.
     */
    private JTextField txtRBM;
    private JTextField txtRBO;
    private JTextField txtRRM;
    private JTextField txtRRO;
    private JTextField txtSBM;
    private JTextField txtSBO;
    private JTextField txtSRM;
    private JTextField txtSRO;
    /**
     * Creates new form ScoreGUI. During parent.dispose the GUI will be destroyed too.
     */
    public ScoreGUI(Frame parent, boolean modal) {
        // modal is passed on to JDialog, so with true a setVisible(true) call blocks its caller
        // until the dialog closes.
        super(parent,modal);
        initComponents();
    }
    
    // Sets the score stats table
    
    public void setScoreStats(ScoreViewer table){
        // Rows 0 and 1 hold my points and rows 2 and 3 the opponent's points, defect in the even
        // row and coop in the odd one; column 0 holds the points caused by my card, column 1 the
        // points caused by the opponent's card.
        String[][] scoreTab = new String[4][2];
        // Calculate my and others points
        Card coop = new Card(Card.TYPE_COOP);
        Card defect = new Card(Card.TYPE_DEFECT);
        
        // Concatenating with "" turns the int into text: a lookup returning 5 stores "5".
        scoreTab[0][0] = "" + table.getPointsMeFromCardMe(defect);
        scoreTab[1][0] = "" + table.getPointsMeFromCardMe(coop);
        scoreTab[0][1] = "" + table.getPointsMeFromCardOpp(defect);
        scoreTab[1][1] = "" + table.getPointsMeFromCardOpp(coop);  
        scoreTab[2][0] = "" + table.getPointsOppFromCardMe(defect);
        scoreTab[3][0] = "" + table.getPointsOppFromCardMe(coop);
        scoreTab[2][1] = "" + table.getPointsOppFromCardOpp(defect);
        scoreTab[3][1] = "" + table.getPointsOppFromCardOpp(coop);
        // Insert the info into the table
        txtSRM.setText(scoreTab[0][0]);
        txtSBM.setText(scoreTab[1][0]);
        txtRRM.setText(scoreTab[0][1]);
        txtRBM.setText(scoreTab[1][1]);
        txtSRO.setText(scoreTab[2][0]);
        txtSBO.setText(scoreTab[3][0]);
        txtRRO.setText(scoreTab[2][1]);
        txtRBO.setText(scoreTab[3][1]);
    }
    
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        // All components are created before any is added, so the layout steps below only place
        // them.
        btnCloseMe = new JButton();
        lblSendRed = new JLabel();
        lblSendBlue = new JLabel();
        lblRecRed = new JLabel();
        lblRecBlue = new JLabel();
        txtSRM = new JTextField();
        txtSBM = new JTextField();
        txtRRM = new JTextField();
        txtRBM = new JTextField();
        lblMe = new JLabel();
        txtSRO = new JTextField();
        txtSBO = new JTextField();
        txtRRO = new JTextField();
        txtRBO = new JTextField();
        lblOther = new JLabel();
        
        // GridBagLayout positions each component by the gridx and gridy of the constraints passed
        // with it, so the order of the add calls does not set the on-screen order.
        getContentPane().setLayout(new GridBagLayout());
        
        // Closing through the window frame disposes the dialog, the same as the Close button does.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Scorebord");
        btnCloseMe.setText("Close");
        btnCloseMe.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCloseMeActionPerformed(evt);
            }
        });
        
        // The button goes in row 5, below the data rows; gridwidth 0 equals
        // GridBagConstraints.REMAINDER, so it spans to the last column, and SOUTHEAST pushes it to
        // the right end of that span.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.gridwidth = 0;
        gridBagConstraints.anchor = GridBagConstraints.SOUTHEAST;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        getContentPane().add(btnCloseMe, gridBagConstraints);
        
        // The four row labels fill column 0, rows 1 to 4, and are aligned to the left edge of
        // their cells.
        lblSendRed.setText("Stuur een rode kaart");
        // A new constraints object for each component stops the button's span, anchor and wider
        // insets from carrying over to the rest.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        getContentPane().add(lblSendRed, gridBagConstraints);
        
        lblSendBlue.setText("Stuur een blauwe kaart");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        getContentPane().add(lblSendBlue, gridBagConstraints);
        
        lblRecRed.setText("Ontvang een rode kaart");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        getContentPane().add(lblRecRed, gridBagConstraints);
        
        lblRecBlue.setText("Ontvang een blauwe kaart");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        getContentPane().add(lblRecBlue, gridBagConstraints);
        
        // Each result field is read-only and gets the same fixed minimum and preferred size, so an
        // empty field still has its 50×19 size before setScoreStats fills it and the columns stay
        // even.
        txtSRM.setEditable(false);
        txtSRM.setMinimumSize(new Dimension(50, 19));
        txtSRM.setPreferredSize(new Dimension(50, 19));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        getContentPane().add(txtSRM, gridBagConstraints);
        
        txtSBM.setEditable(false);
        txtSBM.setMinimumSize(new Dimension(50, 19));
        txtSBM.setPreferredSize(new Dimension(50, 19));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        getContentPane().add(txtSBM, gridBagConstraints);
        
        txtRRM.setEditable(false);
        txtRRM.setMinimumSize(new Dimension(50, 19));
        txtRRM.setPreferredSize(new Dimension(50, 19));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        getContentPane().add(txtRRM, gridBagConstraints);
        
        txtRBM.setEditable(false);
        txtRBM.setMinimumSize(new Dimension(50, 19));
        txtRBM.setPreferredSize(new Dimension(50, 19));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        getContentPane().add(txtRBM, gridBagConstraints);
        
        // The two column headers sit in row 0, above grid columns 1 and 2.
        lblMe.setText("U ontvangt");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        getContentPane().add(lblMe, gridBagConstraints);
        
        txtSRO.setEditable(false);
        txtSRO.setMinimumSize(new Dimension(50, 19));
        txtSRO.setPreferredSize(new Dimension(50, 19));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        getContentPane().add(txtSRO, gridBagConstraints);
        
        txtSBO.setEditable(false);
        txtSBO.setMinimumSize(new Dimension(50, 19));
        txtSBO.setPreferredSize(new Dimension(50, 19));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        getContentPane().add(txtSBO, gridBagConstraints);
        
        txtRRO.setEditable(false);
        txtRRO.setMinimumSize(new Dimension(50, 19));
        txtRRO.setPreferredSize(new Dimension(50, 19));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        getContentPane().add(txtRRO, gridBagConstraints);
        
        txtRBO.setEditable(false);
        txtRBO.setMinimumSize(new Dimension(50, 19));
        txtRBO.setPreferredSize(new Dimension(50, 19));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        getContentPane().add(txtRBO, gridBagConstraints);
        
        lblOther.setText("Ander ontvangt");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        getContentPane().add(lblOther, gridBagConstraints);
        
        // pack runs after every add so the dialog is sized to the preferred sizes of the full
        // grid; a component added later would need another pack.
        pack();
    }
    
    /**
     * Disposing frees the dialog's window resources; it can be shown again with setVisible.
     */
    private void btnCloseMeActionPerformed(ActionEvent evt) {
        dispose();
    }
}
