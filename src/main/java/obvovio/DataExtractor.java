package obvovio;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Class to fetch information from the database on the queries we want to make.
 */
public class DataExtractor {
    private String url;         //The url referring to the database
    private String driverName;  //The driver name of the JDBC driver
    private String databaseName = "pdstatistics";  //Name of the MySQL database we'll use, default is "pdstatistics"
    private String username = "prisoner";          //The username of the MySQL account to access the database, default is "prisoner"
    private String password = "DB_PASSWORD";       //The password of the MySQL account to access the database
    private Connection dbConnection;

    /**
     * PURPOSE: Constructor of the DataExtractor class.
     */
    public DataExtractor() {
        url = "jdbc:mysql://localhost/";
        driverName = "com.mysql.jdbc.Driver";
    }

    /**
     * PURPOSE: Execute a SQL statement.
     * PARAI  : sqlStatement - An existing Statement object with which to execute the statement.
     *        : statement    - String with the SQL statement we want to execute.
     *          All standard SQL escaping conventions can be used in this string (more info on the MySQL website)
     * POST   : Returns the ResultSet object from the query. If the syntax or statement is wrong, it can also
     *          return null. You need to know how to deal with a ResultSet!
     */
    private ResultSet executeSqlStatement(Statement sqlStatement, String statement) {
        try {
            return sqlStatement.executeQuery(statement);
        } catch (SQLException ex) {
            System.out.println("Could not execute SQL statement: " + ex.toString());
            return null;
        }
    }

    /**
     * PURPOSE: Fetch the ID of the Game-entry.
     * PARAI  : sqlStatement - The statement to use to fetch the ID with.
     * POST   : Returns the ID of the game (>= 0). If -1 is returned it means something went wrong.
     *          On an error it also prints a corresponding error message.
     */
    private int getGameID(Statement sqlStatement) {
        try {
            ResultSet response = sqlStatement.getGeneratedKeys();
            if (!response.next()) {
                return -1;
            } else {
                return response.getInt(1);
            }
        } catch (SQLException ex) {
            System.out.println("Could not determine GameID: " + ex.toString());
            return -1;
        }
    }

    /**
     * PURPOSE: Creates a new Statement object.
     * POST   : Returns the Statement object for earlier specified connection. If it could not be created, null is
     *          returned and a corresponding error message is printed.
     */
    private Statement getNewStatement() {
        try {
            return dbConnection.createStatement();
        } catch (SQLException ex) {
            System.out.println("Could not create a SQL statement: " + ex.toString());
            return null;
        }
    }

    /**
     * PURPOSE: Closes the statement.
     * PARAI  : sqlStatement - The statement to close.
     * POST   : Closes the specified statement. If it could not be closed, an error message is printed.
     */
    private void freeStatement(Statement sqlStatement) {
        try {
            sqlStatement.close();
        } catch (SQLException ex) {
            System.out.println("Could not close the SQL statement: " + ex.toString());
        }
    }

    /**
     * PURPOSE: Process the game-query result.
     * PARAI  : results - A ResultSet with the results of the game-query we received from the database.
     * POST   : A processed List of the query results. Actually it's a List of Maps. Each Map represents a result
     *          and contains several attributes the DataExtractor was asked to select from the database.
     */
    private List processGameResults(ResultSet results) throws SQLException {
        //GameList will hold the processed rows of the query
        ArrayList gameList = new ArrayList();

        while (results.next()) {
            //For each GameEntry we need to find the correct database column-names.
            int locGameId = results.findColumn("gameid");
            int locEnd = results.findColumn("Time finished");
            int locScore = results.findColumn("Score model");
            int locPlyA = results.findColumn("Player A");
            int locPlyB = results.findColumn("Player B");
            int locTurns = results.findColumn("Turns");

            //Get the information from the columns and put it in local variables:
            int gameid = results.getInt(locGameId);
            Timestamp endTime = results.getTimestamp(locEnd);
            String scoreModel = results.getString(locScore);
            String plyA = results.getString(locPlyA);
            String plyB = results.getString(locPlyB);
            int turns = results.getInt(locTurns);

            //Create new Map with the required information entries.
            Map newResults = new HashMap();
            newResults.put("GameId", new Integer(gameid));
            newResults.put("Time finished", endTime);
            newResults.put("Score Model", scoreModel);
            newResults.put("Player A", plyA);
            newResults.put("Player B", plyB);
            newResults.put("Turns", new Integer(turns));

            //Add New Map to the ArrayList:
            gameList.add(newResults);    //Add the Map to the List
        }
        return gameList;
    }

    /**
     * PURPOSE: Process the move-query result.
     * PARAI  : results - A ResultSet with the results of the move-query we received from the database.
     * POST   : A processed List of the query results. Actually it's a List of Maps. Each Map represents a result
     *          and contains several attributes the DataExtractor was asked to select from the database.
     */
    private List processMoveResults(ResultSet results) throws SQLException {
        //MoveList will hold the processed rows of the query
        ArrayList moveList = new ArrayList();

        while (results.next()) {
            //For each MoveEntry we need to find the correct database column-names.
            int locGameId = results.findColumn("gameid");
            int locRound = results.findColumn("round");
            int locCardA = results.findColumn("Player A Card");
            int locMsgA = results.findColumn("Player A Message");
            int locCardB = results.findColumn("Player B Card");
            int locMsgB = results.findColumn("Player B Message");

            //Get the information from the columns and put it in local variables:
            int gameid = results.getInt(locGameId);
            int round = results.getInt(locRound);
            String cardA = results.getString(locCardA);
            String cardB = results.getString(locCardB);
            String msgA = results.getString(locMsgA);
            String msgB = results.getString(locMsgB);

            //If Message = null then set to "None":
            if (msgA == null)
                msgA = "None";
            if (msgB == null)
                msgB = "None";

            //Create new Map with the required information entries.
            Map newResults = new HashMap();
            newResults.put("GameId", new Integer(gameid));
            newResults.put("Round", new Integer(round));
            newResults.put("Card A", cardA);
            newResults.put("Card B", cardB);
            newResults.put("Message A", msgA);
            newResults.put("Message B", msgB);

            //Add New Map to the ArrayList:
            moveList.add(newResults);    //Add the Map to the List
        }
        return moveList;
    }

