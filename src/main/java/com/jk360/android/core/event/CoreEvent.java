package com.jk360.android.core.event;

/**
 * Events posted through EventBus between the screens; the constants are the shared instances
 * subscribers compare against, and message carries text with an event made on the spot.
 */
public class CoreEvent {
    public static final CoreEvent ADD_ADDRESS = new CoreEvent("ADD_ADDRESS");
    public static final CoreEvent LOAD_ADD_MEDICATION = new CoreEvent("LOAD_ADD_MEDICATION");
    public static final CoreEvent ORDER_DETAIL_LOAD_RESET = new CoreEvent("ORDER_DETAIL_LOAD_RESET");
    public static final CoreEvent PAY_SUCCESS = new CoreEvent("PAY_SUCCESS");
    public static final CoreEvent RELOAD_ORDER_DETAIL = new CoreEvent("RELOAD_ORDER_DETAIL");
    public static final CoreEvent RELOAD_ORDER_LIST = new CoreEvent("RELOAD_ORDER_LIST");
    public static final CoreEvent RESET_LAZY_LOAD = new CoreEvent("RESET_LAZY_LOAD");
    public static final CoreEvent RESET_LOAD_ADDRESS = new CoreEvent("RESET_LOAD_ADDRESS");
    public static final CoreEvent SEARCH_DOCTOR = new CoreEvent("SEARCH_DOCTOR");

    private String message;

    public CoreEvent() {
    }

    public CoreEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
