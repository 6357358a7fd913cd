package com.seltalia.server;

import static com.seltalia.server.HomeOps.pick;
import static com.seltalia.server.HomeOps.str;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The information operations of the backend stand-in, each computed from its request and the state: news
 * categories and their paged articles, the port dynamic types, ports by city, a port's notices of one type and a
 * notice's detail, and a port's profile with the latest notice of each type.
 */
public class InfoOps {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");

    private final State state;

    public InfoOps(State state) {
        this.state = state;
    }

    public void register(Gateway gateway) {
        gateway.register("home.infoCategory", (body, headers) -> infoCategory(body));
        gateway.register("home.infoCategoryContent", (body, headers) -> infoCategoryContent(body));
        gateway.register("home.loadInfoType", (body, headers) -> infoTypes());
        gateway.register("home.loadPortGroupByCity", (body, headers) -> portGroupByCity());
        gateway.register("home.infoListByType", (body, headers) -> infoListByType(body));
        gateway.register("home.infoDetail", (body, headers) -> infoDetail(body));
        gateway.register("home.loadPortNews", (body, headers) -> portNews(body));
    }

    /** {categoryList: [{code, name, sort}]} of the column, in display order. */
    JSONObject infoCategory(JSONObject body) {
        String columnCode = str(body, "columnCode");
        List<JSONObject> categories = new ArrayList<>();
        for (Object item : state.list("infoCategories")) {
            if (columnCode.equals(((JSONObject) item).getString("columnCode"))) {
                categories.add(pick((JSONObject) item, "code", "name", "sort"));
            }
        }
        categories.sort(Comparator.comparingInt(category -> category.getIntValue("sort")));
        JSONObject data = new JSONObject();
        data.put("categoryList", categories);
        return data;
    }

    /** One page (from 1) of the column's articles of a category ("all"/empty = every category), latest first. */
    JSONObject infoCategoryContent(JSONObject body) {
        String columnCode = str(body, "columnCode");
        String categoryCode = str(body, "categoryCode");
        List<JSONObject> news = new ArrayList<>();
        for (Object item : state.list("news")) {
            JSONObject article = (JSONObject) item;
            if ((columnCode.isEmpty() || columnCode.equals(article.getString("columnCode")))
                    && (categoryCode.isEmpty() || "all".equals(categoryCode) || categoryCode.equals(article.getString("categoryCode")))) {
                news.add(article);
            }
        }
        news.sort(Comparator.comparing((JSONObject article) -> article.getString("releaseTime")).reversed());
        int page = Math.max(1, body == null ? 1 : body.getIntValue("page"));
        int size = body == null || body.getIntValue("pageSize") < 1 ? 10 : body.getIntValue("pageSize");
        JSONArray records = new JSONArray();
        for (JSONObject article : news.subList(Math.min(news.size(), (page - 1) * size), Math.min(news.size(), page * size))) {
            JSONObject record = pick(article, "id", "title", "subtitle", "author", "categoryCode", "columnCode");
            record.put("thumbnail", state.url(article.getString("coverPic")));
            record.put("content", state.url("/news/" + article.getString("id") + ".html"));
            record.put("releaseTime", LocalDateTime.parse(article.getString("releaseTime"), TIME).atZone(ZONE).toInstant().toEpochMilli());
            records.add(record);
        }
        JSONObject data = new JSONObject();
        data.put("records", records);
        data.put("total", news.size());
        data.put("size", size);
        data.put("current", page);
        return data;
    }

    /** [{typeId, typeName, icon, backImg}] */
    JSONArray infoTypes() {
        JSONArray result = new JSONArray();
        for (Object item : state.list("infoTypes")) {
            JSONObject type = pick((JSONObject) item, "typeId", "typeName");
            type.put("icon", state.url(((JSONObject) item).getString("icon")));
            type.put("backImg", state.url(((JSONObject) item).getString("backImg")));
            result.add(type);
        }
        return result;
    }

