package core.module.base.ui;

import com.obrevel.sdk.daily_sign.DailySignModelBean;

import sdkui.common.base.page.PageView;

/**
 * The daily sign-in screen as DailySignPresenter drives it.
 */
public interface DailySignView extends PageView {

    void showData(DailySignModelBean response);
}
