/*
 * Holds a two-player payoff table giving the points a player earns from a card either player
 * played. Subclass constructors fill it via setPoints, the four interface getters read it via
 * getPoints, and the viewer factories wrap this model for one side. Unset pairings stay zero.
 */
package calrovo.score;

import calrovo.Card;

public class ScoreGeneral implements ScoreModel{
	/*
	 * Points are stored as [sender][receiver]; card type 2 is cooperate, 1 is defect.
	 */
	private int[][] coopPoints; // points for cooperating
	private int[][] defectPoints; // points for defecting

	protected static final int PLAYER_A = 0;
	protected static final int PLAYER_B = 1;


	public ScoreGeneral(){
		coopPoints = new int[2][2];
		defectPoints = new int[2][2];
	}

	private int extractCardType(Card cardObject){
		if(cardObject != null){
			return cardObject.getType();
		}else{
			return Card.TYPE_NONE;
		}
	}

	/**
	 * Takes the receiver first but stores sender first: setPoints(PLAYER_B, PLAYER_A, coop, 30)
	 * writes coopPoints[0][1], which getPointsBFromCardA later reads. Other card types are
	 * ignored.
	 */
	protected void setPoints(int rec, int send, int cardType, int newPoints){
		if(cardType == Card.TYPE_COOP){
			this.coopPoints[send][rec] = newPoints;
		}else{
			if(cardType == Card.TYPE_DEFECT){
				this.defectPoints[send][rec] = newPoints;
			}
		}
	}

	private int getPoints(int rec, int send, Card cardPlayed){
		int cardType = extractCardType(cardPlayed);
		if(cardType == Card.TYPE_COOP){

			return coopPoints[send][rec];

		}else{
			if(cardType == Card.TYPE_DEFECT){

				return defectPoints[send][rec];

			}else{
				// Null cards and any other card type score zero.
				return 0;
			}
		}
	}

	@Override
	public int getPointsAFromCardA(Card cardPlayed) {
		return getPoints(PLAYER_A, PLAYER_A, cardPlayed);

	}
	@Override
	public int getPointsAFromCardB(Card cardPlayed) {


		return getPoints(PLAYER_A, PLAYER_B, cardPlayed);
	}

	@Override
	public int getPointsBFromCardA(Card cardPlayed) {

		return getPoints(PLAYER_B, PLAYER_A, cardPlayed);
	}

	@Override
	public int getPointsBFromCardB(Card cardPlayed) {

		return getPoints(PLAYER_B, PLAYER_B, cardPlayed);
	}

	@Override
	public ScoreViewer getScoreViewerA() {
		return new ScoreViewer(this, PLAYER_A);
	}

	@Override
	public ScoreViewer getScoreViewerB() {
		return new ScoreViewer(this, PLAYER_B);
	}



}
