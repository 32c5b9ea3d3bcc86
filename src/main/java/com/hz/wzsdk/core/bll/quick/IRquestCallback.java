package com.hz.wzsdk.core.bll.quick;

import java.util.List;

/**
 * Answer of a QuickManager list request: the items, or the reason it failed.
 */
public interface IRquestCallback<T> {

    void onCallback(List<T> list);

    void onFail(String errorMsg);
}
