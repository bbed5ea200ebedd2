/*
 * Models the JSP settings section of a web application deployment descriptor as a Sapphire
 * element. Each ValueProperty constant binds one child XML element through @XmlBinding and carries
 * its label, default, validation and documentation. The accessor group after each constant reads
 * and writes that property. Boolean, integer and package properties store their XML text and
 * convert it to the typed content. @Since marks properties that apply only from the schema level
 * it names. The three class-name properties resolve to Java types through @Reference.
 */
package oracle.eclipse.tools.weblogic.descriptors;

import oracle.eclipse.tools.weblogic.descriptors.common.internal.JavaCharacterEncodingPossibleValuesService;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ReferenceValue;
import org.eclipse.sapphire.Since;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.java.JavaPackageName;
import org.eclipse.sapphire.java.JavaType;
import org.eclipse.sapphire.java.JavaTypeConstraint;
import org.eclipse.sapphire.java.JavaTypeKind;
import org.eclipse.sapphire.java.JavaTypeName;
import org.eclipse.sapphire.modeling.annotations.DefaultValue;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.MustExist;
import org.eclipse.sapphire.modeling.annotations.NamedValues;
import org.eclipse.sapphire.modeling.annotations.NumericRange;
import org.eclipse.sapphire.modeling.annotations.Reference;
import org.eclipse.sapphire.modeling.annotations.Service;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

/**
 * Sapphire supplies the implementation from TYPE. Each accessor name is the property name string
 * given in its ValueProperty, with an is, get or set prefix; Sapphire pairs them by that name, so
 * renaming one side alone breaks the pairing.
 */
public interface IJspDescriptorSection extends Element 
{
	/**
	 * Every ValueProperty below takes TYPE as its owner, so this constant has to stay first.
	 * Java's forward-reference rule for field initializers would reject a use of TYPE before this
	 * declaration.
	 */
	ElementType TYPE = new ElementType( IJspDescriptorSection.class );
	
	// *** BackwardCompatible ***
	
	@Type( base = Boolean.class )
	@XmlBinding( path = "backward-compatible" )
	@Label( standard = "enable backwards compatibility with WLS 9.2 and earlier" )
	@DefaultValue( text = "true" )
	@Documentation
	(
		content = "When set to true, backward compatibility is enabled.",
		topics = @Documentation.Topic	
		(
			label = "Backwards Compatibility Flags",
		    url = "http://download.oracle.com/docs/cd/E13222_01/wls/docs103/webapp/weblogic_xml.html#wp1075210"
		)
	)
	ValueProperty PROP_BACKWARD_COMPATIBLE = new ValueProperty( TYPE, "BackwardCompatible" );
	
	Value<Boolean> isBackwardCompatible();
	void setBackwardCompatible( String newValue );
	/**
	 * The String overload stores text such as "false" as given and converts it when read; this
	 * overload takes an already typed Boolean.
	 */
	void setBackwardCompatible( Boolean newValue );
    
	// *** StrictJspDocumentValidation ***
	
	@Type( base = Boolean.class )
	@XmlBinding( path = "strict-jsp-document-validation" )
	@Label( standard = "enable strict JSP document validation" )
	@DefaultValue( text = "false" )
	@Since("12.1.3")
	ValueProperty PROP_STRICT_JSP_DOCUMENT_VALIDATION = new ValueProperty( TYPE, "StrictJspDocumentValidation" );
    
	Value<Boolean> isStrictJspDocumentValidation();
	void setStrictJspDocumentValidation( String newValue );
	void setStrictJspDocumentValidation( Boolean newValue );
    
    // *** ExpressionInterceptor ***
	
    @Type( base = JavaTypeName.class )
    @Reference( target = JavaType.class )
    @XmlBinding( path = "expression-interceptor" )
    @Label( standard = "ExpressionInterceptor implementation" )
    @JavaTypeConstraint( kind = JavaTypeKind.CLASS, type = "weblogic.servlet.jsp.ExpressionInterceptor")
    @MustExist
    @Documentation( 
       content = "The fully qualified class name of weblogic.servlet.jsp.ExpressionInterceptor interface implementation"
    )
    @Since("12.1.3")
    ValueProperty PROP_EXPRESSION_INTERCEPTOR = new ValueProperty( TYPE, "ExpressionInterceptor" );

