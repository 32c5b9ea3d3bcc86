/*
 * Handles the "novel" scheme. openModule wraps the request in a BookInfoWrapper and the reporter
 * in a CallbackWrapper, then hands both to the service held by ServiceRegistry.provider.
 * getModuleClass looks up sub-module classes by name in a static map.
 */
package app.novel.module;

import android.content.Context;

import AppConfig.InjectJsRunnable.AdSourceConfig.ButtonClickCallback;
import app.novel.router.core.BaseModule;
import app.novel.router.core.Module;
import app.novel.net.core.UbcReporter;
import app.novel.net.core.SchemeRequest;
import app.novel.book.BookInfoWrapper;
import app.novel.router.feature.service.ServiceRegistry;

import java.util.HashMap;

import host.core.reader.sdk.api.NovelServiceImpl;
import host.core.reader.sdk.api.ServiceProvider;

public class NovelModule extends BaseModule
        implements ButtonClickCallback {

    @Override
    public String getScheme() {
        return "novel";
    }

    @Override
    public boolean openModule(Context context, SchemeRequest schemeInfo, UbcReporter callback) {
        BookInfoWrapper wrapper = new BookInfoWrapper(schemeInfo);

        ServiceProvider provider = ServiceRegistry.provider;
        // The provider is read once per call, and a null provider gives a null service.
        ButtonClickCallback service = provider == null ? null : provider.getService();
        // A null reporter reaches openReader as a null extended callback and is not wrapped.
        CallbackWrapper extendedCallback = callback != null ? new CallbackWrapper(this, callback) : null;

        // A missing service ends the call before openReader is reached.
        if (service == null) {
            return false;
        }
        ((NovelServiceImpl) service).openReader(context, wrapper, extendedCallback);
        return false;
    }

    @Override
    public Class<? extends Module> getModuleClass(String module) {
        // Unregistered names give null; the map is shared by every instance.
        return moduleRegistry.get(module);
    }

    // 按名称登记的子模块类
    public static HashMap<String, Class<? extends BaseModule>> moduleRegistry = new HashMap<>();
}
