package com.dy.engine.ps.base;

import android.app.Activity;

import com.dy.engine.bean.MatterItem;

import java.util.List;

/**
 * 素材解析器。EnginesHelper 捕获所有异常并把 null/空结果规范为空列表或 ""。
 * 这些方法在 io 线程上调用。
 */
public abstract class BaseParser {

    /** 搜索结果，page 从 1 开始 */
    public abstract List<MatterItem> getListData(Activity context, String searchText, int page) throws Exception;

    /** 首页列表（返回可修改的列表） */
    public abstract List<MatterItem> getListDataOrder(String searchText, int page, String order) throws Exception;

    /** 可播放地址；"笔记不存在" 表示笔记已删除；失败返回 "" */
    public abstract String getPreviewVideo(Activity activity, MatterItem item) throws Exception;

    /** 下载地址 */
    public abstract String getDownloadData(MatterItem item) throws Exception;
}
