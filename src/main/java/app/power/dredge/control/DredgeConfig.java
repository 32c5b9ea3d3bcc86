package app.power.dredge.control;

/**
 * 负载疏导的参数。负载为四路读数的加权和除以 1000。
 * 阀门按负载升高的顺序依次关闭通道：先关第三条，再关第二条，灾难级时关第一条，
 * 所以 level 高的请求（可走的通道少）先被挡住。
 */
public final class DredgeConfig {

    private DredgeConfig() {
    }

    public static final double[] LOAD_WEIGHTS = {0.4, 0.3, 0.2, 0.1};

    public static final double UPGRADE_THRESHOLD = 2.0;
    public static final double URGENT_UPGRADE_THRESHOLD = 5.0;
    public static final double DOWNGRADE_THRESHOLD = 1.0;

    public static final long UPGRADE_INTERVAL = 10_000L;
    public static final long DOWNGRADE_INTERVAL = 30_000L;

    public static final int ARTERY_PRIMARY_ID = 1;
    public static final int ARTERY_SECONDARY_ID = 2;
    public static final int ARTERY_TERTIARY_ID = 3;

    public static final int PRIMARY_VALVE_ID = ARTERY_TERTIARY_ID;
    public static final int SECONDARY_VALVE_ID = ARTERY_SECONDARY_ID;
    public static final int DISASTER_VALVE_ID = ARTERY_PRIMARY_ID;
}
