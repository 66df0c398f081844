/*
 * Builds list pages by POSTing title, page and order as a form to the server's query endpoint, and
 * maps each returned row to a MatterItem; both list methods go through query. Preview and download
 * both go through resolve, which returns the row's saved address when present. Otherwise resolve
 * downloads the note page and reads its og:video meta. query returns an empty list on a bad status
 * or envelope and throws on other errors; resolve turns every failure into "" or NOTE_GONE.
 */
package com.dy.engine.ps;

import android.app.Activity;

import com.blankj.utilcode.util.ConvertUtils;
import com.dy.engine.bean.MatterItem;
import com.dy.engine.bean.coustom.RedBookPojo;
import com.dy.engine.enumsts.EngineEnum;
import com.dy.engine.ps.base.BaseParser;
import com.dy.sniffings.utils.XiGuaWebUrlHelper;
import com.dy.zmt.tool.ServerConfig;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 小红书素材：列表来自服务器 videoserver/redbook/query（按标题搜索、分页），
 * 预览地址优先用服务器已保存的地址（remark），否则读取笔记页面的 og:video。
 * 所有方法在 io 线程同步执行。
 */
public class XiaohongshuParser extends BaseParser {
    /**
     * Public so callers can compare results against it; resolve returns it for a 404 or when the
     * page text contains this string.
     */
    public static final String NOTE_GONE = "笔记不存在";
    /** MatterItem.number：服务器 redbook 行 */
    private static final int NUMBER_REDBOOK = 1;
    /**
     * Used as the connect and read timeout, in milliseconds, for both the query POST and the page
     * fetch.
     */
    private static final int TIMEOUT = 15000;

    /**
     * Requires whitespace after "meta", so only tags with attributes match.
     */
    private static final Pattern META = Pattern.compile("<meta\\s[^>]*>", Pattern.CASE_INSENSITIVE);
    /**
     * Captures only quoted values, group 3 for double quotes and group 4 for single quotes; an
     * unquoted attribute is not matched at all.
     */
    private static final Pattern ATTR = Pattern.compile("([a-zA-Z:_-]+)\\s*=\\s*(\"([^\"]*)\"|'([^']*)')");

    private final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

    public XiaohongshuParser() {
    }

    @Override
    public List<MatterItem> getListData(Activity context, String searchText, int page) throws Exception {
        return query(searchText, page, "");
    }

    @Override
    public List<MatterItem> getListDataOrder(String searchText, int page, String order) throws Exception {
        return query(searchText, page, order);
    }

    @Override
    public String getPreviewVideo(Activity activity, MatterItem item) {
        return resolve(item);
    }

    @Override
    public String getDownloadData(MatterItem item) {
        return resolve(item);
    }

