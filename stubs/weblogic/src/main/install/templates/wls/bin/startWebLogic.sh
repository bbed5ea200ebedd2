#!/bin/sh
# Stand-in for a WebLogic Server domain: runs the admin server in the foreground.
DOMAIN_HOME="@DOMAIN_HOME@"
for arg in "$@"; do
  case "${arg}" in
    nodebug) debugFlag=false ;;
    debug) debugFlag=true ;;
  esac
done
. "${DOMAIN_HOME}/bin/setDomainEnv.sh"
cd "${DOMAIN_HOME}"
exec "${JAVA_HOME}/bin/java" ${JAVA_DEBUG} ${USER_MEM_ARGS} ${JAVA_OPTIONS} -cp "${CLASSPATH}" \
  -Dweblogic.Name="${SERVER_NAME}" -Dweblogic.home="${WL_HOME}" -Dweblogic.RootDirectory="${DOMAIN_HOME}" weblogic.Server
