/*
 * Lifecycle contract for one-click login pages: show, resume, release them.
 */
package com.hz.wzsdk.core.bll.login.oneclick;

public interface AuthView {

    void show3();

    void onResume();

    void release();

}
