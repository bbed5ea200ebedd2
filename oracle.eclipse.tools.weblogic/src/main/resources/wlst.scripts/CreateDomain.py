# Creates a domain from the basic WebLogic Server domain template.
# Filled in by CreateDomainOperation: @domainTemplateJar@ (the template jar) and
# @domainDirectory@ (the new domain's folder; the domain takes the folder's name).
# The admin user is weblogic with the password welcome1, to be changed in the console.
readTemplate('@domainTemplateJar@')
cd('/Security/base_domain/User/weblogic')
set('Password', 'welcome1')
cd('/')
setOption('OverwriteDomain', 'true')
writeDomain('@domainDirectory@')
closeTemplate()
