#!/bin/bash
# Starts the program as a user would: builds it (tests not run), starts the ordering server's stand-in,
# runs the app under Robolectric (the application, then the launcher activity), prints the texts of the
# first screen and saves a screenshot of it.   usage: tools/start.sh [SCREENSHOT.png]
set -e
cd "$(dirname "$0")/.."
shot=$(realpath -m "${1:-app/target/first-screen.png}")
mvn -B -q -ntp install -DskipTests
all=$(ls -d ~/.m2/repository/org/robolectric/android-all/15-robolectric-14663667-2)
mvn -B -q -ntp -pl app exec:exec -Dexec.executable=java -Dexec.classpathScope=test \
  "-Dexec.args=-Drobolectric.usePreinstrumentedJars=false -Drobolectric.offline=true -Drobolectric.dependency.dir=$all -Dscreenshot=$shot -cp %classpath com.ellenia.direto.LaunchApp"
