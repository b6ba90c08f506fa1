package calrovo.score;

	public class ScoreSymmetric extends ScoreGeneral {

	/**
	 * This constructor will give symmetric scoring [2 cooperate, 1 defect]:
	 * a cooperating card gives the opponent 30 points,
	 * a defecting card gives its own player 10 points.
	 */
		public ScoreSymmetric() {
			super();
			int PLAYER_A = 0;
			int PLAYER_B = 1;

			// The receiver comes first in setPoints, so this is A's cooperating card paying B 30.
			super.setPoints(PLAYER_B, PLAYER_A, 2, 30);
			super.setPoints(PLAYER_A, PLAYER_B, 2, 30);
			super.setPoints(PLAYER_A, PLAYER_A, 1, 10);
			super.setPoints(PLAYER_B, PLAYER_B, 1, 10);
		}
	}
