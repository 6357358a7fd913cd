/*
 * Converts reverse-geocoding protobuf responses from the mobilegeocoding RPC into two targets: the
 * mobilelbs PB types through convertReGeocodeResponsePB, and the map model ReGeocodeResult through
 * convertReGeocodeResult. Each list converter returns a new empty list for null or empty input and
 * otherwise maps each element through its single-item converter, so the output size matches the
 * input. The single-item converters differ on null input: most return an empty object, while
 * convertReGeocodePB and convertRoad return null. All methods are static and keep no state.
 */
package com.alipay.mobilelbs.biz.mpaas;

import android.text.TextUtils;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.map.model.LatLonPoint;
import com.alipay.mobile.map.model.geocode.Crossroad;
import com.alipay.mobile.map.model.geocode.PoiItem;
import com.alipay.mobile.map.model.geocode.ReGeocodeResult;
import com.alipay.mobile.map.model.geocode.RegeocodeRoad;
import com.alipay.mobile.map.model.geocode.StreetNumber;
import com.alipay.mobilegeocoding.rpc.geo.req.ReGeocodeRequestPB;
import com.alipay.mobilegeocoding.rpc.geo.resp.ReGeocodePB;
import com.alipay.mobilegeocoding.rpc.geo.resp.RoadInterPB;
import com.alipay.mobilegeocoding.rpc.geo.resp.RoadPB;
import com.alipay.mobilelbs.rpc.geo.resp.POIPB;
import com.alipay.mobilelbs.rpc.geo.resp.ReGeocodeResponsePB;

import java.util.ArrayList;
import java.util.List;

public class MPPBConverter {
    /**
     * Tag under which convertReGeocodeResult logs a failure in any of its sections.
     */
    public static final String TAG = MPPBConverter.class.getName();

    /**
     * Returns the first non-empty value among poiName, businessArea, adcode, township and
     * province, otherwise the empty string; for example, an empty poiName with businessArea "X"
     * gives "X". A null pb also gives "".
     */
    public static String convertAdCode(ReGeocodePB pb) {
        if (pb == null) return "";
        if (!TextUtils.isEmpty(pb.poiName)) return pb.poiName;
        if (!TextUtils.isEmpty(pb.businessArea)) return pb.businessArea;
        if(!TextUtils.isEmpty(pb.adcode)) return pb.adcode;
        if(!TextUtils.isEmpty(pb.township)) return pb.township;
        if (!TextUtils.isEmpty(pb.province)) return pb.province;
        return "";
    }

    /**
     * 转换 Crossroad 元素
     */
    public static com.alipay.mobile.map.model.geocode.Crossroad convertCrossroad(RoadInterPB pb) {
        // Created before the null check so that a null input yields an empty Crossroad instead of
        // null.
        com.alipay.mobile.map.model.geocode.Crossroad c = new com.alipay.mobile.map.model.geocode.Crossroad();
        if (pb == null) return c;
        c.setDirection(pb.name);
        c.setDistance(pb.name);
        c.setFirstRoadId(pb.direction);
        c.setFirstRoadName(pb.roadName);
        c.setSecondRoadId(pb.roadType);
        c.setSecondRoadName(pb.roadLevel);
        return c;
    }
    
    /**
     * 转换 Crossroad 集合
     */
    public static List<com.alipay.mobile.map.model.geocode.Crossroad> convertCrossroads(List<RoadInterPB> pbs) {
        // Null elements become empty Crossroads through convertCrossroad.
        if (pbs == null || pbs.isEmpty()) return new ArrayList<com.alipay.mobile.map.model.geocode.Crossroad>();
        List<com.alipay.mobile.map.model.geocode.Crossroad> ret = new ArrayList<com.alipay.mobile.map.model.geocode.Crossroad>();
        for (RoadInterPB pb : pbs) {
            ret.add(convertCrossroad(pb));
        }
        return ret;
    }
    
