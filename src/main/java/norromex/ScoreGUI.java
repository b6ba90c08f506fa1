package norromex;

import calrovo.Card;
import calrovo.score.ScoreViewer;

/**
 * ScoreGUI.java
 *
 * Toont het scorebord aan de gebruiker
 */

public class ScoreGUI extends javax.swing.JDialog {
	
	/** Creates new form ScoreGUI */
	public ScoreGUI(java.awt.Frame parent, boolean modal) {
		// The modal flag goes straight to JDialog, so with true, showing the dialog blocks input
		// to the parent frame until it is closed.
		super(parent, modal);
		// initComponents creates every text field that setScoreStats writes, so it must run first;
		// the constructor guarantees this order.
		initComponents();
	}
	
	/**
	 * setScoreStats()
	 * 
	 * Vul de textvelden op basis van het opgevraagde ScoreViewer-object
	 */
	public void setScoreStats( ScoreViewer table) {
		// Rij 0/2: rode kaart, rij 1/3: blauwe kaart;
		// rijen 0-1 punten voor mij, rijen 2-3 punten voor de ander
		String[][] scoreTab = new String[4][2];
		
		// blauw
		Card coop = new Card(Card.TYPE_COOP);
		// rood
		Card defect = new Card(Card.TYPE_DEFECT);
		
		scoreTab[0][0] = ""+table.getPointsMeFromCardMe(defect);
		scoreTab[1][0] = ""+table.getPointsMeFromCardMe(coop);
		scoreTab[0][1] = ""+table.getPointsMeFromCardOpp(defect);
		scoreTab[1][1] = ""+table.getPointsMeFromCardOpp(coop);
		// Rows 2-3 repeat the same four lookups for the other player's points, so the eight cells
		// cover every pairing of who gets the points, who plays the card and which colour it is.
		scoreTab[2][0] = ""+table.getPointsOppFromCardMe(defect);
		scoreTab[3][0] = ""+table.getPointsOppFromCardMe(coop);
		scoreTab[2][1] = ""+table.getPointsOppFromCardOpp(defect);
		scoreTab[3][1] = ""+table.getPointsOppFromCardOpp(coop);
		
		// Vul velden op
		txtSRM.setText(scoreTab[0][0]);
		// The array is not laid out like the screen: scoreTab column 1 goes to grid rows 3-4,
		// while scoreTab rows 2-3 go to grid column 2. For example, scoreTab[2][1] lands in txtRRO
		// at column 2, row 3. A change to either mapping must keep the other in step.
		txtSBM.setText(scoreTab[1][0]);
		txtRRM.setText(scoreTab[0][1]);
		txtRBM.setText(scoreTab[1][1]);
		txtSRO.setText(scoreTab[2][0]);
		txtSBO.setText(scoreTab[3][0]);
		txtRRO.setText(scoreTab[2][1]);
		txtRBO.setText(scoreTab[3][1]);
		
	}
	
	
    /**
     * Lays out fifteen components in a GridBagLayout, each with a freshly created
     * GridBagConstraints, so no setting from one add carries over to the next.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        btnCloseMe = new javax.swing.JButton();
        lblSendRed = new javax.swing.JLabel();
        lblSendBlue = new javax.swing.JLabel();
        lblRecRed = new javax.swing.JLabel();
        lblRecBlue = new javax.swing.JLabel();
        txtSRM = new javax.swing.JTextField();
        txtSBM = new javax.swing.JTextField();
        txtRRM = new javax.swing.JTextField();
        txtRBM = new javax.swing.JTextField();
        lblMe = new javax.swing.JLabel();
        txtSRO = new javax.swing.JTextField();
        txtSBO = new javax.swing.JTextField();
        txtRRO = new javax.swing.JTextField();
        txtRBO = new javax.swing.JTextField();
        lblOther = new javax.swing.JLabel();

        // Positions come only from gridx and gridy on each constraint, so the order of the add
        // calls does not affect where components appear.
        getContentPane().setLayout(new java.awt.GridBagLayout());

        // DISPOSE_ON_CLOSE gives the window's close box the same effect as the Close button.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Scorebord");
        btnCloseMe.setText("Close");
        // The anonymous listener only forwards the click to btnCloseMeActionPerformed.
        btnCloseMe.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCloseMeActionPerformed(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints1;
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 5;
        // REMAINDER lets the button span to the last column, and SOUTHEAST pins it to the bottom
        // right of that span, below the table.
        gridBagConstraints1.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.SOUTHEAST;
        gridBagConstraints1.insets = new java.awt.Insets(4, 4, 4, 4);
        getContentPane().add(btnCloseMe, gridBagConstraints1);

        lblSendRed.setText("Stuur een rode kaart");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(2, 2, 2, 2);
        getContentPane().add(lblSendRed, gridBagConstraints1);

        lblSendBlue.setText("Stuur een blauwe kaart");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(2, 2, 2, 2);
        getContentPane().add(lblSendBlue, gridBagConstraints1);

        lblRecRed.setText("Ontvang een rode kaart");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(2, 2, 2, 2);
        getContentPane().add(lblRecRed, gridBagConstraints1);

        lblRecBlue.setText("Ontvang een blauwe kaart");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 4;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(2, 2, 2, 2);
        getContentPane().add(lblRecBlue, gridBagConstraints1);

        // Each value field is read-only and uses 50 by 19 pixels as both minimum and preferred
        // size, so the columns stay aligned whatever numbers they hold.
        txtSRM.setEditable(false);
        txtSRM.setMinimumSize(new java.awt.Dimension(50, 19));
        txtSRM.setPreferredSize(new java.awt.Dimension(50, 19));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(2, 2, 2, 2);
        getContentPane().add(txtSRM, gridBagConstraints1);

        txtSBM.setEditable(false);
        txtSBM.setMinimumSize(new java.awt.Dimension(50, 19));
        txtSBM.setPreferredSize(new java.awt.Dimension(50, 19));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(2, 2, 2, 2);
        getContentPane().add(txtSBM, gridBagConstraints1);

        txtRRM.setEditable(false);
        txtRRM.setMinimumSize(new java.awt.Dimension(50, 19));
        txtRRM.setPreferredSize(new java.awt.Dimension(50, 19));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(2, 2, 2, 2);
        getContentPane().add(txtRRM, gridBagConstraints1);

        txtRBM.setEditable(false);
        txtRBM.setMinimumSize(new java.awt.Dimension(50, 19));
        txtRBM.setPreferredSize(new java.awt.Dimension(50, 19));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 4;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(2, 2, 2, 2);
        getContentPane().add(txtRBM, gridBagConstraints1);

        // This header heads column 1, which holds my points in all four rows.
        lblMe.setText("U ontvangt");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(2, 2, 2, 2);
        getContentPane().add(lblMe, gridBagConstraints1);

        // The column 2 fields are built like those in column 1 and are filled from scoreTab rows
        // 2-3.
        txtSRO.setEditable(false);
        txtSRO.setMinimumSize(new java.awt.Dimension(50, 19));
        txtSRO.setPreferredSize(new java.awt.Dimension(50, 19));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(2, 2, 2, 2);
        getContentPane().add(txtSRO, gridBagConstraints1);

        txtSBO.setEditable(false);
        txtSBO.setMinimumSize(new java.awt.Dimension(50, 19));
        txtSBO.setPreferredSize(new java.awt.Dimension(50, 19));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(2, 2, 2, 2);
        getContentPane().add(txtSBO, gridBagConstraints1);

        txtRRO.setEditable(false);
        txtRRO.setMinimumSize(new java.awt.Dimension(50, 19));
        txtRRO.setPreferredSize(new java.awt.Dimension(50, 19));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(2, 2, 2, 2);
        getContentPane().add(txtRRO, gridBagConstraints1);

        txtRBO.setEditable(false);
        txtRBO.setMinimumSize(new java.awt.Dimension(50, 19));
        txtRBO.setPreferredSize(new java.awt.Dimension(50, 19));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 4;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(2, 2, 2, 2);
        getContentPane().add(txtRBO, gridBagConstraints1);

        // This header heads column 2, which holds the other player's points.
        lblOther.setText("Ander ontvangt");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(2, 2, 2, 2);
        getContentPane().add(lblOther, gridBagConstraints1);

        // pack sizes the dialog from the preferred sizes of its components, so it has to come
        // after every add.
        pack();
    }//GEN-END:initComponents
	
	private void btnCloseMeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnCloseMeActionPerformed
		// dispose releases the window's resources; for a modal dialog, this also ends the block on
		// whoever showed it.
		this.dispose();
		
	}//GEN-LAST:event_btnCloseMeActionPerformed
	
	// Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnCloseMe;
    /**
     * These fields are assigned only in initComponents and stay null until it has run.
     */
    private javax.swing.JLabel lblSendRed;
    private javax.swing.JLabel lblSendBlue;
    private javax.swing.JLabel lblRecRed;
    private javax.swing.JLabel lblRecBlue;
    private javax.swing.JTextField txtSRM;
    private javax.swing.JTextField txtSBM;
    private javax.swing.JTextField txtRRM;
    private javax.swing.JTextField txtRBM;
    private javax.swing.JLabel lblMe;
    private javax.swing.JTextField txtSRO;
    private javax.swing.JTextField txtSBO;
    private javax.swing.JTextField txtRRO;
    private javax.swing.JTextField txtRBO;
    private javax.swing.JLabel lblOther;
    // End of variables declaration//GEN-END:variables
	
}
