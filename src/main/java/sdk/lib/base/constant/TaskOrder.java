package sdk.lib.base.constant;

/** Where a task's details are opened from: the task hall (a new order) or the user's own orders. */
public enum TaskOrder {
    ORDER(0),
    MYORDER(1);

    private final int order;

    TaskOrder(int order) {
        this.order = order;
    }

    public int value() {
        return order;
    }

    public int getOrder() {
        return order;
    }

    /** The code a details page is opened with for this order. */
    public int fromCode() {
        return order;
    }
}
