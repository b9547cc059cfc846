#!/usr/bin/env bash
# Starts the local stand-in for the app's hosted Parse backend: a PostgreSQL cluster and the
# open-source parse-server on localhost:1337/parse (settings in config.json), installing what is
# missing first. stop.sh ends both. The cluster lies under /tmp, where the postgres user reaches it
# wherever the checkout is; the server's log and pid go to data/.
set -eu
cd "$(dirname "$0")"
if ! ls /usr/lib/postgresql/*/bin/postgres >/dev/null 2>&1; then
    apt-get update -q && DEBIAN_FRONTEND=noninteractive apt-get install -y -q postgresql
fi
pg=$(ls -d /usr/lib/postgresql/*/bin | tail -n 1)
[ -d node_modules ] || npm ci --no-audit --no-fund
db=/tmp/premier-parse-db
mkdir -p data
if [ ! -f $db/PG_VERSION ]; then
    install -d -o postgres $db
    runuser -u postgres -- "$pg/initdb" -D $db -A trust -U postgres > /dev/null
fi
runuser -u postgres -- "$pg/pg_ctl" -D $db -o "-p 54329 -k /tmp -h 127.0.0.1" -l $db/server.log -w start
psql -h 127.0.0.1 -p 54329 -U postgres -tAc "select 1 from pg_database where datname = 'parse'" | grep -q 1 ||
    createdb -h 127.0.0.1 -p 54329 -U postgres parse
nohup node_modules/.bin/parse-server config.json > data/parse.log 2>&1 &
echo $! > data/parse.pid
for i in $(seq 120); do
    curl -sf http://localhost:1337/parse/health > /dev/null && exit 0
    sleep 1
done
cat data/parse.log
exit 1
