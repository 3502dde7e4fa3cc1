package cn.valririo.bean;

/**
 * One line of the circuit consumables list: specification, amount and unit.
 */
public class JiaHydroelectricDetailedItem {
    public String count;
    public String spec;
    public String unit;
}
