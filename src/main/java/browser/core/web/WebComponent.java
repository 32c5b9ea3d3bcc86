package browser.core.web;

/**
 * 浏览器内核一侧的部件（sailor 的 client、web view 包装）共同标明的类型；不带方法。
 */
public interface WebComponent {
}
