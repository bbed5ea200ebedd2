/*
 * Defines the element model for a logging configuration: where log events go, and how a separate
 * log file is named, dated, rotated and limited. The Policy property gates almost everything else.
 * Each other property except LogFileCountLimit is enabled only when Policy is
 * WRITE_TO_SEPARATE_FILE. Within that, LogFileRotationPolicy narrows further: FileSizeLimit
 * applies only under BYSIZE, start time and interval only under BYTIME, and directory, startup
 * rotation and the count limit flag under either. Policy uses a custom XML binding, the rotation
 * policy carries a change listener, and the rotation start time is checked by a dedicated
 * validation service.
 */
package oracle.eclipse.tools.weblogic.descriptors.common;

import oracle.eclipse.tools.weblogic.descriptors.common.internal.LogRotationStartTimeValidationService;
import oracle.eclipse.tools.weblogic.descriptors.common.internal.LoggingPolicyBinding;
import oracle.eclipse.tools.weblogic.descriptors.common.internal.LoggingRotationPolicyListener;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.DefaultValue;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Enablement;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.Listeners;
import org.eclipse.sapphire.modeling.annotations.NumericRange;
import org.eclipse.sapphire.modeling.annotations.Required;
import org.eclipse.sapphire.modeling.annotations.Service;
import org.eclipse.sapphire.modeling.xml.annotations.CustomXmlValueBinding;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;
import org.eclipse.sapphire.modeling.xml.annotations.XmlValueBinding;

public interface ILoggingConfiguration extends Element
{
    /**
     * Every PROP_ constant below is registered against this element type.
     */
    ElementType TYPE = new ElementType( ILoggingConfiguration.class );

    // *** Policy ***

    @Type( base = LoggingPolicy.class )
    @Label( standard = "policy", full = "logging policy" )
    @DefaultValue( text = "WRITE_TO_SYSTEM_LOG" )
    @CustomXmlValueBinding( impl = LoggingPolicyBinding.class )
    @Documentation(content="Controls logging from managed connections. By default, log events are sent to the system log, but you can choose to send log events to a separate file or even disable logging completely.")
    ValueProperty PROP_POLICY = new ValueProperty( TYPE, "Policy" );

    /**
     * Defaults to WRITE_TO_SYSTEM_LOG when nothing is stored. Unlike the other properties it is
     * read and written through a custom binding instead of a fixed XML path. The String setter
     * takes serialized text and the enum setter a constant.
     */
    Value<LoggingPolicy> getPolicy();
    void setPolicy( String policy );
    void setPolicy( LoggingPolicy policy );

    // *** Log file name ***

    @Label( standard = "log file name" )
    @Required
    @Enablement( expr = "${ Policy == 'WRITE_TO_SEPARATE_FILE' }")
    @XmlValueBinding( path = "log-filename", removeNodeOnSetIfNull = false )
    @Documentation(content="Specifies the path of the log file. The path should include the file name. It can be either absolute or relative to the $DOMAIN_DIR/servers/$SERVER_NAME/logs directory.")
    ValueProperty PROP_LOG_FILE_NAME = new ValueProperty( TYPE, "LogFileName" );

    /**
     * Required, but only meaningful while the separate-file policy enables it. The binding is told
     * not to remove the log-filename node when the value is set to null.
     */
    Value<String> getLogFileName();
    void setLogFileName( String logFileName );

    // *** Date format ***

    @Label( standard = "date format" )
    @DefaultValue( text = "MMM d, yyyy h:mm:ss a z" )
    @Enablement( expr = "${ Policy == 'WRITE_TO_SEPARATE_FILE' }")
    @XmlBinding( path = "date-format-pattern" )
    @Documentation(content="Specify the date format that should be used when writing log events. The format syntax is specified by Java's SimpleDateFormat.",
    	topics={@Documentation.Topic( label = "SimpleDateFormat", url = "http://java.sun.com/javase/6/docs/api/java/text/SimpleDateFormat.html" )} )
    ValueProperty PROP_DATE_FORMAT = new ValueProperty( TYPE, "DateFormat" );

    /**
     * Uses Java SimpleDateFormat syntax. The default pattern yields an abbreviated month, day,
     * year, then 12-hour time with seconds, an AM/PM marker and a time zone.
     */
    Value<String> getDateFormat();
    void setDateFormat( String dateFormat );

    // *** Log file rotation policy ***

