/*
 * Callback pair that AppEventManager.setNewStatus invokes on each registered observer after the
 * status actually changes.
 */
package com.hz.wzsdk.core.bll;

public interface AppStatusObserver {

    void changeToStatus(AppEventManager.AppStatus status);//切换新状态,适合那些对状态敏感的广告

    void changeToIdle();//空闲状态,可以考虑弹窗广告了
}
