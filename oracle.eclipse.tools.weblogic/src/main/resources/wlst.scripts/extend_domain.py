# Adds the selected extension templates to an existing domain.
# Placeholders, each written between percent signs, filled in by ExtendDomainOpMethods:
# BEA_HOME, WL_HOME, DOMAIN_LOCATION and ADD_TEMPLATES (one addTemplate line per template).
readDomain('%DOMAIN_LOCATION%')
%ADD_TEMPLATES%
updateDomain()
closeDomain()
