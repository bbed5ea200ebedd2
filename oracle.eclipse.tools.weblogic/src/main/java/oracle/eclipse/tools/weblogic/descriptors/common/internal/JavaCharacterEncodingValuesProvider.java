/*
 * Offers the name of every charset the Java runtime reports as a possible value. The names are
 * gathered once, when the class loads, and reused on every call.
 */
package oracle.eclipse.tools.weblogic.descriptors.common.internal;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;

import org.eclipse.sapphire.modeling.PossibleValuesService;

/**
 * Values provider listing the character encodings available to the Java
 * runtime.
 * 
 */

public final class JavaCharacterEncodingValuesProvider extends
		PossibleValuesService {

	/**
	 * Canonical charset names in the sorted key order of Charset.availableCharsets(), wrapped as
	 * unmodifiable so the shared list cannot change.
	 */
	private static final List<String> CHARACTER_ENCODING_VALUES;

	static {
		final List<String> encodings = new ArrayList<String>();
		final Map<String, Charset> charsets = Charset.availableCharsets();

		for (String name : charsets.keySet()) {
			encodings.add(name);
		}

		CHARACTER_ENCODING_VALUES = Collections.unmodifiableList(encodings);
	}

	@Override
	protected void fillPossibleValues(final SortedSet<String> values) {
		// values is a sorted set, so names already present are not added twice.
		values.addAll(CHARACTER_ENCODING_VALUES);
	}

}
