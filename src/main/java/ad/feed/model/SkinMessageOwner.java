package ad.feed.model;

import app.runtime.MessageOwnerBase;

/**
 * SkinMessage 实现的消息接口；不比 MessageOwnerBase 多带方法。
 */
public interface SkinMessageOwner extends MessageOwnerBase {
}
