package host.sdk.novel.reader;

/**
 * 宿主加载皮肤资源后的回调（SkinStoreImpl.loadSkins 收下它）；这里的调用方只把它传下去，不经它调用任何方法。
 */
public interface LoadCallback {
}
