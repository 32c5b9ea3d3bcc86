package app.novel.sdk.net.request.base;

import app.net.callback.ErrorCodes;

/**
 * 小说请求的类型编号（ApiRequest 构造时传入的 requestType），取自 ErrorCodes 里还没有请求占用的编号。
 */
public abstract class RequestTypes {

    /** 激励视频文案请求 type=eva */
    public static final int EVA = ErrorCodes.RESULT_1519;

    /** 激励视频领奖请求 type=evareward */
    public static final int EVA_REWARD = ErrorCodes.RESULT_1521;
}
