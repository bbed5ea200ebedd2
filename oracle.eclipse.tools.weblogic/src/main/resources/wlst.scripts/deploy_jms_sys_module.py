# Deploys a JMS system module to the admin server: the descriptor is copied into the domain's
# config/jms folder and registered as a JMS system resource targeted to the admin server.
# Subdeployments (SUB_DEPLOYMENT_NAME, quoted names separated by commas) are created without
# targets; they are targeted in the console.
# Placeholders, each written between percent signs, filled in by WLSTRunnerUtil and
# JMSSystemModulePublishTask: USER_NAME, PASS_WORD, HOST_NAME, PORT, ADMIN_SERVER, DOMAIN_PATH,
# JMS_MODULE_NAME, JMS_DESCRIPTOR_FILE, SUB_DEPLOYMENT_NAME.
import os
import shutil
from javax.management import ObjectName
try:
    name = '%JMS_MODULE_NAME%'
    if not os.path.isdir('%DOMAIN_PATH%/config/jms'):
        os.makedirs('%DOMAIN_PATH%/config/jms')
    shutil.copyfile('%JMS_DESCRIPTOR_FILE%', '%DOMAIN_PATH%/config/jms/' + name + '-jms.xml')
    connect('%USER_NAME%', '%PASS_WORD%', 't3://%HOST_NAME%:%PORT%')
    edit()
    startEdit()
    cd('/')
    if getMBean('/JMSSystemResources/' + name) is None:
        create(name, 'JMSSystemResource')
    cd('/JMSSystemResources/' + name)
    set('DescriptorFileName', 'jms/' + name + '-jms.xml')
    set('Targets', [ObjectName('com.bea:Name=%ADMIN_SERVER%,Type=Server')])
    for sub in [%SUB_DEPLOYMENT_NAME%]:
        if getMBean('/JMSSystemResources/' + name + '/SubDeployments/' + sub) is None:
            create(sub, 'SubDeployment')
    save()
    activate()
    disconnect()
except Exception, e:
    print '\n[ERROR] Deploying JMS module %JMS_MODULE_NAME% failed: ' + str(e)
    try:
        cancelEdit('y')
    except:
        pass
