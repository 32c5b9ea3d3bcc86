package app.runtime;

/**
 * 生成的消息及其 Builder 共同实现的接口
 */
public interface MessageOwnerBase {
}
