package app.novel.browser;

/**
 * 浏览器/网页容器各宿主能力接口（刷新、工具栏、Activity 等）的共同父类型。
 */
public interface BaseHost {
}
