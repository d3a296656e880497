/*
 * Plain mutable holder for a job listing's display text plus a count. Unlike the beans beside it,
 * it does not implement Serializable, so Java serialization of an instance fails with
 * NotSerializableException.
 */
package com.dranebex.app.whh.bean;

public class TestJobBean {
    private  String  name;//职位名称
    private String yaoqoi;//要求
    private  String shijian;//时间
    private  String didian;//地址
    /**
     * Held as text, so any numeric use, such as sorting by distance, requires the caller to parse
     * it first.
     */
    private  String juli;//距离
    private String pingpai;//品牌
    private String gongzi;//薪资
    /**
     * Defaults to 0 and changes only through setNum.
     */
    private int num;//应征人数

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getYaoqoi() {
        return yaoqoi;
    }

    public void setYaoqoi(String yaoqoi) {
        this.yaoqoi = yaoqoi;
    }

    public String getShijian() {
        return shijian;
    }

    public void setShijian(String shijian) {
        this.shijian = shijian;
    }

    public String getDidian() {
        return didian;
    }

    public void setDidian(String didian) {
        this.didian = didian;
    }

    public String getJuli() {
        return juli;
    }

    public void setJuli(String juli) {
        this.juli = juli;
    }

    public String getPingpai() {
        return pingpai;
    }

    public void setPingpai(String pingpai) {
        this.pingpai = pingpai;
    }

    public String getGongzi() {
        return gongzi;
    }

    public void setGongzi(String gongzi) {
        this.gongzi = gongzi;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