    @Type( base = LogFileRotationPolicy.class )
    @Label( standard = "policy", full = "log file rotation policy" )
    @DefaultValue( text = "BYSIZE" )
    @Enablement( expr = "${ Policy == 'WRITE_TO_SEPARATE_FILE' }")
    @XmlBinding( path = "rotation-type" )
    @Listeners( LoggingRotationPolicyListener.class )
    @Documentation(content="Sets the log file rotation policy. " +
    		"Valid values are \"By Size\", \"By Time\" and \"No Rotation\":[pbr/]" +
    		"* By Size - When the log file reaches the size that is specified by file size limit, " +
    		"the server will copy the current log file to the rotation directory as FileName.n and clear the main log file.[pbr/]" +
    		"* By Time - At each specified time interval, the server will copy the current log file to the rotation directory as FileName.n and clear the main log file.[pbr/]" +
    		"* No Rotation - Messages accumulate in a single file. You must erase the contents of the file when the size is unwieldy.")
    ValueProperty PROP_LOG_FILE_ROTATION_POLICY = new ValueProperty( TYPE, "LogFileRotationPolicy" );

    /**
     * Defaults to BYSIZE and is stored in rotation-type. Changing it also notifies the attached
     * listener. The enablement expressions of five other properties test this value against BYSIZE
     * or BYTIME, so renaming those constants would silently disable them.
     */
    Value<LogFileRotationPolicy> getLogFileRotationPolicy();
    void setLogFileRotationPolicy( String logFileRotationPolicy );
    void setLogFileRotationPolicy( LogFileRotationPolicy logFileRotationPolicy );

    // *** File size limit ***

    @Type( base = Integer.class )
    @Label( standard = "file size limit (kilobytes)" )
    @DefaultValue( text = "500" )
    @NumericRange( min = "1" )
    @Enablement( expr = "${ Policy == 'WRITE_TO_SEPARATE_FILE' && LogFileRotationPolicy == 'BYSIZE' }")
    @XmlBinding( path = "file-size-limit" )
    @Documentation(content="The size of log file (in kilobytes) that triggers the server to move log messages to a separate file. " +
    		"The default is 500 kilobytes when the server is in dev mode and 5000 kilobytes when the server is in production mode. [pbr/]" +
    		"After the log file reaches the specified minimum size, the next time the server checks the file size, " +
    		"it will rename the current log file as FileName.n and create a new one to store subsequent messages.")
    ValueProperty PROP_FILE_SIZE_LIMIT = new ValueProperty( TYPE, "FileSizeLimit" );

    /**
     * Kilobytes, stored in file-size-limit, defaulting to 500. The range check rejects anything
     * below 1, so 0 or a negative size is flagged. The String overload is parsed as an integer.
     */
    Value<Integer> getFileSizeLimit();
    void setFileSizeLimit( String fileSizeLimit );
    void setFileSizeLimit( Integer fileSizeLimit );

    // *** Rotation directory ***

    @Label( standard = "rotation directory" )
    @Enablement( expr = "${ Policy == 'WRITE_TO_SEPARATE_FILE' && ( LogFileRotationPolicy == 'BYSIZE' || LogFileRotationPolicy == 'BYTIME' ) }")
    @XmlBinding( path = "log-file-rotation-dir" )
    @Documentation(content="Specifies the directory path where the rotated log files will be stored. " +
    		"The path can be either absolute or relative to the $DOMAIN_DIR/servers/$SERVER_NAME/logs directory. " +
    		"If the rotation directory is not specified, the rotation will happen in the same directory where the primary log file is located.")
    ValueProperty PROP_ROTATION_DIRECTORY = new ValueProperty( TYPE, "RotationDirectory" );

    /**
     * Has no default. Per its documentation, leaving it empty keeps rotated files beside the
     * primary log file.
     */
    Value<String> getRotationDirectory();
    void setRotationDirectory( String rotationDirectory );

    // *** Rotation on server startup enabled ***

    @Type( base = Boolean.class )
    @Label( standard = "rotate log file on server startup" )
    @DefaultValue( text = "true" )
    @Enablement( expr = "${ Policy == 'WRITE_TO_SEPARATE_FILE' && ( LogFileRotationPolicy == 'BYSIZE' || LogFileRotationPolicy == 'BYTIME' ) }")
    @XmlBinding( path = "rotate-log-on-startup" )
    @Documentation(content="Specifies whether a server rotates its log file during its startup cycle.")
    ValueProperty PROP_ROTATE_ON_SERVER_STARTUP_ENABLED = new ValueProperty( TYPE, "RotateOnServerStartupEnabled" );

