#!/bin/sh
# Stand-in for a WebLogic Server install: the Oracle home's wlst.sh, which runs the WebLogic home's.
exec "$(cd "$(dirname "$0")/../../.." && pwd)/wlserver/common/bin/wlst.sh" "$@"
