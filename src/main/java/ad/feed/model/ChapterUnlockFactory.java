/*
 * Factory hook that builds a Record from the given profile and registry, passing null as its third
 * argument.
 */
package ad.feed.model;

import app.client.ad.feed.model.Record;
import app.runtime.MessageFactoryBase;
import app.runtime.ProfileBase;
import app.runtime.RegistryBase;

public final class ChapterUnlockFactory extends MessageFactoryBase {
    @Override
    public Object create(ProfileBase jacksonEndpoint, RegistryBase cloudRegistry) {
        return new Record(jacksonEndpoint, cloudRegistry, null);
    }

}