    /**
     * Defaults to true and is stored in rotate-log-on-startup. It is enabled under either rotation
     * policy but not when rotation is absent.
     */
    Value<Boolean> isRotateOnServerStartupEnabled();
    void setRotateOnServerStartupEnabled( String rotateOnServerStartupEnabled );
    void setRotateOnServerStartupEnabled( Boolean rotateOnServerStartupEnabled );

    // *** Log file count limit enabled ***

    @Type( base = Boolean.class )
    @Label( standard = "limit the number of old log files" )
    @DefaultValue( text = "false" )
    @Enablement( expr = "${ Policy == 'WRITE_TO_SEPARATE_FILE' && ( LogFileRotationPolicy == 'BYSIZE' || LogFileRotationPolicy == 'BYTIME' ) }")
    @XmlBinding( path = "number-of-files-limited" )
    @Documentation(content="Specifies whether the number of files that this server instance creates to store old messages should be limited. " +
    		"After the server reaches this limit, it overwrites the oldest file. " +
    		"If you do not enable this option, the server creates new files indefinitely and you must clean up these files as you require.")
    ValueProperty PROP_LOG_FILE_COUNT_LIMIT_ENABLED = new ValueProperty( TYPE, "LogFileCountLimitEnabled" );

    /**
     * Defaults to false. It is the only condition in the enablement expression of
     * LogFileCountLimit, so turning it on is what makes the file count editable.
     */
    Value<Boolean> isLogFileCountLimitEnabled();
    void setLogFileCountLimitEnabled( String logFileCountLimitEnabled );
    void setLogFileCountLimitEnabled( Boolean logFileCountLimitEnabled );

    // *** Log file rotation limit ***

    @Type( base = Integer.class )
    @Enablement( expr = "${ LogFileCountLimitEnabled }" )
    @Label( standard = "log file limit" )
    @DefaultValue( text = "7" )
    @NumericRange( min = "1" )
    @XmlBinding( path = "file-count" )
    @Documentation(content="The maximum number of log files that the server creates when it rotates the log. " +
    		"This number does not include the file that the server uses to store current messages.")
    ValueProperty PROP_LOG_FILE_COUNT_LIMIT = new ValueProperty( TYPE, "LogFileCountLimit" );

    /**
     * Enablement tests only LogFileCountLimitEnabled, not Policy directly. The default of 7 with a
     * minimum of 1 means, as documented, up to seven rotated files kept in addition to the current
     * one.
     */
    Value<Integer> getLogFileCountLimit();
    void setLogFileCountLimit( String logFileCountLimit );
    void setLogFileCountLimit( Integer logFileCountLimit );

    // *** Rotation start time ***

    @Label( standard = "rotation start time" )
    @Service( impl = LogRotationStartTimeValidationService.class )
    @Enablement( expr = "${ Policy == 'WRITE_TO_SEPARATE_FILE' && LogFileRotationPolicy == 'BYTIME' }")
    @XmlBinding( path = "rotation-time" )
    @Documentation(content="The start time for a time-based rotation sequence of the log file, in the format h:mm, " +
    		"where h is 1-24. At the specified time, the server renames the current log file. " +
    		"Thereafter, the server renames the log file at an interval that you specify.[pbr/]" +
    		"If the specified time has already past, then the server starts its file rotation immediately.[pbr/]" +
    		"By default, the rotation cycle begins immediately.")
    ValueProperty PROP_ROTATION_START_TIME = new ValueProperty( TYPE, "RotationStartTime" );

    /**
     * Plain text with no default and no type. Its h:mm format, with h from 1 to 24, is checked by
     * the validation service rather than a range annotation, and it is enabled only under the
     * BYTIME rotation policy.
     */
    Value<String> getRotationStartTime();
    void setRotationStartTime( String rotationStartTime );

    // *** Rotation interval ***

    @Type( base = Integer.class )
    @Label( standard = "rotation interval (hrs)" )
    @DefaultValue( text = "24" )
    @NumericRange( min = "1" )
    @Enablement( expr = "${ Policy == 'WRITE_TO_SEPARATE_FILE' && LogFileRotationPolicy == 'BYTIME' }")
    @XmlBinding( path = "file-time-span" )
    @Documentation(content="The interval (in hours) at which the server saves old log messages to another file.")
    ValueProperty PROP_ROTATION_INTERVAL = new ValueProperty( TYPE, "RotationInterval" );

    /**
     * Hours between rotations, stored in file-time-span, default 24 and minimum 1, enabled only
     * under the BYTIME policy.
     */
    Value<Integer> getRotationInterval();
    void setRotationInterval( String rotationInterval );
    void setRotationInterval( Integer rotationInterval );
}
