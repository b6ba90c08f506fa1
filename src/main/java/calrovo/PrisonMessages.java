package calrovo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * PURPOSE: A class to store all the constants for the prisoner's dilemma messages. This is to avoid fragmentizing the
 *          message base into several different classes or separating the whole code into general methods and message
 *          base. It also stores the constants for the message types and associated emotions and stores our message
 *          unique ID numbers
 */
public class PrisonMessages implements Serializable {
    // BEGIN FIELDS
    //Constants for the message emotions
    public static final String MESSAGE_TRUST = "0";
    public static final String MESSAGE_SOLIDARITY = "1";
    public static final String MESSAGE_COMPETITION = "2";
    public static final String MESSAGE_ENVY = "3";

    //Constants for the message types
    public static final String TYPE_COOP = "0";
    public static final String TYPE_DEFECT = "1";

    //Array that will contain our messagematrix
    private String[][] messages;

    /**
     * PURPOSE: We also need a boolean array to keep track of what messages where used, because one message must be sent
     *          by each pair of players only once
     */
    private boolean[] available;

    //A boolean to specify if we simply ignore availability when polling available messages
    private boolean ignoreAvailability;

    // BEGIN FACTORIES
    /**
     * Default constructor that will call the constructMatrix method
     * POST   : constructMatrix-call
     */
    public PrisonMessages() {
        constructMatrix(false, false);
    }

    /**
     * PURPOSE: Constructor for the asymmetric scoring settings
     * PARAI  : underdog - flag that selects the wording for the player that gets more points
     * POST   : Sets up the asymmetric message set via constructMatrix()
     */
    public PrisonMessages(boolean underdog) {
        constructMatrix(true, underdog);
    }

    /**
     * PURPOSE: To create an array that contains the messages and their properties (emotion/type). We want a matrix
     *          where an index could be used to fetch the info and so a 2D-array is required
     * PARAI  : asymmetric - boolean that states if the messages to be generated are asymmetric or not. If
     *          it's "true", we do use the asymmetric model, if it's "false" we don't and the last two messages of
     *          each type are omitted from the array that's generated.
     *          underdog - uses the "more points" wording for the asymmetric messages
     * POST   : Generates the message matrix and marks all messages as available.
     */
    public void constructMatrix(boolean asymmetric, boolean underdog) {
        //Messages we use for cooperation and defection:
        String[] cMsg = {
                "If you keep up the good work, I will do the same.",
                "We can be proud of our cooperation.",
                "Thank you for your cooperation.",
                "Our mutual success depends upon each other.",
                "Let's keep up the good work till the end.",
                "You make the best of it for me _and_ for yourself.",
                "Through cooperation we beat other couples.",
                "I can't help the fact that you get less points - I wish the treated us equally.",
                "Your behaviour is truly great - given the fact that they give you less points."};
        int cMsgLen = cMsg.length;

        String[] dMsg = {
                "Change your strategy and you will be rewarded.",
                "Be good to me, and I'll be good to you.",
                "Let's forget the past and start to cooperate.",
                "Let's be friends - not enemies.",
                "My results depend on your willingness to cooperate.",
                "Through cooperation with me you can beat other A-players.",
                "You can only improve your results through cooperation.",
                "I can't help the fact that you get less points - so please don't punish me for that.",
                "Your behaviour is understandable - given the fact that they give you less points."};
        int dMsgLen = dMsg.length;

        if (underdog) {
            cMsg[7] = "I can't help the fact that you get more points - I wish the treated us equally.";
            dMsg[7] = "I can't help the fact that you get more points - so please don't punish me for that.";
            cMsg[8] = "Your behaviour is truly great - given the fact that they give you more points.";
            dMsg[8] = "Your behaviour is understandable - given the fact that they give you more points.";
        }

        //In case we don't use the asymmetric model, we need to take only messages 0-6:
        if (!asymmetric) {
            cMsgLen -= 2;
            dMsgLen -= 2;
        }

        //Associated emotions per message index:
        String[] eC = {MESSAGE_TRUST, MESSAGE_TRUST, MESSAGE_TRUST, MESSAGE_SOLIDARITY, MESSAGE_SOLIDARITY,
                MESSAGE_COMPETITION, MESSAGE_COMPETITION, MESSAGE_ENVY, MESSAGE_ENVY};

        //Declare a matrix
        String[][] msgMatrix = new String[cMsgLen + dMsgLen][];

        /**
         * PURPOSE: First add the cooperation-messages to the matrix and the corresponding type and emotion to each
         *          message.
         */
        for (int msgConstruct = 0; msgConstruct < cMsgLen; msgConstruct++) {
            //Create a new array at the proper index:
            msgMatrix[msgConstruct] = new String[3];
            String[] working = msgMatrix[msgConstruct];
            //Fill it with the proper values at proper indices:
            working[0] = cMsg[msgConstruct];    //Message
            working[1] = TYPE_COOP;    //Type
            working[2] = eC[msgConstruct];      //Emotion
        }

        /**
         * PURPOSE: Then add the defection-messages with the same method
         */
        for (int msgConstruct = 0; msgConstruct < dMsgLen; msgConstruct++) {
            //Create a new array at the proper index:
            msgMatrix[msgConstruct + cMsgLen] = new String[3];
            String[] working = msgMatrix[msgConstruct + cMsgLen];
            //Fill it with the proper values at proper indices:
            working[0] = dMsg[msgConstruct];    //Message
            working[1] = TYPE_DEFECT;    //Type
            working[2] = eC[msgConstruct];      //Emotion
        }

        /**
         * PURPOSE: Assigning this matrix to the field-variable.
         */
        messages = msgMatrix;

        //Initialise available array:
        available = new boolean[msgMatrix.length];
        resetAvailable();

        //Initialise ignoreAvailability:
        ignoreAvailability = false;
    }

