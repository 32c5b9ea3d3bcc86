package app.webbridge;

import com.yj.zbsdk.data.zb_vip.Zb_CreateOrderData;

/** Hears the VIP order the task server created, to be paid next. */
public interface OrderCreatedListener {
    void onOrderCreated(Zb_CreateOrderData order);
}
