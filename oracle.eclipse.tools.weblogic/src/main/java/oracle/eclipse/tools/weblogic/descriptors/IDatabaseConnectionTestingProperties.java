/*
 * Declares a Sapphire model element for connection testing and timeout settings, with each
 * property bound to one child XML element. The boolean test flags default to false. ReserveTimeout
 * defaults to -1 and accepts values from -1 upward. The other integer properties declare neither a
 * default nor a range, so an absent element reads as null content. TestFrequencyMinutes is marked
 * deprecated but is still bound and readable like the rest.
 */
package oracle.eclipse.tools.weblogic.descriptors;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.DefaultValue;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.LongString;
import org.eclipse.sapphire.modeling.annotations.NumericRange;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

/**
 * Unlike its sibling elements it has no type documentation, so the property documentation strings
 * are the only user-facing help.
 */
public interface IDatabaseConnectionTestingProperties extends Element
{
    /**
     * Metadata handle every property constant below is registered against.
     */
    ElementType TYPE = new ElementType( IDatabaseConnectionTestingProperties.class );

    // *** TableName ***

    @XmlBinding( path = "table-name" )
    @Label( standard = "table name" )

    @Documentation
    (
        content =
            "The name of the table used when testing a physical database connection. " +
            "The default SQL code used to test a connection is the following:" +
            "[pbr/]\"select count(*) from TestTableName\"" +
            "[pbr/]The TestTableName must exist and be accessible to the database " +
            "user for the connection. Most database servers optimize this SQL to " +
            "avoid a table scan, but it is still a good idea to set TestTableName " +
            "to the name of a table that is known to have few rows, or even no rows." +
            "[pbr/]If TestTableName begins with \"SQL\", then the rest of the string " +
            "following that leading token will be taken as a literal SQL statement " +
            "that will be used to test a connection."
    )

    ValueProperty PROP_TABLE_NAME = new ValueProperty( TYPE, "TableName" );

    /**
     * Carries no validation annotations, so any text is stored as typed, including a value that
     * starts with "SQL".
     */
    Value<String> getTableName();
    /**
     * Writes the table-name element text.
     */
    void setTableName( final String value );

    // *** TestOnCreateEnabled ***

    @Type( base = Boolean.class )
    @XmlBinding( path = "check-on-create-enabled" )
    @Label( standard = "test connection when created" )
    @DefaultValue( text = "false" )

    @Documentation
    (
        content = "If enabled, then the connection will be tested when it is created."
    )

    ValueProperty PROP_TEST_ON_CREATE_ENABLED = new ValueProperty( TYPE, "TestOnCreateEnabled" );

    /**
     * Reads check-on-create-enabled, falling back to false when the element is absent.
     */
    Value<Boolean> isTestOnCreateEnabled();
    /**
     * Text setter for the create-time test flag.
     */
    void setTestOnCreateEnabled( final String value );
    /**
     * Typed setter for the create-time test flag.
     */
    void setTestOnCreateEnabled( final Boolean value );

    // *** TestOnReserveEnabled ***

    @Type( base = Boolean.class )
    @XmlBinding( path = "check-on-reserve-enabled" )
    @Label( standard = "test connection when reserved" )
    @DefaultValue( text = "false" )

    @Documentation
    (
        content = "If enabled, then the connection will be tested each time before it is handed out to a user."
    )

    ValueProperty PROP_TEST_ON_RESERVE_ENABLED = new ValueProperty( TYPE, "TestOnReserveEnabled" );

    /**
     * Reads check-on-reserve-enabled, falling back to false when the element is absent.
     */
    Value<Boolean> isTestOnReserveEnabled();
    /**
     * Text setter for the reserve-time test flag.
     */
    void setTestOnReserveEnabled( final String value );
    /**
     * Typed setter for the reserve-time test flag.
     */
    void setTestOnReserveEnabled( final Boolean value );

    // *** TestOnReleaseEnabled ***

    @Type( base = Boolean.class )
    @XmlBinding( path = "check-on-release-enabled" )
    @Label( standard = "test connection when released" )
    @DefaultValue( text = "false" )

    @Documentation
    (
        content = "If enabled, then the connection will be tested each time a user returns a connection to the pool."
    )

    ValueProperty PROP_TEST_ON_RELEASE_ENABLED = new ValueProperty( TYPE, "TestOnReleaseEnabled" );

    /**
     * Reads check-on-release-enabled, falling back to false when the element is absent.
     */
    Value<Boolean> isTestOnReleaseEnabled();
    /**
     * Text setter for the release-time test flag.
     */
    void setTestOnReleaseEnabled( final String value );
    /**
     * Typed setter for the release-time test flag.
     */
    void setTestOnReleaseEnabled( final Boolean value );

    // *** TestFrequency***

    @Type( base = Integer.class )
    @XmlBinding( path = "test-frequency-seconds" )
    @Label( standard = "test frequency (secs)" )

    @Documentation
    (
        content =
            "The number of seconds between database connection tests. " +
            "After every specifed interval, unused connectios are tested using the " +
            "specified table. Connections that do not pass the test will be closed " +
            "and reopened to reestablish a valid physical database connection. " +
            "If table name is not set, the test will not be performed."
    )

