package calrovo.score;

import calrovo.Card;

public class ScoreAsymmetric extends ScoreGeneral{
	
	/**
	 * This constructor will give asymmetric scoring [2 cooperate, 1 defect]:
	 * a cooperating card of A gives B 20 points,
	 * a cooperating card of B gives A 10 points,
	 * a defecting card gives its own player 5 points.
	 */
	public ScoreAsymmetric() {
		super();
		// setPoints takes the receiver first, then the sender, so this entry is A's cooperating
		// card paying B.
		super.setPoints(PLAYER_B, PLAYER_A, Card.TYPE_COOP, 20);
		super.setPoints(PLAYER_A, PLAYER_B, Card.TYPE_COOP, 10);
		super.setPoints(PLAYER_A, PLAYER_A, Card.TYPE_DEFECT, 5);
		super.setPoints(PLAYER_B, PLAYER_B, Card.TYPE_DEFECT, 5);
	}
}
