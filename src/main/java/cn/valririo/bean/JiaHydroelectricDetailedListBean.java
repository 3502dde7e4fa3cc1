package cn.valririo.bean;

import java.util.List;

/**
 * One section (electric or water) of the engine's circuit consumables list: auxiliary and main
 * materials, each a list of named groups.
 */
public class JiaHydroelectricDetailedListBean {
    public List<JiaHydroelectricDetailed> fucai;
    public List<JiaHydroelectricDetailed> zhucai;
}
