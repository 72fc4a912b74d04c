#!/bin/sh
# Starts the replacement backend server (stubs.server.StubServer) on the port given (default 8080).
# Builds it on its own (javac + Gson from Maven's class path), so it runs even when the app does not.
# Run the app or tests against it with -Dfffccc.api.root=http://127.0.0.1:<port>.
set -e
cd "$(dirname "$0")/../.."
mkdir -p target/stub-server
mvn -B -q -o dependency:build-classpath -Dmdep.outputFile=target/stub-server.cp >/dev/null 2>&1 \
  || mvn -B -q dependency:build-classpath -Dmdep.outputFile=target/stub-server.cp
CP=$(cat target/stub-server.cp)
javac -nowarn -encoding UTF-8 -d target/stub-server -cp "$CP" $(find stubs/java/stubs/server -name '*.java')
exec java -cp "target/stub-server:$CP" stubs.server.StubServer "${1:-8080}"
