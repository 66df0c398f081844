/*
 * A plain mutable holder; the two-argument constructor leaves attrs null, so a sender that needs
 * it must call setAttrs separately.
 */
package com.dy.engine.bean;

/**
 * EventBus 消息：message 区分事件，obj 携带数据，attrs 携带附加文本。
 */
public class VmMessageEvent {
    private String message;
    private Object obj;
    private String attrs;

    public VmMessageEvent() {
    }

    public VmMessageEvent(String message, Object obj) {
        this.message = message;
        this.obj = obj;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    public String getAttrs() {
        return attrs;
    }

    public void setAttrs(String attrs) {
        this.attrs = attrs;
    }
}
