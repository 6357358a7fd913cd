/*
 * Serializable holder of recognised document fields such as plate number, VIN, engine number,
 * owner, address and validity dates. Most fields are plain strings.
 */
package com.seltalia.app.model.response;

import java.io.Serializable;
import java.util.List;

public class CarOcrResponseData implements Serializable {

    public String use_character;
    public String vehicle_type;
    public String plate_num;
    public String vin;
    public String owner;
    public String engine_num;
    public String start_date;
    public String end_date;
    /**
     * Boxed Integer, so it stays null when unset instead of reading as zero.
     */
    public Integer valid_image;
    public List<String> risk;
    public String address;
    public String name;
    public String energy_type;
    /**
     * issue_date and register_date are boxed Long values, unlike the string start_date and
     * end_date, so they can be null and need conversion before display.
     */
    public Long issue_date;
    public String model;
    public String addr;
    public String birth;
    public Long register_date;
    public String file_no;
    public String sex;
    public String issue;
    public String nationality;
    public String file_id;
    public String num;
    public String inspection_record;

    public String approved_load;
    public String approved_passenger_capacity;
    public String gross_mass;
    public String overall_dimension;
    public String traction_mass;
    public String unladen_mass;
}
