/*
 * Sends list, sorted-list, preview and download requests for a named source type to the parser
 * that getParser returns, and turns parser failures into empty results. Each public method wraps
 * its parser call in try/catch and prints the stack trace of any Exception. It then returns an
 * empty ArrayList or an empty string instead of null, so callers can use the result without a null
 * check. A single instance is created eagerly, and the parser objects are static, so all callers
 * share them.
 */
package com.dy.engine;

import android.app.Activity;

import com.blankj.utilcode.util.ObjectUtils;
import com.dy.engine.bean.MatterItem;
import com.dy.engine.enumsts.EngineEnum;
import com.dy.engine.ps.XiaohongshuParser;
import com.dy.engine.ps.XiguaParser;
import com.dy.engine.ps.base.BaseParser;

import java.util.ArrayList;
import java.util.List;

public class EnginesHelper {
    /**
     * Created when the class loads; together with the private constructor below, getInstance hands
     * every caller this same object.
     */
    private static EnginesHelper helper = new EnginesHelper();

    public static EnginesHelper getInstance() {
        return helper;
    }


    private static XiguaParser xiguaParser = new XiguaParser();
    private static XiaohongshuParser xiaohongshuParser = new XiaohongshuParser();

    // 获取解析器
    private BaseParser getParser(String type) {
        // A null type throws NullPointerException here; each public method calls getParser inside
        // its try, so that case ends up as an empty result.
        if (type.equals(EngineEnum.xiaohongshu.getName())) {
            return xiaohongshuParser;
        }
        return xiaohongshuParser;
    }

    private EnginesHelper() {
    }


    public List<MatterItem> getListData(Activity context, String type, String searchText, int page) {
        List<MatterItem> result = null;
        try {
            result = getParser(type).getListData(context, searchText, page);
            if (ObjectUtils.isEmpty(result)) {
                result = new ArrayList<>();
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = new ArrayList<>();
        }
        return result;
    }

    public List<MatterItem> getListDataOrder(String type, String searchText, int page, String order) {
        List<MatterItem> result = null;
        try {
            result = getParser(type).getListDataOrder(searchText, page, order);
            if (ObjectUtils.isEmpty(result)) {
                result = new ArrayList<>();
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = new ArrayList<>();
        }
        return result;
    }

    public String getPreviewData(Activity activity, MatterItem matterItem) {
        String result = "";
        try {
            // If matterItem is null or getPreviewVideo throws, result keeps its initial "" because
            // the assignment never completes.
            result = getParser(matterItem.getType()).getPreviewVideo(activity, matterItem);
            if (result == null || result.length() == 0) {
                result = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public String getDownloadData(MatterItem matterItem) {
        String result = "";
        try {
            result = getParser(matterItem.getType()).getDownloadData(matterItem);
            if (result == null || result.length() == 0) {
                result = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
