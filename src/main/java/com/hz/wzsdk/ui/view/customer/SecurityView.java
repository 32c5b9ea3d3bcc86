package com.hz.wzsdk.ui.view.customer;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.core.entity.config.ContactServiceBean;

/**
 * View of the password pages (group password, add customer service): the password check and the
 * customer-service config.
 */
public interface SecurityView extends BaseView {

    void validatePasswordSuccess();

    void validatePasswordFail(String msg);

    void customerServiceSuccess(ContactServiceBean bean);

    void customerServiceFail(String msg);
}
