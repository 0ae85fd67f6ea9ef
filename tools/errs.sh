#!/bin/bash
# summarise kotlinc errors of a build log: tools/errs.sh LOG
grep -E "^\[ERROR\] file:" "$1" | sed 's|\[ERROR\] file:///[^ ]*/selected-src/it/cydanex/nightify/||; s|\[ERROR\] file:///[^ ]*/stubs/|stubs/|'
