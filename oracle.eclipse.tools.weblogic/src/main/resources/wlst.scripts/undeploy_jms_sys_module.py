# Removes a JMS system module from the domain.
# Placeholders, each written between percent signs, filled in by WLSTRunnerUtil and
# JMSSystemModulePublishTask: USER_NAME, PASS_WORD, HOST_NAME, PORT, JMS_MODULE_NAME.
try:
    connect('%USER_NAME%', '%PASS_WORD%', 't3://%HOST_NAME%:%PORT%')
    edit()
    startEdit()
    cd('/')
    if getMBean('/JMSSystemResources/%JMS_MODULE_NAME%') is not None:
        delete('%JMS_MODULE_NAME%', 'JMSSystemResource')
    save()
    activate()
    disconnect()
except Exception, e:
    print '\n[ERROR] Undeploying JMS module %JMS_MODULE_NAME% failed: ' + str(e)
    try:
        cancelEdit('y')
    except:
        pass
