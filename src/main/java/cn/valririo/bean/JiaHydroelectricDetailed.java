package cn.valririo.bean;

import java.util.List;

/**
 * A named material group of the circuit consumables list and its items.
 */
public class JiaHydroelectricDetailed {
    public String name;
    public List<JiaHydroelectricDetailedItem> items;
}
