/*
 * A Serializable bean for one material entry. XiaohongshuParser fills one from each server row,
 * and its resolve reads redVideoUrl before falling back to itemUrl.
 */
package com.dy.engine.bean;

import com.dy.engine.enumsts.EngineEnum;

import java.io.Serializable;

/**
 * 素材条目，以 "pojo" extra 在界面间传递（Serializable）。
 * number：1 = 服务器 redbook 行（预览地址解析后回写服务器），2 = itemUrl 可直接播放。
 * source：收藏/历史记录保存为 CollectPojo.number，再次打开时还原为 number。
 */
public class MatterItem implements Serializable {
    /**
     * Kept fixed so instances serialized earlier still deserialize after compatible field changes;
     * changing the value makes them unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Defaults to the engine's name, so an item built with the no-argument constructor has that
     * type even if setType is never called.
     */
    private String type = EngineEnum.xiaohongshu.getName();
    /**
     * Holds 0 when the server row had no id.
     */
    private int id;
    private String itemUrl;
    private int number;
    private String title;
    private String imgUrl;
    private String clarity;
    private int source;
    /**
     * A saved playable address. When it is non-empty, the parser returns it directly without
     * fetching the page; rows without one store "".
     */
    private String redVideoUrl;
    private String typeName;

    public MatterItem() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getItemUrl() {
        return itemUrl;
    }

    public void setItemUrl(String itemUrl) {
        this.itemUrl = itemUrl;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getClarity() {
        return clarity;
    }

    public void setClarity(String clarity) {
        this.clarity = clarity;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public String getRedVideoUrl() {
        return redVideoUrl;
    }

    public void setRedVideoUrl(String redVideoUrl) {
        this.redVideoUrl = redVideoUrl;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    /**
     * Prints every field, including typeName, which has no getter.
     */
    @Override
    public String toString() {
        return "MatterItem{" +
                "type='" + type + '\'' +
                ", id=" + id +
                ", itemUrl='" + itemUrl + '\'' +
                ", number=" + number +
                ", title='" + title + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", clarity='" + clarity + '\'' +
                ", source=" + source +
                ", redVideoUrl='" + redVideoUrl + '\'' +
                ", typeName='" + typeName + '\'' +
                '}';
    }
}
