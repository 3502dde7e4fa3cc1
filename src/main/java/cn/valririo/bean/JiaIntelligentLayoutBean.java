package cn.valririo.bean;

/**
 * One room of a house design as the engine lists it for the layout page (result.rooms), read and
 * handed back with fastjson.
 */
public class JiaIntelligentLayoutBean {
    public int seqNo;
    public String name;
}
