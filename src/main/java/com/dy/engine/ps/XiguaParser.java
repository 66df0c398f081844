/*
 * Implements every BaseParser method without any network access: both list calls return a new
 * empty ArrayList, and both address calls return "". A caller that treats "" as failure will see
 * this parser's previews and downloads as failed.
 */
package com.dy.engine.ps;

import android.app.Activity;

import com.dy.engine.bean.MatterItem;
import com.dy.engine.ps.base.BaseParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 西瓜解析器：EnginesHelper 创建但从不选用，所有方法返回空结果。
 */
public class XiguaParser extends BaseParser {

    public XiguaParser() {
    }

    @Override
    public List<MatterItem> getListData(Activity context, String searchText, int page) {
        return new ArrayList<>();
    }

    @Override
    public List<MatterItem> getListDataOrder(String searchText, int page, String order) {
        return new ArrayList<>();
    }

    @Override
    public String getPreviewVideo(Activity activity, MatterItem item) {
        return "";
    }

    @Override
    public String getDownloadData(MatterItem item) {
        return "";
    }
}
