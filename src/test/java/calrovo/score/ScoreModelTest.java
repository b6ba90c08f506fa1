/*
 * Checks that the symmetric and asymmetric score models give each card's points from both sides.
 * It reads them through the ScoreViewer of A, where me is A, and of B, where me is B. It also
 * reads them directly from the model's A and B getters.
 */
package calrovo.score;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

import calrovo.Card;

public class ScoreModelTest {
    private static final Card DEFECT = new Card(Card.TYPE_DEFECT);
    private static final Card COOP = new Card(Card.TYPE_COOP);

    /** Me from my red, me from their red, other from my blue, other from their blue, me from their blue. */
    private static int[] view(ScoreViewer viewer) {
        // The sixth entry, me from my own blue, is 0 in both models.
        return new int[] {viewer.getPointsMeFromCardMe(DEFECT), viewer.getPointsMeFromCardOpp(DEFECT),
                viewer.getPointsOppFromCardMe(COOP), viewer.getPointsOppFromCardOpp(COOP),
                viewer.getPointsMeFromCardOpp(COOP), viewer.getPointsMeFromCardMe(COOP)};
    }

    /** Both models from both sides. */
    @Test
    public void eachSideSeesItsOwnPoints() {
        ScoreModel symmetric = new ScoreSymmetric();
        assertArrayEquals(new int[] {10, 0, 30, 0, 30, 0}, view(symmetric.getScoreViewerA()));
        assertArrayEquals(new int[] {10, 0, 30, 0, 30, 0}, view(symmetric.getScoreViewerB()));
        ScoreModel asymmetric = new ScoreAsymmetric();
        assertArrayEquals(new int[] {5, 0, 20, 0, 10, 0}, view(asymmetric.getScoreViewerA()));
        // B's blue earns A only 10 while A's blue earns B 20, so viewer B reports the 20 and the
        // 10 in swapped places.
        assertArrayEquals(new int[] {5, 0, 10, 0, 20, 0}, view(asymmetric.getScoreViewerB()));
        assertArrayEquals(new int[] {20, 10, 5, 5},
                new int[] {asymmetric.getPointsBFromCardA(COOP), asymmetric.getPointsAFromCardB(COOP),
                        asymmetric.getPointsAFromCardA(DEFECT), asymmetric.getPointsBFromCardB(DEFECT)});
    }
}
