/*
 * Keeps one tracker per game, pairing the caller's settings with the StatCollectorAdmin that
 * createStatCollector hands out. Once connect runs, a background thread calls checkForFinals every
 * five seconds. Each finished game is then printed as a text report to standard output and dropped
 * from the list. The list is changed only under this object's lock, which keeps game-creating
 * callers and the sync thread from touching it at once.
 */
package weltania.statistics;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Iterator;

import calrovo.Card;

public class StatisticDump implements StatisticStorage {
  private PrintStream outputPrinter = System.out;
  private ArrayList statCollectors = new ArrayList();
  private boolean connected = false;
  /**
   * Milliseconds the sync thread sleeps between checks.
   */
  private static final long SYNC_INTERVAL = 5000;
  
  /**
   * gameSummary holds the settings in constructor order: player A, player B, A's communication,
   * B's communication, score; rounds are numbered from 1 in playbook order.
   */
  protected void processEndedGame(GameTracker tracker) {
    Object[] gameStats = tracker.getGameSummary();
    StatCollectorAdmin bookie = tracker.getStatRunner();
    Card[][] gameFlow = bookie.getPlaybook();
    String header = "===== A game has ended: =====\n";
    String gamers = "Player A type, communication: "+gameStats[0]+", "+gameStats[2]+"\n";
    gamers += "Player B type, communication: "+gameStats[1]+", "+gameStats[3]+"\n";
    String score = "Score type: "+gameStats[4]+"\n";
    String gamePlayed = "----------\n";
    for(int runner = 0; runner < gameFlow.length; runner++) {
      gamePlayed += "Round\t"+(runner+1)+": ";
      gamePlayed += gameFlow[runner][0].getType()+" vs "+gameFlow[runner][1].getType()+"\n";
      if(gameFlow[runner][0].hasMsg() == true)
        gamePlayed += "Player A sent msg "+gameFlow[runner][0].getMsgNum()+"\n";
      if(gameFlow[runner][1].hasMsg() == true)
        gamePlayed += "Player B sent msg "+gameFlow[runner][1].getMsgNum()+"\n";
      gamePlayed += "----------\n";
    } 
    String footer = "=============================\n";
    outputPrinter.print(header+gamers+score+gamePlayed+footer);
  }
  
  /**
   * Works in two passes because removing trackers while iterating would break the iterator, so
   * finished ones are gathered first and removed afterwards.
   */
  public synchronized void checkForFinals() {
    ArrayList garbage = new ArrayList();
    Iterator collectorIt = statCollectors.iterator();
    while(collectorIt.hasNext()) {
      GameTracker collectorHolder = (GameTracker) collectorIt.next();
      StatCollectorAdmin collector = collectorHolder.getStatRunner();
      if(collector.isFinished() == true) {
        processEndedGame(collectorHolder);
        garbage.add(collectorHolder);
      }
    }
    Iterator garbageIt = garbage.iterator();
    while(garbageIt.hasNext()) {
      GameTracker collectorHolder = (GameTracker) garbageIt.next();
      statCollectors.remove(collectorHolder);
    }
  }
  
 public synchronized StatCollector createStatCollector(Object stratA, Object stratB,
     Object commASetting, Object commBSetting, Object scoreSetting) {
  StatCollectorAdmin statAdmin = new StatCollectorAdmin();
  StatisticDump.GameTracker newTracker = new GameTracker(stratA, stratB, commASetting, commBSetting, 
      scoreSetting, statAdmin);
   
  outputPrinter.println("Started tracking a new game");
 
  // The tracker stays listed until its game ends, so the sync thread keeps polling it.
  statCollectors.add(newTracker);
  
  return statAdmin;
  }
  
 public boolean isConnected() {
   return connected;
 }
 
 public void disconnect() {
   connected = false;
 }
 
 public void connect() {
   connected = true;
   // The new thread starts itself in its constructor.
   new Syncer(this, SYNC_INTERVAL);
 }
 
 protected class GameTracker {
   private StatCollectorAdmin statRunner;
   private Object[] gameSummary;
   
   public GameTracker() {
     
   }
   
   public GameTracker(Object playA, Object playB, Object commA, Object commB,
       Object score, StatCollectorAdmin statAdmin) {
     Object[] game = {playA, playB, commA, commB, score};
     gameSummary = game;
     statRunner = statAdmin;
   }
   
   public Object[] getGameSummary() {
     return gameSummary;
   }
   
   public StatCollectorAdmin getStatRunner() {
     return statRunner;
   }
 }
 
  private class Syncer extends Thread {
    private StatisticDump syncMe;
    private long syncTime;
    public Syncer(StatisticDump syncObject, long delay) {
      super("StatisticDump Syncer");
      System.out.println("Creating Sync-thread");
      syncMe = syncObject;
      syncTime = delay;
      start();
    }
    public void run() {
      // The do-while checks at least once even if already disconnected, and after disconnect the
      // thread exits only once its current sleep ends; an interrupt is printed and the loop goes
      // on.
      do {
        try {
          syncMe.checkForFinals();
          sleep(syncTime);
        } catch(InterruptedException ex) {
          ex.printStackTrace();
        }
      } while(syncMe.isConnected());
    }
  }
 
}
