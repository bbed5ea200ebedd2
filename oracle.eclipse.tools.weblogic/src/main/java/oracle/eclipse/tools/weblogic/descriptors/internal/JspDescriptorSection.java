/*
 * Exposes the JSP section of a WebLogic descriptor as a Sapphire model element with eighteen value
 * properties, each backed by a resource binding that reads and writes plain text. Every getter
 * builds and caches a Value on first use through a forced refresh, and refreshProperty rebuilds
 * that cache from the binding, keeping the old instance when nothing changed and notifying
 * listeners when something did. Each String setter normalizes its input, compares it with the
 * cached text and writes through the binding only on a difference, while the typed setters
 * serialize to text and delegate to it. The generic read and write methods route a property to
 * these accessors, and all of them synchronize on the model root.
 */
package oracle.eclipse.tools.weblogic.descriptors.internal;

import oracle.eclipse.tools.weblogic.descriptors.IJspDescriptorSection;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;
import org.eclipse.sapphire.modeling.java.JavaPackageName;
import org.eclipse.sapphire.modeling.java.JavaTypeName;
import org.eclipse.sapphire.modeling.serialization.ValueSerializationService;

/**
 * Represents weblogic JSP descriptor section details. This section includes:
 * <ul>
 * <li>keep-generated -- Debugging flag that allow you to save any Java code
 * <li>working-dir -- Directory used to save any Java code
 * <li>verbose -- verbosity mode for JSP compilation
 * <li>superclass -- Custom superclass for JSP pages
 * <li>pageCheckSeconds -- Page check interval
 * <li>encoding -- JSP Source code encoding
 * <li>default-file-name -- File included for directory request
 * <li>precompile -- JSP precompile mode
 * <li>package-prefix -- default package for compiled JSP pages
 * <li>backward-compatible -- JSP 1.0 or JSP 1.1 backward compatibility
 * <li>precompile-continue -- Don't fail on error during precompile mode
 * <li>optimize-java-expression -- Optimize JSP expression to return primitive
 * value
 * <li>generate-all-debugging-information -- generate-all-debugging-information
 * flag
 * <li>print-nulls -- print-nulls flag
 * <li>compress-html-template -- compress-html-template flag
 * <li>resource-provider-class -- resource-provider-class flag
 * <li>rtexprvalue-jsp-param-name -- rtexprvalue-jsp-param-name flag
 * <li>exact-mapping -- exact-mapping flag
 * </ul>
 */
public final class JspDescriptorSection extends ModelElement implements IJspDescriptorSection
{

	/**
	 * Each field caches the Value last built for its property, and null means the property has not
	 * been loaded yet. Only refreshProperty assigns these fields, and only while holding the root
	 * lock, so the getters and setters treat a non-null field as the current view of the binding.
	 */
	private Value<Boolean> backwardCompatible;
	private Value<Boolean> compressHtmlTemplate;
	private Value<String> defaultFileName;
	private Value<String> encoding;
	private Value<Boolean> exactMapping;
	private Value<Boolean> generateAllDebuggingInformation;
	private Value<Boolean> keepGenerated;
	private Value<Boolean> optimizeJavaExpression;
	/**
	 * Typed as a Java package name, so its typed setter encodes a JavaPackageName through the
	 * property's serialization service before the text reaches the binding.
	 */
	private Value<JavaPackageName> packagePrefix;
	/**
	 * Holds the page check interval as an Integer value; the binding still stores text, and the
	 * Integer setter encodes the number before it is compared and written.
	 */
	private Value<Integer> pageCheckSeconds;
	private Value<Boolean> precompile;
	private Value<Boolean> precompileContinue;
	private Value<Boolean> printNulls;
	/**
	 * Typed as a Java type name, like superClass, and written through the same
	 * encode-then-delegate path that the JavaTypeName setter uses.
	 */
	private Value<JavaTypeName> resourceProviderClass;
	private Value<Boolean> rtexprvalueJspParamName;
	private Value<JavaTypeName> superClass;
	private Value<Boolean> verbose;
	private Value<String> workingDir;

	/**
	 * Create an <code>JspDescriptorSection</code>
	 * 
	 * @param parent
	 *            the parent model element
	 * @param parentProperty
	 *            the property in the parent model element
	 * @param resource
	 *            the resource for the model element
	 */
	public JspDescriptorSection(final IModelParticle parent, final ModelProperty parentProperty,
	        final Resource resource)
	{
		// Hands the element type, parent element, parent property and resource to ModelElement; no
		// property is read here, because every field stays null until its getter or a forced
		// refresh first loads it.
		super(TYPE, parent, parentProperty, resource);
	}

	/**
	 * Create an <code>JspDescriptorSection</code>
	 * 
	 * @param resource
	 *            the resource for the <code>JspDescriptorSection</code>
	 */
	public JspDescriptorSection(final Resource resource)
	{
		// Builds an element with no parent element and no parent property, only a resource; the
		// property fields are still loaded lazily on first access.
		super(TYPE, null, null, resource);
	}

	/* (non-Javadoc)
	 * @see oracle.eclipse.tools.weblogic.descriptors.IJspDescriptorSection#isBackwardCompatible()
	 */
	@Override
	public Value<Boolean> isBackwardCompatible()
	{
		// Locks on the model root rather than on this element, so reads, writes and refreshes
		// anywhere in the same model tree cannot interleave with the lazy load below.
		synchronized (root())
		{
			// A null field means the property was never loaded; once loaded the field is never
			// reset to null by this class, so this branch runs at most once per property unless
			// the field is cleared elsewhere.
			if (this.backwardCompatible == null)
			{
				// The forced refresh is needed because refreshProperty skips a property whose
				// field is still null unless force is true; with force it reads the binding and
				// fills the field without notifying listeners, since there is no old value to
				// compare with.
				refresh(PROP_BACKWARD_COMPATIBLE, true);
			}

			// Callers may get the same Value instance on later calls, because refreshProperty
			// keeps the old instance whenever a re-read yields an equal value.
			return this.backwardCompatible;
		}
	}

	/* (non-Javadoc)
	 * @see oracle.eclipse.tools.weblogic.descriptors.IJspDescriptorSection#setBackwardCompatible(java.lang.String)
	 */
	@Override
	public void setBackwardCompatible(String value)
	{
		synchronized (root())
		{
			// An empty string is treated the same as null, so setting "" and setting null both
			// lead to the same comparison and, when they differ from the stored text, the same
			// null write to the binding.
			if (value != null && value.equals("")) //$NON-NLS-1$
			{
				value = null;
			}

			// Keyword decoding is applied before comparing and writing, mirroring refreshProperty,
			// which applies encodeKeywords to the text it reads back from the binding.
			value = PROP_BACKWARD_COMPATIBLE.decodeKeywords(value);
			// Forcing a refresh here guarantees the field is non-null before getText is called on
			// it, and that it reflects the binding as it is now rather than a stale cache.
			refresh(PROP_BACKWARD_COMPATIBLE, true);

			// The write is skipped when the stored text already matches, so setting the current
			// value again causes no binding write and no change notification; for example, a null
			// value against an unset property compares equal and does nothing.
			if (!equal(this.backwardCompatible.getText(false), value))
			{
				// The binding receives the decoded text, or null when the caller passed null or an
				// empty string.
				resource().binding(PROP_BACKWARD_COMPATIBLE).write(value);
				// A non-forced refresh is enough here because the field is already loaded; it
				// re-reads the binding, replaces the cached Value and notifies listeners of the
				// change.
				refresh(PROP_BACKWARD_COMPATIBLE, false);
			}
		}
	}

	/* (non-Javadoc)
	 * @see oracle.eclipse.tools.weblogic.descriptors.IJspDescriptorSection#setBackwardCompatible(java.lang.Boolean)
	 */
	@Override
	public void setBackwardCompatible(final Boolean value)
	{
		// Converts the Boolean to text with the property's serialization service and routes it
		// through the String setter, so normalization, comparison and the write happen in one
		// place; a null Boolean skips encoding and passes null, which clears the stored value.
		setBackwardCompatible(
		        value != null ? service(PROP_BACKWARD_COMPATIBLE, ValueSerializationService.class).encode(value)
		                : null);
	}

