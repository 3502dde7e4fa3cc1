package cn.valririo.bean;

import java.util.List;

/**
 * A main material of the engine's catalogue, or a house's calculation record of one: id, name,
 * icon url and the specifications it comes in.
 */
public class JiaMaterialCalculate {
    public String _id;
    public String name;
    public String icon;
    public List<String> specifications;
}