    /**
     * 转换 POI 数据为 POIPB
     */
    public static POIPB convertPOI(com.alipay.mobilegeocoding.rpc.geo.resp.POIPB pb) {
        // A null input gives an empty POIPB.
        POIPB c = new POIPB();
        if (pb == null) return c;
        c.address = pb.address;
        c.bussinessname = pb.bussinessname;
        c.direction = pb.direction;
        c.distance = pb.distance;
        c.id = pb.id;
        c.latitude = pb.latitude;
        c.longitude = pb.longitude;
        c.name = pb.name;
        c.tels = pb.tels;
        c.type = pb.type;
        return c;
    }
    
    public static List<POIPB> convertPOIS(List<com.alipay.mobilegeocoding.rpc.geo.resp.POIPB> pbs) {
        // Null elements map to empty POIPB objects.
        if (pbs == null || pbs.isEmpty()) return new ArrayList<POIPB>();
        List<POIPB> ret = new ArrayList<POIPB>();
        for (com.alipay.mobilegeocoding.rpc.geo.resp.POIPB p : pbs) {
            ret.add(convertPOI(p));
        }
        return ret;
    }

    /**
     * 转换 ReGeocodeRequestPB
     */
    public static ReGeocodeRequestPB convertReGeocodeRequestPB(com.alipay.mobilelbs.rpc.geo.req.ReGeocodeRequestPB regeo) {
        // regeo is dereferenced without a check, so it must be non-null.
        ReGeocodeRequestPB x = new ReGeocodeRequestPB();
        x.radius = regeo.areaLevel;
        x.latitude = regeo.latitude;
        x.longitude = regeo.longitude;
        return x;
    }

    /**
     * 转换 ReGeocodePB
     */
    public static com.alipay.mobilelbs.rpc.geo.resp.ReGeocodePB convertReGeocodePB(ReGeocodePB pb) {
        // Unlike most converters here, a null input gives a null result, so the converted
        // response's regeocode can be null.
        if (pb == null) return null;
        com.alipay.mobilelbs.rpc.geo.resp.ReGeocodePB x = new com.alipay.mobilelbs.rpc.geo.resp.ReGeocodePB();
        x.country = pb.formattedAddress;
        x.countryCode = pb.province;
        x.province = pb.district;
        x.provinceAdcode = pb.township;
        x.provinceSimpleName = pb.street;
        x.city = pb.streetNumber;
        x.cityAdcode = pb.adcode;
        x.citySimpleName = pb.cityCode;
        x.township = pb.building;
        x.chineseMainLand = pb.highlighted;
        x.china = pb.valid;
        return x;
    }

    /**
     * 转换 ReGeocodeResponsePB
     */
    public static ReGeocodeResponsePB convertReGeocodeResponsePB(com.alipay.mobilegeocoding.rpc.geo.resp.ReGeocodeResponsePB resp) {
        // resp must be non-null; missing lists come out empty rather than null, while regeocode
        // stays null when absent.
        ReGeocodeResponsePB regeoResp = new ReGeocodeResponsePB();
        regeoResp.formatAddress = resp.info;
        regeoResp.info = resp.message;
        regeoResp.pois = convertPOIS(resp.pois);
        regeoResp.roadInters = convertRoadInters(resp.roadInters);
        regeoResp.status = resp.status;
        regeoResp.roads = convertRoads(resp.roads);
        regeoResp.regeocode = convertReGeocodePB(resp.regeocode);
        return regeoResp;
    }

