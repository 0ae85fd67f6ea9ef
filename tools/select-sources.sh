#!/bin/bash
# usage: select-sources.sh SRC_DIR LIST OUT_DIR
# Copies the files and folders named in LIST (paths under SRC_DIR, one a line, # comments)
# to OUT_DIR, which the build compiles: the files brought into the build so far.
set -euo pipefail
SRC=$1; LIST=$2; OUT=$3
rm -rf "$OUT"; mkdir -p "$OUT"
cd "$SRC"
{ grep -v '^\s*#' "$LIST" || true; } | sed '/^\s*$/d' | while read -r p; do
  cp -r --parents $p "$OUT"/
done
echo "selected $(find "$OUT" -type f | wc -l) source files"
