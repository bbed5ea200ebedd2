#!/bin/sh
# Stand-in for a WebLogic Server domain: asks the admin server to shut down.
DOMAIN_HOME="@DOMAIN_HOME@"
. "${DOMAIN_HOME}/bin/setDomainEnv.sh"
exec "${JAVA_HOME}/bin/java" -cp "${CLASSPATH}" weblogic.Admin -domain "${DOMAIN_HOME}" SHUTDOWN "$@"
