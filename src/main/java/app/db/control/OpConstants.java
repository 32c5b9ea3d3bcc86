package app.db.control;

/**
 * SqlCondition 的比较运算符
 */
public enum OpConstants {
    EQ,
    NE,
    GT,
    GTET,
    LT,
    LTET,
    BETWEEN,
    NOT_BETWEEN,
    IN,
    NOT_IN,
    LIKE,
    NOT_LIKE,
    IS_NULL,
    IS_NOT_NULL
}
