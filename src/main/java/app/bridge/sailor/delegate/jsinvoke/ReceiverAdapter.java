package app.bridge.sailor.delegate.jsinvoke;

import app.bridge.sailor.delegate.handler.ValueReceiver;
import app.core.SdkRuntime;

/**
 * 把 "browser" 分发器给出的网页存储开关转给容器的接收方；分发在后台线程，接收方要改网页设置，所以转到主线程。
 */
public class ReceiverAdapter implements ValueReceiver<Boolean> {
    public final ObnoVikExtension extension;
    public final ValueReceiver<Boolean> receiver;

    public ReceiverAdapter(ObnoVikExtension extension, ValueReceiver<Boolean> receiver) {
        this.extension = extension;
        this.receiver = receiver;
    }

    @Override
    public void onResult(final Boolean value) {
        if (receiver == null) {
            return;
        }
        SdkRuntime.post(new Runnable() {
            @Override
            public void run() {
                receiver.onResult(value);
            }
        });
    }
}
