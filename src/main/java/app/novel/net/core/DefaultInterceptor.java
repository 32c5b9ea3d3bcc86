package app.novel.net.core;

import java.util.ArrayList;
import java.util.List;

import app.novel.container.provider.ListProvider;
import app.novel.net.core.intercept.Interceptor2;

/**
 * NestedDispatcher 的路由拦截器列表：每次 get 新建一份，按登记顺序排好（本应用没有另外的路由拦截器，列表为空）。
 */
public class DefaultInterceptor implements ListProvider {

    @Override
    public Object get() {
        List<Interceptor2> interceptors = new ArrayList<>();
        return interceptors;
    }
}
