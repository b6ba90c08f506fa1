package calrovo.score;

import java.io.Serializable;

import calrovo.Card;

/**
 * ScoreModel Classes describe the logic behind the game, the score.
 * Depending on combination of cards played point will be assigned
 * to the players.
 * Implementations of this interface shall have proper getSocreViewerA/B methods and can use the get pointsFrom card methods
 * to implement their getPointsMeFromCardMe flavour methods
 */

public interface ScoreModel extends Serializable{

    /* getSocreViewerA/B return a ScoreViewer class with initialized and properly
       assigned ScoreModel. The ScoreViever object represents the perspective a
       player have of the score, it will correctly associate values with the
       respective cards
    */
	
	public ScoreViewer getScoreViewerA();
	
	/**
	 * Returns a viewer fixed to player B's side, which maps its me/opp calls onto the four methods
	 * below.
	 */
	public ScoreViewer getScoreViewerB();
	
	/*
	  Depending on combinations of [Who is player A / B] - [Who is player sending/receiving]
	  this methods are meant to return the assigned points for their respective card
	 */
	public int getPointsAFromCardA(Card cardPlayed);
	
	/**
	 * A is the receiver and B the sender: the points A gets from a card B played.
	 */
	public int getPointsAFromCardB(Card cardPlayed);
	
	public int getPointsBFromCardA(Card cardPlayed);
	
	
	public int getPointsBFromCardB(Card cardPlayed);

}
