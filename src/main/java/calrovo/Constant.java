package calrovo;

import java.io.Serializable;

/**
 * PURPOSE: Special class to make a constant out of unique instances. The different instances must be added to this very
 *          class, since the constructor is private. Constants are compared by name and number in equals and
 *          hashCode.
 */
public class Constant implements Serializable {
    // BEGIN FIELDS
    //PARAMETERS:
    public static final Object COMMS_NONE = new Constant("None", 0);
    public static final Object COMMS_EVEN = new Constant("Even", 1);
    public static final Object COMMS_FULL = new Constant("Full", 2);

    public static final Object SCORE_SYMMETRIC = new Constant("Symmetric", 0);
    public static final Object SCORE_ASYMMETRIC = new Constant("Assymmetric", 1);

    public static final Object STRAT_NORMAL = new Constant("Manual", 0);
    public static final Object STRAT_TFT = new Constant("TFT", 1);
    public static final Object STRAT_APPLET = new Constant("Applet", 2);


    //Commands the Applet can provide the Server with:
    public static final Object COMMAND_REQ_ABORT = new Constant("Abort", 0);
    public static final Object COMMAND_REQ_INITOBJECTS = new Constant("Give initialisation objects", 1);
    public static final Object COMMAND_REQ_GAMESTATS = new Constant("Give GameStats", 2);
    public static final Object COMMAND_REQ_OPPCARD = new Constant("Give OppCard", 3);
    public static final Object COMMAND_REQ_GAMESTATE = new Constant("Give gamestate", 4);
    public static final Object COMMAND_POST_CARD = new Constant("Store my card", 5);


    //Objects the Server provides as response to the Applet-commands
    public static final Object RESPONSE_OBJ_GAMESTATS = new Constant("GameStatistics", 0);
    public static final Object RESPONSE_OBJ_OPPCARD = new Constant("OpponentCard", 1);
    public static final Object RESPONSE_OBJ_MYPRISONMSGS = new Constant("MyPrisonMessages", 2);
    public static final Object RESPONSE_OBJ_SCOREMODEL = new Constant("ScoreModel", 3);
    public static final Object RESPONSE_OBJ_OPPMSG = new Constant("StringOppMsg", 4);
    //Non-object / boolean responses
    public static final Object RESPONSE_BOOL_ISABORTED = new Constant("isAborted", 5);
    public static final Object RESPONSE_BOOL_ISOPPREADY = new Constant("isOppReady", 6);
    public static final Object RESPONSE_BOOL_CANMOVE = new Constant("canMove", 7);
    public static final Object RESPONSE_BOOL_CANSENDMSG = new Constant("canSendMessage", 8);


    private String name;
    private int num;
    private int hashcode;

    // BEGIN FACTORIES
    /**
     * PURPOSE: Constructor for unique constant object
     * PARAI  : name - String constant-name representation
     *          num - number identifier
     */
    private Constant(String name, int num) {
        this.name = name;
        this.num = num;

        //New hashcode:
        hashcode = (this.name + this.num).hashCode();
    }

    // BEGIN METHODS
    /**
     * PURPOSE: Overriding method to convert the constant to it's name
     * POST   : name String used to represent this constant
     */
    public String toString() {
        return name;
    }

    /**
     * PURPOSE: equals-method to compare constants
     * PARAI  : other - the compared constant
     * POST   : true if other is a Constant with the same number and name
     */
    public boolean equals(Object other) {
        //NULL objects:
        if (other == null)
            return false;
        if (other == this)
            return true;

        //Wrong instance:
        if (other.getClass() != this.getClass())
            return false;

        //Type-safe request (now that we know it's the same type):
        Constant oth = (Constant) other;
        if (oth.num != num)
            return false;
        return (oth.name.equals(name));
    }

    /**
     * PURPOSE : To return hashcode value for constant
     * POST    : return int hashcode value
     */
    public int hashCode() {
        return hashcode;
    }
}
