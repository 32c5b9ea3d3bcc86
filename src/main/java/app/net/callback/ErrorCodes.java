package app.net.callback;

/**
 * Each RESULT_nnnn value equals the number in its name; the named codes take free numbers of their band. Grouped in bands from 10xx to 15xx and
 * listed in no numeric order. These fields are not final, so they are read at run time rather than
 * inlined, and cannot serve as switch case labels.
 */
public abstract class ErrorCodes {
    public static int RESULT_1003 = 1003;
    public static int RESULT_1306 = 1306;
    public static int RESULT_1002 = 1002;
    public static int RESULT_1007 = 1007;
    public static int RESULT_1207 = 1207;
    public static int RESULT_1206 = 1206;
    public static int RESULT_1005 = 1005;
    public static int RESULT_1105 = 1105;
    public static int RESULT_1004 = 1004;
    public static int RESULT_1011 = 1011;
    public static int RESULT_1309 = 1309;
    public static int RESULT_1303 = 1303;
    public static int RESULT_1519 = 1519;
    public static int RESULT_1106 = 1106;
    public static int RESULT_1512 = 1512;
    public static int RESULT_1008 = 1008;
    public static int RESULT_1514 = 1514;
    public static int RESULT_1503 = 1503;
    public static int RESULT_1505 = 1505;
    public static int RESULT_1508 = 1508;
    public static int RESULT_1102 = 1102;
    public static int RESULT_1515 = 1515;
    public static int RESULT_1402 = 1402;
    public static int RESULT_1301 = 1301;
    public static int RESULT_1308 = 1308;
    public static int RESULT_1302 = 1302;
    public static int RESULT_1513 = 1513;
    public static int RESULT_1307 = 1307;
    public static int RESULT_1401 = 1401;
    public static int RESULT_1504 = 1504;
    public static int RESULT_1101 = 1101;
    public static int RESULT_1205 = 1205;
    public static int RESULT_1507 = 1507;
    public static int RESULT_1304 = 1304;
    public static int RESULT_1510 = 1510;
    public static int RESULT_1010 = 1010;
    public static int RESULT_1103 = 1103;
    public static int RESULT_1517 = 1517;
    public static int RESULT_1521 = 1521;
    public static int RESULT_1518 = 1518;
    /** 离线下载大小（offline）请求。 */
    public static int RESULT_OFFLINE = 1006;
    /** 书架同步（syncshelf）请求。 */
    public static int RESULT_SYNC_SHELF = 1104;
    /** 云端阅读进度拉取（progresscloudpull）请求。 */
    public static int CLOUD_PROGRESS_PULL = 1107;
    /** 广告（ad）请求。 */
    public static int RESULT_AD = 1305;
    /** 激励广告（rewardad）请求。 */
    public static int RESULT_REWARD = 1310;
    /** 横幅广告（baradbanner）请求。 */
    public static int RESULT_UNKNOWN = 1311;
    /** 错误上报（error）请求。 */
    public static int RESULT_ERROR_REPORT = 1501;
    /** 新用户任务同步（newusertask）请求。 */
    public static int NEW_USER_TASK = 1208;
    /** 用户名（username）请求。 */
    public static int USERNAME = 1502;
    /** 转码书 gid（hijackgid）请求。 */
    public static int RESULT_HIJACK_GID = 1509;
    /** 转码章节目录（piratedchapter）请求。 */
    public static int RESULT_CHAPTER = 1511;
    /** 转码章节附加内容（piratedcontentextra）请求。 */
    public static int RESULT_CHAPTER_EXTRA = 1516;
}
