package com.dy.sniffings.model;

/**
 * 本库发给 App 的 EventBus 事件（与 com.dy.engine.bean.VmMessageEvent 无关，互不继承）。
 * "on_event_download"：obj 为要下载的 VideoInfo。
 */
public class MessageEvent {
    private final String message;
    private final Object obj;

    public MessageEvent(String message, Object obj) {
        this.message = message;
        this.obj = obj;
    }

    public String getMessage() {
        return message;
    }

    public Object getObj() {
        return obj;
    }
}
