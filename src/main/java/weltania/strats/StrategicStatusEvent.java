/*
 * Carries a strategist's state change to listeners: the source, the state before the change and
 * the new value passed to it, as Strategist STATE_ constants.
 */
package weltania.strats;

import java.util.EventObject;

public class StrategicStatusEvent extends EventObject {
    private int oldStatus;
    private int newStatus;
    
    /** Creates a new instance of StrategicStatusEvent */
    public StrategicStatusEvent(Object source, int oldstatus, int newstatus) {
        super(source);
        oldStatus = oldstatus;
        newStatus = newstatus;
    }
    
    public int getOldStatus(){
        return oldStatus;
    }
    
    public int getNewStatus(){
        return newStatus;
    }
}
