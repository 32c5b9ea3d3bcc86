// Stand-in for the ad SDK's bridge protocol argument builder, which can't be had here.
// Wraps the values of one event call: the values set are what the listener receives.
package valueset.core.api.proto.bridge.builder;

import com.bykv.vk.openvk.api.proto.ValueSet;

public final class ArgsBuilder {
    private ValueSet values;

    private ArgsBuilder() {
    }

    public static ArgsBuilder create() {
        return new ArgsBuilder();
    }

    public ArgsBuilder setValues(ValueSet values) {
        this.values = values;
        return this;
    }

    public ValueSet build() {
        return values != null ? values : ValueSetBuilder.create().build();
    }
}
