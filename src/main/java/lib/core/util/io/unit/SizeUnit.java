package lib.core.util.io.unit;

/**
 * 文件大小的单位，按序号从小到大：B、KB、MB、GB。
 */
public enum SizeUnit {
    B,
    KB,
    MB,
    GB
}