	/* (non-Javadoc)
	 * @see oracle.eclipse.tools.weblogic.descriptors.IJspDescriptorSection#isCompressHtmlTemplate()
	 */
	@Override
	public Value<Boolean> isCompressHtmlTemplate()
	{
		// The same root lock and lazy load as the other getters apply; the first call triggers a
		// forced refresh that reads the binding without firing change events.
		synchronized (root())
		{
			if (this.compressHtmlTemplate == null)
			{
				refresh(PROP_COMPRESS_HTML_TEMPLATE, true);
			}

			return this.compressHtmlTemplate;
		}
	}

	/* (non-Javadoc)
	 * @see oracle.eclipse.tools.weblogic.descriptors.IJspDescriptorSection#setCompressHtmlTemplate(java.lang.String)
	 */
	@Override
	public void setCompressHtmlTemplate(String value)
	{
		synchronized (root())
		{
			if (value != null && value.equals("")) //$NON-NLS-1$
			{
				value = null;
			}

			value = PROP_COMPRESS_HTML_TEMPLATE.decodeKeywords(value);
			refresh(PROP_COMPRESS_HTML_TEMPLATE, true);

			// Comparison uses the text form of the cached value, so two different spellings that
			// parse to the same Boolean still count as different and cause a write.
			if (!equal(this.compressHtmlTemplate.getText(false), value))
			{
				resource().binding(PROP_COMPRESS_HTML_TEMPLATE).write(value);
				refresh(PROP_COMPRESS_HTML_TEMPLATE, false);
			}
		}
	}

	/* (non-Javadoc)
	 * @see oracle.eclipse.tools.weblogic.descriptors.IJspDescriptorSection#setCompressHtmlTemplate(java.lang.Boolean)
	 */
	@Override
	public void setCompressHtmlTemplate(final Boolean value)
	{
		// Delegation keeps a single write path: whatever the encoder produces is compared as text
		// with the value currently in the binding.
		setCompressHtmlTemplate(
		        value != null ? service(PROP_COMPRESS_HTML_TEMPLATE, ValueSerializationService.class).encode(value)
		                : null);
	}

	/* (non-Javadoc)
	 * @see oracle.eclipse.tools.weblogic.descriptors.IJspDescriptorSection#getDefaultFileName()
	 */
	@Override
	public Value<String> getDefaultFileName()
	{
		// This property is plain text, so the cached Value holds the raw string read from the
		// binding after keyword encoding.
		synchronized (root())
		{
			if (this.defaultFileName == null)
			{
				refresh(PROP_DEFAULT_FILE_NAME, true);
			}

			return this.defaultFileName;
		}
	}

	/* (non-Javadoc)
	 * @see oracle.eclipse.tools.weblogic.descriptors.IJspDescriptorSection#setDefaultFileName(java.lang.String)
	 */
	@Override
	public void setDefaultFileName(String value)
	{
		// The only setter for this property takes a String; there is no typed overload, so the
		// generic write method casts the incoming object directly to String.
		synchronized (root())
		{
			if (value != null && value.equals("")) //$NON-NLS-1$
			{
				value = null;
			}

			value = PROP_DEFAULT_FILE_NAME.decodeKeywords(value);
			refresh(PROP_DEFAULT_FILE_NAME, true);

			if (!equal(this.defaultFileName.getText(false), value))
			{
				resource().binding(PROP_DEFAULT_FILE_NAME).write(value);
				refresh(PROP_DEFAULT_FILE_NAME, false);
			}
		}
	}

	/* (non-Javadoc)
	 * @see oracle.eclipse.tools.weblogic.descriptors.IJspDescriptorSection#getEncoding()
	 */
	@Override
	public Value<String> getEncoding()
	{
		// Returns the encoding value, loading it from the binding on the first call; later calls
		// return the cached instance until a refresh replaces it.
		synchronized (root())
		{
			if (this.encoding == null)
			{
				refresh(PROP_ENCODING, true);
			}

			return this.encoding;
		}
	}

	/* (non-Javadoc)
	 * @see oracle.eclipse.tools.weblogic.descriptors.IJspDescriptorSection#setEncoding(java.lang.String)
	 */
	@Override
	public void setEncoding(String value)
	{
		// Like the default file name setter, this one accepts only text, and an empty string
		// clears the property by writing null.
		synchronized (root())
		{
			if (value != null && value.equals("")) //$NON-NLS-1$
			{
				value = null;
			}

			value = PROP_ENCODING.decodeKeywords(value);
			refresh(PROP_ENCODING, true);

			if (!equal(this.encoding.getText(false), value))
			{
				resource().binding(PROP_ENCODING).write(value);
				refresh(PROP_ENCODING, false);
			}
		}
	}

	/* (non-Javadoc)
	 * @see oracle.eclipse.tools.weblogic.descriptors.IJspDescriptorSection#isExactMapping()
	 */
	@Override
	public Value<Boolean> isExactMapping()
	{
		// Loaded lazily under the root lock like the other Boolean flags; the cached Value is
		// replaced only when a refresh reads different content.
		synchronized (root())
		{
			if (this.exactMapping == null)
			{
				refresh(PROP_EXACT_MAPPING, true);
			}

			return this.exactMapping;
		}
	}

	/* (non-Javadoc)
	 * @see oracle.eclipse.tools.weblogic.descriptors.IJspDescriptorSection#setExactMapping(java.lang.String)
	 */
	@Override
	public void setExactMapping(String value)
	{
		synchronized (root())
		{
			if (value != null && value.equals("")) //$NON-NLS-1$
			{
				value = null;
			}

			value = PROP_EXACT_MAPPING.decodeKeywords(value);
			refresh(PROP_EXACT_MAPPING, true);

			if (!equal(this.exactMapping.getText(false), value))
			{
				resource().binding(PROP_EXACT_MAPPING).write(value);
				refresh(PROP_EXACT_MAPPING, false);
			}
		}
	}

	/* (non-Javadoc)
	 * @see oracle.eclipse.tools.weblogic.descriptors.IJspDescriptorSection#setExactMapping(java.lang.Boolean)
	 */
	@Override
	public void setExactMapping(final Boolean value)
	{
		// A null Boolean is passed on as null rather than encoded, which reaches the String setter
		// and clears the property if it currently has text.
		setExactMapping(value != null ? service(PROP_EXACT_MAPPING, ValueSerializationService.class).encode(value)
		        : null);
	}

	/* (non-Javadoc)
	 * @see oracle.eclipse.tools.weblogic.descriptors.IJspDescriptorSection#isGenerateAllDebuggingInformation()
	 */
	@Override
	public Value<Boolean> isGenerateAllDebuggingInformation()
	{
		// The first call loads the value with a forced refresh; no listener is notified for that
		// initial load.
		synchronized (root())
		{
			if (this.generateAllDebuggingInformation == null)
			{
				refresh(PROP_GENERATE_ALL_DEBUGGING_INFORMATION, true);
			}

			return this.generateAllDebuggingInformation;
		}
	}

	/* (non-Javadoc)
	 * @see oracle.eclipse.tools.weblogic.descriptors.IJspDescriptorSection#setGenerateAllDebuggingInformation(java.lang.String)
	 */
	@Override
	public void setGenerateAllDebuggingInformation(String value)
	{
		synchronized (root())
		{
			if (value != null && value.equals("")) //$NON-NLS-1$
			{
				value = null;
			}

			value = PROP_GENERATE_ALL_DEBUGGING_INFORMATION.decodeKeywords(value);
			refresh(PROP_GENERATE_ALL_DEBUGGING_INFORMATION, true);

			if (!equal(this.generateAllDebuggingInformation.getText(false), value))
			{
				resource().binding(PROP_GENERATE_ALL_DEBUGGING_INFORMATION).write(value);
				refresh(PROP_GENERATE_ALL_DEBUGGING_INFORMATION, false);
			}
		}
	}

