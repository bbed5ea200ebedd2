/*
 * Holds the six inputs of an operation that creates a WebLogic JDBC configuration file, as a
 * Sapphire model element whose values live in the resource's per-property bindings. Getters build
 * each cached Value on first use through refreshProperty. Setters turn empty text into null,
 * decode keywords, re-read the binding, and write only when the text differs, then refresh again
 * so listeners see the change. refreshProperty rebuilds a cached Value, keeps the old instance
 * when it is equal, and notifies only on a real change or a change in enablement. The generic read
 * and write route each property to its typed accessor, and getFileHandle and execute hand the
 * element to helper classes, with all of these locking on root().
 */
package oracle.eclipse.tools.weblogic.descriptors.operations.internal;

import oracle.eclipse.tools.weblogic.descriptors.jdbc.DataSourceType;
import oracle.eclipse.tools.weblogic.descriptors.operations.ICreateWebLogicJdbcConfigOp;
import oracle.eclipse.tools.weblogic.descriptors.operations.WebLogicJdbcConfigAssociationMethod;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;
import org.eclipse.sapphire.modeling.serialization.ValueSerializationService;
import org.eclipse.sapphire.platform.ProgressMonitorBridge;
import org.eclipse.sapphire.platform.StatusBridge;

public final class CreateWebLogicJdbcConfigOp extends ModelElement implements ICreateWebLogicJdbcConfigOp {
	/**
	 * Each cached Value stays null until its property is first read or forced to refresh;
	 * refreshProperty relies on that null to skip properties nobody has loaded yet.
	 */
	private Value<WebLogicJdbcConfigAssociationMethod> associationMethod;

	private Value<DataSourceType> dataSourceType;

	private Value<String> dependentModule;

	private Value<String> fileName;

	private Value<IPath> folder;

	private Value<Boolean> overwriteExistingFile;

	/**
	 * Builds an element nested under a parent particle and the property that holds it.
	 */
	public CreateWebLogicJdbcConfigOp(final IModelParticle parent, final ModelProperty parentProperty, final Resource resource) {
		super(ICreateWebLogicJdbcConfigOp.TYPE, parent, parentProperty, resource);
	}

	/**
	 * Builds a top-level element with no parent or parent property, so it is its own root for
	 * locking.
	 */
	public CreateWebLogicJdbcConfigOp(final Resource resource) {
		super(ICreateWebLogicJdbcConfigOp.TYPE, null, null, resource);
	}

	/**
	 * Passing true forces a read from the binding, because refreshProperty ignores a property
	 * whose cached Value is still null unless forced.
	 */
	public Value<WebLogicJdbcConfigAssociationMethod> getAssociationMethod() {
		synchronized (root()) {
			if (this.associationMethod == null) {
				refresh(ICreateWebLogicJdbcConfigOp.PROP_ASSOCIATION_METHOD, true);
			}
			return this.associationMethod;
		}
	}

	/**
	 * Text setter shared by the typed overload and the generic write; the caller passes the
	 * encoded text, or null to clear.
	 */
	public void setAssociationMethod(String value) {
		synchronized (root()) {
			// An empty string is stored as null, so clearing a field and passing null leave the
			// binding in the same state.
			if ((value != null) && value.equals("")) { //$NON-NLS-1$
				value = null;
			}
			value = ICreateWebLogicJdbcConfigOp.PROP_ASSOCIATION_METHOD.decodeKeywords(value);
			// The forced refresh guarantees the cached Value exists and matches the binding before
			// the comparison below dereferences it.
			refresh(ICreateWebLogicJdbcConfigOp.PROP_ASSOCIATION_METHOD, true);
			// Writing is skipped when the stored text already equals the new text, so setting the
			// same value twice neither touches the resource nor notifies listeners.
			if (!equal(this.associationMethod.getText(false), value)) {
				resource().binding(ICreateWebLogicJdbcConfigOp.PROP_ASSOCIATION_METHOD).write(value);
				// The cached Value is non-null here, so this refresh re-reads the binding, swaps
				// in the new Value and fires the change notification.
				refresh(ICreateWebLogicJdbcConfigOp.PROP_ASSOCIATION_METHOD, false);
			}
		}
	}

	/**
	 * Encodes the enum to text through the property's serialization service and reuses the text
	 * setter; null skips encoding and clears the value.
	 */
	public void setAssociationMethod(final WebLogicJdbcConfigAssociationMethod value) {
		setAssociationMethod((value != null) ? service(ICreateWebLogicJdbcConfigOp.PROP_ASSOCIATION_METHOD, ValueSerializationService.class).encode(value) : null);
	}

