package app.db.control;

/**
 * 控制中心所用到的默认信息
 *
 */
public abstract class Defaults {

	/**
	 * Default Value
	 */
	public static int defaultValue;

	static{
		// Set once when the class loads, but the field stays public and writable.
		defaultValue = 1;
	}

	/**
	 * 书架数据库 SearchBoxNovel.db 的版本
	 */
	public static final int DB_CONFIG = 1;

}
