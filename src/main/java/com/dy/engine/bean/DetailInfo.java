/*
 * Holds play and download URLs, an int id and a title, with no accessors.
 */
package com.dy.engine.bean;

public class DetailInfo {

    private String playUrl;
    private String downloadUrl;
    private int id ;
    private String title;
}
