#!/usr/bin/env bash
# Builds SignPlus and runs the short example in run/, the game folder.
# Usage: ./example.sh [front lines...] [--back back lines...]
set -euo pipefail
cd "$(dirname "$0")"
mvn -q -DskipTests package dependency:build-classpath -Dmdep.includeScope=runtime -Dmdep.outputFile=target/classpath.txt
mkdir -p run
cd run
exec java -javaagent:../target/signplus-1.0.0-agent.jar -cp "../target/classes:$(cat ../target/classpath.txt)" \
    SignPlusExample "$@"
