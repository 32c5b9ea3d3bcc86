package novelcore.app.common.framework.event;

/**
 * 书豆充值结束时在事件总线上发出：订阅的页面重新取价格与余额。
 */
public class ChargeEvent {
    /** 充值成功时为 true。 */
    public final boolean success;

    public ChargeEvent(boolean success) {
        this.success = success;
    }
}
