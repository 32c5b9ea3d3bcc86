/*
 * Factory hook that builds a SkinMessage from the given profile and registry, passing null as its
 * third argument.
 */
package ad.feed.model;

import app.runtime.MessageFactoryBase;
import app.runtime.ProfileBase;
import app.runtime.RegistryBase;

public final class ChapterBuyFactory extends MessageFactoryBase {
    @Override
    public Object create(ProfileBase jacksonEndpoint, RegistryBase cloudRegistry) {
        return new SkinMessage(jacksonEndpoint, cloudRegistry, null);
    }

}