	/* (non-Javadoc)
	 * @see oracle.eclipse.tools.weblogic.descriptors.IJspDescriptorSection#setGenerateAllDebuggingInformation(java.lang.Boolean)
	 */
	@Override
	public void setGenerateAllDebuggingInformation(final Boolean value)
	{
		// The Boolean is encoded with the service registered for this property before the common
		// String path compares and writes it.
		setGenerateAllDebuggingInformation(
		        value != null ? service(PROP_GENERATE_ALL_DEBUGGING_INFORMATION, ValueSerializationService.class)
		                .encode(value) : null);
	}

	/* (non-Javadoc)
	 * @see oracle.eclipse.tools.weblogic.descriptors.IJspDescriptorSection#isKeepGenerated()
	 */
	@Override
	public Value<Boolean> isKeepGenerated()
	{
		// Returns the cached flag, loading it under the root lock on first access.
		synchronized (root())
		{
			if (this.keepGenerated == null)
			{
				refresh(PROP_KEEP_GENERATED, true);
			}

			return this.keepGenerated;
		}
	}

	/* (non-Javadoc)
	 * @see oracle.eclipse.tools.weblogic.descriptors.IJspDescriptorSection#setKeepGenerated(java.lang.String)
	 */
	@Override
	public void setKeepGenerated(String value)
	{
		synchronized (root())
		{
			if (value != null && value.equals("")) //$NON-NLS-1$
			{
				value = null;
			}

			value = PROP_KEEP_GENERATED.decodeKeywords(value);
			refresh(PROP_KEEP_GENERATED, true);

			if (!equal(this.keepGenerated.getText(false), value))
			{
				resource().binding(PROP_KEEP_GENERATED).write(value);
				refresh(PROP_KEEP_GENERATED, false);
			}
		}
	}

	/* (non-Javadoc)
	 * @see oracle.eclipse.tools.weblogic.descriptors.IJspDescriptorSection#setKeepGenerated(java.lang.Boolean)
	 */
	@Override
	public void setKeepGenerated(final Boolean value)
	{
		// Encodes the Boolean to text, or passes null to clear, and lets the String setter decide
		// whether the binding actually changes.
		setKeepGenerated(value != null ? service(PROP_KEEP_GENERATED, ValueSerializationService.class).encode(value)
		        : null);
	}

	/* (non-Javadoc)
	 * @see oracle.eclipse.tools.weblogic.descriptors.IJspDescriptorSection#isOptimizeJavaExpression()
	 */
	@Override
	public Value<Boolean> isOptimizeJavaExpression()
	{
		// The lazy load runs inside the root lock, so two threads asking for this flag at once
		// build the Value only once.
		synchronized (root())
		{
			if (this.optimizeJavaExpression == null)
			{
				refresh(PROP_OPTIMIZE_JAVA_EXPRESSION, true);
			}

			return this.optimizeJavaExpression;
		}
	}

	/* (non-Javadoc)
	 * @see oracle.eclipse.tools.weblogic.descriptors.IJspDescriptorSection#setOptimizeJavaExpression(java.lang.String)
	 */
	@Override
	public void setOptimizeJavaExpression(String value)
	{
		synchronized (root())
		{
			if (value != null && value.equals("")) //$NON-NLS-1$
			{
				value = null;
			}

			value = PROP_OPTIMIZE_JAVA_EXPRESSION.decodeKeywords(value);
			refresh(PROP_OPTIMIZE_JAVA_EXPRESSION, true);

			if (!equal(this.optimizeJavaExpression.getText(false), value))
			{
				resource().binding(PROP_OPTIMIZE_JAVA_EXPRESSION).write(value);
				refresh(PROP_OPTIMIZE_JAVA_EXPRESSION, false);
			}
		}
	}

	/* (non-Javadoc)
	 * @see oracle.eclipse.tools.weblogic.descriptors.IJspDescriptorSection#setOptimizeJavaExpression(java.lang.Boolean)
	 */
	@Override
	public void setOptimizeJavaExpression(final Boolean value)
	{
		// Routes through the String setter so that an encoded value equal to the stored text
		// causes no write and no event.
		setOptimizeJavaExpression(
		        value != null ? service(PROP_OPTIMIZE_JAVA_EXPRESSION, ValueSerializationService.class).encode(value)
		                : null);
	}

	/* (non-Javadoc)
	 * @see oracle.eclipse.tools.weblogic.descriptors.IJspDescriptorSection#getPackagePrefix()
	 */
	@Override
	public Value<JavaPackageName> getPackagePrefix()
	{
		// The cached Value is typed to JavaPackageName while the binding itself holds the package
		// prefix as text.
		synchronized (root())
		{
			if (this.packagePrefix == null)
			{
				refresh(PROP_PACKAGE_PREFIX, true);
			}

			return this.packagePrefix;
		}
	}

	/* (non-Javadoc)
	 * @see oracle.eclipse.tools.weblogic.descriptors.IJspDescriptorSection#setPackagePrefix(java.lang.String)
	 */
	@Override
	public void setPackagePrefix(String value)
	{
		synchronized (root())
		{
			if (value != null && value.equals("")) //$NON-NLS-1$
			{
				value = null;
			}

			value = PROP_PACKAGE_PREFIX.decodeKeywords(value);
			refresh(PROP_PACKAGE_PREFIX, true);

			// The comparison is between texts, so a package name is treated as unchanged only when
			// its encoded text matches the stored text exactly.
			if (!equal(this.packagePrefix.getText(false), value))
			{
				resource().binding(PROP_PACKAGE_PREFIX).write(value);
				refresh(PROP_PACKAGE_PREFIX, false);
			}
		}
	}

	/* (non-Javadoc)
	 * @see oracle.eclipse.tools.weblogic.descriptors.IJspDescriptorSection#setPackagePrefix(org.eclipse.sapphire.modeling.java.JavaPackageName)
	 */
	@Override
	public void setPackagePrefix(final JavaPackageName value)
	{
		// Serializes the JavaPackageName with this property's service; the resulting text then
		// goes through the empty-to-null and keyword steps of the String setter.
		setPackagePrefix(value != null ? service(PROP_PACKAGE_PREFIX, ValueSerializationService.class).encode(value)
		        : null);
	}

	/* (non-Javadoc)
	 * @see oracle.eclipse.tools.weblogic.descriptors.IJspDescriptorSection#getPageCheckSeconds()
	 */
	@Override
	public Value<Integer> getPageCheckSeconds()
	{
		// Returns the page check interval as an Integer-typed Value, loading it with a forced
		// refresh on the first call.
		synchronized (root())
		{
			if (this.pageCheckSeconds == null)
			{
				refresh(PROP_PAGE_CHECK_SECONDS, true);
			}

			return this.pageCheckSeconds;
		}
	}

	/* (non-Javadoc)
	 * @see oracle.eclipse.tools.weblogic.descriptors.IJspDescriptorSection#setPageCheckSeconds(java.lang.String)
	 */
	@Override
	public void setPageCheckSeconds(String value)
	{
		synchronized (root())
		{
			if (value != null && value.equals("")) //$NON-NLS-1$
			{
				value = null;
			}

			value = PROP_PAGE_CHECK_SECONDS.decodeKeywords(value);
			refresh(PROP_PAGE_CHECK_SECONDS, true);

			// Because the comparison is textual, writing "05" when the binding holds "5" counts as
			// a change and is written, even though both denote the same number.
			if (!equal(this.pageCheckSeconds.getText(false), value))
			{
				resource().binding(PROP_PAGE_CHECK_SECONDS).write(value);
				refresh(PROP_PAGE_CHECK_SECONDS, false);
			}
		}
	}

