package sdk.lib.base.params;

import java.util.Map;

/** One part of a keyed request's parameters (see RequestManager.Builder.addParam). */
public interface RequestParam {
    void applyTo(Map<String, Object> params);
}