	/**
	 * Loads lazily in the same way as getAssociationMethod.
	 */
	public Value<DataSourceType> getDataSourceType() {
		synchronized (root()) {
			if (this.dataSourceType == null) {
				refresh(ICreateWebLogicJdbcConfigOp.PROP_DATA_SOURCE_TYPE, true);
			}
			return this.dataSourceType;
		}
	}

	/**
	 * Follows the same normalize, decode, compare and write steps as setAssociationMethod.
	 */
	public void setDataSourceType(String value) {
		synchronized (root()) {
			if ((value != null) && value.equals("")) { //$NON-NLS-1$
				value = null;
			}
			value = ICreateWebLogicJdbcConfigOp.PROP_DATA_SOURCE_TYPE.decodeKeywords(value);
			refresh(ICreateWebLogicJdbcConfigOp.PROP_DATA_SOURCE_TYPE, true);
			if (!equal(this.dataSourceType.getText(false), value)) {
				resource().binding(ICreateWebLogicJdbcConfigOp.PROP_DATA_SOURCE_TYPE).write(value);
				refresh(ICreateWebLogicJdbcConfigOp.PROP_DATA_SOURCE_TYPE, false);
			}
		}
	}

	/**
	 * Encodes through the serialization service for this property and delegates to the text
	 * setter; null clears.
	 */
	public void setDataSourceType(final DataSourceType value) {
		setDataSourceType((value != null) ? service(ICreateWebLogicJdbcConfigOp.PROP_DATA_SOURCE_TYPE, ValueSerializationService.class).encode(value) : null);
	}

	public Value<String> getDependentModule() {
		synchronized (root()) {
			if (this.dependentModule == null) {
				refresh(ICreateWebLogicJdbcConfigOp.PROP_DEPENDENT_MODULE, true);
			}
			return this.dependentModule;
		}
	}

	/**
	 * Has no typed overload, since the value is already text; it takes the same steps as
	 * setAssociationMethod.
	 */
	public void setDependentModule(String value) {
		synchronized (root()) {
			if ((value != null) && value.equals("")) { //$NON-NLS-1$
				value = null;
			}
			value = ICreateWebLogicJdbcConfigOp.PROP_DEPENDENT_MODULE.decodeKeywords(value);
			refresh(ICreateWebLogicJdbcConfigOp.PROP_DEPENDENT_MODULE, true);
			if (!equal(this.dependentModule.getText(false), value)) {
				resource().binding(ICreateWebLogicJdbcConfigOp.PROP_DEPENDENT_MODULE).write(value);
				refresh(ICreateWebLogicJdbcConfigOp.PROP_DEPENDENT_MODULE, false);
			}
		}
	}

	public Value<String> getFileName() {
		synchronized (root()) {
			if (this.fileName == null) {
				refresh(ICreateWebLogicJdbcConfigOp.PROP_FILE_NAME, true);
			}
			return this.fileName;
		}
	}

	/**
	 * Same steps as setAssociationMethod; the file name is stored as given after empty-to-null and
	 * keyword decoding.
	 */
	public void setFileName(String value) {
		synchronized (root()) {
			if ((value != null) && value.equals("")) { //$NON-NLS-1$
				value = null;
			}
			value = ICreateWebLogicJdbcConfigOp.PROP_FILE_NAME.decodeKeywords(value);
			refresh(ICreateWebLogicJdbcConfigOp.PROP_FILE_NAME, true);
			if (!equal(this.fileName.getText(false), value)) {
				resource().binding(ICreateWebLogicJdbcConfigOp.PROP_FILE_NAME).write(value);
				refresh(ICreateWebLogicJdbcConfigOp.PROP_FILE_NAME, false);
			}
		}
	}

	public Value<IPath> getFolder() {
		synchronized (root()) {
			if (this.folder == null) {
				refresh(ICreateWebLogicJdbcConfigOp.PROP_FOLDER, true);
			}
			return this.folder;
		}
	}

	/**
	 * Holds the path as text; setFolder(IPath) encodes into it, and the getter yields it as a
	 * Value of IPath.
	 */
	public void setFolder(String value) {
		synchronized (root()) {
			if ((value != null) && value.equals("")) { //$NON-NLS-1$
				value = null;
			}
			value = ICreateWebLogicJdbcConfigOp.PROP_FOLDER.decodeKeywords(value);
			refresh(ICreateWebLogicJdbcConfigOp.PROP_FOLDER, true);
			if (!equal(this.folder.getText(false), value)) {
				resource().binding(ICreateWebLogicJdbcConfigOp.PROP_FOLDER).write(value);
				refresh(ICreateWebLogicJdbcConfigOp.PROP_FOLDER, false);
			}
		}
	}

