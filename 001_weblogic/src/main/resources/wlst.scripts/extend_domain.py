# Adds the selected extension templates to an existing domain.
# Filled in by ExtendDomainOpMethods: %BEA_HOME%, %WL_HOME%, %DOMAIN_LOCATION% and
# %ADD_TEMPLATES% (one addTemplate line per template).
readDomain('%DOMAIN_LOCATION%')
%ADD_TEMPLATES%
updateDomain()
closeDomain()
