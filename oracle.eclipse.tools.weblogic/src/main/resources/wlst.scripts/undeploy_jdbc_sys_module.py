# Removes a JDBC system module from the domain.
# Placeholders, each written between percent signs, filled in by WLSTRunnerUtil and
# JDBCSystemModulePublishTask: USER_NAME, PASS_WORD, HOST_NAME, PORT, JDBC_MODULE_NAME.
try:
    connect('%USER_NAME%', '%PASS_WORD%', 't3://%HOST_NAME%:%PORT%')
    edit()
    startEdit()
    cd('/')
    if getMBean('/JDBCSystemResources/%JDBC_MODULE_NAME%') is not None:
        delete('%JDBC_MODULE_NAME%', 'JDBCSystemResource')
    save()
    activate()
    disconnect()
except Exception, e:
    print '\n[ERROR] Undeploying JDBC module %JDBC_MODULE_NAME% failed: ' + str(e)
    try:
        cancelEdit('y')
    except:
        pass
