/*
 * Serializable record with a boxed Integer id and counters, two Date timestamps and several text
 * fields whose setters trim their input. Getters return fields as stored, and toString prints
 * every field for logging.
 */
package com.dy.engine.bean.coustom;

import java.io.Serializable;
import java.util.Date;

public class RedBookPojo implements Serializable {
    /**
     * Fixing the serial version at 1L keeps Java serialization from rejecting streams written
     * before a compatible field change; raise it when stored streams must no longer load.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Boxed Integer fields read null when unset rather than 0; unboxing such a getter into an int,
     * as in int n = getNumbers(), throws NullPointerException.
     */
    private Integer id;
    private String title;
    private String itemurl;
    private String imgurl;
    private Integer numbers;
    private Integer rtype;
    private Integer state;
    private String detail;
    /**
     * Date is mutable, and getCreatetime and getUpdatetime return this same object, so a caller
     * calling setTime on the result changes this record too.
     */
    private Date createtime;
    private Date updatetime;
    private String remark;
    private String remark1;
    private String remark2;
    private String remark3;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        // Trimming keeps null as null, turns "  tips " into "tips", and turns a blank "   " into
        // an empty string, not null.
        this.title = title == null ? null : title.trim();
    }

    public String getItemurl() {
        return itemurl;
    }

    public void setItemurl(String itemurl) {
        this.itemurl = itemurl == null ? null : itemurl.trim();
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl == null ? null : imgurl.trim();
    }

    public Integer getNumbers() {
        return numbers;
    }

    public void setNumbers(Integer numbers) {
        this.numbers = numbers;
    }

    public Integer getRtype() {
        return rtype;
    }

    public void setRtype(Integer rtype) {
        this.rtype = rtype;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail == null ? null : detail.trim();
    }

    public Date getCreatetime() {
        return createtime;
    }

    public void setCreatetime(Date createtime) {
        this.createtime = createtime;
    }

    public Date getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(Date updatetime) {
        this.updatetime = updatetime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark == null ? null : remark.trim();
    }

    public String getRemark1() {
        return remark1;
    }

    public void setRemark1(String remark1) {
        this.remark1 = remark1 == null ? null : remark1.trim();
    }

    public String getRemark2() {
        return remark2;
    }

    public void setRemark2(String remark2) {
        this.remark2 = remark2 == null ? null : remark2.trim();
    }

    public String getRemark3() {
        return remark3;
    }

    public void setRemark3(String remark3) {
        this.remark3 = remark3 == null ? null : remark3.trim();
    }

    @Override
    public String toString() {
        // The prefix reads "RedBook{" without Pojo; dates print through Date.toString in the JVM
        // default time zone, and unset strings appear as 'null' in quotes.
        return "RedBook{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", itemurl='" + itemurl + '\'' +
                ", imgurl='" + imgurl + '\'' +
                ", numbers=" + numbers +
                ", rtype=" + rtype +
                ", state=" + state +
                ", detail='" + detail + '\'' +
                ", createtime=" + createtime +
                ", updatetime=" + updatetime +
                ", remark='" + remark + '\'' +
                ", remark1='" + remark1 + '\'' +
                ", remark2='" + remark2 + '\'' +
                ", remark3='" + remark3 + '\'' +
                '}';
    }
}