	/**
	 * A null path skips the serialization service and clears the folder.
	 */
	public void setFolder(final IPath value) {
		setFolder((value != null) ? service(ICreateWebLogicJdbcConfigOp.PROP_FOLDER, ValueSerializationService.class).encode(value) : null);
	}

	public Value<Boolean> getOverwriteExistingFile() {
		synchronized (root()) {
			if (this.overwriteExistingFile == null) {
				refresh(ICreateWebLogicJdbcConfigOp.PROP_OVERWRITE_EXISTING_FILE, true);
			}
			return this.overwriteExistingFile;
		}
	}

	/**
	 * Accepts the flag as text, as typed in a form or passed by the generic write.
	 */
	public void setOverwriteExistingFile(String value) {
		synchronized (root()) {
			if ((value != null) && value.equals("")) { //$NON-NLS-1$
				value = null;
			}
			value = ICreateWebLogicJdbcConfigOp.PROP_OVERWRITE_EXISTING_FILE.decodeKeywords(value);
			refresh(ICreateWebLogicJdbcConfigOp.PROP_OVERWRITE_EXISTING_FILE, true);
			if (!equal(this.overwriteExistingFile.getText(false), value)) {
				resource().binding(ICreateWebLogicJdbcConfigOp.PROP_OVERWRITE_EXISTING_FILE).write(value);
				refresh(ICreateWebLogicJdbcConfigOp.PROP_OVERWRITE_EXISTING_FILE, false);
			}
		}
	}

	/**
	 * Encodes the Boolean to text through the service before delegating; null clears the flag
	 * instead of writing false.
	 */
	public void setOverwriteExistingFile(final Boolean value) {
		setOverwriteExistingFile((value != null) ? service(ICreateWebLogicJdbcConfigOp.PROP_OVERWRITE_EXISTING_FILE, ValueSerializationService.class).encode(value) : null);
	}

	/**
	 * Delegates to the shared CreateFileOpMethods helper under the root lock, so the handle is
	 * computed from one consistent view of folder and file name.
	 */
	public IFile getFileHandle() {
		synchronized (root()) {
			return CreateFileOpMethods.getFileHandle(this);
		}
	}

	/**
	 * Wraps the Eclipse monitor for the Sapphire helper and converts the helper's status back to
	 * an Eclipse IStatus.
	 */
	public IStatus execute(final IProgressMonitor monitor) {
		synchronized (root()) {
			return StatusBridge.create(CreateWebLogicJdbcConfigOpMethods.execute(this, ProgressMonitorBridge.create(monitor)));
		}
	}