	/* (non-Javadoc)
	 * @see oracle.eclipse.tools.weblogic.descriptors.IJspDescriptorSection#setPageCheckSeconds(java.lang.Integer)
	 */
	@Override
	public void setPageCheckSeconds(final Integer value)
	{
		// An Integer is encoded to text, for example 30 becomes its serialized form before the
		// String setter compares it; null skips encoding and clears the property.
		setPageCheckSeconds(
		        value != null ? service(PROP_PAGE_CHECK_SECONDS, ValueSerializationService.class).encode(value) : null);
	}

	/* (non-Javadoc)
	 * @see oracle.eclipse.tools.weblogic.descriptors.IJspDescriptorSection#isPrecompile()
	 */
	@Override
	public Value<Boolean> isPrecompile()
	{
		// Loads the precompile flag from the binding on first use and returns the cached instance
		// afterwards.
		synchronized (root())
		{
			if (this.precompile == null)
			{
				refresh(PROP_PRECOMPILE, true);
			}

			return this.precompile;
		}
	}

	/* (non-Javadoc)
	 * @see oracle.eclipse.tools.weblogic.descriptors.IJspDescriptorSection#setPrecompile(java.lang.String)
	 */
	@Override
	public void setPrecompile(String value)
	{
		synchronized (root())
		{
			if (value != null && value.equals("")) //$NON-NLS-1$
			{
				value = null;
			}

			value = PROP_PRECOMPILE.decodeKeywords(value);
			refresh(PROP_PRECOMPILE, true);

			if (!equal(this.precompile.getText(false), value))
			{
				resource().binding(PROP_PRECOMPILE).write(value);
				refresh(PROP_PRECOMPILE, false);
			}
		}
	}

	/* (non-Javadoc)
	 * @see oracle.eclipse.tools.weblogic.descriptors.IJspDescriptorSection#setPrecompile(java.lang.Boolean)
	 */
	@Override
	public void setPrecompile(final Boolean value)
	{
		// Encodes the Boolean or passes null, then reuses the String setter's compare-then-write
		// logic.
		setPrecompile(value != null ? service(PROP_PRECOMPILE, ValueSerializationService.class).encode(value) : null);
	}

	/* (non-Javadoc)
	 * @see oracle.eclipse.tools.weblogic.descriptors.IJspDescriptorSection#isPrecompileContinue()
	 */
	@Override
	public Value<Boolean> isPrecompileContinue()
	{
		// First access triggers the forced refresh; afterwards the cached Value is returned as
		// long as no refresh replaces it.
		synchronized (root())
		{
			if (this.precompileContinue == null)
			{
				refresh(PROP_PRECOMPILE_CONTINUE, true);
			}

			return this.precompileContinue;
		}
	}

	/* (non-Javadoc)
	 * @see oracle.eclipse.tools.weblogic.descriptors.IJspDescriptorSection#setPrecompileContinue(java.lang.String)
	 */
	@Override
	public void setPrecompileContinue(String value)
	{
		synchronized (root())
		{
			if (value != null && value.equals("")) //$NON-NLS-1$
			{
				value = null;
			}

			value = PROP_PRECOMPILE_CONTINUE.decodeKeywords(value);
			refresh(PROP_PRECOMPILE_CONTINUE, true);

			if (!equal(this.precompileContinue.getText(false), value))
			{
				resource().binding(PROP_PRECOMPILE_CONTINUE).write(value);
				refresh(PROP_PRECOMPILE_CONTINUE, false);
			}
		}
	}

	/* (non-Javadoc)
	 * @see oracle.eclipse.tools.weblogic.descriptors.IJspDescriptorSection#setPrecompileContinue(java.lang.Boolean)
	 */
	@Override
	public void setPrecompileContinue(final Boolean value)
	{
		// The encoded text, not the Boolean, is what ends up compared with the binding's current
		// text.
		setPrecompileContinue(
		        value != null ? service(PROP_PRECOMPILE_CONTINUE, ValueSerializationService.class).encode(value) : null);
	}

	/* (non-Javadoc)
	 * @see oracle.eclipse.tools.weblogic.descriptors.IJspDescriptorSection#isPrintNulls()
	 */
	@Override
	public Value<Boolean> isPrintNulls()
	{
		// Same lazy, root-locked load as the other flags, returning the cached Value on later
		// calls.
		synchronized (root())
		{
			if (this.printNulls == null)
			{
				refresh(PROP_PRINT_NULLS, true);
			}

			return this.printNulls;
		}
	}

	/* (non-Javadoc)
	 * @see oracle.eclipse.tools.weblogic.descriptors.IJspDescriptorSection#setPrintNulls(java.lang.String)
	 */
	@Override
	public void setPrintNulls(String value)
	{
		synchronized (root())
		{
			if (value != null && value.equals("")) //$NON-NLS-1$
			{
				value = null;
			}

			value = PROP_PRINT_NULLS.decodeKeywords(value);
			refresh(PROP_PRINT_NULLS, true);

			if (!equal(this.printNulls.getText(false), value))
			{
				resource().binding(PROP_PRINT_NULLS).write(value);
				refresh(PROP_PRINT_NULLS, false);
			}
		}
	}

	/* (non-Javadoc)
	 * @see oracle.eclipse.tools.weblogic.descriptors.IJspDescriptorSection#setPrintNulls(java.lang.Boolean)
	 */
	@Override
	public void setPrintNulls(final Boolean value)
	{
		// A null Boolean clears the flag; any other value is serialized and written only if its
		// text differs from the stored one.
		setPrintNulls(value != null ? service(PROP_PRINT_NULLS, ValueSerializationService.class).encode(value) : null);
	}

	/* (non-Javadoc)
	 * @see oracle.eclipse.tools.weblogic.descriptors.IJspDescriptorSection#getResourceProviderClass()
	 */
	@Override
	public Value<JavaTypeName> getResourceProviderClass()
	{
		// The value is typed to JavaTypeName, while the binding still reads and writes its text.
		synchronized (root())
		{
			if (this.resourceProviderClass == null)
			{
				refresh(PROP_RESOURCE_PROVIDER_CLASS, true);
			}

			return this.resourceProviderClass;
		}
	}

	/* (non-Javadoc)
	 * @see oracle.eclipse.tools.weblogic.descriptors.IJspDescriptorSection#setResourceProviderClass(java.lang.String)
	 */
	@Override
	public void setResourceProviderClass(String value)
	{
		synchronized (root())
		{
			if (value != null && value.equals("")) //$NON-NLS-1$
			{
				value = null;
			}

			value = PROP_RESOURCE_PROVIDER_CLASS.decodeKeywords(value);
			refresh(PROP_RESOURCE_PROVIDER_CLASS, true);

			if (!equal(this.resourceProviderClass.getText(false), value))
			{
				resource().binding(PROP_RESOURCE_PROVIDER_CLASS).write(value);
				refresh(PROP_RESOURCE_PROVIDER_CLASS, false);
			}
		}
	}

	/* (non-Javadoc)
	 * @see oracle.eclipse.tools.weblogic.descriptors.IJspDescriptorSection#setResourceProviderClass(org.eclipse.sapphire.modeling.java.JavaTypeName)
	 */
	@Override
	public void setResourceProviderClass(final JavaTypeName value)
	{
		// Serializes the JavaTypeName through the property's service so the String setter can
		// compare and write text.
		setResourceProviderClass(
		        value != null ? service(PROP_RESOURCE_PROVIDER_CLASS, ValueSerializationService.class).encode(value)
		                : null);
	}

	/* (non-Javadoc)
	 * @see oracle.eclipse.tools.weblogic.descriptors.IJspDescriptorSection#isRtexprvalueJspParamName()
	 */
	@Override
	public Value<Boolean> isRtexprvalueJspParamName()
	{
		// Loads this flag lazily under the root lock, like every other getter in the class.
		synchronized (root())
		{
			if (this.rtexprvalueJspParamName == null)
			{
				refresh(PROP_RTEXPRVALUE_JSP_PARAM_NAME, true);
			}

			return this.rtexprvalueJspParamName;
		}
	}

