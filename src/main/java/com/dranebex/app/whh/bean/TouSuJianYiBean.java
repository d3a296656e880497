/*
 * Mutable holder for one suggestion and its customer-service reply: the sender's nickname, the
 * text, its send time, the agent number, the reply and the reply time. Fill it all at once through
 * the six-argument constructor, or field by field through the setters after the no-argument one.
 */
package com.dranebex.app.whh.bean;

public class TouSuJianYiBean {

    private String weixinNiChen;//微信昵称
    private String jianyiContent;//建议内容
    private String sendTime;//建议发送时间
    private String kefuBianHao;//客服编号
    private String replyContent;//回复发送内容
    private String replyTime;//回复发送时间

    /**
     * All six parameters are Strings, so passing them in the wrong order still compiles. The
     * required order is nickname, content, send time, agent number, reply content, reply time.
     */
    public TouSuJianYiBean(String weixinNiChen, String jianyiContent,
                           String sendTime, String kefuBianHao, String replyContent,
                           String replyTime) {
        super();
        this.weixinNiChen = weixinNiChen;
        this.jianyiContent = jianyiContent;
        this.sendTime = sendTime;
        this.kefuBianHao = kefuBianHao;
        this.replyContent = replyContent;
        this.replyTime = replyTime;
    }

    /**
     * Leaves every field null until its setter is called.
     */
    public TouSuJianYiBean() {
        super();
    }

    public String getWeixinNiChen() {
        return weixinNiChen;
    }

    public void setWeixinNiChen(String weixinNiChen) {
        this.weixinNiChen = weixinNiChen;
    }

    public String getJianyiContent() {
        return jianyiContent;
    }

    public void setJianyiContent(String jianyiContent) {
        this.jianyiContent = jianyiContent;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getKefuBianHao() {
        return kefuBianHao;
    }

    public void setKefuBianHao(String kefuBianHao) {
        this.kefuBianHao = kefuBianHao;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public String getReplyTime() {
        return replyTime;
    }

    public void setReplyTime(String replyTime) {
        this.replyTime = replyTime;
    }

    /**
     * The label reads SuggestBean rather than the class name, so a log line looks like SuggestBean
     * [weixinNiChen=a, jianyiContent=b, ...], with null fields shown as null.
     */
    @Override
    public String toString() {
        return "SuggestBean [weixinNiChen=" + weixinNiChen + ", jianyiContent="
                + jianyiContent + ", sendTime=" + sendTime + ", kefuBianHao="
                + kefuBianHao + ", replyContent=" + replyContent
                + ", replyTime=" + replyTime + "]";
    }
}
