# Deploys a JDBC system module to the admin server: the descriptor is copied into the domain's
# config/jdbc folder and registered as a JDBC system resource targeted to the admin server.
# Placeholders, each written between percent signs, filled in by WLSTRunnerUtil and
# JDBCSystemModulePublishTask: USER_NAME, PASS_WORD, HOST_NAME, PORT, ADMIN_SERVER, DOMAIN_PATH,
# JDBC_MODULE_NAME, JDBC_DESCRIPTOR_FILE.
# Errors are printed with an [ERROR] prefix, which the caller looks for.
import os
import shutil
from javax.management import ObjectName
try:
    name = '%JDBC_MODULE_NAME%'
    if not os.path.isdir('%DOMAIN_PATH%/config/jdbc'):
        os.makedirs('%DOMAIN_PATH%/config/jdbc')
    shutil.copyfile('%JDBC_DESCRIPTOR_FILE%', '%DOMAIN_PATH%/config/jdbc/' + name + '-jdbc.xml')
    connect('%USER_NAME%', '%PASS_WORD%', 't3://%HOST_NAME%:%PORT%')
    edit()
    startEdit()
    cd('/')
    if getMBean('/JDBCSystemResources/' + name) is None:
        create(name, 'JDBCSystemResource')
    cd('/JDBCSystemResources/' + name)
    set('DescriptorFileName', 'jdbc/' + name + '-jdbc.xml')
    set('Targets', [ObjectName('com.bea:Name=%ADMIN_SERVER%,Type=Server')])
    save()
    activate()
    disconnect()
except Exception, e:
    print '\n[ERROR] Deploying JDBC module %JDBC_MODULE_NAME% failed: ' + str(e)
    try:
        cancelEdit('y')
    except:
        pass
