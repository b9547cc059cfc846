#!/usr/bin/env bash
# Stops what start.sh started: parse-server by its pid, then the PostgreSQL cluster.
cd "$(dirname "$0")"
[ ! -f data/parse.pid ] || kill "$(cat data/parse.pid)" 2>/dev/null
rm -f data/parse.pid
pg=$(ls -d /usr/lib/postgresql/*/bin | tail -n 1)
runuser -u postgres -- "$pg/pg_ctl" -D /tmp/premier-parse-db -m fast stop > /dev/null 2>&1 || true
