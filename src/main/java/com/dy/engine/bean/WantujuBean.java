/*
 * Holds an int tion with message, jsfunction and content strings, exposed through plain getters
 * and setters; tion reads 0 until it is set.
 */
package com.dy.engine.bean;

public class WantujuBean {

    private int tion;
    private String message;
    private String jsfunction;
    private String content;

    public void setTion(int tion) {
        this.tion = tion;
    }

    public int getTion() {
        return tion;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setJsfunction(String jsfunction) {
        this.jsfunction = jsfunction;
    }

    public String getJsfunction() {
        return jsfunction;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        // Unset strings print inside quotes as message='null', the same as the four-letter text
        // null, and tion prints as a bare number such as tion=0.
        return "WantujuBean{" +
                "tion=" + tion +
                ", message='" + message + '\'' +
                ", jsfunction='" + jsfunction + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
