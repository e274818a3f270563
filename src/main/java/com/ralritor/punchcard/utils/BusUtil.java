/*
 * Static wrappers around the default EventBus instance: objects register or unregister as
 * subscribers, and posted events go to the registered subscribers.
 */
package com.ralritor.punchcard.utils;

import org.greenrobot.eventbus.EventBus;

public class BusUtil {

    public static void registerBus(Object object) {
        EventBus.getDefault().register(object);
    }

    public static void unregisterBus(Object object) {
        EventBus.getDefault().unregister(object);
    }

    public static void sendBusEvent(Object object) {
        EventBus.getDefault().post(object);
    }
}
