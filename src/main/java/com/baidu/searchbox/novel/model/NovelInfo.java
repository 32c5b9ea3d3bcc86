/*
 * A plain, mutable data holder for a novel being read: its identifiers, names, reader sex and
 * category, free flag, reading duration, page label, extension entries and feed flag. Every field
 * is public and has a matching getter and setter that only read or assign it, so callers can use
 * either one.
 */
package com.baidu.searchbox.novel.model;

import java.util.Map;

/**
 * 小说基本信息
 */
public class NovelInfo {

    /**
     * 小说名
     */
    public String novelName;

    /**
     * 章节名
     */
    public String chapterName;

    /**
     * 小说ID
     */
    public String novelId;

    /**
     * 用户性别
     */
    public String userSex;

    /**
     * 分类
     */
    public String novelCategory;

    /**
     * 是否免费
     */
    public boolean free;

    /**
     * 阅读持续时长
     */
    public long readerDuration = 0;

    /**
     * 页面内容标签
     */
    public String pageContentLabel;

    /**
     * 扩展信息
     */
    public Map<String, String> extInfo;
    /**
     * 插页位置是否换成信息流广告（重新加载插页时才会是 true）
     */
    public boolean showFeed;

    /**
     * Returns the stored map itself, so changes made through it are seen by this object. It is
     * null until set.
     */
    public Map<String, String> getExtInfo() {
        return extInfo;
    }

    /**
     * Stores the reference without copying the map.
     */
    public void setExtInfo(Map<String, String> extInfo) {
        this.extInfo = extInfo;
    }
    
    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getNovelName() {
        return novelName;
    }

    public void setNovelName(String novelName) {
        this.novelName = novelName;
    }

    /**
     * Returns 0 until a value is set.
     */
    public long getReaderDuration() {
        return readerDuration;
    }

    public void setReaderDuration(long readerDuration) {
        this.readerDuration = readerDuration;
    }

    public String getPageContentLabel() {
        return pageContentLabel;
    }

    public void setPageContentLabel(String pageContentLabel) {
        this.pageContentLabel = pageContentLabel;
    }

    public String getNovelId() {
        return novelId;
    }

    public void setNovelId(String novelId) {
        this.novelId = novelId;
    }

    public String getUserSex() {
        return userSex;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }

    public String getNovelCategory() {
        return novelCategory;
    }

    public void setNovelCategory(String novelCategory) {
        this.novelCategory = novelCategory;
    }

    public boolean isFree() {
        return free;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    @Override
    public String toString() {
        // Lists every field except free and showFeed; null fields print as the text null.
        return "NovelInfo{" +
                "novelName='" + novelName + '\'' +
                ", chapterName='" + chapterName + '\'' +
                ", novelId='" + novelId + '\'' +
                ", userSex='" + userSex + '\'' +
                ", novelCategory='" + novelCategory + '\'' +
                ", pageContentLabel='" + pageContentLabel + '\'' +
                ", readerDuration=" + readerDuration +
                ", extInfo=" + extInfo +
                '}';
    }

    /**
     * Returns false unless set, because boolean fields default to false.
     */
    public boolean isShowFeed() {
        return showFeed;
    }

    public void setShowFeed(boolean showFeed) {
        this.showFeed = showFeed;
    }
}