    ReferenceValue<JavaTypeName,JavaType> getExpressionInterceptor();
    void setExpressionInterceptor( String value );
    /**
     * Takes a typed JavaTypeName; the String overload above takes the same class name as plain
     * text.
     */
    void setExpressionInterceptor( JavaTypeName value );

    // *** El22BackwardCompatible ***
    
    @Type( base = Boolean.class )
    @XmlBinding( path = "el-2.2-backward-compatible" )
    @Label( standard = "Backward compatible with EL 2.2" )
    @DefaultValue( text = "true")
    @Since("12.2.1")
    ValueProperty PROP_EL22_BACKWARD_COMPATIBLE = new ValueProperty( TYPE, "El22BackwardCompatible" );
    
    /**
     * The XML element name contains dots, which Java identifiers cannot hold, so the property name
     * drops them. The value defaults to true.
     */
    Value<Boolean> isEl22BackwardCompatible();
    void setEl22BackwardCompatible( String value );
    void setEl22BackwardCompatible( Boolean value );
    
    // *** CompilerSourceVm ***
    
    @XmlBinding( path = "compiler-source-vm" )
    @Label( standard = "compiler source VM" )
    @Since("12.2.1")
    ValueProperty PROP_COMPILER_SOURCE_VM = new ValueProperty( TYPE, "CompilerSourceVm" );
    
    Value<String> getCompilerSourceVm();
    void setCompilerSourceVm( String value );
    
    // *** CompilerTargetVm ***
    
    @XmlBinding( path = "compiler-target-vm" )
    @Label( standard = "compiler target VM" )
    @Since("12.2.1")
    ValueProperty PROP_COMPILER_TARGET_VM = new ValueProperty( TYPE, "CompilerTargetVm" );
    
    /**
     * Same shape as the source VM property: a free-form string with no default, bound to its own
     * element.
     */
    Value<String> getCompilerTargetVm();
    void setCompilerTargetVm( String value );
    
	// *** CompressHtmlTemplate ***

	@Type( base = Boolean.class )
	@XmlBinding( path = "compress-html-template" )
	@Label( standard = "compress whitespace in HTML template" )
	@DefaultValue( text = "false" )
    @Since("10.3")
	@Documentation( content = "When set to \"true\", compresses the HTML in the JSP template blocks to improve run-time performance." +
			                  "[pbr/]Note: If the JSP’s HTML template block contains the <pre> HTML tag, do not enable this feature." )
	ValueProperty PROP_COMPRESS_HTML_TEMPLATE = new ValueProperty( TYPE, "CompressHtmlTemplate" );

	/**
	 * Defaults to false. The documentation warns against enabling it for templates that contain
	 * pre blocks, but nothing in the model enforces that.
	 */
	Value<Boolean> isCompressHtmlTemplate();
	void setCompressHtmlTemplate( String newValue );
	void setCompressHtmlTemplate( Boolean newValue );

	// *** GenerateAllDebuggingInformation ***
	
	@Type( base = Boolean.class )
	@XmlBinding( path = "debug" )
	@Label( standard = "generate all debugging information" )
	@DefaultValue( text = "false" )
	@Documentation
	(
	     content = "If enabled, generates all debugging information including local variables when creating class files. " +
	    		       "By default, only line number and source file information is generated."
	)
	ValueProperty PROP_GENERATE_ALL_DEBUGGING_INFORMATION = new ValueProperty( TYPE, "GenerateAllDebuggingInformation" );
	
	/**
	 * The XML element is named "debug" while the property is named
	 * GenerateAllDebuggingInformation. The accessors follow the property name; the stored element
	 * does not change.
	 */
	Value<Boolean> isGenerateAllDebuggingInformation();
	void setGenerateAllDebuggingInformation( String newValue );
	void setGenerateAllDebuggingInformation( Boolean newValue );
	
	// *** DefaultFileName ***
	
	@XmlBinding( path = "default-file-name" )
	@Label( standard = "default file name" )
	@DefaultValue( text = "index.jsp" )
	@Documentation( content = "The default file name in which Oracle WebLogic Server saves the generated Java and compiled class files for a JSP page." )
	ValueProperty PROP_DEFAULT_FILE_NAME = new ValueProperty( TYPE, "DefaultFileName" );
	