    /**
     * PURPOSE: Function where the actual SQL-query is executed and processed.
     * PARAI  : query - SQL query-statement to execute
     *          queryType - 0 for "game". 1 for "move".
     * POST   : Processed query results. Will return null if something goes wrong.
     */
    private List process(String query, int queryType) {
        //Make the actual connection to the database
        connect();
        if (dbConnection == null)   //No connection, so no results
            return null;
        //Create the Statement and execute the query
        Statement sqlRunner = getNewStatement();
        ResultSet results = executeSqlStatement(sqlRunner, query);

        //We need to process the results to put them in an array / Map
        List rows = null;
        try {
            //A failed query has no results to process
            if (results != null) {
                //Start at index -1 before the first row for next() to work properly:
                results.beforeFirst();

                if (queryType == 0) //Process query results of a game-query
                    rows = processGameResults(results);
                else if (queryType == 1)    //Process query results of a move-query
                    rows = processMoveResults(results);
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
        } finally {
            //Free the statement and disconnect from the database
            freeStatement(sqlRunner);
            disconnect();
        }

        return rows;    //Return the processed results
    }

    /**
     * PURPOSE: Execute a pre-defined query to get the games played with the applet.
     * POST   : Gets metadata from the games. Looks at the relevant information from the database and adds these to
     *          the list that it returns.
     */
    public List getGames() {
        //Actual SQL-query statement, picks out 6 attributes per game:
        String gameQuery = "SELECT Game.gameid," + "\tend AS 'Time finished'," + "\tscoretype AS 'Score model', " + "PlyA.strattype AS 'Player A', " + "\tPlyB.strattype AS 'Player B', " + "\tCOUNT(Move.round) AS 'Turns' " + "FROM Game, Player AS PlyA, Player AS PlyB, Move " + "WHERE Game.gameid = PlyA.gameid " + "AND Game.gameid = PlyB.gameid " + "AND Game.gameid = Move.gameid " + "AND PlyA.playerslot = 'A' " + "AND PlyB.playerslot = 'B' " + "AND 'Applet' IN (PlyA.strattype, PlyB.strattype) " + "AND Move.slot = 'A' " + "GROUP BY Game.gameid, end, scoretype, PlyA.strattype, PlyB.strattype " + "ORDER BY\tGame.end";
        //Run query:
        return process(gameQuery, 0);
    }

    /**
     * PURPOSE: Execute a pre-defined query to get the (played) moves (of a given gameid) of a subject.
     * PARAI  : gameid - The identifier for a certain game so we know what game we talk about.
     * POST   : Gets a sequence-listing of the card and message moves of both players. It returns a listing of
     *          the queried sequences.
     */
    public List getMoves(int gameid) {
        //Actual SQL-query statement, picks out 6 attributes per round (MOVE):
        String moveQuery = "SELECT MoveA.`gameid`, MoveA.`round`, MoveA.`cardtype` AS 'Player A Card', MoveA.`messageid` AS 'Player A Message', MoveB.`cardtype` AS 'Player B Card', MoveB.`messageid` AS 'Player B Message' " + "FROM Move AS MoveA, Move AS MoveB " + "WHERE MoveA.`gameid` = '" + gameid + "' " + "AND MoveB.`gameid` = MoveA.`gameid` " + "AND MoveA.`round` = MoveB.`round` " + "AND MoveA.`slot` = 'A' " + "AND MoveB.`slot` = 'B' " + "ORDER BY MoveA.`round`";
        //Run query:
        return process(moveQuery, 1);
    }

    /**
     * PRIVATE UTILITY FUNCTIONS
     */
    /**
     * PURPOSE: Load the specified driver, in this case its the com.mysql.jdbc.Driver JDBC driver
     * PARAI  : drivername - The name of the driver we need to load.
     * POST   : Returns true if successful, false otherwise. On failure it also prints a corresponding error message.
     */
    private boolean loadDriver(String drivername) {
        try {
            Class.forName(drivername);
            return true;
        } catch (ClassNotFoundException e) {
            System.out.println("Could not load database driver: " + e.toString());
            return false;
        }
    }

    /**
     * PURPOSE: Connect to specified database
     * POST   : Returns true if successful, false otherwise. On failure it also prints a corresponding error message.
     */
    private boolean connectDatabase() {
        try {
            dbConnection = DriverManager.getConnection(url + databaseName, username, password);
            return true;
        } catch (SQLException e) {
            System.out.println("Could not connect to the database: " + e.toString());
            dbConnection = null;    //No closed connection of an earlier call is left behind
            return false;
        }
    }

    /**
     * PUBLIC FUNCTIONS
     */
    /**
     * PURPOSE: Connect to the database
     * POST   : If it fails a corresponding error message is printed out
     */
    public void connect() {
        //Load database driver:
        if (!loadDriver(driverName))
            //If loading fails we end up here
            return;

        //Instantiate database connection:
        if (!connectDatabase())
            //If connection fails:
            return;
    }

    /**
     * PURPOSE: Disconnect from the database.
     * POST   : On failure it prints a corresponding error message.
     */
    public void disconnect() {
        try {
            dbConnection.close();
        } catch (SQLException e) {
            System.out.println("Could not disconnect from the database: " + e.toString());
        }
    }
}
