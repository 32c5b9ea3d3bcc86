/*
 * Produces PageList messages by handing the input and extension registry to the parsing
 * constructor.
 */
package app.bookmark;

import app.runtime.ProfileBase;
import app.runtime.MessageFactoryBase;
import app.runtime.RegistryBase;

public final class PageListParser
    extends MessageFactoryBase
   {
    @Override
    public Object create(ProfileBase input, RegistryBase extensionRegistry) {
      return new PageList(input, extensionRegistry, null);
    }
  }
