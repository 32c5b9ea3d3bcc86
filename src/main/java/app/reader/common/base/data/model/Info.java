package app.reader.common.base.data.model;

/**
 * 阅读器数据模型（目录等接口数据）的共同父类
 */
public abstract class Info {
}