    ValueProperty PROP_TEST_FREQUENCY = new ValueProperty( TYPE, "TestFrequency" );

    /**
     * Has no default value and no range, so an absent test-frequency-seconds element reads as null
     * and a negative number is not flagged by this model.
     */
    Value<Integer> getTestFrequency();
    /**
     * Text setter; the text is parsed as an Integer on read.
     */
    void setTestFrequency( final String value );
    /**
     * Typed setter for the interval in seconds.
     */
    void setTestFrequency( final Integer value );

    // *** TestFrequencyMinutes ***

    @Type( base = Integer.class )
    @XmlBinding( path = "refresh-minutes" )
    @Label( standard = "test frequency (mins)" )
    @Deprecated

    @Documentation
    (
        content =
            "The number of minutes between database connection tests. " +
            "After every specified interval, unused connectios are tested using the " +
            "specified table. Conections that do not pass the test will be closed " +
            "and reopened to reestablish a valid physical database connection. " +
            "If table name is not set, the test will not be performed."
    )

    ValueProperty PROP_TEST_FREQUENCY_MINUTES = new ValueProperty( TYPE, "TestFrequencyMinutes" );

    /**
     * Bound to refresh-minutes and counted in minutes, separate from the seconds-based
     * TestFrequency; nothing here converts between them, so 2 here and 120 there are independent
     * stored values.
     */
    Value<Integer> getTestFrequencyMinutes();
    /**
     * Text setter for the minute interval; the deprecation marker only affects Java callers.
     */
    void setTestFrequencyMinutes( final String value );
    /**
     * Typed setter for the minute interval.
     */
    void setTestFrequencyMinutes( final Integer value );

    // *** ReserveTimeout ***

    @Type( base = Integer.class )
    @XmlBinding( path = "connection-reserve-timeout-seconds" )
    @Label( standard = "reserve timeout (secs)" )
    @NumericRange( min = "-1" )
    @DefaultValue( text = "-1" )

    @Documentation
    (
        content = "Number of seconds after which the call to reserve a connection from the pool will timeout."
    )

    ValueProperty PROP_RESERVE_TIMEOUT = new ValueProperty( TYPE, "ReserveTimeout" );

    /**
     * The minimum and the default are both -1, so an unset element reads -1. Values -1, 0 and 30
     * pass validation, while -2 is flagged.
     */
    Value<Integer> getReserveTimeout();
    /**
     * Text setter; the range check applies after parsing.
     */
    void setReserveTimeout( final String value );
    /**
     * Typed setter for the reserve timeout in seconds.
     */
    void setReserveTimeout( final Integer value );

    // *** CreationRetryFrequency ***

    @Type( base = Integer.class )
    @XmlBinding( path = "connection-creation-retry-frequency-seconds" )
    @Label( standard = "creation retry frequency (secs)" )

    @Documentation
    (
        content = "The frequency of the retry attempts by the pool to establish connections to the database."
    )

    ValueProperty PROP_CREATION_RETRY_FREQUENCY = new ValueProperty( TYPE, "CreationRetryFrequency" );

    /**
     * No default or range is declared, so an absent element reads as null.
     */
    Value<Integer> getCreationRetryFrequency();
    /**
     * Text setter for the retry interval in seconds.
     */
    void setCreationRetryFrequency( final String value );
    /**
     * Typed setter for the retry interval in seconds.
     */
    void setCreationRetryFrequency( final Integer value );

    // *** InactiveTimeout ***

    @Type( base = Integer.class )
    @XmlBinding( path = "inactive-connection-timeout-seconds" )
    @Label( standard = "inactive connection timeout (secs)" )

    @Documentation
    (
        content =
            "The number of seconds of inactivity after which a reserved " +
            "connection will be forcibly released back into the pool."
    )

    ValueProperty PROP_INACTIVE_TIMEOUT = new ValueProperty( TYPE, "InactiveTimeout" );

    /**
     * No default or range is declared, so an absent inactive-connection-timeout-seconds element
     * reads as null.
     */
    Value<Integer> getInactiveTimeout();
    /**
     * Text setter for the inactivity timeout in seconds.
     */
    void setInactiveTimeout( final String value );
    /**
     * Typed setter for the inactivity timeout in seconds.
     */
    void setInactiveTimeout( final Integer value );

    // *** InitSqlStatement ***

    @XmlBinding( path = "init-sql" )
    @Label( standard = "SQL statement to run when connection is created" )
    @LongString

    @Documentation
    (
        content = "The SQL query that will be executed when a connection is created."
    )

    ValueProperty PROP_INIT_SQL_STATEMENT = new ValueProperty( TYPE, "InitSqlStatement" );

    /**
     * The long-string marker requests a multi-line editor; the text is stored in init-sql as
     * entered.
     */
    Value<String> getInitSqlStatement();
    /**
     * Writes the SQL text into the init-sql element.
     */
    void setInitSqlStatement( final String value );
}
