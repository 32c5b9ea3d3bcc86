package sdk.novel.biz.module.stat.model;

/**
 * 书城打点的模块信息。
 */
public class ModuleInfo {
    public String m;
}
