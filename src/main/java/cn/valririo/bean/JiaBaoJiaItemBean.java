package cn.valririo.bean;

/**
 * One line of a house's quotation (报价): what it is, how many and the unit price.
 */
public class JiaBaoJiaItemBean {
    public String name;
    public double price;
    public String num;
}
