package com.seltalia.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.Headers;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The Home operations of the backend stand-in, each computed from its request and the state: dictionaries,
 * ticket notices, the upper home info (lines and ports, nearest port, banners, function grid, hot services,
 * notices), news columns, the logged-in user's trips, weather, ticket categories and arrival ports.
 */
public class HomeOps {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final double EARTH_RADIUS_KM = 6371.0;

    private final State state;

    public HomeOps(State state) {
        this.state = state;
    }

    public void register(Gateway gateway) {
        gateway.register("home.dict", (body, headers) -> dict(body));
        gateway.register("ticket.notice", (body, headers) -> ticketNotice(body));
        gateway.register("home.queryIndexUpInfo", (body, headers) -> indexUpInfo(body));
        gateway.register("home.infoColumn", (body, headers) -> infoColumn());
        gateway.register("home.queryIndexDownInfo", (body, headers) -> indexDownInfo(headers));
        gateway.register("home.weather", (body, headers) -> weather(body));
        gateway.register("home.loadTicketCategory", (body, headers) -> ticketCategories(body, false));
        gateway.register("home.loadTicketCategoryForDeclare", (body, headers) -> ticketCategories(body, true));
        gateway.register("home.queryArrivePortByDeparture", (body, headers) -> arrivePorts(body));
    }

    /** [{value, label, icon}] of the dictionary named by dictType; "port" lists the ports. */
    JSONArray dict(JSONObject body) {
        String dictType = str(body, "dictType");
        if (dictType.isEmpty()) {
            throw new BizError(BizError.PARAM_ERROR, "字典类型不能为空");
        }
        JSONArray result = new JSONArray();
        if ("port".equals(dictType)) {
            for (Object item : state.list("ports")) {
                JSONObject port = (JSONObject) item;
                JSONObject entry = new JSONObject();
                entry.put("value", port.getString("portCode"));
                entry.put("label", port.getString("portName"));
                entry.put("icon", state.url(port.getString("icon")));
                result.add(entry);
            }
            return result;
        }
        JSONArray entries = state.map("dict").getJSONArray(dictType);
        for (Object item : entries == null ? new JSONArray() : entries) {
            JSONObject entry = pick((JSONObject) item, "value", "label", "icon");
            entry.put("value", state.url(entry.getString("value")));
            entry.put("icon", state.url(entry.getString("icon")));
            result.add(entry);
        }
        return result;
    }

    /** The notices for a departure/arrival pair ("ALL" or empty = any), in display order. */
    JSONArray ticketNotice(JSONObject body) {
        String departure = str(body, "departurePortCode");
        String arrive = str(body, "arrivePortCode");
        List<JSONObject> notices = new ArrayList<>();
        for (Object item : state.list("ticketNotices")) {
            JSONObject notice = (JSONObject) item;
            if (covers(departure, notice.getString("departurePortCode")) && covers(arrive, notice.getString("arrivePortCode"))) {
                notices.add(notice);
            }
        }
        notices.sort(Comparator.comparingInt(notice -> notice.getIntValue("sort")));
        JSONArray result = new JSONArray();
        for (JSONObject notice : notices) {
            result.add(pick(notice, "id", "type", "mode", "days", "sort", "title", "content", "position"));
        }
        return result;
    }

    /** A requested port ("ALL"/empty = any) against a notice's scope (absent = every port). */
    private static boolean covers(String requested, String scope) {
        return requested.isEmpty() || "ALL".equals(requested) || scope == null || scope.equals(requested);
    }

    JSONObject indexUpInfo(JSONObject body) {
        JSONObject data = new JSONObject();
        JSONArray portInfo = new JSONArray();
        for (Object line : state.list("lines")) {
            portInfo.add(portInfo((JSONObject) line, routes((JSONObject) line, null)));
        }
        data.put("portInfo", portInfo);
        data.put("nearestPortInfo", nearestPortInfo(str(body, "latitude"), str(body, "longitude")));
        data.put("sudokuService", links("functions"));
        data.put("hotService", links("hotServices"));
        data.put("headBannerInfo", links("headBanners"));
        data.put("bannerInfo", links("banners"));
        data.put("noticeInfo", links("homeNotices"));
        data.put("hotInfo", hotInfo());
        data.put("cargoDeclaration", state.seed.getString("cargoDeclaration"));
        return data;
    }