	/* (non-Javadoc)
	 * @see oracle.eclipse.tools.weblogic.descriptors.IJspDescriptorSection#setRtexprvalueJspParamName(java.lang.String)
	 */
	@Override
	public void setRtexprvalueJspParamName(String value)
	{
		synchronized (root())
		{
			if (value != null && value.equals("")) //$NON-NLS-1$
			{
				value = null;
			}

			value = PROP_RTEXPRVALUE_JSP_PARAM_NAME.decodeKeywords(value);
			refresh(PROP_RTEXPRVALUE_JSP_PARAM_NAME, true);

			if (!equal(this.rtexprvalueJspParamName.getText(false), value))
			{
				resource().binding(PROP_RTEXPRVALUE_JSP_PARAM_NAME).write(value);
				refresh(PROP_RTEXPRVALUE_JSP_PARAM_NAME, false);
			}
		}
	}

	/* (non-Javadoc)
	 * @see oracle.eclipse.tools.weblogic.descriptors.IJspDescriptorSection#setRtexprvalueJspParamName(java.lang.Boolean)
	 */
	@Override
	public void setRtexprvalueJspParamName(final Boolean value)
	{
		// Passes either the encoded Boolean or null through to the String setter.
		setRtexprvalueJspParamName(
		        value != null ? service(PROP_RTEXPRVALUE_JSP_PARAM_NAME, ValueSerializationService.class).encode(value)
		                : null);
	}

	/* (non-Javadoc)
	 * @see oracle.eclipse.tools.weblogic.descriptors.IJspDescriptorSection#getSuperClass()
	 */
	@Override
	public Value<JavaTypeName> getSuperClass()
	{
		// Returns the superclass name as a JavaTypeName-typed Value, loading it with a forced
		// refresh when first requested.
		synchronized (root())
		{
			if (this.superClass == null)
			{
				refresh(PROP_SUPER_CLASS, true);
			}

			return this.superClass;
		}
	}

	/* (non-Javadoc)
	 * @see oracle.eclipse.tools.weblogic.descriptors.IJspDescriptorSection#setSuperClass(java.lang.String)
	 */
	@Override
	public void setSuperClass(String value)
	{
		synchronized (root())
		{
			if (value != null && value.equals("")) //$NON-NLS-1$
			{
				value = null;
			}

			value = PROP_SUPER_CLASS.decodeKeywords(value);
			refresh(PROP_SUPER_CLASS, true);

			if (!equal(this.superClass.getText(false), value))
			{
				resource().binding(PROP_SUPER_CLASS).write(value);
				refresh(PROP_SUPER_CLASS, false);
			}
		}
	}

	/* (non-Javadoc)
	 * @see oracle.eclipse.tools.weblogic.descriptors.IJspDescriptorSection#setSuperClass(org.eclipse.sapphire.modeling.java.JavaTypeName)
	 */
	@Override
	public void setSuperClass(final JavaTypeName value)
	{
		// Encodes the JavaTypeName and delegates, so the text written is whatever the
		// serialization service produces for the type name.
		setSuperClass(value != null ? service(PROP_SUPER_CLASS, ValueSerializationService.class).encode(value) : null);
	}

	/* (non-Javadoc)
	 * @see oracle.eclipse.tools.weblogic.descriptors.IJspDescriptorSection#isVerbose()
	 */
	@Override
	public Value<Boolean> isVerbose()
	{
		// Returns the verbose flag, loading it from the binding the first time it is asked for.
		synchronized (root())
		{
			if (this.verbose == null)
			{
				refresh(PROP_VERBOSE, true);
			}

			return this.verbose;
		}
	}

	/* (non-Javadoc)
	 * @see oracle.eclipse.tools.weblogic.descriptors.IJspDescriptorSection#setVerbose(java.lang.String)
	 */
	@Override
	public void setVerbose(String value)
	{
		synchronized (root())
		{
			if (value != null && value.equals("")) //$NON-NLS-1$
			{
				value = null;
			}

			value = PROP_VERBOSE.decodeKeywords(value);
			refresh(PROP_VERBOSE, true);

			if (!equal(this.verbose.getText(false), value))
			{
				resource().binding(PROP_VERBOSE).write(value);
				refresh(PROP_VERBOSE, false);
			}
		}
	}

	/* (non-Javadoc)
	 * @see oracle.eclipse.tools.weblogic.descriptors.IJspDescriptorSection#setVerbose(java.lang.Boolean)
	 */
	@Override
	public void setVerbose(final Boolean value)
	{
		// Encodes the Boolean, or passes null to clear, and delegates to the String setter for the
		// comparison and write.
		setVerbose(value != null ? service(PROP_VERBOSE, ValueSerializationService.class).encode(value) : null);
	}

	/* (non-Javadoc)
	 * @see oracle.eclipse.tools.weblogic.descriptors.IJspDescriptorSection#getWorkingDir()
	 */
	@Override
	public Value<String> getWorkingDir()
	{
		// Returns the working directory text, loading it lazily under the root lock.
		synchronized (root())
		{
			if (this.workingDir == null)
			{
				refresh(PROP_WORKING_DIR, true);
			}

			return this.workingDir;
		}
	}

	/* (non-Javadoc)
	 * @see oracle.eclipse.tools.weblogic.descriptors.IJspDescriptorSection#setWorkingDir(java.lang.String)
	 */
	@Override
	public void setWorkingDir(String value)
	{
		// String is the only setter for this property, so the generic write method must be given a
		// String or null for it.
		synchronized (root())
		{
			if (value != null && value.equals("")) //$NON-NLS-1$
			{
				value = null;
			}

			value = PROP_WORKING_DIR.decodeKeywords(value);
			refresh(PROP_WORKING_DIR, true);

			if (!equal(this.workingDir.getText(false), value))
			{
				resource().binding(PROP_WORKING_DIR).write(value);
				refresh(PROP_WORKING_DIR, false);
			}
		}
	}

	/* (non-Javadoc)
	 * @see org.eclipse.sapphire.modeling.ModelElement#refreshProperty(org.eclipse.sapphire.modeling.ModelProperty, boolean)
	 */
	@SuppressWarnings( {
	        "rawtypes", "unchecked"
	})
	@Override
	protected void refreshProperty(ModelProperty property, final boolean force)
	{
		// Holds the root lock so that replacing a cached Value, recomputing the enabled status and
		// notifying listeners happen as one step relative to the getters and setters.
		synchronized (root())
		{
			// Receives the raw text read from the binding for whichever property branch runs; it
			// stays null when no branch runs.
			String val = null;
			// Set by the branch that runs; a change in enabled status alone is enough to notify
			// listeners even when the value itself is unchanged.
			boolean propertyEnabledStatusChanged = false;
			// The property is refined for this element before the identity checks below, so each
			// branch compares against the refined constant rather than the object the caller
			// passed.
			property = property.refine(this);

			// Each branch that follows repeats the same five steps for one property: read the
			// binding, build a Value with encoded keywords, init it, recompute enabled status,
			// then reconcile with the old instance; a property matching no branch does nothing
			// here.
			if (property == PROP_BACKWARD_COMPATIBLE)
			{
				// Without force, a property that has never been loaded is left alone, so refreshes
				// do not load values nobody has asked for; with force, as from a getter or setter,
				// it is read regardless.
				if (this.backwardCompatible != null || force)
				{
					// Keeps the previous instance so an unchanged re-read can restore it and
					// listeners see a stable object.
					final Value<Boolean> oldValue = this.backwardCompatible;

					// The binding returns text that may be null when the descriptor holds no value
					// for this property.
					val = resource().binding(PROP_BACKWARD_COMPATIBLE).read();
					// A fresh Value is always built from the current binding text, with keywords
					// encoded to mirror the decodeKeywords step in the setter.
					this.backwardCompatible = new Value(this, PROP_BACKWARD_COMPATIBLE,
					        PROP_BACKWARD_COMPATIBLE.encodeKeywords(val));
					// The new Value is initialized before it is compared with the old one or
					// handed to callers.
					this.backwardCompatible.init();
					// Enabled status is recomputed on every refresh of this property, since it can
					// change independently of the text.
					propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_BACKWARD_COMPATIBLE);

					// On the first load there is no old value to compare, so no notification is
					// sent; listeners only hear about changes to values they could already have
					// seen.
					if (oldValue != null)
					{
						// If the re-read value equals the old one, the old instance is put back,
						// so callers holding the previous Value keep a current object and nothing
						// looks changed.
						if (this.backwardCompatible.equals(oldValue))
						{
							this.backwardCompatible = oldValue;
						}

						// Listeners are notified when the instance was replaced, meaning the value
						// differs, or when only the enabled status flipped; for example an equal
						// re-read with unchanged status sends nothing.
						if (this.backwardCompatible != oldValue || propertyEnabledStatusChanged)
						{
							notifyPropertyChangeListeners(PROP_BACKWARD_COMPATIBLE);
						}
					}
				}
			}

			else if (property == PROP_COMPRESS_HTML_TEMPLATE)
			{
				if (this.compressHtmlTemplate != null || force)
				{
					final Value<Boolean> oldValue = this.compressHtmlTemplate;

					val = resource().binding(PROP_COMPRESS_HTML_TEMPLATE).read();
					this.compressHtmlTemplate = new Value(this, PROP_COMPRESS_HTML_TEMPLATE,
					        PROP_COMPRESS_HTML_TEMPLATE.encodeKeywords(val));
					this.compressHtmlTemplate.init();
					propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_COMPRESS_HTML_TEMPLATE);

					if (oldValue != null)
					{
						if (this.compressHtmlTemplate.equals(oldValue))
						{
							this.compressHtmlTemplate = oldValue;
						}

						if (this.compressHtmlTemplate != oldValue || propertyEnabledStatusChanged)
						{
							notifyPropertyChangeListeners(PROP_COMPRESS_HTML_TEMPLATE);
						}
					}
				}
			}

