package app.novel.router.core;

/**
 * 模块的基类：除了自己打开页面，还按名字给出登记在它下面的子模块类。
 */
public abstract class BaseModule implements Module {

    public abstract Class<? extends Module> getModuleClass(String module);
}
