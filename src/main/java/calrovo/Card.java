package calrovo;

import java.io.Serializable;

/**
 * PURPOSE: Class that will create a Card object that conveys the information of a card from the applet or server and
 *          the other way around. Cards are identified by a single code: 100 for a defect card, 200 for a cooperate
 *          card and 0 for a card without type, plus the message number if a message is attached.
 */
public class Card implements Serializable {
    // BEGIN FIELDS
    //Constants for the possible types of the card
    public static final int TYPE_NONE = 0;
    public static final int TYPE_DEFECT = 1;
    public static final int TYPE_COOP = 2;

    private int cardType;
    private int msgNum;

    //Whether a message is attached to the card
    private boolean gotMsg;

    // BEGIN FACTORIES
    /**
     * Default constructor, makes a blank card
     */
    public Card() {
        this(TYPE_NONE, 0, false);
    }

    /**
     * PURPOSE: Constructor for only cardType, in case we have no message
     * PARAI  : card - integer code representing the card
     */
    public Card(int card) {
        this(card, 0, false);
    }

    /**
     * PURPOSE: Constructor for card + message
     * PARAI  : card - integer code representing the card
     *          msg  - number to signify the message
     */
    public Card(int card, int msg) {
        this(card, msg, true);
    }

    /**
     * PURPOSE: Constructor for card + message. Fetches the parameters from a string by parsing it.
     * PARAI  : fromString - String representing the card. Contains the information about card type
     *          and the message.
     */
    public Card(String fromString) {
        parseString(fromString);
    }

    /**
     * PURPOSE: Actual construction function for Card
     * PARAI  : card - number representing the card
     *          msg  - number representing the possible message sent along with the card
     *          hasMsg - boolean that states whether or not the Card has a message attached or not
     * POST   : - Sets up a card object
     */
    private Card(int card, int msg, boolean hasMsg) {
        cardType = card;
        msgNum = msg;
        gotMsg = hasMsg;
    }

    // PUBLIC FUNCTIONS
    /**
     * PURPOSE: To supply title of card to objects that use it
     * POST   : returns the number that represents the title of the card
     */
    public int getType() {
        return cardType;
    }

    /**
     * PURPOSE: To supply potential content of card to the using objects
     * POST   : returns the number that represents the message of the card
     */
    public int getMsgNum() {
        return msgNum;
    }

    /**
     * PURPOSE: To answer request if card has an attached message
     * POST   : returns true if card has a message
     */
    public boolean hasMsg() {
        return gotMsg;
    }

    /**
     * PURPOSE: To change the card type
     * PARAI  : newVal - int with the value for type
     * POST   : the type is set; unknown values become TYPE_NONE
     */
    public void setType(int newVal) {
        if (newVal == TYPE_DEFECT || newVal == TYPE_COOP) {
            cardType = newVal;
        } else {
            cardType = TYPE_NONE;
        }
    }

    /**
     * PURPOSE: To change the card message
     * PARAI  : newVal - int with the value for the message
     * POST   : the message for object is set
     */
    public void setMsg(int newVal) {
        msgNum = newVal;
        gotMsg = true;
    }

    /**
     * PURPOSE: To remove the message
     */
    public void removeMsg() {
        gotMsg = false;
    }

    /**
     * PURPOSE: To extract the information of card class so it can be sent to output
     * POST   : returns the int value that encodes the card and message
     */
    public String toString() {
        int msgTotal = 0;
        //Translate the title of the card and the message to a code as explained in the class comment
        if (cardType == TYPE_DEFECT) {
            msgTotal = 100;
        } else if (cardType == TYPE_COOP) {
            msgTotal = 200;
        } else {
            msgTotal = 0;
        }

        //If it has a message it is appended to the code
        if (gotMsg) {
            msgTotal += msgNum;
        }
        return "" + msgTotal;
    }

    /**
     * PURPOSE: To translate a message string to the fields
     * PARAI  : newVal - the message string to be converted to fields
     * POST   : Parses the string into a card object
     */
    public void parseString(String newVal) {
        try {
            //A card string has single number with codes as explained in the class comment
            int cardCode = Integer.parseInt(newVal);

            //Write the codes to the appropriate fields
            boolean properCode = false;
            if (cardCode < 100) {
                cardType = TYPE_NONE;
            } else if (cardCode < 200) {
                cardType = TYPE_DEFECT;
                cardCode -= 100;
                properCode = true;
            } else if (cardCode < 300) {
                cardType = TYPE_COOP;
                cardCode -= 200;
                properCode = true;
            } else {
                cardType = TYPE_NONE;
            }
            if (cardCode > 0 && properCode) {
                setMsg(cardCode);
            }
        } catch (NumberFormatException e) {
            System.out.println("Cannot convert string to int: \"" + newVal + "\"");
        }
    }
}
