#!/bin/sh
# Stand-in for a WebLogic Server domain: the domain root's start script.
exec "@DOMAIN_HOME@/bin/startWebLogic.sh" "$@"
