/*
 * Mutable holder grouping an order, a key, an enabled flag and a single-choice presenter; the
 * constructor boxes the primitive enabled argument into the Boolean field.
 */
package app.preference.adapter;

import app.ui.pref.SingleChoicePresenter;

public class PreferenceSpec {

    public int order;
    public String key;
    public Boolean enabled;
    public SingleChoicePresenter presenter;

    public PreferenceSpec(int order, String key, boolean enabled, SingleChoicePresenter showChoiceVM) {
        this.order = order;
        this.key = key;
        this.enabled = enabled;
        this.presenter = showChoiceVM;
    }
}
