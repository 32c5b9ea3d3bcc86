package app.runtime;

/**
 * 生成的消息 Builder 的基类：M 为消息类型，B 为 Builder 自身类型
 */
public abstract class GeneratedBuilderBase<M, B extends GeneratedBuilderBase<M, B>> {

    /** 按已设置的字段生成消息，不检查必填字段 */
    public abstract M buildPartial();

    public M build() {
        return buildPartial();
    }

    /** build 时消息缺少必填字段所抛出的异常 */
    public static RuntimeException newUninitializedMessageException(Object message) {
        return new IllegalStateException("Message missing required fields: " + message.getClass().getName());
    }
}
