package base.novel.common.core.task;

/**
 * 任务链上一步交给下一步的参数：listContainer.args 是上一步的结果（如更新的书数）。
 */
public class Params {

    /** 一组结果值。 */
    public static class Args {
        public Object[] args;

        public Args(Object... args) {
            this.args = args;
        }
    }

    public Args listContainer;

    public Params() {
        this.listContainer = new Args();
    }

    public Params(Object... args) {
        this.listContainer = new Args(args);
    }

    /** 上一步的结果值；没有时为 null。 */
    public Object[] getParams() {
        return listContainer == null ? null : listContainer.args;
    }

    public void setParams(Object... args) {
        if (listContainer == null) {
            listContainer = new Args(args);
        } else {
            listContainer.args = args;
        }
    }
}
