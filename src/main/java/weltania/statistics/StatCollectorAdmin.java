/*
 * Records the two cards of each turn in a list until endGame is called; after that, scores and
 * further end calls are ignored.
 */
package weltania.statistics;

import java.util.ArrayList;

import calrovo.Card;

public class StatCollectorAdmin implements StatCollector {
  private ArrayList playbook;
  private boolean cleanExit;
  private boolean finished = false;
 
  public StatCollectorAdmin() {
    playbook = new ArrayList();
  }
  
  public boolean isFinished() {
    return finished;
  }
  
  public Card[][] getPlaybook() {
    int arraySize = playbook.size();
    Card[][] playArray = new Card[arraySize][];
    for(int runner = 0; runner < arraySize; runner ++)
      playArray[runner] = (Card[]) playbook.get(runner);
    return playArray;
  }
  
  public void addScore(int turnNum, Card cardA, Card cardB) {
    if(!finished) {
      Card[] playedCard = new Card[2];
      playedCard[0] = cardA; playedCard[1] = cardB;
      // An index inside the list inserts there and shifts later turns, and any larger index
      // appends, so with 3 turns recorded, turnNum 5 lands at index 3.
      if(playbook.size() > turnNum)
        playbook.add(turnNum, playedCard);
      else
        playbook.add(playedCard);
    }
  }
  
  public void endGame(boolean cleanExit) {
    if(!finished) {
      this.cleanExit = cleanExit;
      finished = true;
    } 
  }
}