			else if (property == PROP_DEFAULT_FILE_NAME)
			{
				if (this.defaultFileName != null || force)
				{
					final Value<String> oldValue = this.defaultFileName;

					val = resource().binding(PROP_DEFAULT_FILE_NAME).read();
					this.defaultFileName = new Value(this, PROP_DEFAULT_FILE_NAME,
					        PROP_DEFAULT_FILE_NAME.encodeKeywords(val));
					this.defaultFileName.init();
					propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_DEFAULT_FILE_NAME);

					if (oldValue != null)
					{
						if (this.defaultFileName.equals(oldValue))
						{
							this.defaultFileName = oldValue;
						}

						if (this.defaultFileName != oldValue || propertyEnabledStatusChanged)
						{
							notifyPropertyChangeListeners(PROP_DEFAULT_FILE_NAME);
						}
					}
				}
			}

			else if (property == PROP_ENCODING)
			{
				if (this.encoding != null || force)
				{
					final Value<String> oldValue = this.encoding;

					val = resource().binding(PROP_ENCODING).read();
					// The encoding branch follows the same sequence as the others: read the text,
					// encode keywords, build and init the Value, then reconcile it with the cached
					// instance.
					this.encoding = new Value(this, PROP_ENCODING, PROP_ENCODING.encodeKeywords(val));
					this.encoding.init();
					propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_ENCODING);

					if (oldValue != null)
					{
						if (this.encoding.equals(oldValue))
						{
							this.encoding = oldValue;
						}

						if (this.encoding != oldValue || propertyEnabledStatusChanged)
						{
							notifyPropertyChangeListeners(PROP_ENCODING);
						}
					}
				}
			}

			else if (property == PROP_EXACT_MAPPING)
			{
				if (this.exactMapping != null || force)
				{
					final Value<Boolean> oldValue = this.exactMapping;

					val = resource().binding(PROP_EXACT_MAPPING).read();
					this.exactMapping = new Value(this, PROP_EXACT_MAPPING,
					        PROP_EXACT_MAPPING.encodeKeywords(val));
					this.exactMapping.init();
					propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_EXACT_MAPPING);

					if (oldValue != null)
					{
						if (this.exactMapping.equals(oldValue))
						{
							this.exactMapping = oldValue;
						}

						if (this.exactMapping != oldValue || propertyEnabledStatusChanged)
						{
							notifyPropertyChangeListeners(PROP_EXACT_MAPPING);
						}
					}
				}
			}

			else if (property == PROP_GENERATE_ALL_DEBUGGING_INFORMATION)
			{
				if (this.generateAllDebuggingInformation != null || force)
				{
					final Value<Boolean> oldValue = this.generateAllDebuggingInformation;

					val = resource().binding(PROP_GENERATE_ALL_DEBUGGING_INFORMATION).read();
					this.generateAllDebuggingInformation = new Value(this, PROP_GENERATE_ALL_DEBUGGING_INFORMATION,
					        PROP_GENERATE_ALL_DEBUGGING_INFORMATION.encodeKeywords(val));
					this.generateAllDebuggingInformation.init();
					// Enabled status for this property is recomputed even when the text is
					// unchanged, and on its own can cause a notification.
					propertyEnabledStatusChanged = refreshPropertyEnabledStatus(
					        PROP_GENERATE_ALL_DEBUGGING_INFORMATION);

					if (oldValue != null)
					{
						if (this.generateAllDebuggingInformation.equals(oldValue))
						{
							this.generateAllDebuggingInformation = oldValue;
						}

						if (this.generateAllDebuggingInformation != oldValue || propertyEnabledStatusChanged)
						{
							notifyPropertyChangeListeners(PROP_GENERATE_ALL_DEBUGGING_INFORMATION);
						}
					}
				}
			}

			else if (property == PROP_KEEP_GENERATED)
			{
				if (this.keepGenerated != null || force)
				{
					final Value<Boolean> oldValue = this.keepGenerated;

					val = resource().binding(PROP_KEEP_GENERATED).read();
					this.keepGenerated = new Value(this, PROP_KEEP_GENERATED,
					        PROP_KEEP_GENERATED.encodeKeywords(val));
					this.keepGenerated.init();
					propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_KEEP_GENERATED);

					if (oldValue != null)
					{
						if (this.keepGenerated.equals(oldValue))
						{
							this.keepGenerated = oldValue;
						}

						if (this.keepGenerated != oldValue || propertyEnabledStatusChanged)
						{
							notifyPropertyChangeListeners(PROP_KEEP_GENERATED);
						}
					}
				}
			}

			else if (property == PROP_OPTIMIZE_JAVA_EXPRESSION)
			{
				if (this.optimizeJavaExpression != null || force)
				{
					final Value<Boolean> oldValue = this.optimizeJavaExpression;

					val = resource().binding(PROP_OPTIMIZE_JAVA_EXPRESSION).read();
					this.optimizeJavaExpression = new Value(this, PROP_OPTIMIZE_JAVA_EXPRESSION,
					        PROP_OPTIMIZE_JAVA_EXPRESSION.encodeKeywords(val));
					this.optimizeJavaExpression.init();
					propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_OPTIMIZE_JAVA_EXPRESSION);

					if (oldValue != null)
					{
						if (this.optimizeJavaExpression.equals(oldValue))
						{
							this.optimizeJavaExpression = oldValue;
						}

						if (this.optimizeJavaExpression != oldValue || propertyEnabledStatusChanged)
						{
							notifyPropertyChangeListeners(PROP_OPTIMIZE_JAVA_EXPRESSION);
						}
					}
				}
			}

			else if (property == PROP_PACKAGE_PREFIX)
			{
				if (this.packagePrefix != null || force)
				{
					final Value<JavaPackageName> oldValue = this.packagePrefix;

					val = resource().binding(PROP_PACKAGE_PREFIX).read();
					this.packagePrefix = new Value(this, PROP_PACKAGE_PREFIX,
					        PROP_PACKAGE_PREFIX.encodeKeywords(val));
					this.packagePrefix.init();
					propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_PACKAGE_PREFIX);

					if (oldValue != null)
					{
						if (this.packagePrefix.equals(oldValue))
						{
							this.packagePrefix = oldValue;
						}

						if (this.packagePrefix != oldValue || propertyEnabledStatusChanged)
						{
							notifyPropertyChangeListeners(PROP_PACKAGE_PREFIX);
						}
					}
				}
			}

			else if (property == PROP_PAGE_CHECK_SECONDS)
			{
				if (this.pageCheckSeconds != null || force)
				{
					final Value<Integer> oldValue = this.pageCheckSeconds;

					val = resource().binding(PROP_PAGE_CHECK_SECONDS).read();
					// The Value is built from text; interpreting that text as an Integer is left
					// to the Value and the property's services, so unparseable text still produces
					// a Value here.
					this.pageCheckSeconds = new Value(this, PROP_PAGE_CHECK_SECONDS,
					        PROP_PAGE_CHECK_SECONDS.encodeKeywords(val));
					this.pageCheckSeconds.init();
					propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_PAGE_CHECK_SECONDS);

					if (oldValue != null)
					{
						if (this.pageCheckSeconds.equals(oldValue))
						{
							this.pageCheckSeconds = oldValue;
						}

						if (this.pageCheckSeconds != oldValue || propertyEnabledStatusChanged)
						{
							notifyPropertyChangeListeners(PROP_PAGE_CHECK_SECONDS);
						}
					}
				}
			}

			else if (property == PROP_PRECOMPILE)
			{
				if (this.precompile != null || force)
				{
					final Value<Boolean> oldValue = this.precompile;

					val = resource().binding(PROP_PRECOMPILE).read();
					this.precompile = new Value(this, PROP_PRECOMPILE, PROP_PRECOMPILE.encodeKeywords(val));
					this.precompile.init();
					propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_PRECOMPILE);

					if (oldValue != null)
					{
						if (this.precompile.equals(oldValue))
						{
							this.precompile = oldValue;
						}

						if (this.precompile != oldValue || propertyEnabledStatusChanged)
						{
							notifyPropertyChangeListeners(PROP_PRECOMPILE);
						}
					}
				}
			}

			else if (property == PROP_PRECOMPILE_CONTINUE)
			{
				if (this.precompileContinue != null || force)
				{
					final Value<Boolean> oldValue = this.precompileContinue;

					val = resource().binding(PROP_PRECOMPILE_CONTINUE).read();
					this.precompileContinue = new Value(this, PROP_PRECOMPILE_CONTINUE,
					        PROP_PRECOMPILE_CONTINUE.encodeKeywords(val));
					this.precompileContinue.init();
					propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_PRECOMPILE_CONTINUE);

					if (oldValue != null)
					{
						if (this.precompileContinue.equals(oldValue))
						{
							this.precompileContinue = oldValue;
						}

						if (this.precompileContinue != oldValue || propertyEnabledStatusChanged)
						{
							notifyPropertyChangeListeners(PROP_PRECOMPILE_CONTINUE);
						}
					}
				}
			}

			else if (property == PROP_PRINT_NULLS)
			{
				if (this.printNulls != null || force)
				{
					final Value<Boolean> oldValue = this.printNulls;

					val = resource().binding(PROP_PRINT_NULLS).read();
					this.printNulls = new Value(this, PROP_PRINT_NULLS, PROP_PRINT_NULLS.encodeKeywords(val));
					this.printNulls.init();
					propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_PRINT_NULLS);

					if (oldValue != null)
					{
						if (this.printNulls.equals(oldValue))
						{
							this.printNulls = oldValue;
						}

						if (this.printNulls != oldValue || propertyEnabledStatusChanged)
						{
							notifyPropertyChangeListeners(PROP_PRINT_NULLS);
						}
					}
				}
			}

			else if (property == PROP_RESOURCE_PROVIDER_CLASS)
			{
				if (this.resourceProviderClass != null || force)
				{
					final Value<JavaTypeName> oldValue = this.resourceProviderClass;

					val = resource().binding(PROP_RESOURCE_PROVIDER_CLASS).read();
					this.resourceProviderClass = new Value(this, PROP_RESOURCE_PROVIDER_CLASS,
					        PROP_RESOURCE_PROVIDER_CLASS.encodeKeywords(val));
					this.resourceProviderClass.init();
					propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_RESOURCE_PROVIDER_CLASS);

					if (oldValue != null)
					{
						if (this.resourceProviderClass.equals(oldValue))
						{
							this.resourceProviderClass = oldValue;
						}

						if (this.resourceProviderClass != oldValue || propertyEnabledStatusChanged)
						{
							notifyPropertyChangeListeners(PROP_RESOURCE_PROVIDER_CLASS);
						}
					}
				}
			}

			else if (property == PROP_RTEXPRVALUE_JSP_PARAM_NAME)
			{
				if (this.rtexprvalueJspParamName != null || force)
				{
					final Value<Boolean> oldValue = this.rtexprvalueJspParamName;

					val = resource().binding(PROP_RTEXPRVALUE_JSP_PARAM_NAME).read();
					this.rtexprvalueJspParamName = new Value(this, PROP_RTEXPRVALUE_JSP_PARAM_NAME,
					        PROP_RTEXPRVALUE_JSP_PARAM_NAME.encodeKeywords(val));
					this.rtexprvalueJspParamName.init();
					propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_RTEXPRVALUE_JSP_PARAM_NAME);

					if (oldValue != null)
					{
						if (this.rtexprvalueJspParamName.equals(oldValue))
						{
							this.rtexprvalueJspParamName = oldValue;
						}

						if (this.rtexprvalueJspParamName != oldValue || propertyEnabledStatusChanged)
						{
							notifyPropertyChangeListeners(PROP_RTEXPRVALUE_JSP_PARAM_NAME);
						}
					}
				}
			}

			else if (property == PROP_SUPER_CLASS)
			{
				if (this.superClass != null || force)
				{
					final Value<JavaTypeName> oldValue = this.superClass;

					val = resource().binding(PROP_SUPER_CLASS).read();
					this.superClass = new Value(this, PROP_SUPER_CLASS,
					        PROP_SUPER_CLASS.encodeKeywords(val));
					this.superClass.init();
					propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_SUPER_CLASS);

					if (oldValue != null)
					{
						if (this.superClass.equals(oldValue))
						{
							this.superClass = oldValue;
						}

						if (this.superClass != oldValue || propertyEnabledStatusChanged)
						{
							notifyPropertyChangeListeners(PROP_SUPER_CLASS);
						}
					}
				}
			}

			else if (property == PROP_VERBOSE)
			{
				if (this.verbose != null || force)
				{
					final Value<Boolean> oldValue = this.verbose;

					val = resource().binding(PROP_VERBOSE).read();
					this.verbose = new Value(this, PROP_VERBOSE, PROP_VERBOSE.encodeKeywords(val));
					this.verbose.init();
					propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_VERBOSE);

					if (oldValue != null)
					{
						if (this.verbose.equals(oldValue))
						{
							this.verbose = oldValue;
						}

						if (this.verbose != oldValue || propertyEnabledStatusChanged)
						{
							notifyPropertyChangeListeners(PROP_VERBOSE);
						}
					}
				}
			}

			else if (property == PROP_WORKING_DIR)
			{
				if (this.workingDir != null || force)
				{
					final Value<String> oldValue = this.workingDir;

					val = resource().binding(PROP_WORKING_DIR).read();
					// The working directory is refreshed the same way as every other property in
					// this method, and it is the last branch before the method returns.
					this.workingDir = new Value(this, PROP_WORKING_DIR, PROP_WORKING_DIR.encodeKeywords(val));
					this.workingDir.init();
					propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_WORKING_DIR);

					if (oldValue != null)
					{
						if (this.workingDir.equals(oldValue))
						{
							this.workingDir = oldValue;
						}

						if (this.workingDir != oldValue || propertyEnabledStatusChanged)
						{
							notifyPropertyChangeListeners(PROP_WORKING_DIR);
						}
					}
				}
			}
		}
	}

	/* (non-Javadoc)
	 * @see org.eclipse.sapphire.modeling.ModelElement#read(org.eclipse.sapphire.modeling.ModelProperty)
	 */
	@Override
	@SuppressWarnings("rawtypes")
	public Object read(ModelProperty property)
	{
		// Refines the property first so the identity comparisons below match this element's
		// constants.
		property = property.refine(this);

		// Each branch returns the property's Value through its getter, so a read also loads the
		// value lazily if it has not been loaded yet.
		if (property == PROP_BACKWARD_COMPATIBLE)
		{
			return isBackwardCompatible();
		}

		if (property == PROP_COMPRESS_HTML_TEMPLATE)
		{
			return isCompressHtmlTemplate();
		}

		if (property == PROP_DEFAULT_FILE_NAME)
		{
			return getDefaultFileName();
		}

		if (property == PROP_ENCODING)
		{
			return getEncoding();
		}

		if (property == PROP_EXACT_MAPPING)
		{
			return isExactMapping();
		}

		if (property == PROP_GENERATE_ALL_DEBUGGING_INFORMATION)
		{
			return isGenerateAllDebuggingInformation();
		}

		if (property == PROP_KEEP_GENERATED)
		{
			return isKeepGenerated();
		}

		if (property == PROP_OPTIMIZE_JAVA_EXPRESSION)
		{
			return isOptimizeJavaExpression();
		}

		if (property == PROP_PACKAGE_PREFIX)
		{
			return getPackagePrefix();
		}

		if (property == PROP_PAGE_CHECK_SECONDS)
		{
			return getPageCheckSeconds();
		}

		if (property == PROP_PRECOMPILE)
		{
			return isPrecompile();
		}

		if (property == PROP_PRECOMPILE_CONTINUE)
		{
			return isPrecompileContinue();
		}

		if (property == PROP_PRINT_NULLS)
		{
			return isPrintNulls();
		}

		if (property == PROP_RESOURCE_PROVIDER_CLASS)
		{
			return getResourceProviderClass();
		}

		if (property == PROP_RTEXPRVALUE_JSP_PARAM_NAME)
		{
			return isRtexprvalueJspParamName();
		}

		if (property == PROP_SUPER_CLASS)
		{
			return getSuperClass();
		}

		if (property == PROP_VERBOSE)
		{
			return isVerbose();
		}

		if (property == PROP_WORKING_DIR)
		{
			return getWorkingDir();
		}

		// Any property not handled here, including properties that are not value properties, is
		// passed to the base class.
		return super.read(property);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.sapphire.modeling.ModelElement#write(org.eclipse.sapphire.modeling.ValueProperty, java.lang.Object)
	 */
	@Override
	public void write(ValueProperty property, final Object value)
	{
		// Refines the property and narrows it back to ValueProperty before the identity checks
		// below.
		property = (ValueProperty) property.refine(this);

		if (property == PROP_BACKWARD_COMPATIBLE)
		{
			// A non-String value, including null, is cast to the property's typed form; any other
			// type, for example an Integer for a Boolean property, fails the cast with a
			// ClassCastException.
			if (!(value instanceof String))
			{
				// Null also lands here because null is not an instance of String; the typed setter
				// then passes null on, which clears the property.
				setBackwardCompatible((Boolean) value);
			}

			else
			{
				// Text goes straight to the String setter, skipping the serialization service.
				setBackwardCompatible((String) value);
			}

			// Returns right after the matching branch so the base class write is not reached for
			// properties this class handles.
			return;
		}

		if (property == PROP_COMPRESS_HTML_TEMPLATE)
		{
			if (!(value instanceof String))
			{
				setCompressHtmlTemplate((Boolean) value);
			}

			else
			{
				setCompressHtmlTemplate((String) value);
			}

			return;
		}

		if (property == PROP_DEFAULT_FILE_NAME)
		{
			// This property has only a String setter, so the value must be a String or null; any
			// other type fails the cast.
			setDefaultFileName((String) value);
			return;
		}

		if (property == PROP_ENCODING)
		{
			// Like the default file name, the encoding accepts only a String or null here.
			setEncoding((String) value);
			return;
		}

		if (property == PROP_EXACT_MAPPING)
		{
			if (!(value instanceof String))
			{
				setExactMapping((Boolean) value);
			}

			else
			{
				setExactMapping((String) value);
			}

			return;
		}

		if (property == PROP_GENERATE_ALL_DEBUGGING_INFORMATION)
		{
			if (!(value instanceof String))
			{
				setGenerateAllDebuggingInformation((Boolean) value);
			}

			else
			{
				setGenerateAllDebuggingInformation((String) value);
			}

			return;
		}

		if (property == PROP_KEEP_GENERATED)
		{
			if (!(value instanceof String))
			{
				setKeepGenerated((Boolean) value);
			}

			else
			{
				setKeepGenerated((String) value);
			}

			return;
		}

		if (property == PROP_OPTIMIZE_JAVA_EXPRESSION)
		{
			if (!(value instanceof String))
			{
				setOptimizeJavaExpression((Boolean) value);
			}

			else
			{
				setOptimizeJavaExpression((String) value);
			}

			return;
		}

		if (property == PROP_PACKAGE_PREFIX)
		{
			if (!(value instanceof String))
			{
				// A non-String value for the package prefix must be a JavaPackageName or null.
				setPackagePrefix((JavaPackageName) value);
			}

			else
			{
				setPackagePrefix((String) value);
			}

			return;
		}

		if (property == PROP_PAGE_CHECK_SECONDS)
		{
			if (!(value instanceof String))
			{
				// A non-String value must be an Integer or null; for example write with 60 is
				// encoded and then compared as text with the stored interval.
				setPageCheckSeconds((Integer) value);
			}

			else
			{
				setPageCheckSeconds((String) value);
			}

			return;
		}

		if (property == PROP_PRECOMPILE)
		{
			if (!(value instanceof String))
			{
				setPrecompile((Boolean) value);
			}

			else
			{
				setPrecompile((String) value);
			}

			return;
		}

		if (property == PROP_PRECOMPILE_CONTINUE)
		{
			if (!(value instanceof String))
			{
				setPrecompileContinue((Boolean) value);
			}

			else
			{
				setPrecompileContinue((String) value);
			}

			return;
		}

		if (property == PROP_PRINT_NULLS)
		{
			if (!(value instanceof String))
			{
				setPrintNulls((Boolean) value);
			}

			else
			{
				setPrintNulls((String) value);
			}

			return;
		}

		if (property == PROP_RESOURCE_PROVIDER_CLASS)
		{
			if (!(value instanceof String))
			{
				// A non-String value for this property must be a JavaTypeName or null before it is
				// encoded.
				setResourceProviderClass((JavaTypeName) value);
			}

			else
			{
				setResourceProviderClass((String) value);
			}

			return;
		}

		if (property == PROP_RTEXPRVALUE_JSP_PARAM_NAME)
		{
			if (!(value instanceof String))
			{
				setRtexprvalueJspParamName((Boolean) value);
			}

			else
			{
				setRtexprvalueJspParamName((String) value);
			}

			return;
		}

		if (property == PROP_SUPER_CLASS)
		{
			if (!(value instanceof String))
			{
				setSuperClass((JavaTypeName) value);
			}

			else
			{
				setSuperClass((String) value);
			}

			return;
		}

		if (property == PROP_VERBOSE)
		{
			if (!(value instanceof String))
			{
				setVerbose((Boolean) value);
			}

			else
			{
				setVerbose((String) value);
			}

			return;
		}

		if (property == PROP_WORKING_DIR)
		{
			// The working directory accepts only a String or null, since it has no typed setter.
			setWorkingDir((String) value);
			return;
		}

		// Properties that no branch above handled are delegated to the base class write.
		super.write(property, value);
	}

}
