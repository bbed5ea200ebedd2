#!/bin/sh
# Stand-in for a WebLogic Server domain: the domain's environment.
WL_HOME="@WL_HOME@"
export WL_HOME
MW_HOME="@MW_HOME@"
export MW_HOME
DOMAIN_HOME="@DOMAIN_HOME@"
export DOMAIN_HOME
if [ -z "${JAVA_HOME}" ]; then
  JAVA_HOME="@JAVA_HOME@"
fi
export JAVA_HOME
SERVER_NAME="${SERVER_NAME:-@ADMIN_SERVER@}"
export SERVER_NAME
CLASSPATH="${PRE_CLASSPATH}${PRE_CLASSPATH:+:}${WL_HOME}/server/lib/weblogic.jar${CLASSPATH:+:${CLASSPATH}}"
export CLASSPATH
if [ "${debugFlag}" = "true" ]; then
  JAVA_DEBUG="-agentlib:jdwp=transport=dt_socket,address=${DEBUG_PORT:-8453},server=y,suspend=n"
fi
export JAVA_DEBUG
