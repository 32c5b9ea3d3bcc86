package ad.feed.model;

import app.novel.factory.Endpoint;
import app.novel.factory.ModelFactory;
import app.novel.factory.Registry;

public final class ChapterUnlockFactory extends ModelFactory {
    @Override
    public Object create(Endpoint jacksonEndpoint, Registry cloudRegistry) {
        // Builds a new Record on every call, passing null as the third argument.
        return new Record(jacksonEndpoint, cloudRegistry, null);
    }

}