    /**
     * 把 PB 序列化对象转换为 Java 对象
     */
    public static ReGeocodeResult convertReGeocodeResult(com.alipay.mobilegeocoding.rpc.geo.resp.ReGeocodeResponsePB resp) {
        // Always returns a result object; each section is filled in its own try, so a failure in
        // one leaves the others in place, with errors logged under TAG.
        ReGeocodeResult ret = new ReGeocodeResult();
        ReGeocodePB regeocode = resp.regeocode;
        // With a null regeocode the scalar fields keep their defaults, but POIs, roads and
        // crossroads are still converted.
        if (regeocode != null) {
            try {
                ret.setCity(regeocode.streetNumber);
                ret.setCityCode(regeocode.adcode);
                ret.setFormatAddress(resp.info);
                ret.setProvince(regeocode.district);
                ret.setProvinceAdCode(regeocode.township);
                ret.setTownship(regeocode.building);
                // Takes its value from the convertAdCode fallback chain rather than a single
                // field.
                ret.setAdcode(MPPBConverter.convertAdCode(regeocode));
                ret.setChineseMainLand(regeocode.highlighted);
                ret.setCountryCode(regeocode.province);
                ret.setCountry(regeocode.formattedAddress);
                ret.setCitySimpleName(regeocode.cityCode);
                StreetNumber number = new StreetNumber();
                number.setStreet(regeocode.building);
                ret.setStreetNumber(number);
                ret.setChina(regeocode.valid);
                ret.setCityAdcode(regeocode.adcode);
                ret.setDistrict(regeocode.townCode);
                ret.setDistrictAdcode(regeocode.businessArea);
            } catch (Throwable e) {
                LoggerFactory.getTraceLogger().error(TAG, e);
            }
        }
        try {
            // The converted lists are never null, so pois stays unset only when this call throws.
            ret.setPois(convertReGeocodeResultPOIS(resp.pois));
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().error(TAG, e);
        }
        try {
            ret.setRoads(convertReGeocodeRoads(resp.roads));
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().error(TAG, e);
        }
        try {
            ret.setCrossroads(convertCrossroads(resp.roadInters));
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().error(TAG, e);
        }
        try {
            // Runs after the regeocode block, so this StreetNumber, which also sets number,
            // replaces the one built there; with a null regeocode it is an empty StreetNumber.
            ret.setStreetNumber(convertReGeocodeResultStreetNumber(resp.regeocode));
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().error(TAG, e);
        }
        return ret;
    }
    
    /**
     * 转换 POI 数据为 PoiItem 对象
     */
    public static PoiItem convertReGeocodeResultPOI(com.alipay.mobilegeocoding.rpc.geo.resp.POIPB pb) {
        // A null input gives an empty PoiItem.
        PoiItem c = new PoiItem();
        if (pb == null) {
            return c;
        }
        c.setAdName(pb.address);
        c.setSnippet(pb.address);
        c.setDirection(pb.direction);
        c.setTitle(pb.name);
        // The cast truncates toward zero; for example, 37.9 becomes 37.
        c.setDistance((int) (double) pb.distance);
        c.setLatLonPoint(new LatLonPoint(pb.latitude, pb.longitude));
        c.setPoiId(pb.id);
        c.setTitle(pb.name);
        c.setTypeDes(pb.type);
        c.setTel(pb.tels);
        return c;
    }
    /**
     * 转换 POI 数据为 PoiItem 集合
     */
    public static List<PoiItem> convertReGeocodeResultPOIS(List<com.alipay.mobilegeocoding.rpc.geo.resp.POIPB> pbs) {
        // Null elements become empty PoiItems.
        if (pbs == null || pbs.isEmpty()) return new ArrayList<PoiItem>();
        List<PoiItem> ret = new ArrayList<PoiItem>();
        for (com.alipay.mobilegeocoding.rpc.geo.resp.POIPB p : pbs) {
            ret.add(convertReGeocodeResultPOI(p));
        }
        return ret;
    }
    
    /**
     * For a null regeocode, returns an empty StreetNumber rather than null.
     */
    private static StreetNumber convertReGeocodeResultStreetNumber(ReGeocodePB regeocode) {
        StreetNumber ret = new StreetNumber();
        if (regeocode == null) return ret;
        ret.setStreet(regeocode.building);
        ret.setNumber(regeocode.poiName);
        return ret;
    }
    
