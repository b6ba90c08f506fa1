package calrovo.score;

public class ScoreAsymmetric extends ScoreGeneral{
	
	/**
	 * This constructor will give asymmetric scoring [2 cooperate, 1 defect]:
	 * a cooperating card of A gives B 20 points,
	 * a cooperating card of B gives A 10 points,
	 * a defecting card gives its own player 5 points.
	 */
	public ScoreAsymmetric() {
		super();
		int PLAYER_A = 0;
		int PLAYER_B = 1;
		// setPoints takes the receiver first, then the sender, so this entry is A's cooperating
		// card paying B.
		super.setPoints(PLAYER_B, PLAYER_A, 2, 20);
		super.setPoints(PLAYER_A, PLAYER_B, 2, 10);
		super.setPoints(PLAYER_A, PLAYER_A, 1, 5);
		super.setPoints(PLAYER_B, PLAYER_B, 1, 5);
	}
}
