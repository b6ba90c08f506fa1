/*
 * Checks how PrisonMessages turns relative indexes into absolute ones. Once disableMsg has marked
 * messages as used, a relative index counts only the messages still available within the chosen
 * type. ignoreAvailability(true) makes relative and absolute indexes equal again.
 */
package calrovo;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PrisonMessagesTest {
    /** Relative indexes count the available messages only, per type; an index past them gives -1. */
    @Test
    public void relativeIndexesSkipUsedMessages() {
        PrisonMessages messages = new PrisonMessages();
        assertEquals(7, messages.getAbsoluteIndex(0, PrisonMessages.TYPE_DEFECT));
        messages.disableMsg(0);
        messages.disableMsg(7);
        assertEquals(1, messages.getAbsoluteIndex(0));
        assertEquals(messages.getMessage(2), messages.getMessages()[1]);
        assertEquals(8, messages.getAbsoluteIndex(0, PrisonMessages.TYPE_DEFECT));
        // With 7 used, defect messages 8 to 13 remain, so relative 5 is absolute 13 and relative 6
        // lies past them.
        assertEquals(13, messages.getAbsoluteIndex(5, PrisonMessages.TYPE_DEFECT));
        assertEquals(-1, messages.getAbsoluteIndex(6, PrisonMessages.TYPE_DEFECT));
        assertEquals(12, messages.getMessages().length);
        assertEquals(6, messages.getMessages(PrisonMessages.TYPE_COOP).length);
        messages.ignoreAvailability(true);
        assertEquals(0, messages.getAbsoluteIndex(0));
    }

}
