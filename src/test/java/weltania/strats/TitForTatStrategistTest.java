package weltania.strats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static weltania.TestSupport.waitFor;

import org.junit.Test;

import calrovo.Card;
import calrovo.PrisonMessages;

public class TitForTatStrategistTest {
    /** Cooperates first, then answers with the opponent's last card and an unused message of its kind
     * (the symmetric set holds cooperating messages 0-6 and defecting messages 7-13). */
    @Test
    public void answersWithTheOpponentsLastCard() {
        TitForTatStrategist computer = new TitForTatStrategist();
        PrisonMessages messages = new PrisonMessages();
        computer.setMyMessages(messages);
        computer.allowMessages(true);
        long start = System.currentTimeMillis();
        computer.connect();
        waitFor("the first card", 6, () -> computer.getCurrentState() == Strategist.STATE_READY);
        assertTrue(System.currentTimeMillis() - start >= 1000);
        Card first = computer.getCard();
        assertEquals(Card.TYPE_COOP, first.getType());
        assertTrue(first.hasMsg());
        assertTrue(first.getMsgNum() < 7);

        computer.setReadySig("poing");
        computer.setOppCard(new Card(Card.TYPE_DEFECT));
        computer.resetState();
        waitFor("the answer", 6, () -> computer.getCurrentState() == Strategist.STATE_READY);
        Card answer = computer.getCard();
        assertEquals(Card.TYPE_DEFECT, answer.getType());
        assertTrue(answer.getMsgNum() >= 7);
        assertEquals(12, messages.getMessages().length);

        // A delay that ends after a disconnect leaves the computer disconnected.
        computer.disconnect();
        computer.proceedToReady();
        assertEquals(Strategist.STATE_DISCONNECTED, computer.getCurrentState());
    }
}