    /**
     * The line of the usable, shown port nearest to the location (great-circle distance), its routes from that
     * port first; without a valid location, the line of the default port.
     */
    JSONObject nearestPortInfo(String latitude, String longitude) {
        String portCode = state.seed.getString("defaultPortCode");
        Double lat = number(latitude);
        Double lng = number(longitude);
        if (lat != null && lng != null) {
            double best = Double.MAX_VALUE;
            for (Object line : state.list("lines")) {
                for (JSONObject route : usableRoutes((JSONObject) line)) {
                    JSONObject port = state.port(route.getString("from"));
                    double distance = distanceKm(lat, lng, port.getDoubleValue("latitude"), port.getDoubleValue("longitude"));
                    if (distance < best) {
                        best = distance;
                        portCode = port.getString("portCode");
                    }
                }
            }
        }
        for (Object item : state.list("lines")) {
            JSONObject line = (JSONObject) item;
            for (JSONObject route : usableRoutes(line)) {
                if (route.getString("from").equals(portCode)) {
                    List<JSONObject> routes = routes(line, portCode);
                    for (JSONObject other : routes(line, null)) {
                        if (!routes.contains(other)) {
                            routes.add(other);
                        }
                    }
                    return portInfo(line, routes);
                }
            }
        }
        return null;
    }

