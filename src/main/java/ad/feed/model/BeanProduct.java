/*
 * Plain data holder for a product offer. It carries a product list, a cash-back rate, text fields
 * for present, coupons, beans and charge prompts, an extra string, and guest and login state.
 * toString is the only method with logic.
 */
package ad.feed.model;

import java.util.ArrayList;

public class BeanProduct {
    /**
     * 产品列表
     */
    public ArrayList<Product> products = new ArrayList<>();
    /**
     * 返利比例
     */
    public int cashBack;

    public String present;
    public String coupons;
    public String rechargeBeans;
    public String shortBeans;
    public String shortBeansText;
    public String chargeText;

    public String ext;

    public boolean guestMode;
    public int isLogin;

    @Override
    public String toString() {
        return "BeanProduct{"
                + "mProducts=" + products
                + ", mCashBack=" + cashBack
                + ", mPresent='" + present
                + '\''
                + ", mCoupons='" + coupons
                + '\''
                + ", mRechargeBeans='" + rechargeBeans
                + '\''
                + ", mShortBeans='" + shortBeans
                + '\''
                + ", mShortBeansText='" + shortBeansText
                + '\''
                + ", mChargeText='" + chargeText
                + '\''
                + ", mExt='" + ext
                + '\''
                + ", mGuestMode=" + guestMode
                + ", mIsLogin=" + isLogin
                + '}';
    }

}
