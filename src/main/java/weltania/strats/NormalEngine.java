/*
 * Declares what an engine can call on a game: checks for moving, messaging, connection and abort,
 * the opponent's card and message, scores and turns left, posting a card with an optional message
 * number, and aborting.
 */
package weltania.strats;

import calrovo.score.ScoreViewer;

/**
 * interface to allow it to be used in the engine
 */
public interface NormalEngine {
  public boolean canMove();

  public boolean canSendMessage();

  public boolean isConnected();

  public int getOppCard();

  public int getOppMsg();

  public String getOppMsgString();

  public boolean hasOppMsg();

  public String[] getPrisonMessages();

  public ScoreViewer getScoreTable();

  public void setMyCard ( int newCard );

  public void setMyCard ( int newCard, int msgNumber );

  public int getMyScore();

  public int getOppScore();

  public int getTurnsLeft();

  public void abortGame();

  public boolean isAborted();

}