    /** [{cityName, ports: [{code, name, icon}]}] for each city that has ports. */
    JSONArray portGroupByCity() {
        JSONArray result = new JSONArray();
        for (Object item : state.list("cities")) {
            JSONObject city = (JSONObject) item;
            JSONArray ports = new JSONArray();
            for (Object p : state.list("ports")) {
                JSONObject port = (JSONObject) p;
                if (city.getString("cityCode").equals(port.getString("cityCode"))) {
                    JSONObject entry = new JSONObject();
                    entry.put("code", port.getString("portCode"));
                    entry.put("name", port.getString("portName"));
                    entry.put("icon", state.url(port.getString("icon")));
                    ports.add(entry);
                }
            }
            if (!ports.isEmpty()) {
                JSONObject group = new JSONObject();
                group.put("cityName", city.getString("cityName"));
                group.put("ports", ports);
                result.add(group);
            }
        }
        return result;
    }

    /** The port's notices of one type, latest first, as [{infoId, title, desc, icon, html, createTime}]. */
    JSONArray infoListByType(JSONObject body) {
        JSONObject type = state.find("infoTypes", "typeId", str(body, "infoType"));
        if (type == null) {
            throw new BizError(BizError.PARAM_ERROR, "信息类别不存在");
        }
        JSONArray result = new JSONArray();
        for (JSONObject info : notices(str(body, "portCode"), type.getString("typeId"))) {
            JSONObject entry = pick(info, "infoId", "title", "desc", "html", "createTime");
            entry.put("icon", state.url(type.getString("icon")));
            result.add(entry);
        }
        return result;
    }

    /** {infoId, title, desc, html, createTime} of one port notice, or of one news item. */
    JSONObject infoDetail(JSONObject body) {
        JSONObject info = state.find("portInfos", "infoId", str(body, "infoId"));
        if (info != null) {
            return pick(info, "infoId", "title", "desc", "html", "createTime");
        }
        JSONObject news = state.find("news", "id", str(body, "infoId"));
        if (news == null) {
            throw new BizError(BizError.PARAM_ERROR, "信息不存在");
        }
        JSONObject data = new JSONObject();
        data.put("infoId", news.getString("id"));
        data.put("title", news.getString("title"));
        data.put("desc", news.getString("subtitle"));
        data.put("html", news.getString("body"));
        data.put("createTime", news.getString("releaseTime"));
        return data;
    }

    /** {portInfo: {icon, name, longitude, latitude, telephone, address}, infoArr: [{infoType, infoTypeId, icon, latestTime, latestTitle}]} */
    JSONObject portNews(JSONObject body) {
        JSONObject port = state.port(str(body, "portCode"));
        if (port == null) {
            throw new BizError(BizError.PARAM_ERROR, "港口不存在");
        }
        JSONObject portInfo = pick(port, "longitude", "latitude", "telephone", "address");
        portInfo.put("name", port.getString("portName"));
        portInfo.put("icon", state.url(port.getString("icon")));
        JSONArray infoArr = new JSONArray();
        for (Object item : state.list("infoTypes")) {
            JSONObject type = (JSONObject) item;
            JSONObject entry = new JSONObject();
            entry.put("infoType", type.getString("typeName"));
            entry.put("infoTypeId", type.getString("typeId"));
            entry.put("icon", state.url(type.getString("icon")));
            List<JSONObject> notices = notices(port.getString("portCode"), type.getString("typeId"));
            if (!notices.isEmpty()) {
                entry.put("latestTime", notices.get(0).getString("createTime"));
                entry.put("latestTitle", notices.get(0).getString("title"));
            }
            infoArr.add(entry);
        }
        JSONObject data = new JSONObject();
        data.put("portInfo", portInfo);
        data.put("infoArr", infoArr);
        return data;
    }

    /** The notices of a port and type, latest first. */
    private List<JSONObject> notices(String portCode, String typeId) {
        List<JSONObject> result = new ArrayList<>();
        for (Object item : state.list("portInfos")) {
            JSONObject info = (JSONObject) item;
            if (portCode.equals(info.getString("portCode")) && typeId.equals(info.getString("infoType"))) {
                result.add(info);
            }
        }
        result.sort(Comparator.comparing((JSONObject info) -> info.getString("createTime")).reversed());
        return result;
    }
}
