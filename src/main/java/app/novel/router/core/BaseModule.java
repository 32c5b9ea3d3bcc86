package app.novel.router.core;

import android.content.Context;

import app.novel.net.core.AbstractModule;
import app.novel.net.core.SchemeHandler;
import app.novel.net.core.SchemeRequest;
import app.novel.net.core.UbcReporter;

/**
 * 模块的基类：除了自己打开页面，还按名字给出登记在它下面的子模块类。它是 scheme 分发器（AbstractModule）：
 * scheme 名即分发器名，子模块即下一级分发器，本级的处理即打开模块。
 */
public abstract class BaseModule extends AbstractModule implements Module {

    public abstract Class<? extends Module> getModuleClass(String module);

    @Override
    public String getModuleName() {
        return getScheme();
    }

    @Override
    public Class<? extends SchemeHandler> getHandlerClass(String name) {
        return getModuleClass(name);
    }

    @Override
    public boolean handleCall(Context context, SchemeRequest request, UbcReporter reporter) {
        return openModule(context, request, reporter);
    }
}
