/*
 * Creates a new Holder message from the given schema and extension registry.
 */
package app.messages;

import app.runtime.MessageFactoryBase;
import app.runtime.ProfileBase;
import app.runtime.RegistryBase;

public final class ResultFactory extends MessageFactoryBase {

	@Override
	public Object create(ProfileBase schema, RegistryBase extRegistry) {
		return new Holder(schema, extRegistry);
	}

}
