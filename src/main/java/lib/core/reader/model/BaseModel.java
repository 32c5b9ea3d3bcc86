package lib.core.reader.model;

/**
 * 阅读器数据模型的基类；本身不带成员。
 */
public abstract class BaseModel {
}
