#!/usr/bin/env bash
# Starts the program: the backend stand-in on 127.0.0.1, then the manifest's launcher activity under
# Robolectric against it (LaunchScreen), which prints what the screen shows and writes target/screen.png.
set -euo pipefail
cd "$(dirname "$0")/.."
port=${PORT:-8080}
mvn -q test-compile
java -cp "target/classes:$(cat target/classpath-main.txt)" backend.BackendServer "$port" &
server=$!
trap 'kill $server' EXIT
mvn -q surefire:test -Dtest=LaunchScreen -Dysc.baseUrl="http://127.0.0.1:$port"
