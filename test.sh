#!/usr/bin/env bash
# Installs what the tests need when it is missing (MariaDB, Xvfb), starts MariaDB with the
# statistics schema, builds, and runs all tests (the windows under Xvfb).
set -e
cd "$(dirname "$0")"
missing=""
command -v mariadbd >/dev/null || missing="$missing mariadb-server"
command -v xvfb-run >/dev/null || missing="$missing xvfb xauth"
if [ -n "$missing" ]; then
  apt-get update
  DEBIAN_FRONTEND=noninteractive apt-get install -y $missing
fi
mysqladmin ping >/dev/null 2>&1 || service mariadb start
mysql < src/main/sql/pdstatistics.sql
xvfb-run -a mvn -B verify
