#!/bin/sh
# Stand-in for a WebLogic Server install: runs a WLST script with the stand-in WLST (weblogic.WLST).
. "$(cd "$(dirname "$0")" && pwd)/commEnv.sh"
exec "${JAVA_HOME}/bin/java" ${WLST_PROPERTIES} -Dweblogic.home="${WL_HOME}" -Dwls.home="${WL_HOME}/server" \
  -cp "${WEBLOGIC_CLASSPATH}${CLASSPATH:+:${CLASSPATH}}" weblogic.WLST "$@"
