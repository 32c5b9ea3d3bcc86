package app.cache;

/**
 * 阅读任务状态（TaskState.status）的类型；现有调用方只保留这个引用，不读其中的内容。
 */
public class ReadTaskStatus {
}