    private List<MatterItem> query(String title, int page, String order) throws Exception {
        StringBuilder body = new StringBuilder();
        // A null title or order is sent as an empty value; URLEncoder turns a space into '+', so
        // "red dress" is sent as "red+dress".
        body.append("title=").append(URLEncoder.encode(title == null ? "" : title, "UTF-8"));
        body.append("&page=").append(page);
        body.append("&order=").append(URLEncoder.encode(order == null ? "" : order, "UTF-8"));

        HttpURLConnection conn = (HttpURLConnection) new URL(ServerConfig.url("videoserver/redbook/query")).openConnection();
        List<MatterItem> items = new ArrayList<>();
        try {
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            // Closing the stream finishes the request body before getResponseCode sends it.
            try (OutputStream os = conn.getOutputStream()) {
                os.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            // A non-200 HTTP status gives an empty list, while malformed JSON or a non-object body
            // throws to the caller.
            if (conn.getResponseCode() != 200) {
                return items;
            }
            String text = read(conn.getInputStream());
            JsonObject envelope = JsonParser.parseString(text).getAsJsonObject();
            JsonElement code = envelope.get("code");
            JsonElement data = envelope.get("data");
            // The envelope's own code must also be 200, and a missing or JSON-null data field
            // counts as no results.
            if (code == null || code.getAsInt() != 200 || data == null || data.isJsonNull()) {
                return items;
            }
            // data is read as a string containing the JSON row array, which is parsed a second
            // time just below.
            String dataText = data.getAsString();
            if (dataText.isEmpty()) {
                return items;
            }
            List<RedBookPojo> rows = gson.fromJson(dataText, new TypeToken<List<RedBookPojo>>() {
            }.getType());
            if (rows == null) {
                return items;
            }
            for (RedBookPojo row : rows) {
                MatterItem item = new MatterItem();
                item.setType(EngineEnum.xiaohongshu.getName());
                // A missing id becomes 0.
                item.setId(row.getId() == null ? 0 : row.getId());
                item.setItemUrl(row.getItemurl());
                item.setImgUrl(row.getImgurl());
                item.setTitle(row.getTitle());
                item.setNumber(NUMBER_REDBOOK);
                // 收藏后 source 作为 number 还原，仍是服务器 redbook 行
                item.setSource(NUMBER_REDBOOK);
                // Stored as "" instead of null, so resolve's emptiness check alone decides whether
                // the page must be fetched.
                item.setRedVideoUrl(row.getRemark() == null ? "" : row.getRemark());
                items.add(item);
            }
            return items;
        } finally {
            conn.disconnect();
        }
    }

    /** 服务器已保存的地址，或笔记页面中的视频地址；笔记已删除返回 "笔记不存在"，失败返回 "" */
    private String resolve(MatterItem item) {
        // Each early exit returns "", so callers only need to handle "", NOTE_GONE or an address.
        if (item == null) {
            return "";
        }
        // A saved address is returned without any network call.
        if (item.getRedVideoUrl() != null && !item.getRedVideoUrl().isEmpty()) {
            return item.getRedVideoUrl();
        }
        String url = item.getItemUrl();
        if (url == null || url.isEmpty()) {
            return "";
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setInstanceFollowRedirects(true);
            // Request headers for this address come from XiGuaWebUrlHelper; entries with a null
            // key or value are skipped.
            Map<String, String> headers = XiGuaWebUrlHelper.getInstance().getHeadMap(url);
            if (headers != null) {
                for (Map.Entry<String, String> e : headers.entrySet()) {
                    if (e.getKey() != null && e.getValue() != null) {
                        conn.setRequestProperty(e.getKey(), e.getValue());
                    }
                }
            }
            int code = conn.getResponseCode();
            // On an error status the body is read from the error stream, so the deleted-note text
            // can still be detected; a null error stream gives an empty page.
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            String html = in == null ? "" : read(in);
            // Checked before the status test, so a 404, or a page containing the deleted-note
            // text, returns NOTE_GONE whatever the other status codes.
            if (code == 404 || html.contains(NOTE_GONE)) {
                return NOTE_GONE;
            }
            if (code != 200) {
                return "";
            }
            String video = metaContent(html, "og:video");
            // A 200 page without a non-empty og:video gives "".
            return video == null ? "" : video;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /** 页面中 name/property 为 key 的第一个 meta 的 content */
    private static String metaContent(String html, String key) {
        // Returns on the first matching tag, so later tags with the same key are ignored.
        Matcher m = META.matcher(html);
        while (m.find()) {
            String name = null;
            String content = null;
            Matcher a = ATTR.matcher(m.group());
            while (a.find()) {
                String attr = a.group(1).toLowerCase();
                String value = a.group(3) != null ? a.group(3) : a.group(4);
                // If a tag has both name and property, whichever comes later in the tag wins.
                if (attr.equals("name") || attr.equals("property")) {
                    name = value;
                } else if (attr.equals("content")) {
                    content = value;
                }
            }
            if (key.equalsIgnoreCase(name) && content != null && !content.isEmpty()) {
                // Only "&amp;" is decoded, e.g. "a.mp4?x=1&amp;y=2" becomes "a.mp4?x=1&y=2".
                return content.replace("&amp;", "&");
            }
        }
        return null;
    }

    private static String read(InputStream in) {
        // The body is decoded as UTF-8 whatever the response's Content-Type says.
        return ConvertUtils.inputStream2String(in, "UTF-8");
    }
}
