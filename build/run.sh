#!/usr/bin/env bash
# The README's commands. `bash build/run.sh` builds the app and runs every test; `bash build/run.sh
# start` starts the app under Robolectric from its launcher activity. Either installs what is
# missing first and runs the local Parse backend (stubs/parse-server) meanwhile.
set -eu
cd "$(dirname "$0")/.."
if ! command -v aapt > /dev/null || ! command -v mvn > /dev/null || ! command -v curl > /dev/null ||
    [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
    apt-get update -q
    DEBIAN_FRONTEND=noninteractive apt-get install -y -q aapt android-framework-res maven curl
fi
bash stubs/parse-server/start.sh
trap 'bash stubs/parse-server/stop.sh' EXIT
if [ "${1:-}" = start ]; then
    mvn -B test -Dtest=MainActivityTest
else
    mvn -B test
fi