	/**
	 * Content defaults to "index.jsp" when the element is absent; any other text is taken as
	 * given.
	 */
	Value<String> getDefaultFileName();
	void setDefaultFileName( String value );
    
	// *** Encoding ***
	
	@XmlBinding( path = "encoding" )    
	@Label( standard = "default character encoding" )
	@Service( impl = JavaCharacterEncodingPossibleValuesService.class )
	@Documentation(
		content = "Specifies the default character set used in the JSP page. Use standard Java character set names." +
	        	      "[pbr/]If not set, this attribute defaults to the encoding for your platform." +
	                  "[pbr/]A JSP page directive (included in the JSP code) overrides this setting. For example:" +
	                  "[pbr/]<%@ page contentType=\"text/html; charset=custom-encoding\"%>",
		topics = @Documentation.Topic
		(
			label = "Supported Encodings",
			url = "http://java.sun.com/j2se/1.5.0/docs/guide/intl/encoding.doc.html"
		)
	)
    ValueProperty PROP_ENCODING = new ValueProperty( TYPE, "Encoding" );
	
	Value<String> getEncoding();
	void setEncoding( String value );
	
    // *** ExactMapping ***

	@Type( base = Boolean.class )
	@XmlBinding( path = "exact-mapping" )
	@Label( standard = "enable exact mapping of JspStub to request" )
	@DefaultValue( text = "true" )
	@Documentation
    (
        content = "When set to \"true\", upon the first request for a JSP page the newly created JspStub is mapped to the exact request. " +
        		      "If \"exactMapping\" is set to \"false\", the Web application container generates non-exact URL mapping for JSP. " +
        		      "\"exactMapping\" allows path info for JSP."
	)
	ValueProperty PROP_EXACT_MAPPING = new ValueProperty( TYPE, "ExactMapping" );
		
	/**
	 * Defaults to true, so a descriptor without exact-mapping reads as enabled.
	 */
	Value<Boolean> isExactMapping();
	void setExactMapping( String value );
	void setExactMapping( Boolean value );

	// *** KeepGenerated ***

	@Type( base = Boolean.class )
	@XmlBinding( path = "keepgenerated" )
	@Label( standard = "keep generated Java files" )
	@DefaultValue( text = "false" )
    @Documentation
    (
        content = "Saves the Java files that are generated as an intermediary step in the JSP compilation process. " +
        		      "Unless this parameter is set to \"true\", the intermediate Java files are deleted after they are compiled."
	)
	ValueProperty PROP_KEEP_GENERATED = new ValueProperty( TYPE, "KeepGenerated" );
		
	/**
	 * Binds to the unhyphenated "keepgenerated" element, unlike most neighbours; the path string
	 * has to match the schema spelling exactly.
	 */
	Value<Boolean> isKeepGenerated();
	void setKeepGenerated( String value );
	void setKeepGenerated( Boolean value );

	// *** OptimizeJavaExpression ***

	@Type( base = Boolean.class )
	@XmlBinding( path = "optimize-java-expression" )
	@Label( standard = "optimize Java expressions" )
	@DefaultValue( text = "false" )
    @Since("10.3")
	@Documentation
    (
        content = "When set to \"true\", the JSP compiler optimizes Java expressions to improve run-time performance."
	)
	ValueProperty PROP_OPTIMIZE_JAVA_EXPRESSION = new ValueProperty( TYPE, "OptimizeJavaExpression" );
		
	Value<Boolean> isOptimizeJavaExpression();
	void setOptimizeJavaExpression( String value );
	void setOptimizeJavaExpression( Boolean value );

	// *** PackagePrefix ***

	@Type( base = JavaPackageName.class )
	@XmlBinding( path = "package-prefix" )
	@Label( standard = "package prefix" )
	@DefaultValue( text = "jsp_servlet" )
    @Documentation
    (
        content = "Specifies the package prefix into which all JSP pages are compiled."
	)
	ValueProperty PROP_PACKAGE_PREFIX = new ValueProperty( TYPE, "PackagePrefix" );
		
	/**
	 * Typed as JavaPackageName, with "jsp_servlet" as the default. The String overload accepts
	 * package text and converts it when read.
	 */
	Value<JavaPackageName> getPackagePrefix();
    void setPackagePrefix( String value );
    void setPackagePrefix( JavaPackageName value );
	 
