package calrovo.score;

import calrovo.Card;

	public class ScoreSymmetric extends ScoreGeneral {

	/**
	 * This constructor will give symmetric scoring [2 cooperate, 1 defect]:
	 * a cooperating card gives the opponent 30 points,
	 * a defecting card gives its own player 10 points.
	 */
		public ScoreSymmetric() {
			super();

			// The receiver comes first in setPoints, so this is A's cooperating card paying B 30.
			super.setPoints(PLAYER_B, PLAYER_A, Card.TYPE_COOP, 30);
			super.setPoints(PLAYER_A, PLAYER_B, Card.TYPE_COOP, 30);
			super.setPoints(PLAYER_A, PLAYER_A, Card.TYPE_DEFECT, 10);
			super.setPoints(PLAYER_B, PLAYER_B, Card.TYPE_DEFECT, 10);
		}
	}
