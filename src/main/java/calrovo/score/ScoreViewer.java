/*
 * Maps a player's own view onto the model's fixed A/B roles: each query asks for my or the
 * opponent's points from my card or theirs, and the stored perspective picks the matching
 * ScoreModel getter. It holds no scores itself.
 */
package calrovo.score;

import java.io.Serializable;

import calrovo.Card;

/** TODO make ScoreViwer a class extendable ad hoc per ScoreModel*/
public class ScoreViewer implements Serializable{

	private ScoreModel scoreChart;
	public static final int PERSPECTIVE_A = 0;
	public static final int PERSPECTIVE_B = 1;
	private int viewer;

	public ScoreViewer(ScoreModel viewChart, int perspective) {

		this.scoreChart = viewChart;
		// Any perspective other than PERSPECTIVE_B, even an out-of-range value, falls back to A.
		this.viewer = PERSPECTIVE_A;
		
		if(perspective == PERSPECTIVE_B){
			this.viewer = PERSPECTIVE_B;
		}
	}

	public int getPointsMeFromCardMe(Card cardPlayed){
		
		if(this.viewer == PERSPECTIVE_A){
			
			return scoreChart.getPointsAFromCardA(cardPlayed);
			
		}else{
			
			return scoreChart.getPointsBFromCardB(cardPlayed);
			
		}
	}

	public int getPointsMeFromCardOpp(Card cardPlayed){
		
		if(this.viewer == PERSPECTIVE_A){
			return scoreChart.getPointsAFromCardB(cardPlayed);
		}else{
			return scoreChart.getPointsBFromCardA(cardPlayed);
		}
	}

	/**
	 * For viewer B, the opponent is A and my card is B's, so this reads getPointsAFromCardB.
	 */
	public int getPointsOppFromCardMe(Card cardPlayed){
		
		if(this.viewer == PERSPECTIVE_A){
			return scoreChart.getPointsBFromCardA(cardPlayed);
		}else{
			return scoreChart.getPointsAFromCardB(cardPlayed);
		}
	}

	public int getPointsOppFromCardOpp(Card cardPlayed){
		
		if(this.viewer == PERSPECTIVE_A){
			
			return scoreChart.getPointsBFromCardB(cardPlayed);
			
		}else{
			
			return scoreChart.getPointsAFromCardA(cardPlayed);
			
		}
	}

}
