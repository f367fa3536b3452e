#!/bin/bash
# Compiles the whole tree, the left-out files included, and prints what still fails (per file, then the total).
# It never fails the normal build: it builds in a directory of its own and always exits 0.
# usage: tools/whole-tree.sh [BUILD_DIR]     (default: app/target-whole; the full log is BUILD_DIR.log)
# Kotlin is compiled first: javac's errors show only once the Kotlin sources compile.
cd "$(dirname "$0")/.."
dir=$(realpath -m "${1:-app/target-whole}")
log=$dir.log
mkdir -p "$(dirname "$dir")"
# the modules that the app stands on, once at a time (several whole-tree runs may share this machine)
if ! flock /tmp/direto-upstream.lock mvn -B -q -ntp -pl .,kotlin-ext,aars,stubs install -DskipTests > "$log" 2>&1; then
  echo "whole-tree: the modules kotlin-ext, aars or stubs do not build:"; grep -E '^\[ERROR\]' "$log" | head -40; exit 0
fi
# at most three at once on this machine (memory), each with a bounded heap
export MAVEN_OPTS="${MAVEN_OPTS:--Xmx2g}"
flock /tmp/direto-whole-tree-$((RANDOM % 3)).lock \
  mvn -B -ntp -pl app -Pwhole-tree -Dwhole.tree.dir="$dir" process-classes > "$log" 2>&1
errors=$(grep -E '^\[ERROR\] /[^ ]+(: \(|:\[)[0-9]+' "$log" | sort -u)
if [ -z "$errors" ]; then
  if grep -q 'BUILD SUCCESS' "$log"; then echo "whole-tree: no errors, every file compiles"; else grep -E '^\[ERROR\]' "$log" | head -20; fi
  exit 0
fi
echo "$errors" | sed -E 's#^\[ERROR\] (/[^ :]+)[:].*#\1#; s#.*/src/main/java/##' | sort | uniq -c | sort -k2
echo "whole-tree: $(echo "$errors" | wc -l) errors in $(echo "$errors" | sed -E 's#^\[ERROR\] (/[^ :]+)[:].*#\1#' | sort -u | wc -l) files (full log: $log)"
if grep -qE '^\[ERROR\] /[^ ]+\.java:\[' "$log"; then echo "(javac's errors: the Kotlin sources compile)"; else echo "(Kotlin's errors; javac runs once they are gone)"; fi
exit 0