	/**
	 * Called with true from getters and setters and with false after writes; each branch has the
	 * same shape, so a change to one should be copied to all six.
	 */
	@Override
	protected void refreshProperty(ModelProperty property, final boolean refreshDerivedValues) {
		synchronized (root()) {
			// Refining first lets the identity comparisons below match the concrete property
			// constant for this element.
			property = property.refine(this);
			if (property == ICreateWebLogicJdbcConfigOp.PROP_ASSOCIATION_METHOD) {
				// When nothing is cached and no forced refresh is asked for, the binding is not
				// read at all.
				if ((this.associationMethod != null) || refreshDerivedValues) {
					final Value<WebLogicJdbcConfigAssociationMethod> oldValue = this.associationMethod;
					final String val = resource().binding(ICreateWebLogicJdbcConfigOp.PROP_ASSOCIATION_METHOD).read();
					// The raw binding text has its keywords encoded before it becomes the new
					// Value, the reverse of the decode done in the setter.
					this.associationMethod = new Value<WebLogicJdbcConfigAssociationMethod>(this, ICreateWebLogicJdbcConfigOp.PROP_ASSOCIATION_METHOD, ICreateWebLogicJdbcConfigOp.PROP_ASSOCIATION_METHOD.encodeKeywords(val));
					this.associationMethod.init();
					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(ICreateWebLogicJdbcConfigOp.PROP_ASSOCIATION_METHOD);
					// A null old value means a first load, which fires no notification.
					if (oldValue != null) {
						// Keeping the old instance when the new one is equal turns the identity
						// check below into a change test: text "x" re-read as "x" keeps oldValue,
						// so only a change in enablement would notify.
						if (this.associationMethod.equals(oldValue)) {
							this.associationMethod = oldValue;
						}
						if ((this.associationMethod != oldValue) || propertyEnabledStatusChanged) {
							notifyPropertyChangeListeners(ICreateWebLogicJdbcConfigOp.PROP_ASSOCIATION_METHOD);
						}
					}
				}
			} else if (property == ICreateWebLogicJdbcConfigOp.PROP_DATA_SOURCE_TYPE) {
				// Same rebuild, compare and notify steps as for the association method.
				if ((this.dataSourceType != null) || refreshDerivedValues) {
					final Value<DataSourceType> oldValue = this.dataSourceType;
					final String val = resource().binding(ICreateWebLogicJdbcConfigOp.PROP_DATA_SOURCE_TYPE).read();
					this.dataSourceType = new Value<DataSourceType>(this, ICreateWebLogicJdbcConfigOp.PROP_DATA_SOURCE_TYPE, ICreateWebLogicJdbcConfigOp.PROP_DATA_SOURCE_TYPE.encodeKeywords(val));
					this.dataSourceType.init();
					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(ICreateWebLogicJdbcConfigOp.PROP_DATA_SOURCE_TYPE);
					if (oldValue != null) {
						if (this.dataSourceType.equals(oldValue)) {
							this.dataSourceType = oldValue;
						}
						if ((this.dataSourceType != oldValue) || propertyEnabledStatusChanged) {
							notifyPropertyChangeListeners(ICreateWebLogicJdbcConfigOp.PROP_DATA_SOURCE_TYPE);
						}
					}
				}
			} else if (property == ICreateWebLogicJdbcConfigOp.PROP_DEPENDENT_MODULE) {
				// Same rebuild, compare and notify steps as for the association method.
				if ((this.dependentModule != null) || refreshDerivedValues) {
					final Value<String> oldValue = this.dependentModule;
					final String val = resource().binding(ICreateWebLogicJdbcConfigOp.PROP_DEPENDENT_MODULE).read();
					this.dependentModule = new Value<String>(this, ICreateWebLogicJdbcConfigOp.PROP_DEPENDENT_MODULE, ICreateWebLogicJdbcConfigOp.PROP_DEPENDENT_MODULE.encodeKeywords(val));
					this.dependentModule.init();
					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(ICreateWebLogicJdbcConfigOp.PROP_DEPENDENT_MODULE);
					if (oldValue != null) {
						if (this.dependentModule.equals(oldValue)) {
							this.dependentModule = oldValue;
						}
						if ((this.dependentModule != oldValue) || propertyEnabledStatusChanged) {
							notifyPropertyChangeListeners(ICreateWebLogicJdbcConfigOp.PROP_DEPENDENT_MODULE);
						}
					}
				}
			} else if (property == ICreateWebLogicJdbcConfigOp.PROP_FILE_NAME) {
				// Same rebuild, compare and notify steps as for the association method.
				if ((this.fileName != null) || refreshDerivedValues) {
					final Value<String> oldValue = this.fileName;
					final String val = resource().binding(ICreateWebLogicJdbcConfigOp.PROP_FILE_NAME).read();
					this.fileName = new Value<String>(this, ICreateWebLogicJdbcConfigOp.PROP_FILE_NAME, ICreateWebLogicJdbcConfigOp.PROP_FILE_NAME.encodeKeywords(val));
					this.fileName.init();
					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(ICreateWebLogicJdbcConfigOp.PROP_FILE_NAME);
					if (oldValue != null) {
						if (this.fileName.equals(oldValue)) {
							this.fileName = oldValue;
						}
						if ((this.fileName != oldValue) || propertyEnabledStatusChanged) {
							notifyPropertyChangeListeners(ICreateWebLogicJdbcConfigOp.PROP_FILE_NAME);
						}
					}
				}
			} else if (property == ICreateWebLogicJdbcConfigOp.PROP_FOLDER) {
				// Same steps; the folder text is parsed into an IPath by the Value, not here.
				if ((this.folder != null) || refreshDerivedValues) {
					final Value<IPath> oldValue = this.folder;
					final String val = resource().binding(ICreateWebLogicJdbcConfigOp.PROP_FOLDER).read();
					this.folder = new Value<IPath>(this, ICreateWebLogicJdbcConfigOp.PROP_FOLDER, ICreateWebLogicJdbcConfigOp.PROP_FOLDER.encodeKeywords(val));
					this.folder.init();
					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(ICreateWebLogicJdbcConfigOp.PROP_FOLDER);
					if (oldValue != null) {
						if (this.folder.equals(oldValue)) {
							this.folder = oldValue;
						}
						if ((this.folder != oldValue) || propertyEnabledStatusChanged) {
							notifyPropertyChangeListeners(ICreateWebLogicJdbcConfigOp.PROP_FOLDER);
						}
					}
				}
			} else if (property == ICreateWebLogicJdbcConfigOp.PROP_OVERWRITE_EXISTING_FILE) {
				// Same rebuild, compare and notify steps as for the association method.
				if ((this.overwriteExistingFile != null) || refreshDerivedValues) {
					final Value<Boolean> oldValue = this.overwriteExistingFile;
					final String val = resource().binding(ICreateWebLogicJdbcConfigOp.PROP_OVERWRITE_EXISTING_FILE).read();
					this.overwriteExistingFile = new Value<Boolean>(this, ICreateWebLogicJdbcConfigOp.PROP_OVERWRITE_EXISTING_FILE, ICreateWebLogicJdbcConfigOp.PROP_OVERWRITE_EXISTING_FILE.encodeKeywords(val));
					this.overwriteExistingFile.init();
					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(ICreateWebLogicJdbcConfigOp.PROP_OVERWRITE_EXISTING_FILE);
					if (oldValue != null) {
						if (this.overwriteExistingFile.equals(oldValue)) {
							this.overwriteExistingFile = oldValue;
						}
						if ((this.overwriteExistingFile != oldValue) || propertyEnabledStatusChanged) {
							notifyPropertyChangeListeners(ICreateWebLogicJdbcConfigOp.PROP_OVERWRITE_EXISTING_FILE);
						}
					}
				}
			}
		}
	}

