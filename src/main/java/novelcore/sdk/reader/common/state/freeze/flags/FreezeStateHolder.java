package novelcore.sdk.reader.common.state.freeze.flags;

import java.util.concurrent.atomic.AtomicBoolean;

/** Shared flag: whether the reader is frozen (its pages may not turn). */
public class FreezeStateHolder {
    public static final AtomicBoolean frozen = new AtomicBoolean(false);
}
