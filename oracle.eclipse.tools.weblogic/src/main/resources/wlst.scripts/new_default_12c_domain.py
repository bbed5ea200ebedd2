# Creates a default domain (WebLogic Server 12.1.2 and later) with the selected extension
# templates. Placeholders, each written between percent signs, filled in by
# CreateDefaultDomainOpMethods: BEA_HOME, WL_HOME, PASSWORD, DOMAIN_LOCATION and ADD_TEMPLATES
# (one addTemplate line per template).
readTemplate('%WL_HOME%/common/templates/wls/wls.jar')
%ADD_TEMPLATES%
cd('/Security/base_domain/User/weblogic')
set('Password', '%PASSWORD%')
cd('/')
setOption('OverwriteDomain', 'true')
writeDomain('%DOMAIN_LOCATION%')
closeTemplate()