	// *** PageCheckSeconds ***
	
	@NamedValues
	( 
       arbitraryValueLabel = "check JSPs at specified interval", 
       defaultArbitraryValue = "1",
       namedValues =
       {
         @NamedValues.NamedValue( value = "-1", label = "never check JSPs" ) ,
         @NamedValues.NamedValue( value = "0", label = "constantly check JSPs" )
       }
    )
	
	@Type( base = Integer.class )
	@Label( standard = "interval (in seconds) to check JSPs for changes to trigger recompilation" )
	@DefaultValue( text = "1" )
	@NumericRange( min = "-1" )
    @XmlBinding( path = "page-check-seconds" )
    @Documentation
    (
        content = "Sets the interval, in seconds, at which Oracle WebLogic Server checks if JSP files have changed and need recompiling. " +
        		      "Dependencies are also checked and recursively reloaded if changes detected." +
        		      "[pbr/]The value -1 means never check the pages. This is the default value in a production environment." +
        		      "[pbr/]The value 0 means always check the pages." +
        		      "[pbr/]The value 1 means check the pages every second. This is the default value in a development environment." +
        		      "[pbr/]In a production environment, where changes to a JSP are rare, consider changing the value of \"pageCheckSeconds\" to " +
        		      "60 or greater, according to your tuning requirements."
	)
	ValueProperty PROP_PAGE_CHECK_SECONDS = new ValueProperty( TYPE, "PageCheckSeconds" );
		
	Value<Integer> getPageCheckSeconds();
    void setPageCheckSeconds( String value );
    void setPageCheckSeconds( Integer value );
     
	// *** Precompile ***

	@Type( base = Boolean.class )
	@XmlBinding( path = "precompile" )
	@Label( standard = "precompile JSPs" )
	@DefaultValue( text = "false" )
    @Documentation
    (
        content = "When set to true, Oracle WebLogic Server automatically precompiles all modified JSP when the Web application is deployed or redeployed, " +
        		      "or when starting Oracle WebLogic Server."
	)
	ValueProperty PROP_PRECOMPILE = new ValueProperty( TYPE, "Precompile" );
		
	/**
	 * Defaults to false. PrecompileContinue below is documented as depending on this flag.
	 */
	Value<Boolean> isPrecompile();
	void setPrecompile( String value );
	void setPrecompile( Boolean value );

	// *** PrecompileContinue ***

	@Type( base = Boolean.class )
    @XmlBinding( path = "precompile-continue" )
	@Label( standard = "continue precompiling JSPs when encountering an error" )
	@DefaultValue( text = "false" )
    @Documentation
    (
        content = "When set to true, Oracle WebLogic Server continues precompiling all modified JSP even if some of those JSP fail during compilation. " +
        		      "Only takes effect when \"precompile\" is set to \"true\"."
	)
	ValueProperty PROP_PRECOMPILE_CONTINUE = new ValueProperty( TYPE, "PrecompileContinue" );
		
	/**
	 * The dependency on Precompile is stated only in the documentation text. No annotation ties
	 * the two, so each element is stored and read on its own.
	 */
	Value<Boolean> isPrecompileContinue();
	void setPrecompileContinue( String value );
	void setPrecompileContinue( Boolean value );
     
	// *** PrintNulls ***

	@Type( base = Boolean.class )
	@XmlBinding( path = "print-nulls" )
	@Label( standard = "print nulls" )
	@DefaultValue( text = "true" )
    @Documentation
    (
        content = "When set to \"false\", this parameter ensures that expressions with \"null\" results are printed as \" \"."
	)
	ValueProperty PROP_PRINT_NULLS = new ValueProperty( TYPE, "PrintNulls" );
		
	/**
	 * Defaults to true. Per its documentation, setting it to false makes null expression results
	 * print as a blank.
	 */
	Value<Boolean> isPrintNulls();
	void setPrintNulls( String value );
	void setPrintNulls( Boolean value );
     
	// *** RtexprvalueJspParamName ***

	@Type( base = Boolean.class )
	@XmlBinding( path = "rtexprvalue-jsp-param-name" )
	@Label( standard = "allow runtime expressions in param tag name attribute" )
	@DefaultValue( text = "false" )
    @Documentation
    (
        content = "Allows run-time expression values in the name attribute of the \"jsp:param\" tag."
	)
	ValueProperty PROP_RTEXPRVALUE_JSP_PARAM_NAME = new ValueProperty( TYPE, "RtexprvalueJspParamName" );
		