    private List<JSONObject> usableRoutes(JSONObject line) {
        List<JSONObject> result = new ArrayList<>();
        if (line.getBooleanValue("use") && line.getBooleanValue("show")) {
            for (JSONObject route : routes(line, null)) {
                if (route.getBooleanValue("use") && route.getBooleanValue("show") && "1".equals(state.port(route.getString("from")).getString("status"))) {
                    result.add(route);
                }
            }
        }
        return result;
    }

    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_KM * Math.asin(Math.sqrt(a));
    }

    /** The routes of a line, only those leaving `fromPortCode` when it is given. */
    private static List<JSONObject> routes(JSONObject line, String fromPortCode) {
        List<JSONObject> result = new ArrayList<>();
        for (Object item : line.getJSONArray("routes")) {
            JSONObject route = (JSONObject) item;
            if (fromPortCode == null || fromPortCode.equals(route.getString("from"))) {
                result.add(route);
            }
        }
        return result;
    }

    /** A line as the app's QueryIndexUpInfoResponseDataPortInfo, with the given routes as portArr. */
    private JSONObject portInfo(JSONObject line, List<JSONObject> routes) {
        JSONObject city = state.city(line.getString("cityCode"));
        JSONObject info = new JSONObject();
        info.put("cityCode", line.getString("cityCode"));
        info.put("cityName", city == null ? null : city.getString("cityName"));
        info.put("shiplineCode", line.getString("shiplineCode"));
        info.put("shiplineStartName", line.getString("startName"));
        info.put("shiplineEndName", line.getString("endName"));
        info.put("isShiplineUse", line.getBooleanValue("use"));
        info.put("isShiplineShow", line.getBooleanValue("show"));
        JSONArray portArr = new JSONArray();
        for (JSONObject route : routes) {
            JSONObject from = state.port(route.getString("from"));
            JSONObject to = state.port(route.getString("to"));
            JSONObject port = new JSONObject();
            port.put("portCode", from.getString("portCode"));
            port.put("portName", from.getString("portName"));
            port.put("longitude", from.getString("longitude"));
            port.put("latitude", from.getString("latitude"));
            port.put("status", from.getString("status"));
            port.put("isPortUse", route.getBooleanValue("use") && "1".equals(from.getString("status")) && "1".equals(to.getString("status")));
            port.put("isPortShow", route.getBooleanValue("show"));
            port.put("departurePortCode", from.getString("portCode"));
            port.put("departurePortName", from.getString("portName"));
            port.put("arrivePortCode", to.getString("portCode"));
            port.put("arrivePortName", to.getString("portName"));
            portArr.add(port);
        }
        info.put("portArr", portArr);
        return info;
    }

    /** A seeded list of {icon, label, jumpType, jumpUrl} with the stand-in's own paths as full URLs. */
    private JSONArray links(String key) {
        JSONArray result = new JSONArray();
        for (Object item : state.list(key)) {
            JSONObject link = pick((JSONObject) item, "icon", "label", "jumpType", "jumpUrl");
            link.put("icon", state.url(link.getString("icon")));
            if ("02".equals(link.getString("jumpType"))) {
                link.put("jumpUrl", state.url(link.getString("jumpUrl")));
            }
            result.add(link);
        }
        return result;
    }

    /** The three latest news articles as {id, title, createTime, image, infoContent}. */
    private JSONArray hotInfo() {
        JSONArray result = new JSONArray();
        for (JSONObject news : latestNews(null)) {
            if (result.size() == 3) {
                break;
            }
            JSONObject info = new JSONObject();
            info.put("id", news.getString("id"));
            info.put("title", news.getString("title"));
            info.put("createTime", news.getString("releaseTime"));
            info.put("image", state.url(news.getString("coverPic")));
            info.put("infoContent", newsUrl(news));
            result.add(info);
        }
        return result;
    }

    /** The news articles of a column (all when null), latest first. */
    private List<JSONObject> latestNews(String columnCode) {
        List<JSONObject> result = new ArrayList<>();
        for (Object item : state.list("news")) {
            JSONObject news = (JSONObject) item;
            if (columnCode == null || columnCode.equals(news.getString("columnCode"))) {
                result.add(news);
            }
        }
        result.sort(Comparator.comparing((JSONObject news) -> news.getString("releaseTime")).reversed());
        return result;
    }

    private String newsUrl(JSONObject news) {
        return state.url("/news/" + news.getString("id") + ".html");
    }

    /** {columnList: [{columnCode, columnName, columnTemplate, infoList: [{id, title, subtitle, coverPic, content}]}]} */
    JSONObject infoColumn() {
        List<JSONObject> columns = new ArrayList<>();
        for (Object item : state.list("columns")) {
            columns.add((JSONObject) item);
        }
        columns.sort(Comparator.comparingInt(column -> column.getIntValue("sort")));
        JSONArray columnList = new JSONArray();
        for (JSONObject column : columns) {
            JSONObject entry = pick(column, "columnCode", "columnName", "columnTemplate");
            JSONArray infoList = new JSONArray();
            for (JSONObject news : latestNews(column.getString("columnCode"))) {
                JSONObject info = pick(news, "id", "title", "subtitle");
                info.put("coverPic", state.url(news.getString("coverPic")));
                info.put("content", newsUrl(news));
                infoList.add(info);
            }
            entry.put("infoList", infoList);
            columnList.add(entry);
        }
        JSONObject data = new JSONObject();
        data.put("columnList", columnList);
        return data;
    }

    /** The logged-in user's unread message count, advertisements and upcoming trips; 401 without a valid token. */
    JSONObject indexDownInfo(Headers headers) {
        String userId = state.userIdOf(headers.getFirst("authorization"));
        if (userId == null || !state.users.containsKey(userId)) {
            throw new BizError(BizError.UNAUTHORIZED, "登录已失效，请重新登录");
        }
        int unread = 0;
        for (JSONObject message : state.messages) {
            if (userId.equals(message.getString("userId")) && "0".equals(message.getString("hasRead"))) {
                unread++;
            }
        }
        LocalDateTime now = LocalDateTime.now();
        List<JSONObject> trips = new ArrayList<>();
        for (JSONObject trip : state.trips) {
            if (!userId.equals(trip.getString("userId"))) {
                continue;
            }
            LocalDateTime departure = LocalDate.now().plusDays(trip.getIntValue("dayOffset")).atTime(LocalTime.parse(trip.getString("time")));
            JSONObject route = route(trip.getString("shiplineCode"), trip.getString("from"), trip.getString("to"));
            if (departure.isBefore(now) || route == null) {
                continue;
            }
            JSONObject entry = new JSONObject();
            entry.put("time", departure.format(TIME));
            entry.put("departure", tripEnd(trip.getString("from"), departure));
            entry.put("arrive", tripEnd(trip.getString("to"), departure.plusMinutes(route.getIntValue("minutes"))));
            trips.add(entry);
        }
        trips.sort(Comparator.comparing(trip -> trip.getString("time")));
        JSONObject data = new JSONObject();
        data.put("noReadMsgNum", unread);
        data.put("advertisement", links("advertisements"));
        data.put("trip", trips);
        return data;
    }

    private JSONObject route(String shiplineCode, String from, String to) {
        JSONObject line = state.line(shiplineCode);
        if (line != null) {
            for (JSONObject route : routes(line, from)) {
                if (to == null || to.isEmpty() || to.equals(route.getString("to"))) {
                    return route;
                }
            }
        }
        return null;
    }

    private JSONObject tripEnd(String portCode, LocalDateTime time) {
        JSONObject port = state.port(portCode);
        JSONObject end = pick(port, "portCode", "portName", "longitude", "latitude");
        end.put("cityName", state.city(port.getString("cityCode")).getString("cityName"));
        end.put("time", time.format(TIME));
        return end;
    }

    /** The weather of the city of the port in the request. */
    JSONObject weather(JSONObject body) {
        JSONObject port = state.port(str(body, "portCode"));
        JSONObject weather = port == null ? null : state.map("weather").getJSONObject(port.getString("cityCode"));
        if (weather == null) {
            throw new BizError(BizError.PARAM_ERROR, "暂无该港口天气");
        }
        JSONObject data = pick(weather, "temperature", "weather");
        data.put("icon", state.url(weather.getString("icon")));
        return data;
    }

    /** The ticket categories of the line and ports in the request; for declaration only those allowing goods declaration. */
    JSONArray ticketCategories(JSONObject body, boolean declarationOnly) {
        String shiplineCode = str(body, "shiplineCode");
        String from = str(body, "portCodeFrom");
        if (state.line(shiplineCode) == null) {
            throw new BizError(BizError.PARAM_ERROR, "航线不存在");
        }
        if (!from.isEmpty() && route(shiplineCode, from, str(body, "portCodeTo")) == null) {
            throw new BizError(BizError.PARAM_ERROR, "该航线无此港口");
        }
        JSONArray result = new JSONArray();
        for (Object item : state.list("ticketCategories")) {
            JSONObject category = (JSONObject) item;
            if (!category.getJSONArray("lines").contains(shiplineCode) || (declarationOnly && !category.getBooleanValue("goodsDeclare"))) {
                continue;
            }
            JSONObject entry = pick(category, "categoryId", "name");
            JSONArray subList = new JSONArray();
            for (Object sub : category.getJSONArray("subList")) {
                subList.add(pick((JSONObject) sub, "code", "name", "motoType"));
            }
            entry.put("subList", subList);
            result.add(entry);
        }
        return result;
    }

    /** The lines (of the city, when given) with their routes leaving the departure port, when given. */
    JSONArray arrivePorts(JSONObject body) {
        String portCode = str(body, "portCode");
        String cityCode = str(body, "cityCode");
        JSONArray result = new JSONArray();
        for (Object item : state.list("lines")) {
            JSONObject line = (JSONObject) item;
            if (!cityCode.isEmpty() && !cityCode.equals(line.getString("cityCode"))) {
                continue;
            }
            List<JSONObject> routes = routes(line, portCode.isEmpty() ? null : portCode);
            if (!routes.isEmpty()) {
                result.add(portInfo(line, routes));
            }
        }
        return result;
    }

    static String str(JSONObject body, String key) {
        String value = body == null ? null : body.getString(key);
        return value == null ? "" : value.trim();
    }

    private static Double number(String text) {
        try {
            return text.isEmpty() ? null : Double.valueOf(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static JSONObject pick(JSONObject source, String... keys) {
        JSONObject result = new JSONObject();
        for (String key : keys) {
            if (source.containsKey(key)) {
                result.put(key, source.get(key));
            }
        }
        return result;
    }
}
