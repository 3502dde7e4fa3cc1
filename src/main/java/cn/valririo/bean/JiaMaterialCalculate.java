package cn.valririo.bean;

import java.util.List;

/**
 * A main material of the engine's catalogue, or a house's calculation record of one: id, name,
 * icon url and the specifications it comes in; a record also holds what the engine calculated:
 * the chosen specification, the area (m²), the amount and its unit.
 */
public class JiaMaterialCalculate {
    public String _id;
    public String name;
    public String icon;
    public List<String> specifications;
    public String specification;
    public String area;
    public double amount;
    public String unit;
}