	/**
	 * Generic read used by the framework; it goes through the getters so a lazy first load happens
	 * here too.
	 */
	@Override
	public Object read(ModelProperty property) {
		// Refined before comparing, as in refreshProperty, so the identity checks match this
		// element's constants.
		property = property.refine(this);
		if (property == ICreateWebLogicJdbcConfigOp.PROP_ASSOCIATION_METHOD) {
			return getAssociationMethod();
		}
		if (property == ICreateWebLogicJdbcConfigOp.PROP_DATA_SOURCE_TYPE) {
			return getDataSourceType();
		}
		if (property == ICreateWebLogicJdbcConfigOp.PROP_DEPENDENT_MODULE) {
			return getDependentModule();
		}
		if (property == ICreateWebLogicJdbcConfigOp.PROP_FILE_NAME) {
			return getFileName();
		}
		if (property == ICreateWebLogicJdbcConfigOp.PROP_FOLDER) {
			return getFolder();
		}
		if (property == ICreateWebLogicJdbcConfigOp.PROP_OVERWRITE_EXISTING_FILE) {
			return getOverwriteExistingFile();
		}
		// Properties other than these six fall through to the base class.
		return super.read(property);
	}

	/**
	 * Generic write: for typed properties any value that is not a String, including null, goes to
	 * the typed setter, whose null check clears the value; a String goes to the text setter.
	 */
	@Override
	public void write(ValueProperty property, final Object value) {
		property = (ValueProperty) property.refine(this);
		if (property == ICreateWebLogicJdbcConfigOp.PROP_ASSOCIATION_METHOD) {
			if (!(value instanceof String)) {
				setAssociationMethod(((WebLogicJdbcConfigAssociationMethod) value));
			} else {
				setAssociationMethod(((String) value));
			}
			return;
		}
		if (property == ICreateWebLogicJdbcConfigOp.PROP_DATA_SOURCE_TYPE) {
			if (!(value instanceof String)) {
				setDataSourceType(((DataSourceType) value));
			} else {
				setDataSourceType(((String) value));
			}
			return;
		}
		if (property == ICreateWebLogicJdbcConfigOp.PROP_DEPENDENT_MODULE) {
			// Dependent module and file name accept only String or null, since the value is cast
			// straight to String.
			setDependentModule(((String) value));
			return;
		}
		if (property == ICreateWebLogicJdbcConfigOp.PROP_FILE_NAME) {
			setFileName(((String) value));
			return;
		}
		if (property == ICreateWebLogicJdbcConfigOp.PROP_FOLDER) {
			if (!(value instanceof String)) {
				setFolder(((IPath) value));
			} else {
				setFolder(((String) value));
			}
			return;
		}
		if (property == ICreateWebLogicJdbcConfigOp.PROP_OVERWRITE_EXISTING_FILE) {
			if (!(value instanceof String)) {
				setOverwriteExistingFile(((Boolean) value));
			} else {
				setOverwriteExistingFile(((String) value));
			}
			return;
		}
		// Properties not declared here are handed to the base class.
		super.write(property, value);
	}
}
