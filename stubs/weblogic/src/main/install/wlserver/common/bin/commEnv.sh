#!/bin/sh
# Stand-in for a WebLogic Server install: sets WL_HOME, MW_HOME, JAVA_HOME and the class path of weblogic.jar.
WL_HOME="$(cd "$(dirname "$0")/../.." && pwd)"
if [ -z "${MW_HOME}" ]; then
  MW_HOME="$(cd "${WL_HOME}/.." && pwd)"
fi
if [ -z "${JAVA_HOME}" ]; then
  JAVA_HOME="$(sed -n 's/^JAVA_HOME=//p' "${MW_HOME}/oui/.globalEnv.properties")"
fi
WEBLOGIC_CLASSPATH="${WL_HOME}/server/lib/weblogic.jar"
export WL_HOME MW_HOME JAVA_HOME WEBLOGIC_CLASSPATH
