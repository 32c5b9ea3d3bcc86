package sdk.lib.base.params;

import java.util.Map;

/** Marks a request as a list request: its answer is a list of rows. */
public class ListParams implements RequestParam {

    @Override
    public void applyTo(Map<String, Object> params) {
        params.put("list", true);
    }
}
