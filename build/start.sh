#!/usr/bin/env bash
# The start command: builds the app, then runs its host (server stand-in + the app under
# Robolectric), which reads commands on standard input.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/start-classpath.txt </dev/null >&2
exec java -Drobolectric.usePreinstrumentedJars=false -Djava.library.path=target/native \
  --add-opens java.base/java.io=ALL-UNNAMED \
  -cp "target/test-classes:target/classes:$(cat target/start-classpath.txt)" \
  air.com.jalreza.homedraw.host.AppHost