    /**
     * 转换 Road 数据为 RegecodeRoad 对象
     */
    public static RegeocodeRoad convertReGeocodeRoad(RoadPB pb) {
        // A null input returns this empty road; otherwise a separate instance is filled and
        // returned.
        RegeocodeRoad r = new RegeocodeRoad();
        if (pb == null) return r;
        RegeocodeRoad c = new RegeocodeRoad();
        c.setDirection(pb.roadType);
        // Turns the value into a float through its decimal string; for example, 12.5 becomes
        // "12.5" and then 12.5f.
        c.setDistance(Float.parseFloat(String.valueOf(Double.valueOf(pb.averageSpeed))));
        c.setId(pb.name);
        c.setLatLngPoint(new LatLonPoint(pb.latitude, pb.longitude));
        c.setName(pb.direction);
        return c;
    }
    
    /**
     * 转换 Road 数据集合为 RegecodeRoad 集合
     */
    public static List<RegeocodeRoad> convertReGeocodeRoads(List<RoadPB> pbs) {
        // Null elements become empty roads.
        if (pbs == null || pbs.isEmpty()) return new ArrayList<RegeocodeRoad>();
        List<RegeocodeRoad> ret = new ArrayList<RegeocodeRoad>();
        for (RoadPB p : pbs) {
            ret.add(convertReGeocodeRoad(p));
        }
        return ret;
    }
    
    /**
     * 转换 Road 数据为 RoadPB 对象 
     */
    public static com.alipay.mobilelbs.rpc.geo.resp.RoadPB convertRoad(RoadPB pb) {
        // A null input gives null, and convertRoads adds that null to its list as is.
        if (pb == null) return null;
        com.alipay.mobilelbs.rpc.geo.resp.RoadPB rpb = new com.alipay.mobilelbs.rpc.geo.resp.RoadPB();
        rpb.direction = pb.roadType;
        rpb.distance = pb.averageSpeed;
        rpb.id = pb.name;
        rpb.latitude = pb.latitude;
        rpb.longitude = pb.longitude;
        rpb.name = pb.direction;
        return rpb;
    }

    /**
     * 转换 RoadInterPB
     */
    public static com.alipay.mobilelbs.rpc.geo.resp.RoadInterPB convertRoadInterPB(RoadInterPB pb) {
        // Built before the null check, so a null input yields an empty object.
        com.alipay.mobilelbs.rpc.geo.resp.RoadInterPB _pb = new com.alipay.mobilelbs.rpc.geo.resp.RoadInterPB();
        if (pb == null) return _pb;
        _pb.direction = pb.name;
        _pb.distance = pb.distance;
        _pb.firstId = pb.direction;
        _pb.firstName = pb.roadName;
        _pb.latitude = pb.latitude;
        _pb.longitude = pb.longitude;
        _pb.secondId = pb.roadType;
        _pb.secondName = pb.roadLevel;
        return _pb;
    }
    
    public static List<com.alipay.mobilelbs.rpc.geo.resp.RoadInterPB> convertRoadInters(List<RoadInterPB> pbs) {
        // Created first, so both the null or empty case and the normal case return a new non-null
        // list.
        List<com.alipay.mobilelbs.rpc.geo.resp.RoadInterPB> ret = new ArrayList<com.alipay.mobilelbs.rpc.geo.resp.RoadInterPB>();
       if (pbs == null || pbs.isEmpty()) return ret;
       for (RoadInterPB pb : pbs) {
           ret.add(convertRoadInterPB(pb));
       }
       return ret;
    }

    /**
     * 转换 Road 数据为 RoadPB 集合 
     */
    public static List<com.alipay.mobilelbs.rpc.geo.resp.RoadPB> convertRoads(List<RoadPB> pbs) {
        // Null elements in pbs become null entries, because convertRoad returns null for them.
        List<com.alipay.mobilelbs.rpc.geo.resp.RoadPB> ret = new ArrayList<com.alipay.mobilelbs.rpc.geo.resp.RoadPB>();
        if (pbs == null || pbs.isEmpty()) return ret;
        for (RoadPB pb : pbs) {
            ret.add(convertRoad(pb));
        }
        return ret;
    }
}
