# Stand-in for WebLogic Server: the WLST commands the project's scripts call, run by WLSTInterpreter.
# Offline commands edit a template or domain (OfflineDomain); online commands go to the
# connected admin server (OnlineSession). The current session is the connected server if any,
# else the domain or template read last.
from weblogic.management.scripting import OfflineDomain as _Offline
from weblogic.management.scripting import OnlineSession as _Online
import java.lang.Exception as _JavaException

class WLSTException(Exception):
    """The error a WLST command raises; Java errors of the commands are turned into it."""
    pass

def _command(f):
    def run(*args, **kwargs):
        try:
            return f(*args, **kwargs)
        except _JavaException, e:
            message = e.getMessage()
            if message is None:
                message = str(e)
            raise WLSTException(message)
    run.__name__ = f.__name__
    return run

class _WlstState:
    offline = None
    online = None

_wlst = _WlstState()

def _off():
    if _wlst.offline is None:
        raise WLSTException('No template or domain is open: use readTemplate or readDomain first')
    return _wlst.offline

def _on():
    if _wlst.online is None:
        raise WLSTException('Not connected to a server: use connect first')
    return _wlst.online

def _session():
    if _wlst.online is not None:
        return _wlst.online
    return _off()

def _text(value):
    if value is None:
        return None
    if isinstance(value, basestring):
        return value
    if hasattr(value, 'getKeyProperty'):
        name = value.getKeyProperty('Name')
        if name is not None:
            return name
    try:
        items = list(value)
    except TypeError:
        return str(value)
    return ','.join([_text(v) for v in items])

@_command
def readTemplate(templateFileName, topologyProfile=None):
    _wlst.offline = _Offline.readTemplate(templateFileName)

@_command
def addTemplate(templateFileName):
    _off().addTemplate(templateFileName)

@_command
def readDomain(domainDirName):
    _wlst.offline = _Offline.readDomain(domainDirName)

@_command
def writeDomain(domainDir):
    _off().writeDomain(domainDir)
    print 'Domain written to ' + domainDir

@_command
def updateDomain():
    _off().updateDomain()

@_command
def closeTemplate():
    _wlst.offline = None

@_command
def closeDomain():
    _wlst.offline = None

@_command
def setOption(optionName, optionValue):
    _off().setOption(optionName, str(optionValue))

@_command
def cd(mbeanName):
    return _session().cd(mbeanName)

@_command
def pwd():
    return _session().pwd()

@_command
def get(attrName):
    return _session().get(attrName)

@_command
def set(attrName, value):
    _session().set(attrName, _text(value))

@_command
def create(name, childMBeanType):
    _session().create(name, childMBeanType)

@_command
def delete(name, childMBeanType):
    _session().delete(name, childMBeanType)

@_command
def getMBean(mbeanPath):
    if _session().exists(mbeanPath):
        return mbeanPath
    return None

@_command
def ls(path=None):
    s = _session()
    if path is not None:
        here = s.pwd()
        s.cd(path)
        try:
            items = list(s.ls())
        finally:
            s.cd(here)
    else:
        items = list(s.ls())
    for item in items:
        print item
    return items

@_command
def connect(username=None, password=None, url='t3://localhost:7001'):
    _wlst.online = _Online.connect(username, password, url)
    print 'Connected to ' + url + ' as ' + str(username)

@_command
def disconnect():
    if _wlst.online is not None:
        try:
            _wlst.online.command('disconnect')
        finally:
            _wlst.online = None

def _online_command(name):
    message = _on().command(name)
    if message:
        print message

@_command
def edit():
    _online_command('edit')

@_command
def startEdit(waitTimeInMillis=0, timeOutInMillis=-1, exclusive='false'):
    _online_command('startEdit')

@_command
def save():
    _online_command('save')

@_command
def activate(timeout=300000, block='true'):
    _online_command('activate')

@_command
def cancelEdit(defaultAnswer='y'):
    _online_command('cancelEdit')

@_command
def stopEdit(defaultAnswer='y'):
    _online_command('stopEdit')

@_command
def serverConfig():
    _online_command('serverConfig')

@_command
def domainConfig():
    _online_command('domainConfig')

@_command
def serverRuntime():
    _online_command('serverRuntime')

@_command
def domainRuntime():
    _online_command('domainRuntime')

@_command
def dumpStack():
    import sys, traceback
    traceback.print_exc(file=sys.stdout)

@_command
def exit(defaultAnswer='y', exitcode=0):
    raise SystemExit(exitcode)
