/*
 * Contract for a statistics store that hands out one collector per game and connects or
 * disconnects.
 */
package weltania.statistics;

public interface StatisticStorage {
  public StatCollector createStatCollector(Object stratA, Object stratB,
      Object commASetting, Object commBSetting, Object scoreSetting);
  public boolean isConnected();
  public void disconnect();
  public void connect();
}
