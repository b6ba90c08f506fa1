-- The statistics database that weltania.statistics.StatisticDatabase writes and
-- obvovio.DataExtractor reads (MariaDB/MySQL). Load it as the server's root: mysql < pdstatistics.sql
CREATE DATABASE IF NOT EXISTS pdstatistics;
USE pdstatistics;

CREATE TABLE IF NOT EXISTS Game (
  gameid INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  scoretype VARCHAR(20),
  finished VARCHAR(20),
  start DATETIME,
  end DATETIME
);

CREATE TABLE IF NOT EXISTS Player (
  gameid INT NOT NULL,
  playerslot CHAR(1) NOT NULL,
  strattype VARCHAR(20),
  commtype VARCHAR(20)
);

CREATE TABLE IF NOT EXISTS Move (
  gameid INT NOT NULL,
  round INT NOT NULL,
  slot CHAR(1) NOT NULL,
  cardtype VARCHAR(20),
  messageid INT
);

CREATE USER IF NOT EXISTS 'prisoner'@'localhost' IDENTIFIED BY 'DB_PASSWORD';
GRANT SELECT, INSERT ON pdstatistics.* TO 'prisoner'@'localhost';
