/*
 * Receives each turn's two played cards, then one end-of-game notice.
 */
package weltania.statistics;

import calrovo.Card;

public interface StatCollector {
  public void addScore(int turnNum, Card A, Card B);
  public void endGame(boolean cleanExit);
}
