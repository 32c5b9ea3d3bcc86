package sdk.lib.base.params;

import java.util.Map;

/** Marks a request as paged: its answer is one page of a longer list. */
public class PageParams implements RequestParam {

    @Override
    public void applyTo(Map<String, Object> params) {
        params.put("paged", true);
    }
}
