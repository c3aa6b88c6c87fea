#!/usr/bin/env bash
# Copies src/main/java into target/main-java, less the files the pom's excluded.sources list names.
set -euo pipefail
cd "$(dirname "$0")/.."
rm -rf target/main-java && mkdir -p target && cp -r src/main/java target/main-java
for f in ${1:-}; do rm -f "target/main-java/$f"; done