	/**
	 * Defaults to false; it governs the name attribute of the param tag.
	 */
	Value<Boolean> isRtexprvalueJspParamName();
	void setRtexprvalueJspParamName( String value );
	void setRtexprvalueJspParamName( Boolean value );
     
	// *** SuperClass ***
	
	@Type( base = JavaTypeName.class )
	@Reference( target = JavaType.class )
	@XmlBinding( path = "super-class" )
	@Label( standard = "superclass" )
	@JavaTypeConstraint( kind = JavaTypeKind.CLASS )
	@Documentation( content = "The superclass to be used for the generated JSP classes." )
	ValueProperty PROP_SUPER_CLASS = new ValueProperty( TYPE, "SuperClass" );
	
	ReferenceValue<JavaTypeName,JavaType> getSuperClass();
    void setSuperClass( String value );
    void setSuperClass( JavaTypeName value );
    
	// *** Verbose ***

	@Type( base = Boolean.class )
	@XmlBinding( path = "verbose" )
	@Label( standard = "print debug information" )
	@DefaultValue( text = "true" )
	@Documentation
	(
	     content = "When set to \"true\", debugging information is printed out to the browser, the command prompt, and Oracle WebLogic Server log file."
	)
	ValueProperty PROP_VERBOSE = new ValueProperty( TYPE, "Verbose" );
	
	/**
	 * Defaults to true, so debugging output is on unless the element says otherwise.
	 */
	Value<Boolean> isVerbose();
	void setVerbose( String newValue );
	void setVerbose( Boolean newValue );
	
	// *** WorkingDir ***
	
	@XmlBinding( path = "working-dir" )
	@Label( standard = "working directory" )
	@Documentation( content = "The name of a directory where Oracle WebLogic Server saves the generated Java and compiled class files for a JSP page." )
	ValueProperty PROP_WORKING_DIR = new ValueProperty( TYPE, "WorkingDir" );
	
	/**
	 * A plain string with no default; an absent working-dir element gives null content.
	 */
	Value<String> getWorkingDir();
	void setWorkingDir( String value );
	
	// *** ResourceProviderClass ***

    @Type( base = JavaTypeName.class )
    @Reference( target = JavaType.class )
    @XmlBinding( path = "resource-provider-class" )
    @Label( standard = "resource provider" )
    @JavaTypeConstraint( kind = JavaTypeKind.CLASS, type = "oracle.jsp.provider.JspResourceProvider" )
    @MustExist
    @Since("10.3")
    @Documentation
    (
        content = "Used for specifying custom logic for looking up JSP resources. " +
                  "When a resource provider is configured, the Web container will query the resource provider for all resource " +
                  "requests mapped to the JSP servlet. By default, all requests to *.jsp(x) are mapped to the JSP servlet. " +
                  "Additional extensions can be mapped by using the \"jsp-config\" element in the web.xml descriptor."
    )
    ValueProperty PROP_RESOURCE_PROVIDER_CLASS = new ValueProperty( TYPE, "ResourceProviderClass" );

    ReferenceValue<JavaTypeName,JavaType> getResourceProviderClass();
    void setResourceProviderClass( String value );
    void setResourceProviderClass( JavaTypeName value );
    
    // *** UseStrictStaleCheck ***
    
	@Type( base = Boolean.class )    
	@Label( standard = "use strict stale check" )
	@XmlBinding( path = "strict-stale-check" )
    @DefaultValue( text = "false" )
    @Since("10.3.6")
    @Documentation( content = "Instructs the compiler to use != operator to compare the timestamp during stale check for exploded archive." )
    ValueProperty PROP_USE_STRICT_STALE_CHECK = new ValueProperty( TYPE, "UseStrictStaleCheck" );
    
    /**
     * Boolean-valued, yet the getter uses a get prefix rather than is; Sapphire pairs it by name
     * either way. It binds to the "strict-stale-check" element and defaults to false.
     */
    Value<Boolean> getUseStrictStaleCheck();
    void setUseStrictStaleCheck( String value );
    void setUseStrictStaleCheck( Boolean value );
	
}
