/*
 * Creates a RemoteOptions message from a schema and an extension registry. Any ParseError thrown
 * by its constructor propagates to the caller.
 */
package app.messages;

import app.client.core.proto.runtime.ParseError;
import app.runtime.MessageFactoryBase;
import app.runtime.ProfileBase;
import app.runtime.RegistryBase;

public final class ProfileFactory extends MessageFactoryBase {

  @Override
  public Object create(ProfileBase schema, RegistryBase extRegistry) throws ParseError {
    return new RemoteOptions(schema, extRegistry, null);
  }
}