    /**
     * PURPOSE: To reset the array that keeps track of the enabled and disabled messages
     * POST   : marks all messages as available
     */
    public void resetAvailable() {
        for (int runner = 0; runner < available.length; runner++) {
            available[runner] = true;
        }
    }

    /**
     * PURPOSE: Check if a message is still available.
     * PARAI  : index - the index of the message we want to inquire about.
     * POST   : Returns true if the message is still available or availability is ignored, otherwise it returns false.
     */
    private boolean isAvailable(int index) {
        if (available[index] || ignoreAvailability) {
            return true;
        }
        return false;
    }

    /**
     * PURPOSE: To fetch a specified message
     * PARAI  : absoluteIndex - The absolute index of the message we want.
     * POST   : Returns message from the message base, corresponding to the specified absolute index. If index is out of
     *          range, an exception will be thrown.
     */
    public String getMessage(int absoluteIndex) {
        return messages[absoluteIndex][0];
    }

    /**
     * PURPOSE: To fetch entire set of messages
     * POST   : Returns all available messages as String[]
     */
    public String[] getMessages() {
        return getMessages(null, null);
    }

    /**
     * PURPOSE: To fetch a set of messages with given type
     * PARAI  : msgType - The type of messages we want.
     * POST   : Returns all available messages of a certain given type as String[]. Could be empty if no messages were
     *          found or left.
     */
    public String[] getMessages(String msgType) {
        return getMessages(msgType, null);
    }

    /**
     * PURPOSE: To fetch a set of messages with given type and emotion
     * PARAI  : msgType - The type of messages we want.
     *          msgEmotion The emotion of the message
     * POST   : Returns all available messages of a certain given type AND with a certain given emotion as String[].
     *          Could be empty if no messages were found or left.
     */
    public String[] getMessages(String msgType, String msgEmotion) {
        //Use ArrayList to roll it out dynamically:
        ArrayList messageRoller = new ArrayList();
        for (int runner = 0; runner < messages.length; runner++) {
            if (isAvailable(runner)) {
                //Depending on the flags:
                if (msgType == null || messages[runner][1].equals(msgType)) {
                    if (msgEmotion == null || messages[runner][2].equals(msgEmotion)) {
                        messageRoller.add(messages[runner][0]);
                    }
                }
            }
        }

        //Return resulting array:
        return (String[]) messageRoller.toArray(new String[messageRoller.size()]);
    }

    /**
     * PURPOSE: To fetch the absolute message index from a relative one.
     * PARAI  : relativeIndex - The relative index of the message we want the absolute index of.
     * POST   : Returns the absolute index in the messagematrix if the message is still available, otherwise it returns
     *          -1. Only the disabled messages are used to calculate the offset. Returns -1 if index out of range.
     */
    public int getAbsoluteIndex(int relativeIndex) {
        return getAbsoluteIndex(relativeIndex, null, null);
    }

    /**
     * PURPOSE: To fetch the absolute message index from a relative one under a certain type.
     * PARAI  : relativeIndex - The relative index of the message we want the absolute index of within a certain type.
     *          msgType       - The type under which this relative index should be calculated.
     * POST   : Returns the absolute index in the messagematrix if the message is still available, otherwise it returns
     *          -1. Only the disabled messages are used to calculate the offset. Returns -1 if index or type is out of
     *          range.
     */
    public int getAbsoluteIndex(int relativeIndex, String msgType) {
        return getAbsoluteIndex(relativeIndex, msgType, null);
    }

    /**
     * PURPOSE: To fetch the absolute message index from a relative one under a certain type and emotion.
     * PARAI  : relativeIndex - The relative index of the message we want the absolute index of within a certain type.
     *          msgType       - The type under which this relative index should be calculated.
     *          msgEmotion    - The emotion of the message.
     * POST   : Returns the absolute index in the messagematrix if the message is still available, otherwise it returns
     *          -1. Only the disabled messages are used to calculate the offset. Returns -1 if index or type is out of
     *          range.
     */
    public int getAbsoluteIndex(int relativeIndex, String msgType, String msgEmotion) {
        int relativeCounter = 0;    //Will hold the relative index
        for (int runner = 0; runner < messages.length; runner++) {
            if (isAvailable(runner)) {
                //Depending on the flags:
                if (msgType == null || messages[runner][1].equals(msgType)) {
                    if (msgEmotion == null || messages[runner][2].equals(msgEmotion)) {
                        if (relativeCounter == relativeIndex) {
                            return runner;
                        } else {
                            //Increase relative index:
                            relativeCounter++;
                        }
                    }
                }
            }
        }

        //If no available message is found for the relative index/type we end up here.
        return -1;
    }

    /**
     * PURPOSE: To disable a message.
     * PARAI  : absoluteIndex - The index of the message we want disabled.
     * POST   : Marks the message at the given index as unavailable. An out of range index throws an exception.
     */
    public void disableMsg(int absoluteIndex) {
        available[absoluteIndex] = false;
    }

    /**
     * PURPOSE: To switch the ignoreAvailability-flag
     * PARAI  : ignore
     * POST   : Changes the ignoreAvailability flag. If set to true, disabled messages are treated as available.
     */
    public void ignoreAvailability(boolean ignore) {
        ignoreAvailability = ignore;
    }
}
